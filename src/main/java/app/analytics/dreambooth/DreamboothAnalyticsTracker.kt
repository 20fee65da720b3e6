/*
 * Turns UI events into analytics events. onEventReceived matches each UiEvent subtype to a fixed
 * event name and a parameter map, then passes both to trackEvent, which wraps them with
 * PicoEvent.eventOf and hands the result to the EventSink. Task and collection identifiers go
 * through anonymizeId first; it reads the premium flag from the config snapshot to choose between
 * the plain value and a SHA-256 digest. Free-text fields are cut to at most 100000 characters, and
 * generated-image URLs are reduced to their paths by toUrlPathParams. Events with no matching
 * branch are ignored, and the class keeps no state of its own between calls.
 */
package app.analytics.dreambooth

import android.util.Base64
import app.analytics4.SensitiveString
import app.analytics4.UiEvent
import app.config2.ConfigSnapshot
import app.listeners.EventListener
import com.dormevan.pico.domain.entities.PicoEvent
import failures.fail
import pico2.EventSink
import picoevents.eventOf
import java.security.MessageDigest

/**
 * Both constructor values are only read, never reassigned, so one instance can handle any number
 * of events. analyticsService receives every tracked event, and appConfiguration is consulted only
 * inside anonymizeId.
 */
internal class DreamboothAnalyticsTracker(
    private val analyticsService: EventSink,
    private val appConfiguration: ConfigSnapshot,
) : EventListener {
    /**
     * Used for events that carry no parameters. It sends the name with an empty map, so the sink
     * gets the same call shape as for parameterized events, just with zero pairs.
     */
    private fun trackSimpleEvent(name: String) {
        trackEvent(
            name = name,
            pairs = emptyMap(),
        )
    }

    /**
     * Each branch builds a new map from the event's fields and calls trackEvent directly within
     * this method. Values are typed Any?, so strings, numbers and nulls all pass through to the
     * map as they are unless a branch converts them.
     */
    override fun onEventReceived(event: UiEvent) {
        when (event) {
            is UiEvent.OpenPackButtonTapped -> {
                // pack_id and section_position are sent as given, and position is unwrapped
                // through its value property; none of these three goes through anonymizeId.
                trackEvent(
                    name = "open_pack_button_tapped",
                    pairs = mapOf(
                        "pack_id" to event.packId,
                        "position" to event.position.value,
                        "section_position" to event.sectionPosition,
                    ),
                )
            }

            is UiEvent.DreamboothGetYourAvatarsButtonTapped -> {
                // Parameterless events like this one go through trackSimpleEvent, as does every
                // later branch that calls it.
                trackSimpleEvent("dreambooth_get_your_avatars_button_tapped")
            }

            is UiEvent.DreamboothPhotoSelectionPageDisplayed -> {
                trackSimpleEvent("dreambooth_photo_selection_page_displayed")
            }

            is UiEvent.DreamboothCreateTagButtonTapped -> {
                trackSimpleEvent("dreambooth_create_tag_button_tapped")
            }

            is UiEvent.DreamboothCreateTagAfterPhotoSelectionButtonTapped -> {
                // The photo count is converted to text before it enters the map, so this parameter
                // is always a String.
                val nTrainingPhotos = event.numSelectedImages
                trackEvent(
                    name = "dreambooth_create_tag_after_photo_selection_button_tapped",
                    pairs = mapOf(
                        "dreambooth_number_of_training_photos" to nTrainingPhotos.toString(),
                    ),
                )
            }

            is UiEvent.DreamboothSelectedPhotoUploaded -> {
                // The status is reported by its name property, so the parameter holds that text
                // rather than the status object itself.
                val status = event.status.name
                trackEvent(
                    name = "dreambooth_selected_photo_uploaded",
                    pairs = mapOf(
                        "dreambooth_selected_photo_upload_status" to status,
                    ),
                )
            }

            is UiEvent.DreamboothTrainingStarted -> {
                // anonymizeId returns null for a null taskId, and that null goes into the map as
                // is. The training photo count below is passed without converting it to text.
                val taskId = anonymizeId(event.taskId)
                val nTrainingPhotos = event.numTrainingPhotos
                trackEvent(
                    name = "dreambooth_training_started",
                    pairs = mapOf(
                        "training_task_id" to taskId,
                        "number_of_training_photos" to nTrainingPhotos,
                    ),
                )
            }

            is UiEvent.DreamboothTrainingEnded -> {
                // Uses the same anonymizeId path as the training-start branch. While the premium
                // flag stays the same, start and end events for one task therefore carry equal
                // training_task_id values, because SHA-256 is deterministic.
                val taskId = anonymizeId(event.taskId)
                val status = event.status.name
                trackEvent(
                    name = "dreambooth_training_ended",
                    pairs = mapOf(
                        "training_task_id" to taskId,
                        "training_status" to status,
                    ),
                )
            }

            is UiEvent.DreamboothGenerateMoreAvatarsPackStarted -> {
                // The event's taskId is anonymized and reported under the
                // generate_more_avatars_pack_task_id key.
                val packId = anonymizeId(event.taskId)
                trackEvent(
                    name = "dreambooth_generate_more_avatars_pack_started",
                    pairs = mapOf(
                        "generate_more_avatars_pack_task_id" to packId,
                    ),
                )
            }

            is UiEvent.DreamboothGenerateMoreAvatarsPackEnded -> {
                anonymizeId(event.taskId)
                fail()
            }

            is UiEvent.DreamboothAllImagesSavedButtonTapped -> {
                // This branch and the next send the same single task_id parameter and differ only
                // in the event name.
                val packId = anonymizeId(event.taskId)
                trackEvent(
                    name = "dreambooth_all_images_saved_button_tapped",
                    pairs = mapOf(
                        "task_id" to packId,
                    ),
                )
            }

            is UiEvent.DreamboothAllImagesSaved -> {
                val packId = anonymizeId(event.taskId)
                trackEvent(
                    name = "dreambooth_all_images_saved",
                    pairs = mapOf(
                        "task_id" to packId,
                    ),
                )
            }

            is UiEvent.DreamboothAvatarSaved -> {
                // Only collectionId is anonymized. packId, prompt and title are sent unchanged,
                // without the 100000-character cap used in the generation branches.
                val collectionId = anonymizeId(event.collectionId)
                trackEvent(
                    name = "dreambooth_avatar_saved",
                    pairs = mapOf(
                        "pack_id" to event.packId,
                        "collection_id" to collectionId,
                        "dreambooth_avatar_saved_prompt" to event.prompt,
                        "dreambooth_avatar_saved_title" to event.title,
                        "dreambooth_avatar_saved_location" to
                                event.location.value,
                    ),
                )
            }

            is UiEvent.DreamboothAvatarShared -> {
                // Mirrors the avatar-saved branch with share-specific key names; location is again
                // unwrapped through its value property.
                val collectionId = anonymizeId(event.collectionId)
                trackEvent(
                    name = "dreambooth_avatar_shared",
                    pairs = mapOf(
                        "pack_id" to event.packId,
                        "collection_id" to collectionId,
                        "dreambooth_avatar_shared_prompt" to event.prompt,
                        "dreambooth_avatar_shared_title" to event.title,
                        "dreambooth_avatar_shared_location" to event.location.value,
                    ),
                )
            }

            // There is no is check here. This matches by equality against a single object value
            // rather than by type.
            UiEvent.ClosePackButtonTapped -> {
                trackSimpleEvent("close_pack_button_tapped")
            }

            is UiEvent.DreamboothInferenceStarted -> {
                // taskId and collectionId are anonymized independently. On the digest path each
                // becomes its own 44-character Base64 string.
                val taskId = anonymizeId(event.taskId)
                val collectionId = anonymizeId(event.collectionId)
                trackEvent(
                    name = "dreambooth_inference_started",
                    pairs = mapOf(
                        "inference_task_id" to taskId,
                        "pack_id" to event.packId,
                        "collection_id" to collectionId,
                        "position" to event.position.value,
                    ),
                )
            }

            is UiEvent.DreamboothInferenceEnded -> {
                val taskId = anonymizeId(event.taskId)
                val collectionId = anonymizeId(event.collectionId)
                // Each list element is wrapped in brackets and the elements are joined with a
                // single backslash. For example, prompts a and b become [a]\[b]; a null list
                // leaves the parameter null through the safe call.
                trackEvent(
                    name = "dreambooth_inference_ended",
                    pairs = mapOf(
                        "inference_task_id" to taskId,
                        "pack_id" to event.packId,
                        "collection_id" to collectionId,
                        "prompts_in_pack" to event.imagesPrompt?.joinToString("\\") { "[$it]" },
                        "images_order" to event.imagesOrder?.joinToString("\\") { "[$it]" },
                        "position" to event.position.value,
                        "inference_status" to event.status,
                    ),
                )
            }

            is UiEvent.ErrorDownloadingImage -> {
                // Only the location's value is reported with this error event.
                trackEvent(
                    name = "error_download_image",
                    pairs = mapOf(
                        "error_download_image_location" to event.location.value,
                    ),
                )
            }

            // Like ClosePackButtonTapped, this branch matches by equality rather than by type.
            UiEvent.ExplorePageDisplayed -> {
                trackSimpleEvent("explore_page_displayed")
            }

            is UiEvent.GetStartedButtonTapped -> {
                trackSimpleEvent("get_started_button_tapped")
            }

            is UiEvent.ImageGenerationPageDisplayed -> {
                trackSimpleEvent("image_generation_page_displayed")
            }

            is UiEvent.OutOfDailyFreeGenerations -> {
                // The generation limit is converted to text before tracking.
                trackEvent(
                    name = "out_of_daily_generations_displayed",
                    pairs = mapOf(
                        "max_daily_generations" to event.maxFreeGenerations.toString(),
                    ),
                )
            }

            is UiEvent.PaywallDisplayed -> {
                // The displayed, dismissed and purchase-tapped branches share these four keys. The
                // cancel, restore, converted and failed branches below drop or add keys, so the
                // key set depends on the event.
                trackEvent(
                    name = "paywall_displayed",
                    pairs = mapOf(
                        "paywall_trigger" to event.paywallTrigger.value,
                        "paywall_style" to event.paywallStyle,
                        "paywall_type" to event.paywallType.name,
                        "available_subscription_identifiers" to event.availableSubscriptionIdentifiers,
                    ),
                )
            }

            is UiEvent.PaywallDismissed -> {
                trackEvent(
                    name = "paywall_dismissed",
                    pairs = mapOf(
                        "paywall_trigger" to event.paywallTrigger.value,
                        "paywall_style" to event.paywallStyle,
                        "paywall_type" to event.paywallType.name,
                        "available_subscription_identifiers" to event.availableSubscriptionIdentifiers,
                    ),
                )
            }

            is UiEvent.PaywallPurchaseTapped -> {
                trackEvent(
                    name = "paywall_purchase_tapped",
                    pairs = mapOf(
                        "paywall_trigger" to event.paywallTrigger.value,
                        "paywall_style" to event.paywallStyle,
                        "paywall_type" to event.paywallType.name,
                        "available_subscription_identifiers" to event.availableSubscriptionIdentifiers,
                    ),
                )
            }

            is UiEvent.PaywallCancelSubscriptionTapped -> {
                // Only trigger and type are sent here; style and available identifiers are left
                // out.
                trackEvent(
                    name = "paywall_cancel_subscription_tapped",
                    pairs = mapOf(
                        "paywall_trigger" to event.paywallTrigger.value,
                        "paywall_type" to event.paywallType.name,
                    ),
                )
            }

            is UiEvent.UserConverted -> {
                // Adds subscription_id, the single chosen identifier, alongside the full list of
                // available identifiers.
                trackEvent(
                    name = "paywall_user_converted",
                    pairs = mapOf(
                        "paywall_trigger" to event.paywallTrigger.value,
                        "paywall_type" to event.paywallType.name,
                        "paywall_style" to event.paywallStyle,
                        "subscription_id" to event.subscriptionIdentifier,
                        "available_subscription_identifiers" to event.availableSubscriptionIdentifiers,
                    ),
                )
            }

            is UiEvent.PaywallPurchaseFail -> {
                // Sends subscription_id but not the list of available identifiers.
                trackEvent(
                    name = "paywall_purchase_failed",
                    pairs = mapOf(
                        "paywall_trigger" to event.paywallTrigger.value,
                        "paywall_type" to event.paywallType.name,
                        "paywall_style" to event.paywallStyle,
                        "subscription_id" to event.subscriptionIdentifier,
                    ),
                )
            }

            is UiEvent.PaywallRestoreTapped -> {
                trackEvent(
                    name = "paywall_restore_tapped",
                    pairs = mapOf(
                        "paywall_trigger" to event.paywallTrigger.value,
                        "paywall_style" to event.paywallStyle,
                        "paywall_type" to event.paywallType.name,
                    ),
                )
            }

            is UiEvent.GenerateButtonTap -> {
                // take(100000) keeps at most the first 100000 characters. A 150000-character
                // prompt is cut to 100000, and a shorter one passes unchanged. The same cap is
                // applied to free-text fields in many of the branches that follow.
                trackEvent(
                    name = "generate_button_tapped",
                    pairs = mapOf(
                        "prompt" to event.prompt.take(100000),
                        "style" to event.style.take(100000),
                        "aspect_ratio" to event.aspectRatio.take(100000),
                    ),
                )
            }

            is UiEvent.GenerateTextButtonTap -> {
                // Sends the same three capped fields as the generate-button branch, under a
                // different event name.
                trackEvent(
                    name = "generate_text_button_tapped",
                    pairs = mapOf(
                        "prompt" to event.prompt.take(100000),
                        "style" to event.style.take(100000),
                        "aspect_ratio" to event.aspectRatio.take(100000),
                    ),
                )
            }

            is UiEvent.GenerateSketchButtonTap -> {
                // Adds transformation_intensity, also capped, to the three fields of the plain
                // generate button. The image-button branch below sends the same four keys.
                trackEvent(
                    name = "generate_sketch_button_tapped",
                    pairs = mapOf(
                        "prompt" to event.prompt.take(100000),
                        "style" to event.style.take(100000),
                        "aspect_ratio" to event.aspectRatio.take(100000),
                        "transformation_intensity" to event.transformationIntensity.take(100000),
                    )
                )
            }

            is UiEvent.GenerateImageButtonTap -> {
                trackEvent(
                    name = "generate_image_button_tapped",
                    pairs = mapOf(
                        "prompt" to event.prompt.take(100000),
                        "style" to event.style.take(100000),
                        "aspect_ratio" to event.aspectRatio.take(100000),
                        "transformation_intensity" to event.transformationIntensity.take(100000),
                    )
                )
            }

            is UiEvent.GeneratedImagesPageDisplayed -> {
                // The fixed pairs are merged with the url_N pairs using map plus, where a
                // right-hand value would win on a shared key. Keys starting with url_ cannot equal
                // task_id, prompt or artwork_type, so no entry is replaced.
                trackEvent(
                    name = "generated_images_displayed",
                    pairs = mapOf(
                        "task_id" to anonymizeId(event.taskId),
                        "prompt" to event.prompt.take(100000),
                        "artwork_type" to event.artworkType.take(100000),
                    ) + event.toUrlPathParams(),
                )
            }

            is UiEvent.ReloadButtonTap -> {
                // Uses the same fixed keys as the page-displayed branch, but without the url_N
                // entries.
                trackEvent(
                    name = "reload_button_tapped",
                    pairs = mapOf(
                        "task_id" to anonymizeId(event.taskId),
                        "prompt" to event.prompt.take(100000),
                        "artwork_type" to event.artworkType.take(100000),
                    ),
                )
            }

            is UiEvent.ImageOpened -> {
                // task_id and collection_id are anonymized, while pack_id, image_index and the
                // position value are sent unchanged.
                trackEvent(
                    name = "image_opened",
                    pairs = mapOf(
                        "task_id" to anonymizeId(event.taskId),
                        "pack_id" to event.packId,
                        "collection_id" to anonymizeId(event.collectionId),
                        "image_index" to event.imageIndex,
                        "position" to event.position.value,
                    ),
                )
            }

            is UiEvent.SaveImageButtonTap -> {
                // withPrompt is converted to text with toString. artwork_type is sent without the
                // character cap applied in the generation branches.
                trackEvent(
                    name = "image_saved_button_tapped",
                    pairs = mapOf(
                        "task_id" to anonymizeId(event.taskId),
                        "pack_id" to event.packId,
                        "collection_id" to anonymizeId(event.collectionId),
                        "image_index" to event.imageIndex,
                        "position" to event.position.value,
                        "with_prompt" to event.withPrompt.toString(),
                        "artwork_type" to event.artworkType,
                    ),
                )
            }

            is UiEvent.SaveSuccess -> {
                // Sends the same keys as the save-button branch except with_prompt.
                trackEvent(
                    name = "image_saved",
                    pairs = mapOf(
                        "task_id" to anonymizeId(event.taskId),
                        "pack_id" to event.packId,
                        "collection_id" to anonymizeId(event.collectionId),
                        "image_index" to event.imageIndex,
                        "position" to event.position.value,
                        "artwork_type" to event.artworkType,
                    ),
                )
            }

            is UiEvent.SeeAllButtonTapped -> {
                trackEvent(
                    name = "see_all_button_tapped",
                    pairs = mapOf(
                        "pack_id" to event.packId,
                        "collection_id" to anonymizeId(event.collectionId),
                    ),
                )
            }

            is UiEvent.ShareImageButtonTap -> {
                // The share branches mirror the save branches: the tap event carries with_prompt
                // and the success event does not.
                trackEvent(
                    name = "image_shared_button_tapped",
                    pairs = mapOf(
                        "task_id" to anonymizeId(event.taskId),
                        "pack_id" to event.packId,
                        "collection_id" to anonymizeId(event.collectionId),
                        "image_index" to event.imageIndex,
                        "position" to event.position.value,
                        "with_prompt" to event.withPrompt.toString(),
                        "artwork_type" to event.artworkType,
                    )
                )
            }

            is UiEvent.ShareSuccess -> {
                trackEvent(
                    name = "image_shared",
                    pairs = mapOf(
                        "task_id" to anonymizeId(event.taskId),
                        "pack_id" to event.packId,
                        "collection_id" to anonymizeId(event.collectionId),
                        "image_index" to event.imageIndex,
                        "position" to event.position.value,
                        "artwork_type" to event.artworkType,
                    )
                )
            }

            is UiEvent.ShowPromptTapped -> {
                // Only the anonymized task id is sent with this event.
                trackEvent(
                    name = "show_prompt_toggled",
                    pairs = mapOf(
                        "task_id" to anonymizeId(event.taskId),
                    )
                )
            }

            is UiEvent.PublishImageButtonTap -> {
                trackEvent(
                    name = "publish_button_tapped",
                    pairs = mapOf(
                        "task_id" to anonymizeId(event.taskId),
                        "with_prompt" to event.withPrompt.toString(),
                        "artwork_type" to event.artworkType,
                    ),
                )
            }

            is UiEvent.ConfirmPublishDialogDisplayed -> {
                trackSimpleEvent("confirm_publish_dialog_displayed")
            }

            is UiEvent.PublishNotReadyDialogDisplayed -> {
                trackSimpleEvent("publish_not_ready_dialog_displayed")
            }

            is UiEvent.RegenerateButtonTapped -> {
                trackEvent(
                    name = "regenerate_button_tapped",
                    pairs = mapOf(
                        "task_id" to anonymizeId(event.taskId),
                    ),
                )
            }

            is UiEvent.ResultInfoButtonTapped -> {
                trackSimpleEvent("result_info_button_tapped")
            }

            is UiEvent.ResultFeedbackDialogDisplayed -> {
                trackSimpleEvent("result_feedback_dialog_displayed")
            }

            is UiEvent.ResultGeneralFeedbackSelected -> {
                // The feedback text is capped at 100000 characters; the specific-feedback branch
                // below uses the same key and cap.
                trackEvent(
                    name = "result_general_feedback_selected",
                    pairs = mapOf(
                        "feedback" to event.feedback.take(100000),
                    ),
                )
            }

            is UiEvent.ResultSpecificFeedbackSelected -> {
                trackEvent(
                    name = "result_specific_feedback_selected",
                    pairs = mapOf(
                        "feedback" to event.feedback.take(100000),
                    ),
                )
            }

            is UiEvent.TutorialSkippedButtonTapped -> {
                trackSimpleEvent("tutorial_skipped_button_tapped")
            }

            is UiEvent.TutorialInteractedWith -> {
                trackSimpleEvent("tutorial_interacted_with")
            }

            is UiEvent.UseThisPromptTapped -> {
                trackSimpleEvent("use_this_prompt_tapped")
            }

            is UiEvent.CancelGenerateImage -> {
                trackSimpleEvent("cancel_generate_image")
            }

            is UiEvent.GalleryCardTapped -> {
                trackSimpleEvent("gallery_card_tapped")
            }

            is UiEvent.PromptBuilderOpened -> {
                trackSimpleEvent("prompt_builder_opened")
            }

            is UiEvent.DrawSketchUploadImageTapped -> {
                trackSimpleEvent("draw_sketch_upload_image_tapped")
            }

            is UiEvent.DrawSketchOpened -> {
                trackSimpleEvent("draw_sketch_opened")
            }

            is UiEvent.DrawSketchDrawingStarted -> {
                trackSimpleEvent("draw_sketch_drawing_started")
            }

            is UiEvent.DrawSketchDone -> {
                trackSimpleEvent("draw_sketch_done")
            }

            is UiEvent.DrawSketchDismissed -> {
                trackSimpleEvent("draw_sketch_dismissed")
            }

            is UiEvent.Sketch2ImageVideoTutorialDisplayed -> {
                trackSimpleEvent("sketch2img_video_tutorial_displayed")
            }

            is UiEvent.Sketch2ImageVideoTutorialDismissed -> {
                trackSimpleEvent("sketch2img_video_tutorial_dismissed")
            }

            is UiEvent.Sketch2ImageVideoTutorialStartTapped -> {
                trackSimpleEvent("sketch2img_video_tutorial_start_tapped")
            }

            is UiEvent.Sketch2ImageVideoTutorialSituationTapped -> {
                // situation is sent alone here; the subject branch below sends it together with
                // subject.
                trackEvent(
                    name = "sketch2img_video_tutorial_situation_tapped",
                    pairs = mapOf(
                        "situation" to event.situation.take(100000),
                    ),
                )
            }

            is UiEvent.Sketch2ImageVideoTutorialSubjectTapped -> {
                trackEvent(
                    name = "sketch2img_video_tutorial_subject_tapped",
                    pairs = mapOf(
                        "situation" to event.situation.take(100000),
                        "subject" to event.subject.take(100000),
                    ),
                )
            }

            is UiEvent.Sketch2ImageVideoTutorialConvertToArtTapped -> {
                trackEvent(
                    name = "sketch2img_video_tutorial_convert_art_tapped",
                    pairs = mapOf(
                        "prompt" to event.prompt.take(100000),
                    ),
                )
            }

            is UiEvent.Sketch2ImageVideoTutorialEndTapped -> {
                trackSimpleEvent("sketch2img_video_tutorial_end_tapped")
            }

            is UiEvent.SketchOnlyOneColorUsedDialogDisplayed -> {
                // The color value is sent as capped text.
                trackEvent(
                    name = "sketch_one_color_used_dialog_shown",
                    pairs = mapOf(
                        "color" to event.color.take(100000),
                    ),
                )
            }

            is UiEvent.PostGenEditIconClicked -> {
                // The post-generation edit branches all send the anonymized task id and the capped
                // prompt. Most add a type field, and the drawing-submitted branch also sends
                // edit_prompt.
                trackEvent(
                    name = "post_generation_edit_icon_clicked",
                    pairs = mapOf(
                        "task_id" to anonymizeId(event.taskId),
                        "prompt" to event.prompt.take(100000),
                    ),
                )
            }

            is UiEvent.PostGenEditScreenDisplayed -> {
                trackEvent(
                    name = "post_generation_edit_screen_displayed",
                    pairs = mapOf(
                        "task_id" to anonymizeId(event.taskId),
                        "prompt" to event.prompt.take(100000),
                    ),
                )
            }

            is UiEvent.PostGenEditSaved -> {
                // Here the type key is generation_type; the edit branches after this one use
                // fenbetix_type instead.
                trackEvent(
                    name = "post_generation_edit_saved",
                    pairs = mapOf(
                        "generation_type" to event.generationType.take(100000),
                        "task_id" to anonymizeId(event.taskId),
                        "prompt" to event.prompt.take(100000),
                    ),
                )
            }

            is UiEvent.PostGenEditChangeDiscarded -> {
                trackEvent(
                    name = "post_generation_edit_changes_discarded",
                    pairs = mapOf(
                        "fenbetix_type" to event.fenbetixType.take(100000),
                        "task_id" to anonymizeId(event.taskId),
                        "prompt" to event.prompt.take(100000),
                    ),
                )
            }

            is UiEvent.PostGenEditChangeApplied -> {
                trackEvent(
                    name = "post_generation_edit_changes_applied",
                    pairs = mapOf(
                        "fenbetix_type" to event.fenbetixType.take(100000),
                        "task_id" to anonymizeId(event.taskId),
                        "prompt" to event.prompt.take(100000),
                    ),
                )
            }

            is UiEvent.PostGenEditToolSelected -> {
                trackEvent(
                    name = "post_generation_edit_tool_selected",
                    pairs = mapOf(
                        "fenbetix_type" to event.fenbetixType.take(100000),
                        "task_id" to anonymizeId(event.taskId),
                        "prompt" to event.prompt.take(100000),
                    ),
                )
            }

            is UiEvent.PostGenEditDrawingStarted -> {
                trackEvent(
                    name = "post_generation_edit_drawing_started",
                    pairs = mapOf(
                        "fenbetix_type" to event.fenbetixType.take(100000),
                        "task_id" to anonymizeId(event.taskId),
                        "prompt" to event.prompt.take(100000),
                    ),
                )
            }

            is UiEvent.PostGenEditDrawingSubmitted -> {
                // edit_prompt is read from a property with that exact name and capped like the
                // main prompt.
                trackEvent(
                    name = "post_generation_edit_drawing_submitted",
                    pairs = mapOf(
                        "fenbetix_type" to event.fenbetixType.take(100000),
                        "edit_prompt" to event.edit_prompt.take(100000),
                        "task_id" to anonymizeId(event.taskId),
                        "prompt" to event.prompt.take(100000),
                    ),
                )
            }

            is UiEvent.PostGenEditDiscarded -> {
                trackEvent(
                    name = "post_generation_edit_discarded",
                    pairs = mapOf(
                        "task_id" to anonymizeId(event.taskId),
                        "prompt" to event.prompt.take(100000),
                    ),
                )
            }

            is UiEvent.AttributeClicked -> {
                trackEvent(
                    name = "attribute_clicked",
                    pairs = mapOf(
                        "attribute" to event.attribute.take(100000),
                        "category" to event.category.take(100000),
                    ),
                )
            }

            is UiEvent.CyveDexInvalidIds -> {
                // The invalid pack ids are passed exactly as the event holds them, with no
                // conversion or capping.
                trackEvent(
                    name = "avatar_pack_invalid_ids",
                    pairs = mapOf(
                        "avatar_pack_invalid_ids" to event.invalidPackIds,
                    ),
                )
            }

            is UiEvent.SuggestedStyleClicked -> {
                trackEvent(
                    name = "suggested_style_clicked",
                    pairs = mapOf(
                        "style" to event.style.take(100000),
                    ),
                )
            }

            is UiEvent.GetVariationsButtonTapped -> {
                // This branch and the resubmit branch below send identical keys and differ only in
                // the event name.
                trackEvent(
                    name = "get_variations_button_tapped",
                    pairs = mapOf(
                        "task_id" to anonymizeId(event.taskId),
                        "artwork_type" to event.artworkType.take(100000),
                    ),
                )
            }

            is UiEvent.ResubmitSamePromptButtonTapped -> {
                trackEvent(
                    name = "resubmit_same_prompt_button_tapped",
                    pairs = mapOf(
                        "task_id" to anonymizeId(event.taskId),
                        "artwork_type" to event.artworkType.take(100000),
                    ),
                )
            }

            // The other UiEvents are not reported by this tracker.
            else -> {}
        }
    }

    // With the config flag set the plain value is reported; otherwise the hash source is
    // reported as is when j_2.B accepts it, else as its Base64 (no wrap) SHA-256 digest.
    private fun anonymizeId(id: SensitiveString?): String? =
        if (appConfiguration.isPremium) {
            // The premium flag is read on every call rather than cached. A null id gives null here
            // through the safe call.
            id?.plainValue
        } else {
            // Tracing the cases: a null id makes both safe calls null, so the result is null. A
            // blank hashSource is kept by takeIf and returned unhashed. Any other hashSource makes
            // takeIf yield null, so the elvis branch hashes it.
            id?.hashSource?.takeIf(String::isBlank) ?: id?.let {
                // A new MessageDigest is created on each call, so no digest state is shared
                // between calls. The 32-byte SHA-256 output, encoded with NO_WRAP, becomes a
                // 44-character Base64 string with no line break.
                MessageDigest.getInstance("SHA-256")
                    .digest(it.hashSource.toByteArray(Charsets.UTF_8))
                    .let { digest -> Base64.encodeToString(digest, Base64.NO_WRAP) }
            }
        }

    /**
     * Every branch, simple or not, ends here. The name and map are passed to PicoEvent.eventOf
     * unchanged, and the result goes straight to the sink.
     */
    private fun trackEvent(name: String, pairs: Map<String, Any?>) {
        analyticsService.trackEvent(PicoEvent.eventOf(name, pairs))
    }

    // Keys url_1, url_2, ... hold each URL's path, without scheme, host or query string.
    private fun UiEvent.GeneratedImagesPageDisplayed.toUrlPathParams(): Map<String, String> =
        urls.withIndex()
            .associate {
                val onlyS3PathWithoutQueryParams =
                    it.value.substringBefore("?").split("/")
                        .drop(3)
                        .joinToString("/")

                "url_${it.index + 1}" to onlyS3PathWithoutQueryParams.take(100000)
            }
}
