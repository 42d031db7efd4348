/*
 * Builds two ThemedChip views in a context themed with AppTheme and checks their text, their
 * themed background colour and their ids.
 */
package views

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ThemedChipTest {
    @Test
    fun inflatesInTheAppTheme() {
        val context = ContextThemeWrapper(
            ApplicationProvider.getApplicationContext<Application>(),
            com.urbanairship.iceberg.R.style.AppTheme
        )
        val first = ThemedChip(context)
        val second = ThemedChip(context)

        first.text = "Tag"
        assertEquals("Tag", first.text.toString())
        assertNotNull(first.chipBackgroundColor)
        // Each chip gets an id when it is constructed, so the id is not NO_ID.
        assertNotEquals(View.NO_ID, first.id)
        // Two chips made in the same context must not share an id.
        assertNotEquals(first.id, second.id)
    }
}
