package app.common

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase

/**
 * The receiver is never read; the result comes only from FirebaseCrashlytics.getInstance().
 */
fun Firebase.getDefaultInstance(): FirebaseCrashlytics {
    return FirebaseCrashlytics.getInstance()
}
