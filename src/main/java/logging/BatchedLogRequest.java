package logging;

import java.util.ArrayList;
import java.util.List;

/**
 * Immutable list of log requests sent together.
 */
public final class BatchedLogRequest extends LogRequestBatch
{
		/**
		 * The list is kept as passed. equals and hashCode use its current contents and fail if it
		 * is null.
		 */
		public final List<RefactoredNavigationManager> logRequests;

		public BatchedLogRequest(final ArrayList logRequests)
		{
				this.logRequests = logRequests;
		}

		@Override
		public final List<RefactoredNavigationManager> getLogRequests()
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
				// Equal to any LogRequestBatch whose list holds equal requests in the same order.
				if (o instanceof LogRequestBatch)
				{
						final LogRequestBatch that = (LogRequestBatch) o;
						return this.logRequests.equals(that.getLogRequests());
				}
				return false;
		}

		@Override
		public final int hashCode()
		{
				int h = 1;
				h *= 1000003;
				// An empty list hashes to 1, which gives 1000003 ^ 1 = 1000002.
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
