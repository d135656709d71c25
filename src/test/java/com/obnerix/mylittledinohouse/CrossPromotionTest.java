/*
 * Tests the cross-promotion ads built from the list the ad service returns. Entry 3 decides the
 * dialog shown at launch: an alert, a picture, a paged more-apps list or a web page. Entry 4
 * decides the ad behind the paged banner on the game screen. The tests also cover cached pictures,
 * button text parsing and empty or failed answers. serve edits one entry before launch, and opened
 * reads the data URL of the last started activity.
 */
package com.obnerix.mylittledinohouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnerix.dialog.AISAlertDialog2;
import com.obnerix.dialog.AISDialog2;
import com.obnerix.dialog.AISImageDialog2;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class CrossPromotionTest extends GameTest {
	/**
	 * The store links the tests expect to be opened, one per promoted game.
	 */
	static final String PUZZLE = "http://www.amazon.com/gp/mas/dl/android?p=com.obnerix.dinopuzzle";
	static final String COOKING = "http://www.amazon.com/gp/mas/dl/android?p=com.obnerix.dinocooking";

	@Test
	public void onLoadAlertShowsTheEntryAndItsOkOpensTheStorePage() throws Exception {
		launch();
		Dialog alert = ShadowDialog.getLatestDialog();
		assertTrue(alert instanceof AISAlertDialog2 && alert.isShowing());
		assertEquals("Dino Puzzle", text(alert, R.id.alertTitle));
		assertEquals("Build a puzzle of dinosaurs!", text(alert, R.id.alertDesc));
		assertEquals("Play", text(alert, R.id.alertOk));
		assertEquals("Later", text(alert, R.id.alertCancel));
		assertEquals(Color.parseColor("#FFFFCC"),
				((ColorDrawable) alert.findViewById(R.id.alertLayout).getBackground()).getColor());
		alert.findViewById(R.id.alertOk).performClick();
		assertFalse(alert.isShowing());
		// The OK click dismisses at once but opens the store page only after 600 ms: nothing at
		// 599, the link at 600.
		idleFor(599);
		assertNull(shadowOf(game).getNextStartedActivity());
		idleFor(1);
		assertEquals(PUZZLE, opened());
		// mainScreenTrue brings the alert back, so OK, Later and back can each be checked on the
		// same dialog.
		mylittledinohouse.mainScreenTrue();
		assertTrue(alert.isShowing());
		alert.findViewById(R.id.alertCancel).performClick();
		assertFalse(alert.isShowing());
		mylittledinohouse.mainScreenTrue();
		alert.onBackPressed();
		assertFalse(alert.isShowing());
	}

	@Test
	public void onLoadImageShowsThePictureThatOpensTheStorePage() throws Exception {
		// AdsType 2 on entry 3 turns the launch alert into a picture dialog.
		serve(3, "AdsType", 2);
		launch();
		Dialog image = ShadowDialog.getLatestDialog();
		assertTrue(image instanceof AISImageDialog2 && image.isShowing());
		ImageView picture = image.findViewById(R.id.adImage);
		// The served picture is 300 px wide, so this width shows it was decoded into the view.
		assertEquals(300, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
		picture.performClick();
		assertEquals(PUZZLE, opened());
		assertFalse(image.isShowing());
		mylittledinohouse.mainScreenTrue();
		image.findViewById(R.id.closeAdBtn).performClick();
		assertFalse(image.isShowing());
	}

	@Test
	public void onLoadMoreAppsPagesTheBannersAndListsTheGames() throws Exception {
		// AdsType 3 gives the more-apps dialog, with a banner pager and a game grid.
		serve(3, "AdsType", 3);
		launch();
		Dialog more = ShadowDialog.getLatestDialog();
		assertTrue(more instanceof AISDialog2 && more.isShowing());
		assertEquals(game.getString(R.string.enjoy_chinese), text(more, R.id.enjoyView));
		ViewPager banners = more.findViewById(R.id.pager);
		assertEquals(2, banners.getAdapter().getCount());
		// The banner pager moves on by itself every 3 seconds, here from page 0 to page 1.
		idleFor(3000);
		assertEquals(1, banners.getCurrentItem());
		banners.getChildAt(0).performClick();
		assertEquals(PUZZLE, opened());
		GridView grid = more.findViewById(R.id.gameGrid);
		View puzzle = grid.getAdapter().getView(0, null, grid);
		View cooking = grid.getAdapter().getView(1, null, grid);
		// getView starts the icon loads, and settle lets them finish before the icons are checked.
		settle();
		assertEquals("Dino Puzzle", ((TextView) puzzle.findViewById(R.id.nameView)).getText());
		assertTrue(((ImageView) puzzle.findViewById(R.id.image)).getDrawable() instanceof BitmapDrawable);
		puzzle.performClick();
		assertEquals(PUZZLE, opened());
		cooking.findViewById(R.id.free).performClick();
		assertEquals(COOKING, opened());
		more.findViewById(R.id.close).performClick();
		assertFalse(more.isShowing());
		mylittledinohouse.mainScreenTrue();
		more.onBackPressed();
		assertFalse(more.isShowing());
		// Once the dialog is closed its pager timer must stop, so the page stays the same 3
		// seconds later.
		int page = banners.getCurrentItem();
		idleFor(3000);
		assertEquals(page, banners.getCurrentItem());
	}

	@Test
	public void onLoadWebDialogLoadsTheServicePageAndFollowsItsLinks() throws Exception {
		// IsHTMLView true makes the launch dialog a web view that loads the service page, with
		// device type, package and store id in its query.
		serve(3, "IsHTMLView", true);
		launch();
		Dialog web = ShadowDialog.getLatestDialog();
		WebView view = find(web.getWindow().getDecorView(), WebView.class);
		assertEquals("http://" + service.host() + "/ad.html?DeviceType=0&PkgName=com.obnerix.mylittledinohouse&StoreID=4",
				shadowOf(view).getLastLoadedUrl());
		WebViewClient client = shadowOf(view).getWebViewClient();
		// A link carrying RedirectURL opens that URL and closes the dialog; IsCancel=1 only closes
		// it.
		client.shouldOverrideUrlLoading(view, "http://" + service.host() + "/ad.html?RedirectURL=" + PUZZLE);
		assertEquals(PUZZLE, opened());
		assertFalse(web.isShowing());
		mylittledinohouse.mainScreenTrue();
		assertTrue(web.isShowing());
		client.shouldOverrideUrlLoading(view, "http://" + service.host() + "/ad.html?IsCancel=1");
		assertFalse(web.isShowing());
		mylittledinohouse.mainScreenTrue();
		String page = "http://" + service.host() + "/ad.html?id=com.obnerix.dinopuzzle";
		// Any other link stays inside the web view and starts no activity.
		client.shouldOverrideUrlLoading(view, page);
		assertNull(shadowOf(game).getNextStartedActivity());
		assertEquals(page, shadowOf(view).getLastLoadedUrl());
		// A load error replaces the page with about:blank.
		client.onReceivedError(view, WebViewClient.ERROR_HOST_LOOKUP, "offline", page);
		assertEquals("about:blank", shadowOf(view).getLastLoadedUrl());
	}

	@Test
	public void morePagerTurnsHidesAndATapShowsTheMoreAd() throws Exception {
		launch();
		// Entry 4 as served gives a two-page pager on the game screen itself, with the 200 px
		// frame picture as background, placed bottom left.
		ViewPager pager = find(game.getWindow().getDecorView(), ViewPager.class);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(200, ((BitmapDrawable) pager.getBackground()).getBitmap().getWidth());
		assertEquals(Gravity.LEFT, ((RelativeLayout) pager.getParent()).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
		assertEquals(RelativeLayout.TRUE, rules(pager)[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		// The pager turns every 3 seconds and wraps from the last page back to 0.
		idleFor(3000);
		assertEquals(1, pager.getCurrentItem());
		idleFor(3000);
		assertEquals(0, pager.getCurrentItem());
		// A tap on a page shows the more ad as a dialog; hideMore and showMore only toggle the
		// pager's visibility.
		pager.getChildAt(0).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof AISDialog2);
		mylittledinohouse.hideMore();
		assertEquals(View.INVISIBLE, pager.getVisibility());
		mylittledinohouse.showMore();
		assertEquals(View.VISIBLE, pager.getVisibility());
	}

	@Test
	public void moreImageAdOpensItsStorePage() throws Exception {
		// AdsType 2 on entry 4 makes the pager tap show a picture that opens the second store
		// link.
		serve(4, "AdsType", 2);
		launch();
		find(game.getWindow().getDecorView(), ViewPager.class).getChildAt(0).performClick();
		Dialog image = ShadowDialog.getLatestDialog();
		assertTrue(image instanceof AISImageDialog2 && image.isShowing());
		image.findViewById(R.id.adImage).performClick();
		assertEquals(COOKING, opened());
	}

	@Test
	public void moreAlertAdKeepsThePagerBeforeAnyAlertHasShown() throws Exception {
		// With entry 3 a picture, no alert shows at launch; the pager tap must still show entry 4
		// as an alert with its own title.
		serve(3, "AdsType", 2);
		serve(4, "AdsType", 1);
		launch();
		find(game.getWindow().getDecorView(), ViewPager.class).getChildAt(0).performClick();
		Dialog alert = ShadowDialog.getLatestDialog();
		assertTrue(alert instanceof AISAlertDialog2 && alert.isShowing());
		assertEquals("Dino Cooking", text(alert, R.id.alertTitle));
	}

	@Test
	public void aRelaunchInTheSameProcessShowsItsOwnAlertAndTurnsThePagerOnce() throws Exception {
		launch();
		Dialog first = ShadowDialog.getLatestDialog();
		first.findViewById(R.id.alertCancel).performClick();
		// A second launch in the same process must show a new alert. The pager must turn exactly
		// once in 3 seconds, since a leftover second timer would move it twice and back to 0.
		controller.pause().stop().destroy();
		launch();
		Dialog alert = ShadowDialog.getLatestDialog();
		assertNotSame(first, alert);
		assertTrue(alert instanceof AISAlertDialog2 && alert.isShowing());
		ViewPager pager = find(game.getWindow().getDecorView(), ViewPager.class);
		idleFor(3000);
		assertEquals(1, pager.getCurrentItem());
	}

	@Test
	public void morePicturesAreReadFromTheCacheDirAtTheNextLaunch() throws Exception {
		// serve(0) with no field changes just copies the served files into a folder whose path the
		// test keeps.
		File dir = serve(0);
		launch();
		// The pictures are deleted from the served folder after the first launch, so the second
		// launch can only get them from the cache dir.
		for (String name : new String[] { "frame.png", "more1.png", "more2.png" }) {
			new File(dir, name).delete();
		}
		// startService resets the static fields as a new process would, so nothing stays in memory
		// between the launches.
		startService();
		service.list = new File(dir, "list.json");
		launch();
		ViewPager pager = find(game.getWindow().getDecorView(), ViewPager.class);
		assertEquals(2, pager.getAdapter().getCount());
		assertTrue(pager.getBackground() instanceof BitmapDrawable);
	}

	@Test
	public void morePagerIsLeftOutWhenTheMoreAdCannotShow() throws Exception {
		// If the more ad is a picture that cannot be fetched, no pager is added at all.
		serve(4, "AdsType", 2, "ImageURL", "http://{host}/missing.png");
		launch();
		assertNull(find(game.getWindow().getDecorView(), ViewPager.class));
	}

	@Test
	public void alertButtonsAreTakenFromTheirFlagsInEitherOrder() throws Exception {
		// The button text is a comma list of text_flag pairs, and the flag, not the order, picks
		// the button: flag 1 goes to OK and flag 0 to cancel.
		serve(3, "ButtonText", "Later_0,Play_1");
		launch();
		assertEquals("Play", text(ShadowDialog.getLatestDialog(), R.id.alertOk));
		assertEquals("Later", text(ShadowDialog.getLatestDialog(), R.id.alertCancel));
		startService();
		// Without flags the buttons fall back to Ok and Cancel.
		serve(3, "ButtonText", "Play");
		launch();
		assertEquals("Ok", text(ShadowDialog.getLatestDialog(), R.id.alertOk));
		assertEquals("Cancel", text(ShadowDialog.getLatestDialog(), R.id.alertCancel));
	}

	@Test
	public void anEmptyOrFailedAnswerLeavesTheGameWithoutAds() throws Exception {
		// An empty JSON array and a missing list file are both tried, each after a static reset.
		File empty = temp.newFile();
		Files.write(empty.toPath(), "[]".getBytes());
		for (File list : new File[] { empty, new File("no-such-list.json") }) {
			startService();
			service.list = list;
			launch();
			mylittledinohouse.mainScreenTrue();
			assertNull(ShadowDialog.getLatestDialog());
			assertNull(find(game.getWindow().getDecorView(), ViewPager.class));
		}
	}
}
