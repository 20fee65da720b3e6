/*
 * Sealed event type whose only case, Idle, is a singleton object.
 */
package app.qualabex

sealed class UiEvent {
    object Idle : UiEvent()
}
