// Stand-in for the Airship SDK's trigger factory, under the renamed name app.resources.p0_2 the
// app uses: a() starts a trigger on app init (each start of the app counts one).
package app.resources

import com.urbanairship.automation.Trigger

object p0_2 {
    fun a(): Trigger.Builder = Trigger.Builder(Trigger.APP_INIT)
}
