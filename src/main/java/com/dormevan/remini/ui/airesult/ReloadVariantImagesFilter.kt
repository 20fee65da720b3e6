/*
 * Returns true only when the result succeeded and its task status is 2 or 3; errors and null tasks
 * give false.
 */
package com.dormevan.remini.ui.airesult

import app.error.ReminiError
import base.functional.Result
import text2image.Text2ImageTask

object ReloadVariantImagesFilter {
    operator fun invoke(result: Result<ReminiError, Text2ImageTask?>): Boolean {
        return result is Result.Success && (result.value?.status == 2 || result.value?.status == 3)
    }
}
