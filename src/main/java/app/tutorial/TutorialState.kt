/*
 * There are three states. Idle holds no data. Filling holds a prompt, an optional situation and
 * subject, and a video flag. Completed holds a prompt and two flags.
 */
package app.tutorial

sealed class TutorialState {
    data class Completed(
        val prompt: String = "",
        val seeingSketch: Boolean = true,
        val convertedArt: Boolean = false
    ) : TutorialState()

    data class Filling(
        val prompt: String = "",
        val situation: String? = null,
        val subject: String? = null,
        val videoPlaying: Boolean = false
    ) : TutorialState()

    object Idle : TutorialState()
}
