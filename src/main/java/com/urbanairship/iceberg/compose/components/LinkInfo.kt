/*
 * Holds a link's target URL and its character range in text.
 */
package com.urbanairship.iceberg.compose.components

internal data class LinkInfo(val url: String, val start: Int, val end: Int)
