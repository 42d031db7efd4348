// Stand-in for the Airship SDK's trigger factory: newAppInitTriggerBuilder() starts a trigger on
// app init (each start of the app counts one).
package com.urbanairship.automation

object Triggers {
    fun newAppInitTriggerBuilder(): Trigger.Builder = Trigger.Builder(Trigger.APP_INIT)
}
