package com.urbanairship.iceberg.compose.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

/**
 * Represents the container and content colors used in a flat button in different states.
 */
public class FlatButtonColors internal constructor(
    private val enabledContainerColor: Color,
    private val enabledContentColor: Color,
    private val disabledContainerColor: Color,
    private val disabledContentColor: Color,
) {
    /**
     * The container color for this flat button, depending on [enabled].
     */
    @Composable
    fun containerColor(enabled: Boolean): State<Color> {
        // rememberUpdatedState returns the same State across recompositions. Only its value
        // changes when enabled flips, so readers recompose without receiving a new State.
        return rememberUpdatedState(if (enabled) enabledContainerColor else disabledContainerColor)
    }

    /**
     * The content color for this flat button, depending on [enabled].
     */
    @Composable
    fun contentColor(enabled: Boolean): State<Color> {
        return rememberUpdatedState(if (enabled) enabledContentColor else disabledContentColor)
    }

    /**
     * Value equality over all four colors lets two separately built instances with the same colors
     * compare equal, so Compose can treat them as unchanged.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FlatButtonColors) return false

        if (enabledContainerColor != other.enabledContainerColor) return false
        if (enabledContentColor != other.enabledContentColor) return false
        if (disabledContainerColor != other.disabledContainerColor) return false
        if (disabledContentColor != other.disabledContentColor) return false

        return true
    }

    override fun hashCode(): Int {
        // This hashes the same four fields that equals compares. If a color field is added, both
        // methods must change together.
        var result = enabledContainerColor.hashCode()
        result = 31 * result + enabledContentColor.hashCode()
        result = 31 * result + disabledContainerColor.hashCode()
        result = 31 * result + disabledContentColor.hashCode()

        return result
    }
}
