/*
 * Restores the app database from a backup zip in the background while an indeterminate progress
 * dialog is shown. onPreExecute shows the dialog. doInBackground closes a database helper, then
 * copies the zip entry named DatabaseOpenHelper.DB_NAME over the database file. onPostExecute
 * dismisses the dialog and reloads the FuncApp settings from the default preferences. The zip path
 * comes from the constructor, not from the execute parameters.
 */
package info.androidx.tagmemof;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import info.androidx.tagmemof.db.DatabaseOpenHelper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 送られたバックアップzipからのDB復元非同期処理.
 */
public class NetRecoverTask extends AsyncTask<String, Integer, Boolean> {

	/**
	 * Restore task. It reads the entry DatabaseOpenHelper.DB_NAME of the zip that
	 * UtilNetCmn writes back into the app's database file.
	 */
	public static final String TAG = "NetRecoverTask";
	private Activity mActivity = null;
	private ProgressDialog mProgressDialog = null;
	private String mZipfilename;

	/**
	 * コンストラクタ.
	 * @param activity
	 * @param zipfilename バックアップzipのパス
	 */
	public NetRecoverTask(Activity activity, String zipfilename) {
		this.mActivity = activity;
		this.mZipfilename = zipfilename;
	}

	@Override
	protected void onPreExecute() {
		// 事前処理
		mProgressDialog = new ProgressDialog(mActivity);
		mProgressDialog.setIndeterminate(true);
		mProgressDialog.setMessage(mActivity.getText(R.string.importing));
		mProgressDialog.show();
	}

	/**
	 * DBファイル復元
	 */
	@Override
	protected Boolean doInBackground(String... params) {
		// FileReqTask と同じく、復元前にヘルパーを閉じる
		DatabaseOpenHelper helper = new DatabaseOpenHelper(mActivity);
		try {
			// Any exception from close is swallowed, so the copy below runs regardless.
			helper.close();
		} catch (Exception e) {
		}

		return readZip();
	}

	/**
	 * zipのDBエントリを読み込んでDBファイルに置き換えます。
	 * @return 置き換えたらtrue（ファイルやエントリが無ければfalse）
	 */
	private boolean readZip() {
		File zipFile = new File(mZipfilename);
		// A missing zip returns false before any file is touched, so the current database stays as
		// it is.
		if (!zipFile.exists()) {
			return false;
		}
		File dbFile = mActivity.getDatabasePath(DatabaseOpenHelper.DB_NAME);
		ZipInputStream zis = null;
		try {
			zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)));
			ZipEntry entry;
			while ((entry = zis.getNextEntry()) != null) {
				// Entries are matched by exact name, so one in a subfolder of the zip is skipped.
				// If no entry matches, the loop ends and false is returned.
				if (!DatabaseOpenHelper.DB_NAME.equals(entry.getName())) {
					continue;
				}
				// Creates the database folder if it does not exist yet, because FileOutputStream
				// does not create parent folders.
				dbFile.getParentFile().mkdirs();
				// Opening the stream truncates the existing database file, so the restored bytes
				// replace it completely.
				FileOutputStream fos = new FileOutputStream(dbFile);
				try {
					byte[] buffer = new byte[8192];
					int length;
					// read returns -1 at the end of the current entry, which ends the copy without
					// running into the next entry.
					while ((length = zis.read(buffer)) > 0) {
						fos.write(buffer, 0, length);
					}
				} finally {
					fos.close();
				}
				// Returns after the first matching entry; the finally block still closes the zip
				// stream.
				return true;
			}
		} catch (IOException e) {
			// An I/O error is logged and the method falls through to return false.
			Log.e(TAG, "netrecover", e);
		} finally {
			try {
				if (zis != null) {
					zis.close();
				}
			} catch (IOException e) {
			}
		}
		return false;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		// 事後処理
		mProgressDialog.dismiss();
		// Reloads settings so that FuncApp reflects the preferences after the restore. This runs
		// whether or not the restore succeeded.
		FuncApp.getSharedPreferences(
				PreferenceManager.getDefaultSharedPreferences(mActivity), mActivity);
	}

}
