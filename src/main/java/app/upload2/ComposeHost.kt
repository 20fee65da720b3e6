package app.upload2

import qualabex.QualabexRepositoryImpl

interface ComposeHost {
    /** Counts one more saved avatar image (the daily cap and the review prompt read the count). */
    suspend fun refreshImage()

    object ComposeHostHelper {
        @JvmStatic
        suspend fun invokeWithCode(composeHost: ComposeHost): Any? {
            return ((composeHost as SavedAvatarImagesCounter).repository as QualabexRepositoryImpl)
                .increaseAmountOfDreamboothImagesSaved(amount = 1)
        }
    }
}
