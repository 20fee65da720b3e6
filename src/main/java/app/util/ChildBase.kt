/*
 * A sealed base class whose DefaultChild subtype is a stateless singleton object.
 */
package app.util

sealed class ChildBase {
    object DefaultChild : ChildBase()
}
