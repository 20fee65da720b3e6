/*
 * Wraps one untyped value with an integer kind and implements several callback interfaces by
 * casting that value to whatever type each override needs. The secondary constructors fix the kind
 * at 0, 2 or 7. Only the no-argument zza reads the kind, so every other override relies on the
 * value having the matching type and throws ClassCastException otherwise. zza_2 is the longest
 * path: it groups stored entries under a lock, turns each group and each stored event into a
 * result, and hands the whole list to a final combining call.
 */
package usecase

import android.os.Binder
import android.text.TextUtils
import android.view.Display
import android.view.WindowManager
import app.data.aiimage.AIImageRepositoryImpl
import com.google.android.gms.internal.ads.zzbsp
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.Locale
import rl.j2_2
import rl.n_2
import uo.w0_2
import app.component.a01
import app.component.ah1
import app.component.ao_2
import app.component.az
import app.component.d60
import app.component.e31
import app.component.f60
import app.component.fq1
import app.component.fr1
import app.component.ft1
import app.component.hq1
import app.component.m61
import app.component.ng0
import app.component.nh0
import app.component.nt1
import app.component.oz0
import app.component.p10
import app.component.pz0
import app.component.rj2
import app.component.ts1
import app.component.ua1
import app.component.uj2

class TaggedAdapter(
    private val kind: Int,
    private val value: Any,
) : f60, xl.b_2, oz0, ft1, ts1, rj2 {

    constructor(
        repository: AIImageRepositoryImpl
    ) : this(0, repository)

    constructor(
        contestedData: az
    ) : this(2, contestedData)

    constructor()
            : this(7, nh0.a)

    override fun zza() {
        // Only kind 1 reports the error here; for any other kind the call does nothing.
        if (kind == 1) {
            (value as d60).b(zzbsp("Cannot get Javascript Engine"))
        }
    }

    override fun zza(
        error: Throwable?
    ) {
        // The same cast value supplies both the event factory and the sink, so the event is built
        // from the error before it is recorded and logged.
        val event: j2_2 = (value as e31).a.c().a(error)
        (value as e31).d.r(event)

        ah1.b(
            event.H, "DelayedBannerAd.onFailure", error
        )
    }

    override fun a(
        holder: kd.c_2
    ) {
        val defaultDisplay: Display = (value as WindowManager).defaultDisplay
        uj2.a(holder.H as uj2, defaultDisplay)
    }

    override fun f(
        item: Any?
    ) {
        (item as ng0).b()
    }

    override fun g(
        request: p10?
    ): nt1? {
        return ((value as pz0).c.a() as a01).u4(request, Binder.getCallingUid())
    }

    override fun zza_2(): nt1? {
        val ua = value as ua1
        // The flag decides whether the lookup key is lower-cased with Locale.ROOT. The flag is
        // read again for the fallback key, so both keys are normalized the same way.
        val lpn = if (n_2.d.c.a(ao_2.B7) as Boolean) {
            ua.e.f.lowercase(Locale.ROOT)
        } else {
            ua.e.f
        }
        val c = ua.c
        val str = ua.h
        // The lookup holds c's monitor while it reads the nested maps. An empty input, a missing
        // map or a missing list yields fr1.N.
        val n = synchronized(c) {
            if (TextUtils.isEmpty(str) || TextUtils.isEmpty(lpn)) {
                return@synchronized fr1.N
            }
            val map = c.c[str]
            if (map == null) {
                return@synchronized fr1.N
            }
            var list = map[lpn]
            if (list == null) {
                // When the direct key misses, a second key is derived from c.e, lpn and str and
                // tried once.
                var altKey = w0_2.I(c.e, lpn, str)
                if ((n_2.d.c.a(ao_2.B7) as Boolean)) {
                    altKey = altKey.lowercase(Locale.ROOT)
                }
                list = map[altKey]
            }
            if (list == null) {
                return@synchronized fr1.N
            }
            // Example: items (x,1), (x,2) and (y,3) group into {x: [1,2], y: [3]}, keeping item
            // order within each group.
            val hashMap = HashMap<String, ArrayList<Any>>()
            list.forEach { item ->
                val str2 = item.a
                if (!hashMap.containsKey(str2)) {
                    hashMap[str2] = ArrayList()
                }
                hashMap[str2]?.add(item.b)
            }
            return@synchronized fq1.b(hashMap)
        }
        val arrayList = ArrayList<Any>()
        // The entry set is created on first use and cached in the map
        var bundle: hq1? = n.H
        if (bundle == null) {
            bundle = n.c()
            n.H = bundle
        }
        val iterator = bundle.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next() as Map.Entry<*, *>
            val key = entry.key as String
            val list2 = entry.value as List<*>
            // Each group becomes one result, built with the bundle found under its key and with
            // both trailing flags true.
            arrayList.add(
                ua.b(
                    key, list2, ua.e.d.T?.getBundle(key), true,
                    true
                )
            )
        }
        // This copy takes the same lock but in a separate block, so the groups and the events are
        // not read as one snapshot.
        val eventsByName: fr1 = synchronized(ua.c) {
            fq1.b(ua.c.b)
        }
        var bundle2: hq1? = eventsByName.H
        if (bundle2 == null) {
            bundle2 = eventsByName.c()
            eventsByName.H = bundle2
        }
        val iterator2 = bundle2.iterator()
        while (iterator2.hasNext()) {
            // Each stored event contributes a single-element list and supplies its own two flags.
            val list3 = (iterator2.next() as Map.Entry<*, *>).value as m61
            val str3 = list3.a
            arrayList.add(
                ua.b(
                    str3, Collections.singletonList(list3.d),
                    ua.e.d.T?.getBundle(str3),
                    list3.b, list3.c
                )
            )
        }
        // Results from both loops are combined here, with the groups first and then the events.
        return aq.n_2.n(arrayList).a(zl.o_2(2, arrayList), ua.a)
    }
}
