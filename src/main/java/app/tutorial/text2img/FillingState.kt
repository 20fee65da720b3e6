/*
 * Tutorial form state: Empty before anything is set, or Filling with a prompt and three optional
 * choices, null meaning not chosen.
 */
package app.tutorial.text2img

sealed class FillingState {
    object Empty : FillingState()
    data class Filling(
        val prompt: String = "",
        val subject: String? = null,
        val situation: String? = null,
        val style: String? = null,
    ) : FillingState()
}
