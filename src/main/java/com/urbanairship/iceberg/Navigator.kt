/*
 * Queues navigation requests as NavigationEffect values on a shared flow for a UI collector to
 * carry out. navigate, openExternal and close each emit one effect, and Routes builds route
 * strings.
 */
package com.urbanairship.iceberg

import actions.LessonAction
import android.os.Bundle
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class Navigator {
    sealed class NavigationEffect {
        data class Navigate(val route: String, val args: Bundle?): NavigationEffect()
        data class OpenExternal(val refType: LessonAction.Open.RefType, val ref: String): NavigationEffect()
        object Close: NavigationEffect()
    }

    /**
     * Each builder substitutes its argument into the template, for example
     * accountLessonRoute("42") gives "account/lesson/42".
     */
    object Routes {
        fun accountLessonRoute(lessonId: String) = "account/lesson/{lessonId}"
            .replace("{lessonId}", lessonId)

        fun inputLessonRoute(lessonId: String, title: String, value: String?) = "account/lesson/input"
            .replace("{lessonId}", lessonId)
            .replace("{title}", title)
            .replace("{value}", value ?: "")

        fun guideLessonRoute(lessonId: String) = "guide/lesson/{lessonId}"
            .replace("{lessonId}", lessonId)

        fun messageRoute(messageId: String) = "messages/{messageId}"
            .replace("{messageId}", messageId)
    }

    /**
     * With no replay and one extra buffer slot, an effect emitted while nothing collects is lost.
     * tryEmit also returns false, which is ignored here, when a collector has not yet taken the
     * buffered effect.
     */
    private val channel = MutableSharedFlow<NavigationEffect>(extraBufferCapacity = 1)

    val events = channel.asSharedFlow()

    fun navigate(route: String, args: Bundle? = null) {
        channel.tryEmit(NavigationEffect.Navigate(route, args))
    }

    fun openExternal(refType: LessonAction.Open.RefType, ref: String) {
        channel.tryEmit(NavigationEffect.OpenExternal(refType, ref))
    }

    fun close() {
        channel.tryEmit(NavigationEffect.Close)
    }
}
