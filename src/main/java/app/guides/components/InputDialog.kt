/*
 * Shows a rounded card that asks for one line of text for a lesson input action and reports the
 * result through onSubmit. The entered text lives in one remembered, nullable state, seeded from
 * text with the cursor placed at its end. The keyboard Done action, the Submit button and Skip all
 * go through submitText, which reads that state when called; Skip sets it to null first. On first
 * composition a delayed focus request starts a chain: when the field gains focus, the software
 * keyboard opens and the card is then scrolled into view.
 */
package app.guides.components

import actions.LessonAction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.unit.dp
import app.theme.InputIndicatorColor
import app.theme.subtitleStyle
import com.urbanairship.iceberg.compose.components.FlatButton
import com.urbanairship.iceberg.compose.components.GradientButton
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun InputDialog(
    modifier: Modifier = Modifier,
    action: LessonAction.InputAction,
    enabled: Boolean = true,
    text: String?,
    onSubmit: (String?) -> Unit
) {
    val coroutineScope = rememberCoroutineScope()
    // When text is null the state holds null, not an empty value, so submitting before any typing
    // passes null. After an edit it holds a TextFieldValue, so clearing the field by hand passes
    // "". Because remember has no key, a later change to the text argument does not reset the
    // field. Example: text "abc" gives selection TextRange(3), which puts the cursor after "c".
    val textFieldValue = remember {
        mutableStateOf(
            text?.let {
                TextFieldValue(
                    text = it,
                    selection = TextRange(it.length)
                )
            }
        )
    }
    val focusRequester = remember { FocusRequester() }

    // Keyed on Unit, this runs once each time the dialog enters composition. requestFocus is
    // called only after a 100 ms pause, by which point the TextField below has been composed with
    // focusRequester attached.
    LaunchedEffect(Unit) {
        delay(100)
        focusRequester.requestFocus()
    }

    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    val bringIntoView = remember { BringIntoViewRequester() }

    // The state is read when the function is called, not when it is declared, so onSubmit receives
    // whatever the field holds at the moment Done, Submit or Skip fires.
    fun submitText() {
        onSubmit(textFieldValue.value?.text)
    }

    // Discards the entered text before submitting
    fun onSkipClicked() {
        // Must run before submitText, which reads the state, so that onSubmit receives null.
        textFieldValue.value = null
        submitText()
    }

    Surface(
        modifier = modifier
            .bringIntoViewRequester(bringIntoView),
        shape = RoundedCornerShape(16.dp),
        color = MaterialTheme.colorScheme.surface
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // enabled only decides whether the centred heading and its divider appear; the field
            // and both buttons below stay active either way.
            if (enabled) {
                Text(
                    text = action.title,
                    style = MaterialTheme.typography.bodyLarge,
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(16.dp)
                )

                Divider(modifier = Modifier.fillMaxWidth())
            }

            Text(
                text = action.title,
                modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp),
                style = MaterialTheme.typography.subtitleStyle,
            )

            // A null state is shown as an empty field without being written back, so the state
            // stays null until the first edit.
            TextField(
                value = textFieldValue.value ?: TextFieldValue(""),
                onValueChange = { textFieldValue.value = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .focusRequester(focusRequester)
                    .onFocusChanged {
                        if (it.isFocused) {
                            // Each focus gain launches its own sequence in the composition's
                            // scope: after 100 ms the keyboard is shown, and after another 100 ms
                            // the card is brought into view. The scroll therefore follows the
                            // keyboard request. keyboardController may be null, and then only the
                            // scroll runs.
                            coroutineScope.launch {
                                delay(100)
                                keyboardController?.show()
                                delay(100)
                                bringIntoView.bringIntoView()
                            }
                        }
                    },
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.None,
                    autoCorrect = false,
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Done,
                ),
                keyboardActions = KeyboardActions(
                    onDone = {
                        focusManager.clearFocus()
                        submitText()
                    },
                ),
                colors = TextFieldDefaults.colors(
                    focusedIndicatorColor = InputIndicatorColor,
                    unfocusedIndicatorColor = InputIndicatorColor
                )
            )

            // Both buttons have weight 1f, so they share equally the width that is left after the
            // 8 dp spacer.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The function reference points to the local onSkipClicked, so Skip always reports
                // null, whatever was typed.
                FlatButton(
                    onClick = ::onSkipClicked,
                    modifier = Modifier.weight(1f)
                ) {
                    Text(text = "Skip")
                }

                Spacer(modifier = Modifier.width(8.dp))

                GradientButton(
                    onClick = { submitText() },
                    modifier = Modifier.weight(1f)
                ) {
                    Text(text = "Submit")
                }
            }
        }
    }
}
