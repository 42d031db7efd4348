/*
 * Holds reusable composables for a guide screen: two list items that run with a LazyItemScope
 * receiver, and two whole-screen states for loading and error. Each is a mutable property, so code
 * in the same module can swap in a different composable before it is invoked. The error state
 * always renders with a fixed IllegalStateException rather than a real failure.
 */
package app.guide

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.guides.components.WelcomeHeader
import com.urbanairship.iceberg.compose.components.Graphics
import com.urbanairship.iceberg.guides.GuideScreenError
import com.urbanairship.iceberg.guides.GuideScreenLoading

/**
 * The properties are internal vars rather than vals, so reassigning one changes what every later
 * reader of this singleton renders.
 */
internal object GuideComposables {

    /**
     * Concave header item of the guide list
     */
    internal var headerItem: @Composable LazyItemScope.() -> Unit = {
        Graphics.HeaderConcave(
            modifier = Modifier.background(MaterialTheme.colorScheme.surface)
        )
    }

    /**
     * Welcome message item of the guide list
     */
    internal var welcomeItem: @Composable LazyItemScope.() -> Unit = {
        WelcomeHeader(
            modifier = Modifier
                .padding(
                    start = 16.dp,
                    top = 36.dp,
                    end = 16.dp,
                    bottom = 16.dp
                )
        )
    }

    /**
     * Loading state of guide screen
     */
    internal var loadingState: @Composable () -> Unit = {
        GuideScreenLoading()
    }

    /**
     * Error state of guide screen with a sample error
     */
    internal var errorState: @Composable () -> Unit = {
        GuideScreenError(
            error = IllegalStateException("This is a test error")
        )
    }
}
