package billing

/**
 * Adding a constant breaks every exhaustive when-expression over this enum.
 */
enum class PaywallTrigger {
    STANDARD,
    HOME,
    CREATIVITY,
    QUALABEX,
    QUALABEX_PRE_TRAINING,
    QUALABEX_GENERATED_IMAGES_LIMIT,
    QUALABEX_GENERATED_TAGS_LIMIT,
    DREAMBOOTH_GENERATE_AVATAR_PACK,
    AVATAR_PACK_DETAILS,
    APP_SETUP_COMPLETED,
    PHOTO_SELECTED,
    SAVE_CLICKED,
    CANCEL_SUBSCRIPTION,
    ONBOARDING
}
