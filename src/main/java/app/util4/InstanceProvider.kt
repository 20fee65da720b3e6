/*
 * Declares an empty interface whose DefaultInstance singleton implements it.
 */
package app.util4

interface InstanceProvider {
    object DefaultInstance : InstanceProvider
}
