package app.util3;

import androidx.compose.ui.geometry.SizeKt;

/**
 * Compose Sizes in their packed long form for Java callers: width in the high 32 bits and height
 * in the low 32 bits, each as float bits.
 */
public final class SizeUtils {
    private SizeUtils() {
    }

    public static long size(float width, float height) {
        return SizeKt.Size(width, height);
    }

    public static float width(long size) {
        return Float.intBitsToFloat((int) (size >> 32));
    }

    public static float height(long size) {
        return Float.intBitsToFloat((int) size);
    }
}
