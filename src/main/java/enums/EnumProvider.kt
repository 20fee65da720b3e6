/*
 * Contract for a suspending lookup of an enum value of any type.
 */
package enums

interface EnumProvider {
    suspend fun resolveEnum(): Enum<*>
}
