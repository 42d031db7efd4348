/*
 * Draws a 40dp circular button in the surface colour with a 4dp shadow; it shows the auto-mirrored
 * back arrow and runs onClick when tapped.
 */
package com.urbanairship.iceberg.compose.components

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * A round button floating over the content, showing a back arrow.
 */
@Composable
fun FloatingIconButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    Surface(
        onClick = onClick,
        modifier = modifier.size(40.dp),
        shape = CircleShape,
        color = MaterialTheme.colorScheme.surface,
        shadowElevation = 4.dp,
    ) {
        // 8dp padding on each side of the 40dp circle leaves 24dp for the arrow, and accessibility
        // services read "Back" as its description.
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Back",
            modifier = Modifier.padding(8.dp),
        )
    }
}
