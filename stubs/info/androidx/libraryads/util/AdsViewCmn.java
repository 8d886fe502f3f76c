/*
 * Plain stand-in for the app maker's ads library class
 * info.androidx.libraryads.util.AdsViewCmn, which no registry serves.
 * No ad service is rebuilt: every call answers unpaid, shows no ad and logs one line.
 */
package info.androidx.libraryads.util;

import android.app.Activity;
import android.util.Log;

public class AdsViewCmn {

	private static final String TAG = "AdsViewCmn";

	public static void setAds(Activity activity, String free, Object funcApp) {
		Log.i(TAG, "setAds: unpaid, no ad");
	}

	public static void getEndViewsetAdsStatus(Activity activity, String free, Object funcApp,
			boolean isOpenEnd) {
		Log.i(TAG, "getEndViewsetAdsStatus: unpaid, no ad");
	}

	public static void execFinish(Activity activity) {
		Log.i(TAG, "execFinish: unpaid, no ad");
	}
}
