/*
 * Immutable value holding the device and build details of the datatransport AndroidClientInfo, one
 * final field per getter. Each getter returns its field unchanged, and every field may be null.
 * equals and hashCode cover all twelve fields in the same order. Two instances with equal fields
 * therefore hash alike, and they also compare equal to any other AndroidClientInfo whose getters
 * return the same values.
 */
package logging;

import com.google.android.datatransport.cct.internal.AndroidClientInfo;

/**
 * Immutable value with details about the Android client.
 */
public final class AndroidClientInfoValue extends AndroidClientInfo
{
		/**
		 * Boxed Integer, so it may be null; equals compares it by value with equals, not by
		 * reference with ==.
		 */
		public final Integer sdkVersion;
		public final String model;
		public final String hardware;
		public final String device;
		public final String product;
		public final String osBuild;
		public final String manufacturer;
		public final String fingerprint;
		public final String locale;
		public final String country;
		public final String mccMnc;
		public final String applicationBuild;

		/**
		 * No checks are made, so any field accepts null; equals, hashCode and toString all handle
		 * null fields.
		 */
		public AndroidClientInfoValue(
				final Integer sdkVersion,
				final String model,
				final String hardware,
				final String device,
				final String product,
				final String osBuild,
				final String manufacturer,
				final String fingerprint,
				final String locale,
				final String country,
				final String mccMnc,
				final String applicationBuild)
		{
				this.sdkVersion = sdkVersion;
				this.model = model;
				this.hardware = hardware;
				this.device = device;
				this.product = product;
				this.osBuild = osBuild;
				this.manufacturer = manufacturer;
				this.fingerprint = fingerprint;
				this.locale = locale;
				this.country = country;
				this.mccMnc = mccMnc;
				this.applicationBuild = applicationBuild;
		}

		@Override
		public final String getApplicationBuild()
		{
				return applicationBuild;
		}

		@Override
		public final String getCountry()
		{
				return country;
		}

		@Override
		public final String getDevice()
		{
				return device;
		}

		@Override
		public final String getFingerprint()
		{
				return fingerprint;
		}

		@Override
		public final String getHardware()
		{
				return hardware;
		}

		@Override
		public final String getLocale()
		{
				return locale;
		}

		@Override
		public final String getManufacturer()
		{
				return manufacturer;
		}

		@Override
		public final String getMccMnc()
		{
				return mccMnc;
		}

		@Override
		public final String getModel()
		{
				return model;
		}

		@Override
		public final String getOsBuild()
		{
				return osBuild;
		}

		@Override
		public final String getProduct()
		{
				return product;
		}

		@Override
		public final Integer getSdkVersion()
		{
				return sdkVersion;
		}

		@Override
		public final boolean equals(final Object o)
		{
				if (o == this)
				{
						return true;
				}
				// Compares against the AndroidClientInfo type through its getters rather than
				// against this class, so other implementations with the same values match. Each
				// field pair counts as equal when both are null or when equals holds.
				if (o instanceof AndroidClientInfo)
				{
						final AndroidClientInfo that = (AndroidClientInfo) o;
						// The fields are joined with &&, so the comparison stops at the first
						// field that differs.
						return (this.sdkVersion == null ? that.getSdkVersion() == null : this.sdkVersion.equals(that.getSdkVersion()))
								&& (this.model == null ? that.getModel() == null : this.model.equals(that.getModel()))
								&& (this.hardware == null ? that.getHardware() == null : this.hardware.equals(that.getHardware()))
								&& (this.device == null ? that.getDevice() == null : this.device.equals(that.getDevice()))
								&& (this.product == null ? that.getProduct() == null : this.product.equals(that.getProduct()))
								&& (this.osBuild == null ? that.getOsBuild() == null : this.osBuild.equals(that.getOsBuild()))
								&& (this.manufacturer == null ? that.getManufacturer() == null : this.manufacturer.equals(that.getManufacturer()))
								&& (this.fingerprint == null ? that.getFingerprint() == null : this.fingerprint
										.equals(that.getFingerprint()))
								&& (this.locale == null ? that.getLocale() == null : this.locale.equals(that.getLocale()))
								&& (this.country == null ? that.getCountry() == null : this.country.equals(that.getCountry()))
								&& (this.mccMnc == null ? that.getMccMnc() == null : this.mccMnc.equals(that.getMccMnc()))
								&& (this.applicationBuild == null ? that.getApplicationBuild() == null : this.applicationBuild
										.equals(that.getApplicationBuild()));
				}
				// Null and objects of any other type are unequal.
				return false;
		}

		@Override
		public final int hashCode()
		{
				// Each step multiplies by 1000003, then XORs in one field's hash, with null
				// counting as 0 and int overflow wrapping silently. This keeps the result
				// consistent with equals.
				int h = 1;
				h *= 1000003;
				// For example, sdkVersion 30 turns 1000003 into 1000003 ^ 30 = 1000029 before the
				// next field is mixed in.
				h ^= (this.sdkVersion == null) ? 0 : this.sdkVersion.hashCode();
				h *= 1000003;
				h ^= (this.model == null) ? 0 : this.model.hashCode();
				h *= 1000003;
				h ^= (this.hardware == null) ? 0 : this.hardware.hashCode();
				h *= 1000003;
				h ^= (this.device == null) ? 0 : this.device.hashCode();
				h *= 1000003;
				h ^= (this.product == null) ? 0 : this.product.hashCode();
				h *= 1000003;
				h ^= (this.osBuild == null) ? 0 : this.osBuild.hashCode();
				h *= 1000003;
				h ^= (this.manufacturer == null) ? 0 : this.manufacturer.hashCode();
				h *= 1000003;
				h ^= (this.fingerprint == null) ? 0 : this.fingerprint.hashCode();
				h *= 1000003;
				h ^= (this.locale == null) ? 0 : this.locale.hashCode();
				h *= 1000003;
				h ^= (this.country == null) ? 0 : this.country.hashCode();
				h *= 1000003;
				h ^= (this.mccMnc == null) ? 0 : this.mccMnc.hashCode();
				h *= 1000003;
				h ^= (this.applicationBuild == null) ? 0 : this.applicationBuild.hashCode();
				return h;
		}

		@Override
		public final String toString()
		{
				// Null fields print as "null", and the prefix names the base type rather than this
				// class.
				return "AndroidClientInfo{"
						+ "sdkVersion=" + this.sdkVersion + ", "
						+ "model=" + this.model + ", "
						+ "hardware=" + this.hardware + ", "
						+ "device=" + this.device + ", "
						+ "product=" + this.product + ", "
						+ "osBuild=" + this.osBuild + ", "
						+ "manufacturer=" + this.manufacturer + ", "
						+ "fingerprint=" + this.fingerprint + ", "
						+ "locale=" + this.locale + ", "
						+ "country=" + this.country + ", "
						+ "mccMnc=" + this.mccMnc + ", "
						+ "applicationBuild=" + this.applicationBuild
						+ "}";
		}
}
