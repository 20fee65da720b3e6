/*
 * Passes events from EventCallback on to a remote listener unchanged. A RemoteException from the
 * remote side is caught and logged as a warning through the service's measurement instance instead
 * of being thrown to the caller.
 */
package measurement.internal;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import internal.RemoteEventListener;

public final class EventListenerForwarder implements EventCallback {
    public final AppMeasurementDynamiteService service;
    public final RemoteEventListener listener;

    @Override
    public final void onEvent(long millis, Bundle bundle, String origin, String name) {
        try {
            this.listener.onEvent(millis, bundle, origin, name);
        } catch (RemoteException e) {
            AppMeasurementDynamiteService appMeasurementDynamiteService = this.service;
            AppMeasurementImpl appMeasurementImpl = appMeasurementDynamiteService.H;
            // With no measurement instance on the service, the failure is dropped without any log.
            if (appMeasurementImpl != null) {
                MeasurementLogger logger = appMeasurementImpl.logger();
                logger.warning.logWithArg("Event listener threw exception", e);
            }
        }
    }

    public EventListenerForwarder(AppMeasurementDynamiteService appMeasurementDynamiteService, RemoteEventListener remoteEventListener) {
        this.service = appMeasurementDynamiteService;
        this.listener = remoteEventListener;
    }
}
