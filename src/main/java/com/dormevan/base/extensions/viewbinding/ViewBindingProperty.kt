/*
 * Abstract base for binding properties, holding one main-looper Handler shared by every instance
 * and an inner lifecycle observer hooked to the owner's onDestroy.
 */
package com.dormevan.base.extensions.viewbinding

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

internal abstract class ViewBindingProperty<in R : Any, T> {

    companion object {
        private val mainHandler = Handler(Looper.getMainLooper())
    }

    inner class ClearOnDestroyLifecycleObserver : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            throw NullPointerException()
        }
    }
}
