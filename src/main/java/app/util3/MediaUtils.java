package app.util3;

/**
 * Small numeric helpers: float pairs packed into one long, and rounded-up integer division.
 */
public final class MediaUtils {
    private MediaUtils() {
    }

    /**
     * Packs first into the high 32 bits and second into the low 32 bits (their float bits), the
     * layout of Compose's Offset and Size.
     */
    public static long packFloats(float first, float second) {
        return (((long) Float.floatToIntBits(first)) << 32) | (((long) Float.floatToIntBits(second)) & 0xFFFFFFFFL);
    }

    /**
     * Integer division rounded toward positive infinity: 61 / 60 gives 2, 60 / 60 gives 1.
     */
    public static int ceilDiv(int dividend, int divisor) {
        int quotient = dividend / divisor;
        if ((dividend % divisor != 0) && ((dividend ^ divisor) >= 0)) {
            quotient++;
        }
        return quotient;
    }
}
