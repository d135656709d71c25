/*
 * Robolectric tests of the game's ads and its daily reminder; each test launches the activity
 * through GameTest, then drives the game's static hooks or the ad callbacks. They check the
 * reminder notification posted when the scheduled alarm fires, banner visibility and placement,
 * the InMobi banner that takes over from a failed AdMob banner, the interstitial the game asks
 * for, and getAd returning the running activity.
 */
package com.obnerix.mylittledinohouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.inmobi.monetization.IMBanner;

import java.util.Arrays;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AdsTest extends GameTest {

	@Test
	public void dailyAlarmPostsAReminderInTheSavedLanguage() throws Exception {
		launch();
		// Language 3 is saved before the alarm fires, so the reminder text must come from the
		// Spanish message array.
		mylittledinohouse.call_multilang("3");
		AlarmManager alarms = game.getSystemService(AlarmManager.class);
		// Firing the next scheduled alarm plays the part of the day passing; settle then lets the
		// receiver post notification 0.
		shadowOf(alarms).fireAlarm(shadowOf(alarms).peekNextScheduledAlarm());
		settle();
		Notification reminder = shadowOf(game.getSystemService(NotificationManager.class)).getNotification(0);
		assertEquals(game.getString(R.string.app_name), shadowOf(reminder).getContentTitle());
		assertTrue(Arrays.asList(game.getResources().getStringArray(R.array.message_spanish))
				.contains(shadowOf(reminder).getContentText().toString()));
		assertEquals(Notification.FLAG_AUTO_CANCEL, reminder.flags & Notification.FLAG_AUTO_CANCEL);
		assertEquals(mylittledinohouse.class.getName(),
				shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void bannerShowsHidesAndMoves() throws Exception {
		launch();
		AdView banner = ObnerixActivity.admobBannerAdView;
		assertEquals(1, banner.getChildCount());
		game.adhide();
		assertEquals(View.INVISIBLE, banner.getVisibility());
		game.adshow();
		assertEquals(View.VISIBLE, banner.getVisibility());
		game.adup();
		assertEquals(RelativeLayout.TRUE, rules(banner)[RelativeLayout.ALIGN_PARENT_TOP]);
		game.addown();
		assertEquals(RelativeLayout.TRUE, rules(banner)[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		// addown must also clear the top rule, otherwise both parent edges would stay set.
		assertEquals(0, rules(banner)[RelativeLayout.ALIGN_PARENT_TOP]);
	}

	@Test
	public void aFailedAdMobBannerGivesWayToInMobi() throws Exception {
		// The next AdMob load fails, so launch should detach the AdMob banner and add an InMobi
		// banner in its place.
		AdView.failNextLoad();
		launch();
		assertNull(ObnerixActivity.admobBannerAdView.getParent());
		IMBanner banner = find(game.getWindow().getDecorView(), IMBanner.class);
		float density = game.getResources().getDisplayMetrics().density;
		// The size is 320 by 50 dp converted to pixels with rounding: at density 1.5 that is (int)
		// 480.5 = 480 wide and (int) 75.5 = 75 high.
		assertEquals((int) (320 * density + 0.5f), banner.getLayoutParams().width);
		assertEquals((int) (50 * density + 0.5f), banner.getLayoutParams().height);
		game.adhide();
		assertEquals(View.INVISIBLE, banner.getVisibility());
		game.adup();
		assertEquals(RelativeLayout.TRUE, rules(banner)[RelativeLayout.ALIGN_PARENT_TOP]);
	}

	@Test
	public void theGameAsksForAnInterstitialAndItShows() throws Exception {
		launch();
		Dialog before = ShadowDialog.getLatestDialog();
		Cocos2dxActivity.loadInterstitial();
		settle();
		Dialog interstitial = ShadowDialog.getLatestDialog();
		assertNotEquals(before, interstitial);
		assertTrue(interstitial.isShowing());
	}

	@Test
	public void getAdHandsTheRunningActivityToTheGame() throws Exception {
		launch();
		assertSame(game, mylittledinohouse.getAd());
	}
}
