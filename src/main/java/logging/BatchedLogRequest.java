/*
 * Immutable batch wrapper for the datatransport BatchedLogRequest that holds one list of log
 * requests and bases equality, hash and text form on that list alone.
 */
package logging;

import java.util.ArrayList;
import java.util.List;
import com.google.android.datatransport.cct.internal.LogRequest;

/**
 * Immutable list of log requests sent together.
 */
public final class BatchedLogRequest extends com.google.android.datatransport.cct.internal.BatchedLogRequest
{
		public final List<LogRequest> logRequests;

		/**
		 * The list is kept by reference, not copied. It must not be null, because equals and
		 * hashCode call its methods directly.
		 */
		public BatchedLogRequest(final ArrayList logRequests)
		{
				this.logRequests = logRequests;
		}

		@Override
		public final List<LogRequest> getLogRequests()
		{
				return logRequests;
		}

		@Override
		public final boolean equals(final Object o)
		{
				if (o == this)
				{
						return true;
				}
				if (o instanceof com.google.android.datatransport.cct.internal.BatchedLogRequest)
				{
						final com.google.android.datatransport.cct.internal.BatchedLogRequest that = (com.google.android.datatransport.cct.internal.BatchedLogRequest) o;
						return this.logRequests.equals(that.getLogRequests());
				}
				return false;
		}

		@Override
		public final int hashCode()
		{
				// With the same seed and multiplier as the other value classes, the hash is
				// 1000003 XOR the list's hash.
				int h = 1;
				h *= 1000003;
				h ^= this.logRequests.hashCode();
				return h;
		}

		@Override
		public final String toString()
		{
				return "BatchedLogRequest{"
						+ "logRequests=" + this.logRequests
						+ "}";
		}
}
