/*
 * Counts how many times each survey type has been displayed and keeps those counts in a key-value
 * store. Each SurveyType maps to its own integer key. Each call to process reads the current count
 * and writes it back one higher, with errors reported through the logger.
 */
package app.hooks

import androidx.datastore.preferences.core.intPreferencesKey
import app.actions.ActionHandler
import app.error.ReminiError
import app.listeners.StateListener
import app.logging2.CompositeLogger
import app.network.ApiService
import app.oracle.OracleClient
import dispatcher.DispatcherProvider
import reporting.onError as writeOn
import reporting.onErrorWithValue as readOn
import base.functional.Result
import store.KeyValueStore
import survey.type.SurveyType

class HooksRepositoryImpl(
  reminiPreferenceDataStore: KeyValueStore,
  private val helper: ApiService,
  logger: CompositeLogger,
  uiPlatform: DispatcherProvider,
  oracleClient: OracleClient
) : ActionHandler {
  private val dataStore: KeyValueStore = reminiPreferenceDataStore
  /**
   * The CompositeLogger is used as the StateListener that receives read and write errors.
   */
  private val stateListener: StateListener = logger
  private val shownPrompts = mutableMapOf<SurveyType, Boolean>()

  companion object {
    // These key names identify the stored counts, so renaming one starts its count again from
    // zero.
    val inAppSurveyCountKey = intPreferencesKey("in_app_survey_displayed_count")
    val womSurveyCountKey = intPreferencesKey("wom_survey_displayed_count")
    val npsSurveyCountKey = intPreferencesKey("nps_survey_displayed_count")
    val satisfactionSurveyCountKey = intPreferencesKey("satisfaction_survey_displayed_count")
    val reviewRequestCountKey = intPreferencesKey("review_request_displayed_count")
  }

  /**
   * An exhaustive when, so adding a SurveyType requires a key here.
   */
  private fun keyFor(type: SurveyType) = when (type) {
    SurveyType.IN_APP_SURVEY -> inAppSurveyCountKey
    SurveyType.WOM_SURVEY -> womSurveyCountKey
    SurveyType.NPS_SURVEY -> npsSurveyCountKey
    SurveyType.SATISFACTION_SURVEY -> satisfactionSurveyCountKey
    SurveyType.REVIEW_REQUEST -> reviewRequestCountKey
  }

  // Marks the in-app survey prompt as shown.
  override fun reset() {
    // This changes only the in-memory map, not any persisted count, and it lasts only as long as
    // this instance.
    shownPrompts[SurveyType.IN_APP_SURVEY] = true
  }

  override suspend fun process(action: SurveyType): Result<ReminiError, Unit> {
    // A missing key counts as 0, so the first call stores 1 and the next stores 2.
    val displayedCount = readOn(ReminiError.Category.HOOK_PROMPT, stateListener) {
      dataStore.get(keyFor(action)) ?: 0
    }

    return when (displayedCount) {
      is Result.Error -> displayedCount
      is Result.Success -> writeOn(ReminiError.Category.HOOK_PROMPT, stateListener) {
        dataStore.put(keyFor(action), displayedCount.value + 1)
      }
    }
  }
}
