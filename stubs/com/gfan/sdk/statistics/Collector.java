package com.gfan.sdk.statistics;

import android.content.Context;

/**
 * Stand-in for the statistics SDK, which no package registry serves: the four calls that the
 * activities make, each doing nothing, so that the app runs without the statistics service.
 */
public class Collector {

	public static void onError(Context context) {
	}

	public static void setAppClickCount(String name) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
