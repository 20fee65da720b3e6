/*
 * Five public long fields with no behaviour, each zero until assigned.
 */
package measurement.internal;

public final class TimingCounters {
    public long valueE;

    public long valueA;

    public long valueB;

    public long valueC;

    public long valueD;
}
