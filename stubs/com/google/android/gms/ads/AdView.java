/*
 * Stand-in for Google AdMob's AdView: the ad network is not here. A load is answered later on
 * the main looper, as the real SDK answers: loaded, with a placeholder of one colour as the ad, or
 * failed when a test asked for that with failNextLoad().
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
	private static boolean failNextLoad;
	private AdSize adSize;
	private AdListener adListener;

	public AdView(Context context) {
		super(context);
	}

	public static void failNextLoad() {
		failNextLoad = true;
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	/**
	 * The id is ignored in this stub, unlike AdMob, whose loadAd throws without an ad unit id.
	 */
	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest request) {
		final boolean fail = failNextLoad;
		failNextLoad = false;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (fail) {
					if (adListener != null) {
						adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
					}
					return;
				}
				float density = getResources().getDisplayMetrics().density;
				removeAllViews();
				View ad = new View(getContext());
				ad.setBackgroundColor(Color.rgb(0x19, 0x76, 0xD2));
				addView(ad, new LayoutParams(
						adSize.getWidth() < 0 ? LayoutParams.MATCH_PARENT : (int) (adSize.getWidth() * density),
						(int) (adSize.getHeight() * density)));
				if (adListener != null) {
					adListener.onAdLoaded();
				}
			}
		});
	}
}
