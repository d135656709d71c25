/*
 * Builds a three-button exit alert on the given activity: positive finishes that activity, neutral
 * views this app's own store listing, and negative views moreAppsUrl. Only the store prefix
 * depends on isPlayStore.
 */
package com.obnerix.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Exit dialog of the Play and Amazon builds: yes exits, rate opens this
 * game's store page, more opens the maker's other games
 */
public class AISExitRateDialog extends AlertDialog {

	public AISExitRateDialog(final Activity activity, String title,
			String message, String yes, String rate, String more,
			final boolean isPlayStore, final String moreAppsUrl) {
		super(activity);
		setTitle(title);
		setMessage(message);
		setButton(BUTTON_POSITIVE, yes, new OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Finishing the passed-in activity, rather than only closing the dialog, is what
				// ends the game.
				activity.finish();
			}
		});
		setButton(BUTTON_NEUTRAL, rate, new OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				String storePage = isPlayStore ? "https://play.google.com/store/apps/details?id="
						: "http://www.amazon.com/gp/mas/dl/android?p=";
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse(storePage + activity.getPackageName())));
			}
		});
		setButton(BUTTON_NEGATIVE, more, new OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse(moreAppsUrl)));
			}
		});
	}
}
