/*
 * Builds a button whose Surface stays transparent while the container color is painted on the
 * inner row, and provides default color and elevation holders plus an elevation animation helper.
 * FlatButton reads content color, tonal and shadow elevation from those holders for the current
 * enabled state and interaction source. It then nests the Surface, the content color and label
 * text style providers, and a centered Row. animateElevation picks a tween from the interaction
 * being entered or left, and snaps when there is neither.
 */
package com.urbanairship.iceberg.compose.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import app.theme.DefaultContainerColor
import app.theme.DefaultContentColor

/**
 * Control points mirror each other about (0.5, 0.5), so the curve starts and ends slowly with the
 * same shape at both ends.
 */
private val easeInOut = CubicBezierEasing(0.40f, 0.00f, 0.60f, 1.00f)

/**
 * Both tweens are internal, so any code in the module can use them, and they animate Dp values
 * such as elevation.
 */
internal val fastTween = TweenSpec<Dp>(durationMillis = 120, easing = FastOutSlowInEasing)
internal val standardTween = TweenSpec<Dp>(durationMillis = 150, easing = easeInOut)
/**
 * Same 120ms length as fastTween, but with easeInOut.
 */
internal val fastEasingTween = TweenSpec<Dp>(durationMillis = 120, easing = easeInOut)


/**
 * The remembered default interaction source goes to both the Surface and the elevation holder, so
 * hover and press on the Surface drive the elevation. The disabled colors default to the enabled
 * ones at 50% alpha.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FlatButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = androidx.compose.runtime.remember { MutableInteractionSource() },
    elevation: FlatButtonElevation? = flatButtonElevation(),
    shape: Shape = MaterialTheme.shapes.medium,
    border: BorderStroke? = null,
    colors: FlatButtonColors = flatButtonColors(
        containerColor = DefaultContainerColor,
        contentColor = DefaultContentColor,
        disabledContainerColor = DefaultContainerColor.copy(alpha = 0.5f),
        disabledContentColor = DefaultContentColor.copy(alpha = 0.5f),
    ),
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    content: @Composable RowScope.() -> Unit,
) {
    // Reading `.value` during composition subscribes this call to the State, so a change in the
    // enabled color recomposes the button.
    val contentColor = colors.contentColor(enabled).value
    // A null elevation gives 0.dp for both tonal and shadow elevation, so the button draws no
    // shadow or tint.
    val tonalElevation = elevation?.tonalElevation(enabled, interactionSource)?.value ?: 0.dp
    val shadowElevation = elevation?.shadowElevation(enabled, interactionSource)?.value ?: 0.dp

    // The surface stays transparent; the container color is drawn as the row's background.
    Surface(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = shape,
        color = Color.Transparent,
        contentColor = contentColor,
        tonalElevation = tonalElevation,
        shadowElevation = shadowElevation,
        border = border,
        interactionSource = interactionSource,
    ) {
        // Text and icons in the content pick up this color and the labelLarge style unless they
        // override them.
        CompositionLocalProvider(LocalContentColor provides contentColor) {
            ProvideTextStyle(value = MaterialTheme.typography.labelLarge) {
                // The background comes before the padding, so the container color also fills the
                // padded area. The Surface clips it to its shape. defaultMinSize keeps the button
                // at Material's minimum size even with tiny content.
                Row(
                    modifier =
                        Modifier
                            .defaultMinSize(
                                minWidth = ButtonDefaults.MinWidth,
                                minHeight = ButtonDefaults.MinHeight,
                            )
                            .background(colors.containerColor(enabled).value)
                            .padding(contentPadding),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
                    content = content,
                )
            }
        }
    }
}


/**
 * Prefers the spec for the interaction being entered (to). It falls back to the one being left
 * (from), and snaps when both are null. It suspends until the animation ends, and a later
 * animateTo on the same Animatable cancels it.
 */
internal suspend fun Animatable<Dp, AnimationVector1D>.animateElevation(
    targetElevation: Dp,
    from: Interaction?,
    to: Interaction?,
) {
    val spec =
        when {
            to != null -> InteractionSpecs.primarySpec(to)
            from != null -> InteractionSpecs.secondarySpec(from)
            else -> null
        }
    if (spec != null) {
        animateTo(targetElevation, spec)
    } else {
        snapTo(targetElevation)
    }
}

/**
 * Maps the arguments one-to-one onto the enabled and disabled fields. Its defaults match the
 * colors FlatButton uses when none are passed.
 */
@Composable
fun flatButtonColors(
    containerColor: Color = DefaultContainerColor,
    contentColor: Color = DefaultContentColor,
    disabledContainerColor: Color = DefaultContainerColor.copy(alpha = 0.5f),
    disabledContentColor: Color = DefaultContentColor.copy(alpha = 0.5f)
): FlatButtonColors {
    return FlatButtonColors(
        enabledContainerColor = containerColor,
        enabledContentColor = contentColor,
        disabledContainerColor = disabledContainerColor,
        disabledContentColor = disabledContentColor
    )
}

/**
 * Every state defaults to 0.dp except hover. So, for example, an enabled button with a hover
 * interaction targets 1.dp, and pressing or focusing keeps it flat.
 */
@Composable
fun flatButtonElevation(
    defaultElevation: Dp = 0.0.dp,
    pressedElevation: Dp = 0.0.dp,
    focusedElevation: Dp = 0.0.dp,
    hoveredElevation: Dp = 1.0.dp,
    disabledElevation: Dp = 0.0.dp,
): FlatButtonElevation {
    return FlatButtonElevation(
        defaultElevation = defaultElevation,
        pressedElevation = pressedElevation,
        focusedElevation = focusedElevation,
        hoveredElevation = hoveredElevation,
        disabledElevation = disabledElevation
    )
}
