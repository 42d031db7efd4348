package actions

import com.apptimize.ApptimizeVar

/**
 * Holds the Apptimize dynamic variables the lessons read (`{{ GET DV key }}`, `{{ GET FV key }}`),
 * each declared with the SDK on its first read.
 */
class ApptimizeHelper {

    private val variables = mutableMapOf<String, ApptimizeVar<String>>()

    /**
     * Forgets the variables declared for an earlier setup, so that each is declared again with
     * the SDK just set up.
     */
    fun initialize() {
        variables.clear()
    }

    /**
     * Returns the value the user's variants give the variable [key], or an empty string if none
     * gives it a value.
     */
    fun valueFor(key: String): String {
        return variables.getOrPut(key) { ApptimizeVar.createString(key, "") }.value()
    }
}
