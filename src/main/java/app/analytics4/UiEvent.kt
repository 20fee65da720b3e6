/*
 * Defines the closed set of analytics events the app can report as one sealed hierarchy. Moments
 * without details are singleton objects, and moments with details are data classes whose
 * constructor properties are the event's parameters. Because the class is sealed, a `when` used as
 * an expression over UiEvent must cover every subtype, so adding a subtype here forces those
 * branches to be updated. Task and collection identifiers are wrapped in SensitiveString, while
 * pack ids, prompts and styles stay plain strings, and locations and triggers are carried as
 * EntryPoint values.
 */
package app.analytics4

import app.error.ReminiError
import app.lantelin.TaskStatus
import billing.PaywallMode

/**
 * Subtypes must live in this package and module. For the data classes, equality, hashCode and
 * toString are built from every constructor property, so two events with the same values compare
 * equal, and ids print however SensitiveString renders itself.
 */
sealed class UiEvent {
    data class ErrorOccurred(val error: ReminiError) : UiEvent()
    /**
     * A caller that passes no trigger gets EntryPoint.HOME, so PhotoLibraryRedirectedToSettings()
     * equals PhotoLibraryRedirectedToSettings(EntryPoint.HOME).
     */
    data class PhotoLibraryRedirectedToSettings(val photoLibraryPermissionSettingsRedirectionTrigger: EntryPoint = EntryPoint.HOME) :
        UiEvent()

    /**
     * TosExplored and PnExplored hold the same kind of value, so a `when` tells them apart only by
     * subtype, not by any field.
     */
    data class TosExplored(val tosTrigger: EntryPoint) : UiEvent()
    data class PnExplored(val pnTrigger: EntryPoint) : UiEvent()
    /** DawnApp's start, the first event of the process. */
    object FirstAppTimeStampEvent : UiEvent()
    /** The security provider could not be installed; whether the user can fix Play services. */
    data class GooglePlayServicesAvailableEvent(val isUserResolvable: Boolean) : UiEvent()
    /** The security provider was installed. */
    object ATCallingEvent : UiEvent()
    object AppSetupStarted : UiEvent()
    object AppSetupRetried : UiEvent()
    /**
     * The failure is carried as a free-form String, unlike ErrorOccurred, which holds a
     * ReminiError.
     */
    data class AppSetupErrored(val appSetupError: String) : UiEvent()
    object AppSetupCompleted : UiEvent()
    object AppSetupLoading : UiEvent()
    /**
     * The list is kept as given, so an empty list still yields an event, and because list equality
     * is order-sensitive, ["a","b"] and ["b","a"] make unequal events.
     */
    data class CyveDexInvalidIds(val invalidPackIds: List<String>) : UiEvent()
    /**
     * Holds both the old and new version of each document; LegalUpdateAccepted has the same four
     * fields, but data class equality also compares the type, so the two never compare equal.
     */
    data class LegalUpdateDisplayed(
        val oldTosVersion: String,
        val newTosVersion: String,
        val oldPnVersion: String,
        val newPnVersion: String
    ) : UiEvent()

    data class LegalUpdateAccepted(
        val oldTosVersion: String,
        val newTosVersion: String,
        val oldPnVersion: String,
        val newPnVersion: String
    ) : UiEvent()

    data class LegalUpdateErrorPopup(val legalErrorCode: String) : UiEvent()
    object LegalUpdateRejected : UiEvent()
    object CreateAvatarsButtonTapped : UiEvent()
    object DreamboothGenerateMoreAvatarsTapped : UiEvent()
    object DreamboothOnboardingDisplayed : UiEvent()
    object DreamboothFlowStarted : UiEvent()
    /**
     * The count is taken as given; the Int type places no bound on it, so zero is accepted.
     */
    data class DreamboothCreateTagAfterPhotoSelectionButtonTapped(val numSelectedImages: Int) :
        UiEvent()

    data class DreamboothSelectedPhotoUploaded(val status: TaskStatus) : UiEvent()
    data class DreamboothTrainingStarted(
        val taskId: SensitiveString,
        val numTrainingPhotos: Int
    ) : UiEvent()

    /**
     * Uses the same SensitiveString taskId as DreamboothTrainingStarted, so a start and its end
     * can be matched by that field.
     */
    data class DreamboothTrainingEnded(val taskId: SensitiveString, val status: TaskStatus) :
        UiEvent()

    data class DreamboothGenerateMoreAvatarsPackStarted(val taskId: SensitiveString) :
        UiEvent()

    /**
     * Ends the pack run begun by DreamboothGenerateMoreAvatarsPackStarted and adds the TaskStatus
     * outcome.
     */
    data class DreamboothGenerateMoreAvatarsPackEnded(
        val taskId: SensitiveString,
        val status: TaskStatus
    ) : UiEvent()

    data class DreamboothAllImagesSavedButtonTapped(val taskId: SensitiveString) : UiEvent()
    data class DreamboothAllImagesSaved(val taskId: SensitiveString) : UiEvent()
    /**
     * packId and collectionId may be null, while prompt and title are always required;
     * DreamboothAvatarShared repeats this exact shape.
     */
    data class DreamboothAvatarSaved(
        val packId: String?,
        val collectionId: SensitiveString?,
        val prompt: String,
        val title: String,
        val location: EntryPoint
    ) : UiEvent()

    data class DreamboothAvatarShared(
        val packId: String?,
        val collectionId: SensitiveString?,
        val prompt: String,
        val title: String,
        val location: EntryPoint
    ) : UiEvent()

    data class DreamboothInferenceStarted(
        val taskId: SensitiveString,
        val packId: String?,
        val collectionId: SensitiveString?,
        val position: EntryPoint
    ) : UiEvent()

    /**
     * Unlike the other Dreambooth end events, status here is a plain Int rather than TaskStatus.
     * The two image lists are nullable, so a null list and an empty list produce unequal events.
     */
    data class DreamboothInferenceEnded(
        val taskId: SensitiveString,
        val packId: String?,
        val collectionId: SensitiveString?,
        val status: Int,
        val imagesPrompt: List<String>?,
        val imagesOrder: List<Int>?,
        val position: EntryPoint
    ) : UiEvent()

    data class ErrorDownloadingImage(val location: EntryPoint) : UiEvent()
    object ErrorRetryTapped : UiEvent()
    object ImageClosed : UiEvent()
    /**
     * taskId is nullable here, unlike the inference events, so an image can be reported without
     * any task.
     */
    data class ImageOpened(
        val taskId: SensitiveString?,
        val packId: String?,
        val collectionId: SensitiveString?,
        val imageIndex: Int,
        val position: EntryPoint
    ) : UiEvent()

    object SketchTabOpened : UiEvent()
    object GeneratingScreenDisplayed : UiEvent()
    /**
     * GenerateButtonTap and GenerateTextButtonTap carry the same three strings; the sketch and
     * image variants below add transformationIntensity, also as a String.
     */
    data class GenerateButtonTap(
        val prompt: String,
        val style: String,
        val aspectRatio: String
    ) : UiEvent()

    data class GenerateTextButtonTap(
        val prompt: String,
        val style: String,
        val aspectRatio: String
    ) : UiEvent()

    data class GenerateSketchButtonTap(
        val prompt: String,
        val style: String,
        val aspectRatio: String,
        val transformationIntensity: String
    ) : UiEvent()

    data class GenerateImageButtonTap(
        val prompt: String,
        val style: String,
        val aspectRatio: String,
        val transformationIntensity: String
    ) : UiEvent()

    /**
     * artworkType is a free String, not an enum, so any value passed is reported unchanged.
     */
    data class GeneratedImagesPageDisplayed(
        val artworkType: String,
        val taskId: SensitiveString,
        val prompt: String,
        val urls: List<String>
    ) : UiEvent()

    /**
     * sectionPosition is null when no section index applies, and 0 is a distinct, valid value.
     */
    data class OpenPackButtonTapped(
        val packId: String,
        val position: EntryPoint,
        val sectionPosition: Int?
    ) : UiEvent()

    /**
     * collectionId is required here even though packId may be null.
     */
    data class SeeAllButtonTapped(val packId: String?, val collectionId: SensitiveString) : UiEvent()
    object SketchScreenDisplayed : UiEvent()
    object SketchGuideDisplayed : UiEvent()
    object Sketch2ImageVideoTutorialDismissed : UiEvent()
    object Sketch2ImageVideoTutorialDisplayed : UiEvent()
    object Sketch2ImageVideoTutorialSkipped : UiEvent()
    data class Sketch2ImageVideoTutorialSituationTapped(
        val situation: String
    ) : UiEvent()

    /**
     * Repeats the situation alongside the subject, so the event alone holds both choices.
     */
    data class Sketch2ImageVideoTutorialSubjectTapped(
        val situation: String,
        val subject: String
    ) : UiEvent()

    data class Sketch2ImageVideoTutorialConvertToArtTapped(
        val prompt: String
    ) : UiEvent()

    object Sketch2ImageVideoTutorialNextTapped : UiEvent()
    object SketchLastStrokeUndone : UiEvent()
    object SketchDrawingStarted : UiEvent()
    object SketchCanvasCleared : UiEvent()
    object SketchToImageGalleryAccessGranted : UiEvent()
    object SketchToImageExitConfirmed : UiEvent()
    data class SketchOnlyOneColorUsedDialogDisplayed(val color: String) : UiEvent()
    object SketchToImageNextClicked : UiEvent()

    data class PostGenEditIconClicked(val taskId: SensitiveString, val prompt: String) : UiEvent()
    data class PostGenEditScreenDisplayed(val taskId: SensitiveString, val prompt: String) :
        UiEvent()

    /**
     * fenbetixType is passed as a String by the caller and is kept as it stands in each
     * post-generation edit event.
     */
    data class PostGenEditToolSelected(
        val fenbetixType: String,
        val taskId: SensitiveString,
        val prompt: String
    ) : UiEvent()

    data class PostGenEditDrawingStarted(
        val fenbetixType: String,
        val taskId: SensitiveString,
        val prompt: String
    ) : UiEvent()

    /**
     * Adds edit_prompt next to the original prompt; the snake_case property name is what the
     * derived toString prints.
     */
    data class PostGenEditDrawingSubmitted(
        val fenbetixType: String,
        val edit_prompt: String,
        val taskId: SensitiveString,
        val prompt: String
    ) : UiEvent()

    data class PostGenEditChangeDiscarded(
        val fenbetixType: String,
        val taskId: SensitiveString,
        val prompt: String
    ) : UiEvent()

    data class PostGenEditChangeApplied(
        val fenbetixType: String,
        val taskId: SensitiveString,
        val prompt: String
    ) : UiEvent()

    data class PostGenEditDiscarded(val taskId: SensitiveString, val prompt: String) : UiEvent()
    /**
     * Carries generationType where the other edit events carry fenbetixType.
     */
    data class PostGenEditSaved(
        val generationType: String,
        val taskId: SensitiveString,
        val prompt: String
    ) : UiEvent()

    object ResultGeneralFeedbackSkipped : UiEvent()
    object ResultFeedbackDisplayed : UiEvent()
    data class ResultGeneralFeedbackSelected(val feedback: String) : UiEvent()
    data class ResultSpecificFeedbackSelected(val feedback: String) : UiEvent()
    data class RegenerateButtonTapped(val taskId: SensitiveString) : UiEvent()
    data class ReloadButtonTap(
        val taskId: SensitiveString,
        val prompt: String,
        val artworkType: String
    ) : UiEvent()

    /**
     * withPrompt defaults to false and artworkType to null. For example, SaveImageButtonTap(null,
     * "p", null, 0, pos) equals the same call with withPrompt = false and artworkType = null
     * written out.
     */
    data class SaveImageButtonTap(
        val taskId: SensitiveString?,
        val packId: String?,
        val collectionId: SensitiveString?,
        val imageIndex: Int,
        val position: EntryPoint,
        val withPrompt: Boolean = false,
        val artworkType: String? = null
    ) : UiEvent()

    data class SaveImageFailed(val position: EntryPoint) : UiEvent()

    data class ResultScreenDisplayed(
        val artworkType: String,
        val taskId: SensitiveString,
        val prompt: String,
        val imageUrls: List<String>
    ) : UiEvent()

    /**
     * Has no withPrompt field, and artworkType has no default, so every caller must pass it, even
     * as null.
     */
    data class SaveSuccess(
        val taskId: SensitiveString?,
        val packId: String?,
        val collectionId: SensitiveString?,
        val imageIndex: Int,
        val position: EntryPoint,
        val artworkType: String?
    ) : UiEvent()

    /**
     * Mirrors SaveImageButtonTap field for field, including both defaults.
     */
    data class ShareImageButtonTap(
        val taskId: SensitiveString?,
        val packId: String?,
        val collectionId: SensitiveString?,
        val imageIndex: Int,
        val position: EntryPoint,
        val withPrompt: Boolean = false,
        val artworkType: String? = null
    ) : UiEvent()

    /**
     * Mirrors SaveSuccess; artworkType must be passed explicitly.
     */
    data class ShareSuccess(
        val taskId: SensitiveString?,
        val packId: String?,
        val collectionId: SensitiveString?,
        val imageIndex: Int,
        val position: EntryPoint,
        val artworkType: String?
    ) : UiEvent()

    /**
     * Unlike the save and share taps, taskId is required and withPrompt has no default.
     */
    data class PublishImageButtonTap(
        val artworkType: String,
        val taskId: SensitiveString,
        val withPrompt: Boolean
    ) : UiEvent()

    object CreatorProfileOpened : UiEvent()
    object PublishSuccess : UiEvent()
    object TrendingTabOpened : UiEvent()
    object UserBlocked : UiEvent()
    object CommunityFeedDisplayed : UiEvent()
    object PublishDialogDismissed : UiEvent()
    data class SuggestedStyleClicked(val style: String) : UiEvent()
    data class AttributeClicked(val attribute: String, val category: String) : UiEvent()
    data class ShowPromptTapped(val taskId: SensitiveString) : UiEvent()
    object FullPromptCopied : UiEvent()
    data class GetVariationsButtonTapped(
        val taskId: SensitiveString,
        val artworkType: String
    ) : UiEvent()

    data class ResubmitSamePromptButtonTapped(
        val taskId: SensitiveString,
        val artworkType: String
    ) : UiEvent()

    object SettingsButtonTapped : UiEvent()
    object SettingsScreenDisplayed : UiEvent()
    /**
     * The page is identified by a ScreenState value, not by an EntryPoint.
     */
    data class SocialMediaPageTapped(val socialMediaPageType: ScreenState) : UiEvent()
    object HelpCenterTapped : UiEvent()
    object ContactSupportClicked : UiEvent()
    object DeleteAccountTapped : UiEvent()
    /**
     * Reports the allowance that was used up as a plain Int.
     */
    data class OutOfDailyFreeGenerations(
        val maxFreeGenerations: Int
    ) : UiEvent()

    /**
     * PaywallDisplayed, PaywallDismissed and PaywallPurchaseTapped share these four fields and
     * differ only by type.
     */
    data class PaywallDisplayed(
        val paywallTrigger: EntryPoint,
        val paywallType: PaywallMode,
        val paywallStyle: Int,
        val availableSubscriptionIdentifiers: List<String>
    ) : UiEvent()

    data class PaywallDismissed(
        val paywallTrigger: EntryPoint,
        val paywallType: PaywallMode,
        val paywallStyle: Int,
        val availableSubscriptionIdentifiers: List<String>
    ) : UiEvent()

    data class PaywallPurchaseTapped(
        val paywallTrigger: EntryPoint,
        val paywallType: PaywallMode,
        val paywallStyle: Int,
        val availableSubscriptionIdentifiers: List<String>
    ) : UiEvent()

    /**
     * Both fields default to CANCEL_SUBSCRIPTION, so PaywallCancelSubscriptionTapped() needs no
     * arguments. It carries no style and no identifier list.
     */
    data class PaywallCancelSubscriptionTapped(
        val paywallTrigger: EntryPoint = EntryPoint.CANCEL_SUBSCRIPTION,
        val paywallType: PaywallMode = PaywallMode.CANCEL_SUBSCRIPTION
    ) : UiEvent()

    /**
     * Adds the chosen subscriptionIdentifier to the list of identifiers that were offered;
     * PaywallPurchaseFail has the same shape.
     */
    data class UserConverted(
        val paywallTrigger: EntryPoint,
        val paywallType: PaywallMode,
        val paywallStyle: Int,
        val subscriptionIdentifier: String,
        val availableSubscriptionIdentifiers: List<String>
    ) : UiEvent()

    data class PaywallPurchaseFail(
        val paywallTrigger: EntryPoint,
        val paywallType: PaywallMode,
        val paywallStyle: Int,
        val subscriptionIdentifier: String,
        val availableSubscriptionIdentifiers: List<String>
    ) : UiEvent()

    /**
     * Restore carries no subscription identifiers at all, only the trigger, type and style.
     */
    data class PaywallRestoreTapped(
        val paywallTrigger: EntryPoint,
        val paywallType: PaywallMode,
        val paywallStyle: Int
    ) : UiEvent()

    /**
     * The route is stored as a plain String.
     */
    data class ScreenshotTaken(val currentRoute: String) : UiEvent()
    object UpdateSecurityProviderSucceeded : UiEvent()
    object UpdateSecurityProviderAttempted : UiEvent()
    /**
     * Same single Boolean as GooglePlayServicesAvailableEvent, but as a separate type, so the two
     * never compare equal.
     */
    data class UpdateSecurityProviderFailed(val isUserResolvable: Boolean) : UiEvent()

    // Screen and button events that carry no data (reported by DreamboothAnalyticsTracker).
    object ClosePackButtonTapped : UiEvent()
    /**
     * Plain objects compare by identity and their toString does not list any fields, so each of
     * these events is told apart only by its type.
     */
    object ExplorePageDisplayed : UiEvent()
    object GetStartedButtonTapped : UiEvent()
    object ImageGenerationPageDisplayed : UiEvent()

    object AccessStorageOsPopupShow : UiEvent()
    object DreamboothGetYourAvatarsButtonTapped : UiEvent()
    object DreamboothPhotoSelectionPageDisplayed : UiEvent()
    object DreamboothCreateTagButtonTapped : UiEvent()
    object ConfirmPublishDialogDisplayed : UiEvent()
    object PublishNotReadyDialogDisplayed : UiEvent()
    object ResultInfoButtonTapped : UiEvent()
    object ResultFeedbackDialogDisplayed : UiEvent()
    object TutorialSkippedButtonTapped : UiEvent()
    object TutorialInteractedWith : UiEvent()
    object OnboardingScreenDisplayed : UiEvent()
    object UseThisPromptTapped : UiEvent()
    object CancelGenerateImage : UiEvent()
    object GalleryCardTapped : UiEvent()
    object PromptBuilderOpened : UiEvent()
    object DrawSketchUploadImageTapped : UiEvent()
    object DrawSketchOpened : UiEvent()
    object DrawSketchDrawingStarted : UiEvent()
    object DrawSketchDone : UiEvent()
    object DrawSketchDismissed : UiEvent()
    /**
     * Start and end of the Sketch2Image video tutorial, both without data, alongside the other
     * tutorial objects above.
     */
    object Sketch2ImageVideoTutorialStartTapped : UiEvent()
    object Sketch2ImageVideoTutorialEndTapped : UiEvent()
}
