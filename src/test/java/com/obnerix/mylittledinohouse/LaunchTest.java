/*
 * Checks what one launch sets up: store id, more-apps link, ad SDK ids and activities, the helper
 * receiver, the request sent to the ad service, a daily reminder alarm, a bottom banner and the
 * English message. It then checks that pausing clears AdColony's activity and that a
 * brought-to-front instance still completes onCreate. A second test runs the dialog task on the
 * base activity alone.
 */
package com.obnerix.mylittledinohouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.widget.RelativeLayout;

import com.easyndk.classes.AndroidNDKHelper;
import com.inmobi.commons.InMobi;
import com.jirbo.adcolony.AdColony;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

public class LaunchTest extends GameTest {

	@Test
	public void launchSetsUpStoreAdsAlarmLanguageAndAsksTheAdService() throws Exception {
		launch();
		assertEquals("4", ObnerixActivity.store);
		assertEquals(game.getString(R.string.more_amazon_obnerix), ObnerixActivity.moreAppsUrl);
		assertEquals(game.getString(R.string.ADCOLONY_APP_ID), AdColony.appId);
		assertSame(game, AdColony.activity);
		assertEquals(game.getString(R.string.inmobi_id), InMobi.propertyId);
		assertSame(game, InMobi.activity);
		assertSame(game, AndroidNDKHelper.receiver);
		assertTrue(service.lastRequest.contains("<PackageID>com.obnerix.mylittledinohouse</PackageID>"));
		assertTrue(service.lastRequest.contains("<StoreID>4</StoreID>"));

		ScheduledAlarm alarm = shadowOf(game.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
		// The first alarm is set one day from launch, so it must be less than a minute short of a
		// day ahead and no later than a day.
		long ahead = alarm.getTriggerAtMs() - Calendar.getInstance().getTimeInMillis();
		assertTrue(ahead > AlarmManager.INTERVAL_DAY - 60000 && ahead <= AlarmManager.INTERVAL_DAY);
		assertEquals(MyReceiver.class.getName(),
				shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

		assertEquals(Gravity.BOTTOM, ((RelativeLayout) ObnerixActivity.admobBannerAdView.getParent()).getGravity()
				& Gravity.VERTICAL_GRAVITY_MASK);
		assertEquals(game.getString(R.string.message_english), ObnerixActivity.message);

		controller.pause();
		assertNull(AdColony.activity);

		// A second instance started with FLAG_ACTIVITY_BROUGHT_TO_FRONT must still call through in
		// onCreate, while getAd keeps returning the first activity.
		mylittledinohouse front = Robolectric.buildActivity(mylittledinohouse.class,
				new Intent(game, mylittledinohouse.class).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)).create().get();
		// what Android checks after onCreate
		assertTrue(ReflectionHelpers.<Boolean>getField(front, "mCalled"));
		assertSame(game, mylittledinohouse.getAd());
	}

	@Test
	public void anActivityThatSetsNoMoreGravityPutsThePagerAtTheBottom() throws Exception {
		ObnerixActivity base = Robolectric.buildActivity(ObnerixActivity.class).setup().get();
		// The base activity sets no gravity for the more pager, so running the task with store id
		// 4 must still place the pager at the parent's bottom.
		base.new AISDialogTask().execute("4");
		settle();
		ViewPager pager = find(base.getWindow().getDecorView(), ViewPager.class);
		assertEquals(RelativeLayout.TRUE, rules(pager)[RelativeLayout.ALIGN_PARENT_BOTTOM]);
	}
}
