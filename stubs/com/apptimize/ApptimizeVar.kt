// Stand-in for the Apptimize SDK's com.apptimize.ApptimizeVar: a dynamic variable (DV) or feature
// variable declared by the app with a default; its value is the one the variants the user is
// enrolled in give it (see Apptimize and apptimize/experiments.json), else the default.
package com.apptimize

class ApptimizeVar<T> private constructor(
    val name: String,
    private val defaultValue: T,
    private val parse: (String) -> T,
) {
    fun value(): T = Apptimize.dynamicVariable(name)?.let(parse) ?: defaultValue

    companion object {
        @JvmStatic
        fun createString(name: String, defaultValue: String): ApptimizeVar<String> =
            ApptimizeVar(name, defaultValue) { it }
    }
}
