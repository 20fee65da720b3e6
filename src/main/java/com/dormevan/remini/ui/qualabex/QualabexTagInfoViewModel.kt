package com.dormevan.remini.ui.qualabex

import g9.Logger
import he.ServiceLocator
import ke.BaseViewModel
import mg.QualabexTagInfoEvent
import mg.QualabexTagInfoState
import xe.NavigationManager

/**
 * State starts as QualabexTagInfoState.Initial; navigationManager is kept as a public property.
 */
class QualabexTagInfoViewModel(
    val navigationManager: NavigationManager,
    serviceLocator: ServiceLocator,
    logger: Logger
) : BaseViewModel<QualabexTagInfoState, QualabexTagInfoEvent>(QualabexTagInfoState.Initial) {
    override fun onCleared() {
    }
}
