/*
 * Gives ArrayMap its shared zero-length starting arrays and the hash binary search, and holds
 * shared instances. Its suspend entry syncs active asset packs and wraps the outcome through
 * SharedHelpers.wrapErrorResult under the ASSETS category and IO domain. An instance serves as a
 * completion and failure callback, logging failures. It also acts as a flag supplier that returns
 * the configured count as an Int.
 */
package app.assets

import android.content.Context
import app.error.AppError
import app.util2.SharedHelpers
import assetsync.SyncPacksBlock
import base.functional.suspendEither
import common.FlagDefaults
import common.FlagSupplier
import events.CompletionCallback
import flags.FlagsSupplier
import logging.LogHolder
import tasks.FailureListener
import vendor.SelectorHandler
import vendor.SelectorListener

class AssetPackManager : FlagSupplier, FailureListener, CompletionCallback {

    companion object {
        @JvmField
        val EMPTY_INT_ARRAY = IntArray(0)
        @JvmField
        val EMPTY_OBJECT_ARRAY = arrayOfNulls<Any>(0)
        @JvmField
        val DEFAULT_INSTANCE = AssetPackManager()
        @JvmField
        val ALT_INSTANCE = AssetPackManager()
        @JvmField
        val DEFAULT_HANDLER = SelectorHandler(0)
        @JvmField
        val DEFAULT_DISPATCHER = SelectorListener(1)
        /**
         * Searches the first size entries of an ascending array. On a match it returns any one
         * matching index; otherwise it returns inv(lo), which is always negative. Searching 5 in
         * [2,4,6] ends with lo at 2 and returns -3. ushr keeps an overflowing lo + hi from turning
         * negative.
         */
        @JvmStatic
        fun binarySearch(size: Int, value: Int, array: IntArray): Int{
            var lo = 0
            var hi = size - 1
            while(lo <= hi){
                val mid = (lo + hi) ushr 1
                val midVal = array[mid]
                when{
                    midVal < value -> lo = mid + 1
                    midVal > value -> hi = mid - 1
                    else -> return mid
                }
            }
            return lo.inv()
        }

        @JvmStatic
        suspend fun syncActivePacks(
            context: Context,
            firstOption: Int?,
            secondOption: Int?,
            payload: Any?,
            label: String?,
            extras: List<*>
        ) = SharedHelpers.wrapErrorResult(
            suspendEither(SyncPacksBlock(context, firstOption, secondOption, payload, label, extras, null)),
            3,
            AppError.Category.ASSETS,
            AppError.Domain.IO
        )

        /**
         * Lets the companion be called like a function; it passes the options on in swapped
         * parameter order, with no label and empty extras.
         */
        @JvmStatic
        suspend operator fun invoke(context: Context, payload: Any?, firstOption: Int?, secondOption: Int?) =
            syncActivePacks(context, firstOption, secondOption, payload, null, emptyList<Any>())
    }
    override fun onComplete() {}
    override fun onFailure(e: Exception) {
        LogHolder.logger.error(String.format("Could not sync active asset packs. %s", e))
    }
    override fun supply(): Any {
        val flags = FlagDefaults.registeredFlags
        return FlagsSupplier.INSTANCE.get().configuredCount().toInt()
    }
}
