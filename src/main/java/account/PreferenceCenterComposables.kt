package account

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.di.Strings
import java.util.Locale

/**
 * Both bodies take no parameters, so neither reads any caller state.
 */
internal object PreferenceCenterComposables {
    val preferenceCenterHeaderContent: @Composable () -> Unit = {
        Box {
            // Locale.ROOT keeps the uppercase result independent of the device locale, so "i"
            // always becomes "I".
            val title = stringResource(Strings.preferenceCenterHeader).uppercase(Locale.ROOT)
            // Starts from the theme's labelLarge, and 12.sp is the only value changed.
            val titleStyle = MaterialTheme.typography.labelLarge.copy(fontSize = 12.sp)
            // The title, the icon and the full-width divider are placed at CenterStart, CenterEnd
            // and BottomCenter. They share one box and are kept apart only by alignment.
            Text(title, modifier = Modifier.align(Alignment.CenterStart), style = titleStyle)
            Icon(Icons.Default.ArrowDropDown, null, modifier = Modifier.align(Alignment.CenterEnd).padding(end = 16.dp))
            HorizontalDivider(modifier = Modifier.fillMaxWidth().align(Alignment.BottomCenter), color = MaterialTheme.colorScheme.outlineVariant)
        }
    }
    val preferenceCenterBackIconContent: @Composable () -> Unit = {
        // Unlike the icon in the header, this one gets a string from Strings and a 24 size.
        Icon(Icons.Default.ArrowBack, stringResource(Strings.preferenceCenterIconDescription), modifier = Modifier.size(24.dp))
    }
}
