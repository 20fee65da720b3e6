/*
 * A real preferences DataStore on a temporary file backs LegalRepositoryImpl, and the test walks
 * one terms version through three states: unmarked, dismissed and cleared.
 */
package legal

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import java.io.File

/** The local record of terms versions already dealt with, which keeps them from being asked again. */
class LegalRepositoryImplTest {

    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun markedTermsVersionIsNotAskedAgainUntilHistoryIsCleared() = runBlocking {
        val source = LegalRepositoryImpl(
            PreferenceDataStoreFactory.create(scope = CoroutineScope(Dispatchers.IO)) {
                File(folder.root, "legal.preferences_pb")
            },
        )
        // A fresh store holds no record, so no version counts as accepted yet.
        assertFalse(source.hasAcceptedTosVersion("2"))

        // Marking the version dismissed is enough for hasAcceptedTosVersion to report true; no
        // separate accept call is made.
        source.markTermsDismissed("2")
        assertTrue(source.hasAcceptedTosVersion("2"))

        // Clearing the history removes the mark, so the same version would be asked again.
        source.clearToSHistory()
        assertFalse(source.hasAcceptedTosVersion("2"))
    }
}
