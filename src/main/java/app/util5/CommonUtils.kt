/*
 * Gathers unrelated static helpers on the companion object of a class that also acts as a config
 * provider and a handle receiver. The helpers cover several areas: packing ints, floats and index
 * pairs into a Long; reading fixed-point and unsigned values from a ByteBuffer; hex and string
 * helpers; descriptor override resolution; Android permission and app-op checks; network error
 * text; session creation; and typeface adjustment. In override resolution, two entry points check
 * their arguments and delegate to collectOverrides, and throwNullCheckFailure raises a formatted
 * error for each numbered failing argument. In session creation, createSession asks
 * selectImplementation for a real or no-op session and configures only the real one.
 */
package app.util5

import android.app.AppOpsManager
import android.content.Context
import android.graphics.Typeface
import android.os.Binder
import android.os.Build
import android.os.Process
import android.text.TextUtils
import app.builtins.SpecialBuiltins
import app.client.ConfigHub
import app.client.SessionParams
import app.collections.CollectionUtils
import app.compat.AppOps
import app.compat.AppOpsHelper
import app.component.ConfigKeys
import app.component.NoOpSession
import app.component.RealSession
import app.component.Receiver
import app.component.Session
import app.component.SessionFlags
import app.component.SessionSupport
import app.descriptorimpl.ClassDescriptorBase
import app.descriptors.CallableMemberDescriptor
import app.descriptors.ClassDescriptor
import app.descriptors.ValueParameter
import app.descriptorutils.DescriptorUtils
import app.encoding.ByteTable
import app.handles.Handles
import app.javaresolve.OverrideCollector
import app.javaspecial.SpecialOverrides
import app.names.Name
import app.offset.Offsets
import app.overriding.OverridingUtil
import app.prefs.Preferences
import app.reporting.ErrorReporter
import app.scale.OffsetUtils
import app.settings.ConfigHolder
import app.settings.ConfigValue
import app.size.SizeUtils
import app.support.PackageNames
import app.symbols.Sentinel
import app.text.Font
import app.text.FontWeight
import app.text.IndexPacker
import app.text.TypefaceHelper
import app.units.PackedFloats
import com.dormevan.base.networking.NetworkError
import java.nio.ByteBuffer
import java.util.AbstractCollection
import java.util.regex.Pattern
import measurement.internal.ConfigDefaults
import measurement.internal.ConfigProvider

class CommonUtils : ConfigProvider, Receiver {

    /**
     * Reads the supplier held by the ConfigHolder singleton on every call, casts its result to
     * ConfigValue and returns that value's current(); a supplier yielding any other type fails
     * with ClassCastException.
     */
    override fun provide(): Any {
        val values = ConfigDefaults.values
        return (ConfigHolder.instance.supplier.get() as ConfigValue).current()
    }

    /**
     * Releases the given object as a Handle; null or any non-Handle argument fails on the cast
     * before release is reached.
     */
    override fun accept(o: Any?) {
        (o as Handles.Handle).release()
    }

    companion object {
        /**
         * INSTANCE and DEFAULT are two separately constructed objects, so they are not the same
         * reference even though both are CommonUtils.
         */
        @JvmField
        val INSTANCE = CommonUtils()

        /**
         * NULL and UNINITIALIZED are two distinct Sentinel objects, each built with its own label.
         */
        @JvmField
        val NULL = Sentinel("NULL")

        @JvmField
        val UNINITIALIZED = Sentinel("UNINITIALIZED")

        @JvmField
        val DEFAULT = CommonUtils()

        /**
         * Lowercase digits indexed by nibble value, so HEX_DIGITS[10] is 'a' and HEX_DIGITS[15] is
         * 'f'.
         */
        @JvmField
        val HEX_DIGITS = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')

        /**
         * Characters with a code below 126 are looked up by code in ByteTable.values and narrowed
         * to a byte; every other character, including code 126 itself, maps to 0.
         */
        @JvmStatic
        fun charToByte(c: Char) =
            if (c < 126.toChar()) ByteTable.values[c.code].toByte() else 0.toByte()

        /**
         * Returns a pair packed by IndexPacker, chosen from the position i, the bound i2 and the
         * two flags; the cases are tested in order, so i2 == 0 wins even when i is also 0.
         */
        @JvmStatic
        fun packIndexPair(i: Int, i2: Int, z: Boolean, z2: Boolean): Long {
            // With a zero bound, both halves are i, for example i = 3, i2 = 0 gives pack(3, 3).
            if (i2 == 0) {
                return IndexPacker.pack(i, i)
            }
            // At i = 0 the pair is fixed regardless of z2: z true gives pack(1, 0), z false gives
            // pack(0, 1).
            return if (i == 0) {
                if (z) IndexPacker.pack(1, 0) else IndexPacker.pack(0, 1)
            } else if (i == i2) {
                if (z) IndexPacker.pack(i2 - 1, i2) else IndexPacker.pack(i2, i2 - 1)
            } else if (z) {
                if (!z2) IndexPacker.pack(i - 1, i) else IndexPacker.pack(i + 1, i)
            } else {
                if (!z2) IndexPacker.pack(i, 1 + i) else IndexPacker.pack(i, i - 1)
            }
        }

        /**
         * Accepts both cases of hex letters, so 'c' and 'C' both give 12 and '7' gives 7; any
         * other character, such as 'g' or a space, throws IllegalArgumentException.
         */
        @JvmStatic
        fun hexDigitValue(c: Char): Int {
            val c2: Char = '0'
            val c3: Char = '9'
            if (c in c2..c3) {
                return c - c2
            } else {
                val c4: Char = 'A'
                val c5 = 'F'
                if (c in c4..c5) {
                    return (c - c4) + 10
                } else {
                    val c6: Char = 'a'
                    val c7: Char = 'f'
                    return if (c in c6..c7) {
                        (c - c6) + 10
                    } else {
                        throw IllegalArgumentException("Unexpected hex digit: " + c)
                    }
                }
            }
        }

        /**
         * Scales the x and y read from the offset l2 by the width and height read from l, and
         * packs the two products into a new offset.
         */
        @JvmStatic
        fun multiplyOffsets(l: Long, l2: Long): Long {
            return Offsets.pack(
                OffsetUtils.xOf(l2) * SizeUtils.width(l),
                OffsetUtils.yOf(l2) * SizeUtils.height(l)
            )
        }

        @JvmStatic
        fun packIntPair(i: Int, i2: Int): Long {
            // i fills the high 32 bits and i2 the low 32. The mask keeps a negative i2 from
            // sign-extending over the high half, so packIntPair(1, -1) is 0x00000001FFFFFFFF
            // rather than -1.
            return (i2.toLong() and 4294967295L) or ((i.toLong()) shl 32)
        }

        // Reads a signed 16.16 fixed-point value.
        @JvmStatic
        fun readFixedPoint16(byteBuffer: ByteBuffer): Double {
            val bArr = ByteArray(4)
            byteBuffer.get(bArr)
            // Bytes are assembled big-endian by hand, whatever the buffer's order: byte 0 keeps
            // its sign and the others are masked to 8 bits. For example, 00 01 80 00 gives 98304 /
            // 65536 = 1.5. The read advances the buffer by four bytes and throws
            // BufferUnderflowException if fewer remain.
            return ((bArr[3].toInt() and 255) + (bArr[0].toInt() shl 24) + ((bArr[1].toInt() shl 16) and 16711680) + ((bArr[2].toInt() shl 8) and 65280)) / 65536.0
        }

        // Reads a signed 2.30 fixed-point value.
        @JvmStatic
        fun readFixedPoint9(byteBuffer: ByteBuffer): Double {
            val bArr = ByteArray(4)
            byteBuffer.get(bArr)
            // Same big-endian assembly as readFixedPoint16, but divided by 2^30, so 40 00 00 00
            // reads as 1.0 and C0 00 00 00 reads as -1.0.
            return ((bArr[3].toInt() and 255) + (bArr[0].toInt() shl 24) + ((bArr[1].toInt() shl 16) and 16711680) + ((bArr[2].toInt() shl 8) and 65280)) / 1073741824.0
        }

        @JvmStatic
        fun readUInt32(byteBuffer: ByteBuffer): Long {
            // Unlike the fixed-point readers, this uses getInt, so it follows the buffer's
            // configured byte order.
            val i = byteBuffer.getInt()
            // Maps the signed int into 0..4294967295 by adding 2^32 to negatives, so -1 becomes
            // 4294967295.
            return if (i < 0) 4294967296L + i.toLong() else i.toLong()
        }

        @JvmStatic
        fun readUInt64(byteBuffer: ByteBuffer): Long {
            // The first word read is the high half. Shifting a word of 0x80000000 or more left by
            // 32 makes the Long negative, and that case throws before the low word is consumed.
            val high = (readUInt32(byteBuffer)) shl 32
            if (high >= 0) {
                // The low word is added to the shifted high word, so the words 1 then 2 give
                // 4294967298.
                return (readUInt32(byteBuffer) + high)
            } else {
                throw RuntimeException("I don't know how to deal with UInt64! long is not sufficient and I don't want to use BigInt")
            }
        }

        @JvmStatic
        fun unpackOffset(l: Long): Long {
            // The high 32 bits are taken as a signed int and widened to float, while the low half
            // is decoded by PackedFloats.low; the two are then packed as an offset.
            return Offsets.pack(((l shr 32).toInt()).toFloat(), PackedFloats.low(l).toFloat())
        }

        /**
         * Each of these three functions builds a new Preferences.Key from the name alone, with the
         * value type given only by the type parameter.
         */
        @JvmStatic
        fun <T> preferenceKey(name: String): Preferences.Key<T> {
            return Preferences.Key<T>(name)
        }

        @JvmStatic
        fun <T> preferenceKeyOf(name: String): Preferences.Key<T> {
            return Preferences.Key<T>(name)
        }

        @JvmStatic
        fun <T> newPreferenceKey(name: String): Preferences.Key<T> {
            return Preferences.Key<T>(name)
        }

        // Merges two strings character by character; the first may be one character longer.
        @JvmStatic
        fun interleave(first: String, second: String): String {
            // The length difference must be 0 or 1. For example, "abc" with "de" gives "adbec",
            // two empty strings give "", and "a" with "bc" throws IllegalArgumentException.
            val difference = first.length - second.length
            if (difference < 0 || difference > 1) {
                throw IllegalArgumentException("Invalid input received")
            }
            val builder = StringBuilder(first.length + second.length)
            for (index in 0 until first.length) {
                builder.append(first[index])
                // Skips the second string once it runs out, which happens only on the last index
                // when the first string is one character longer.
                if (second.length > index) {
                    builder.append(second[index])
                }
            }
            return builder.toString()
        }

        @JvmStatic
        fun matchesString(o: Any?, s: String?): Boolean {
            // The identity test returns true for two nulls and for the same instance. Otherwise a
            // null o gives false and a non-null o falls back to equals, so a null s with a
            // non-null o depends on o's equals.
            if (o !== s) {
                if (o == null) {
                    return false
                }
                if (!o.equals(s)) {
                    return false
                }
            }
            return true
        }

        /**
         * Runs the non-static branch of override collection after checking name, classDescriptor,
         * errorReporter and overridingUtil. A null membersFromSupertypes is not caught here;
         * collectOverrides rejects it with code 13.
         */
        @JvmStatic
        fun resolveOverridesNonStatic(
            name: Name?,
            membersFromSupertypes: AbstractCollection<CallableMemberDescriptor>?,
            membersFromCurrent: Collection<CallableMemberDescriptor>,
            classDescriptor: ClassDescriptor?,
            errorReporter: ErrorReporter?,
            overridingUtil: OverridingUtil?
        ): LinkedHashSet<CallableMemberDescriptor> {
            if (name == null) {
                // throwNullCheckFailure returns Unit rather than Nothing, so the throw that
                // follows is what lets the compiler treat the parameter as non-null afterwards.
                throwNullCheckFailure(0)
                throw NullPointerException()
            }
            if (classDescriptor == null) {
                throwNullCheckFailure(3)
                throw NullPointerException()
            }
            if (errorReporter == null) {
                throwNullCheckFailure(4)
                throw NullPointerException()
            }
            if (overridingUtil == null) {
                throwNullCheckFailure(5)
                throw NullPointerException()
            }
            return collectOverrides(
                name,
                membersFromSupertypes,
                membersFromCurrent,
                classDescriptor,
                errorReporter,
                overridingUtil,
                false
            )
        }

        /**
         * Runs the static branch of override collection after checking every nullable argument
         * with codes 6 to 11, skipping code 8 because membersFromCurrent is non-nullable.
         */
        @JvmStatic
        fun resolveOverridesStatic(
            name: Name?,
            membersFromSupertypes: Collection<CallableMemberDescriptor>?,
            membersFromCurrent: AbstractCollection<CallableMemberDescriptor>,
            classDescriptorBase: ClassDescriptorBase?,
            errorReporter: ErrorReporter?,
            overridingUtil: OverridingUtil?
        ): LinkedHashSet<CallableMemberDescriptor> {
            if (name == null) {
                throwNullCheckFailure(6)
                throw NullPointerException()
            }
            if (membersFromSupertypes == null) {
                throwNullCheckFailure(7)
                throw NullPointerException()
            }
            if (classDescriptorBase == null) {
                throwNullCheckFailure(9)
                throw NullPointerException()
            }
            if (errorReporter == null) {
                throwNullCheckFailure(10)
                throw NullPointerException()
            }
            if (overridingUtil == null) {
                throwNullCheckFailure(11)
                throw NullPointerException()
            }
            return collectOverrides(
                name,
                membersFromSupertypes,
                membersFromCurrent,
                classDescriptorBase,
                errorReporter,
                overridingUtil,
                true
            )
        }

        /**
         * Checks its own arguments again with codes 12 to 17, so a null reaching here directly
         * reports resolveOverrides as the failing method.
         */
        @JvmStatic
        fun collectOverrides(
            name: Name?,
            membersFromSupertypes: Collection<CallableMemberDescriptor>?,
            membersFromCurrent: Collection<CallableMemberDescriptor>,
            classDescriptor: ClassDescriptor?,
            errorReporter: ErrorReporter?,
            overridingUtil: OverridingUtil?,
            isStatic: Boolean
        ): LinkedHashSet<CallableMemberDescriptor> {
            if (name == null) {
                throwNullCheckFailure(12)
                throw NullPointerException()
            }
            if (membersFromSupertypes == null) {
                throwNullCheckFailure(13)
                throw NullPointerException()
            }
            if (classDescriptor == null) {
                throwNullCheckFailure(15)
                throw NullPointerException()
            }
            if (errorReporter == null) {
                throwNullCheckFailure(16)
                throw NullPointerException()
            }
            if (overridingUtil == null) {
                throwNullCheckFailure(17)
                throw NullPointerException()
            }
            // Insertion order is kept, so callers see results in the order the OverrideCollector
            // adds them.
            val linkedHashSet = LinkedHashSet<CallableMemberDescriptor>()
            // The collector wraps the error reporter, the result set and the static flag, and it
            // is handed to generateOverrides; what lands in the set is decided by that collector.
            overridingUtil.generateOverrides(
                name,
                membersFromSupertypes,
                membersFromCurrent,
                classDescriptor,
                OverrideCollector(errorReporter, linkedHashSet, isStatic)
            )
            return linkedHashSet
        }

        @JvmStatic
        fun findValueParameter(name: Name?, classDescriptor: ClassDescriptor?): ValueParameter? {
            if (name == null) {
                throwNullCheckFailure(19)
                throw NullPointerException()
            }
            if (classDescriptor == null) {
                throwNullCheckFailure(20)
                throw NullPointerException()
            }
            // Only a class with exactly one constructor is searched; zero or several constructors
            // give null.
            val constructors = classDescriptor.constructors
            if (constructors.size != 1) {
                return null
            }
            // Returns the first parameter of that constructor whose name equals the requested one,
            // or null if none does.
            for (valueParameter in constructors.iterator().next().valueParameters) {
                if (valueParameter.name.equals(name)) {
                    return valueParameter
                }
            }
            return null
        }

        // Reports a violated @NotNull contract for the given argument or return value.
        @JvmStatic
        fun throwNullCheckFailure(i: Int) {
            // Code 18 selects the return-value message with two arguments; every other code
            // selects the parameter message with three: parameter name, class path and method
            // name.
            val str = if (i == 18) "@NotNull method %s.%s must not return null" else "Argument for @NotNull parameter '%s' of %s.%s must not be null"
            val objArr = arrayOfNulls<Any>(if (i == 18) 2 else 3)
            // Codes are grouped by position: 1, 7 and 13 are the same parameter for the
            // non-static, static and shared methods. Codes 0, 6, 12 and 19 fall to the default and
            // name the parameter "name".
            when (i) {
                1, 7, 13 -> objArr[0] = "membersFromSupertypes"
                2, 8, 14 -> objArr[0] = "membersFromCurrent"
                3, 9, 15 -> objArr[0] = "classDescriptor"
                4, 10, 16 -> objArr[0] = "errorReporter"
                5, 11, 17 -> objArr[0] = "overridingUtil"
                18 -> objArr[0] = "kotlin/reflect/jvm/internal/impl/load/java/components/DescriptorResolverUtils"
                20 -> objArr[0] = "annotationClass"
                else -> objArr[0] = "name"
            }
            if (i != 18) {
                objArr[1] = "kotlin/reflect/jvm/internal/impl/load/java/components/DescriptorResolverUtils"
            } else {
                objArr[1] = "resolveOverrides"
            }
            // The method name follows the code range: 6 to 11 for the static resolver, 12 to 17
            // for the shared one, 19 and 20 for the annotation lookup, and 0 to 5 for the
            // non-static resolver.
            when (i) {
                6, 7, 8, 9, 10, 11 -> objArr[2] = "resolveOverridesForStaticMembers"
                12, 13, 14, 15, 16, 17 -> objArr[2] = "resolveOverrides"
                18 -> {
                }
                19, 20 -> objArr[2] = "getAnnotationParameterByName"
                else -> objArr[2] = "resolveOverridesForNonStaticMembers"
            }
            val formatted = String.format(str, *objArr)
            // The function always throws: IllegalArgumentException for argument codes and
            // IllegalStateException for code 18.
            if (i != 18) {
                throw IllegalArgumentException(formatted)
            }
            throw IllegalStateException(formatted)
        }

        /**
         * Recursive test. The member's name must be a special name. It then matches directly when
         * its qualified name is a listed special class and it takes no parameters. Otherwise, if
         * it is overridable, it matches when any descriptor it overrides matches.
         */
        @JvmStatic
        fun isSpecialOverride(callableMemberDescriptor: CallableMemberDescriptor): Boolean {
            return if (!SpecialOverrides.specialNames.contains(callableMemberDescriptor.name)) {
                false
            } else if (CollectionUtils.contains(SpecialOverrides.specialClasses, DescriptorUtils.getFqName(
                    callableMemberDescriptor
                )) && callableMemberDescriptor.valueParameters.isEmpty()
            ) {
                true
            } else if (!SpecialBuiltins.isOverridable(callableMemberDescriptor)) {
                false
            } else {
                val collection = callableMemberDescriptor.overriddenDescriptors
                // any() is already false on an empty collection, so the emptiness test only
                // short-circuits.
                !collection.isEmpty() && collection.any { isSpecialOverride(it) }
            }
        }

        /**
         * Returns 0 when granted, -1 when the permission itself is denied or no package can be
         * found for the uid, and -2 when the permission's app op is not allowed.
         */
        @JvmStatic
        fun checkPermissionGranted(context: Context, str: String): Int {
            val myPid = Process.myPid()
            val myUid = Process.myUid()
            var packageName = context.packageName
            val checkPermission = context.checkPermission(str, myPid, myUid)
            if (checkPermission == -1) {
                return -1
            }
            // Permissions with no mapped app op are decided by checkPermission alone.
            val permissionToOp = AppOps.permissionToOp(str) ?: return 0
            if (packageName == null) {
                // Without a package name, the first package registered for the uid is used.
                val strArr = context.packageManager.getPackagesForUid(myUid)
                if (strArr == null || strArr.size <= 0) {
                    return -1
                }
                packageName = strArr[0]
            }
            val i = if (myUid == Process.myUid() && PackageNames.areEqual(context.packageName, packageName)) {
                    // On API 29 and above, the op is checked first against the calling uid. Only
                    // if that result is 0 is it checked again for this process's uid with the
                    // context's op package name.
                    if (Build.VERSION.SDK_INT >= 29) {
                        val appOpsManager = AppOpsHelper.getManager(context)
                        val checkOpNoThrow = AppOpsHelper.checkOpNoThrow(
                            appOpsManager,
                            permissionToOp,
                            Binder.getCallingUid(),
                            packageName
                        )
                        if (checkOpNoThrow == 0) {
                            AppOpsHelper.checkOpNoThrow(
                                appOpsManager,
                                permissionToOp,
                                myUid,
                                AppOpsHelper.getOpPackageName(context)
                            )
                        } else {
                            checkOpNoThrow
                        }
                    } else {
                        AppOps.checkOp(
                            AppOps.getSystemService(context, AppOpsManager::class.java),
                            permissionToOp,
                            packageName
                        )
                    }
                } else {
                    AppOps.checkOp(
                        AppOps.getSystemService(context, AppOpsManager::class.java),
                        permissionToOp,
                        packageName
                    )
                }
            // Any nonzero op mode, not only a specific denial value, is reported as -2.
            return if (i != 0) -2 else 0
        }

        @JvmStatic
        fun packFloats(f: Float, f2: Float): Long {
            // f's raw bits fill the high half and f2's the low half. The mask matters because a
            // negative f2, whose sign bit is set, would otherwise fill the high half with ones.
            val packed = (java.lang.Float.floatToIntBits(f).toLong() shl 32) or (java.lang.Float.floatToIntBits(
                f2
            ).toLong() and 4294967295L)
            val defaultValue = OffsetUtils.DEFAULT
            return packed
        }

        /**
         * Maps each known network error subtype to a fixed label. Timeout is reported as
         * "TimeoutError" and Unknown as "UnknownError", and any other subtype throws
         * NoWhenBranchMatchedException.
         */
        @JvmStatic
        fun networkErrorName(networkError: NetworkError): String {
            if (networkError is NetworkError.HttpError) {
                return "HttpError"
            }
            if (networkError is NetworkError.IOError) {
                return "IOError"
            }
            if (networkError is NetworkError.JsonParsingError) {
                return "JsonParsingError"
            }
            if (networkError is NetworkError.Timeout) {
                return "TimeoutError"
            }
            if (networkError is NetworkError.Unknown) {
                return "UnknownError"
            }
            throw NoWhenBranchMatchedException()
        }

        /**
         * Builds a one-line description per subtype. A null exception message is appended as the
         * text "null" by StringBuilder.
         */
        @JvmStatic
        fun describeNetworkError(networkError: NetworkError): String {
            if (networkError is NetworkError.HttpError) {
                val sb = StringBuilder()
                sb.append("Http Error: http code=")
                sb.append(networkError.httpCode)
                sb.append(", data=")
                sb.append(networkError.data)
                return sb.toString()
            }
            if (networkError is NetworkError.IOError) {
                val sb2 = StringBuilder()
                sb2.append("IO Error: message=")
                sb2.append(networkError.exception.message)
                return sb2.toString()
            }
            if (networkError is NetworkError.JsonParsingError) {
                val sb3 = StringBuilder()
                sb3.append("Json Parsing Error: message=")
                sb3.append(networkError.exception.message)
                return sb3.toString()
            }
            if (networkError is NetworkError.Timeout) {
                val sb4 = StringBuilder()
                sb4.append("Timeout Error: message=")
                sb4.append(networkError.exception.message)
                return sb4.toString()
            }
            if (networkError is NetworkError.Unknown) {
                val sb5 = StringBuilder()
                sb5.append("Unknown Error: message=")
                sb5.append(networkError.throwable.message)
                return sb5.toString()
            }
            throw NoWhenBranchMatchedException()
        }

        @JvmStatic
        fun selectImplementation(context: Context, i: Int): Session {
            // When session support is off, the type is never examined and a no-op session is
            // returned.
            if (SessionSupport.isEnabled()) {
                // The flag that enables a real session depends on the session type.
                val enabled: Boolean? = when (i - 2) {
                    20, 21 -> SessionFlags.groupFour.get() as Boolean
                    2, 3, 6, 7, 8 -> SessionFlags.groupOne.get() as Boolean
                    4, 9, 10, 11, 12, 13 -> SessionFlags.groupTwo.get() as Boolean
                    5 -> SessionFlags.groupThree.get() as Boolean
                    else -> null
                }
                // Only an explicit true flag yields a real session; false and unmapped types fall
                // through to the no-op session.
                if (enabled == true) {
                    return RealSession(
                        context,
                        i
                    )
                }
            }
            return NoOpSession()
        }

        @JvmStatic
        fun createSession(
            context: Context,
            i: Int,
            i2: Int,
            sessionParams: SessionParams
        ): Session {
            // A no-op session is returned as is, without initialization, flags or name.
            val session = selectImplementation(context, i)
            if (session is RealSession) {
                val realSession = session
                // Initialization runs before the flags are applied, and the name is set last.
                realSession.initialize()
                realSession.setFlags(i2)
                // Pattern.matches needs the whole name to match the configured regex, so a partial
                // match leaves the session unnamed. A configured value that is not a String fails
                // the cast.
                if (!TextUtils.isEmpty(sessionParams.sessionName) && Pattern.matches(
                        ConfigHub.instance.config
                            .get(ConfigKeys.SESSION_NAME_REGEX) as String,
                        sessionParams.sessionName
                    )
                ) {
                    realSession.setSessionName(sessionParams.sessionName)
                }
            }
            return session
        }

        /**
         * Mode 1 allows both weight and style changes, 2 only weight and 3 only style.
         * Non-Typeface values are returned unchanged.
         */
        @JvmStatic
        fun adjustTypeface(
            i: Int,
            typeface: Any,
            font: Font,
            requestedWeight: FontWeight,
            i2: Int
        ): Any {
            if (typeface !is Typeface) {
                return typeface
            }
            val z4 = i == 1 || i == 2
            // Weight is changed only when the requested weight reaches the threshold, the font's
            // own weight is below it, and the two weights differ.
            val z =
                z4 && font.weight != requestedWeight && requestedWeight >= FontWeight.THRESHOLD_WEIGHT && font.weight < FontWeight.THRESHOLD_WEIGHT
            val z2 = i == 1 || i == 3
            // Style is changed when the requested style i2 differs from the font's style.
            val z3: Boolean = z2 && i2 != font.style
            if (!(z3 || z)) {
                return typeface
            }
            // Before API 28, only the four Typeface style constants can be applied. For example,
            // mode 3 with font style 0 and i2 = 1 gives Typeface.ITALIC.
            if (Build.VERSION.SDK_INT < 28) {
                val italic = z3 && i2 == 1
                val style = if (italic && z) {
                    Typeface.BOLD_ITALIC
                } else if (z) {
                    Typeface.BOLD
                } else if (italic) {
                    Typeface.ITALIC
                } else {
                    Typeface.NORMAL
                }
                return Typeface.create(typeface, style)
            }
            // From API 28, TypefaceHelper takes the exact requested weight when bold applies,
            // otherwise the font's weight. Italic comes from i2 when the style changes, otherwise
            // from the font's style.
            return TypefaceHelper.create(typeface, if (z) requestedWeight.value else font.weight.value, if (!z3) font.style == 1 else i2 == 1)
        }
    }
}
