/*
 * Groups static helpers: reflective getter and setter callers built from a property's resolved JVM
 * signature, JSON element lookup that falls back to a cached per-descriptor index of alternative
 * names, positional item records for a node among its siblings, and small Android utilities.
 * createPropertyAccessor hands field cases to createFieldAccessor, and both use getBoundReceiver
 * for bound callers. getIndexForName builds its index with buildJsonNameIndex and caches it under
 * jsonNameCache. applyConstraintSnap uses hasUniformSpacing to decide where a sibling's position
 * is recorded.
 */
package app.debug

import app.ui.g0_2
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.util.Log
import android.view.View
import android.view.ViewParent
import en.da_2
import fv.e1_2
import fw.s_2
import java.util.concurrent.ConcurrentHashMap
import j3.j0_2
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.util.AbstractCollection
import java.util.ArrayList
import measurement.internal.k0_2
import measurement.internal.m0_2
import kotlinx.serialization.json.internal.JsonException
import kt.i0_2
import kt.o0_2
import kt.o_2
import kt.u0_2
import kt.w0_2
import org.json.JSONObject
import os.a0_2
import os.x_2
import os.z_2
import ql.q_2
import qt.p_2
import qt.v0_2
import u1.r
import u1.t_2
import app.component.bk_2
import app.component.ck_2
import app.component.fk_2
import app.component.ii1
import app.component.ik_2
import app.component.jk_2
import app.component.jw_2
import app.component.kk_2
import app.component.kw_2
import app.component.xo_2

class AppUtils : k0_2, jw_2, kw_2 {

    companion object {
        @JvmField
        var debugFlagA = false

        @JvmField
        var debugFlagB = false

        /**
         * Inner map key under which getIndexForName stores each descriptor's alternative-name
         * index inside the shared schema cache.
         */
        @JvmField
        val jsonNameCache = gw.h_2.a_2<Any, Any>()

        @JvmField
        val instance = AppUtils()

        @JvmField
        val fallbackInstance = AppUtils()

        @JvmField
        val lock = ii1(1)

        /**
         * Returns lt.i_2.a without resolving anything when o_2.H.a accepts the property's M value.
         * Otherwise it maps the signature from u0_2.b to a caller by its kind and wraps that
         * caller with g0_2.g. Wherever both variants exist, accessor.G() picks the bound one,
         * which captures the receiver from getBoundReceiver.
         */
        @JvmStatic
        fun createPropertyAccessor(accessor: i0_2.a_2<*, *>, isGetter: Boolean): lt.e_2 {
            val caller: lt.e_2
            if (o_2.H.a(accessor.I().M)) caller = lt.i_2.a
            else {
                // static read kept for class initialization
                u0_2.a
                val signature = u0_2.b(accessor.I().D())

                val target: lt.e_2 = when (signature) {
                    is kt.d_2.c_2 -> {
                        val proto = signature.c
                        var method: Method? = null
                        val accessorSignature: mu.a_2.b_2?
                        if (isGetter) {
                            // Bit 4 of proto.I marks a getter signature in L and bit 8 a setter
                            // signature in M. With I = 4, a setter request gets null here and
                            // falls through to the inline-class or field branches.
                            accessorSignature = if ((proto.I and 4) == 4) proto.L else null
                        } else {
                            accessorSignature = if ((proto.I and 8) == 8) proto.M else null
                        }

                        if (accessorSignature != null) {
                            method = accessor.I().K.l(
                                signature.d.getString(accessorSignature.J),
                                signature.d.getString(accessorSignature.K)
                            )
                        }

                        if (method != null) {
                            // Instance methods, static methods on properties annotated with
                            // w0_2.a, and other static methods each use their own pair of bound
                            // and unbound factories.
                            if (!Modifier.isStatic(method.modifiers)) {
                                if (accessor.G()) lt.f_2.g_2.a_2(getBoundReceiver(accessor), method)
                                else lt.f_2.g_2.d_2(method)
                            } else if (accessor.I().D().getAnnotations().z(w0_2.a)) {
                                if (accessor.G()) lt.f_2.g_2.b_2(method) else lt.f_2.g_2.e_2(method)
                            } else {
                                if (accessor.G()) lt.f_2.g_2.c_2(getBoundReceiver(accessor), method)
                                else lt.f_2.g_2.f_3(method)
                            }
                        } else if (ru.g_2.d(accessor.I().D()) && accessor.I().D().g() == p_2.d) {
                            val inlineClass = g0_2.A(accessor.I().D().c_5())
                                ?: throw o0_2("Underlying property of inline class ${accessor.I()} should have a field")
                            val unboxMethod = g0_2.p(inlineClass, accessor.I().D())
                            if (accessor.G()) lt.h_2.a_2(getBoundReceiver(accessor), unboxMethod)
                            else lt.h_2.b_2(unboxMethod)
                        } else {
                            // Last resort: a property with neither an accessor method nor a field
                            // throws o0_2.
                            val field = accessor.I().O.b() as Field?
                                ?: throw o0_2("No accessors or field is found for property ${accessor.I()}")
                            createFieldAccessor(accessor, isGetter, field)
                        }
                    }

                    is kt.d_2.a_2 -> createFieldAccessor(accessor, isGetter, signature.a)

                    is kt.d_2.b_2 -> {
                        // A missing setter throws. Whatever its modifiers, the method goes through
                        // the instance factories.
                        val method: Method = if (isGetter) {
                            signature.a
                        } else {
                            signature.b
                                ?: throw o0_2("No source found for setter of Java method property: ${signature.a}")
                        }
                        if (accessor.G()) lt.f_2.g_2.a_2(getBoundReceiver(accessor), method)
                        else lt.f_2.g_2.d_2(method)
                    }

                    is kt.d_2.d_3 -> {
                        val methodSignature: kt.c_2.e_2 = if (isGetter) {
                            signature.a
                        } else {
                            signature.b ?: throw o0_2("No setter found for property ${accessor.I()}")
                        }
                        val jvmSignature = methodSignature.a
                        val method = accessor.I().K.l(jvmSignature.a, jvmSignature.b)
                            ?: throw o0_2("No accessor found for property ${accessor.I()}")
                        Modifier.isStatic(method.modifiers)
                        // Returning here skips the g0_2.g wrapping that the other signature kinds
                        // get below.
                        return if (accessor.G()) lt.f_2.g_2.a_2(getBoundReceiver(accessor), method)
                        else lt.f_2.g_2.d_2(method)
                    }
                }
                caller = g0_2.g(target, accessor.H(), false)
            }
            return caller
        }

        @JvmStatic
        fun addIfNotNull(element: Any?, collection: AbstractCollection<Any>) {
            if (element != null) {
                collection.add(element)
            }
        }

        @JvmStatic
        fun getVersionCode(context: Context): Long {
            var versionCode: Long = 0
            try {
                val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                    versionCode = packageInfo.versionCode.toLong()
                } else {
                    versionCode = z2.c_2.b(packageInfo)
                }
            } catch (exception: Exception) {
                Log.e("DeviceUtils", "Exception", exception)
            }
            return versionCode
        }

        @JvmStatic
        fun getVersionName(context: Context): String {
            var str: String
            try {
                str = context.packageManager.getPackageInfo(context.packageName, 0).versionName!!
            } catch (exception: Exception) {
                Log.e("DeviceUtils", "Exception", exception)
                str = ""
            }
            return str
        }

        @JvmStatic
        fun buildJsonNameIndex(descriptor: cw.e_2): Map<String, Int> {
            var nameIndex: MutableMap<String, Int>? = null
            for (elementIndex in 0 until descriptor.A()) {
                val annotations: Iterable<Any> = descriptor.C(elementIndex)
                val list: ArrayList<Any> = ArrayList()
                for (annotation in annotations) {
                    if (annotation is s_2) {
                        list.add(annotation)
                    }
                }
                val jsonNames = x_2.f1(list) as s_2?
                if (jsonNames != null) {
                    val names = jsonNames.names()
                    if (names != null) {
                        for (name in names) {
                            if (nameIndex == null) {
                                nameIndex = ConcurrentHashMap<String, Int>(descriptor.A())
                            }
                            if (nameIndex.containsKey(name)) {
                                throw JsonException(
                                    "The suggested name '" + name + "' for property " + descriptor.B(
                                        elementIndex
                                    ) + " is already one of the names for property " + descriptor.B(
                                        (os.i0_2.D(name, nameIndex) as Number).toInt()
                                    ) + " in " + descriptor
                                )
                            }
                            nameIndex.put(name, elementIndex)
                        }
                    }
                }
            }
            return nameIndex ?: (a0_2.H as Map<String, Int>)
        }

        @JvmStatic
        fun ArrayList<r>.hasUniformSpacing(): Boolean {
            if (this.size < 2) return true
            val diffs: List<z0.c_2> = if (this.isEmpty() || this.size == 1) z_2.H
            else {
                val list2 = ArrayList<z0.c_2>()
                var previous: r = get(0)
                val lastIndex = g.b_2.M(this)
                var index = 0
                while (index < lastIndex) {
                    index++
                    val current = get(index)
                    list2.add(
                        z0.c_2(
                            g.a_2.a(
                                Math.abs(z0.c_2.c(previous.d().b()) - z0.c_2.c(current.d().b())),
                                Math.abs(z0.c_2.d(previous.d().b()) - z0.c_2.d(current.d().b()))
                            )
                        )
                    )
                    previous = current
                }
                list2
            }
            val total = if (diffs.size == 1) (x_2.I0(diffs) as z0.c_2).a
            else diffs.reduce { acc, next -> z0.c_2(z0.c_2.g(acc.a, next.a)) }.a
            val x = z0.c_2.c(total)
            return z0.c_2.d(total) < x
        }

        @JvmStatic
        fun ArrayList<Any>.trimToSizeOrEmpty(): List<Any> = when {
            isEmpty() -> z_2.H
            size == 1 -> g.b_2.P(first())
            else -> this.apply { trimToSize() }
        }

        @JvmStatic
        fun createFieldAccessor(accessor: i0_2.a_2<*, *>, isGetter: Boolean, field: Field): lt.f_2 {
            val descriptor: v0_2 = accessor.I().D()
            val container = descriptor.c_5()
            // False unless the container passes ru.e_2.l. In that case it is true unless the outer
            // container passes ru.e_2.n with 2 or 5 and the descriptor either is not a dv.k_2 or
            // has an i0 that nu.g_2.d rejects.
            val usesInstance = if (ru.e_2.l(container)) {
                val outer = container.c_5()
                !((ru.e_2.n(outer, 2) || ru.e_2.n(outer, 5)) &&
                        (descriptor !is dv.k_2 || !nu.g_2.d(descriptor.i0)))
            } else false

            if (usesInstance || !Modifier.isStatic(field.modifiers)) {
                return if (isGetter) {
                    if (accessor.G()) lt.f_2.e_2.a_2(field, getBoundReceiver(accessor)) else lt.f_2.e_2.c_2(field)
                } else if (accessor.G()) lt.f_2.f_3.a_2(
                    field, needsBackingField(accessor), getBoundReceiver(accessor)
                ) else lt.f_2.f_3.c_2(field, needsBackingField(accessor))
            }
            if (accessor.I().D().getAnnotations().z(w0_2.a)) {
                return if (isGetter) {
                    if (accessor.G()) lt.f_2.e_2.b_2(field) else lt.f_2.e_2.d_2(field)
                } else if (accessor.G()) lt.f_2.f_3.b_2(
                    field, needsBackingField(accessor)
                ) else lt.f_2.f_3.d_2(field, needsBackingField(accessor))
            }
            return if (isGetter) lt.f_2.e_2.e_3(field) else lt.f_2.f_3.e_2(
                field, needsBackingField(accessor)
            )
        }

        @JvmStatic
        fun needsBackingField(accessor: i0_2.a_2<*, *>): Boolean {
            return !e1_2.g(accessor.I().D().a())
        }

        @JvmStatic
        fun mapToReadOnlyClass(descriptor: qt.e_2): qt.e_2? {
            val fqName = ru.e_2.g(descriptor)
            // static read kept for class initialization
            pt.c_2.a
            val mapped: ou.c_2? = pt.c_2.k.get(fqName)
            if (mapped != null) {
                return vu.a_2.e(descriptor).j(mapped)
            }
            throw IllegalArgumentException("Given class $descriptor is not a read-only collection")
        }

        @JvmStatic
        fun copyToClipboard(context: Context, text: String) {
            (context.getSystemService("clipboard") as ClipboardManager?)?.setPrimaryClip(
                ClipData.newPlainText("", text)
            )
        }

        @JvmStatic
        fun createStrategy(type: Int): xo_2 {
            return when (type) {
                0 -> no.h_2()
                1 -> no.d_2()
                else -> no.h_2()
            }
        }

        @JvmStatic
        fun areEqual(first: Any?, second: Any?): Boolean {
            return first === second || first != null && first.equals(second)
        }

        @JvmStatic
        fun getBoundReceiver(accessor: i0_2.a_2<*, *>): Any? {
            val property = accessor.I()
            return g0_2.d(property.N, property.D())
        }

        @JvmStatic
        fun getIndexForName(descriptor: cw.e_2, json: fw.a_2, name: String): Int {
            val index = descriptor.z(name)
            if (index != -3) return index
            if (!json.a.l) return index
            val schemaCache = json.c
            val key = jsonNameCache
            var nameIndex: Any? = schemaCache.a(descriptor)
            if (nameIndex == null) {
                nameIndex = buildJsonNameIndex(descriptor)
                val cache = schemaCache.a as MutableMap<Any, Any>
                var descriptorCache: Any? = cache.get(descriptor)
                if (descriptorCache == null) {
                    descriptorCache = ConcurrentHashMap<Any, Any>(1)
                    cache.put(descriptor, descriptorCache)
                }
                (descriptorCache as MutableMap<Any, Any>).put(key, nameIndex)
            }
            return (nameIndex as Map<String, Int>).get(name) ?: -3
        }

        @JvmStatic
        fun hasLayoutFlag(node: r): Boolean {
            if (uo.w0_2.v(node.f(), t_2.f_4) != null || uo.w0_2.v(
                    node.f(), t_2.e_4
                ) != null
            ) return true
            else return false
        }

        @JvmStatic
        fun findBuiltInClassDescriptor(utils: AppUtils, fqName: ou.c_2, builtIns: nt.j_2): qt.e_2? {
            // static read kept for class initialization
            pt.c_2.a
            val classId = pt.c_2.f(fqName)
            return classId?.let { builtIns.j(it.b()) }
        }

        @JvmStatic
        fun applyConstraintSnap(info: k3.k_2, node: r) {
            if (uo.w0_2.v(node.f(), t_2.g_4) != null) {
                val selected = (node.f().H.get(t_2.w) ?: false) as Boolean
                info.k(k3.k_2.c_2.a(0, 0, 0, 0, selected))
            }

            val parent: r = node.g() ?: return
            if (uo.w0_2.v(parent.f(), t_2.e_4) != null) {
                val collectionInfo = uo.w0_2.v(parent.f(), t_2.f_4) as u1.b_2?
                if (collectionInfo != null && (collectionInfo.a < 0 || collectionInfo.b < 0)) return
                if (!node.f().g(t_2.w)) return
                val list = ArrayList<r>()
                parent.e(false).forEach { child ->
                    if (child.f().g(
                            t_2.w
                        )
                    ) {
                        list.add(child)
                    }
                }
                if (!list.isEmpty()) {
                    val bolean = list.hasUniformSpacing()
                    list.forEachIndexed { index, item ->
                        if (item.f == node.f) {
                            // Example: a match at list index 2 gives (0,1,2,1,selected) when
                            // bolean is true and (2,1,0,1,selected) when it is false.
                            val hvn = 0.takeIf { bolean } ?: index
                            val hv = index.takeIf { bolean } ?: 0
                            val selected = (item.f().H.get(t_2.w) ?: false) as Boolean
                            info.k(k3.k_2.c_2.a(hvn, 1, hv, 1, selected))
                        }
                    }
                }
            }
        }

        @JvmStatic
        fun accumulateAncestorPadding(view: View, drawable: no.f_2) {
            val overlay = drawable.H.b
            var parent: ViewParent?
            if (overlay != null && overlay.a) {
                parent = view.parent
                var elevation = 0.0f
                while (parent is View) {
                    // static read kept for class initialization
                    j0_2.a
                    elevation += j0_2.i_2.i(parent)
                    parent = parent.parent
                }
                val state: no.f_2.b_2 = drawable.H
                if (state.m != elevation) {
                    state.m = elevation
                    drawable.n()
                }
            }
        }

        @JvmStatic
        fun ClassLoader.loadClassOrNull(fqName: String): Class<*>? {
            var cl: Class<*>
            try {
                cl = Class.forName(fqName, false, this)
            } catch (e: ClassNotFoundException) {
                return null
            }
            return cl
        }

        @JvmStatic
        fun initializeSdk(context: Context, request: ck_2): fk_2 {
            val holder = kk_2(context)
            val result = fk_2(holder)
            val callbacks = ik_2(holder, request, result)
            val failureListener = jk_2(holder, result)
            synchronized(holder.c) {
                val client = bk_2(context, q_2.z.q.g(), callbacks, failureListener)
                holder.a = client
                client.n()
                return result
            }
        }
    }

    override fun f(value: Any): JSONObject {
        return value as JSONObject
    }

    override fun zza_3(): Any {
        // static read kept for class initialization
        m0_2.a
        return da_2.I.zza().J().toInt()
    }

    override fun a(obj: JSONObject) = obj
}
