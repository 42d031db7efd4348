/*
 * Shows a guide screen driven by a view model's state, switching between a topic list, a loading
 * spinner and an error message. GuideScreen collects the state and, for content, passes down the
 * current track, the track names and callbacks. Picking a track goes back to
 * viewModel.selectTrack, lesson events go to the caller, and completion checks read the state's
 * completedLessons. The list is one lazy column: two fixed header items, a sticky track picker,
 * then one row per topic.
 */
package com.urbanairship.iceberg.guides

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.guides.components.TrackItemContent
import app.guides.components.TrackPicker
import app.guide.GuideComposables
import app.content.Lesson
import app.content.Track
import text.TextResource

@Composable
public fun GuideScreen(
    viewModel: GuideViewModel,
    onEvent: (Lesson) -> Unit = {},
) {
    // collectAsState recomposes this function on each new state value, and the branch is chosen
    // again from that value.
    when (val state = viewModel.state.collectAsState().value) {
        is GuideState.Content -> GuideScreenContent(
            currentTrack = state.currentTrack,
            trackNames = state.trackNames,
            onEvent = { onEvent(it) },
            onTrackSelected = { viewModel.selectTrack(it) },
            isLessonComplete = { state.completedLessons.contains(it) }
        )

        is GuideState.Loading -> {
            GuideScreenLoading()
        }

        is GuideState.Error -> {
            GuideScreenError(error = state.error, displayMessage = state.displayMessage)
        }
    }
}

/**
 * The opt-in is needed because stickyHeader is an experimental foundation API.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
public fun GuideScreenContent(
    currentTrack: Track,
    trackNames: List<String>,
    onTrackSelected: (String) -> Unit = {},
    onEvent: (Lesson) -> Unit = {},
    isLessonComplete: (String) -> Boolean
) {
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        item(key = "header-image", contentType = "header-image", content = GuideComposables.headerItem)
        item(key = "welcome-header", contentType = "welcome-header", content = GuideComposables.welcomeItem)
        stickyHeader(key = "track-picker", contentType = "track-picker") {
            // The Surface gives the pinned picker its own background, so topic rows scrolling
            // beneath it are covered.
            Surface {
                TrackPicker(
                    modifier = Modifier.statusBarsPadding(),
                    tracks = trackNames,
                    selected = currentTrack.name,
                    onSelected = onTrackSelected
                )
            }
        }
        // LazyColumn throws on duplicate keys, so each topic's subtitle plus title must be unique
        // within the track and must not equal the fixed keys above. The two parts are joined with
        // no separator, so "ab" + "c" and "a" + "bc" give the same key.
        items(
            items = currentTrack.topics,
            key = { it.subtitle + it.title },
            contentType = { "topic" },
            itemContent = { topic ->
                TrackItemContent(
                    modifier = Modifier.fillMaxWidth(),
                    item = topic,
                    isLessonComplete = isLessonComplete,
                    onEvent = onEvent
                )
            }
        )
    }
}

@Composable
public fun GuideScreenError(
    modifier: Modifier = Modifier,
    error: Throwable,
    displayMessage: TextResource? = null
) {
    Box(modifier = modifier.fillMaxSize()) {
        // The text uses displayMessage when it is not null and otherwise error.message, so with
        // both null it reads "Error: null".
        Text(
            modifier = modifier
                .align(Alignment.Center),
            text = "Error: ${displayMessage ?: error.message}"
        )
    }
}

@Composable
public fun GuideScreenLoading(
    modifier: Modifier = Modifier
) {
    Box(modifier = modifier.fillMaxSize()) {
        // A fresh Modifier is used here, so the caller's modifier applies only to the surrounding
        // Box.
        CircularProgressIndicator(
            modifier = Modifier.align(Alignment.Center)
        )
    }
}
