/*
 * Entry activity of the game. It loads the native "game" library, then on a fresh launch sets the
 * shared store values on ObnerixActivity and starts the dialog task, local notifications, AdMob
 * and the default language. The static helpers forward to ObnerixActivity methods and cast their
 * results to this class.
 */
package com.obnerix.mylittledinohouse;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.widget.RelativeLayout;

import org.cocos2dx.lib.Cocos2dxActivity;

public class mylittledinohouse extends ObnerixActivity {

	static {
		// Runs once when the class is initialised, before any onCreate.
		System.loadLibrary("game");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Setup runs only when the launch intent lacks FLAG_ACTIVITY_BROUGHT_TO_FRONT.
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) == 0) {
			activity = mylittledinohouse.this;
			ObnerixActivity.store = "4";
			Cocos2dxActivity.isXieoamiStore = true;	
			
			// With store set to "4" just above, this check leaves isPlayStore unchanged, so
			// moreAppsUrl depends on whatever isPlayStore already holds.
			if(ObnerixActivity.store.equalsIgnoreCase("2"))
				ObnerixActivity.isPlayStore = true;
			if (ObnerixActivity.isPlayStore)
				ObnerixActivity.moreAppsUrl = getString(R.string.more_play_obnerix);
			else
				ObnerixActivity.moreAppsUrl = getString(R.string.more_amazon_obnerix);
			setMoreGravity(Gravity.LEFT, RelativeLayout.ALIGN_PARENT_BOTTOM);
			new AISDialogTask().execute(new String[] { store });
			setupLocalNotification();
			setupAdmob(Gravity.BOTTOM);
			setDefaultLanguage();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.e(getClass().getSimpleName(), "onDestroy");
		
	}


	public static mylittledinohouse showMore() {
		// The cast throws ClassCastException if the returned object is not a mylittledinohouse.
		return (mylittledinohouse) showMoreG();
	}

	public static mylittledinohouse hideMore() {
		return (mylittledinohouse) hideMoreG();
	}
	public static mylittledinohouse getInstance() {
		Log.e("Called", "getInstance");
		return (mylittledinohouse) onKeyDownG();
	}

	public static mylittledinohouse mainScreenTrue() {
		return (mylittledinohouse) mainScreenTrueG();
	}

	public static mylittledinohouse mainScreenFalse() {
		return (mylittledinohouse) mainScreenFalseG();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	public mylittledinohouse showAdDialog() {
		return (mylittledinohouse) super.showAdDialogG(false);
	}

	// ============multi-language===========
	public static void call_multilang(String var_lang) {
		call_multilangG(var_lang);
	}

	protected void onStart() {
		super.onStart();
	}

	public void onStop() {
		super.onStop();
	}
	
	protected void onPause() {
		super.onPause();
	};

	@Override
	protected void onResume() {
		super.onResume();
	}

	public static mylittledinohouse getAd() {
		Log.e("devtag", "getad");
		// Returns the shared static activity field, which onCreate sets to this instance on a
		// fresh launch.
		return (mylittledinohouse) activity;
	}

	public void adhide() {

		super.adhide();

	}

	public void adshow() {
		
      super.adshow();

	}

	public void adup() {
		super.adup();
	}

	public void addown() {
		
		super.addown();

	}

	public void hide_alertbox() {

	}

}
