package app.upload2

import repository.RemoteApi

/**
 * The [ComposeHost] OnImageSavedUseCase and OnImageSharedUseCase are built with
 * (ViewModelCImpl's `d1_2` over the qualabex repository): each saved or shared avatar image adds
 * one to the repository's count of saved Dreambooth images.
 */
class SavedAvatarImagesCounter(val repository: RemoteApi) : ComposeHost {
    override suspend fun refreshImage() {
        ComposeHost.ComposeHostHelper.invokeWithCode(this)
    }
}
