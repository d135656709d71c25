package com.obnerix.mylittledinohouse;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnerix.adservice.AdServiceStandIn;
import com.obnerix.dialog.AISNewDialog2;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Launches the game as Android does, against the ad service stand-in of stubs/
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	protected static final File SAMPLE = new File("stubs/adservice");
	protected static AdServiceStandIn service;
	private static final ExecutorService background = Executors.newSingleThreadExecutor();
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();
	protected ActivityController<mylittledinohouse> controller;
	protected mylittledinohouse game;

	private static final Map<Field, Object> firstValues = new HashMap<Field, Object>();

	@Before
	public void startService() throws Exception {
		if (service == null) {
			// The service and the system property are set up once for all tests.
			service = new AdServiceStandIn(new File(SAMPLE, "list.json"), 0);
			System.setProperty("obnerix.adservice.url", service.url());
			// Static non-final fields of these classes are recorded before any test launches the
			// game, then restored before every test.
			for (Class<?> type : new Class<?>[] { ObnerixActivity.class, AISNewDialog2.class }) {
				for (Field field : type.getDeclaredFields()) {
					if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
						field.setAccessible(true);
						firstValues.put(field, field.get(null));
					}
				}
			}
		}
		// each test is a new process: the static fields are as first loaded
		for (Map.Entry<Field, Object> first : firstValues.entrySet()) {
			first.getKey().set(null, first.getValue());
		}
		service.list = new File(SAMPLE, "list.json");
		// All AsyncTasks run on this one thread, so settle can wait for them.
		ShadowPausedAsyncTask.overrideExecutor(background);
	}

	@After
	public void finishWork() throws Exception {
		settle();
	}

	/** Android starts the activity; the ad service's answer and the pictures arrive */
	protected mylittledinohouse launch() throws Exception {
		controller = Robolectric.buildActivity(mylittledinohouse.class).setup();
		game = controller.get();
		settle();
		return game;
	}

	/** Waits for the work off the UI thread, then runs what it handed back */
	protected static void settle() throws Exception {
		// An empty task on the single background thread finishes only after every task queued
		// before it. Three rounds cover work that hands back to the UI thread and then starts more
		// work, as the list and then its pictures do.
		for (int i = 0; i < 3; i++) {
			background.submit(new Runnable() {
				public void run() {
				}
			}).get();
			shadowOf(getMainLooper()).idle();
		}
	}

	/** Serves a copy of the list served now with the fields of entry i set from name, value pairs */
	protected File serve(int i, Object... fields) throws Exception {
		File dir = temp.newFolder();
		// Copies every file of the folder served now, so the pictures travel with the list and the
		// edits of earlier serve calls remain.
		for (File file : service.list.getParentFile().listFiles()) {
			Files.copy(file.toPath(), new File(dir, file.getName()).toPath());
		}
		File list = new File(dir, "list.json");
		JSONArray entries = new JSONArray(new String(Files.readAllBytes(list.toPath()), "UTF-8"));
		// fields holds name, value pairs; an odd count runs past the end of the array.
		for (int f = 0; f < fields.length; f += 2) {
			entries.getJSONObject(i).put((String) fields[f], fields[f + 1]);
		}
		Files.write(list.toPath(), entries.toString().getBytes("UTF-8"));
		service.list = list;
		return dir;
	}

	protected static void idleFor(long millis) {
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	protected static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	/** The layout rules of a view placed in a RelativeLayout */
	protected static int[] rules(View view) {
		return ((RelativeLayout.LayoutParams) view.getLayoutParams()).getRules();
	}

	/** What the game last opened */
	protected String opened() {
		// Takes the next started activity off the queue, so each call returns the following one;
		// it fails if nothing was started.
		return shadowOf(game).getNextStartedActivity().getDataString();
	}

	/** The first view of that type under root */
	@SuppressWarnings("unchecked")
	protected static <T extends View> T find(View root, Class<T> type) {
		// Searches depth first and returns null when no view of that type is found.
		if (type.isInstance(root)) {
			return (T) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
