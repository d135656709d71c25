/*
 * Stand-in for InMobi's interstitial: the ad network is not here. A load is answered later on
 * the main looper; show() puts a full-screen dialog with a blank placeholder view up as the ad.
 */
package com.inmobi.monetization;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class IMInterstitial {
	private final Activity activity;
	private IMInterstitialListener listener;

	public IMInterstitial(Activity activity, String appId) {
		this.activity = activity;
	}

	public void setIMInterstitialListener(IMInterstitialListener listener) {
		this.listener = listener;
	}

	public void loadInterstitial() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onInterstitialLoaded(IMInterstitial.this);
			}
		});
	}

	public void show() {
		Dialog screen = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
		screen.setContentView(new View(activity));
		screen.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
				listener.onDismissInterstitialScreen(IMInterstitial.this);
			}
		});
		screen.show();
		listener.onShowInterstitialScreen(IMInterstitial.this);
	}
}
