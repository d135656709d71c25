/*
 * Tests the back key and the message dialogs. Back off the main screen is handed to the renderer
 * on another thread; on the main screen it shows an exit dialog in the saved language, or the rate
 * dialog once store fields are set. The tests also cover showAdDialog with and without a loaded
 * ad, saving the language, and the exit alert finishing its caller.
 */
package com.obnerix.mylittledinohouse;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.obnerix.dialog.AISExitAlertDialog2;
import com.obnerix.dialog.AISExitRateDialog;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class DialogsTest extends GameTest {

	@Test
	public void backOnTheMainScreenAsksToExitAndElsewhereGoesToTheGame() throws Exception {
		launch();
		game.onBackPressed();
		// The key reaches the renderer on another thread, so the test polls for it for up to 5
		// seconds.
		for (long waited = 0; game.renderer.keyThread == null && waited < 5000; waited += 10) {
			Thread.sleep(10);
		}
		assertEquals(KeyEvent.KEYCODE_BACK, game.renderer.lastKeyDown);
		assertNotSame(getMainLooper().getThread(), game.renderer.keyThread);

		// After mainScreenTrue the same back press shows the exit dialog instead.
		mylittledinohouse.mainScreenTrue();
		game.onBackPressed();
		Dialog exit = ObnerixActivity.adDialog;
		assertTrue(exit.isShowing());
		assertEquals(game.getString(R.string.message_english), text(exit, R.id.alertTitle));
		assertEquals(game.getString(R.string.cancel_english), text(exit, R.id.alertCancel));
		exit.findViewById(R.id.alertCancel).performClick();
		assertFalse(exit.isShowing());
		assertFalse(game.isFinishing());
		// getInstance shows the exit dialog again, and its OK finishes the game.
		mylittledinohouse.getInstance();
		assertTrue(ObnerixActivity.adDialog.isShowing());
		ObnerixActivity.adDialog.findViewById(R.id.alertOk).performClick();
		assertTrue(game.isFinishing());
	}

	@Test
	public void playAndAmazonBuildsExitWithRating() throws Exception {
		launch();
		// The store and link fields are set after launch, so the next back press builds the rate
		// dialog from them.
		ObnerixActivity.store = "2";
		ObnerixActivity.isPlayStore = true;
		ObnerixActivity.moreAppsUrl = game.getString(R.string.more_play_obnerix);
		mylittledinohouse.call_multilang("10");
		mylittledinohouse.mainScreenTrue();
		game.onBackPressed();
		AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(rate instanceof AISExitRateDialog && rate.isShowing());
		assertEquals(game.getString(R.string.rate_message_english), shadowOf(rate).getMessage());
		assertEquals("Rate", rate.getButton(AlertDialog.BUTTON_NEUTRAL).getText());
		click(rate, AlertDialog.BUTTON_NEUTRAL);
		assertEquals("https://play.google.com/store/apps/details?id=com.obnerix.mylittledinohouse", opened());
		// The negative button opens moreAppsUrl, and neither link button finishes the game.
		click(rate, AlertDialog.BUTTON_NEGATIVE);
		assertEquals(game.getString(R.string.more_play_obnerix), opened());
		assertFalse(game.isFinishing());

		ObnerixActivity.store = "3";
		ObnerixActivity.isPlayStore = false;
		// A new rate dialog is built on each back press, so the changed store flag gives the other
		// store page.
		game.onBackPressed();
		rate = (AlertDialog) ShadowDialog.getLatestDialog();
		click(rate, AlertDialog.BUTTON_NEUTRAL);
		assertEquals("http://www.amazon.com/gp/mas/dl/android?p=com.obnerix.mylittledinohouse", opened());
		click(rate, AlertDialog.BUTTON_POSITIVE);
		assertTrue(game.isFinishing());
	}

	/**
	 * The button handler runs through the main looper, so it is idled before anything that was
	 * started is checked.
	 */
	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(getMainLooper()).idle();
	}

	@Test
	public void showAdDialogShowsAMessageWithTheLoadedAdAndHidesTheBanner() throws Exception {
		launch();
		// After a full launch the dialog ad has loaded, so it replaces the text; only the OK
		// button remains, and the banner is hidden meanwhile.
		game.showAdDialog();
		Dialog dialog = ObnerixActivity.adDialog;
		assertTrue(dialog.isShowing());
		assertTrue(Arrays.asList(game.getResources().getStringArray(R.array.message_english))
				.contains(text(dialog, R.id.alertTitle)));
		assertSame(ObnerixActivity.adMobDialogAdview, ((ViewGroup) dialog.findViewById(R.id.adLayout)).getChildAt(0));
		assertEquals(View.GONE, dialog.findViewById(R.id.alertDesc).getVisibility());
		assertEquals(View.GONE, dialog.findViewById(R.id.alertCancel).getVisibility());
		assertEquals(View.INVISIBLE, ObnerixActivity.admobBannerAdView.getVisibility());
		dialog.findViewById(R.id.alertOk).performClick();
		// OK hides the dialog and brings the banner back.
		settle();
		assertFalse(dialog.isShowing());
		assertEquals(View.VISIBLE, ObnerixActivity.admobBannerAdView.getVisibility());
	}

	@Test
	public void showAdDialogBeforeTheAdHasLoadedShowsTheMessageAsText() throws Exception {
		// Only create runs, so no ad has loaded; the message goes into the description and the ad
		// area is gone.
		game = Robolectric.buildActivity(mylittledinohouse.class).create().get();
		game.showAdDialog();
		Dialog dialog = ObnerixActivity.adDialog;
		assertEquals(game.getString(R.string.alert_english), text(dialog, R.id.alertTitle));
		assertTrue(Arrays.asList(game.getResources().getStringArray(R.array.message_english))
				.contains(text(dialog, R.id.alertDesc)));
		assertEquals(View.GONE, dialog.findViewById(R.id.adLayout).getVisibility());
	}

	@Test
	public void callMultilangSwitchesAndKeepsTheLanguage() throws Exception {
		launch();
		// Language 2 is saved in the preferences named after the package, so the relaunch after
		// the static reset reads it back as German.
		mylittledinohouse.call_multilang("2");
		assertEquals(2, game.getSharedPreferences(game.getPackageName(), Context.MODE_PRIVATE).getInt("language", -1));
		mylittledinohouse.mainScreenTrue();
		game.onBackPressed();
		assertEquals(game.getString(R.string.message_german), text(ObnerixActivity.adDialog, R.id.alertTitle));
		assertEquals("Abbrechen", text(ObnerixActivity.adDialog, R.id.alertCancel));
		startService();
		launch();
		assertEquals(game.getString(R.string.message_german), ObnerixActivity.message);
		assertEquals(game.getString(R.string.ok_german), ObnerixActivity.ok);
	}

	@Test
	public void exitAlertDialogFinishesItsCaller() throws Exception {
		launch();
		// The exit alert is built directly here and shows its default texts.
		AISExitAlertDialog2 exit = new AISExitAlertDialog2(game);
		exit.show();
		assertEquals(game.getString(R.string.alert), text(exit, R.id.alertTitle));
		assertEquals(game.getString(R.string.message), text(exit, R.id.alertDesc));
		assertEquals(game.getString(R.string.ok), text(exit, R.id.alertOk));
		exit.findViewById(R.id.alertCancel).performClick();
		assertFalse(exit.isShowing());
		exit.show();
		exit.onBackPressed();
		assertFalse(exit.isShowing());
		exit.show();
		exit.findViewById(R.id.alertOk).performClick();
		assertFalse(exit.isShowing());
		// OK dismisses at once and finishes the caller 600 ms later: not at 599, yes at 600.
		idleFor(599);
		assertFalse(game.isFinishing());
		idleFor(1);
		assertTrue(game.isFinishing());
	}
}
