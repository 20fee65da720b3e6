/*
 * Gathers stateless helpers in a companion: attribute id arrays for flex containers and their
 * children, and shared instances. Extension functions map integer codes or enum ordinals to names,
 * and other helpers convert a byte to hex, check bounds and byte ranges, and resolve a sentinel
 * default. Structural type equality over a TypeSystemContext uses two functions that call each
 * other: one splits rigid from flexible types, the other compares constructors and arguments. The
 * instance runs PendingAction items, supplies the configured limit from the flags, and creates
 * media extractors from the default factory.
 */
package app.ui

import app.analytics4.SensitiveString
import billing.PaywallMode
import com.dormevan.dawn.ai.R
import common.FlagDefaults
import common.FlagSupplier
import config.DefaultsProvider
import flags.FlagsSupplier
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.extractor.Extractor as ContainerExtractor
import com.google.android.exoplayer2.extractor.ExtractorsFactory as ExtractorProvider
import kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker as TypeRef
import kotlin.reflect.jvm.internal.impl.types.model.RigidTypeMarker as SimpleTypeRef
import kotlin.reflect.jvm.internal.impl.types.model.TypeSystemContext as TypeComparisonContext
import vendor.ItemCallback
import vendor.PendingAction
import vendor.SelectorTask

class ViewUtils : FlagSupplier, ExtractorProvider, ItemCallback {
    companion object{
        /**
         * Attribute ids for a flex container, listed in alphabetical order of name.
         */
        @JvmField
        val FLEX_CONTAINER_ATTRS: IntArray = intArrayOf(
            R.attr.alignContent,
            R.attr.alignItems,
            R.attr.dividerDrawable,
            R.attr.dividerDrawableHorizontal,
            R.attr.dividerDrawableVertical,
            R.attr.flexDirection,
            R.attr.flexWrap,
            R.attr.justifyContent,
            R.attr.maxLine,
            R.attr.showDivider,
            R.attr.showDividerHorizontal,
            R.attr.showDividerVertical
            )
        /**
         * Attribute ids for a child of a flex container, also listed alphabetically.
         */
        @JvmField
        val FLEX_CHILD_ATTRS = intArrayOf(
            R.attr.layout_alignSelf,
            R.attr.layout_flexBasisPercent,
            R.attr.layout_flexGrow,
            R.attr.layout_flexShrink,
            R.attr.layout_maxHeight,
            R.attr.layout_maxWidth,
            R.attr.layout_minHeight,
            R.attr.layout_minWidth,
            R.attr.layout_order,
            R.attr.layout_wrapBefore
            )
        @JvmField
        val DEFAULT_INSTANCE = ViewUtils()
        @JvmField
        val ALT_INSTANCE = ViewUtils()
        @JvmField
        val LAST_INSTANCE = ViewUtils()
        @JvmField
        val SERIAL_QUEUE = SelectorTask(2)
        /**
         * Always yields two lowercase digits, high nibble first: byte -1 gives ff and byte 10
         * gives 0a.
         */
        @JvmStatic
        fun Byte.toHex(): String{
            val digits = CharArray(16) { Character.forDigit(it, 16) }
            return charArrayOf(
                digits[(toInt() shr 4) and 0xf],
                digits[toInt() and 0xf]
            ).concatToString()
        }
        /**
         * Codes 1 to 3 map to names; any code other than these and 0 throws
         * NoWhenBranchMatchedException.
         */
        @JvmStatic
        fun Int.stateName(): String{
            return when(this){
                // 0 marks a missing value
                0 -> throw NullPointerException()
                1 -> "processing"
                2 -> "completed"
                3 -> "failed"
                else-> throw NoWhenBranchMatchedException()
            }
        }
        @JvmStatic
        fun String.asTextValue(): SensitiveString {
            return SensitiveString(this)
        }
        /**
         * Unlike the other mappers, an unknown code gives "Unknown" instead of throwing.
         */
        @JvmStatic
        fun Int.tileModeName(): String{
            return when(this){
                0-> "Clamp"
                1-> "Repeated"
                2-> "Mirror"
                3-> "Decal"
                else-> "Unknown"
            }
        }
        /**
         * Codes 1 to 5 map to names; negative codes and codes above 5 throw
         * NoWhenBranchMatchedException.
         */
        @JvmStatic
        fun Int.purchaseTypeName(): String{
            return when(this){
                // 0 marks a missing value
                0 -> throw NullPointerException()
                1 -> { "single_option" }
                2 -> { "inverted_checkbox" }
                3 -> { "inverted_checkbox_with_benefits" }
                4 -> { "consumable" }
                5 -> { "consumable_subscription" }
                else-> throw NoWhenBranchMatchedException()
            }
        }
        /**
         * Maps by ordinal, so reordering PaywallMode's constants changes the names returned.
         */
        @JvmStatic
        fun PaywallMode.cancellationModeName(): String{
            return when(ordinal){
                0 -> "soft"
                1 -> "hard"
                2 -> "disabled"
                3 -> "cancel_subscription"
                else -> throw NoWhenBranchMatchedException()
            }
        }
        @JvmStatic
        fun checkOffsetAndCount(arrayLength: Long, offset: Long, count: Long) {
            // Infix or binds tighter than <, so the first test fires whenever offset or count is
            // negative. Subtracting instead of adding avoids overflow: size 6, offset 2 and count
            // 5 throws because 6 - 2 = 4 < 5.
            if (offset or count < 0 || offset > arrayLength || arrayLength - offset < count) {
                throw ArrayIndexOutOfBoundsException("size=$arrayLength offset=$offset byteCount=$count")
            }
        }
        /**
         * Compares byteCount bytes from each offset and returns true for a count of zero;
         * out-of-range offsets throw from the array access itself.
         */
        @JvmStatic
        fun rangeEquals(aOffset: Int, bOffset: Int, byteCount: Int, a: ByteArray, b: ByteArray): Boolean{
            for(i in 0 until byteCount){
                if(a[aOffset + i] != b[bOffset + i])
                    return false
            }
            return true
        }
        /**
         * Any other mask, including 0, is returned unchanged.
         */
        @JvmStatic
        fun resolveDefault(params: DefaultsProvider, mask: Int): Int{
            // -1234567890 stands for "no value given"
            return if(mask == -1234567890){
                params.defaultValue()
            }else{
                mask
            }
        }
        /**
         * Identical references are equal at once. Two rigid types are compared as nodes, and two
         * flexible types must match in both their lower and upper bounds. A rigid type against a
         * flexible one is unequal.
         */
        @JvmStatic
        fun structurallyEqualRef(context: TypeComparisonContext, a: TypeRef, b: TypeRef): Boolean{
            if(a === b)
                return true
            val a1 = context.asRigidType(a)
            val b1 = context.asRigidType(b)
            return if(a1 != null && b1 != null){
                structurallyEqualNode(context, a1, b1)
            }else{
                val a2 = context.asFlexibleType(a)
                val b2 = context.asFlexibleType(b)
                a2 != null && b2 != null &&
                        structurallyEqualNode(context, context.lowerBound(a2), context.lowerBound(b2)) &&
                        structurallyEqualNode(context, context.upperBound(a2), context.upperBound(b2))
            }
        }
        /**
         * Rejects the pair on a differing argument count, nullable mark, definitely-not-null form
         * or type constructor before looking at arguments, and identicalArguments is a fast path.
         * Each argument pair must agree on being a star projection. Non-star pairs need the same
         * variance and types equal through structurallyEqualRef, so recursion follows nested type
         * arguments.
         */
        @JvmStatic
        fun structurallyEqualNode(context: TypeComparisonContext, a: SimpleTypeRef, b: SimpleTypeRef): Boolean{
            if(context.argumentsCount(a) != context.argumentsCount(b)
                || context.isMarkedNullable(a) != context.isMarkedNullable(b)
                || (context.asDefinitelyNotNullType(a) == null) != (context.asDefinitelyNotNullType(b) == null)
                || !context.areEqualTypeConstructors(context.typeConstructor(a), context.typeConstructor(b))
            )
                return false
            if(context.identicalArguments(a, b))
                return true
            for(i in 0 until context.argumentsCount(a)){
                val ca = context.getArgument(a, i)
                val cb = context.getArgument(b, i)
                if(context.isStarProjection(ca) != context.isStarProjection(cb))
                    return false
                if(!context.isStarProjection(ca)){
                    if (context.getVariance(ca) != context.getVariance(cb))
                        return false
                    if (!structurallyEqualRef(context, context.getType(ca)!!, context.getType(cb)!!))
                        return false
                }
            }
            return true
        }
    }

    /**
     * The cast throws for any item that is not a PendingAction.
     */
    override fun onItem(item: Any?) {
        (item as PendingAction).execute()
    }

    override fun supply(): Any {
        val flags = FlagDefaults.registeredFlags
        return FlagsSupplier.INSTANCE.get().configuredLimit().toInt()
    }

    /**
     * Builds a new default factory on each call and returns its extractor array.
     */
    override fun createExtractors(): Array<ContainerExtractor> {
        val defaultExtractors = DefaultExtractorsFactory()
        return defaultExtractors.createExtractors()
    }
}
