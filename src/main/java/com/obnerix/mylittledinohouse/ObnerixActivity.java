/*
 * Runs the game's main activity and connects it to ad networks, a localized exit or rate dialog
 * and a rotating image pager. onCreate records the instance in the static activity field,
 * configures AdColony and InMobi, and builds the timer and the interstitial callback; the static
 * methods below all reach the UI through that field, so they need onCreate to have run first.
 * setupAdmob shows a banner and falls back to setupInMobi when it fails to load, while adup,
 * addown, adhide and adshow move or toggle whichever banners exist. setLanguage fills the shared
 * static dialog strings that onBackPressed, onKeyDownG and showAdDialogG pass on. AISDialogTask
 * builds the pager that showMoreG, hideMoreG and the timer drive.
 */
package com.obnerix.mylittledinohouse;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.arthisoftlib.AISCommon;
import com.easyndk.classes.AndroidNDKHelper;
import com.obnerix.dialog.AISNewDialog2;
import com.obnerix.dialog.MorePagerAdapter2;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.inmobi.commons.InMobi;
import com.inmobi.monetization.IMBanner;
import com.inmobi.monetization.IMBannerListener;
import com.inmobi.monetization.IMErrorCode;
import com.inmobi.monetization.IMInterstitial;
import com.inmobi.monetization.IMInterstitialListener;
import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyAdAvailabilityListener;

import java.util.Calendar;
import java.util.Map;
import java.util.Random;

import org.cocos2dx.lib.AISAdmob;
import org.cocos2dx.lib.Cocos2dxActivity;

public class ObnerixActivity extends Cocos2dxActivity {

	/**
	 * Set in onCreate to the current instance; every static method here dereferences it, so
	 * calling any of them before onCreate throws a NullPointerException.
	 */
	public static Activity activity;

	/**
	 * store is compared in setLanguage, so it must be non-null before that runs; the values "2"
	 * and "3" switch the dialog to its rate texts.
	 */
	public static String moreAppsUrl, store;

	public static boolean isPlayStore = false;

	/**
	 * Language ID
	 */
	private static final int ENGLISH = 10;
	/**
	 * These IDs are the values saved under the "language" preference and parsed in
	 * call_multilangG; any other value falls back to the English texts in setLanguage.
	 */
	private static final int SPANISH = 3;
	private static final int FRENCH = 1;
	private static final int HINDI = 9;
	private static final int CHINESE = 0;
	private static final int GERMAN = 2;
	private static final int KOREAN = 5;
	private static final int RUSSIAN = 4;
	private static final int JAPANESE = 6;
	private static final int DUTCH = 7;
	private static final int ARABIC = 8;

	/**
	 * Pager cycling the more-games images
	 */
	private static ViewPager pager;

	/**
	 * Container that AISDialogTask adds to the content view; it holds the pager only when the more
	 * status check passes, and it is padded away from the screen edge.
	 */
	private static RelativeLayout moreLayout;

	/**
	 * Current language ID, loaded from preferences or set through call_multilangG; only
	 * setLanguage reads it.
	 */
	private static int LANGUAGE;

	/**
	 * Localized texts filled by setLanguage; yes, more and rate are assigned only when store is
	 * "2" or "3", so for other stores they keep whatever value they had before.
	 */
	static String alert, message, ok, cancel, yes, more, rate;
	/**
	 * One entry picked at random from the chosen language's message array; showAdDialogG passes it
	 * to the dialog.
	 */
	private static String dialogMessage;
	/**
	 * Medium rectangle ad loaded once in setupAdmob; isAdLoaded turns true when it finishes
	 * loading.
	 */
	static AdView adMobDialogAdview;

	/**
	 * Shared by adup and addown; each call replaces it with fresh params that carry a single
	 * alignment rule.
	 */
	private RelativeLayout.LayoutParams lay;
	private AdRequest admobDialogRequest;
	/**
	 * AdMob banner built in setupAdmob; it stays null until then, which is why adhide, adshow,
	 * adup and addown check it.
	 */
	static AdView admobBannerAdView;
	/**
	 * InMobi banner, created only when the AdMob banner fails to load.
	 */
	private IMBanner imBannerAdView;
	private IMInterstitial imInterstitial;

	/**
	 * Ad IDs read from string resources in onCreate; setupAdmob and setupInMobi use them, so
	 * onCreate must first complete its full path.
	 */
	private String INMOBI_PROPERTY_ID, ADCOLONY_APP_ID, ADCOLONY_ZONE_ID,
			AD_UNIT_ID;

	static Dialog adDialog;

	/**
	 * Latest AdColony availability, as reported by the listener registered in onCreate.
	 */
	private boolean available;

	/**
	 * onFinish dereferences pager, so the timer must only be started once the pager exists, as
	 * AISDialogTask.onPostExecute does.
	 */
	private CountDownTimer myTimer;

	/**
	 * Gravity given to setupAdmob, kept so the fallback to setupInMobi on a load failure can reuse
	 * it.
	 */
	private int gravity;

	/**
	 * Layout gravity and RelativeLayout rule for the more container; setMoreGravity changes them,
	 * and AISDialogTask reads them when it builds the layout.
	 */
	private int hGravity;

	private int vGravity;

	/**
	 * Extra test device added to ad requests; it is replaced only when the checked package is
	 * installed.
	 */
	private String deviceId = "";

	/**
	 * Remembers the last showMoreG or hideMoreG call, so a pager built later starts with the
	 * matching visibility.
	 */
	private static boolean shouldShow = true;

	/**
	 * Decides whether back opens the exit dialog or goes to the game's own back handling.
	 */
	private static boolean isMainScreen;

	/**
	 * Sets the flag even when the pager does not exist yet, then on the UI thread makes the pager
	 * visible and rewinds it to the first image. pager is checked again inside the runnable
	 * because it is read later, on the UI thread. Returns activity in both branches.
	 */
	public static Object showMoreG() {
		Log.e("shouldShow: show", shouldShow + "");
		shouldShow = true;
		if (pager == null) {
			return activity;
		} else {
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (pager != null) {
						pager.setVisibility(View.VISIBLE);
						pager.setCurrentItem(0);
						moreLayout.invalidate();
					}
				}
			});
			return activity;
		}
	}

	/**
	 * Mirror of showMoreG: records the hidden state and makes the pager invisible without changing
	 * its page.
	 */
	public static Object hideMoreG() {
		Log.e("shouldShow: hide", shouldShow + " asdasdasd");
		shouldShow = false;
		if (pager == null) {
			return activity;
		} else {
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (pager != null) {
						pager.setVisibility(View.INVISIBLE);
						moreLayout.invalidate();
					}
				}
			});
			return activity;
		}
	}

	/**
	 * Hides both banners on the UI thread; the null checks skip a network whose banner was never
	 * created, and any exception is printed rather than thrown.
	 */
	public void adhide() {
		Log.e("aaaaa", "ad hide");
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					if (admobBannerAdView != null) {
						admobBannerAdView.setVisibility(View.INVISIBLE);
					}
					if (imBannerAdView != null) {
						imBannerAdView.setVisibility(View.INVISIBLE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Counterpart of adhide that makes the existing banners visible again.
	 */
	public void adshow() {
		Log.e("aaaaa", "adup");
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					if (admobBannerAdView != null) {
						admobBannerAdView.setVisibility(View.VISIBLE);
					}
					if (imBannerAdView != null) {
						imBannerAdView.setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Pins the banners to the top of their RelativeLayout container and shows them; both banners
	 * receive the same params object.
	 */
	public void adup() {
		Log.e("aaaaa", "adup");
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				lay = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				lay.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				if (admobBannerAdView != null) {
					admobBannerAdView.setVisibility(View.VISIBLE);
					admobBannerAdView.setLayoutParams(lay);
				}
				if (imBannerAdView != null) {
					imBannerAdView.setVisibility(View.VISIBLE);
					imBannerAdView.setLayoutParams(lay);
				}
			}
		});
	}

	/**
	 * Same as adup, but aligned to the parent bottom.
	 */
	public void addown() {

		Log.e("bbbbb", "addown");
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				lay = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				lay.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				if (admobBannerAdView != null) {
					admobBannerAdView.setVisibility(View.VISIBLE);
					admobBannerAdView.setLayoutParams(lay);
				}
				if (imBannerAdView != null) {
					imBannerAdView.setVisibility(View.VISIBLE);
					imBannerAdView.setLayoutParams(lay);
				}
			}
		});

	}

	/**
	 * Marks the main screen as active, so back opens the exit dialog, and asks AISNewDialog2 to
	 * show its main ad, printing any exception.
	 */
	public static Object mainScreenTrueG() {
		isMainScreen = true;
		try {
			AISNewDialog2.showMainAd();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return activity;
	}

	/**
	 * Clears the flag, so back is passed to the game.
	 */
	public static Object mainScreenFalseG() {
		isMainScreen = false;
		return activity;
	}

	/**
	 * On the main screen, back opens the exit dialog with the current message. On other screens
	 * the back key is queued onto the GL surface view's thread, so the renderer handles it there
	 * and not on the UI thread. The default activity back behaviour is never invoked.
	 */
	@Override
	public void onBackPressed() {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (isMainScreen) {
					setupDialogWithAd(message, true);
				} else {
					mGLSurfaceView.queueEvent(new Runnable() {

						@Override
						public void run() {
							renderer.handleKeyDown(KeyEvent.KEYCODE_BACK);
						}
					});
				}
			}
		});
	}

	/**
	 * Configures the ad SDKs, stores this instance, and then builds the timer and the interstitial
	 * callback, in that order.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Skip the setup when the activity is only brought to the front
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			return;
		}

		// The AdColony IDs must be read before configure, which uses them.
		ADCOLONY_APP_ID = getString(R.string.ADCOLONY_APP_ID);

		ADCOLONY_ZONE_ID = getString(R.string.ADCOLONY_ZONE_ID);

		// Configure AdColony.
		AdColony.configure(this, "version:1.0,store:google", ADCOLONY_APP_ID,
				ADCOLONY_ZONE_ID);

		// Add ad availability listener to be notified when ads are and aren't
		// available.
		AdColony.addAdAvailabilityListener(new AdColonyAdAvailabilityListener() {
			@Override
			public void onAdColonyAdAvailabilityChange(boolean avail,
					String zone_id) {
				// Updated on each availability change; the zone id argument is not checked.
				available = avail;
			}
		});

		INMOBI_PROPERTY_ID = getString(R.string.inmobi_id);
		AD_UNIT_ID = getString(R.string.admob_id);

		// Defaults for the more layout: left and parent bottom. They are used unless
		// setMoreGravity runs before AISDialogTask builds the layout.
		hGravity = Gravity.LEFT;
		vGravity = RelativeLayout.ALIGN_PARENT_BOTTOM;

		// Must be assigned before InMobi.initialize, which is passed this static field.
		activity = this;
		InMobi.initialize(activity, INMOBI_PROPERTY_ID);
		AndroidNDKHelper.SetNDKReciever(this);
		// Counts down 3 seconds with 1-second ticks that do nothing. Each onFinish moves to the
		// next page and restarts the timer, so with four images the pager shows 0, 1, 2, 3, 0 at
		// 3-second steps.
		myTimer = new CountDownTimer(3000, 1000) {

			@Override
			public void onTick(long arg0) {

			}

			@Override
			public void onFinish() {
				// At the last index the pager wraps to the first image; the image count comes from
				// AISNewDialog2.imageList.
				if (pager.getCurrentItem() == AISNewDialog2.imageList.size() - 1) {
					pager.setCurrentItem(0);
				} else {
					pager.setCurrentItem(pager.getCurrentItem() + 1);
				}
				myTimer.start();
			}
		};

		// Each load request creates a fresh interstitial, which is shown as soon as it reports
		// loaded; the failure handler and the other callbacks are empty.
		setOnLoadInterstitialListener(new onLoadInterstitialListener() {

			@Override
			public void onLoadInterstitial() {
				imInterstitial = new IMInterstitial(activity, INMOBI_PROPERTY_ID);
				imInterstitial
						.setIMInterstitialListener(new IMInterstitialListener() {

							@Override
							public void onShowInterstitialScreen(
									IMInterstitial arg0) {
							}

							@Override
							public void onLeaveApplication(IMInterstitial arg0) {
							}

							@Override
							public void onInterstitialLoaded(IMInterstitial arg0) {
								imInterstitial.show();
							}

							@Override
							public void onInterstitialInteraction(
									IMInterstitial arg0,
									Map<String, String> arg1) {
							}

							@Override
							public void onInterstitialFailed(
									IMInterstitial arg0, IMErrorCode arg1) {
							}

							@Override
							public void onDismissInterstitialScreen(
									IMInterstitial arg0) {
							}
						});
				imInterstitial.loadInterstitial();
			}
		});
	}

	/**
	 * Builds the AdMob banner inside a full-screen RelativeLayout placed with the given gravity,
	 * and preloads the medium rectangle ad; any exception thrown while building is printed.
	 */
	public void setupAdmob(int gravity) {
		this.gravity = gravity;
		try {
			// Throws NameNotFoundException unless the named package is installed, so the test
			// device id is fetched only on devices that have it.
			getPackageManager().getApplicationInfo(
					"com.obnerix.obnerixStore", 0);
			deviceId = AISAdmob.getTestDeviceId(activity);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		try {
			admobBannerAdView = new AdView(this);
			admobBannerAdView.setAdSize(AdSize.SMART_BANNER);
			admobBannerAdView.setAdUnitId(AD_UNIT_ID);
			final RelativeLayout rl = new RelativeLayout(this);

			rl.setGravity(gravity);
			final RelativeLayout.LayoutParams lay = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);

			AdRequest adRequest = new AdRequest.Builder()
					.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
					.addTestDevice(deviceId).build();
			admobBannerAdView.loadAd(adRequest);
			admobBannerAdView.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					super.onAdLoaded();

					// Refreshed ads call onAdLoaded again, so the child count check keeps the
					// banner from being added twice.
					if (rl.getChildCount() == 0) {
						rl.addView(admobBannerAdView, new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.WRAP_CONTENT,
								RelativeLayout.LayoutParams.WRAP_CONTENT));
					}
					rl.invalidate();
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
					super.onAdFailedToLoad(errorCode);
					// The fallback uses the gravity stored in the field, which matches the
					// argument passed to setupAdmob.
					setupInMobi(ObnerixActivity.this.gravity);
				}
			});
			// The wrapper fills the screen, so its gravity decides where the banner sits.
			addContentView(rl, lay);

			adMobDialogAdview = new AdView(this);
			adMobDialogAdview.setAdSize(AdSize.MEDIUM_RECTANGLE);
			adMobDialogAdview.setAdUnitId(AD_UNIT_ID);
			admobDialogRequest = new AdRequest.Builder()
					.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
					.addTestDevice(deviceId).build();
			adMobDialogAdview.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					// Only set to true here; nothing in this class resets it.
					isAdLoaded = true;
				}
			});
			adMobDialogAdview.loadAd(admobDialogRequest);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static boolean isAdLoaded;

	/**
	 * Creates an InMobi banner sized 320 by 50 density-independent pixels. It goes inside a new
	 * full-screen layout centred horizontally and aligned by the given gravity, and joins that
	 * layout on the first successful request.
	 */
	void setupInMobi(final int gravity) {
		this.gravity = gravity;
		imBannerAdView = new IMBanner(activity, INMOBI_PROPERTY_ID, 15);
		imBannerAdView.setAdSize(15);
		imBannerAdView.setAppId(INMOBI_PROPERTY_ID);
		final float scale = getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to the nearest pixel: at density 1.5 the width is
		// 480.5, giving 480, and the height 75.5, giving 75; at density 2.0 they are 640 and 100.
		int pixels = (int) (320 * scale + 0.5f);
		int pixels1 = (int) (50 * scale + 0.5f);
		LinearLayout.LayoutParams rr = new LinearLayout.LayoutParams(pixels,
				pixels1);
		imBannerAdView.setLayoutParams(rr);

		final RelativeLayout rl = new RelativeLayout(this);

		// The horizontal centre flag is combined with the caller's gravity, so a bottom gravity
		// gives a bottom-centre banner.
		rl.setGravity(gravity | Gravity.CENTER_HORIZONTAL);
		RelativeLayout.LayoutParams lay = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		// The layout is added right away, while the banner joins it only once a request succeeds.
		addContentView(rl, lay);

		imBannerAdView.setIMBannerListener(new IMBannerListener() {

			@Override
			public void onShowBannerScreen(IMBanner arg0) {
			}

			@Override
			public void onLeaveApplication(IMBanner arg0) {
			}

			@Override
			public void onDismissBannerScreen(IMBanner arg0) {
			}

			@Override
			public void onBannerRequestSucceeded(IMBanner arg0) {
				// The child check stops later successful requests from adding the banner again.
				if (rl.getChildCount() == 0) {
					rl.addView(imBannerAdView);
				}
				rl.invalidate();
			}

			@Override
			public void onBannerRequestFailed(final IMBanner arg0,
					final IMErrorCode arg1) {
				
			}

			@Override
			public void onBannerInteraction(IMBanner arg0,
					Map<String, String> arg1) {
			}
		});
		imBannerAdView.loadBanner();
	}

	/**
	 * Reads the saved language ID, defaulting to ENGLISH when none is stored, then refreshes the
	 * texts; store must already be set, because setLanguage reads it.
	 */
	public void setDefaultLanguage() {
		SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName(),
				Context.MODE_PRIVATE);
		LANGUAGE = prefs.getInt("language", ENGLISH);
		setLanguage();
	}

	/**
	 * Takes the language ID as text; a non-numeric string makes parseInt throw before anything is
	 * saved. commit writes the choice synchronously, so setDefaultLanguage finds it on the next
	 * start.
	 */
	public static void call_multilangG(String var_lang) {
		LANGUAGE = Integer.parseInt(var_lang);
		activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE)
				.edit().putInt("language", LANGUAGE).commit();
		setLanguage();
	}

	/**
	 * Takes effect only if called before AISDialogTask.onPostExecute, the sole reader of these
	 * values; vGravity is used as a RelativeLayout rule, not as a Gravity constant.
	 */
	public void setMoreGravity(int hGravity, int vGravity) {
		this.hGravity = hGravity;
		this.vGravity = vGravity;
	}

	public static void call_java_method(final String str) {

	}

	/**
	 * Schedules a daily broadcast to MyReceiver, first firing one day from now; RTC alarms do not
	 * wake the device. The same intent with request code 0 yields the same PendingIntent, so a
	 * second call replaces the earlier alarm instead of adding another.
	 */
	void setupLocalNotification() {
		AlarmManager mgr = (AlarmManager) activity.getSystemService(ALARM_SERVICE);
		Intent i = new Intent(activity, MyReceiver.class);
		PendingIntent pi = PendingIntent.getBroadcast(activity, 0, i, 0);
		mgr.setRepeating(AlarmManager.RTC,
				Calendar.getInstance().getTimeInMillis() + AlarmManager.INTERVAL_DAY,
				AlarmManager.INTERVAL_DAY, pi);

	}

	/**
	 * Logs the dialog texts and shows the ad dialog on the UI thread
	 */
	private static void setupDialogWithAd(String msg,
			final boolean isExitDialog) {
		// These logs expect setLanguage to have run, since the strings are null before it.
		Log.e("alert", alert);
		Log.e("message", message);
		Log.e("ok", ok);
		Log.e("cancel", cancel);

		// The flag and the message go to AdDialogRunnable, which runs on the UI thread.
		activity.runOnUiThread(new AdDialogRunnable(isExitDialog, msg));
	}

	/**
	 * Assigns the alert, message, ok and cancel texts for LANGUAGE, falling back to English for
	 * unknown IDs, and picks a random dialogMessage from that language's array. When store is "2"
	 * or "3", the message becomes the rate message and yes, rate and more are also set. activity
	 * and store must be non-null.
	 */
	public static void setLanguage() {
		String[] arr = null;
		if (LANGUAGE == ENGLISH) {
			alert = activity.getString(R.string.alert_english);
			message = activity.getString(R.string.message_english);
			ok = activity.getString(R.string.ok_english);
			cancel = activity.getString(R.string.cancel_english);
			arr = activity.getResources().getStringArray(R.array.message_english);

			// This overrides the message assigned just above, so the order of the two blocks
			// matters.
			if (store.equalsIgnoreCase("2")
					|| store.equalsIgnoreCase("3")) {
				message = activity.getString(R.string.rate_message_english);
				yes = activity.getString(R.string.rate_yes_englishs);
				rate = activity.getString(R.string.rate_rate_english);
				more = activity.getString(R.string.rate_more_english);
			}

		} else if (LANGUAGE == SPANISH) {
			alert = activity.getString(R.string.alert_spanish);
			message = activity.getString(R.string.message_spanish);
			ok = activity.getString(R.string.ok_spanish);
			cancel = activity.getString(R.string.cancel_spanish);
			arr = activity.getResources().getStringArray(R.array.message_spanish);
			if (store.equalsIgnoreCase("2")
					|| store.equalsIgnoreCase("3")) {
				message = activity.getString(R.string.rate_message_spanish);
				yes = activity.getString(R.string.rate_yes_spanish);
				rate = activity.getString(R.string.rate_rate_spanish);
				more = activity.getString(R.string.rate_more_spanish);
			}

		} else if (LANGUAGE == RUSSIAN) {
			alert = activity.getString(R.string.alert_russian);
			message = activity.getString(R.string.message_russian);
			ok = activity.getString(R.string.ok_russian);
			cancel = activity.getString(R.string.cancel_russian);
			arr = activity.getResources().getStringArray(R.array.message_russian);
			if (store.equalsIgnoreCase("2")
					|| store.equalsIgnoreCase("3")) {
				message = activity.getString(R.string.rate_message_russian);
				yes = activity.getString(R.string.rate_yes_russian);
				rate = activity.getString(R.string.rate_rate_russian);
				more = activity.getString(R.string.rate_more_russian);
			}
		} else if (LANGUAGE == JAPANESE) {
			alert = activity.getString(R.string.alert_japanese);
			message = activity.getString(R.string.message_japanese);
			ok = activity.getString(R.string.ok_japanese);
			cancel = activity.getString(R.string.cancel_japanese);
			arr = activity.getResources().getStringArray(R.array.message_japanese);
			if (store.equalsIgnoreCase("2")
					|| store.equalsIgnoreCase("3")) {
				message = activity.getString(R.string.rate_message_japanese);
				yes = activity.getString(R.string.rate_yes_japanese);
				rate = activity.getString(R.string.rate_rate_japanese);
				more = activity.getString(R.string.rate_more_japanese);
			}
		} else if (LANGUAGE == CHINESE) {
			alert = activity.getString(R.string.alert_chinese);
			message = activity.getString(R.string.message_chinese);
			ok = activity.getString(R.string.ok_chinese);
			cancel = activity.getString(R.string.cancel_chinese);
			arr = activity.getResources().getStringArray(R.array.message_chinese);
			if (store.equalsIgnoreCase("2")
					|| store.equalsIgnoreCase("3")) {
				message = activity.getString(R.string.rate_message_chinese);
				yes = activity.getString(R.string.rate_yes_chinese);
				rate = activity.getString(R.string.rate_rate_chinese);
				more = activity.getString(R.string.rate_more_chinese);
			}
		} else if (LANGUAGE == HINDI) {
			alert = activity.getString(R.string.alert_hindi);
			message = activity.getString(R.string.message_hindi);
			ok = activity.getString(R.string.ok_hindi);
			cancel = activity.getString(R.string.cancel_hindi);
			arr = activity.getResources().getStringArray(R.array.message_hindi);
			if (store.equalsIgnoreCase("2")
					|| store.equalsIgnoreCase("3")) {
				message = activity.getString(R.string.rate_message_hindi);
				yes = activity.getString(R.string.rate_yes_hindi);
				rate = activity.getString(R.string.rate_rate_hindi);
				more = activity.getString(R.string.rate_more_hindi);
			}
		} else if (LANGUAGE == KOREAN) {
			alert = activity.getString(R.string.alert_korean);
			message = activity.getString(R.string.message_korean);
			ok = activity.getString(R.string.ok_korean);
			cancel = activity.getString(R.string.cancel_korean);
			arr = activity.getResources().getStringArray(R.array.message_koriean);
			if (store.equalsIgnoreCase("2")
					|| store.equalsIgnoreCase("3")) {
				message = activity.getString(R.string.rate_message_korean);
				yes = activity.getString(R.string.rate_yes_korean);
				rate = activity.getString(R.string.rate_rate_korean);
				more = activity.getString(R.string.rate_more_korean);
			}
		} else if (LANGUAGE == FRENCH) {
			alert = activity.getString(R.string.alert_french);
			message = activity.getString(R.string.message_french);
			ok = activity.getString(R.string.ok_french);
			cancel = activity.getString(R.string.cancel_french);
			arr = activity.getResources().getStringArray(R.array.message_french);
			if (store.equalsIgnoreCase("2")
					|| store.equalsIgnoreCase("3")) {
				message = activity.getString(R.string.rate_message_french);
				yes = activity.getString(R.string.rate_yes_french);
				rate = activity.getString(R.string.rate_rate_french);
				more = activity.getString(R.string.rate_more_french);
			}
		} else if (LANGUAGE == GERMAN) {
			alert = activity.getString(R.string.alert_german);
			message = activity.getString(R.string.message_german);
			ok = activity.getString(R.string.ok_german);
			cancel = activity.getString(R.string.cancel_german);
			arr = activity.getResources().getStringArray(R.array.message_german);
			if (store.equalsIgnoreCase("2")
					|| store.equalsIgnoreCase("3")) {
				message = activity.getString(R.string.rate_message_german);
				yes = activity.getString(R.string.rate_yes_german);
				rate = activity.getString(R.string.rate_rate_german);
				more = activity.getString(R.string.rate_more_german);
			}
		} else if (LANGUAGE == ARABIC) {
			alert = activity.getString(R.string.alert_arabic);
			message = activity.getString(R.string.message_arabic);
			ok = activity.getString(R.string.ok_arabic);
			cancel = activity.getString(R.string.cancel_arabic);
			arr = activity.getResources().getStringArray(R.array.message_arabic);
			if (store.equalsIgnoreCase("2")
					|| store.equalsIgnoreCase("3")) {
				message = activity.getString(R.string.rate_message_arabic);
				yes = activity.getString(R.string.rate_yes_arabic);
				rate = activity.getString(R.string.rate_rate_arabic);
				more = activity.getString(R.string.rate_more_arabic);
			}
		} else if (LANGUAGE == DUTCH) {
			alert = activity.getString(R.string.alert_dutch);
			message = activity.getString(R.string.message_dutch);
			ok = activity.getString(R.string.ok_dutch);
			cancel = activity.getString(R.string.cancel_dutch);

			arr = activity.getResources().getStringArray(R.array.message_dutch);
			if (store.equalsIgnoreCase("2")
					|| store.equalsIgnoreCase("3")) {
				message = activity.getString(R.string.rate_message_dutch);
				yes = activity.getString(R.string.rate_yes_dutch);
				rate = activity.getString(R.string.rate_rate_dutch);
				more = activity.getString(R.string.rate_more_dutch);

			}
		} else {
			alert = activity.getString(R.string.alert_english);
			message = activity.getString(R.string.message_english);
			ok = activity.getString(R.string.ok_english);
			cancel = activity.getString(R.string.cancel_english);
			arr = activity.getResources().getStringArray(R.array.message_english);
			if (store.equalsIgnoreCase("2")
					|| store.equalsIgnoreCase("3")) {
				message = activity.getString(R.string.rate_message_english);
				yes = activity.getString(R.string.rate_yes_englishs);
				rate = activity.getString(R.string.rate_rate_english);
				more = activity.getString(R.string.rate_more_english);
			}
		}
		// nextInt(n) returns 0 to n-1, so for an array of five messages any index from 0 to 4 can
		// be chosen; an empty array would make nextInt throw.
		dialogMessage = arr[new Random().nextInt(arr.length)];
	}

	/**
	 * Runs AISNewDialog2.setupDialog off the UI thread with the first argument, then builds the
	 * rotating more pager on the UI thread; execute must be given at least one string.
	 */
	public class AISDialogTask extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... params) {
			AISNewDialog2.setupDialog(activity, activity.getPackageName(),
					params[0]);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			AISNewDialog2.showMainAd();

			// Without images there is nothing to page, so no layout is built and the timer is not
			// started.
			if (AISNewDialog2.imageList == null
					|| AISNewDialog2.imageList.size() == 0) {
				return;
			}
			moreLayout = new RelativeLayout(activity);
			int width;
			int height;
			int small;
			// small takes the first screen-size entry in landscape and the second in portrait; it
			// scales the pager and its padding.
			if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
				small = new AISCommon(activity).getScreenSizeInPixels()[0];
			else {
				small = new AISCommon(activity).getScreenSizeInPixels()[1];
			}
			width = AISNewDialog2.imageList.get(0).getWidth();
			height = AISNewDialog2.imageList.get(0).getHeight();
			// Screens above 1280 pixels in that dimension get the image size doubled: at 1920, a
			// 200 by 100 image gives a 400 by 200 pager.
			if (small > 1280) {
				width = width * 2;
				height = height * 2;
			}
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					width, height);
			moreLayout.setGravity(hGravity);
			lp.addRule(vGravity);
			pager = new ViewPager(activity);
			if (small > 1280) {
				pager.setPadding(20, 20, 20, 20);
			}
			// setBackground exists only from API 16 onward, so older devices use
			// setBackgroundDrawable.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				if (AISNewDialog2.frameBitmap != null) {
					pager.setBackgroundDrawable(new BitmapDrawable(
							getResources(), AISNewDialog2.frameBitmap));
				}
			} else {
				if (AISNewDialog2.frameBitmap != null) {
					pager.setBackground(new BitmapDrawable(getResources(),
							AISNewDialog2.frameBitmap));
				}
			}
			pager.setAdapter(new MorePagerAdapter2(activity));
			pager.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					AISNewDialog2.showMoreAd();
				}
			});
			Log.e("shouldShow onCreate", shouldShow + " asdasdasd");
			// Respects a hideMoreG call made before the pager existed.
			if (!shouldShow) {
				pager.setVisibility(View.INVISIBLE);
			}
			// The timer can start now that pager is assigned.
			myTimer.start();
			// The pager is added only when AISNewDialog2.getMoreStatus returns true; otherwise the
			// layout stays empty, although the timer still runs.
			if (AISNewDialog2.getMoreStatus()) {
				moreLayout.addView(pager, lp);
			} else {
				Log.e("Attention:",
						"Game not registered yet. Please, Register package name of this game to obnerix service.");
			}

			RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			// Padding is scaled from a 1920-pixel reference: small 1920 gives 270, and small 1080
			// gives 291600 / 1920 = 151 after integer division. Multiplying first keeps the
			// fraction from being lost.
			int small100 = small * 270 / 1920;
			// Landscape pads the right by that amount and the bottom by 100; portrait pads the
			// right by 20 and the bottom by that amount.
			if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
				moreLayout.setPadding(0, 0, small100, 100);
			else {
				moreLayout.setPadding(0, 0, 20, small100);
			}

			addContentView(moreLayout, lp1);
		}
	}

	/**
	 * Shows the ad dialog with a randomly chosen localized message
	 */
	public Object showAdDialogG(final boolean isExitDialog) {
		// dialogMessage is set only by setLanguage, so that must run first; setupDialogWithAd
		// posts to the UI thread again, so the dialog opens one UI-queue turn later.
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				setupDialogWithAd(dialogMessage, isExitDialog);
			}
		});
		return activity;
	}

	/**
	 * Works like onBackPressed on the main screen, but does nothing on other screens.
	 */
	public static Object onKeyDownG() {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (isMainScreen) {
					setupDialogWithAd(message, true);
				}
			}
		});
		return activity;
	}

	@Override
	protected void onResume() {
		// AdColony is resumed, and in onPause paused, before the activity's own lifecycle step
		// runs.
		AdColony.resume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		AdColony.pause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the pager timer so it stops restarting itself after the activity is gone;
		// myTimer is null only if onCreate returned early.
		if (myTimer != null) {
			myTimer.cancel();
		}
	}
}
