package log

/** The app's logger, [app.logging.Logger], under the name its Airship callers use. */
typealias AirLog = app.logging.Logger
