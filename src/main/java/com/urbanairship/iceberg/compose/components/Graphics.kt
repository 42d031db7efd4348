package com.urbanairship.iceberg.compose.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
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
    fun HeaderConcave(modifier: Modifier = Modifier) = GradientBand(modifier) { size, depth ->
        moveTo(0f, 0f)
        lineTo(size.width, 0f)
        lineTo(size.width, size.height)
        quadraticTo(size.width / 2, size.height - 2 * depth, 0f, size.height)
    }

    /**
     * A full-width header band in the button gradient whose bottom edge curves outwards.
     */
    @Composable
    fun HeaderConvex(modifier: Modifier = Modifier) = GradientBand(modifier) { size, depth ->
        moveTo(0f, 0f)
        lineTo(size.width, 0f)
        lineTo(size.width, size.height - depth)
        quadraticTo(size.width / 2, size.height + depth, 0f, size.height - depth)
    }

    /**
     * A full-width footer band in the button gradient whose top edge curves inwards.
     */
    @Composable
    fun FooterConcave(modifier: Modifier = Modifier) = GradientBand(modifier) { size, depth ->
        moveTo(0f, 0f)
        quadraticTo(size.width / 2, 2 * depth, size.width, 0f)
        lineTo(size.width, size.height)
        lineTo(0f, size.height)
    }

    /**
     * A 120dp full-width band filled with the button gradient; [outline] draws its closed outline
     * for the band's size, given a curve depth of a third of its height.
     */
    @Composable
    private fun GradientBand(modifier: Modifier, outline: Path.(size: Size, depth: Float) -> Unit) {
        val brush = MaterialTheme.colorScheme.buttonGradient()
        Canvas(modifier = modifier.fillMaxWidth().height(120.dp)) {
            drawPath(Path().apply { outline(size, size.height / 3); close() }, brush)
        }
    }
}
