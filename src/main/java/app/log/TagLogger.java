/*
 * Logs under tags prefixed with "TRuntime.", checking Log.isLoggable first so messages at disabled
 * levels are never formatted or written.
 */
package app.log;

import android.os.Build;
import android.util.Log;

import app.util3.PlayerCallbacks;

public final class TagLogger {
   public static void logDebug(String tag, String format, Object arg) {
      tag = truncatedTag(tag);
      // Level 3 is Log.DEBUG; String.format runs only when debug is enabled.
      if (Log.isLoggable(tag, 3)) {
         Log.d(tag, String.format(format, arg));
      }

   }

   public static void logError(String tag, String message, Exception error) {
      tag = truncatedTag(tag);
      // Level 6 is Log.ERROR.
      if (Log.isLoggable(tag, 6)) {
         Log.e(tag, message, error);
      }

   }

   public static String truncatedTag(String tag) {
      // Before API 26 log tags may not be longer than 23 characters.
      if (Build.VERSION.SDK_INT < 26) {
         tag = PlayerCallbacks.concat("TRuntime.", tag);
         if (tag.length() > 23) {
            // "TRuntime." uses 9 characters, so only the first 14 characters of the caller's tag
            // survive; for example, "PlaybackControllerService" becomes "TRuntime.PlaybackContro".
            tag = tag.substring(0, 23);
         }

         return tag;
      } else {
         return PlayerCallbacks.concat("TRuntime.", tag);
      }
   }
}
