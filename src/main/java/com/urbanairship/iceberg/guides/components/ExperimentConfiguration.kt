/*
 * Shows a horizontal picker of experiment variants, driven by a Hilt view model's state flow. The
 * composable passes the experiment name to the view model, collects its state, and shows either a
 * row of selectable cards or a centered spinner while the state is Empty. Tapping an unselected
 * card sends that variant to the view model, which is expected to emit new state with the updated
 * selection. Card widths come from the row's measured size.
 */
package com.urbanairship.iceberg.guides.components

import actions.Variant

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import app.theme.bulletColor
import app.theme.captionStyle
import app.theme.navBarItemSelected

@Composable
internal fun ExperimentConfiguration(
    experimentName: String,
    modifier: Modifier = Modifier,
    listState: LazyListState = rememberLazyListState(),
) {

    // The view model is kept across recompositions, but setExperimentName runs again on each one with
    // the current name.
    val viewModel = hiltViewModel<ExperimentConfigurationViewModel>().apply {
        this.setExperimentName(experimentName)
    }

    // Measured size of the row, used to give each picker item half of its width
    var rowSize by remember { mutableStateOf(IntSize.Zero) }

    // Each value the view model emits to stateFlow triggers recomposition, so the selection shown
    // always follows the view model rather than local state.
    val state by viewModel.stateFlow.collectAsState()

    // Binding the delegated state to a local val lets the branches smart-cast it to Content or
    // Empty.
    when (val currentState = state) {
        is ExperimentConfigurationViewModel.VariantPickerState.Content -> {
            LazyRow(
                modifier = modifier.onSizeChanged { rowSize = it },
                state = listState
            ) {
                // Items are addressed by index because the index is needed both for the last-item
                // padding and for the fallback letter title.
                items(currentState.variants.size) { index ->
                    val variant: Variant = currentState.variants[index]
                    // The last card gets no end padding, so the row ends flush with the final
                    // card.
                    val isLast = index == currentState.variants.size - 1
                    // Selection is matched by id, so a variant counts as selected only when its id
                    // equals the state's selectedVariantId.
                    val isSelected = variant.id == currentState.selectedVariantId

                    // The minimum width is half the row width less the 8dp gap, so two cards fill
                    // the row; a 400dp row gives (400 - 8) / 2 = 196dp per card.
                    VariantPickerItem(
                        modifier = Modifier.padding(end = if (isLast) 0.dp else 8.dp),
                        title = variant.name ?: "Variant ${index.letter()}",
                        subtitle = variant.description,
                        selected = isSelected,
                        minWidth = with(LocalDensity.current) { (rowSize.width.toDp() - 8.dp) / 2 },
                        onClick = {
                            if (!isSelected) {
                                // Only an unselected variant is sent to the view model, so tapping
                                // the current choice does nothing.
                                viewModel.selectVariant(variant)
                            }
                        }
                    )
                }
            }
        }
        is ExperimentConfigurationViewModel.VariantPickerState.Empty -> {
            // The spinner fills the caller's modifier bounds, so the layout keeps its place while
            // variants load.
            Box(modifier = modifier, contentAlignment = Alignment.Center) {
                CircularProgressIndicator(
                    modifier = Modifier.size(24.dp),
                    color = MaterialTheme.colorScheme.navBarItemSelected()
                )
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun VariantPickerItem(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String,
    selected: Boolean = false,
    minWidth: Dp,
    onClick: () -> Unit = {}
) {
    // The border is always 2dp wide and only changes color, so selecting a card does not change
    // its size.
    Card(
        onClick = onClick,
        modifier = modifier.widthIn(min = minWidth),
        border = BorderStroke(
            2.dp,
            if (selected) MaterialTheme.colorScheme.bulletColor()
            else MaterialTheme.colorScheme.surface
        )
    ) {
        Column(modifier = Modifier.padding(16.dp)) {

            Text(title, style = MaterialTheme.typography.captionStyle)

            Spacer(modifier = Modifier.height(8.dp))

            Text(subtitle,
                style = MaterialTheme.typography.captionStyle.copy(
                    fontWeight = FontWeight.Light
                )
            )

            Spacer(modifier = Modifier.height(24.dp))

        }
    }
}

/**
 * Turns a zero-based index into a letter label, so 0 gives A and 2 gives C.
 */
private fun Int.letter() =
    (65 + this).toChar().toString().uppercase()
