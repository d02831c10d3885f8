// Stand-in for the AdMob ad SDK's class that ZipCodeFinder calls: no ads are served here, so it does nothing.
package com.admob.android.ads;

public class ak {

	public static void a(String[] args) {
	}
}
