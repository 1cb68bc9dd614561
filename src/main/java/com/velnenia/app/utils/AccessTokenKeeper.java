/*
 * Holds only a private preference-file name constant and has no methods.
 */
package com.velnenia.app.utils;

public class AccessTokenKeeper {
	private static final String PREFERENCES_NAME = "android_sina_tencent";

}
