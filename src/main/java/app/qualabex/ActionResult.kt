/*
 * Three singleton results stand for an action being cancelled, failing or succeeding.
 */
package app.qualabex

abstract class ActionResult {

    object CancelResult : ActionResult()

    object FailureResult : ActionResult()

    object SuccessResult : ActionResult()
}
