/*
 * Closed set of dialog states; Dismissed is its one singleton case.
 */
package app.ui.jalralix

sealed class DialogState {
    object Dismissed : DialogState()
}
