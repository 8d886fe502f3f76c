/*
 * Plain stand-in for the app maker's ads library class
 * info.androidx.libraryads.util.AdsStatusTask, which no registry serves.
 * No ad service is rebuilt: it always answers unpaid (the free edition).
 */
package info.androidx.libraryads.util;

import android.app.Activity;
import android.os.AsyncTask;

public class AdsStatusTask extends AsyncTask<Void, Void, Boolean> {

	public AdsStatusTask(Activity activity, String free, Object funcApp) {
	}

	/** FALSE = not paid. */
	@Override
	protected Boolean doInBackground(Void... params) {
		return Boolean.FALSE;
	}
}
