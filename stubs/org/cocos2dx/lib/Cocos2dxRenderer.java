/*
 * Stand-in for the cocos2d-x renderer: the native game is not here, so a key it is handed is
 * kept with the thread that handed it, where the game would read it.
 */
package org.cocos2dx.lib;

public class Cocos2dxRenderer {
	public volatile int lastKeyDown;
	public volatile Thread keyThread;

	public void handleKeyDown(int keyCode) {
		lastKeyDown = keyCode;
		keyThread = Thread.currentThread();
	}
}
