package jl

/** The app's logger, [app.logging.Logger], under the name of package jl. */
typealias Logger = app.logging.Logger
