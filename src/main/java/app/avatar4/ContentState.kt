/*
 * Models the loading states of the content; only Loaded carries data, a string-keyed map of
 * GenerationState values.
 */
package app.avatar4

sealed class ContentState {
    object Idle : ContentState()
    object Loading : ContentState()
    data class Loaded(val collections: Map<String, GenerationState>) : ContentState()
    object Empty : ContentState()
    object Error : ContentState()
}
