package app.oracle2

import com.dormevan.oracle.OracleImpl

/** Provides access to the Oracle SDK. */
interface OracleProvider {
    /**
     * Reference to the Oracle SDK
     */
    val oracle: OracleImpl

    /**
     * The trigger type is nullable, so a session may open without one.
     */
    fun openSession(openSession: TriggerType?): ReviewAction
}
