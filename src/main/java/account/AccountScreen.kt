/*
 * Builds a scrollable account settings screen: a header graphic and title, then each entry of
 * groups as an optional heading followed by its settings drawn as one rounded card stack, then a
 * reset button and a footer. Tapping a setting hands its destination to onSettingSelected. Tapping
 * reset sets a remembered flag that puts ResetDialog on screen. The dialog's confirm clears the
 * flag and then calls onResetDefaults, while cancel or dismiss only clears it.
 */
package account

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.urbanairship.iceberg.compose.components.FlatButton
import com.urbanairship.iceberg.compose.components.flatButtonColors
import text.Text
import account.AccountScreenComposables.accountCancelButtonContent
import account.AccountScreenComposables.accountHeaderContent
import account.AccountScreenComposables.accountHeaderGraphicContent
import account.AccountScreenComposables.accountNoticeContent
import account.AccountScreenComposables.accountResetButtonContent
import account.AccountScreenComposables.accountFooterContent
import account.AccountScreenComposables.accountTitleContent

@Composable
fun AccountScreen(
    onResetDefaults: () -> Unit = {},
    onSettingSelected: (SettingDestination) -> Unit = { }
) {
    // Passed to the LazyColumn so the scroll position survives recomposition.
    val listState = rememberLazyListState()
    // True while the reset dialog should show. It is held with remember, so it lasts across
    // recompositions but is lost if the composition is recreated.
    val showReset = remember {
        mutableStateOf(false)
    }

    // These colors are read here, in composable scope, because the drawBehind lambda below runs in
    // a draw scope where MaterialTheme cannot be read.
    val dividerColor = MaterialTheme.colorScheme.outlineVariant
    val backgroundColor = MaterialTheme.colorScheme.surface
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = backgroundColor
    ) {
        // The dialog is composed only while the flag is true. Confirm clears the flag before
        // calling onResetDefaults, so the dialog leaves on the next recomposition whatever the
        // callback does.
        if (showReset.value) {
            ResetDialog(
                onCancel = { showReset.value = false }, onConfirm = {
                    showReset.value = false
                    onResetDefaults()
                }
            )
        }

        LazyColumn(
            modifier = Modifier.fillMaxSize(), state = listState
        ) {
            // Each item has a fixed key and a contentType, so the lazy list can keep items apart
            // and reuse compositions of the same type.
            item(key = "header-image", contentType = "header") {
                accountHeaderGraphicContent()
            }

            item(key = "title-account", contentType = "screen-title") {
                accountTitleContent()
            }

            groups.forEach { group ->

                val title = group.title
                if (title != null) {
                    // The group title is used as the item key. LazyColumn throws on duplicate
                    // keys, so every group title must differ from every other key in the list,
                    // including setting titles and the fixed keys.
                    item(key = group.title, contentType = "group-heading") {
                        // The spacer sits outside the padded column, so a heading gets 16dp of
                        // space plus 16dp of padding above its text.
                        Spacer(modifier = Modifier.height(16.dp))
                        Column(modifier = Modifier.padding(16.dp)) {
                            Text(
                                text = title,
                                style = MaterialTheme.typography.titleMedium
                            )
                            val subtitle = group.description
                            if (subtitle != null) {
                                Spacer(modifier = Modifier.height(4.dp))
                                Text(
                                    text = subtitle,
                                    style = MaterialTheme.typography.bodySmall
                                )
                            }
                        }
                    }
                }

                // Settings are keyed by their title, so titles must be unique across all groups
                // and headings.
                itemsIndexed(
                    key = { _, setting -> setting.title },
                    contentType = { _, _ -> "setting" },
                    items = group.settings
                ) { index, setting ->
                    val isFirstItem = index == 0
                    // Example: with three settings, index 0 gets rounded top corners, index 1
                    // square corners and index 2 rounded bottom corners. A group with a single
                    // setting is both first and last, so it gets all four corners rounded.
                    val isLastItem = index == group.settings.size - 1
                    val cornerRadius = 10.dp
                    // Only the outer corners of a group are rounded.
                    val shape = if (isFirstItem && isLastItem) {
                        RoundedCornerShape(cornerRadius)
                    } else if (isFirstItem) {
                        RoundedCornerShape(topStart = cornerRadius, topEnd = cornerRadius)
                    } else if (isLastItem) {
                        RoundedCornerShape(bottomEnd = cornerRadius, bottomStart = cornerRadius)
                    } else {
                        RoundedCornerShape(0.dp)
                    }
                    // Every row but the last one of a group draws a divider along its bottom edge.
                    val dividerModifier = if (isFirstItem && isLastItem || isLastItem) {
                        Modifier
                    } else {
                        // drawBehind comes before padding in the modifier chain, so size is the
                        // full row including its padding, and the line runs edge to edge along the
                        // bottom.
                        Modifier.drawBehind {
                            drawLine(
                                color = dividerColor,
                                start = Offset(0f, size.height),
                                end = Offset(size.width, size.height),
                                strokeWidth = 1.dp.toPx()
                            )
                        }
                    }
                    // Order matters in this chain. Padding comes before clip, so the 16dp gap
                    // stays outside the rounded card. Clip comes before clickable, so the press
                    // ripple stays inside the shape.
                    Surface(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp)
                            .clip(shape)
                            .clickable {
                                onSettingSelected(setting.destination)
                            },
                        shape = shape
                    ) {
                        // The divider modifier is attached to the inner column rather than the
                        // Surface, so the line is drawn inside the clipped card.
                        Column(modifier = dividerModifier.padding(16.dp)) {
                            Text(
                                text = setting.title,
                                style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Bold)
                            )
                            androidx.compose.foundation.layout.Spacer(
                                modifier = Modifier.height(
                                    8.dp
                                )
                            )
                            Text(
                                text = setting.description,
                                style = MaterialTheme.typography.bodyMedium
                            )
                        }
                    }
                }
            }


            // This button only opens the dialog; the reset itself waits for ResetDialog's confirm.
            item(key = "reset-defaults", contentType = "reset-defaults") {

                FlatButton(
                    onClick = {
                        showReset.value = true
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    shape = RoundedCornerShape(10.dp),
                    colors = flatButtonColors(
                        MaterialTheme.colorScheme.primaryContainer,
                        MaterialTheme.colorScheme.primary
                    )
                ) {
                    Text(text = "Reset to defaults")
                }
            }

            // The footer is the last item, so it is only seen after scrolling past the reset
            // button.
            item(key = "footer-image", contentType = "footer") {
                accountFooterContent()
            }
        }


    }
}

/**
 * Holds no visibility state of its own: the caller decides when it is composed and must remove it
 * in onCancel or onConfirm. A back press or a tap outside goes through onDismissRequest to the
 * same onCancel as the cancel button.
 */
@Composable
fun ResetDialog(
    modifier: Modifier = Modifier, onCancel: () -> Unit = {}, onConfirm: () -> Unit = {}
) {
    val dialogShape = RoundedCornerShape(10.dp)
    // The container uses the same surface color as the screen behind it, so the dialog is set
    // apart mainly by its shape and elevation.
    val containerColor = MaterialTheme.colorScheme.surface
    // The title and body slots take the composable values from AccountScreenComposables directly,
    // without wrapping them in new lambdas.
    AlertDialog(onDismissRequest = { onCancel() },
        confirmButton = {
            FlatButton(
                onClick = { onConfirm() },
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(10.dp),
                colors = flatButtonColors(
                    MaterialTheme.colorScheme.surfaceVariant,
                    MaterialTheme.colorScheme.primary
                )
            ) { accountResetButtonContent() }
        },
        modifier = modifier,
        dismissButton = {
            FlatButton(
                onClick = { onCancel() },
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(10.dp),
                colors = flatButtonColors(
                    MaterialTheme.colorScheme.surfaceVariant,
                    MaterialTheme.colorScheme.onSurfaceVariant
                )
            ) { accountCancelButtonContent() }
        },
        title = accountHeaderContent,
        text = accountNoticeContent,
        shape = dialogShape,
        containerColor = containerColor
    )

}
