/*
 * Fetches ad settings for this app from a SOAP web service, turns the JSON reply into shared
 * static state, then builds and shows one of several dialogs: an HTML page in a WebView, a styled
 * alert, an image ad or a more-apps list. setupDialog must run first. It stores the context and
 * store ID, makes the network calls and image downloads on the calling thread, then builds the
 * dialogs on the UI thread. showMainAd and showMoreAd later pick a dialog from the parsed
 * mainAdType/moreAdType and HTML flags. Bitmaps are cached in the app cache directory, with a
 * SharedPreferences flag kept per source URL.
 */
package com.obnerix.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.arthisoftlib.AISCommon;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.cocos2dx.lib.R;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AISNewDialog2 {
	private static Alert alert;
	public static Bitmap frameBitmap;

	static Context context;
	/**
	 * These lists are filled together by getObnerixList, so index i in bannerImageList,
	 * bannerPkgList and bannerStoreLinkList describes one banner, and index i in the four game
	 * lists describes one game.
	 */
	static ArrayList<String> moreImagesUrlList, bannerImageList, bannerPkgList,
			bannerStoreLinkList, gameNameList, gameLogoList, gamePkgList,
			gameStoreLinkList;
	public static ArrayList<Bitmap> imageList;
	static Bitmap adImageBitmap;
	/**
	 * When an HTML flag is true, the web dialog is shown for that slot, and that slot's AdsType
	 * value is not used to choose a dialog.
	 */
	static boolean isMainHtml = false, isMoreHtml = false;
	// Ad types: 1 = alert, 2 = image, 3 = more apps
	static int mainAdType = 0, moreAdType = 0;
	private static String mainUrl;
	private static String moreUrl;
	static String frameUrl, adImageStoreLink, adImagePackageName, appStoreId;
	public static final String STORE_PLAY = "2";
	public static final String STORE_AMAZON = "3";
	public static final String STORE_CHINESE = "4";
	public static final String STORE_KOREAN = "5";

	static OnAlertListener alertListener;
	static AISDialog2 aisMoreApps;
	static AISImageDialog2 aisImage;
	static AISAlertDialog2 alertDialog;
	static String METHOD_NAME = "GetAllPackageDetailByPackageIDAndInsertToken"; // Web
																				// service
																				// method
																				// name
	static String NAMESPACE = "http://tempuri.org/"; // Namespace
	/**
	 * The endpoint can be overridden with the obnerix.adservice.url system property; otherwise the
	 * built-in default is used.
	 */
	static String url = System.getProperty("obnerix.adservice.url", "https://www.adservice.example/AdService.asmx"); // Web
																		// service
																		// url
	static int LANDSCAPE = 1;
	static int PORTRAIT = 2;

	/**
	 * Parsing runs before the UI work is posted, because the Runnable reads the ad types, lists
	 * and bitmap that getObnerixList sets. The web dialog is built when either slot is HTML. The
	 * more-apps and image dialogs are built when either slot asks for that type.
	 */
	public static void setupDialog(Context con, String pName, String storeId) {
		appStoreId = storeId;
		context = con;
		getObnerixList(pName);
		((Activity) con).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Clearing the alert dialog makes the next displayAlert build it again from the
				// newly parsed Alert.
				alertDialog = null;
				if (isMainHtml || isMoreHtml) {
					createWebDialog();
				}
				if (mainAdType == 3
						|| moreAdType == 3) {
					aisMoreApps = new AISDialog2(context, bannerPkgList,
							bannerImageList, bannerStoreLinkList, gameNameList,
							gameLogoList, gamePkgList, gameStoreLinkList);
					// Pressing back in the more-apps list calls the registered OnAlertListener, if
					// one has been set.
					aisMoreApps.setOnBackPressedListener(new AISDialog2.OnBackPressedListener() {
						@Override
						public void onBackPressed() {
							if (alertListener != null) {
								alertListener.onAlert();
							}
						}
					});
				}
				if (mainAdType == 2
						|| moreAdType == 2) {
					aisImage = new AISImageDialog2(context, adImageBitmap,
							adImagePackageName, adImageStoreLink);
				}
			}
		});

	}

	public static void setOnAlertListener(OnAlertListener onAlertListener) {
		alertListener = onAlertListener;
	}

	public interface OnAlertListener {
		public void onAlert();
	}

	/**
	 * Order of checks: HTML first, then alert, image, and more-apps. An image ad is shown only
	 * when its dialog reports a true status. Nothing happens when mainAdType is 0 and the slot is
	 * not HTML.
	 */
	public static void showMainAd() {
		((Activity) context).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (isMainHtml) {
					showWebDialog(mainUrl);
				} else if (mainAdType == 1) {
					displayAlert();
				} else if (mainAdType == 2) {
					if (aisImage != null && aisImage.getStatus()
							&& !aisImage.isShowing()) {
						aisImage.show();
					} 
				} else if (mainAdType == 3) {
					if (aisMoreApps != null && !aisMoreApps.isShowing()) {
						aisMoreApps.showDialog();
					}
				}
			}
		});
	}

	/**
	 * The return value tells whether something was handled. Every branch returns true except the
	 * more-apps one, which passes on showMoreAppsDialog's result. That includes moreAdType 0, so
	 * true does not prove a dialog appeared.
	 */
	public static boolean showMoreAd() {
		((Activity) context).runOnUiThread(new Runnable() {
			@Override
			public void run() {

			}
		});
		if (isMoreHtml) {
			((Activity) context).runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					showWebDialog(moreUrl);					
				}
			});			
			return true;
		} else if (moreAdType == 1) {
			((Activity) context).runOnUiThread(new Runnable() {				
				@Override
				public void run() {
					displayAlert();
				}
			});			
			return true;
		} else if (moreAdType == 2) {	
			((Activity) context).runOnUiThread(new Runnable() {				
				@Override
				public void run() {
					if (aisImage != null && aisImage.getStatus()
							&& !aisImage.isShowing()) {
						aisImage.show();
					}
				}
			});
			return true;
		} else if (moreAdType == 3) {	
			// This runs on the caller's thread, not through runOnUiThread, so the dialog's own
			// boolean result can be returned.
			return showMoreAppsDialog();
		}
		return true;
	}

	/**
	 * Reports whether the more slot has data to show. An alert needs a parsed Alert object. An
	 * image needs a dialog with a true status. More-apps, and also type 0, need at least one game
	 * package.
	 */
	public static boolean getMoreStatus() {
		boolean status = false;
		if (moreAdType == 1) {
			if (alert != null) {
				status = true;
			}
		} else if (moreAdType == 2) {
			if (aisImage != null && aisImage.getStatus()) {
				status = true;
			}
		} else if (moreAdType == 3
				|| moreAdType == 0) {
			if (gamePkgList != null && gamePkgList.size() != 0) {
				status = true;
			}
		}
		return status;
	}

	/**
	 * Returns false when setupDialog did not build the more-apps dialog, because neither slot had
	 * type 3.
	 */
	public static boolean showMoreAppsDialog() {
		return aisMoreApps == null ? false : aisMoreApps.showDialog();
	}

	/**
	 * The dialog is built lazily from the static alert that getDataForAlertDialog filled.
	 */
	static void displayAlert() {
		if (alertDialog == null) {
			setupAlert();
		}
		if (!alertDialog.isShowing()) {
			alertDialog.show();
		}
	}

	/**
	 * Calls show right after creation, so the first displayAlert call shows the dialog here, and
	 * the isShowing check that follows skips a second show.
	 */
	static void setupAlert() {
		alertDialog = new AISAlertDialog2(context, alert);
		alertDialog.setCancelable(false);
		alertDialog.show();
	}

	private static Dialog webAlert;

	private static HTML5WebView webView;

	/**
	 * Builds one reusable dialog that is borderless, has no title and has a transparent
	 * background. It wraps an HTML5WebView with JavaScript enabled. Link clicks are handled here
	 * instead of in the browser.
	 */
	static void createWebDialog() {
		webAlert = new Dialog(context);
		webAlert.requestWindowFeature(Window.FEATURE_NO_TITLE);
		webAlert.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
		webAlert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		webView = new HTML5WebView(context);
		
		webView.setVerticalFadingEdgeEnabled(false);
		webView.setHorizontalFadingEdgeEnabled(false);
		webAlert.setContentView(webView.getLayout());
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setJavaScriptEnabled(true);

		webView.setBackgroundColor(Color.TRANSPARENT);

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Log.e("MoreClick:", url);
				if (!url.contains("IsCancel=1") && url.contains("com.") && url.contains("RedirectURL=")) {
					context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse(url.substring(url
									.indexOf("RedirectURL=")
									+ "RedirectURL=".length()))));
					webAlert.dismiss();

				} else if (url.contains("IsCancel=1")) {
					// Uses cancel rather than dismiss, so the cancel listener below also clears
					// the page.
					webAlert.cancel();
				} else {
					// Any other link loads inside the same WebView.
					view.loadUrl(url);
				}
				// Returning true tells WebView the URL was handled here, so it does not load it a
				// second time.
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// A blank page takes the place of the browser's error page inside the ad dialog.
				view.loadUrl("about:blank");
			}
		});

		int width = new AISCommon(context).getScreenSizeInPixels()[0];
		int height = new AISCommon(context).getScreenSizeInPixels()[1];

		// In landscape the dialog takes 90% of the width and 95% of the height. For 1920x1080 that
		// is 1728x1026. In portrait it fills the width and takes 90% of the height.
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			webAlert.getWindow().setLayout((width * 90) / 100,
					(height * 95) / 100);
		} else {
			webAlert.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, (height * 90) / 100);
		}

		webAlert.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				Log.e("dialog", "Cancel");
				// Empties the current document, so the next showWebDialog starts with no old
				// content.
				webView.loadUrl("javascript:document.open();document.close();");
			}
		});

	}

	/**
	 * Does nothing until createWebDialog has run. Reloading the URL on each show means the page is
	 * fetched again every time.
	 */
	static void showWebDialog(String url) {
		if (webAlert != null) {
			if (!webAlert.isShowing()) {
				webView.loadUrl(url);
				webAlert.show();
			}
		}
	}

	/**
	 * getObnerixList is used to get data from server
	 */
	private static void getObnerixList(String packageName) {
		// Two parallel lists become the SOAP child elements, paired by index: PackageID,
		// DeviceType "0", DeviceToken "token", and StoreID. The store ID comes from setupDialog.
		ArrayList<String> nameList = new ArrayList<String>();
		ArrayList<String> valueList = new ArrayList<String>();
		nameList.add("PackageID");
		valueList.add(packageName);
		nameList.add("DeviceType");
		valueList.add("0");
		nameList.add("DeviceToken");
		valueList.add("token");
		nameList.add("StoreID");
		valueList.add(AISNewDialog2.appStoreId);
		String response = makeWebServiceCall(nameList, valueList);
		// The reply is expected to be a JSON array of ad entries. The first parse only
		// pretty-prints it to the log.
		if(response == null){
			Log.e("WebService Error", "Response null");
		}else{
			try {
				JSONArray json = new JSONArray(response);
				Log.e("getObnerixList SOAP Response", json.toString(4));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (response != null) {
			try {
				JSONArray jArray = new JSONArray(response);
				// The lists are recreated on every successful call, so entries from an earlier
				// setupDialog do not carry over. A JSONException part way through the loop keeps
				// the entries added up to that point.
				bannerImageList = new ArrayList<String>();
				bannerPkgList = new ArrayList<String>();
				bannerStoreLinkList = new ArrayList<String>();
				gameNameList = new ArrayList<String>();
				gameLogoList = new ArrayList<String>();
				gamePkgList = new ArrayList<String>();
				gameStoreLinkList = new ArrayList<String>();

				if (jArray.length() > 0) {
					moreImagesUrlList = new ArrayList<String>();

					for (int i = 0; i < jArray.length(); i++) {
						JSONObject jObj = jArray.getJSONObject(i);
						// DisplayType picks the role of an entry: -1 frame image, 0 more-images
						// URL, 1 main (on-load) slot, 2 more slot. A later entry with the same
						// type overwrites the ad type, HTML URL and image fields. Game entries
						// from both slots go into the same lists.
						if (jObj.getInt("DisplayType") == -1) {// FRAME
							frameUrl = jObj.getString("Url");
						} else if (jObj.getInt("DisplayType") == 0) {// More images
							moreImagesUrlList.add(jObj.getString("Url"));
						} else if (jObj.getInt("DisplayType") == 1) {// OnLoad
							mainAdType = jObj.getInt("AdsType");
							isMainHtml = jObj.getBoolean("IsHTMLView");
							if (isMainHtml) {
								mainUrl = jObj.getString("Url")
										+ "?DeviceType=0&PkgName="
										+ context.getPackageName()
										+ "&StoreID=" + appStoreId;
							}
							if (mainAdType == 1) {
								getDataForAlertDialog(jObj);
							}
							if (mainAdType == 2) {
								adImageBitmap = getBitmapFromURL(jObj
										.getString("ImageURL"));
								adImagePackageName = jObj
										.getString("PackageName");
								adImageStoreLink = jObj.getString("StoreURL");
							}
							if (mainAdType == 3) {
								gameNameList.add(jObj.getString("GameName"));
								gameLogoList
										.add(jObj.getString("ImageLogoURL"));
								gamePkgList.add(jObj.getString("PackageName"));
								gameStoreLinkList.add(jObj.getString("StoreURL"));
							}

						} else if (jObj.getInt("DisplayType") == 2) {// More
																		// Ad
							moreAdType = jObj.getInt("AdsType");
							isMoreHtml = jObj.getBoolean("IsHTMLView");
							if (isMoreHtml) {
								moreUrl = jObj.getString("Url")
										+ "?DeviceType=0&PkgName="
										+ context.getPackageName()
										+ "&StoreID=" + appStoreId;
							}
							if (moreAdType == 1) {
								getDataForAlertDialog(jObj);
							}
							if (moreAdType == 2) {
								adImageBitmap = getBitmapFromURL(jObj
										.getString("ImageURL"));
								adImagePackageName = jObj
										.getString("PackageName");
								adImageStoreLink = jObj.getString("StoreURL");
							}
							if (moreAdType == 3) {
								gameNameList.add(jObj.getString("GameName"));
								gameLogoList
										.add(jObj.getString("ImageLogoURL"));
								gamePkgList.add(jObj.getString("PackageName"));
								gameStoreLinkList
										.add(jObj.getString("StoreURL"));
							}

						}
						// Any entry, whatever its DisplayType, can also add a banner. Every entry
						// must have an IsBanner key, or parsing stops with a JSONException.
						boolean isBanner = jObj.getBoolean("IsBanner");
						if (isBanner) {
							bannerImageList.add(jObj
									.getString("BannerImageURL"));
							bannerPkgList.add(jObj.getString("PackageName"));
							bannerStoreLinkList.add(jObj.getString("StoreURL"));
						}
					}
					// The frame and more-image bitmaps are downloaded only when the array is
					// non-empty and every entry parsed.
					getImagesFromUrls();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Every listed key is required. If one is missing, the JSONException is logged and the
	 * previous alert is kept.
	 */
	private static void getDataForAlertDialog(JSONObject jObj) {
		try {
			Log.d("Alert Response:", jObj.toString(4));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}   
		try {
			String alertGameName, alertGamePackageName, alertButtonColor, alertButtonTextColor, alertButtonText, 
			alertHeaderColor, alertHeaderTextColor, alertBackgroundColor, alertBackgroundTextColor, alertMessage, alertStoreUrl;
			
			alertGameName  =  jObj.getString("GameName");
			alertGamePackageName =  jObj.getString("PackageName");
			alertButtonColor = jObj.getString("ButtonColor");
			alertButtonTextColor = jObj.getString("ButtonTextColor");
			alertButtonText = jObj.getString("ButtonText");
			alertHeaderColor = jObj.getString("HeaderColor");
			alertHeaderTextColor = jObj.getString("HeaderTextColor");
			alertBackgroundColor = jObj.getString("BackgroundColor");
			alertBackgroundTextColor = jObj.getString("BackgroundTextColor");
			alertMessage = jObj.getString("BackgroundMessage");
			alertStoreUrl = jObj.getString("StoreURL");
			
			alert = new Alert(alertGameName,alertGamePackageName, alertButtonColor, alertButtonTextColor, alertButtonText, 
			alertHeaderColor, alertHeaderTextColor, alertBackgroundColor, alertBackgroundTextColor, alertMessage, alertStoreUrl);
			} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A missing frame entry leaves frameUrl null, so frameBitmap becomes null. Images that fail to
	 * download are left out, so imageList can be shorter than moreImagesUrlList.
	 */
	private static void getImagesFromUrls() {
		frameBitmap = getBitmapFromURL(frameUrl);
		imageList = new ArrayList<Bitmap>();
		for (int i = 0; i < moreImagesUrlList.size(); i++) {
			Bitmap temp = getBitmapFromURL(moreImagesUrlList.get(i));
			if (temp != null) {
				imageList.add(temp);
			}
		}
		Log.e("bitmap size:", String.valueOf(imageList.size()));

	}

	/*
	 * get image from url, using the cache dir copy when one was saved before
	 */
	private static Bitmap getBitmapFromURL(String src) {
		try {
			Log.e("src", String.valueOf(src));
			if (src == null) {
				return null;
			}
			String imageName = src.split("/")[src.split("/").length - 1];
			final SharedPreferences prefs = context.getApplicationContext()
					.getSharedPreferences("My Preferences",
							Context.MODE_PRIVATE);
			// The flag is stored under the full source URL. If the flag is set but the file no
			// longer decodes, the image is downloaded again.
			boolean flag = prefs.getBoolean(src, false);
			Bitmap myBitmap;
			if (flag) {
				myBitmap = BitmapFactory.decodeFile(context.getCacheDir() + "/"
						+ imageName, null);
				if (myBitmap != null) {
					Log.e("More", "From cache dir");
					return myBitmap;
				}
			}
			URL url = new URL(src);
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			connection.setDoInput(true);
			connection.connect();
			InputStream input = connection.getInputStream();
			myBitmap = BitmapFactory.decodeStream(input);
			// Content that does not decode as a bitmap returns null and is not cached.
			if (myBitmap == null) {
				return null;
			}
			try {
				// A failed cache write is only logged. The bitmap is still returned, and the flag
				// below is still set.
				File file = new File(context.getCacheDir() + "/" + imageName);
				file.createNewFile();
				System.gc();
				FileOutputStream fos = new FileOutputStream(file);
				myBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.flush();
				fos.close();

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			// Remember that this image is now in the cache dir
			SharedPreferences.Editor prefsEditor = prefs.edit();
			prefsEditor.putBoolean(src, true);
			prefsEditor.commit();
			Log.e("More", "From url");
			return myBitmap;

		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Web service call
	 * 
	 * @param nameList
	 * @param valueList
	 * @return String
	 */
	private static String makeWebServiceCall(ArrayList<String> nameList,
			ArrayList<String> valueList) {
		try {
			// Posts a SOAP 1.1 request, with the SOAPAction header set to namespace plus method
			// name, and returns the response body as a string. Any exception, including an HTTP
			// error status, returns null.
			URL oURL = new URL(url);

			HttpURLConnection con = (HttpURLConnection) oURL.openConnection();

			con.setDoOutput(true);

			con.setRequestMethod("POST");
			con.setRequestProperty("Content-type", "text/xml; charset=utf-8");
			con.setRequestProperty("SOAPAction", NAMESPACE + METHOD_NAME);

			// The envelope wraps one method element. Each name/value pair is then appended as
			// <Name>value</Name>, for example <StoreID>2</StoreID>.
			String reqXML = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><"
					+ METHOD_NAME + " xmlns=\"" + NAMESPACE + "\">";

			for (int i = 0; i < nameList.size(); i++) {
				reqXML = reqXML + "<" + nameList.get(i) + ">"
						+ valueList.get(i) + "</" + nameList.get(i) + ">";
			}

			reqXML = reqXML + "</" + METHOD_NAME
					+ "></soap:Body></soap:Envelope>";

			OutputStream reqStream = con.getOutputStream();

			reqStream.write(reqXML.getBytes());

			InputStream resStream = con.getInputStream();

			BufferedReader reader = new BufferedReader(new InputStreamReader(
					resStream));
			StringBuilder out = new StringBuilder();
			String line;
			// Lines are joined with no separators, so line breaks in the response are dropped
			// before JSON parsing.
			while ((line = reader.readLine()) != null) {
				out.append(line);
			}
			return out.toString();
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * An inner, non-static holder for a string list. Creating one needs an AISNewDialog2 instance.
	 */
	public class ImageList {
		ArrayList<String> list;
	}

}
