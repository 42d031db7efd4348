/*
 * Builds a scaffold in which a swipeable sheet slides over the main content, driven by an
 * ExpandableSheetState that serves as the swipeable state and also supplies the sheet's offset,
 * inner scroll state and nested-scroll connection. BottomSheetScaffold works out the collapsed and
 * expanded anchors from the container height, the peek height, the navigation-bar inset and the
 * measured sheet height. It then hands the sheet's live offset to BottomSheetScaffoldLayout, which
 * positions the sheet over the body. rememberBottomSheetState creates the state and saves it
 * across recreation. createNestedScrollConnection shares scroll and fling deltas between the
 * sheet's scrollable column and the sheet drag.
 */
package com.urbanairship.iceberg.compose.components

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SwipeableDefaults
import androidx.compose.material.swipeable
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.Velocity

import kotlin.math.roundToInt

/**
 * A scaffold with a bottom sheet that can be dragged between its collapsed and expanded states.
 * Without both sheet parts only the content is shown.
 *
 * @param sheetState the state of the expandable sheet.
 * @param sheetPeekHeight the height of the sheet when collapsed.
 * @param sheetBody the content at the top of the sheet.
 * @param bottomSheet the scrollable content of the sheet below [sheetBody].
 * @param sheetShape the shape of the bottom sheet.
 * @param sheetElevation the shadow elevation of the sheet.
 * @param content the main content behind the sheet.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalMaterial3Api::class)
@Composable
public fun BottomSheetScaffold(
    sheetState: ExpandableSheetState = rememberBottomSheetState(),
    sheetPeekHeight: Dp = BottomSheetDefaults.SheetPeekHeight,
    sheetBody: (@Composable () -> Unit)? = null,
    bottomSheet: (@Composable () -> Unit)? = null,
    sheetShape: Shape = BottomSheetDefaults.ExpandedShape,
    sheetElevation: Dp = BottomSheetDefaults.Elevation,
    content: @Composable (PaddingValues) -> Unit,
) {
    BoxWithConstraints(
        modifier = Modifier.widthIn(max = BottomSheetDefaults.SheetMaxWidth)
    ) {
        // Anchors are y positions measured from the top of this box, in pixels.
        val fullHeight = constraints.maxHeight.toFloat()
        val peekHeightPx = with(LocalDensity.current) { sheetPeekHeight.toPx() }
        // The inset is in pixels, so it can be subtracted directly from pixel anchors.
        val bottomInset = WindowInsets.navigationBars.getBottom(LocalDensity.current)

        // Starts at the full height, so the expanded anchor sits at y 0 until onSizeChanged
        // reports the real size. For example, with fullHeight 2000, a 200 px peek and a 100 px
        // inset, the collapsed anchor is 1700; a measured 1200 px sheet moves the expanded anchor
        // to 800.
        var sheetHeight by rememberSaveable { mutableStateOf(fullHeight) }

        // A sheet is shown only when both parts are given; otherwise the content fills the box
        // with no reserved padding.
        if (bottomSheet != null && sheetBody != null) {
            BottomSheetScaffoldLayout(
                bodyContent = {
                    content(PaddingValues(bottom = sheetPeekHeight))
                },
                sheetContent = {
                    Box {
                        // onSizeChanged comes before navigationBarsPadding in the chain, so the
                        // reported height includes the bottom padding. nestedScroll wraps
                        // swipeable, so inner scroll events reach the sheet's connection.
                        Surface(
                            modifier = Modifier
                                .fillMaxWidth()
                                .wrapContentHeight()
                                .heightIn(min = sheetPeekHeight)
                                .nestedScroll(sheetState.nestedScrollConnection)
                                .swipeable(
                                    state = sheetState,
                                    anchors = mapOf(
                                        fullHeight - peekHeightPx - bottomInset to BottomSheetValue.Collapsed,
                                        fullHeight - sheetHeight to BottomSheetValue.Expanded
                                    ),
                                    orientation = Orientation.Vertical
                                )
                                .onSizeChanged { sheetHeight = it.height.toFloat() }
                                .navigationBarsPadding(),
                            shape = sheetShape,
                            shadowElevation = sheetElevation
                        ) {
                            // sheetBody stays fixed while only the lower box scrolls. Its scroll
                            // position is the same scrollState that the fling handler checks for
                            // zero.
                            Column(modifier = Modifier.fillMaxWidth()) {
                                sheetBody()
                                Box(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .verticalScroll(sheetState.scrollState)
                                ) {
                                    bottomSheet()
                                }
                            }
                        }
                    }
                },
                sheetPeekHeight = peekHeightPx.roundToInt(),
                sheetOffset = sheetState.offset
            )
        } else {
            content(PaddingValues())
        }
    }
}

/**
 * Places the body content at the top and the sheet below it at the current sheet offset.
 * The sheet is at least [sheetPeekHeight] pixels tall.
 */
@Suppress("LambdaLast")
@Composable
private fun BottomSheetScaffoldLayout(
    bodyContent: @Composable () -> Unit,
    sheetContent: @Composable () -> Unit,
    sheetPeekHeight: Int,
    sheetOffset: State<Float>
) {
    // The first child is the body and the second is the sheet; measurement relies on this order.
    Layout(
        content = {
            bodyContent()
            sheetContent()
        }
    ) { measurables, constraints ->
        val bodyPlaceable = measurables.first().measure(constraints)
        // The layout takes the body's size, so the sheet can overflow it and is not clipped by
        // this layout.
        layout(bodyPlaceable.width, bodyPlaceable.height) {
            bodyPlaceable.placeRelative(0, 0)
            // The sheet is measured with a minimum height of the peek height and may be narrower
            // than the body. Reading sheetOffset during placement re-places the sheet as the swipe
            // offset changes, without recomposition.
            measurables.drop(1).first()
                .measure(constraints.copy(minWidth = 0, minHeight = sheetPeekHeight))
                .placeRelative(0, sheetOffset.value.roundToInt())
        }
    }
}

/**
 * Returns a sheet state that survives configuration changes. The scroll state and callbacks are
 * passed to the saver because they cannot be restored from saved data.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun rememberBottomSheetState(
    initialValue: BottomSheetValue = BottomSheetValue.Collapsed,
    animationSpec: AnimationSpec<Float> = SwipeableDefaults.AnimationSpec,
    confirmValueChange: (BottomSheetValue) -> Boolean = { true },
    scrollState: ScrollState = rememberScrollState()
): ExpandableSheetState {
    // Keying on animationSpec recreates the state when the spec changes; otherwise the saved sheet
    // value is restored.
    return rememberSaveable(
        animationSpec,
        saver = ExpandableSheetState.Saver(animationSpec, confirmValueChange, scrollState)
    ) {
        ExpandableSheetState(initialValue, animationSpec, confirmValueChange, scrollState)
    }
}

/**
 * Creates a [NestedScrollConnection] that drags and flings the sheet of [state]
 * together with the nested scrollable content.
 *
 * @param state the state of the parent bottom sheet.
 */
@OptIn(ExperimentalMaterialApi::class)
internal fun createNestedScrollConnection(state: ExpandableSheetState): NestedScrollConnection {
    return object : NestedScrollConnection {
        /**
         * A negative y velocity means an upward fling.
         */
        override suspend fun onPreFling(available: Velocity): Velocity {
            val velocity = available.y

            // An upward fling while the content is scrolled to the top moves the sheet and is consumed
            return if (velocity < 0 && state.scrollState.value == 0) {
                // The sheet takes the whole fling, so the inner content receives no velocity for
                // this gesture.
                state.performFling(velocity)
                available
            } else {
                Velocity.Zero
            }
        }

        /**
         * This runs before the inner content scrolls.
         */
        override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
            val delta: Float = available.y

            // Upward drags go to the sheet first, so it expands before the content scrolls.
            // Downward drags are left to the content, so it scrolls back to its top before the
            // sheet collapses in onPostScroll.
            return if (delta < 0) {
                // performDrag returns the part of the delta the sheet consumed, so any remainder
                // still reaches the content.
                toVerticalOffset(state.performDrag(delta))
            } else {
                Offset.Zero
            }
        }

        private fun toVerticalOffset(value: Float): Offset = Offset(0f, value)

        /**
         * Whatever velocity the content did not use settles the sheet onto an anchor. The default
         * super implementation reports nothing consumed.
         */
        override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
            state.performFling(available.y)
            return super.onPostFling(consumed, available)
        }

        /**
         * Leftover delta in either direction drags the sheet. For example, pulling down with the
         * content already at its top collapses the sheet.
         */
        override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
            val delta: Float = available.y
            return toVerticalOffset(state.performDrag(delta))
        }
    }
}
