package navigationimpl

import app.component.AppComponent
import app.config2.ConfigSnapshot
import app.data.LocalDataSource
import app.logging2.CompositeLogger
import app.monetization.impl.MonetizationSettings
import app.review.ReviewFlowPolicy
import app.usecase.NavigateBackUseCase
import app.usecase.NavigateToScreenUseCase
import app.usecase.OpenExternalLinkUseCase
import app.usecase.PopToRootUseCase
import app.usecase.ReplaceScreenUseCase
import app.usecase.RestartAppUseCase
import app.usecase.ShowDialogUseCase
import b1.g_2
import playcore.logging.PlayCoreLogger
import rv.o0_2

internal class NavigationHooks(
  firstDependency: NavigateToScreenUseCase,
  playCoreLogger: PlayCoreLogger,
  secondDependency: PopToRootUseCase,
  thirdDependency: ReplaceScreenUseCase,
  fourthDependency: LocalDataSource,
  monetizationSettings: MonetizationSettings,
  fifthDependency: OpenExternalLinkUseCase,
  sixthDependency: ShowDialogUseCase,
  seventhDependency: NavigateBackUseCase,
  eighthDependency: RestartAppUseCase,
  ninthDependency: AppComponent,
  private val appConfiguration: ConfigSnapshot,
  compositeLogger: CompositeLogger,
  reviewFlowManager: ReviewFlowPolicy,
) {
  /**
   * Only this and appConfiguration are kept as fields; the other arguments are not retained.
   */
  private val reviewFlowManager: ReviewFlowPolicy = reviewFlowManager

  /**
   * Runs g_2.c(o0_2.c) once per instance, during construction, before any member can be reached.
   */
  init {
    g_2.c(o0_2.c)
  }
}
