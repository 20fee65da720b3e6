/*
 * Exposes the given oracle and opens each session by passing the trigger, possibly null, to the
 * configuration's tracker, returning its ReviewAction.
 */
package com.dormevan.ramen

import ramen.RamenConfiguration
import com.dormevan.oracle.OracleImpl
import app.oracle2.OracleProvider
import app.oracle2.ReviewAction
import app.oracle2.TriggerType

internal class RamenOracleProvider(override val oracle: OracleImpl, private val services: RamenConfiguration) : OracleProvider {
    override fun openSession(trigger: TriggerType?): ReviewAction = services.tracker.invoke(trigger)
}
