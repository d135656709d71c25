/*
 * Stand-in for the cocos2d-x engine's Cocos2dxActivity: the engine and its native game are not
 * here. It holds the GL view whose event queue the shell uses, the renderer that takes the keys,
 * and the hook by which the game asks for an interstitial.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
	public static boolean isXieoamiStore;
	private static Cocos2dxActivity sContext;
	public Cocos2dxGLSurfaceView mGLSurfaceView;
	public Cocos2dxRenderer renderer;
	private onLoadInterstitialListener interstitialListener;

	public interface onLoadInterstitialListener {
		void onLoadInterstitial();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = this;
		renderer = new Cocos2dxRenderer();
		mGLSurfaceView = new Cocos2dxGLSurfaceView(this);
		setContentView(mGLSurfaceView);
	}

	public void setOnLoadInterstitialListener(onLoadInterstitialListener listener) {
		interstitialListener = listener;
	}

	/** Called by the game when it wants an interstitial. */
	public static void loadInterstitial() {
		sContext.runOnUiThread(new Runnable() {
			public void run() {
				if (sContext.interstitialListener != null) {
					sContext.interstitialListener.onLoadInterstitial();
				}
			}
		});
	}
}
