/*
 * Two Compose screens wrap Airship message center fragments, inflated through view binding, inside
 * Material 3 scaffolds that have a top app bar. MessageCenterScreen hosts the inbox fragment and
 * passes the id of each clicked message to its caller. A caller can then compose MessageScreen
 * with that id, which reads the message from the shared Airship inbox for its title and tells the
 * hosted message fragment to display it. Leaving MessageScreen is up to the caller through
 * onDismiss.
 */
package app.messagecenter.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.viewinterop.AndroidViewBinding
import com.urbanairship.UAirship
import com.urbanairship.iceberg.message_center.IcebergMessageCenterFragment
import com.urbanairship.iceberg.message_center.MessageFragment
import com.urbanairship.iceberg.databinding.MessageBinding
import com.urbanairship.iceberg.databinding.MessageCenterBinding
import app.di.Strings
import text.Text
import text.TextResource

/**
 * Shows the inbox fragment below a centered title bar, padded for the scaffold, status bar and
 * navigation bar. The update block runs after inflation and again on recomposition, so the click
 * listener is reassigned each time and always calls the latest onMessageClick.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Suppress("ktlint:standard:function-naming")
@Composable
fun MessageCenterScreen(
    onMessageClick: (String) -> Unit = {},
) {
    Scaffold(
        topBar = {
            CenterAlignedTopAppBar(
                title = {
                    Text(
                        text = TextResource(Strings.messageCenterTitle),
                        style = MaterialTheme.typography.titleLarge,
                    )
                },
                modifier = Modifier.statusBarsPadding(),
            )
        },
        containerColor = MaterialTheme.colorScheme.surface,
    ) { paddingValues: PaddingValues ->

        AndroidViewBinding(
            factory = MessageCenterBinding::inflate,
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .navigationBarsPadding(),
            update = {
                val fragment = fragmentContainer.getFragment<IcebergMessageCenterFragment>()
                // Forward clicks on messages in the hosted fragment to the caller
                fragment.messageClickListener = {

                    onMessageClick.invoke(it)
                }
            },
        )
    }
}

/**
 * Shows one message by id with a back button that calls onDismiss. The message fragment is told
 * which message to show only once, when the binding is inflated; a later messageId is used for the
 * title but not passed to the fragment.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Suppress("ktlint:standard:function-naming")
@Composable
fun MessageScreen(messageId: String, onDismiss: () -> Unit = {}) {

    // getMessage can return null, for example when the id is not in the inbox. The title then
    // falls back to a string resource. The lookup runs on every recomposition because it is not
    // remembered.
    val message = UAirship.shared().messageCenter
        .inbox
        .getMessage(messageId)

    // Long titles are cut to one line with an ellipsis.
    Scaffold(
        topBar = {

            CenterAlignedTopAppBar(
                title = {

                    Text(
                        text = TextResource(message?.title ?: stringResource(Strings.messageTitleFallback)),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.titleLarge,
                    )
                },
                modifier = Modifier.statusBarsPadding(),
                navigationIcon = {
                    IconButton(onClick = { onDismiss() }) {
                        // The string resource gives screen readers a label for the back button.
                        Icon(
                            imageVector = Icons.Default.ArrowBack,
                            contentDescription = stringResource(Strings.navigateBack),
                        )
                    }
                },
            )
        },
        containerColor = MaterialTheme.colorScheme.surface,
    ) { paddingValues: PaddingValues ->

        AndroidViewBinding(
            factory = { inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean ->

                val views = MessageBinding.inflate(inflater, parent, attachToParent)
                val fragment = views.fragmentContainer.getFragment<MessageFragment>()
                fragment.showMessage(messageId)

                views
            },
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
        )
    }
}
