/*
 * Stand-in for EasyNDK's AndroidNDKHelper: it keeps the object that the native game's calls
 * are delivered to. The native side is not here.
 */
package com.easyndk.classes;

public class AndroidNDKHelper {
	public static Object receiver;

	public static void SetNDKReciever(Object receiver) {
		AndroidNDKHelper.receiver = receiver;
	}
}
