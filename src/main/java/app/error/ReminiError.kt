/*
 * Bundles a failure's severity, category, domain, cause and text into one immutable value. The
 * secondary constructor builds the text when the caller gives none. Each nested enum carries a
 * lowercase label alongside its constant name.
 */
package app.error

/**
 * Being a data class, equals and hashCode include throwable. Two errors with equal fields but
 * different exception objects therefore normally compare unequal.
 */
data class ReminiError(
    val severity: ErrorSeverity,
    val category: Category,
    val domain: Domain,
    val throwable: Throwable,
    val message: String,
) {
    /**
     * Builds the message from the enums' constant names, not their labels, plus the cause's
     * message. For example, NOT_FOUND, IO and a cause reading "missing" give "Category: NOT_FOUND.
     * Domain: IO. missing". A cause with a null message appends the word null.
     */
    constructor(
        severity: ErrorSeverity,
        category: Category,
        domain: Domain,
        throwable: Throwable,
    ) : this(
        severity,
        category,
        domain,
        throwable,
        message = "Category: $category. Domain: $domain. ${throwable.message}",
    )

    enum class Category(
        val label: String,
    ) {
        // Labels do not always match the constant name: SETUP maps to app_setup, and the integrity
        // token and identity verification entries drop a prefix or suffix.
        DEPRECATED_API("deprecated_api"),
        NOT_FOUND("not_found"),
        UNKNOWN("unknown"),
        SETUP("app_setup"),
        NAVIGATION("navigation"),
        SIGN_IN("sign_in"),
        ASSETS("assets"),
        EMAIL_COLLECTION("email_collection"),
        SETTINGS("settings"),
        IMAGE_MANAGEMENT("image_management"),
        IMAGE_LOADING("image_loading"),
        IMAGE_UPLOADING("image_uploading"),
        VIDEO_MANAGEMENT("video_management"),
        FACE_DETECTION("face_detection"),
        ONBOARDING("onboarding"),
        MIGRATION("migration"),
        MONETIZATION("monetization"),
        NPS_SURVEY("nps_survey"),
        ADS("ads"),
        TRAINING_DATA("training_data"),
        SCREENSHOT_DETECTION("screenshot_detection"),
        RECENTS("recents"),
        AI_COMPARISON("ai_comparison"),
        INTEGRITY("integrity"),
        INTEGRITY_TOKEN_MISSING("token_missing"),
        INTEGRITY_TOKEN_INVALID("token_invalid"),
        IDENTITY_VERIFICATION_EXCEPTION("identity_verification"),
        INVALID_PLATFORM("invalid_platform"),
        REQUEST_VALIDATION("request_validation"),
        TASK_NOT_FOUND("task_not_found"),
        TASK_NOT_STARTED("task_not_started"),
        TASK_SAVING("task_saving"),
        TASK_EXPORT("task_export"),
        ENHANCE_RECHARGE("enhance_recharge"),
        HOOK_PROMPT("hook_prompt"),
        INSUFFICIENT_SAVING_BALANCE("insufficient_saving_balance"),
        TASK_NOT_COMPLETED("task_not_completed"),
        FREE_ENHANCEMENTS("free_enhancements"),
        DAILY_ENHANCEMENTS("daily_enhancements"),
        ENHANCE_FLOW("enhance_flow"),
        USER("user"),
        REPORT_ISSUE("report_issue"),
        LOCAL_FEATURE_FLAGS("local_feature_flags"),
    }

    enum class Domain(
        val label: String,
    ) {
        UNKNOWN("unknown"),
        IO("io"),
        NETWORK("network"),
        INCONSISTENT_STATE("inconsistent_state"),
        TEST("test"),
        CLIENT_ERROR("client_error"),
        SERVER_ERROR("server_error"),
        /**
         * Shares the label integrity with Category.INTEGRITY, so a label alone cannot tell which
         * enum it came from.
         */
        INTEGRITY("integrity"),
        DATA_TO_DOMAIN_CONVERSION("data_to_domain_conversion"),
        DOMAIN_TO_DATA_CONVERSION("domain_to_data_conversion"),
    }
}
