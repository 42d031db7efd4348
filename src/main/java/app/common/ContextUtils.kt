package app.common

import app.platform.Platform
import app.service.ServiceClient

/**
 * The receiver is never read; the result comes only from ServiceClient.getInstance().
 */
fun Platform.getDefaultInstance(): ServiceClient {
    return ServiceClient.getInstance()
}
