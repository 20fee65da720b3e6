/*
 * Keeps key-value pairs in two parallel arrays: hashes holds each key's hash in ascending order,
 * and array holds the matching key at slot 2i and its value at 2i+1. Lookups binary-search hashes
 * through AssetPackManager.binarySearch, then walk the run of equal hashes to find the exact key.
 * put shifts later entries one slot right so the order holds. A null key is stored under hash 0.
 * equals, hashCode and toString walk the first size pairs directly.
 */
package app.assets

import java.util.ConcurrentModificationException

class ArrayMap<K, V> @JvmOverloads constructor(initialCapacity: Int = 0) {
    /**
     * Number of stored entries; only the first size slots of hashes and the first 2*size slots of
     * array are live.
     */
    @JvmField
    var size: Int = 0
    /**
     * Starts as the shared empty array, so the first put grows storage to 4 slots.
     */
    @JvmField
    var hashes = AssetPackManager.EMPTY_INT_ARRAY
    /**
     * Interleaved key and value slots, twice the length of hashes once storage has grown.
     */
    @JvmField
    var array = AssetPackManager.EMPTY_OBJECT_ARRAY

    /**
     * Returns null both when the key is absent and when it maps to null; indexOfKey or indexOfNull
     * tells the two cases apart.
     */
    @Suppress("UNCHECKED_CAST")
    fun get2(key: K?)
        = (if(key == null) indexOfNull() else indexOfKey(key.hashCode(), key)).let{index->
            if(index >= 0) array[(index shl 1) + 1] as V? else null
        }

    /**
     * Returns the key's index or, when absent, the complement of where it belongs. With hashes
     * [3,5,5,9] and an absent key of hash 5, the forward scan stops at end 3, so the result is
     * inv(3) = -4 and put inserts after the run of equal hashes.
     */
    fun indexOfKey(hash: Int, key: Any): Int{
        val n = size
        if(n == 0) return -1
        var index = AssetPackManager.binarySearch(n, hash, hashes)
        // A negative search result is already the complement of the insertion point and is passed
        // through unchanged.
        if(index < 0 || key == array[index shl 1])return index
        var end = index + 1
        while(end < n && hashes[end] == hash){if(key == array[end shl 1]) return end else end++ }
        var i = index - 1
        // binarySearch may land anywhere inside a run of equal hashes, so both directions are
        // scanned.
        while(i >= 0 && hashes[i] == hash){if(key == array[i shl 1]) return i else i--}
        return end.inv()
    }
    /**
     * Same search as indexOfKey but for the null key, which shares hash 0 with any non-null keys
     * whose hashCode is 0.
     */
    fun indexOfNull(): Int{
        val n = size
        if(n == 0) return -1
        var index = AssetPackManager.binarySearch(n, 0, hashes)
        if(index < 0 || array[index shl 1] == null) return index
        var end = index + 1
        while(end < n && hashes[end] == 0){if(array[end shl 1] == null) return end else end++}
        var i = index - 1
        while(i >= 0 && hashes[i] == 0){if(array[i shl 1] == null) return i else i--}
        return end.inv()
    }

    /**
     * Returns the replaced value, or null when a new entry was added.
     */
    @Suppress("UNCHECKED_CAST")
    fun put(key: K, value: V): V?{
        val oSize = size
        val hash: Int
        val index: Int
        if(key == null){
            hash = 0
            index = indexOfNull()
        }else{
            hash = key.hashCode()
            index = indexOfKey(hash, key)
        }

        if(index >= 0){
            val valueIndex = (index shl 1) + 1
            val old = array[valueIndex]
            array[valueIndex] = value
            return old as V?
        }
        val indexToAdd = index.inv()

        // Grows only when full: 0 to 3 entries go to 4 slots, 4 to 7 go to 8, and 8 or more grow
        // by half, so 8 becomes 12.
        if(oSize >= hashes.size){
            val n = if(oSize >= 8){
                oSize + (oSize shr 1)
            }else if(oSize >= 4){
                8
            }else{
                4
            }
            hashes = hashes.copyOf(n)
            array = array.copyOf(n shl 1)
            // Throws if size no longer matches the count read on entry.
            if(oSize != size){
                throw ConcurrentModificationException()
            }
        }

        // Shifts the tail one slot right, in hashes and in pairs of array, to open the insertion
        // slot.
        if(indexToAdd < oSize){
            hashes.copyInto(
                destination = hashes,
                destinationOffset = indexToAdd + 1,
                startIndex = indexToAdd,
                endIndex = oSize
            )
            array.copyInto(
                destination = array,
                destinationOffset = (indexToAdd + 1) shl 1,
                startIndex = indexToAdd shl 1,
                endIndex = size shl 1
            )
        }

        // Checks again before writing that size is unchanged and the slot lies inside storage.
        if(oSize != size || indexToAdd >= hashes.size){
            throw ConcurrentModificationException()
        }

        hashes[indexToAdd] = hash
        array[indexToAdd shl 1] = key
        array[(indexToAdd shl 1) + 1] = value
        size++
        return null
    }

    /**
     * Equal when the other map has the same size and holds every own entry. A null value matches
     * only when the other map really holds the key, not when the key is missing. A
     * NullPointerException or ClassCastException during comparison gives false.
     */
    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        try {
            if(other is ArrayMap<*, *>) {
                if(size != other.size) return false
                @Suppress("UNCHECKED_CAST")
                other as ArrayMap<Any?, Any?>
                for(i in 0 until size) {
                    val k = array[i shl 1]
                    val v = array[(i shl 1) + 1]
                    val oV = other.get2(k)
                    val missingValue = if(v == null){
                        oV != null || (if(k == null) other.indexOfNull() else other.indexOfKey(k.hashCode(), k)) < 0
                    }else{
                        v != oV
                    }
                    if(missingValue) return false
                }
                return true
            }
            if(other is Map<*, *>) {
                if(size != other.size) return false
                @Suppress("UNCHECKED_CAST")
                other as Map<Any?, Any?>
                for(index in 0 until size){
                    val k = array[index shl 1]
                    val v = array[(index shl 1) + 1]
                    val oV = other[k]
                    val missingValue = if(v == null){
                        oV != null || !other.containsKey(k)
                    }else{
                        v != oV
                    }
                    if(missingValue) return false
                }
                return true
            }
        } catch(n: NullPointerException) {
            // incompatible keys or values count as unequal
        } catch(c: ClassCastException) {
            // incompatible keys or values count as unequal
        }
        return false
    }

    /**
     * Sums the value hash xor the stored key hash for each entry. Addition makes the result
     * independent of entry order, and a null value contributes 0 through the nullable hashCode.
     */
    override fun hashCode(): Int {
        var result = 0
        var i = 0
        // v walks the value slots 1, 3, 5 in step with i.
        var v = 1
        val n = size

        while(i < n){
            val entryValue = array[v]
            val hash = hashes[i]
            result += (entryValue.hashCode() xor hash)
            v += 2
            i++
        }
        return result
    }

    override fun toString(): String {
        val size = size
        if(size <= 0) return "{}"
        val buffer = StringBuilder(size * 28)
        buffer.append('{')
        for(index in 0 until size){
            if(index > 0){
                buffer.append(", ")
            }
            val k = array[index shl 1]
            // Prints a self-reference as "(this Map)" instead of recursing into toString.
            if(k !== this) buffer.append(k) else buffer.append("(this Map)")
            buffer.append('=')
            val v = array[(index shl 1) + 1]
            if(v !== this) buffer.append(v) else buffer.append("(this Map)")
        }
        buffer.append('}')
        return buffer.toString()
    }
}
