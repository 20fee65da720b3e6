package app.galdarel

/**
 * Where a saved or shared image comes from, as the callers of OnImageSavedUseCase and
 * OnImageSharedUseCase give it by [code]: 1 for an avatar, 2 for an image made from an avatar
 * (the result screen opened from the avatars), 3 for any other generated image.
 */
enum class WorkOutputDataManager(val code: Int) {
    AVATAR(1),
    TOOL_AVATAR(2),
    OTHER(3);

    companion object {
        fun fromCode(code: Int): WorkOutputDataManager = entries.first { it.code == code }
    }
}
