package app.qualabex

import base.functional.getOrNull
import com.dormevan.remini.ui.qualabex.QualabexViewModel
import app.texttoimage.repositories.PreferencesRepositoryImpl

internal suspend fun networkTrainingRetryCoroutine(vm: QualabexViewModel) {
    vm.sendAction(QualabexEvent.Loaded)
    // Throws ClassCastException unless the repository is a PreferencesRepositoryImpl.
    val sharedPref = (vm.processingStatusRepository as PreferencesRepositoryImpl)
    // A failed load yields null and so restarts, like a missing id.
    val modelResultId = sharedPref.loadCheckpointTaskId().getOrNull()

    // Without a stored task id there is nothing to retry, so start over.
    if (modelResultId.isNullOrEmpty()) {
        vm.initialize()
    } else {
        vm.setup.saveKey(modelResultId)
    }
}
