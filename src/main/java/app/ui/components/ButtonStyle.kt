package app.ui.components

/**
 * Look of the app's buttons. The default* functions in ButtonStyleKt read the ordinal, so the
 * order of the constants is part of the look: keep it.
 */
enum class ButtonStyle {
    PRIMARY_DEFAULT_WHITE,
    PRIMARY_DEFAULT_BLACK,
    PRIMARY_DEFAULT_ACCENT,
    PRIMARY_OUTLINE_BLACK,
    POPUP_PRIMARY,
    PRIMARY_TRANSPARENT_WHITE,
    PRIMARY_OUTLINE_WHITE,
    PRIMARY_OUTLINE_LIGHT,
    PRIMARY_OUTLINE_LIGHT_DISABLED,
    PRIMARY_SMALL_WHITE_CONTENT_ACCENT,
    PRIMARY_TRANSPARENT_BLACK,
    FULLY_TRANSPARENT,
    POPUP_SECONDARY,
}
