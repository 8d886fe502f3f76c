/*
 * Small working replacement for the app maker's own library class
 * info.androidx.library.util.FileSdToOutTask, which no registry serves.
 * Copies the app folder (external storage / appname) to the out storage
 * (the last of getExternalFilesDirs) / appname.
 */
package info.androidx.library.util;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import java.io.File;

public class FileSdToOutTask extends AsyncTask<String, Integer, Boolean> {

	private Activity mActivity;
	private String mAppname;

	public FileSdToOutTask(Activity activity, String appname) {
		mActivity = activity;
		mAppname = appname;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		File out = outDir(mActivity, mAppname);
		return out != null
				&& copyDir(new File(Environment.getExternalStorageDirectory(), mAppname), out);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		Log.i("FileSdToOutTask", "copied: " + result);
	}

	/** appname folder in the last of the external files dirs, or null when there is none. */
	static File outDir(Activity activity, String appname) {
		File[] dirs = activity.getExternalFilesDirs(null);
		if (dirs == null || dirs.length == 0 || dirs[dirs.length - 1] == null) {
			return null;
		}
		return new File(dirs[dirs.length - 1], appname);
	}

	/** Copies every file under from into to, keeping subfolders. False when from is empty. */
	static boolean copyDir(File from, File to) {
		File[] files = from.listFiles();
		if (files == null || files.length == 0) {
			return false;
		}
		for (File f : files) {
			File t = new File(to, f.getName());
			if (f.isDirectory()) {
				copyDir(f, t);
			} else {
				UtilFileCmn.copyFile(f.getPath(), t.getPath());
			}
		}
		return true;
	}
}
