/*
 * Immutable ClientInfo value pairing a client type with its Android client details, with
 * field-by-field equals, hashCode and toString.
 */
package logging;

import com.google.android.datatransport.cct.internal.AndroidClientInfo;
import com.google.android.datatransport.cct.internal.ClientInfo;
import com.google.android.datatransport.cct.internal.ClientInfo.ClientType;

/**
 * Immutable pairing of a client type and its Android client details.
 */
public final class ClientInfoValue extends ClientInfo
{

		public final ClientType clientType;
		public final AndroidClientInfo androidClientInfo;

		/**
		 * Either argument may be null; nothing is checked here.
		 */
		public ClientInfoValue(final ClientType clientType, final AndroidClientInfo androidClientInfo)
		{
				this.clientType = clientType;
				this.androidClientInfo = androidClientInfo;
		}

		@Override
		public final AndroidClientInfo getAndroidClientInfo()
		{
				return androidClientInfo;
		}

		@Override
		public final ClientType getClientType()
		{
				return clientType;
		}

		@Override
		public final boolean equals(final Object o)
		{
				if (o == this)
				{
						return true;
				}
				// Any ClientInfo with the same client type and equal Android details matches,
				// compared through its getters; fields that are both null count as equal.
				if (o instanceof ClientInfo)
				{
						final ClientInfo that = (ClientInfo) o;
						return (this.clientType == null ? that.getClientType() == null : this.clientType.equals(that.getClientType()))
								&& (this.androidClientInfo == null ? that.getAndroidClientInfo() == null : this.androidClientInfo
										.equals(that.getAndroidClientInfo()));
				}
				return false;
		}

		@Override
		public final int hashCode()
		{
				// Two rounds of multiply by 1000003 and XOR. With both fields null the result is
				// 1000003 squared wrapped to int, which is -721379959.
				int h = 1;
				h *= 1000003;
				h ^= (this.clientType == null) ? 0 : this.clientType.hashCode();
				h *= 1000003;
				h ^= (this.androidClientInfo == null) ? 0 : this.androidClientInfo.hashCode();
				return h;
		}

		@Override
		public final String toString()
		{
				return "ClientInfo{"
						+ "clientType=" + this.clientType + ", "
						+ "androidClientInfo=" + this.androidClientInfo
						+ "}";
		}
}
