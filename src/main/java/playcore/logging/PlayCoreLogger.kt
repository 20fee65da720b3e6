/*
 * One class serves three roles through its untyped target. It is a tagged logger when target is a
 * String, a split-directory cleanup listener when target is a SplitFileStorage, and a webview-init
 * callback whose failure path needs a SignalGenerator. Each method casts target to the type it
 * needs, so the constructor chosen must match the methods later called.
 */
package playcore.logging

import ads.internal.AdsFutureCallback
import ads.internal.AdsLogger
import ads.runtime.AdsRuntime
import ads.signals.SdkCoreWebView
import ads.signals.SignalGenerator
import ads.signals.SignalReporting
import android.os.Process
import android.text.TextUtils
import android.util.Log
import android.util.Pair
import app.avatars.AvatarRepository
import java.io.File
import java.util.IllegalFormatException
import java.util.Locale
import playcore.splits.SplitFileStorage
import playcore.tasks.TaskListener

private const val LOG_TAG = "PlayCore"

class PlayCoreLogger(val target: Any) : AdsFutureCallback, TaskListener {
    /**
     * This builds a tag like "UID: [10123]  PID: [4567] Split", which the log methods cast back to
     * String.
     */
    constructor(tag: String) : this(
        "UID: [${Process.myUid()}]  PID: [${Process.myPid()}] $tag" as Any,
    )

    constructor(repository: AvatarRepository) : this(repository as Any)

    constructor() : this(ArrayList<Any?>())

    fun logDebug(formatString: String, vararg args: Any?) {
        // Formatting runs only when the level is loggable, so disabled levels do no string work.
        if (Log.isLoggable(LOG_TAG, Log.DEBUG)) {
            Log.d(LOG_TAG, formatMessage(target as String, formatString, *args))
        }
    }

    fun logError(formatString: String, vararg args: Any?) {
        if (Log.isLoggable(LOG_TAG, Log.ERROR)) {
            Log.e(LOG_TAG, formatMessage(target as String, formatString, *args))
        }
    }

    fun logErrorWithException(exception: Exception, formatString: String, vararg args: Any?) {
        if (Log.isLoggable(LOG_TAG, Log.ERROR)) {
            Log.e(LOG_TAG, formatMessage(target as String, formatString, *args), exception)
        }
    }

    fun logInfo(formatString: String, vararg args: Any?) {
        if (Log.isLoggable(LOG_TAG, Log.INFO)) {
            Log.i(LOG_TAG, formatMessage(target as String, formatString, *args))
        }
    }

    fun logWarning(formatString: String, vararg args: Any?) {
        if (Log.isLoggable(LOG_TAG, Log.WARN)) {
            Log.w(LOG_TAG, formatMessage(target as String, formatString, *args))
        }
    }

    override fun onSuccess(result: Any?) {
        result as SdkCoreWebView
        AdsLogger.log("Initialized webview successfully for SDKCore.")
    }

    // Deletes split directories that are not listed in the result and not at the current version.
    override fun onComplete(result: Any?) {
        // The target must be a SplitFileStorage, and the result must be the list of directory
        // names to keep.
        val storage = target as SplitFileStorage
        @Suppress("UNCHECKED_CAST")
        val keptNames = result as List<Any?>
        val currentVersion = storage.versionProvider.currentVersion()
        @Suppress("UNCHECKED_CAST")
        for (file in storage.listSplitDirectories() as ArrayList<File>) {
            // A directory is kept if its name is listed or its stored version matches the current
            // one. For example, with current version 5, an unlisted directory at version 4 is
            // deleted.
            if (!keptNames.contains(file.name) && SplitFileStorage.readVersion(file, true) != currentVersion) {
                SplitFileStorage.deleteDirectory(file)
            }
        }
    }

    /**
     * Reports the error, then sends an "sgf" signal with the message as sgf_reason through the
     * generator's reporting client, then logs the failure.
     */
    override fun onFailure(error: Throwable) {
        AdsRuntime.instance.exceptionReporter.report(
            "SignalGeneratorImpl.initializeWebViewForSignalCollection",
            error,
        )
        val generator = target as SignalGenerator
        SignalReporting.report(
            generator.reportingClient,
            generator.reportingContext,
            "sgf",
            Pair("sgf_reason", error.message),
        )
        AdsLogger.logFailure("Failed to initialize webview for loading SDKCore. ", error)
    }

    companion object {
        @JvmStatic
        fun formatMessage(tag: String, format: String, vararg args: Any?): String {
            // For example, "id=%d" with 7 gives "id=7". With "x", formatting throws, an error is
            // logged, and the message becomes "id=%d [x]".
            val message = when {
                args.isNotEmpty() -> {
                    try {
                        // Locale.US keeps number formatting independent of the device locale.
                        format.format(Locale.US, *args)
                    } catch (e: IllegalFormatException) {
                        Log.e(LOG_TAG, "Unable to format %s".format(format), e)
                        "$format [${TextUtils.join(", ", args)}]"
                    }
                }
                else -> format
            }
            return "$tag : $message"
        }
    }
}
