package com.urbanairship.iceberg.compose.components

import android.content.Context
import android.net.Uri
import android.widget.FrameLayout
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.media3.common.MediaItem
import androidx.media3.common.Player.REPEAT_MODE_ALL
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.ui.PlayerView
import logging.Logger

/**
 * Media player composable.
 *
 * @param modifier The modifier to be applied to the media player.
 * @param mediaSourceFactory The [MediaSource.Factory] to use to create the [MediaSource] instance.
 * @param player The [ExoPlayer] to use to play the media. Defaults to a new instance of [ExoPlayer].
 * @param uri The URI of the media to play.
 * @param playWhenReady If `true`, the media will start playing as soon as it is ready.
 * @param pauseOnLifecyclePause If `true`, playback will be paused when the lifecycle is paused.
 * @param resumeOnLifecycleResume If `true`, playback will be resumed when the lifecycle is resumed.
 */
@OptIn(UnstableApi::class)
@Composable
internal fun MediaPlayer(
    modifier: Modifier = Modifier,
    mediaSourceFactory: MediaSource.Factory = defaultMediaSourceFactory(),
    player: ExoPlayer = LocalContext.current.let { context ->
        remember(context) { createMediaPlayer(context, mediaSourceFactory) }
    },
    uri: Uri,
    playWhenReady: Boolean = false,
    pauseOnLifecyclePause: Boolean = true,
    resumeOnLifecycleResume: Boolean = false,
) {

    Box(modifier = modifier) {
        AndroidView(
            factory = { context -> PlayerView(context).apply {
                layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                // The AndroidView factory runs once, so a different player argument on a later
                // recomposition is not bound to the view.
                this.player = player
            } },
        )
    }

    // The player passed in is owned here, whether it was created by default or supplied by the
    // caller: it is released when it leaves, after the effect below has stopped it.
    DisposableEffect(player) {
        onDispose {
            Logger.debug("Releasing media player!")
            player.release()
        }
    }

    // Keyed on uri, so a new uri disposes this effect and stops the player before setup runs
    // again with the new media.
    DisposableEffect(uri) {
        // A player that is already playing keeps its current media, repeat mode and playWhenReady.
        if (!player.isPlaying) {
            Logger.debug("Initializing media player!")
            player.repeatMode = REPEAT_MODE_ALL
            player.playWhenReady = playWhenReady

            // An empty URI loads nothing and leaves the player unprepared.
            if (uri != Uri.EMPTY) {
                val mediaItem = MediaItem.fromUri(uri)
                val mediaSource = mediaSourceFactory.createMediaSource(mediaItem)
                player.setMediaSource(mediaSource)
                player.prepare()
            }
        }

        onDispose {
            Logger.debug("Stopping media player!")
            player.stop()
        }
    }

    // When the lifecycle owner changes, the observer moves from the old lifecycle to the new one.
    val lifecycleOwner by rememberUpdatedState(LocalLifecycleOwner.current)
    DisposableEffect(lifecycleOwner) {
        val lifecycle = lifecycleOwner.lifecycle

        val observer =
            LifecycleEventObserver { _, event ->
                when (event) {
                    // Pausing only clears playWhenReady. The loaded media and position are kept,
                    // so a later resume continues from there.
                    Lifecycle.Event.ON_PAUSE -> if (pauseOnLifecyclePause) {
                        Logger.debug("Pausing media player!")
                        player.playWhenReady = false
                    }
                    Lifecycle.Event.ON_RESUME -> if (resumeOnLifecycleResume) {
                        Logger.debug("Resuming media player!")
                        player.playWhenReady = true
                    }
                    else -> {}
                }
            }
        // When it is added, a lifecycle observer receives the events up to the current state. If
        // the owner is already resumed, ON_RESUME arrives at once and may start playback even when
        // playWhenReady was false.
        lifecycle.addObserver(observer)

        onDispose {
            // Removing the observer on dispose stops an old or replaced owner from controlling the
            // player.
            lifecycle.removeObserver(observer)
        }
    }
}

@OptIn(UnstableApi::class)
internal fun createMediaPlayer(context: Context, mediaSourceFactory: MediaSource.Factory): ExoPlayer {
    return ExoPlayer
        .Builder(context)
        .setMediaSourceFactory(mediaSourceFactory)
        .build()
}

/**
 * The inner factory is the base used for network URIs. Progressive sources play single media
 * files, not adaptive streaming manifests.
 */
@OptIn(UnstableApi::class)
@Composable
internal fun defaultMediaSourceFactory(
    dataSourceFactory: DefaultDataSource.Factory = DefaultDataSource.Factory(
        LocalContext.current,
        DefaultDataSource.Factory(LocalContext.current)
    )
): MediaSource.Factory = ProgressiveMediaSource.Factory(dataSourceFactory)
