/*
 * Composes MediaPlayer with an ExoPlayer remembered outside it, changes the uri, and then removes
 * MediaPlayer from the composition. The same player object is checked after each step.
 */
package com.urbanairship.iceberg.compose.components

import android.app.Application
import android.net.Uri
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.media3.exoplayer.ExoPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A lesson's video: the player loads a new video in place and is released when it leaves. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MediaPlayerTest {
    @get:Rule
    val composeRule = createComposeRule()

    @Test
    fun aNewUriPlaysInTheSamePlayerWhichIsReleasedWhenItLeaves() {
        var uri by mutableStateOf(Uri.parse("file:///first.mp4"))
        var shown by mutableStateOf(true)
        lateinit var player: ExoPlayer
        composeRule.setContent {
            val context = LocalContext.current
            val factory = defaultMediaSourceFactory()
            // remember keeps one player across recompositions, so the changed uri reaches the same
            // object, and the test can still inspect it after MediaPlayer has left.
            player = remember { createMediaPlayer(context, factory) }
            // When shown turns false, MediaPlayer drops out of the composition while the player
            // itself stays remembered.
            if (shown) MediaPlayer(mediaSourceFactory = factory, player = player, uri = uri)
        }

        composeRule.runOnIdle { uri = Uri.parse("file:///second.mp4") }
        composeRule.waitForIdle()
        // Changing the uri must not release the player.
        assertFalse(player.isReleased)
        // The new uri has replaced the current media item in that same player.
        assertEquals("file:///second.mp4", player.currentMediaItem?.localConfiguration?.uri.toString())

        composeRule.runOnIdle { shown = false }
        composeRule.waitForIdle()
        // Leaving the composition releases the player, even though the player was created outside
        // MediaPlayer.
        assertTrue(player.isReleased)
    }
}
