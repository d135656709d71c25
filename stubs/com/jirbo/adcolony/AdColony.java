/*
 * Stand-in for the AdColony SDK: the ad network is not here. It keeps the app id it was
 * configured with and the activity it was last told of (null while paused), and tells the
 * availability listeners later on the main looper that the configured zones have ads.
 */
package com.jirbo.adcolony;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class AdColony {
	public static String appId;
	public static Activity activity;
	private static final List<AdColonyAdAvailabilityListener> listeners = new ArrayList<AdColonyAdAvailabilityListener>();

	public static void configure(Activity activity, String clientOptions, String appId,
			final String... zoneIds) {
		AdColony.appId = appId;
		AdColony.activity = activity;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				for (String zoneId : zoneIds) {
					for (AdColonyAdAvailabilityListener listener : listeners) {
						listener.onAdColonyAdAvailabilityChange(true, zoneId);
					}
				}
			}
		});
	}

	public static void addAdAvailabilityListener(AdColonyAdAvailabilityListener listener) {
		listeners.add(listener);
	}

	public static void resume(Activity activity) {
		AdColony.activity = activity;
	}

	public static void pause() {
		activity = null;
	}
}
