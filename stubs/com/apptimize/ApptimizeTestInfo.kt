// Stand-in for the Apptimize SDK's com.apptimize.ApptimizeTestInfo: the enrollment of the user in
// one experiment or feature flag, as Apptimize.getTestInfo() reports it.
package com.apptimize

data class ApptimizeTestInfo(val enrolledVariantId: Long)
