package app.billing;

import app.logging.LogSink;
import events.LogEntry;
import app.util3.SharedUtils;
import app.values.ValueMap;

import at.m_2;

import gl.n_2;

import java.io.Serializable;
import java.util.List;

/**
 * Logs whether consuming a SKU succeeded.
 */
public final class ConsumeResponseCallback implements n_2.a_2
{
		/**
		 * owner must be a MonopolyImpl and sku a String or null, or the casts in onConsumeResult
		 * throw.
		 */
		public final Object owner;
		public final Serializable sku;

		public ConsumeResponseCallback(Object owner, Serializable sku)
		{
				this.owner = owner;
				this.sku = sku;
		}

		public final void onConsumeResult(r6.e_2 billingResult, String code)
		{
				final MonopolyImpl monopoly = (MonopolyImpl) owner;
				final String skuId = (String) sku;
				m_2.f(monopoly, "this$0");
				m_2.f(billingResult, "billingResult");
				m_2.f(code, "code");

				// A value of 0 is logged as info and any other as an error. For example, a of 7
				// with b "x" logs the error "7 - x".
				if (billingResult.a == 0)
				{
						LogSink logSink = monopoly.analytics.get();
						List list = SharedUtils.listOfOrEmpty(new String[]{"consumables", "consume"});
						ValueMap info = new ValueMap();
						// A null SKU is logged as an empty string rather than left out.
						info.putString("sku", skuId == null ? "" : skuId);
						logSink.onInfo(new LogEntry(list, null, info, 14), null);
				}
				else
				{
						LogSink logSink = monopoly.analytics.get();
						List list = SharedUtils.listOfOrEmpty(new String[]{"consumables", "consume"});
						ValueMap info = new ValueMap();
						info.putString("sku", skuId == null ? "" : skuId);
						info.putString("error", billingResult.a + " - " + billingResult.b);
						logSink.onError(new LogEntry(list, null, info, 14), null);
				}
		}

		@Override
		public final void l(Object queueEntry)
		{
				((pj.b_2) queueEntry).z();
		}
}
