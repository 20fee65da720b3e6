/*
 * Declares the single settings object that a JSON document is decoded into through Moshi, whose
 * Json annotation is imported here under the alias SerializedFieldName. Each constructor parameter
 * is one read-only property, and its annotation names the snake_case JSON key it is read from.
 * Every parameter has a default, so an instance can be built with no arguments at all, and a key
 * absent from the JSON keeps its default. The values cover ads, paywalls and their product ids,
 * enhancement models, daily limits, surveys, video limits and onboarding. They use enums, arrays
 * of LocalizedStringEntity, nested entities and primitive numbers. The class holds no behaviour
 * and no shared mutable state, and needs no call order.
 */
package com.dormevan.remini.ramen.oracle.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json as SerializedFieldName

@Keep
class OracleAppConfigurationEntity(
    @SerializedFieldName(name = "activation_threshold_ad_type_on_enhance")
    val activationThresholdAdTypeOnEnhance: RequestedAdTypeEntity =
        RequestedAdTypeEntity.REWARDED,

    @SerializedFieldName(name = "activation_threshold_ad_type_on_saves")
    val activationThresholdAdTypeOnSaves: RequestedAdTypeEntity =
        RequestedAdTypeEntity.REWARDED,

    @SerializedFieldName(name = "activation_threshold_number_of_enhancements")
    val activationThresholdNumberOfEnhancements: Int = 0,

    @SerializedFieldName(name = "activation_threshold_number_of_saves")
    val activationThresholdNumberOfSaves: Int = 0,

    @SerializedFieldName(name = "additional_feature_enabled")
    val additionalFeatureEnabled: Boolean = true,

    @SerializedFieldName(name = "additional_feature_ai_model")
    val additionalFeatureAiModel: String = "enhance.v1?config=enhance-c",

    @SerializedFieldName(name = "additional_feature_input_image_type")
    val additionalFeatureInputImageType: EnhanceAddOnInputPhotoTypeEntity = EnhanceAddOnInputPhotoTypeEntity.INPUT,

    @SerializedFieldName(name = "additional_feature_name")
    val additionalFeatureName: Array<LocalizedStringEntity> = arrayOf(),

    @SerializedFieldName(name = "additional_feature_monetisation_type")
    val additionalFeatureMonetisationType: AddOnMonetisationTypeEntity = AddOnMonetisationTypeEntity.SUBSCRIPTION,

    @SerializedFieldName(name = "additional_feature_required_face_type")
    val additionalFeatureRequiredFaceType: EnhanceAddOnPhotoFaceTypeEntity = EnhanceAddOnPhotoFaceTypeEntity.ALL,

    @SerializedFieldName(name = "ad_loading_timeout_seconds_on_enhance")
    val adLoadingTimeoutSecondsOnEnhance: Int = 3,

    @SerializedFieldName(name = "ad_loading_timeout_seconds_on_save")
    val adLoadingTimeoutSecondsOnSave: Int = 3,

    @SerializedFieldName(name = "ad_type_banner_enabled")
    val adTypeBannerEnabled: Boolean = false,

    @SerializedFieldName(name = "ad_type_banner_locations")
    val adTypeBannerLocations: Array<String> = arrayOf(),

    @SerializedFieldName(name = "ad_type_priority_on_enhance")
    val adTypePriorityOnEnhance: AdTypeEntity = AdTypeEntity.REWARDED,

    @SerializedFieldName(name = "ad_type_priority_on_save")
    val adTypePriorityOnSave: AdTypeEntity = AdTypeEntity.REWARDED,

    @SerializedFieldName(name = "ai_model_enhance")
    val aiModelEnhance: String = "pantheon/enhance",

    @SerializedFieldName(name = "ai_model_enhance_plus")
    val aiModelEnhancePlus: String = "pantheon/enhance+",

    @SerializedFieldName(name = "ai_comparison_flow_enabled")
    val aiComparisonFlowEnabled: Boolean = false,

    @SerializedFieldName(name = "ai_comparison_models")
    val aiComparisonModels: Array<String> = arrayOf(),

    @SerializedFieldName(name = "ai_comparison_min_days_between_requests")
    val aiComparisonMinDaysBetweenRequests: Int = 20,

    @SerializedFieldName(name = "hooks_enabled")
    val areRemoteHooksEnabled: Boolean = false,

    @SerializedFieldName(name = "thumbnails_enabled")
    val areThumbnailsEnabled: Boolean = true,

    @SerializedFieldName(name = "paywall_web_app_main_subscription_id")
    val bundledWebAndMobilePaywallMainSubscriptionId: String = "com.bigwinepot.nwdn.international.1w_t18_1w",

    @SerializedFieldName(name = "paywall_web_app_no_free_trial_subscription_id")
    val bundledWebAndMobilePaywallNoFreeTrialSubscriptionId: String = "com.bigwinepot.nwdn.international.1w_t18",

    @SerializedFieldName(name = "choice_paywall_first_step_dismiss_cta")
    val choicePaywallFirstStepDismissCta: Array<LocalizedStringEntity> = arrayOf(),

    @SerializedFieldName(name = "choice_paywall_first_step_pro_cta")
    val choicePaywallFirstStepProCta: ChoicePaywallFirstStepProCtaEntity = ChoicePaywallFirstStepProCtaEntity.DURATION_AND_FREE_TERM,

    @SerializedFieldName(name = "choice_paywall_free_option_header")
    val choicePaywallFreeOptionHeader: Array<LocalizedStringEntity> = arrayOf(),

    @SerializedFieldName(name = "choice_paywall_second_step_checkbox_checked")
    val choicePaywallSecondStepCheckboxChecked: Boolean = false,

    @SerializedFieldName(name = "choice_paywall_second_step_cta")
    val choicePaywallSecondStepCta: Array<LocalizedStringEntity> = arrayOf(),

    @SerializedFieldName(name = "comparator_double_tap_zoom")
    val comparatorDoubleTapZoom: Float = 3f,

    @SerializedFieldName(name = "comparator_max_zoom")
    val comparatorMaxZoom: Float = 4f,

    @SerializedFieldName(name = "comparison_paywall_no_free_trial_cta_type")
    val comparisonPaywallNoFreeTrialCta: ComparisonCTAEntity = ComparisonCTAEntity.CONTINUE,

    @SerializedFieldName(name = "comparison_paywall_presentation_style")
    val comparisonPaywallPresentationStyle: PaywallPresentationTypeEntity = PaywallPresentationTypeEntity.FULLSCREEN,

    @SerializedFieldName(name = "comparison_paywall_subscription_ids")
    val comparisonPaywallSubscriptionIds: Array<String> = arrayOf("com.bigwinepot.nwdn.international.1w_t6"),

    @SerializedFieldName(name = "creativity_paywall_type")
    val creativityPaywallType: String = "soft",

    @SerializedFieldName(name = "qualabex_paywall_type")
    val qualabexPaywallType: String = "soft",

    @SerializedFieldName(name = "support_email")
    val customerSupportEmail: String = "support-android@app.example",

    @SerializedFieldName(name = "daily_balance_badge_enabled")
    val dailyBalanceBadgeEnabled: Boolean = false,

    @SerializedFieldName(name = "daily_balance_recharge")
    val dailyBalanceRecharge: Int = 5,

    @SerializedFieldName(name = "limit_type")
    val dailyCreditLimitType: DailyCreditLimitTypeEntity = DailyCreditLimitTypeEntity.SAVE,

    @SerializedFieldName(name = "daily_enhance_recharge")
    val dailyEnhanceRecharge: Int = 5,

    @SerializedFieldName(name = "decreasing_prices_subs_enabled")
    val isDecreasingPricesSubsEnabled: Boolean = false,

    @SerializedFieldName(name = "decreasing_prices_reference_metric")
    val decreasingPricesReferenceMetric: String = "saves",

    @SerializedFieldName(name = "decreasing_prices_set_of_no_free_trial_subs")
    val decreasingPricesSetOfNoFreeTrialSubs: Array<String> = arrayOf(),

    @SerializedFieldName(name = "decreasing_prices_set_of_main_subs")
    val decreasingPricesSetOfMainSubs: Array<String> = arrayOf(),

    @SerializedFieldName(name = "decreasing_prices_subs_threshold")
    val decreasingPricesSubsThreshold: IntArray = intArrayOf(),

    @SerializedFieldName(name = "enhance_button_cta")
    val enhanceButtonCta: EnhanceButtonCtaEntity = EnhanceButtonCtaEntity.ENHANCE,

    @SerializedFieldName(name = "enhance_pro_button_cta_subtitle")
    val enhanceProButtonCtaSubtitle: Array<LocalizedStringEntity> = arrayOf(),

    @SerializedFieldName(name = "enhance_pro_button_cta_title")
    val enhanceProButtonCtaTitle: Array<LocalizedStringEntity> = arrayOf(),

    @SerializedFieldName(name = "enhance_pro_button_pro_button_displayed")
    val enhanceProButtonProButtonDisplayed: Boolean = true,

    @SerializedFieldName(name = "email_collection_body_copy")
    val emailCollectionBody: Array<LocalizedStringEntity> = arrayOf(),

    @SerializedFieldName(name = "email_collection_color_scheme")
    val emailCollectionColorScheme: EmailCollectionColorSchemeEntity = EmailCollectionColorSchemeEntity.DARK_SCHEME,

    @SerializedFieldName(name = "email_collection_cta_copy")
    val emailCollectionCta: Array<LocalizedStringEntity> = arrayOf(),

    @SerializedFieldName(name = "email_collection_dismissibility")
    val emailCollectionDismissScheme: EmailCollectionDismissSchemeEntity = EmailCollectionDismissSchemeEntity.ICON,

    @SerializedFieldName(name = "email_collection_enabled")
    val emailCollectionEnabled: Boolean = false,

    @SerializedFieldName(name = "email_collection_position")
    val emailCollectionPosition: EmailCollectionPositionEntity = EmailCollectionPositionEntity.AFTER_ONBOARDING,

    @SerializedFieldName(name = "email_collection_title_copy")
    val emailCollectionTitle: Array<LocalizedStringEntity> = arrayOf(),

    @SerializedFieldName(name = "enhance_confirmation_popup_style")
    val enhanceConfirmationPopupStyle: EnhanceConfirmationPopupStyleEntity = EnhanceConfirmationPopupStyleEntity.ENHANCE_AT_TOP,

    @SerializedFieldName(name = "enhance_limit_cta_title_copy")
    val enhanceLimitCTATitle: Array<LocalizedStringEntity> = arrayOf(),

    @SerializedFieldName(name = "enhance_limit_cta_subtitle_copy")
    val enhanceLimitCTASubtitle: Array<LocalizedStringEntity> = arrayOf(),

    @SerializedFieldName(name = "enhancement_supported_image_extensions")
    val enhancementSupportedImageExtensions: Array<String> = arrayOf("jpg", "jpeg", "png", "webp"),

    @SerializedFieldName(name = "enhance_plus_experience_type")
    val enhancePlusExperienceType: EnhancePlusExperienceTypeEntity = EnhancePlusExperienceTypeEntity.SPLIT,

    @SerializedFieldName(name = "explore_home_content")
    val exploreHomeContent: String = "{}",

    @SerializedFieldName(name = "force_creativity_paywall_display")
    val forceCreativityPaywallDisplay: Boolean = true,

    @SerializedFieldName(name = "generate_avatars_pack_enabled")
    val generateAvatarsPackEnabled: Boolean = false,

    @SerializedFieldName(name = "generate_avatars_pack_paywall_style")
    val generateAvatarsPaywallStyle: String = "consumable_v2",

    @SerializedFieldName(name = "generate_avatars_pack_paywall_kind")
    val generateAvatarsPaywallType: String = "hard",

    @SerializedFieldName(name = "generate_avatars_pack_paywall_main_product_id")
    val generateCyveDexPaywallMainProductId: String = "com.dormevan.dawn.ai.t10_generate",

    @SerializedFieldName(name = "number_of_free_enhancements")
    val freeEnhancements: Int = 0,

    @SerializedFieldName(name = "inverted_checkbox_free_trial_CTA")
    val invertedCheckboxFreeTrialCTA: Array<LocalizedStringEntity> = arrayOf(),

    @SerializedFieldName(name = "inverted_checkbox_free_trial_disabled_subtitle")
    val invertedCheckboxFreeTrialDisabledSubtitle: Array<LocalizedStringEntity> = arrayOf(),

    @SerializedFieldName(name = "inverted_checkbox_free_trial_disabled_title")
    val invertedCheckboxFreeTrialDisabledTitle: Array<LocalizedStringEntity> = arrayOf(),

    @SerializedFieldName(name = "inverted_checkbox_free_trial_enabled_copy")
    val invertedCheckboxFreeTrialEnabledCopy: Array<LocalizedStringEntity> = arrayOf(),

    @SerializedFieldName(name = "inverted_checkbox_main_copy")
    val invertedCheckboxMainCopy: Array<LocalizedStringEntity> = arrayOf(),

    @SerializedFieldName(name = "inverted_checkbox_main_media_v2")
    val invertedCheckboxMainMedia: String = "none",

    @SerializedFieldName(name = "inverted_checkbox_free_trial_product_id")
    val invertedCheckboxPaywallFreeTrialSubscriptionId: String = "com.dormevan.dawn.ai.1w_t8_3d",

    @SerializedFieldName(name = "inverted_checkbox_no_free_trial_product_id")
    val invertedCheckboxPaywallNoFreeTrialSubscriptionId: String = "com.dormevan.dawn.ai.1w_t8",

    @SerializedFieldName(name = "ai_art_section_visible")
    val isAiArtSectionVisible: Boolean = false,

    @SerializedFieldName(name = "training_data_consent_enabled")
    val isAskTrainingDataEnabled: Boolean = true,

    @SerializedFieldName(name = "paywall_web_app_is_checkbox_initially_enabled")
    val isBundledWebAndMobilePaywallCheckboxInitiallyEnabled: Boolean = true,

    @SerializedFieldName(name = "comparator_downscaling_enabled")
    val isComparatorDownscalingEnabled: Boolean = true,

    @SerializedFieldName(name = "dreambooth_retrain_visible")
    val isDreamboothRetrainVisible: Boolean = false,

    @SerializedFieldName(name = "dreambooth_textbox_visible")
    val isDreamboothTextboxVisible: Boolean = false,

    @SerializedFieldName(name = "replace_button_visible")
    val isReplaceButtonVisible: Boolean = false,

    @SerializedFieldName(name = "support_in_settings_visible")
    val isCustomerSupportTabVisibleInSettings: Boolean = true,

    @SerializedFieldName(name = "is_task_id_hash_disabled")
    val isTaskIdHashDisabled: Boolean = false,

    @SerializedFieldName(name = "video_enhance_banner_enabled")
    val isVideoEnhanceBannerEnabled: Boolean = true,

    @SerializedFieldName(name = "video_enhance_discovery_banner_enabled")
    val isVideoEnhanceDiscoveryBannerEnabled: Boolean = true,

    @SerializedFieldName(name = "max_daily_free_generations")
    val maxDailyFreeGenerations: Int = 5,

    @SerializedFieldName(name = "max_daily_free_dreambooth_image_generations")
    val maxDailyFreeDreamboothImageGenerations: Int = 10,

    @SerializedFieldName(name = "max_daily_premium_dreambooth_image_generations")
    val maxDailyPremiumDreamboothImageGenerations: Int = 50,

    @SerializedFieldName(name = "max_daily_free_dreambooth_tag_generations")
    val maxDailyFreeDreamboothTagGenerations: Int = 3,

    @SerializedFieldName(name = "max_daily_premium_dreambooth_tag_generations")
    val maxDailyPremiumDreamboothTagGenerations: Int = 5,

    @SerializedFieldName(name = "nps_survey_condition")
    val npsSurveyConditions: NPSSurveyConditionsEntity = NPSSurveyConditionsEntity(null, null),

    @SerializedFieldName(name = "onboarding_cards")
    val onboardingCards: Array<OnboardingCardEntity> = arrayOf(),

    @SerializedFieldName(name = "onboarding_intro_card_copy")
    val onboardingIntroCardCopy: Array<LocalizedStringEntity> = arrayOf(),

    @SerializedFieldName(name = "onboarding_paywall_enabled")
    val onboardingPaywallEnabled: Boolean = true,

    @SerializedFieldName(name = "qualabex_paywall_enabled")
    val qualabexPaywallEnabled: Boolean = true,

    @SerializedFieldName(name = "onboarding_paywall_style")
    val onboardingPaywallStyle: String = "single_option",

    @SerializedFieldName(name = "onboarding_paywall_kind")
    val onboardingPaywallType: String = "soft",

    @SerializedFieldName(name = "onboarding_inverted_checkbox_free_trial_product_id")
    val onboardingInvertedCheckboxPaywallFreeTrialSubscriptionId: String = "com.dormevan.dawn.ai.1w_t8_3d",

    @SerializedFieldName(name = "onboarding_inverted_checkbox_no_free_trial_product_id")
    val onboardingInvertedCheckboxPaywallNoFreeTrialSubscriptionId: String = "com.dormevan.dawn.ai.1w_t8",

    @SerializedFieldName(name = "onboarding_main_product_id")
    val onboardingPaywallMainSubscriptionId: String = "com.dormevan.dawn.ai.1w_t8",

    @SerializedFieldName(name = "paywall_style")
    val paywallStyle: String = "single_option",

    @SerializedFieldName(name = "backend_polling_timing")
    val pollingConfiguration: PollingConfigurationEntity = PollingConfigurationEntity(3.toFloat(), 2.toFloat()),

    @SerializedFieldName(name = "pre_training_paywall_style")
    val preTrainingPaywallStyle: String = "single_option",

    @SerializedFieldName(name = "pre_training_paywall_kind")
    val preTrainingPaywallType: String = "disabled",

    @SerializedFieldName(name = "pre_training_inverted_checkbox_free_trial_product_id")
    val preTrainingInvertedCheckboxPaywallFreeTrialSubscriptionId: String = "com.dormevan.dawn.ai.1w_t8_3d",

    @SerializedFieldName(name = "pre_training_inverted_checkbox_no_free_trial_product_id")
    val preTrainingInvertedCheckboxPaywallNoFreeTrialSubscriptionId: String = "com.dormevan.dawn.ai.1w_t8",

    @SerializedFieldName(name = "pre_training_main_product_id")
    val preTrainingPaywallMainSubscriptionId: String = "com.dormevan.dawn.ai.1w_t8",

    @SerializedFieldName(name = "prompted_paywall_enabled")
    val promptedPaywallEnabled: Boolean = false,

    @SerializedFieldName(name = "prompted_paywall_frequency")
    val promptedPaywallFrequency: Int = 0,

    @SerializedFieldName(name = "prompted_paywall_main_subscription_id")
    val promptedPaywallMainSubscriptionId: String = "com.bigwinepot.nwdn.international.1w_t4_1w",

    @SerializedFieldName(name = "prompted_paywall_no_free_trial_subscription_id")
    val promptedPaywallNoFreeTrialSubscriptionId: String = "com.bigwinepot.nwdn.international.1w_t4",

    @SerializedFieldName(name = "prompted_paywall_position")
    val promptedPaywallPosition: String = "app_setup_completed",

    @SerializedFieldName(name = "prompted_paywall_starting_session")
    val promptedPaywallStartingSession: Int = 2,

    @SerializedFieldName(name = "prompted_paywall_type")
    val promptedPaywallType: String = "inverted_checkbox",

    @SerializedFieldName(name = "post_processing_satisfaction_survey_chance")
    val postProcessingSatisfactionSurveyChance: Float = 0.5f,

    @SerializedFieldName(name = "recents_enabled")
    val isRecentsEnabled: Boolean = true,

    @SerializedFieldName(name = "recents_image_expiration_time")
    val recentsImageExpirationTimeDays: Int = 14,

    @SerializedFieldName(name = "hook_request_timeout_seconds")
    val remoteHookRequestTimeoutSeconds: Double = 3.0,

    @SerializedFieldName(name = "report_issue_flow_enhancement_count")
    val reportIssueFlowEnhancementCount: Int = 3,

    @SerializedFieldName(name = "results_edit_image_title")
    val resultEditImageTitle: String = "Retouch",

    @SerializedFieldName(name = "results_get_variations_title")
    val resultGetVariationsTitle: String = "Get variations of this image",

    @SerializedFieldName(name = "results_resubmit_prompt_title")
    val resultResubmitPromptTitle: String = "Resubmit same prompt",

    @SerializedFieldName(name = "results_use_as_reference_title")
    val resultUseAsReferenceImageTitle: String = "Generate From This Image",

    @SerializedFieldName(name = "review_filtering_enabled")
    val reviewFilteringEnabled: Boolean = true,

    @SerializedFieldName(name = "review_filtering_min_rating")
    val reviewFilteringMinRating: Int = 4,

    @SerializedFieldName(name = "review_flow_saves")
    val reviewFlowSaves: Int = 15,

    @SerializedFieldName(name = "review_show_native_prompt_chance")
    val reviewShowNativePromptChance: Float = 0.5f,

    @SerializedFieldName(name = "screen_capture_enabled")
    val screenCaptureEnabled: Boolean = false,

    @SerializedFieldName(name = "secondary_ad_type_on_enhance")
    val secondaryAdTypeOnEnhance: RequestedAdTypeEntity = RequestedAdTypeEntity.NONE,

    @SerializedFieldName(name = "secondary_ad_type_on_enhance_frequency")
    val secondaryAdTypeOnEnhanceFrequency: Int = 0,

    @SerializedFieldName(name = "secondary_ad_type_on_save")
    val secondaryAdTypeOnSave: RequestedAdTypeEntity = RequestedAdTypeEntity.NONE,

    @SerializedFieldName(name = "secondary_ad_type_on_save_frequency")
    val secondaryAdTypeOnSaveFrequency: Int = 0,

    @SerializedFieldName(name = "settings_download_on_foreground_interval_millis")
    val settingsDownloadOnForegroundIntervalMillis: Int = 1000 * 60 * 10,

    @SerializedFieldName(name = "paywall_web_app_mobile_only_sub_displayed")
    val shouldDisplayTheMobileOnlySubscriptionInBundledWebAndMobilePaywall: Boolean = false,

    @SerializedFieldName(name = "soft_paywall_features")
    val softPaywallFeatures: Array<String> = arrayOf(),

    @SerializedFieldName(name = "items_shown_in_benefits_paywall")
    val invertedCheckBoxWithBenefitsPaywallFeatures: Array<String> = arrayOf(),

    @SerializedFieldName(name = "standard_paywall_main_consumable_id")
    val standardPaywallMainConsumableId: String = "com.dormevan.dawn.ai.t3_generate",

    @SerializedFieldName(name = "standard_paywall_main_subscription_id")
    val standardPaywallMainSubscriptionId: String = "com.dormevan.dawn.ai.1w_t5_3d",

    @SerializedFieldName(name = "paywall_no_free_trial_subscription_id")
    val standardPaywallNoFreeTrialSubscriptionId: String = "com.dormevan.dawn.ai.1w_t5_3d",

    @SerializedFieldName(name = "standard_paywall_type")
    val standardPaywallType: String = "soft",

    @SerializedFieldName(name = "suggested_tab_enabled")
    val suggestedTabEnabled: Boolean = true,

    @SerializedFieldName(name = "training_data_consent_enhancement_count")
    val trainingDataEnhancementCount: Int = 5,

    @SerializedFieldName(name = "treat_ad_error_as_success")
    val treatAdErrorAsSuccess: Boolean = false,

    @SerializedFieldName(name = "trial_reminder_paywall_cta")
    val trialReminderPaywallCta: TrialReminderPaywallCtaEntity = TrialReminderPaywallCtaEntity.FREE_TRIAL,

    @SerializedFieldName(name = "__identity__")
    val userIdentity: UserIdentityEntity = UserIdentityEntity(""),

    @SerializedFieldName(name = "video_enhance_discovery_banner_enhancement_count")
    val videoEnhanceDiscoveryBannerEnhancementCount: Int = 2,

    @SerializedFieldName(name = "video_enhance_enabled")
    val videoEnhanceEnabled: Boolean = false,

    @SerializedFieldName(name = "video_length_limit_seconds")
    val videoLengthLimitSeconds: Int = 60,

    @SerializedFieldName(name = "video_size_limit_mb")
    val videoSizeLimitMb: Int = 60,

    @SerializedFieldName(name = "week_video_length_limit_seconds")
    val weekVideoLengthLimitSeconds: Int = 1500,

    @SerializedFieldName(name = "week_video_size_limit_mb")
    val weekVideoSizeLimitMb: Int = 1500,

    @SerializedFieldName(name = "photo_type_selection_enabled")
    val photoTypeSelectionEnabled: Boolean = false,

    @SerializedFieldName(name = "photo_type_title_copy")
    val photoTypeTitleCopy: Array<LocalizedStringEntity> = arrayOf(),

    @SerializedFieldName(name = "photo_type_face_enhance_copy")
    val photoTypeFaceEnhanceCopy: Array<LocalizedStringEntity> = arrayOf(),

    @SerializedFieldName(name = "photo_type_environment_enhance_copy")
    val photoTypeEnvironmentEnhanceCopy: Array<LocalizedStringEntity> = arrayOf(),

    @SerializedFieldName(name = "photo_type_full_enhance_copy")
    val photoTypeFullEnhanceCopy: Array<LocalizedStringEntity> = arrayOf(),

    @SerializedFieldName(name = "photo_type_face_enhance_ai_models")
    val photoTypeFaceEnhanceAiModels: Array<String> = arrayOf(
        "enhance.v1?config=enhance-a",
        "enhance.v1?config=enhance-b",
        "enhance.v1?config=enhance-c",
    ),

    @SerializedFieldName(name = "photo_type_environment_enhance_ai_models")
    val photoTypeEnvironmentEnhanceAiModels: Array<String> = arrayOf(
        "enhance.v1?config=enhance-a",
        "enhance.v1?config=enhance-b",
        "enhance.v1?config=enhance-c",
    ),

    @SerializedFieldName(name = "photo_type_full_enhance_ai_models")
    val photoTypeFullEnhanceAiModels: Array<String> = arrayOf(
        "enhance.v1?config=enhance-a",
        "enhance.v1?config=enhance-b",
        "enhance.v1?config=enhance-c",
    ),

    @SerializedFieldName(name = "ai_models_enhance")
    val aiModelsEnhance: Array<String> = arrayOf(
        "enhance.v1?config=enhance-a",
        "enhance.v1?config=enhance-b",
        "enhance.v1?config=enhance-c",
    ),

    @SerializedFieldName(name = "dreambooth_number_of_previewed_images")
    val dreamboothNumberOfPreviewedImages: Int = 100,

    @SerializedFieldName(name = "__min_required_build_version__")
    val minRequiredBuildVersion: String = "3"

)
