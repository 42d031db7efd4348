/*
 * Shows a lesson's detail page: it collects the lesson from a flow, draws nothing until a non-null
 * lesson arrives, then records the view and lays the page out in a bottom sheet scaffold.
 * LessonDetail builds the sheet header and sheet body from the lesson's optional playground and
 * hands the scrolling page to LessonDetailContent, with a back button floating above it.
 * LessonDetail holds the sheet state, which a caller may pass in, and the remembered scroll state,
 * and passes both down. Actions raised inside the sheet are forwarded unchanged through onAction.
 */
package app.guide

import actions.LessonAction
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.net.toUri
import com.urbanairship.iceberg.AnalyticsEvents
import com.urbanairship.iceberg.compose.components.BottomSheetScaffold
import com.urbanairship.iceberg.compose.components.ExpandableSheetState
import com.urbanairship.iceberg.compose.components.FloatingIconButton
import com.urbanairship.iceberg.compose.components.MediaPlayer
import com.urbanairship.iceberg.compose.components.createMediaPlayer
import com.urbanairship.iceberg.compose.components.defaultMediaSourceFactory
import com.urbanairship.iceberg.compose.components.rememberBottomSheetState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import logging.Logger
import app.content.ComponentType
import app.content.ContentItem
import app.content.Lesson
import app.content.ResourceMapper
import app.di.Drawables
import app.theme.SheetHeaderColor
import app.guides.components.DurationRange
import app.guides.components.ExperimentDetails
import app.guides.components.MissionDetails
import app.guides.components.TestSection
import com.urbanairship.iceberg.guides.GuideViewModel
import app.guides.components.VisualElement
import java.util.Locale

/**
 * Lesson detail screen composable
 *
 * @param viewModel The view model that records viewed lessons and provides challenge statuses.
 * @param lessonFlow The lesson the user must read about.
 * @param onAction A function to take action based on user interaction or event.
 * @param onBackClick Called when the floating button over the content is clicked.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun LessonDetail(
    viewModel: GuideViewModel,
    sheetState: ExpandableSheetState = rememberBottomSheetState(),
    lessonFlow: Flow<Lesson?>,
    onAction: (LessonAction) -> Unit,
    onBackClick: () -> Unit = {},
) {
    val scope = rememberCoroutineScope()
    val scrollState = rememberScrollState()
    // While the flow has not emitted, or emits null, the function returns here and nothing is
    // drawn; scope and scrollState are remembered above this return, so they are kept while the
    // lesson is null.
    val lesson = lessonFlow.collectAsState(initial = null).value ?: return

    // The key is a remembered state holder, so the effect is started only once.
    LaunchedEffect(rememberUpdatedState(lesson.id)) {
        // If the screen leaves composition within these 250 ms, the coroutine is cancelled in
        // delay, so neither the viewed record nor the analytics event is sent.
        delay(250L)
        viewModel.onLessonViewed(lesson)
        AnalyticsEvents.trackEvent(AnalyticsEvents.AnalyticsEvent.ViewScreen(lesson.title))
    }

    // topBar and content both come from this value, so they are either both null or both set.
    val playground = lesson.content.playground
    // There is no top bar when the lesson has no playground. Inside run, title and component are
    // read from the playground.
    val topBar: (@Composable () -> Unit)? = playground?.run {
        {
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .clickable {
                        // expand and collapse are suspending, so they run in the composition's
                        // coroutine scope; the expanded event is tracked only after expand
                        // returns, and collapsing tracks nothing.
                        scope.launch {
                            if (sheetState.isCollapsed) {
                                sheetState.expand()
                                AnalyticsEvents.trackEvent(AnalyticsEvents.AnalyticsEvent.LessonConfigExpanded())
                            } else {
                                sheetState.collapse()
                            }
                        }
                    },
                color = SheetHeaderColor,
                contentColor = contentColorFor(SheetHeaderColor),
            ) {
                Box {
                    // Locale.ROOT keeps the uppercase result independent of the device locale, for
                    // example for the Turkish dotted i.
                    Text(
                        text = title.uppercase(Locale.ROOT),
                        modifier = Modifier.align(Alignment.Center),
                        style = MaterialTheme.typography.labelMedium.copy(fontSize = 12.sp)
                    )
                    // The icon is chosen from isCollapsed when this header composes: the menu icon
                    // while collapsed, the close icon otherwise.
                    Icon(
                        imageVector = ImageVector.vectorResource(
                            if (sheetState.isCollapsed) Drawables.ICON_Menu else Drawables.ICON_Close_20
                        ),
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .padding(end = 16.dp)
                    )
                }
            }
        }
    }

    // The sheet body depends on the playground's component type. NONE logs an error and draws
    // nothing, and any other unmatched type draws nothing without logging.
    val content: (@Composable () -> Unit)? = playground?.run {
        {
            when (this.component) {
                // The playground itself is passed as details, with the lesson's playground action
                // and the progress flow from the view model as the start date source.
                ComponentType.AIRSHIP -> MissionDetails(
                    details = this,
                    action = lesson.playgroundAction,
                    startDateFlow = viewModel.lessonProgress(lesson),
                    onAction = { action -> onAction(action) }
                )

                ComponentType.APPTIMIZE -> ExperimentDetails(
                    playground = this
                )

                // Logger.e is called during composition, so it logs again each time this sheet
                // body recomposes.
                ComponentType.NONE -> Logger.e("UNKNOWN COMPONENT! ${lesson.title}")
                else -> {}
            }
        }
    }

    // The header is passed as sheetBody and the component details as bottomSheet; without a
    // playground both are null.
    BottomSheetScaffold(
        sheetState = sheetState,
        sheetBody = topBar,
        bottomSheet = content,
        content = { paddingValues ->
            Surface(
                color = MaterialTheme.colorScheme.background,
                content = {
                    Box(modifier = Modifier.fillMaxSize()) {
                        // The scaffold's padding is applied only to the page, so the back button
                        // below is not shifted by it.
                        LessonDetailContent(
                            modifier = Modifier.padding(paddingValues),
                            scrollState = scrollState,
                            lesson = lesson
                        )
                        // Drawn after the page inside the Box, so it sits on top of the content at
                        // the top start corner, with 16 dp padding plus the status bar inset.
                        FloatingIconButton(
                            modifier = Modifier
                                .align(Alignment.TopStart)
                                .padding(horizontal = 16.dp, vertical = 16.dp)
                                .statusBarsPadding(),
                            onClick = onBackClick
                        )
                    }
                },
            )
        }
    )
}

/**
 * Lays out the scrolling page: optional cover media, title, duration, the visible main page items,
 * an optional test section and a closing gap; the scroll state can be supplied so a caller keeps
 * the position.
 */
@Composable
fun LessonDetailContent(
    modifier: Modifier = Modifier,
    scrollState: ScrollState = rememberScrollState(),
    lesson: Lesson
) {
    val context = LocalContext.current
    // The same factory is given to createMediaPlayer and to MediaPlayer, so both use one media
    // source setup.
    val mediaSource = defaultMediaSourceFactory()

    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(scrollState)
    ) {
        // Only the first cover element is used; with an empty cover, or a type other than image or
        // video, the page starts directly with the title.
        lesson.cover.elements.firstOrNull()?.let { mainContent ->
            when (mainContent.type) {
                ContentItem.Type.IMAGE -> {
                    // The item's text is mapped through ResourceMapper.detailImageUri in a copy
                    // before drawing; at 360 dp wide the 1.1888 ratio gives about 302.8 dp of
                    // height.
                    VisualElement(Modifier.aspectRatio(1.1888f), mainContent.copy(text = ResourceMapper.detailImageUri(mainContent.text)))
                    Spacer(Modifier.height(16.dp))
                }

                ContentItem.Type.VIDEO -> {
                    // Keyed on context, so the player is created once and reused across
                    // recompositions, and rebuilt only if the context changes.
                    val player = remember(context) { createMediaPlayer(context, mediaSource) }
                    // The text is parsed as a URI and playback starts once ready; at 360 dp wide
                    // the 1.7777 ratio gives about 202.5 dp of height.
                    MediaPlayer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .statusBarsPadding()
                            .aspectRatio(1.7777f),
                        mediaSourceFactory = mediaSource,
                        player = player,
                        uri = mainContent.text.toUri(),
                        playWhenReady = true
                    )
                    Spacer(Modifier.height(16.dp))
                }

                else -> {}
            }
        }

        Text(
            text = lesson.title,
            modifier = Modifier.padding(horizontal = 16.dp),
            style = MaterialTheme.typography.headlineSmall
        )
        Spacer(Modifier.height(8.dp))
        DurationRange(Modifier.padding(horizontal = 16.dp), lesson.duration)
        Spacer(Modifier.height(16.dp))
        // Hidden items are skipped, and the rest keep their list order.
        lesson.content.mainPage.filter { it.isVisible }.forEach {
            VisualElement(item = it)
        }

        // Without a test section, the whole block is left out, including its 32 dp gap.
        lesson.content.testSection?.let {
            Column {
                Spacer(Modifier.height(32.dp))
                Text(
                    text = it.title,
                    modifier = Modifier.padding(horizontal = 16.dp),
                    style = MaterialTheme.typography.titleMedium
                )
                Spacer(Modifier.height(16.dp))
                TestSection(Modifier.fillMaxWidth(), it)
            }
        }
        // Leaves a 24 dp gap after the last item, whether or not a test section was drawn.
        Spacer(Modifier.height(24.dp))
    }
}
