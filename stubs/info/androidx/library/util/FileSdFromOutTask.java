/*
 * Small working replacement for the app maker's own library class
 * info.androidx.library.util.FileSdFromOutTask, which no registry serves.
 * Copies the out storage (the last of getExternalFilesDirs) / appname back into the app folder
 * (external storage / appname).
 */
package info.androidx.library.util;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import java.io.File;

public class FileSdFromOutTask extends AsyncTask<String, Integer, Boolean> {

	private Activity mActivity;
	private String mAppname;

	public FileSdFromOutTask(Activity activity, String appname) {
		mActivity = activity;
		mAppname = appname;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		File out = FileSdToOutTask.outDir(mActivity, mAppname);
		return out != null && FileSdToOutTask.copyDir(out,
				new File(Environment.getExternalStorageDirectory(), mAppname));
	}

	@Override
	protected void onPostExecute(Boolean result) {
		Log.i("FileSdFromOutTask", "copied: " + result);
	}
}
