/*
 * Keeps app settings in a key-value store under the fixed keys declared in the companion object.
 * Generic reads and writes go through loadPreference and savePreference. These wrap the store call
 * in error-logging helpers tagged with the SETTINGS category and this class's logger, and return a
 * Result. Typed helpers build on them: the aspect ratio and the checkpoint status are stored as
 * strings and converted on load. The avatar collection task IDs form a string set that is loaded,
 * changed and saved back. The two clear methods call the store directly, outside the wrappers.
 */
package app.texttoimage.repositories

import app.error.ReminiError
import reporting.onError as runUnitWithErrorLogging
import reporting.onErrorWithValue as runWithErrorLogging
import app.generation.model.AspectRatio
import app.generation.model.AspectRatioUtils.Companion.parseAspectRatio
import app.generation.model.AspectRatioUtils.Companion.ratioText
import app.listeners.StateListener
import app.logging2.CompositeLogger
import app.taskstatus.toStorageValue
import app.lantelin.TaskStatus
import base.functional.Result
import base.functional.getOrNull
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import preferences.PreferencesRepository
import store.KeyValueStore
import androidx.datastore.preferences.core.Preferences.Key as a_2
import java.io.Serializable

class PreferencesRepositoryImpl(
    val datastore: KeyValueStore,
    settingsDispatcher: CompositeLogger
) : PreferencesRepository {

    /**
     * The constructor's CompositeLogger, exposed as a StateListener; it is the logger handed to
     * both error-logging wrappers.
     */
    val settingsDispatcher: StateListener = settingsDispatcher

    companion object {
        val checkpointTaskIdKey =
            stringPreferencesKey("qualabex_checkpoint_task_id_preference_key_name")
        val checkpointTrainingCompletedModalSeenKey =
            booleanPreferencesKey("qualabex_checkpoint_training_completed_modal_seen_preference_key_name")

        init {
            // Created only; this key is never kept in a property.
            booleanPreferencesKey("dreambooth_regenerate_modal_seen_preference_key_name")
        }

        val qualabexCheckpointStatusKey =
            stringPreferencesKey("qualabex_checkpoint_status_preference_key_name")
        val onboardingCompletedKey =
            booleanPreferencesKey("onboarding_completed_preference_key_name")
        val onboardingPaywallSeenKey =
            booleanPreferencesKey("onboarding_paywall_seen_preference_key_name")
        val tutorialCompletedKey =
            booleanPreferencesKey("tutorial_completed_preference_key_name")
        val sketchTutorialCompletedKey =
            booleanPreferencesKey("sketch_tutorial_completed_preference_key_name")
        val sketchDescriptionTutorialCompletedKey =
            booleanPreferencesKey("sketch_description_tutorial_completed_preference_key_name")
        val sketchVideoTutorialCompletedKey =
            booleanPreferencesKey("sketch_video_tutorial_completed_preference_key_name_4")
        val seenReloadImagesDialogKey =
            booleanPreferencesKey("seen_reload_images_dialog_preference_key_name")
        val seenPublishDialogKey =
            booleanPreferencesKey("seen_publish_dialog_preference_key_name")
        val resultFeedbackShownKey =
            booleanPreferencesKey("result_feedback_shown_preference_key_name")
        val saveDialogShownKey =
            booleanPreferencesKey("save_dialog_shown_preference_key_name")
        val resultTutorialShownKey =
            booleanPreferencesKey("result_tutorial_shown_preference_key_name")
        val imageSavedKey =
            booleanPreferencesKey("image_saved_preference_key_name")

        val aspectRatioKey =
            stringPreferencesKey("aspect_ratio_key_name")
        val seenAutomaticImageCropDialogKey =
            booleanPreferencesKey("seen_automatic_image_crop_dialog_key_name")
        val seenColorsTooltipKey =
            booleanPreferencesKey("seen_colors_tooltip_key_name")
        val seenDrawTooltipKey =
            booleanPreferencesKey("seen_draw_tooltip_key_name")
        val drawPerformedSketch2imgKey =
            booleanPreferencesKey("draw_performed_sketch2img_key_name")
        val drawPerformedFenbetixKey =
            booleanPreferencesKey("draw_performed_fenbetix_key_name")
        val drawPerformedRemovalKey =
            booleanPreferencesKey("draw_performed_removal_key_name")
        val seenRestartSuggestionsDialogKey =
            booleanPreferencesKey("seen_restart_suggestions_dialog_key_name")
        val seenResultSuggestionsDialogKey =
            booleanPreferencesKey("seen_result_suggestions_dialog_key_name")
        val savePhotoWithWatermarkKey =
            booleanPreferencesKey("save_photo_with_watermark_key_name")
        /**
         * Set of task IDs, changed only through the save and remove helpers below, which rewrite
         * the whole set.
         */
        val generateAvatarCollectionTaskIdsKey =
            stringSetPreferencesKey("generate_avatar_collection_task_ids_key_name")
    }

    override suspend fun loadAspectRatio(): Result<ReminiError, AspectRatio> {
        // With no stored value the default text of VERTICAL is parsed like any stored one; an
        // Error result is passed through unchanged.
        return when (val result = loadPreference(aspectRatioKey, ratioText(AspectRatio.VERTICAL))) {
            is Result.Error -> result
            is Result.Success -> Result.Success(parseAspectRatio(result.value as String))
        }
    }

    /**
     * A null from the store becomes defaultValue inside the wrapper, so only a failing read yields
     * an Error; callers cast the Any value to the key's type.
     */
    override suspend fun loadPreference(
        key: a_2<*>,
        defaultValue: Serializable
    ): Result<ReminiError, Any> =
        runWithErrorLogging(
            category = ReminiError.Category.SETTINGS,
            logger = settingsDispatcher
        ) {  datastore.get(key) ?: defaultValue }

    /**
     * The stored string is lowercased before matching, so "Processing" becomes "processing" and
     * maps to PROCESSING. Unknown text falls to FAILED, and a missing key reads as FAILED's
     * storage value.
     */
    suspend fun loadQualabexCheckpointStatus(): Result<ReminiError, TaskStatus> =
        when (val result = loadPreference(qualabexCheckpointStatusKey, TaskStatus.FAILED.toStorageValue())) {
            is Result.Error -> result
            is Result.Success -> Result.Success(
                when ((result.value as String).lowercase()) {
                    "submitted" -> TaskStatus.SUBMITTED
                    "processing" -> TaskStatus.PROCESSING
                    "failed" -> TaskStatus.FAILED
                    "completed" -> TaskStatus.COMPLETED
                    "deleted" -> TaskStatus.DELETED
                    else -> TaskStatus.FAILED
                }
            )
        }

    suspend fun loadCheckpointTaskId(): Result<ReminiError, String> {
        // The empty-string default is returned when no task ID is stored; the cast to a String
        // result is unchecked.
        return loadPreference(checkpointTaskIdKey, "") as Result<ReminiError, String>
    }

    suspend fun removeAvatarCollectionGenerationTaskId(taskId: String): Result<ReminiError, Unit> {
        // When getOrNull gives null, the current set is taken as empty before the change is
        // applied.
        val taskIds =
            loadPreference(generateAvatarCollectionTaskIdsKey, emptySet<String>() as Serializable).getOrNull() as Set<String>?
                ?: emptySet()
        // Set difference: {"a","b"} minus "b" gives {"a"}. An ID that is not present leaves the
        // set as it was, and that set is still written back.
        val updatedTaskIds = taskIds - taskId
        return savePreference(generateAvatarCollectionTaskIdsKey, updatedTaskIds as Serializable)
    }

    suspend fun saveAvatarCollectionGenerationTaskId(taskId: String): Result<ReminiError, Unit> {
        val taskIds =
            loadPreference(generateAvatarCollectionTaskIdsKey, emptySet<String>() as Serializable).getOrNull() as Set<String>?
                ?: emptySet()
        // Set union, so duplicates collapse: {"a"} plus "a" stays {"a"}, while {"a"} plus "b"
        // gives {"a","b"}.
        val updatedTaskIds = taskIds + taskId
        return savePreference(generateAvatarCollectionTaskIdsKey, updatedTaskIds as Serializable)
    }

    /**
     * The key is cast to a Serializable key so any value type fits; the caller must pass a value
     * whose type matches the key's declared type.
     */
    suspend fun savePreference(
        key: a_2<*>,
        value: Serializable
    ): Result<ReminiError, Unit> =
        runUnitWithErrorLogging(
            category = ReminiError.Category.SETTINGS,
            logger = settingsDispatcher
        ) { datastore.put(key as a_2<Serializable>, value) }

    /**
     * Every value toStorageValue produces must be matched in loadQualabexCheckpointStatus, or
     * that status reads back as FAILED.
     */
    suspend fun saveQualabexCheckpointStatus(status: TaskStatus): Result<ReminiError, Unit> =
        savePreference(qualabexCheckpointStatusKey, status.toStorageValue())

    /**
     * Removes the key directly from the store, without savePreference's error-logging wrapper or
     * SETTINGS category.
     */
    suspend fun clearQualabexCheckpointStatus() = datastore.remove(qualabexCheckpointStatusKey)

    suspend fun clearCheckpointTaskId() = datastore.remove(checkpointTaskIdKey)
}
