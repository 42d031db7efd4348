/*
 * Material Chip built on a context wrapped by MaterialThemeOverlay with Styles.chipStyle, passing
 * defStyleAttr (by default Attrs.chipStyle) to both the overlay and the Chip. Each instance gets a
 * newly generated view id.
 */
package views

import android.content.Context
import android.view.View
import com.google.android.material.chip.Chip
import com.google.android.material.theme.overlay.MaterialThemeOverlay
import app.theme.Attrs
import app.theme.Styles

/**
 * Chip whose context is wrapped in a theme overlay.
 */
public class ThemedChip(context: Context, defStyleAttr: Int = Attrs.chipStyle) :
    Chip(
        MaterialThemeOverlay.wrap(
            context,
            null,
            defStyleAttr,
            Styles.chipStyle
        ),
        null,
        defStyleAttr
    ) {

    init {
        id = View.generateViewId()
    }
}
