/*
 * Lays out one tour page as a title above a body text, both resolved from the page's resource
 * references. The column centers the pair vertically within whatever height the caller's modifier
 * provides, with 32 dp side margins. It also sets a combined accessibility description on the
 * column.
 */
package app.tour

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import app.tour.TourItem

import text.textResource

@Composable
fun TourPage(
    modifier: Modifier = Modifier,
    page: TourItem.TourPageContent,
) {
    // Screen readers get the title (line breaks flattened) and the body as one description.
    val titleText = textResource(page.title)
    // Both strings are resolved once per composition and shared by the visible texts and the
    // semantics block.
    val bodyText = textResource(page.body)
    Column(
        modifier = modifier
            .padding(horizontal = 32.dp)
            .semantics {
                // For example, the title "Hello\nthere" with the body "Swipe on" becomes "Hello
                // there. Swipe on".
                contentDescription = "${titleText.replace("\n", " ")}. $bodyText"
            },
        verticalArrangement = Arrangement.Center) {
        // The title uses the headline style, and the body further down uses the smaller body
        // style.
        Text(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .fillMaxWidth(),
            text = titleText,
            style = MaterialTheme.typography.headlineSmall,
            overflow = TextOverflow.Ellipsis,
        )
        // A fixed 16 dp gap separates the title from the body.
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .fillMaxWidth(),
            text = bodyText,
            style = MaterialTheme.typography.bodySmall,
            overflow = TextOverflow.Ellipsis,
        )
    }
}
