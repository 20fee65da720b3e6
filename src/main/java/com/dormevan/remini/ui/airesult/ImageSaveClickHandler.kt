/*
 * Click callback that ignores its string argument and runs SaveImageJob for its fixed image index
 * in the result model's scope.
 */
package com.dormevan.remini.ui.airesult

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ImageSaveClickHandler(private val model: AIResultViewModel, private val index: Int) {
    operator fun invoke(it: String) {
        model.viewModelScope.launch {
            SaveImageJob(model, index).invoke()
        }
    }
}
