/*
 * Stand-in for InMobi's interstitial: the ad network is not here. A load is answered later on
 * the main looper; show() puts a full-screen dialog with a placeholder of one colour up as the ad.
 */
package com.inmobi.monetization;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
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
		View ad = new View(activity);
		ad.setBackgroundColor(Color.rgb(0x51, 0x2D, 0xA8));
		screen.setContentView(ad);
		screen.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
				listener.onDismissInterstitialScreen(IMInterstitial.this);
			}
		});
		screen.show();
		listener.onShowInterstitialScreen(IMInterstitial.this);
	}
}
