package app.ui.components

import androidx.lifecycle.LifecycleEventObserver

/** A lifecycle observer that a composable registers and removes again on dispose. */
interface LifecycleStateObserver : LifecycleEventObserver
