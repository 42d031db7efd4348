package com.urbanairship.iceberg.compose.components

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.unit.Dp

/**
 * Only interaction starts map to a spec. Ends such as release, exit or stop, and any other
 * interaction, give null. Hover differs from the others only in its secondary spec.
 */
internal object InteractionSpecs {

    /**
     * Primary animation spec for the given [interaction].
     *
     * @return the [AnimationSpec] to use, or `null` if the interaction has none.
     */
    fun primarySpec(interaction: Interaction): AnimationSpec<Dp>? = when (interaction) {
        is DragInteraction.Start,
        is FocusInteraction.Focus,
        is HoverInteraction.Enter,
        is PressInteraction.Press -> fastTween
        else -> null
    }

    /**
     * Secondary animation spec for the given [interaction].
     *
     * @return the [AnimationSpec] to use, or `null` if the interaction has none.
     */
    fun secondarySpec(interaction: Interaction): AnimationSpec<Dp>? = when (interaction) {
        is DragInteraction.Start,
        is FocusInteraction.Focus,
        is PressInteraction.Press -> standardTween
        is HoverInteraction.Enter -> fastEasingTween
        else -> null
    }
}
