/*
 * Stand-in for the engine library's AdMob helper: the test device id is the MD5 of the
 * device's ANDROID_ID, in capitals, as AdMob names test devices.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.provider.Settings;

import java.math.BigInteger;
import java.security.MessageDigest;

public class AISAdmob {
	public static String getTestDeviceId(Activity activity) {
		String androidId = Settings.Secure.getString(activity.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		try {
			byte[] md5 = MessageDigest.getInstance("MD5").digest(String.valueOf(androidId).getBytes());
			return String.format("%032X", new BigInteger(1, md5));
		} catch (Exception e) {
			return "";
		}
	}
}
