package com.urbanairship.iceberg.compose.components

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.foundation.ScrollState
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SwipeableState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.saveable.Saver

/**
 * State of an expandable sheet.
 *
 * @param initialValue The initial value of the state.
 * @param animationSpec The default animation that will be used to animate to a new state.
 * @param confirmStateChange Callback that can veto a state change.
 * @param scrollState The scroll state of any scrollable views in the sheet content.
 */
@ExperimentalMaterialApi
@Stable
public class ExpandableSheetState @ExperimentalMaterialApi constructor(
    initialValue: BottomSheetValue,
    animationSpec: AnimationSpec<Float>,
    confirmStateChange: (BottomSheetValue) -> Boolean,
    public val scrollState: ScrollState,
) : SwipeableState<BottomSheetValue>(
    initialValue = initialValue,
    animationSpec = animationSpec,
    confirmStateChange = confirmStateChange,
) {

    /**
     * Built once per state instance, so the same connection is reused across recompositions.
     */
    @ExperimentalMaterialApi
    internal val nestedScrollConnection =
        createNestedScrollConnection(this)

    /**
     * Animates the sheet to [BottomSheetValue.Collapsed].
     */
    @OptIn(ExperimentalMaterialApi::class)
    public suspend fun collapse() {
        // This suspends until the animation ends. confirmStateChange can veto the move, in which
        // case the sheet stays where it is.
        animateTo(BottomSheetValue.Collapsed)
    }

    /**
     * Animates the sheet to [BottomSheetValue.Expanded].
     */
    @OptIn(ExperimentalMaterialApi::class)
    public suspend fun expand() {
        animateTo(BottomSheetValue.Expanded)
    }

    /**
     * Whether the current value is [BottomSheetValue.Collapsed].
     */
    public val isCollapsed: Boolean
        get() = currentValue == BottomSheetValue.Collapsed

    /**
     * Only currentValue is saved. The animation spec, the veto callback and the scroll state are
     * not restored from saved data, so they must be passed again when the Saver is created.
     */
    public companion object {

        /**
         * Creates a [Saver] that stores the current value and restores an [ExpandableSheetState]
         * with the given parameters.
         */
        public fun Saver(
            animationSpec: AnimationSpec<Float>,
            confirmStateChange: (BottomSheetValue) -> Boolean,
            scrollState: ScrollState
        ): Saver<ExpandableSheetState, *> = Saver(
            save = { it.currentValue },
            restore = {
                ExpandableSheetState(
                    it,
                    animationSpec,
                    confirmStateChange,
                    scrollState
                )
            }
        )
    }
}
