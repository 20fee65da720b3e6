package app.texttoimage.repositories

import app.error.ReminiError
import app.errorhandling.runUnitWithErrorLogging
import app.errorhandling.runWithErrorLogging
import app.generation.model.AspectRatio
import app.generation.model.parseAspectRatio
import app.generation.model.ratioText
import app.logging.EventLogger
import app.logging2.CompositeLogger
import app.taskstatus.toStorageValue
import app.lantelin.TaskStatus
import base.functional.Result
import base.functional.getOrNull
import h0.m_2
import preferences.PreferencesRepository
import store.KeyValueStore
import v3.d_2.a_2
import java.io.Serializable

class PreferencesRepositoryImpl(
    val datastore: KeyValueStore,
    settingsDispatcher: CompositeLogger
) : PreferencesRepository {

    val settingsDispatcher: EventLogger = settingsDispatcher

    /**
     * Key strings identify stored entries; changing one leaves values saved under the old string
     * unread.
     */
    companion object {
        val checkpointTaskIdKey =
            a_2<String>("qualabex_checkpoint_task_id_preference_key_name")
        val checkpointTrainingCompletedModalSeenKey =
            m_2.f("qualabex_checkpoint_training_completed_modal_seen_preference_key_name")

        init {
            // Created only; this key is never kept in a property.
            m_2.f("dreambooth_regenerate_modal_seen_preference_key_name")
        }

        val qualabexCheckpointStatusKey =
            a_2<String>("qualabex_checkpoint_status_preference_key_name")
        val onboardingCompletedKey =
            m_2.f("onboarding_completed_preference_key_name")
        val onboardingPaywallSeenKey =
            m_2.f("onboarding_paywall_seen_preference_key_name")
        val tutorialCompletedKey =
            m_2.f("tutorial_completed_preference_key_name")
        val sketchTutorialCompletedKey =
            m_2.f("sketch_tutorial_completed_preference_key_name")
        val sketchDescriptionTutorialCompletedKey =
            m_2.f("sketch_description_tutorial_completed_preference_key_name")
        val sketchVideoTutorialCompletedKey =
            m_2.f("sketch_video_tutorial_completed_preference_key_name_4")
        val seenReloadImagesDialogKey =
            m_2.f("seen_reload_images_dialog_preference_key_name")
        val seenPublishDialogKey =
            m_2.f("seen_publish_dialog_preference_key_name")

        val aspectRatioKey =
            a_2<String>("aspect_ratio_key_name")
        val seenAutomaticImageCropDialogKey =
            m_2.f("seen_automatic_image_crop_dialog_key_name")
        val seenColorsTooltipKey =
            m_2.f("seen_colors_tooltip_key_name")
        val seenDrawTooltipKey =
            m_2.f("seen_draw_tooltip_key_name")
        val drawPerformedSketch2imgKey =
            m_2.f("draw_performed_sketch2img_key_name")
        val drawPerformedFenbetixKey =
            m_2.f("draw_performed_fenbetix_key_name")
        val drawPerformedRemovalKey =
            m_2.f("draw_performed_removal_key_name")
        val seenRestartSuggestionsDialogKey =
            m_2.f("seen_restart_suggestions_dialog_key_name")
        val seenResultSuggestionsDialogKey =
            m_2.f("seen_result_suggestions_dialog_key_name")
        val savePhotoWithWatermarkKey =
            m_2.f("save_photo_with_watermark_key_name")
        val generateAvatarCollectionTaskIdsKey =
            a_2<Set<String>>("generate_avatar_collection_task_ids_key_name")
    }

    suspend fun loadAspectRatio(): Result<ReminiError, AspectRatio> {
        // The default is VERTICAL's ratio text, so parseAspectRatio always gets a String; errors
        // pass through unchanged.
        return when (val result = loadPreference(aspectRatioKey, ratioText(AspectRatio.VERTICAL))) {
            is Result.Error -> result
            is Result.Success -> Result.Success(parseAspectRatio(result.value as String))
        }
    }

    /**
     * Runs the read through runWithErrorLogging under SETTINGS; a missing value yields
     * defaultValue, not an error.
     */
    suspend fun loadPreference(
        key: a_2<*>,
        defaultValue: Serializable
    ): Result<ReminiError, Any> =
        runWithErrorLogging(
            category = ReminiError.Category.SETTINGS,
            settingsDispatcher = settingsDispatcher
        ) {  datastore.get(key) ?: defaultValue }

    /**
     * Matching ignores case; any unrecognised text maps to FAILED. With no entry stored, FAILED's
     * storage value is the default.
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

    /**
     * With no id stored, this yields an empty string, not an error.
     */
    suspend fun loadCheckpointTaskId(): Result<ReminiError, String> {
        return loadPreference(checkpointTaskIdKey, "") as Result<ReminiError, String>
    }

    /**
     * Read-modify-write of the whole set: {"a","b"} minus "a" saves {"b"}. Removing an absent id
     * rewrites the set unchanged.
     */
    suspend fun removeAvatarCollectionGenerationTaskId(taskId: String): Result<ReminiError, Unit> {
        val taskIds =
            loadPreference(generateAvatarCollectionTaskIdsKey, emptySet<String>() as Serializable).getOrNull() as Set<String>?
                ?: emptySet()
        val updatedTaskIds = taskIds - taskId
        return savePreference(generateAvatarCollectionTaskIdsKey, updatedTaskIds as Serializable)
    }

    /**
     * Set semantics: {"a"} plus "a" stays {"a"}, so saving an id twice keeps one copy.
     */
    suspend fun saveAvatarCollectionGenerationTaskId(taskId: String): Result<ReminiError, Unit> {
        val taskIds =
            loadPreference(generateAvatarCollectionTaskIdsKey, emptySet<String>() as Serializable).getOrNull() as Set<String>?
                ?: emptySet()
        val updatedTaskIds = taskIds + taskId
        return savePreference(generateAvatarCollectionTaskIdsKey, updatedTaskIds as Serializable)
    }

    /**
     * Runs the write through runUnitWithErrorLogging under SETTINGS, the write-side counterpart of
     * loadPreference.
     */
    suspend fun savePreference(
        key: a_2<*>,
        value: Serializable
    ): Result<ReminiError, Unit> =
        runUnitWithErrorLogging(
            category = ReminiError.Category.SETTINGS,
            settingsDispatcher = settingsDispatcher
        ) { datastore.put(key, value) }

    /**
     * Every value toStorageValue produces must be matched in loadQualabexCheckpointStatus, or
     * that status reads back as FAILED.
     */
    suspend fun saveQualabexCheckpointStatus(status: TaskStatus): Result<ReminiError, Unit> =
        savePreference(qualabexCheckpointStatusKey, status.toStorageValue())
}
