/*
 * Builds and shows one of two dialogs from the static state on ObnerixActivity: a rating-style
 * exit dialog for stores "2" and "3", or a custom alert that embeds the dialog ad view when
 * isAdLoaded is true and otherwise shows plain text. The custom alert is kept in
 * ObnerixActivity.adDialog and hides the banner while it is open. When it is dismissed it detaches
 * the ad view and shows the banner again, so the same ad view can be placed in the next dialog.
 */
package com.obnerix.mylittledinohouse;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnerix.dialog.AISExitRateDialog;

/**
 * Shows the exit dialog (with rating for stores 2 and 3), or the message dialog with the AdMob
 * dialog ad once it has loaded
 */
class AdDialogRunnable implements Runnable {
	/**
	 * Selects exit behaviour, in which OK also finishes the activity and Cancel stays visible.
	 */
	private final boolean isExitDialog;
	private final String msg;

	AdDialogRunnable(final boolean isExitDialog, final String msg) {
		this.isExitDialog = isExitDialog;
		this.msg = msg;
	}

	public void run() {
		// ObnerixActivity.store must be non-null whenever isExitDialog is true, because only then
		// is it dereferenced.
		if (isExitDialog && (ObnerixActivity.store.equalsIgnoreCase("2") || ObnerixActivity.store.equalsIgnoreCase("3"))) {
			final AISExitRateDialog rateDialog = new AISExitRateDialog(
					ObnerixActivity.activity, "", ObnerixActivity.message,
					ObnerixActivity.yes, ObnerixActivity.rate,
					ObnerixActivity.more, ObnerixActivity.isPlayStore, ObnerixActivity.moreAppsUrl);
			rateDialog.show();

		} else if (ObnerixActivity.adDialog == null
				|| !ObnerixActivity.adDialog.isShowing()) {
			// Reached only when no custom alert exists or the previous one is no longer showing,
			// so a second call while it is open does nothing.
			ObnerixActivity.adDialog = new Dialog(ObnerixActivity.activity);
			ObnerixActivity.adDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			ObnerixActivity.adDialog.getWindow().getAttributes().windowAnimations = R.style.AlertAnimation;
			ObnerixActivity.adDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			final LinearLayout adLayout;
			// Both branches inflate the same layout; exit mode makes OK finish the activity and
			// keeps Cancel, while message mode makes OK only dismiss and hides Cancel.
			if (isExitDialog) {
				ObnerixActivity.adDialog.setContentView(R.layout.dialog_alert);
				((LinearLayout) ObnerixActivity.adDialog.findViewById(R.id.alertLayout))
						.setLayoutParams(new FrameLayout.LayoutParams(
								FrameLayout.LayoutParams.WRAP_CONTENT,
								FrameLayout.LayoutParams.WRAP_CONTENT));
				((LinearLayout) ObnerixActivity.adDialog.findViewById(R.id.alertLayout))
						.setBackgroundColor(Color.BLACK);
				adLayout = (LinearLayout) ObnerixActivity.adDialog.findViewById(R.id.adLayout);
				((TextView) ObnerixActivity.adDialog.findViewById(R.id.alertOk)).setText(ObnerixActivity.ok);
				((TextView) ObnerixActivity.adDialog.findViewById(R.id.alertOk))
						.setOnClickListener(new View.OnClickListener() {

							public void onClick(View v) {
								ObnerixActivity.adDialog.dismiss();
								ObnerixActivity.activity.finish();

							}
						});
				((TextView) ObnerixActivity.adDialog.findViewById(R.id.alertCancel)).setText(ObnerixActivity.cancel);
				((TextView) ObnerixActivity.adDialog.findViewById(R.id.alertCancel))
						.setOnClickListener(new View.OnClickListener() {

							public void onClick(View v) {
								ObnerixActivity.adDialog.dismiss();
							}
						});

			} else {
				ObnerixActivity.adDialog.setContentView(R.layout.dialog_alert);
				((LinearLayout) ObnerixActivity.adDialog
						.findViewById(R.id.alertLayout))
						.setLayoutParams(new FrameLayout.LayoutParams(
								FrameLayout.LayoutParams.WRAP_CONTENT,
								FrameLayout.LayoutParams.WRAP_CONTENT));
				((LinearLayout) ObnerixActivity.adDialog
						.findViewById(R.id.alertLayout))
						.setBackgroundColor(Color.BLACK);
				adLayout = (LinearLayout) ObnerixActivity.adDialog
						.findViewById(R.id.adLayout);
				((TextView) ObnerixActivity.adDialog
						.findViewById(R.id.alertOk))
						.setText(ObnerixActivity.ok);
				((TextView) ObnerixActivity.adDialog
						.findViewById(R.id.alertOk))
						.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								ObnerixActivity.adDialog.dismiss();
							}
						});
				((TextView) ObnerixActivity.adDialog
						.findViewById(R.id.alertCancel))
						.setText(ObnerixActivity.cancel);
				((TextView) ObnerixActivity.adDialog
						.findViewById(R.id.alertCancel))
						.setVisibility(View.GONE);
			}
			((TextView) ObnerixActivity.adDialog
					.findViewById(R.id.alertTitle)).setBackgroundColor(Color
					.parseColor("#000000"));
			((TextView) ObnerixActivity.adDialog
					.findViewById(R.id.alertTitle)).setBackgroundColor(Color
					.parseColor("#123456"));
			((TextView) ObnerixActivity.adDialog
					.findViewById(R.id.alertDesc)).setTextColor(Color
					.parseColor("#FFFFFF"));
			((TextView) ObnerixActivity.adDialog
					.findViewById(R.id.alertOk)).setBackgroundColor(Color
					.parseColor("#123456"));
			((TextView) ObnerixActivity.adDialog
					.findViewById(R.id.alertCancel)).setBackgroundColor(Color
					.parseColor("#123456"));
			// Any failure while filling the dialog, such as adding an ad view that still has a
			// parent, is printed and the dialog is still shown.
			try {
				if (ObnerixActivity.isAdLoaded) {
					// In landscape on screens at most 480 pixels tall, the title is forced onto a
					// single line.
					if (ObnerixActivity.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE &&
										ObnerixActivity.activity.getResources().getDisplayMetrics().heightPixels <= 480)
										((TextView) ObnerixActivity.adDialog.findViewById(R.id.alertTitle)).setSingleLine();
					((TextView) ObnerixActivity.adDialog.findViewById(R.id.alertTitle)).setText(msg);
					// The ad view is shared through ObnerixActivity and must already be detached
					// from any earlier parent before it is added here.
					adLayout.addView(ObnerixActivity.adMobDialogAdview);
					adLayout.setVisibility(View.VISIBLE);
					adLayout.invalidate();
					((TextView) ObnerixActivity.adDialog.findViewById(R.id.alertDesc)).setVisibility(View.GONE);
				} else {
					((TextView) ObnerixActivity.adDialog.findViewById(R.id.alertTitle)).setText(ObnerixActivity.alert);
					((TextView) ObnerixActivity.adDialog.findViewById(R.id.alertDesc)).setVisibility(View.VISIBLE);
					((TextView) ObnerixActivity.adDialog.findViewById(R.id.alertDesc)).setText(msg);
					adLayout.setVisibility(View.GONE);
					adLayout.invalidate();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			ObnerixActivity.adDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

				public void onDismiss(DialogInterface dialog) {
					try {
						// Detaching the ad view lets the next dialog add it again; if it has no
						// parent, the resulting exception is caught and logged.
						if (ObnerixActivity.adMobDialogAdview != null) {
							((ViewGroup) ObnerixActivity.adMobDialogAdview.getParent())
									.removeView(ObnerixActivity.adMobDialogAdview);
						}
					} catch (Exception e) {
						Log.e("Exception", e.toString());
					}
					if (ObnerixActivity.admobBannerAdView != null) {
						ObnerixActivity.admobBannerAdView.setVisibility(View.VISIBLE);
						ObnerixActivity.admobBannerAdView.invalidate();
					}
				}								
			});
			final DisplayMetrics displayMetrics = ObnerixActivity.activity
					.getResources().getDisplayMetrics();
			// Width is 300 dp converted to pixels plus 20 raw pixels, e.g. 600 + 20 = 620 at
			// density 2.0; this replaces the WRAP_CONTENT width set earlier.
			int width = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 300, displayMetrics);
			width = width + 20;
			((LinearLayout) ObnerixActivity.adDialog.findViewById(R.id.alertLayout))
					.setLayoutParams(new FrameLayout.LayoutParams(width,
							FrameLayout.LayoutParams.WRAP_CONTENT));
			ObnerixActivity.adDialog.show();
			// The banner is hidden only after show() succeeds and is made visible again by the
			// dismiss listener.
			if (ObnerixActivity.admobBannerAdView != null)
				ObnerixActivity.admobBannerAdView.setVisibility(View.INVISIBLE);
		}
	}
}
