/*
 * Gives a flat button its elevation as an animated Dp state that follows the enabled flag and the
 * button's live interactions. animateElevation collects the start and end events for press, hover
 * and focus from the InteractionSource into a state list. It picks a target from the newest
 * interaction still active and drives a remembered Animatable toward that target whenever the
 * target changes. tonalElevation and shadowElevation both return this same animation.
 */
package com.urbanairship.iceberg.compose.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.VectorConverter
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp

/**
 * The elevation of a flat button in its states: disabled, pressed, hovered, focused, or none of
 * these.
 */
@Stable
public class FlatButtonElevation internal constructor(
    private val defaultElevation: Dp,
    private val pressedElevation: Dp,
    private val focusedElevation: Dp,
    private val hoveredElevation: Dp,
    private val disabledElevation: Dp,
) {
    /**
     * Returns the same value as shadowElevation, but each call site keeps its own remembered list,
     * effects and Animatable.
     */
    @Composable
    fun tonalElevation(enabled: Boolean, interactionSource: InteractionSource): State<Dp> =
        animateElevation(enabled, interactionSource)

    @Composable
    fun shadowElevation(enabled: Boolean, interactionSource: InteractionSource): State<Dp> =
        animateElevation(enabled, interactionSource)

    @Composable
    private fun animateElevation(enabled: Boolean, interactionSource: InteractionSource): State<Dp> {
        // The interactions still in progress; the latest one decides the target.
        val interactions = remember { mutableStateListOf<Interaction>() }
        // Collection restarts when the source changes. Each end event removes the start event it
        // carries, so overlapping interactions can finish in any order; other interaction types
        // are ignored.
        LaunchedEffect(interactionSource) {
            interactionSource.interactions.collect { interaction ->
                when (interaction) {
                    is HoverInteraction.Enter, is FocusInteraction.Focus, is PressInteraction.Press -> interactions.add(interaction)
                    is HoverInteraction.Exit -> interactions.remove(interaction.enter)
                    is FocusInteraction.Unfocus -> interactions.remove(interaction.focus)
                    is PressInteraction.Release -> interactions.remove(interaction.press)
                    is PressInteraction.Cancel -> interactions.remove(interaction.press)
                }
            }
        }

        // Only the newest active interaction counts. Hover then press leaves Press last, which
        // gives pressedElevation; releasing removes Press, leaving Enter, which gives
        // hoveredElevation.
        val interaction = interactions.lastOrNull()
        val target = when {
            // Being disabled overrides every interaction.
            !enabled -> disabledElevation
            interaction is PressInteraction.Press -> pressedElevation
            interaction is HoverInteraction.Enter -> hoveredElevation
            interaction is FocusInteraction.Focus -> focusedElevation
            else -> defaultElevation
        }

        // Starts at the first target and is recreated only for a new source, so later targets
        // animate from the current value.
        val animatable = remember(interactionSource) { Animatable(target, Dp.VectorConverter) }
        // A plain one-slot array, not state, so saving the previous interaction triggers no
        // recomposition; the next run passes it as from.
        val lastInteraction = remember(interactionSource) { arrayOfNulls<Interaction>(1) }
        // Each new target relaunches this effect, which cancels any animation still running.
        LaunchedEffect(target) {
            if (enabled) {
                animatable.animateElevation(target, from = lastInteraction[0], to = interaction)
            } else {
                // A disabled button jumps straight to disabledElevation without animating.
                animatable.snapTo(target)
            }
            lastInteraction[0] = interaction
        }
        return animatable.asState()
    }
}
