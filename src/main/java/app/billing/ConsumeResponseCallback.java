/*
 * Handles the result of consuming a purchased SKU by writing one debug event tagged
 * consumables/consume. The event carries the SKU and, on failure, the billing error. The owner and
 * sku given to the constructor are cast to MonopolyImpl and String only when the callback fires,
 * so a mismatched type fails there with a ClassCastException.
 */
package app.billing;

import app.debug.DebugEvent;
import app.debug.DebugLogger;
import app.util3.SharedUtils;
import app.values.ValueMap;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.List;

/**
 * Logs whether consuming a SKU succeeded.
 */
public final class ConsumeResponseCallback implements ConsumeResponseListener
{
		public final Object owner;
		public final Serializable sku;

		public ConsumeResponseCallback(Object owner, Serializable sku)
		{
				this.owner = owner;
				this.sku = sku;
		}

		@Override
		public final void onConsumeResponse(BillingResult billingResult, String code)
		{
				final MonopolyImpl monopoly = (MonopolyImpl) owner;
				final String skuId = (String) sku;
				Intrinsics.checkNotNullParameter(monopoly, "this$0");
				Intrinsics.checkNotNullParameter(billingResult, "billingResult");
				Intrinsics.checkNotNullParameter(code, "code");

				// Response code 0 is the billing library's OK result; any other code takes the
				// error path.
				if (billingResult.getResponseCode() == 0)
				{
						DebugLogger.Sink logSink = monopoly.getLogger().getSink();
						List list = SharedUtils.listOfOrEmpty(new String[]{"consumables", "consume"});
						ValueMap info = new ValueMap();
						// A null SKU is logged as an empty string rather than left out.
						info.putString("sku", skuId == null ? "" : skuId);
						logSink.onInfo(new DebugEvent(list, DebugLogger.Severity.INFO, null, null, info), null);
				}
				else
				{
						DebugLogger.Sink logSink = monopoly.getLogger().getSink();
						List list = SharedUtils.listOfOrEmpty(new String[]{"consumables", "consume"});
						ValueMap info = new ValueMap();
						info.putString("sku", skuId == null ? "" : skuId);
						// Joins code and message, so code 7 with message "x" is logged as "7 - x".
						info.putString("error", billingResult.getResponseCode() + " - " + billingResult.getDebugMessage());
						logSink.onError(new DebugEvent(list, DebugLogger.Severity.INFO, null, null, info), null);
				}
		}
}
