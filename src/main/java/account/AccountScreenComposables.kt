package account

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.di.Strings
import com.urbanairship.iceberg.compose.components.Graphics

/**
 * Each value holds one content body, built once when the object is initialized.
 */
internal object AccountScreenComposables {
    val accountHeaderGraphicContent: @Composable LazyItemScope.() -> Unit = {
        // This item draws only the header graphic and no text.
        Graphics.HeaderConvex()
    }
    val accountTitleContent: @Composable LazyItemScope.() -> Unit = {
        val text = stringResource(Strings.accountTitle)
        // The style is read from MaterialTheme on each run, so it follows the current theme rather
        // than a fixed value.
        Text(text, modifier = Modifier.padding(16.dp), style = MaterialTheme.typography.headlineMedium)
    }
    val accountLinkButtonContent: @Composable RowScope.() -> Unit = {
        // Uses the same label string as accountResetButtonContent but keeps the default style.
        Text(stringResource(Strings.accountButtonLabel))
    }
    val accountFooterContent: @Composable LazyItemScope.() -> Unit = {
        // The 8 spacer is emitted before the footer graphic, and that order decides which
        // comes first.
        Spacer(modifier = Modifier.padding(8.dp))
        Graphics.FooterConcave()
    }
    val accountResetButtonContent: @Composable RowScope.() -> Unit = {
        // Same call as in accountCancelButtonContent except for the string, so a style change here
        // should usually be made in both.
        Text(stringResource(Strings.accountButtonLabel), style = MaterialTheme.typography.labelLarge.copy(fontWeight = FontWeight.Bold))
    }
    val accountCancelButtonContent: @Composable RowScope.() -> Unit = {
        Text(stringResource(Strings.accountSecondaryButtonLabel), style = MaterialTheme.typography.labelLarge.copy(fontWeight = FontWeight.Bold))
    }
    val accountHeaderContent: @Composable () -> Unit = {
        val text = stringResource(Strings.accountHeaderText)
        // Header and notice share layout and alignment arguments and differ only in string and
        // theme style, titleLarge here and bodyMedium in the notice.
        Text(text, modifier = Modifier.fillMaxWidth(), textAlign = TextAlign.Center, style = MaterialTheme.typography.titleLarge)
    }
    val accountNoticeContent: @Composable () -> Unit = {
        val text = stringResource(Strings.accountNoticeText)
        Text(text, modifier = Modifier.fillMaxWidth(), textAlign = TextAlign.Center, style = MaterialTheme.typography.bodyMedium)
    }
    val accountScreenContent: @Composable () -> Unit = {
        // Renders AccountScreen with the defaults of both of its leading arguments.
        AccountScreen()
    }
}
