/*
 * Wraps loadFunction as a function object: it builds a SimpleFunctionDescriptor from a
 * ProtoBuf.Function by calling loadFunction on the given y_2.
 */
package app.metadata

import bv.y_2
import org.jetbrains.kotlin.descriptors.SimpleFunctionDescriptor
import org.jetbrains.kotlin.metadata.ProtoBuf

object DeserializedFunctionLoader : Function2<y_2, ProtoBuf.Function, SimpleFunctionDescriptor> {
    override fun invoke(p1: y_2, p2: ProtoBuf.Function): SimpleFunctionDescriptor = p1.loadFunction(p2)
}
