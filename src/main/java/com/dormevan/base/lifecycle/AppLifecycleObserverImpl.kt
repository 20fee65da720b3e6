/*
 * Tracks whether the whole app process is started and resumed. It registers itself with the
 * process lifecycle and mirrors lifecycle events into state flows. Nothing is emitted until
 * startObserving has been called and the first matching event has arrived, because the initial
 * null is filtered out. Registration happens once, on the main dispatcher.
 */
package com.dormevan.base.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

class AppLifecycleObserverImpl(
) : AppLifecycleObserver, LifecycleEventObserver {

    private val startedState = MutableStateFlow<Boolean?>(null)
    private val startedFlow: StateFlow<Boolean?> = startedState.asStateFlow()

    private val resumedState = MutableStateFlow<Boolean?>(null)
    /**
     * Emits only Boolean values: the starting null is dropped until the first ON_RESUME or
     * ON_PAUSE arrives.
     */
    val resumedFlow: Flow<Boolean> = resumedState.asStateFlow().filterNotNull()

    /**
     * Guards against adding the observer twice. It is set before the launch, so a second call
     * returns even while registration is still pending.
     */
    private var isObserving = false
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main)

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> {
                startedState.value = true
            }

            Lifecycle.Event.ON_RESUME -> {
                resumedState.value = true
            }

            Lifecycle.Event.ON_PAUSE -> {
                resumedState.value = false
            }

            Lifecycle.Event.ON_STOP -> {
                startedState.value = false
            }

            else -> {
                // ON_CREATE, ON_DESTROY, ON_ANY
            }
        }
    }

    override fun startObserving() {
        if (isObserving) return
        isObserving = true

        // Lifecycle.addObserver must run on the main thread, which is why the scope uses the Main
        // dispatcher.
        scope.launch {
            val lifecycle = ProcessLifecycleOwner.get().lifecycle
            lifecycle.addObserver(this@AppLifecycleObserverImpl)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun observeStarted(): Flow<Boolean> {
        // The initial null is skipped until the first ON_START or ON_STOP arrives.
        return startedFlow.filterNotNull()
    }

}
