/*
 * Stand-in for InMobi's banner: the ad network is not here. A load is answered later on the
 * main looper, as the real SDK answers, with a placeholder of one colour as the ad.
 */
package com.inmobi.monetization;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

public class IMBanner extends FrameLayout {
	private IMBannerListener listener;

	public IMBanner(Activity activity, String appId, int adSize) {
		super(activity);
	}

	public void setAdSize(int adSize) {
	}

	public void setAppId(String appId) {
	}

	public void setIMBannerListener(IMBannerListener listener) {
		this.listener = listener;
	}

	public void loadBanner() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				removeAllViews();
				View ad = new View(getContext());
				ad.setBackgroundColor(Color.rgb(0xC2, 0x18, 0x5B));
				addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT));
				if (listener != null) {
					listener.onBannerRequestSucceeded(IMBanner.this);
				}
			}
		});
	}
}
