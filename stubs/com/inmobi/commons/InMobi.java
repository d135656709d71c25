/*
 * Stand-in for the InMobi SDK's entry point: the ad network is not here; it keeps the
 * activity and the property id that the app initialised it with.
 */
package com.inmobi.commons;

import android.app.Activity;

public class InMobi {
	public static Activity activity;
	public static String propertyId;

	public static void initialize(Activity activity, String propertyId) {
		InMobi.activity = activity;
		InMobi.propertyId = propertyId;
	}
}
