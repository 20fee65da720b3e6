package com.dormevan.base.lifecycle

import kotlinx.coroutines.flow.Flow

/** Watches whether the app process is started (in the foreground). */
interface AppLifecycleObserver {
    fun startObserving()
    fun observeStarted(): Flow<Boolean>
}
