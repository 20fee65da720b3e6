/*
 * Logs service rebind and unbind calls. For a non-null intent its action goes to the debug log,
 * and a null intent is logged as an error. Each log call looks up the measurement instance afresh
 * through AppMeasurementImpl.getInstance with the stored context and nulls.
 */
package measurement.internal;

import android.content.Context;
import android.content.Intent;

public final class ServiceBindingLogger {
    public final Context context;

    public ServiceBindingLogger(Context context) {
        mm.n_2.h(context);
        this.context = context;
    }

    public final void onRebind(Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            MeasurementLogger logger = logger();
            logger.debug.logWithArg("onRebind called. action", action);
            return;
        }
        MeasurementLogger logger2 = logger();
        logger2.error.log("onRebind called with null intent");
    }

    public final void onUnbind(Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            MeasurementLogger logger = logger();
            logger.debug.logWithArg("onUnbind called for intent. action", action);
        } else {
            MeasurementLogger logger2 = logger();
            logger2.error.log("onUnbind called with null intent");
        }
    }

    public final MeasurementLogger logger() {
        // The logger is not cached, so every call goes through getInstance.
        return AppMeasurementImpl.getInstance(this.context, null, null).logger();
    }
}
