/*
 * Fills the option row of the filling step with either situations or subjects, depending on
 * progress.
 */
package app.tutorial

import androidx.compose.foundation.lazy.LazyListScope

class TutorialSketch2ImgRowContent(
    val state: TutorialState,
    val situations: List<String>,
    val subjects: List<String>,
    val onSituationPicked: (String) -> Unit,
    val onSubjectPicked: (String) -> Unit,
) {
    operator fun invoke(list: LazyListScope) {
        // The state must be Filling, or this cast throws.
        val filling = state as TutorialState.Filling
        // Subjects appear once a situation is chosen and either a subject exists or the video has
        // stopped. With a situation chosen, no subject yet and the video playing, the situations
        // stay on screen until playback ends.
        val items =
            if (filling.situation != null && (filling.subject != null || !filling.videoPlaying)) {
                subjects
            } else {
                situations
            }
        val rowItem =
            LazyRowItemContent(
                items = items,
                state = state,
                onSituationPicked = onSituationPicked,
                onSubjectPicked = onSubjectPicked,
            )
        // Items are keyed by position, and every item shares one content type.
        list.items(
            count = items.size,
            key = null,
            contentType = LazyRowItemKeyProvider(items),
            itemContent = { index -> rowItem(index) },
        )
    }
}
