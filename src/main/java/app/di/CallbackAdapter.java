/*
 * A single adapter class serving three unrelated callback interfaces. The meaning of the injector
 * field depends on which method is called: it must be a DawnApp for getIntegrityProvider, an
 * EventStore for apply and the player type for invoke. A wrong type fails with ClassCastException.
 */
package app.di;

import android.content.Context;
import android.database.Cursor;

import app.integrity.provider.AppCheckProviderFactory;
import app.integrity.provider.IntegrityAppCheckProvider;
import appcheck.ProviderRegistry;
import encoding.Encoding;
import eventstore.EventStore;
import firebase.AppHandle;
import kotlin.jvm.internal.Intrinsics;
import logging.LogEventDropped;
import com.google.android.exoplayer2.util.ListenerSet;

import com.dormevan.remini.DawnApp;

public final class CallbackAdapter implements EventStore.Function, ListenerSet.Event, ProviderRegistry.Factory {
    public final Object injector;

    public CallbackAdapter(Object injector) {
        this.injector = injector;
    }

    /**
     * Builds the integrity App Check provider with the factory that was injected into the
     * application.
     */
    public final IntegrityAppCheckProvider getIntegrityProvider(AppHandle it) {
        DawnApp app = (DawnApp) this.injector;
        Context context = DawnApp.appContext;
        AppCheckProviderFactory factory = app.integrityAppCheckProviderFactory;
        if (factory == null) {
            // Throws the Kotlin uninitialized-property error when the factory was never injected;
            // the throw null after it is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("integrityAppCheckProviderFactory");
            throw null;
        }
        return factory.create(it);
    }

    @Override
    public final Object apply(Object obj) {
        EventStore store = (EventStore) this.injector;
        Cursor cursor = (Cursor) obj;
        Encoding encoding = EventStore.DEFAULT_ENCODING;
        // Every row is recorded as dropped after exhausting its retries
        while (cursor.moveToNext()) {
            // Column 0 must hold the integer event id and column 1 the log source name.
            int id = cursor.getInt(0);
            String logSource = cursor.getString(1);
            store.recordLogEventDropped(id, LogEventDropped.Reason.MAX_RETRIES_REACHED, logSource);
        }
        // Returns null because the caller receives nothing from this pass.
        return null;
    }

    @Override
    public final void invoke(Object target) {
        // The target must be of the listener type that invoke casts to, or the call throws
        // ClassCastException.
        com.google.android.exoplayer2.k_2 player = (com.google.android.exoplayer2.k_2) this.injector;
        ((com.google.android.exoplayer2.x_2.c_2) target).Q(player.N);
    }
}
