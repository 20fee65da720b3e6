/*
 * Immutable LogEvent value holding timestamps, an event code, an optional source extension as raw
 * bytes or JSON text, a timezone offset and network details. equals accepts any LogEvent and
 * compares the byte payload by content. hashCode folds each long into an int, so equal events hash
 * alike. The nested Builder only holds boxed fields that start out null.
 */
package logging;

import java.util.Arrays;

/**
 * Immutable value for a single log event.
 */
public final class LogEventValue extends LogEvent
{

		public final long eventTimeMs;
		public final Integer eventCode;
		public final long eventUptimeMs;
		/**
		 * Stored and returned as the same array; callers should treat it as read-only, since
		 * equals and hashCode read its contents.
		 */
		public final byte[] sourceExtension;
		public final String sourceExtensionJsonProto3;
		public final long timezoneOffsetSeconds;
		public final NetworkConnectionInfo networkConnectionInfo;

		public LogEventValue(
				final long eventTimeMs,
				final Integer eventCode,
				final long eventUptimeMs,
				final byte[] sourceExtension,
				final String sourceExtensionJsonProto3,
				final long timezoneOffsetSeconds,
				final NetworkConnectionInfo networkConnectionInfo)
		{
				this.eventTimeMs = eventTimeMs;
				this.eventCode = eventCode;
				this.eventUptimeMs = eventUptimeMs;
				this.sourceExtension = sourceExtension;
				this.sourceExtensionJsonProto3 = sourceExtensionJsonProto3;
				this.timezoneOffsetSeconds = timezoneOffsetSeconds;
				this.networkConnectionInfo = networkConnectionInfo;
		}

		@Override
		public final Integer getEventCode()
		{
				return eventCode;
		}

		@Override
		public final long getEventTimeMs()
		{
				return eventTimeMs;
		}

		@Override
		public final long getEventUptimeMs()
		{
				return eventUptimeMs;
		}

		@Override
		public final NetworkConnectionInfo getNetworkConnectionInfo()
		{
				return networkConnectionInfo;
		}

		@Override
		public final byte[] getSourceExtension()
		{
				return sourceExtension;
		}

		@Override
		public final String getSourceExtensionJsonProto3()
		{
				return sourceExtensionJsonProto3;
		}

		@Override
		public final long getTimezoneOffsetSeconds()
		{
				return timezoneOffsetSeconds;
		}

		@Override
		public final boolean equals(final Object o)
		{
				if (o == this)
				{
						return true;
				}
				if (o instanceof LogEvent)
				{
						final LogEvent that = (LogEvent) o;
						return this.eventTimeMs == that.getEventTimeMs()
								&& (this.eventCode == null ? that.getEventCode() == null : this.eventCode.equals(that.getEventCode()))
								&& this.eventUptimeMs == that.getEventUptimeMs()
								&& Arrays.equals(this.sourceExtension, (that instanceof LogEventValue)
								? ((LogEventValue) that).sourceExtension : that.getSourceExtension())
								&& (this.sourceExtensionJsonProto3 == null ? that.getSourceExtensionJsonProto3() == null : this.sourceExtensionJsonProto3
										.equals(that.getSourceExtensionJsonProto3()))
								&& this.timezoneOffsetSeconds == that.getTimezoneOffsetSeconds()
								&& (this.networkConnectionInfo == null ? that.getNetworkConnectionInfo() == null : this.networkConnectionInfo
										.equals(that.getNetworkConnectionInfo()));
				}
				return false;
		}

		@Override
		public final int hashCode()
		{
				int h = 1;
				h *= 1000003;
				// Folds the long the way Long.hashCode does: 2^32 + 5 gives 1 ^ 5 = 4.
				h ^= (int) (this.eventTimeMs ^ (this.eventTimeMs >>> 32));
				h *= 1000003;
				h ^= (this.eventCode == null) ? 0 : this.eventCode.hashCode();
				h *= 1000003;
				h ^= (int) (this.eventUptimeMs ^ (this.eventUptimeMs >>> 32));
				h *= 1000003;
				// Hash of the bytes' contents, 0 for a null array, matching Arrays.equals in
				// equals.
				h ^= Arrays.hashCode(this.sourceExtension);
				h *= 1000003;
				h ^= (this.sourceExtensionJsonProto3 == null) ? 0 : this.sourceExtensionJsonProto3.hashCode();
				h *= 1000003;
				// Same fold without a cast, because the compound ^= narrows the long result to
				// int; an offset of 3600 contributes 3600.
				h ^= (this.timezoneOffsetSeconds >>> 32) ^ this.timezoneOffsetSeconds;
				h *= 1000003;
				h ^= (this.networkConnectionInfo == null) ? 0 : this.networkConnectionInfo.hashCode();
				return h;
		}

		@Override
		public final String toString()
		{
				// Bytes print as a list of signed values, such as [1, -2].
				return "LogEvent{"
						+ "eventTimeMs=" + this.eventTimeMs + ", "
						+ "eventCode=" + this.eventCode + ", "
						+ "eventUptimeMs=" + this.eventUptimeMs + ", "
						+ "sourceExtension=" + Arrays.toString(this.sourceExtension) + ", "
						+ "sourceExtensionJsonProto3=" + this.sourceExtensionJsonProto3 + ", "
						+ "timezoneOffsetSeconds=" + this.timezoneOffsetSeconds + ", "
						+ "networkConnectionInfo=" + this.networkConnectionInfo
						+ "}";
		}

		/**
		 * Mutable holder for a LogEvent under construction; its boxed types leave each unset field
		 * null, distinct from a zero value.
		 */
		public static final class Builder extends LogEvent.Builder
		{
				public Long eventTimeMs;
				public Integer eventCode;
				public Long eventUptimeMs;
				public byte[] sourceExtension;
				public String sourceExtensionJsonProto3;
				public Long timezoneOffsetSeconds;
				public NetworkConnectionInfo networkConnectionInfo;
		}
}
