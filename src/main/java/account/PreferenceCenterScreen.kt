/*
 * Lays out the preference center as a full-size column below the status bar: a row with a back
 * button and a tappable header, then an XML layout inflated into the remaining space. The forms
 * flow from the view model is collected as Compose state. A remembered flag opens a dropdown of
 * those forms, and picking one closes it and passes that form's id to savePrefCenterId.
 */
package account

import account.PreferenceCenterComposables.preferenceCenterHeaderContent
import account.PreferenceCenterComposables.preferenceCenterBackIconContent
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.IconButton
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
import androidx.compose.ui.unit.dp
import androidx.viewbinding.ViewBinding
import androidx.compose.ui.viewinterop.AndroidViewBinding
import com.urbanairship.iceberg.R
import com.urbanairship.iceberg.preference_center.PrefCenterViewModel

/**
 * The preference center: a back button, the header, which opens the list of forms to choose from,
 * and the PrefCenterFragment showing the chosen form (it shares [viewModel] through the activity).
 */
@Composable
fun PreferenceCenterScreen(viewModel: PrefCenterViewModel, onDismiss: () -> Unit = {}) {
    // Collected as state, so each new forms list from the view model recomposes the menu items.
    val forms by viewModel.forms.collectAsState()
    // Kept across recompositions by remember and true while the dropdown is open; both dismissal
    // and picking a form set it back to false.
    var choosing by remember { mutableStateOf(false) }

    Column(modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.surface).statusBarsPadding()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onDismiss, content = preferenceCenterBackIconContent)
            // weight(1f) gives the header all the row width left after the back button, and the
            // whole box is the tap target that opens the menu.
            Box(modifier = Modifier.weight(1f).clickable { choosing = true }.padding(vertical = 12.dp)) {
                preferenceCenterHeaderContent()
                // Declared inside the header box so the menu is anchored to it; tapping outside
                // calls onDismissRequest, which closes it.
                DropdownMenu(expanded = choosing, onDismissRequest = { choosing = false }) {
                    // A form without a name is labelled by its id, and picking one closes the menu
                    // before its id is saved.
                    forms.forEach { form ->
                        DropdownMenuItem(
                            text = { Text(form.name ?: form.id) },
                            onClick = {
                                choosing = false
                                viewModel.savePrefCenterId(form.id)
                            },
                        )
                    }
                }
            }
        }
        // The factory inflates without attaching and adds the root itself only when asked to
        // attach, so the view is added once; the returned binding just hands back that root.
        AndroidViewBinding(
            factory = { inflater, parent, attachToParent ->
                val root: View = inflater.inflate(R.layout.preference_center, parent, false)
                if (attachToParent) parent.addView(root)
                ViewBinding { root }
            },
            modifier = Modifier.fillMaxSize(),
        )
    }
}
