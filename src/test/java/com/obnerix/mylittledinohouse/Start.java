/*
 * Drives the game activity through the comma-separated steps in the "game" system property and
 * prints what the user would see after launch and after each step. launch(), settle() and
 * idleFor() come from GameTest. Each step calls the activity, the engine stub, the alarm manager
 * or the clock, and then settle() and print(step) run. tap() searches shown dialogs before the
 * activity's window. print() clears the renderer's key thread, so each key the game gets is
 * reported once.
 */
package com.obnerix.mylittledinohouse;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnerix.dialog.AISExitAlertDialog2;

import java.util.LinkedHashSet;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start: Android (here Robolectric) starts the activity mylittledinohouse against
 * the ad service stand-in serving stubs/adservice/list.json; then each step of -Dgame=a,b,... is
 * done in turn, and what the screen shows is printed after each. Steps: the game's calls
 * (mainScreenTrue, mainScreenFalse, getInstance, showAdDialog, showMore, hideMore, adshow, adhide,
 * adup, addown, lang:N, interstitial, getAd), back (the back key), alarm (the daily alarm fires),
 * wait:MS (time passes), tap:X (a tap on what shows text X or has id X), store:N (the build for
 * store N, as onCreate sets it up), exitAlert (a caller shows AISExitAlertDialog2).
 */
public class Start extends GameTest {

	@Test
	public void start() throws Exception {
		launch();
		print("launch");
		for (String step : System.getProperty("game", "").split(",")) {
			// The arg is the text after the first colon. With no colon, indexOf gives -1 and arg
			// is the whole step: "wait:500" gives "500", and "back" gives "back".
			String arg = step.substring(step.indexOf(':') + 1);
			// The key drops everything from the first colon, so "lang:3" reaches case "lang". An
			// empty property still splits to one "" step, which skips settle and print.
			switch (step.replaceAll(":.*", "")) {
			case "": continue;
			case "mainScreenTrue": mylittledinohouse.mainScreenTrue(); break;
			case "mainScreenFalse": mylittledinohouse.mainScreenFalse(); break;
			case "getInstance": mylittledinohouse.getInstance(); break;
			case "showAdDialog": game.showAdDialog(); break;
			case "showMore": mylittledinohouse.showMore(); break;
			case "hideMore": mylittledinohouse.hideMore(); break;
			case "adshow": game.adshow(); break;
			case "adhide": game.adhide(); break;
			case "adup": game.adup(); break;
			case "addown": game.addown(); break;
			case "lang": mylittledinohouse.call_multilang(arg); break;
			case "interstitial": Cocos2dxActivity.loadInterstitial(); break;
			case "back": game.onBackPressed();
				// The pause lets any event queued to the GL view's own thread run before print
				// reads the renderer's key fields.
				Thread.sleep(100); break;
			case "store": ObnerixActivity.store = arg;
				// Only "2" counts as the Play store and picks the Play more-apps string; any other
				// value picks the Amazon one. The language is then set again for that store.
				ObnerixActivity.isPlayStore = arg.equals("2");
				ObnerixActivity.moreAppsUrl = game.getString(arg.equals("2") ? R.string.more_play_obnerix : R.string.more_amazon_obnerix);
				game.setDefaultLanguage(); break;
			case "exitAlert": new AISExitAlertDialog2(game).show(); break;
			case "getAd": System.out.println("getAd: " + mylittledinohouse.getAd()); break;
			case "alarm": AlarmManager alarms = game.getSystemService(AlarmManager.class);
				shadowOf(alarms).fireAlarm(shadowOf(alarms).peekNextScheduledAlarm()); break;
			case "wait": idleFor(Long.parseLong(arg)); break;
			case "tap": tap(arg); break;
			// An unknown step fails the run instead of being skipped.
			default: throw new IllegalArgumentException("no such step: " + step);
			}
			settle();
			print(step);
		}
	}

	/**
	 * Dialogs are tried first because they sit above the activity, and the first match wins. If
	 * nothing matches anywhere, nothing is clicked.
	 */
	private void tap(String target) {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing() && tap(dialog.getWindow().getDecorView(), target)) {
				return;
			}
		}
		tap(game.getWindow().getDecorView(), target);
	}

	/**
	 * A view matches when it is shown and its text, or its id's resource entry name, equals target
	 * exactly. performClick is true only when a click listener ran, so a match with no listener
	 * lets the search go on.
	 */
	private boolean tap(View view, String target) {
		if (view.isShown() && (view instanceof TextView && target.equals(((TextView) view).getText().toString())
				|| view.getId() > 0 && target.equals(view.getResources().getResourceEntryName(view.getId())))) {
			return view.performClick();
		}
		// The search is depth-first in child order; the loop condition ends at once for views that
		// are not groups.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			if (tap(((ViewGroup) view).getChildAt(i), target)) {
				return true;
			}
		}
		return false;
	}

	private void print(String step) {
		System.out.println("== after " + step + (game.isFinishing() ? ": the activity has finished" : ""));
		print(game.getWindow().getDecorView(), "");
		// The set drops repeats of the same dialog in the shown list and keeps their order, so
		// each dialog prints once.
		for (Dialog dialog : new LinkedHashSet<Dialog>(ShadowDialog.getShownDialogs())) {
			if (dialog.isShowing()) {
				System.out.println("dialog " + dialog.getClass().getSimpleName());
				print(dialog.getWindow().getDecorView(), "  ");
			}
		}
		if (game.renderer.keyThread != null) {
			System.out.println("the game got key " + game.renderer.lastKeyDown + " on " + game.renderer.keyThread.getName());
			// Clearing it means a later step that sends no key prints nothing here.
			game.renderer.keyThread = null;
		}
		for (Notification n : shadowOf(game.getSystemService(NotificationManager.class)).getAllNotifications()) {
			System.out.println("notification: " + shadowOf(n).getContentTitle() + ": " + shadowOf(n).getContentText());
		}
		// Each started intent is taken off the queue, so each shows once; its data URI is printed
		// if it has one, otherwise its component.
		for (Intent opened; (opened = shadowOf(game).getNextStartedActivity()) != null;) {
			System.out.println("opens: " + (opened.getData() != null ? opened.getData() : opened.getComponent()));
		}
	}

	private void print(View view, String indent) {
		// Invisible and gone views are skipped together with their whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		String line = view.getClass().getSimpleName();
		if (view.getId() > 0) {
			try {
				line += " #" + view.getResources().getResourceEntryName(view.getId());
			} catch (RuntimeException e) {
				// an id that no resource names
			}
		}
		if (view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
			int[] rules = ((RelativeLayout.LayoutParams) view.getLayoutParams()).getRules();
			// Only parent top or bottom alignment is shown; top wins when both are set.
			line += rules[RelativeLayout.ALIGN_PARENT_TOP] != 0 ? " at top" : rules[RelativeLayout.ALIGN_PARENT_BOTTOM] != 0 ? " at bottom" : "";
		}
		if (view instanceof ViewPager) {
			line += " on page " + ((ViewPager) view).getCurrentItem();
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			line += " \"" + ((TextView) view).getText() + "\"";
		}
		// Only bitmap pictures give a size in pixels.
		if (view instanceof ImageView && ((ImageView) view).getDrawable() instanceof BitmapDrawable) {
			BitmapDrawable picture = (BitmapDrawable) ((ImageView) view).getDrawable();
			line += " picture " + picture.getBitmap().getWidth() + "x" + picture.getBitmap().getHeight();
		}
		System.out.println(indent + line);
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			print(((ViewGroup) view).getChildAt(i), indent + "  ");
		}
	}
}
