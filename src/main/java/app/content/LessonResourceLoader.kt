/*
 * Opens raw resources by id; the factory's loader reads them from the given Context's resources,
 * and callers can supply another implementation instead.
 */
package app.content

import android.content.Context
import java.io.InputStream

interface LessonResourceLoader {
  fun openRawResource(id: Int): InputStream

  companion object LessonResourceLoaderFactory {
    fun createLoader(context: Context): LessonResourceLoader {
      return object : LessonResourceLoader {
        override fun openRawResource(id: Int): InputStream {
          return context.resources.openRawResource(id)
        }
      }
    }
  }
}
