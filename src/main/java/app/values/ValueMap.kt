/*
 * Holds string-keyed values that can be nested and merged. Equality, hashing and text are all
 * based on the entries.
 */
package app.values

class ValueMap {
    internal val entries = mutableMapOf<String, Any>()

    /**
     * Neither operand is changed. On a duplicate key the right side wins, so {x=1} + {x=2} gives
     * {x=2}.
     */
    operator fun plus(second: ValueMap): ValueMap {
        val new = ValueMap()
        new.entries += entries
        new.entries += second.entries
        return new
    }

    fun putNumber(value: Number, key: String) {
        entries[key] = value
    }

    fun put(key: String, value: Any) {
        entries[key] = value
    }

    fun putString(key: String, value: String) {
        entries[key] = value
    }

    fun putMap(key: String, value: ValueMap) {
        // The nested ValueMap's own entries map is stored by reference. Later puts into that
        // ValueMap are therefore visible here, and equality compares the nested maps.
        entries[key] = value.entries
    }

    override fun equals(other: Any?): Boolean {
        if (other is ValueMap) {
            return entries == other.entries
        }
        return super.equals(other)
    }

    override fun hashCode(): Int {
        return entries.hashCode()
    }

    override fun toString(): String {
        return entries.toString()
    }
}
