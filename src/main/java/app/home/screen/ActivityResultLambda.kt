/*
 * A callback for activity results that ignores every result.
 */
package app.home.screen

import androidx.activity.result.ActivityResult

internal object ActivityResultLambda : (ActivityResult) -> Unit {
    override fun invoke(it: ActivityResult) {}
}
