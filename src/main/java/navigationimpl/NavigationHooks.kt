package navigationimpl

import app.config2.ConfigSnapshot
import app.logging2.CompositeLogger
import app.review.ReviewFlowPolicy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * The hook handlers AppComponent (case 7) builds for the navigator; the first eleven are taken as
 * they come, since none is kept.
 */
internal class NavigationHooks(
  firstDependency: Any,
  playCoreLogger: Any,
  secondDependency: Any,
  thirdDependency: Any,
  fourthDependency: Any,
  monetizationSettings: Any,
  fifthDependency: Any,
  sixthDependency: Any,
  seventhDependency: Any,
  eighthDependency: Any,
  ninthDependency: Any,
  private val appConfiguration: ConfigSnapshot,
  compositeLogger: CompositeLogger,
  reviewFlowManager: ReviewFlowPolicy,
) {
  /**
   * Only this and appConfiguration are kept as fields; the other arguments are not retained.
   */
  private val reviewFlowManager: ReviewFlowPolicy = reviewFlowManager

  /**
   * Runs CoroutineScope(Dispatchers.IO) once per instance, during construction, before any member
   * can be reached.
   */
  init {
    CoroutineScope(Dispatchers.IO)
  }
}
