package com.urbanairship.iceberg.compose.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.unit.dp
import app.theme.buttonGradient

/**
 * Decorative graphics drawn in code.
 */
object Graphics {

    /**
     * A full-width header band in the button gradient whose bottom edge curves inwards.
     */
    @Composable
    fun HeaderConcave(modifier: Modifier = Modifier) {
        val brush = MaterialTheme.colorScheme.buttonGradient()
        Canvas(modifier = modifier.fillMaxWidth().height(120.dp)) {
            val depth = size.height / 3
            val path = Path().apply {
                moveTo(0f, 0f)
                lineTo(size.width, 0f)
                lineTo(size.width, size.height)
                quadraticTo(size.width / 2, size.height - 2 * depth, 0f, size.height)
                close()
            }
            drawPath(path, brush)
        }
    }

    /**
     * A full-width header band in the button gradient whose bottom edge curves outwards.
     */
    @Composable
    fun HeaderConvex(modifier: Modifier = Modifier) {
        val brush = MaterialTheme.colorScheme.buttonGradient()
        Canvas(modifier = modifier.fillMaxWidth().height(120.dp)) {
            val depth = size.height / 3
            val path = Path().apply {
                moveTo(0f, 0f)
                lineTo(size.width, 0f)
                lineTo(size.width, size.height - depth)
                quadraticTo(size.width / 2, size.height + depth, 0f, size.height - depth)
                close()
            }
            drawPath(path, brush)
        }
    }

    /**
     * A full-width footer band in the button gradient whose top edge curves inwards.
     */
    @Composable
    fun FooterConcave(modifier: Modifier = Modifier) {
        val brush = MaterialTheme.colorScheme.buttonGradient()
        Canvas(modifier = modifier.fillMaxWidth().height(120.dp)) {
            val depth = size.height / 3
            val path = Path().apply {
                moveTo(0f, 0f)
                quadraticTo(size.width / 2, 2 * depth, size.width, 0f)
                lineTo(size.width, size.height)
                lineTo(0f, size.height)
                close()
            }
            drawPath(path, brush)
        }
    }
}
