/*
 * Returns its argument unchanged, serving as a pass-through state mapper.
 */
package cyderel

internal object IdentityMapper : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return p1
    }

}
