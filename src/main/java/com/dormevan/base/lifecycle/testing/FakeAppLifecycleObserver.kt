/*
 * Test double for AppLifecycleObserver: the started state is a settable flow that begins as true,
 * and startObserving runs a replaceable lambda instead of registering with a lifecycle.
 */
package com.dormevan.base.lifecycle.testing

import com.dormevan.base.lifecycle.AppLifecycleObserver
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class FakeAppLifecycleObserver: AppLifecycleObserver {

    var startedState: MutableStateFlow<Boolean> = MutableStateFlow(true)
    private var resumedState: MutableStateFlow<Boolean> = MutableStateFlow(true)

    var startObservingAction = {}

    override fun startObserving() = startObservingAction()
    override fun observeStarted(): Flow<Boolean> = startedState
}
