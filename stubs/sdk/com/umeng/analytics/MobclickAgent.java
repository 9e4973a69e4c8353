/*
 * Stand-in for the Umeng analytics SDK's MobclickAgent (no registry serves it): the members the
 * app calls, recording nothing.
 */
package com.umeng.analytics;

public class MobclickAgent {

	public static void onProfileSignIn(String userId) {
	}
}
