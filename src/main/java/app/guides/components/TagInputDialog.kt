/*
 * Renders a rounded card that asks for one tag for a lesson action: the action's title, an "Add
 * Tag" label, a text field and a Cancel/Submit row. The typed value lives in a nullable
 * TextFieldValue state that starts as null and is read and written through the MutableState
 * extension functions at the bottom. On first composition the field is focused after a short
 * delay, and gaining focus raises the keyboard and scrolls the card into view. Done on the
 * keyboard, Submit and Cancel each end in onSubmit, which receives the current text or null.
 */
package app.guides.components

import androidx.compose.foundation.ExperimentalFoundationApi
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
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.urbanairship.iceberg.compose.components.FlatButton
import com.urbanairship.iceberg.compose.components.GradientButton
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import actions.LessonAction
import app.theme.InputIndicatorColor
import app.theme.subtitleStyle

/**
 * The caller learns the result only through onSubmit. It receives the field's text, an empty
 * string if the user typed and then erased everything, or null if nothing was ever typed or Cancel
 * was pressed. The default onSubmit ignores the result.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class, ExperimentalComposeUiApi::class)
@Composable
fun TagInputDialog(
    modifier: Modifier = Modifier,
    action: LessonAction,
    onSubmit: (String?) -> Unit = {}
) {
    val coroutineScope = rememberCoroutineScope()
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    // Null means untouched or cancelled. The first onValueChange replaces it with a real
    // TextFieldValue, so null and empty text reach onSubmit as different values.
    val inputText = remember { mutableStateOf<TextFieldValue?>(null) }
    val typography = MaterialTheme.typography

    // Reports the current text, or null once the input has been cleared
    val submitInput: () -> Unit = { onSubmit(inputText.getInputText()?.text) }

    // Keyed on Unit, so this runs once each time the dialog enters composition. The 100 ms wait
    // gives the TextField's focusRequester modifier time to be attached before focus is requested.
    LaunchedEffect(Unit) {
        delay(100)
        focusRequester.requestFocus()
    }

    Surface(
        modifier = modifier.bringIntoViewRequester(bringIntoViewRequester),
        shape = RoundedCornerShape(16.dp),
        color = MaterialTheme.colorScheme.surface
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            Text(
                text = action.title,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(16.dp),
                style = typography.bodyLarge
            )
            Divider(modifier = Modifier.fillMaxWidth())
            Text(
                text = "Add Tag",
                modifier = Modifier.padding(
                    start = 16.dp,
                    top = 16.dp,
                    end = 16.dp,
                    bottom = 8.dp
                ),
                style = typography.subtitleStyle
            )
            // The empty fallback is used for display only and is never written back, so the state
            // stays null until the user types.
            val currentInputText = inputText.getInputText() ?: TextFieldValue("")
            // On Done, focus is cleared before submitting, so the keyboard is dismissed whether or
            // not the caller removes the dialog.
            TextField(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth()
                    .focusRequester(focusRequester)
                    .onFocusChanged {
                        // The callback also reports unfocused states, so only a gain of focus
                        // starts the sequence below. Each gain launches its own coroutine.
                        if (it.isFocused) {
                            // Show the keyboard, then scroll the dialog into view once it has appeared
                            coroutineScope.launch {
                                // The staggered waits show the keyboard only after focus has
                                // settled, then scroll the card once the keyboard has had time to
                                // appear.
                                delay(100)
                                keyboardController?.show()
                                delay(100)
                                bringIntoViewRequester.bringIntoView()
                            }
                        }
                    },
                value = currentInputText,
                onValueChange = { inputText.setInputText(it) },
                keyboardOptions = KeyboardOptions(
                    autoCorrect = false,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(onDone = {
                    focusManager.clearFocus()
                    submitInput()
                }),
                colors = TextFieldDefaults.colors(
                    focusedIndicatorColor = InputIndicatorColor,
                    unfocusedIndicatorColor = InputIndicatorColor
                )
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Clearing the state first makes submitInput read null, so the caller gets null
                // whatever was typed. This works because submitInput reads the state when it is
                // invoked, not when the lambda was created.
                FlatButton(
                    modifier = Modifier.weight(1f),
                    onClick = {
                        inputText.setInputText(null)
                        submitInput()
                    }) {
                    Text(text = "Cancel")
                }
                Spacer(modifier = Modifier.width(8.dp))
                // Passes submitInput directly, so submitting an untouched field also reports null,
                // just as Cancel does.
                GradientButton(
                    modifier = Modifier.weight(1f),
                    onClick = submitInput) {
                    Text(text = "Submit")
                }
            }
        }
    }
}

/**
 * This private getter and the setter below are the only direct reads and writes of the state's
 * value. The public pair delegates to them unchanged.
 */
private fun MutableState<TextFieldValue?>.getInputValue(): TextFieldValue? {
    return this.value
}

private fun MutableState<TextFieldValue?>.setInputValue(value: TextFieldValue?) {
    this.value = value
}

/**
 * Returns the stored value as it is, including null, through the private getter.
 */
fun MutableState<TextFieldValue?>.getInputText(): TextFieldValue? {
    return getInputValue()
}

/**
 * Accepts null, which is how Cancel resets the dialog's input.
 */
fun MutableState<TextFieldValue?>.setInputText(value: TextFieldValue?) {
    setInputValue(value)
}
