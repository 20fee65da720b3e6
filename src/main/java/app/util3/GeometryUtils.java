package app.util3;

import androidx.compose.ui.geometry.OffsetKt;

/**
 * Compose Offsets in their packed long form for Java callers: x in the high 32 bits and y in the
 * low 32 bits, each as float bits.
 */
public final class GeometryUtils {
    /** Offset.Zero. */
    public static final long ZERO = 0L;
    /** Offset.Unspecified: both coordinates NaN. */
    public static final long UNSPECIFIED = 0x7FC000007FC00000L;

    private GeometryUtils() {
    }

    public static long offset(float x, float y) {
        return OffsetKt.Offset(x, y);
    }

    public static float x(long offset) {
        return Float.intBitsToFloat((int) (offset >> 32));
    }

    public static float y(long offset) {
        return Float.intBitsToFloat((int) offset);
    }

    public static long plus(long first, long second) {
        return offset(x(first) + x(second), y(first) + y(second));
    }

    public static long minus(long first, long second) {
        return offset(x(first) - x(second), y(first) - y(second));
    }

    /** Distance from the origin. */
    public static float distance(long offset) {
        final float x = x(offset);
        final float y = y(offset);
        return (float) Math.sqrt(x * x + y * y);
    }

    /** Offset equality compares the packed values. */
    public static boolean equals(long first, long second) {
        return first == second;
    }
}
