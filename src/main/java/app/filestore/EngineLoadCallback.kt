/*
 * Implements two callback interfaces with three untyped fields that each constructor fills
 * differently. Each method casts the fields to one constructor's types: e to the target, callback
 * and owner form, and zza to the parent, engine and builder form. Each method must therefore only
 * run on an instance built by its matching constructor.
 */
package app.filestore

import android.content.ContentResolver
import app.dispatchimpl.DefaultDispatcherProvider
import app.logging2.CompositeLogger
import tl.w0_2
import app.component.bo0
import app.component.f60
import app.component.fp_2
import app.component.fw_2
import app.component.gw_2
import app.component.m52
import app.component.mj1
import app.component.n1_2
import app.component.sj1
import app.component.tb2
import app.component.ub2

class EngineLoadCallback : f60, bo0 {

    // The fields hold different objects depending on which constructor was used.
    private val engine: Any
    private val dispatcher: Any
    private val parent: Any

    override fun e(o: Any?) {
        val callback = dispatcher as n1_2
        (o as ub2).n(callback)
    }

    override fun zza() {
        // Everything runs under the parent's a lock. The builder gets l(false) before its i()
        // result reaches the listener, and that step is skipped when the flag is false or no
        // listener is set.
        synchronized((parent as gw_2).a) {
            (parent as gw_2).g = 1
            w0_2.k("Failed loading new engine. Marking new engine destroyable.")
            (engine as fw_2).i()
            if (fp_2.d.d() as Boolean) {
                val listener: sj1? = (parent as gw_2).e
                if (listener != null) {
                    val builder = dispatcher as mj1
                    builder.l(false)
                    listener.b(builder.i())
                }
            }
        }
    }

    constructor(resolver: ContentResolver, logger: CompositeLogger) {
        this.engine = resolver
        this.dispatcher = DefaultDispatcherProvider
        this.parent = logger
    }

    constructor(parent: gw_2, engine: fw_2, builder: mj1) {
        this.parent = parent
        this.engine = engine
        this.dispatcher = builder
    }

    constructor(target: tb2, callback: n1_2, owner: m52) {
        this.engine = target
        this.dispatcher = callback
        this.parent = owner
    }
}
