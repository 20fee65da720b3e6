/*
 * Handles the result of a deferred deep link fetch on the task executor. It checks the status and
 * exception, parses the JSON body for a deep link, click id and timestamp, and if an installed
 * activity can open the link it logs a campaign event, stores the link and sends a broadcast.
 * HttpFetchTask.deliverResponse builds one of these from the finished request and submits it. Each
 * failed stage is logged and ends the run early.
 */
package measurement.internal;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeferredDeepLinkHandler implements Runnable {
    public final HttpFetchTask task;
    public final int responseCode;
    public final Exception exception;
    public final byte[] body;
    public final Map headers;

    @Override
    public final void run() {
        HttpFetchTask t = this.task;
        int code = responseCode;
        Exception e = exception;
        byte[] bs = body;
        AppMeasurementImpl impl = (AppMeasurementImpl) t.callback.host;
        // Statuses 200, 204 and 304 go on; any other code, such as 500 or the 0 left when the
        // connection failed early, is logged with the exception and stops here.
        if (code != 200 && code != 204) {
            if (code != 304) {
                MeasurementLogger logger = impl.logger();
                logger.warning.logWithArgs("Network Request for Deferred Deep Link failed. response, exception", Integer.valueOf(code), e);
                return;
            }
            code = 304;
        }
        // An exception still counts as failure even with an accepted status.
        if (e != null) {
            impl.logger().warning.logWithArgs("Network Request for Deferred Deep Link failed. response, exception", Integer.valueOf(code), e);
            return;
        }
        // This runs before the body is checked, so a request that gets past the status and
        // exception checks is recorded as loaded even when its body is empty or invalid.
        impl.preferences().loaded.log(true);
        if (bs == null || bs.length == 0) {
            impl.logger().info.log("Deferred Deep Link response empty.");
            return;
        }
        try {
            // The bytes are decoded with the platform default charset; missing keys give empty
            // strings and a 0.0 timestamp.
            JSONObject json = new JSONObject(new String(bs));
            String deepLinkString = json.optString("deeplink", "");
            String gClid = json.optString("gclid", "");
            double timestamp = json.optDouble("timestamp", 0.0d);
            if (TextUtils.isEmpty(deepLinkString)) {
                impl.logger().info.log("Deferred Deep Link is empty.");
                return;
            }
            ContextHolder holder2 = impl.contextHolder();
            AppMeasurementImpl holderImpl = holder2.impl;
            if (TextUtils.isEmpty(deepLinkString)) {
                return;
            }
            // A link counts as valid only if the package manager finds an activity for a VIEW
            // intent on the parsed URI; otherwise a validation warning is logged below.
            List<ResolveInfo> list = holder2.impl.context.getPackageManager().queryIntentActivities(new Intent("android.intent.action.VIEW", Uri.parse(deepLinkString)), 0);
            if (list != null && !list.isEmpty()) {
                Bundle bundle = new Bundle();
                bundle.putString("gclid", gClid);
                bundle.putString("_cis", "ddp");
                impl.eventLogger.logEvent("auto", "_cmp", bundle);
                ContextHolder holder3 = impl.contextHolder();
                if (TextUtils.isEmpty(deepLinkString)) {
                    return;
                }
                try {
                    SharedPreferences.Editor edit = holder3.impl.context.getSharedPreferences("google.analytics.deferred.deeplink.prefs", 0).edit();
                    edit.putString("deeplink", deepLinkString);
                    // The double is stored as its raw bit pattern, so readers must use
                    // Double.longBitsToDouble; 1.0 is stored as 0x3FF0000000000000.
                    edit.putLong("timestamp", Double.doubleToRawLongBits(timestamp));
                    // commit writes synchronously, so the broadcast below goes out only after the
                    // link is actually stored.
                    if (!edit.commit()) {
                        return;
                    }
                } catch (RuntimeException e2) {
                    MeasurementLogger logger2 = holder3.impl.logger();
                    logger2.error.logWithArg("Failed to persist Deferred Deep Link. exception", e2);
                    return;
                }
                Intent intent = new Intent("android.google.analytics.action.DEEPLINK_ACTION");
                holder3.impl.context.sendBroadcast(intent);
                return;
            }
            MeasurementLogger logger3 = impl.logger();
            logger3.warning.logWithArgs("Deferred Deep Link validation failed. gclid, deep link", gClid, deepLinkString);
        } catch (JSONException e3) {
            impl.logger().error.logWithArg("Failed to parse the Deferred Deep Link response. exception", e3);
        }
    }

    /**
     * Headers are kept but never read by run.
     */
    public DeferredDeepLinkHandler(HttpFetchTask task, int responseCode, IOException exception, byte[] body, Map headers) {
        this.task = task;
        this.responseCode = responseCode;
        this.exception = exception;
        this.body = body;
        this.headers = headers;
    }
}
