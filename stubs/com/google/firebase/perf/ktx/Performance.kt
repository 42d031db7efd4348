// Stand-in for Firebase's com.google.firebase.perf.ktx extension `Firebase.performance`.
package com.google.firebase.perf.ktx

import com.google.firebase.ktx.Firebase
import com.google.firebase.perf.FirebasePerformance

val Firebase.performance: FirebasePerformance
    get() = FirebasePerformance.instance
