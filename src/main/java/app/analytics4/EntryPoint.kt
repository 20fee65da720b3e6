/*
 * Enumerates the entry points, each paired with a lowercase snake_case string kept in value.
 * Several strings do not match their constant names. BANNER_PACK holds "banner", SETTINGS holds
 * "app_settings", REMOVE_WATERMARK holds "on_remove_watermark" and CREATIVITY holds
 * "creativity_tab". Code that matches stored strings must compare against value, not the enum
 * name. Each string appears only once, so a value identifies a single constant.
 */
package app.analytics4

enum class EntryPoint(
    val value: String,
) {
    AFTER_INFERENCE("after_inference"),
    AI_ART("ai_art"),
    APP_SETUP_COMPLETE("app_setup_complete"),
    BANNER_PACK("banner"),
    CANCEL_SUBSCRIPTION("cancel_subscription"),
    CREATIVITY("creativity_tab"),
    DREAMBOOTH_AFTER_TRAINING("after_training"),
    DREAMBOOTH_GALLERY("gallery"),
    DREAMBOOTH_MODAL("modal"),
    DREAMBOOTH_TEXTBOX("textbox"),
    DREAMBOOTH_YOUR_AVATAR("your_avatar"),
    DREAMBOOTH_YOUR_AVATAR_MORE_IMAGES("your_avatar_more_images"),
    GENERATION_LIMIT_POPUP("generation_limit_popup"),
    HOME("home"),
    LANDING("landing"),
    LEGAL_SCREEN("legal_screen"),
    ONBOARDING("onboarding"),
    PAYWALL("paywall"),
    PHOTO_SELECTED("photo_selected"),
    POST_PROCESSING("post_processing"),
    REMOVE_WATERMARK("on_remove_watermark"),
    RESULT_SCREEN("result_screen"),
    SATISFACTION_SURVEY("satisfaction_survey"),
    SAVING_DEFAULT("saving_default"),
    SECTION_PACK("section"),
    SETTINGS("app_settings"),
    UNKNOWN("unknown"),
    QUALABEX("qualabex_tab"),
    QUALABEX_COMPLETED_TRAINING_AVATARS_MODAL("qualabex_completed_training_avatars_modal"),
    QUALABEX_GENERATED_FOR_YOU_AVATARS_GALLERY_SECTION("qualabex_generated_for_you_avatars_gallery_section"),
    QUALABEX_PRE_TRAINING("qualabex_pre_training"),
    QUALABEX_IMAGE_GENERATION_LIMIT_POPUP("qualabex_image_generation_limit_popup"),
    QUALABEX_TAG_GENERATION_LIMIT_POPUP("qualabex_tag_generation_limit_popup"),
    DREAMBOOTH_GENERATE_AVATAR_PACK("dreambooth_generate_avatar_pack"),
    AVATAR_PACK_DETAILS("avatar_pack_details"),
}
