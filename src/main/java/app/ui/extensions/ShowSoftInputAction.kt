package app.ui.extensions

import android.view.inputmethod.InputMethodManager
import com.google.android.material.textfield.TextInputEditText
import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref

// Waits briefly so the dialog is shown before focusing the field and opening the keyboard.
suspend fun showSoftInput(
    editText: Ref.ObjectRef<TextInputEditText>,
    inputMethod: InputMethodManager?
) {
    // The delay runs first so focus and keyboard requests land after the dialog is shown.
    delay(500)
    // Without this, requestFocus refuses focus while the device is in touch mode.
    editText.element.isFocusableInTouchMode = true
    editText.element.requestFocus()
    inputMethod?.showSoftInput(editText.element, InputMethodManager.SHOW_IMPLICIT)
}
