/*
 * Handles permission-request view actions and treats every other action as unhandled by returning
 * false. Each permission is looked up by key: a single permission maps to a toggle job and
 * multiple permissions map to a sequence job. If the job is enabled and the rationale is not
 * skipped, the permission is queued as pending on the view model; otherwise the job runs at once.
 */
package app.di

import cyderel.BaseViewModel
import cyderel.Permission
import cyderel.ViewAction
import actions.ActionHandle
import actions.ActionToggle

class ExtendedActionHandler(
    val actionJobs: LinkedHashMap<Permission, ActionToggle>,
    val sequenceJobs: LinkedHashMap<Permission, ActionHandle>,
    val actionSink: BaseViewModel
) : (ViewAction) -> Boolean {
    override fun invoke(action: ViewAction): Boolean {
        when (action) {
            is ViewAction.AskForPermissions -> when (action.requiredPermission) {
                is Permission.SinglePermission -> {
                    // A permission with no registered job is still reported as handled.
                    val actionJob = actionJobs[action.requiredPermission] ?: return true

                    // For example, an enabled job with skipRationale false is only queued, while
                    // skipRationale true toggles it directly.
                    if (actionJob.isEnabled() && !action.skipRationale) {
                        actionSink.addPendingPermission(action.requiredPermission)
                    } else {
                        actionJob.toggle()
                    }
                }

                is Permission.MultiplePermissions -> {
                    val sequence = sequenceJobs[action.requiredPermission] ?: return true

                    if (sequence.isEnabled() && !action.skipRationale) {
                        actionSink.addPendingPermission(action.requiredPermission)
                    } else {
                        sequence.execute()
                    }
                }
            }

            else -> return false
        }
        return true
    }
}
