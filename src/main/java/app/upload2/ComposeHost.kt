package app.upload2

import androidx.compose.ui.platform.d1_2
import qualabex.QualabexRepositoryImpl

interface ComposeHost {
    object ComposeHostHelper {
        @JvmStatic
        suspend fun invokeWithCode(composeHost: ComposeHost): Any? {
            return ((composeHost as d1_2).I as QualabexRepositoryImpl)
                .increaseAmountOfDreamboothImagesSaved(amountToIncreaseBy = 1)
        }
    }
}
