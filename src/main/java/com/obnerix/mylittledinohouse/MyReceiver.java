/*
 * On each broadcast, plays the default notification sound, picks a random message from the string
 * array for the language stored in the app's preferences, and posts it as a notification that
 * opens the mylittledinohouse activity when tapped.
 */
package com.obnerix.mylittledinohouse;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

public class MyReceiver extends BroadcastReceiver {
	/**
	 * These codes match the int stored under the "language" preference key; any value outside 0 to
	 * 9 falls through to the English array.
	 */
	static final int CHINESE = 0;
	static final int FRENCH = 1;
	static final int GERMAN = 2;
	static final int SPANISH = 3;
	static final int RUSSIAN = 4;
	static final int KOREAN = 5;
	static final int JAPANESE = 6;
	static final int DUTCH = 7;
	static final int ARABIC = 8;
	static final int HINDI = 9;
	static final int ENGLISH = 10;
	private int LANGUAGE = ENGLISH;
	private String msg;

	@SuppressWarnings("deprecation")
	@Override
	public void onReceive(final Context context, final Intent intent) {
		// A missing or unplayable ringtone is caught and printed, so the notification is still
		// posted.
		try {
			Uri alertUri = RingtoneManager
					.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			final Ringtone r = RingtoneManager.getRingtone(context, alertUri);
			r.play();
		} catch (final Exception e) {
			e.printStackTrace();
		}
		final SharedPreferences sp = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE);
		// Reads the preference file named after the package; when the key is absent, the current
		// field value, ENGLISH, is kept.
		LANGUAGE = sp.getInt("language", LANGUAGE);
		// Only logged; the device locale has no effect on which array is chosen.
		Log.e("message", Locale.getDefault().getDisplayLanguage());
		String[] arr;
		switch (LANGUAGE) {
		case CHINESE:
			arr = context.getResources().getStringArray(R.array.message_chinese);
			break;
		case FRENCH:
			arr = context.getResources().getStringArray(R.array.message_french);
			break;
		case GERMAN:
			arr = context.getResources().getStringArray(R.array.message_german);
			break;
		case SPANISH:
			arr = context.getResources().getStringArray(R.array.message_spanish);
			break;
		case RUSSIAN:
			arr = context.getResources().getStringArray(
					R.array.message_russian);
			break;
		case KOREAN:
			arr = context.getResources().getStringArray(
					R.array.message_koriean);
			break;
		case JAPANESE:
			arr = context.getResources().getStringArray(
					R.array.message_japanese);
			break;
		case DUTCH:
			arr = context.getResources().getStringArray(R.array.message_dutch);
			break;
		case ARABIC:
			arr = context.getResources().getStringArray(R.array.message_arabic);
			break;
		case HINDI:
			arr = context.getResources().getStringArray(R.array.message_hindi);
			break;
		case ENGLISH:// Break thru
		default:
			arr = context.getResources().getStringArray(R.array.message_english);
			break;
		}
		// Picks an index from 0 to length minus 1, e.g. 0 to 4 for a five-entry array; an empty
		// array makes nextInt throw IllegalArgumentException.
		msg = arr[new Random().nextInt(arr.length)];
		NotificationManager manager = (NotificationManager) context
				.getApplicationContext().getSystemService(
						Context.NOTIFICATION_SERVICE);
		Intent myIntent = new Intent(context.getApplicationContext(),
				mylittledinohouse.class);
		Notification n = new Notification(R.drawable.icon, msg,
				System.currentTimeMillis());
		myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The request code is the current time truncated to int, and FLAG_CANCEL_CURRENT cancels
		// any earlier matching pending intent before creating this one.
		PendingIntent pendingNotificationIntent = PendingIntent.getActivity(
				context.getApplicationContext(),
				(int) Calendar.getInstance().getTimeInMillis(), myIntent,
				PendingIntent.FLAG_CANCEL_CURRENT);
		n.flags |= Notification.FLAG_AUTO_CANCEL;
		n.setLatestEventInfo(context.getApplicationContext(),
				context.getString(R.string.app_name), msg,
				pendingNotificationIntent);
		// The id is always 0, so each new message replaces the previous notification rather than
		// adding another; FLAG_AUTO_CANCEL removes it once tapped.
		manager.notify(0, n);
	}
}
