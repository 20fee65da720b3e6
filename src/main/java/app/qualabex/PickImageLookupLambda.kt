/*
 * Reads the view model's shared sample image entry at the passed index, then returns null.
 */
package app.qualabex

import com.dormevan.remini.ui.qualabex.QualabexPickImagesViewModel

class PickImageLookupLambda(images: Array<Int>) : (Int) -> Any? {
        override fun invoke(useCounter: Int): Any? {
            val res = QualabexPickImagesViewModel.sampleImages[useCounter]
            return null
        }
    }
