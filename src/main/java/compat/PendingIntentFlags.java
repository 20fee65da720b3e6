package compat;

import android.app.PendingIntent;
import android.os.Build;

/**
 * Holds {@link PendingIntent#FLAG_MUTABLE} when running on API 31 or newer, or on an API 30
 * preview build whose codename is a single letter from S to Z; otherwise 0.
 */
public final class PendingIntentFlags {
    public static final int MUTABLE_FLAG;

    static {
        // Stays 0 on older builds, so OR-ing it into flags adds nothing there.
        int mutableFlag = 0;

        boolean isTargetS = Build.VERSION.SDK_INT >= 31;

        // Catches preview builds that still report SDK 30.
        boolean isBuildR_S = Build.VERSION.SDK_INT >= 30 &&
                (Build.VERSION.CODENAME.length() == 1 && Build.VERSION.CODENAME.charAt(0) >= 'S' && Build.VERSION.CODENAME.charAt(0) <= 'Z');

        if (isTargetS || isBuildR_S) {
            mutableFlag = PendingIntent.FLAG_MUTABLE;
        }

        MUTABLE_FLAG = mutableFlag;
    }

}
