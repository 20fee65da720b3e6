/*
 * A pair with no stored fields: every Pair2 equals any other, hashes to 0 and prints as Pair{null
 * null}.
 */
package app.support;

// Both elements are always null in this build.
public final class Pair2<F, S> {

    @Override
    public final boolean equals(Object obj) {
        // Type arguments are not checked, so a Pair2<A,B> equals a Pair2<C,D>; null and other
        // classes give false.
        if (!(obj instanceof Pair2)) {
            return false;
        }
        return ObjectEquality.equal(null, null) && ObjectEquality.equal(null, null);
    }

    @Override
    public final int hashCode() {
        return 0 ^ 0;
    }

    @Override
    public final String toString() {
        StringBuilder builder = android.support.v4.media.b_2.g("Pair{");
        builder.append((Object) null);
        builder.append(" ");
        builder.append((Object) null);
        builder.append("}");
        return builder.toString();
    }
}
