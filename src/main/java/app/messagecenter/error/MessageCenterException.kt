package app.messagecenter.error

/**
 * Exception carrying a descriptive message.
 */
class MessageCenterException(message: String) : Exception(message)
