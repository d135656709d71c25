/*
 * Stand-in for Google AdMob's AdRequest: the ad network is not here, so a request carries nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {
	public static final String DEVICE_ID_EMULATOR = "emulator";
	public static final int ERROR_CODE_NO_FILL = 3;

	public static class Builder {
		/**
		 * The device id is ignored in this stub, while the real builder records it as a test
		 * device.
		 */
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
