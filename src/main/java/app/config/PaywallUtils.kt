/*
 * Gathers unrelated static helpers in the companion object: array pair insertion and removal, a
 * column-major matrix row product, Kotlin type approximation, Compose slot helpers,
 * AnimationVector and PackDetailsState copying, recursive okio deletion, and 16-byte block
 * doubling. approximateType and createProjectedType work together: the first recurses through type
 * arguments to build bound pairs, and the second turns each pair back into a projection on the
 * original type. The instance side implements OnceRunner, which runs a task's handler at most once
 * using the task's done flag. It also implements FlagValueSupplier, which reads an integer from
 * ConfigDefaults. The class keeps no instance fields, so its two shared instances behave alike.
 */
package app.config

import android.view.View
import androidx.compose.animation.core.AnimationVector
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionContext
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.platform.LocalView
import app.avatars.models.CyveDexUIModel
import app.component.OnceRunner
import app.component.OnceTask
import app.oracle.OracleClient
import app.ui.ViewHelper
import app.lantelin.EstimatedRemainingTrainingTime
import billing.ConsumableDetails
import com.dormevan.remini.ramen.oracle.entities.OracleAppConfigurationEntity
import explore.avatarpack.state.PackDetailsState
import java.io.FileNotFoundException
import java.io.IOException
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.resolve.calls.inference.CapturedTypeConstructor
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.builtIns
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.KotlinTypeFactory
import kotlin.reflect.jvm.internal.impl.types.TypeProjectionImpl
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor
import kotlin.reflect.jvm.internal.impl.types.TypeUtils
import kotlin.reflect.jvm.internal.impl.types.Variance
import kotlin.reflect.jvm.internal.impl.types.checker.NewKotlinTypeChecker
import kotlin.reflect.jvm.internal.impl.types.inheritEnhancement
import kotlin.reflect.jvm.internal.impl.types.isFlexible
import kotlin.reflect.jvm.internal.impl.types.lowerIfFlexible
import kotlin.reflect.jvm.internal.impl.types.replace
import kotlin.reflect.jvm.internal.impl.types.typeUtil.builtIns
import kotlin.reflect.jvm.internal.impl.types.typesApproximation.ApproximationBounds
import kotlin.reflect.jvm.internal.impl.types.typesApproximation.TypeArgument
import kotlin.reflect.jvm.internal.impl.types.upperIfFlexible
import kotlinx.coroutines.flow.StateFlow
import measurement.internal.ConfigDefaults
import measurement.internal.FlagValueSupplier
import okio.FileSystem
import okio.Path

@Suppress("NOTHING_TO_INLINE")
class PaywallUtils : FlagValueSupplier, OnceRunner {

    companion object {

        /**
         * Shared instance. SECONDARY_INSTANCE is a second, separate object of the same field-less
         * class.
         */
        @JvmField
        val DEFAULT_INSTANCE = PaywallUtils()

        /**
         * Nine floats read by multiplyRow as a 3x3 matrix in column-major order, where row i,
         * column j is at i + 3*j. For example, row 0 applied to (1, 0, 0) gives 0.80405736.
         */
        @JvmField
        val RGB_TO_XYZ_MATRIX = floatArrayOf(
            0.80405736f, 0.026893456f, 0.04586542f,
            0.3188387f, 0.9319606f, 0.26299807f,
            -0.11419419f, 0.05105356f, 0.83999807f
        )

        @JvmField
        val XYZ_TO_RGB_MATRIX = floatArrayOf(
            1.2485008f, -0.032856926f, -0.057883114f,
            -0.48331892f, 1.1044513f, -0.3194066f,
            0.19910365f, -0.07159331f, 1.202023f
        )

        @JvmField
        val SECONDARY_INSTANCE = PaywallUtils()

        /**
         * Block length required by doubleBlock. Its input is checked against it, and its output
         * array is sized by it.
         */
        private const val BLOCK_SIZE_BYTES = 16

        @JvmStatic
        fun getOracleAppConfigFlow(configProvider: OracleClient): StateFlow<OracleAppConfigurationEntity> {
            return configProvider.appSettings(OracleAppConfigurationEntity::class)
        }

        @JvmStatic
        inline fun insertPair(
            index: Int,
            firstElement: Any?,
            secondElement: Any?,
            from: Array<Any?>
        ): Array<Any?> {
            val result = arrayOfNulls<Any>(from.size + 2)
            from.copyInto(result, 0, 0, index)
            from.copyInto(result, index + 2, index, from.size)
            result[index] = firstElement
            result[index + 1] = secondElement
            return result
        }

        // Multiplies the column vector (r, g, b) by the row of a column-major 3x3 matrix.
        @JvmStatic
        inline fun multiplyRow(i: Int, r: Float, g: Float, b: Float, rgbToXyzMatrix: FloatArray) =
            rgbToXyzMatrix[i + 0] * r + rgbToXyzMatrix[i + 3] * g + rgbToXyzMatrix[i + 6] * b

        @JvmStatic
        inline fun removePair(index: Int, from: Array<Any?>): Array<Any?> {
            val result = arrayOfNulls<Any>(from.size - 2)
            from.copyInto(result, 0, 0, index)
            from.copyInto(result, index, index + 2, from.size)
            return result
        }

        @JvmStatic
        inline fun removeElement(index: Int, from: Array<Any?>): Array<Any?> {
            val result = arrayOfNulls<Any>(from.size - 1)
            from.copyInto(result, 0, 0, index)
            from.copyInto(result, index, index + 1, from.size)
            return result
        }

        // Replaces captured types by a lower and an upper bound that contain no captured types.
        @JvmStatic
        fun approximateType(type: KotlinType): ApproximationBounds<KotlinType> {
            return when {
                // A flexible type is handled by approximating its lower and upper bounds
                // separately. The lower results are then recombined into one flexible type and the
                // upper results into another, each keeping the original's enhancement.
                type.isFlexible() -> {
                    val (lowerLower, lowerUpper) = approximateType(type.lowerIfFlexible())
                    val (upperLower, upperUpper) = approximateType(type.upperIfFlexible())
                    ApproximationBounds(
                        KotlinTypeFactory.flexibleType(
                            lowerLower.lowerIfFlexible(),
                            upperLower.upperIfFlexible()
                        ).inheritEnhancement(type),
                        KotlinTypeFactory.flexibleType(
                            lowerUpper.lowerIfFlexible(),
                            upperUpper.upperIfFlexible()
                        ).inheritEnhancement(type)
                    )
                }
                // A captured type is replaced by its projected type, made nullable if the captured
                // type was. For in-projections the bounds are (projected type, Any?). For
                // out-projections they are (Nothing, projected type); for example, a captured out
                // String gives (Nothing, String).
                type.constructor is CapturedTypeConstructor -> {
                    val projection = (type.constructor as CapturedTypeConstructor).projection
                    val capturedType = TypeUtils.makeNullableIfNeeded(projection.type, type.isMarkedNullable)
                    when (projection.projectionKind) {
                        Variance.IN_VARIANCE -> ApproximationBounds(capturedType, type.builtIns.nullableAnyType)
                        Variance.OUT_VARIANCE -> ApproximationBounds(
                            TypeUtils.makeNullableIfNeeded(type.builtIns.nothingType, type.isMarkedNullable),
                            capturedType
                        )
                        else -> throw AssertionError("Only nontrivial projections should have been captured, not: $projection")
                    }
                }
                // This branch only applies when every declared parameter has an argument. Types
                // with no arguments, or with a count mismatch, fall to the last branch and come
                // back as (type, type).
                type.arguments.isNotEmpty() && type.arguments.size == type.constructor.parameters.size -> {
                    val asSuperType = ArrayList<TypeArgument>()
                    val asSubType = ArrayList<TypeArgument>()
                    for ((typeProjection, typeParameter) in type.arguments.zip(type.constructor.parameters)) {
                        // A star projection counts as out. Otherwise the declared variance is
                        // combined with the use-site projection to decide how this argument may
                        // vary.
                        val variance = if (typeProjection.isStarProjection) {
                            Variance.OUT_VARIANCE
                        } else {
                            TypeSubstitutor.combine(typeParameter.variance, typeProjection.projectionKind)
                        }
                        // Turns each argument into an interval. Invariant gives (T, T), in gives
                        // (T, Any?) and out gives (Nothing, T).
                        val capturedAsTypeParameter = when (variance) {
                            Variance.INVARIANT ->
                                TypeArgument(typeParameter, typeProjection.type, typeProjection.type)
                            Variance.IN_VARIANCE ->
                                TypeArgument(typeParameter, typeProjection.type, typeParameter.builtIns.nullableAnyType)
                            Variance.OUT_VARIANCE ->
                                TypeArgument(typeParameter, typeParameter.builtIns.nothingType, typeProjection.type)
                        }
                        // Star projections keep their interval in both lists without recursion,
                        // since they carry no nested captured types to remove.
                        if (typeProjection.isStarProjection) {
                            asSuperType.add(capturedAsTypeParameter)
                            asSubType.add(capturedAsTypeParameter)
                            continue
                        }
                        // Each end of the interval is approximated recursively. The lower result
                        // uses the inner interval (upper of lower end, lower of upper end), and
                        // the upper result uses the outer one (lower of lower end, upper of upper
                        // end).
                        val (lowerLower, lowerUpper) = approximateType(capturedAsTypeParameter.inProjection)
                        val (upperLower, upperUpper) = approximateType(capturedAsTypeParameter.outProjection)
                        asSuperType.add(
                            TypeArgument(
                                capturedAsTypeParameter.typeParameter,
                                lowerUpper,
                                upperLower
                            )
                        )
                        asSubType.add(
                            TypeArgument(
                                capturedAsTypeParameter.typeParameter,
                                lowerLower,
                                upperUpper
                            )
                        )
                    }
                    // An argument whose lower bound is not a subtype of its upper bound makes the lower bound Nothing.
                    val hasInconsistentArgument = asSuperType.any {
                        !NewKotlinTypeChecker.Default.isSubtypeOf(it.inProjection, it.outProjection)
                    }
                    // If any inner interval is empty, no projected type can sit below the
                    // original, so Nothing is the only lower bound.
                    val lower = if (hasInconsistentArgument) {
                        type.builtIns.nothingType
                    } else {
                        createProjectedType(asSuperType, type)
                    }
                    ApproximationBounds(lower, createProjectedType(asSubType, type))
                }
                else -> ApproximationBounds(type, type)
            }
        }

        @JvmStatic
        inline fun copyOf(src: AnimationVector): AnimationVector {
            val newVector = src.newVector()
            var i = 0
            while (i < newVector.size) {
                newVector[i] = src[i]
                i++
            }
            return newVector
        }

        @JvmStatic
        inline fun copyCyveDexState(
            packState: PackDetailsState,
            isSubscribed: Boolean = (packState as? PackDetailsState.Content)?.isSubscribed
                ?: false,
            cyveDexUIModels: CyveDexUIModel = (packState as? PackDetailsState.Content)?.cyveDexUIModel
                ?: CyveDexUIModel.EMPTY,
            consumableDetails: ConsumableDetails? = (packState as? PackDetailsState.Content)?.consumableDetails,
            isGeneratingCollection: Boolean = (packState as? PackDetailsState.Content)?.isGeneratingCollection
                ?: false,
            estimatedRemainingCollectionGenerationTime: EstimatedRemainingTrainingTime? = (packState as? PackDetailsState.Content)?.estimatedRemainingCollectionGenerationTime,
            isLoading: Boolean = (packState as? PackDetailsState.Content)?.isLoading ?: true,
        ): PackDetailsState {
            return when (packState) {
                is PackDetailsState.Loading -> packState
                is PackDetailsState.Content -> packState.copy(
                    isSubscribed = isSubscribed,
                    cyveDexUIModel = cyveDexUIModels,
                    consumableDetails = consumableDetails,
                    isGeneratingCollection = isGeneratingCollection,
                    estimatedRemainingCollectionGenerationTime = estimatedRemainingCollectionGenerationTime,
                    isLoading = isLoading
                )
            }
        }

        // Deletes everything below the given directory, rethrowing the first failure after trying all entries.
        @JvmStatic
        fun deleteRecursively(s: FileSystem, path: Path) {
            // A missing directory counts as already deleted, so the call returns without error.
            // Only the entries under path are removed; path itself stays.
            val entries = try {
                s.list(path)
            } catch (e: FileNotFoundException) {
                return
            }
            var firstException: IOException? = null
            for (entry in entries) {
                try {
                    // A directory is emptied first, because okio delete fails on a non-empty
                    // directory.
                    if (s.metadata(entry).isDirectory) {
                        deleteRecursively(s, entry)
                    }
                    s.delete(entry)
                } catch (e: IOException) {
                    // Only the first failure is kept, and deletion goes on for the remaining
                    // entries. After the loop that failure is rethrown, so one bad entry does not
                    // leave the others behind.
                    if (firstException == null) firstException = e
                }
            }
            if (firstException != null) {
                throw firstException
            }
        }

        @JvmStatic
        inline fun joinWithComma(firstArr: List<Any?>): String {
            val secondArr = StringBuilder()
                .append("")
            firstArr.forEachIndexed { index, it ->
                if (index > 0) {
                    secondArr.append(",")
                }
                secondArr.append(it)
            }
            secondArr.append("")
            return secondArr.toString()
        }

        @JvmStatic
        inline fun throwInvalidApplier(): Nothing {
            throw IllegalStateException("Invalid applier")
        }

        @JvmStatic
        @OptIn(InternalComposeApi::class)
        inline fun rememberLastValue(composer: Composer): CompositionContext {
            composer.startReplaceableGroup(-1165786124)
            val rememberedValue = composer.buildContext()
            composer.endReplaceableGroup()
            return rememberedValue
        }

        @JvmStatic
        @OptIn(InternalComposeApi::class)
        inline fun rememberViewHelper(composer: Composer): ViewHelper {
            composer.startReplaceableGroup(-1031410916)
            val view: View = composer.consume(LocalView)
            composer.startReplaceableGroup(1157296644)
            val invalid = composer.changed(view)
            var it = composer.rememberedValue()
            if (invalid || it == Composer.Empty) {
                val value = ViewHelper(view)
                composer.updateRememberedValue(value)
                it = value
            }
            composer.endReplaceableGroup()
            val viewHelper = it as ViewHelper
            composer.endReplaceableGroup()
            return viewHelper
        }

        @JvmStatic
        inline fun createProjectedType(
            supertypeInfo: ArrayList<TypeArgument>,
            parameter: KotlinType
        ): KotlinType {
            parameter.arguments.size
            supertypeInfo.size
            return parameter.replace(
                supertypeInfo.map { typeArgument ->
                    val param = typeArgument.typeParameter
                    val sub = typeArgument.inProjection
                    val superType = typeArgument.outProjection
                    NewKotlinTypeChecker.Default.isSubtypeOf(sub, superType)
                    if (sub != superType) {
                        when {
                            param.variance == Variance.IN_VARIANCE ->
                                TypeProjectionImpl(sub)

                            KotlinBuiltIns.isNothing(sub) && param.variance != Variance.IN_VARIANCE ->
                                TypeProjectionImpl(
                                    if (param.variance == Variance.OUT_VARIANCE) Variance.INVARIANT else Variance.OUT_VARIANCE,
                                    superType
                                )

                            KotlinBuiltIns.isAnyOrNullableAny(superType) && superType.isMarkedNullable ->
                                TypeProjectionImpl(
                                    if (param.variance == Variance.IN_VARIANCE) Variance.INVARIANT else Variance.IN_VARIANCE,
                                    sub
                                )

                            else ->
                                TypeProjectionImpl(
                                    if (param.variance == Variance.OUT_VARIANCE) Variance.INVARIANT else Variance.OUT_VARIANCE,
                                    superType
                                )
                        }
                    } else TypeProjectionImpl(sub)
                }
            )
        }

        // Maps an ordinal to the value 1, 2 or 3, falling back to 1.
        @JvmStatic
        inline fun fromOrdinal(ordinal: Int): Int {
            val values = intArrayOf(1, 2, 3)
            for (value in values) {
                if (value - 1 == ordinal) {
                    return value
                }
            }
            return 1
        }

        @JvmStatic
        inline fun requireNonNegative(value: Int, variableName: String) {
            require(value >= 0) { "$variableName cannot be negative but was: $value" }
        }

        // Doubles a 16-byte block in GF(2^128): shift left by one bit, reducing with 0x87 on carry.
        @JvmStatic
        fun doubleBlock(
            leastSignificant: ByteArray,
        ): ByteArray {
            // Input must be exactly 16 bytes, or IllegalArgumentException is thrown. The result is
            // a new array, and the input is not changed.
            require(leastSignificant.size == BLOCK_SIZE_BYTES) { "value must be a block." }

            val zerothBitMask = 0x01.toByte()
            val firstSevenBitsMask = 0xFE.toByte()
            val last7bytesMask = 0x87.toByte()

            val leastSignificantCopy = ByteArray(BLOCK_SIZE_BYTES)

            var i = 0
            while (i < BLOCK_SIZE_BYTES) {
                // Byte 0 holds the most significant bits. Each byte is shifted left by one, and
                // the mask clears bit 0 so it can take the carry from the next byte.
                leastSignificantCopy[i] = ((leastSignificant[i].toInt() shl 1) and firstSevenBitsMask.toInt()).toByte()
                if (i < BLOCK_SIZE_BYTES - 1) {
                    // The bytes are sign-extended, so shr 7 gives -1 when the top bit is set;
                    // masking with 1 turns that into the single carry bit.
                    leastSignificantCopy[i] = (leastSignificantCopy[i].toInt() or
                            ((leastSignificant[i + 1].toInt() shr 7) and zerothBitMask.toInt())
                            ).toByte()
                }
                i++
            }
            // Byte 0's top bit, spread by the sign-extended shift, selects either the full
            // constant or zero. For example, an input of all zeros except byte 0 = 0x80 gives all
            // zeros except a last byte of 0x87.
            leastSignificantCopy[BLOCK_SIZE_BYTES - 1] =
                (leastSignificantCopy[BLOCK_SIZE_BYTES - 1].toInt() xor
                        ((leastSignificant[0].toInt() shr 7) and last7bytesMask.toInt())
                        ).toByte()

            return leastSignificantCopy
        }
    }

    /**
     * targetObject must be an OnceTask, or the cast throws ClassCastException. done is set only
     * after the handler returns, so a handler that throws leaves the task to be run again on the
     * next call.
     */
    override fun runOnce(
        targetObject: Any?
    ) {
        val task = targetObject as OnceTask
        if (!task.done) {
            task.handler.handle(task.input)
            task.done = true
        }
    }

    /**
     * Reads the current ConfigDefaults value on each call and returns its Int conversion boxed as
     * Any.
     */
    override fun getRemoteIntValue(): Any {
        return ConfigDefaults.INSTANCE.get().value().toInt()
    }
}
