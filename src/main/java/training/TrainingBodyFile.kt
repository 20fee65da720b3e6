/*
 * Resolves the training body file in the app's private files directory on each call.
 */
package training

import android.content.Context

import java.io.File

internal class TrainingBodyFile(private val context: Context): () -> File {
    override fun invoke() = File(context.filesDir, "start_qualabex_training_body")
}
