/*
 * Suspending extension that forwards its arguments to saveImageInGallery by name.
 */
package app.airesult

import base.functional.Result

suspend fun AIResultViewModel.saveImageInGalleryCoroutine(
    result: Result,
    onResult: (String) -> Unit,
    imageUrl: String,
) {
    saveImageInGallery(onResult = onResult, imageUrl = imageUrl, result = result)
}
