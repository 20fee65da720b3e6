/*
 * Joins two callbacks into one that runs first, then second.
 */
package app.sketch2image

 class CombinedCallbackAction(private val first: () -> Unit, private val second: () -> Unit) : () -> Unit {
            override fun invoke() {
                first()
                second()
            }
        }
