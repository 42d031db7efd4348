package logging

/** The app's logger, [app.logging.Logger], under the names of package logging. */
typealias Logger = app.logging.Logger

typealias AppLogger = app.logging.Logger
