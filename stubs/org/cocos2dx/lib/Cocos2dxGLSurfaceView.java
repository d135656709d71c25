/*
 * Stand-in for the cocos2d-x GL view: a blank view whose queued events run on a GL thread of
 * their own, as the engine's do. Nothing is drawn.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.view.View;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class Cocos2dxGLSurfaceView extends View {
	private final ExecutorService glThread = Executors.newSingleThreadExecutor(new ThreadFactory() {
		public Thread newThread(Runnable event) {
			return new Thread(event, "GLThread");
		}
	});

	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
	}

	public void queueEvent(Runnable event) {
		glThread.execute(event);
	}
}
