/*
 * Background task that restores the database from a backup while a horizontal progress dialog is
 * shown. onPreExecute shows the dialog, and doInBackground closes a database helper and then calls
 * UtilCipher.recoverFile. onPostExecute, or onCancelled after a cancel, dismisses the dialog.
 */
package info.androidx.tagmemof;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import info.androidx.tagmemof.db.DatabaseOpenHelper;
import info.androidx.tagmemof.util.UtilCipher;

import java.io.BufferedReader;

/**
 * ファイル読み込み非同期処理.
 */
public class FileReqTask extends AsyncTask<String, Integer, Boolean> {

	public static final String TAG = "FileReqTask";
    private Activity mActivity = null;
	private ProgressDialog mProgressDialog = null;
	private BufferedReader mBr;
	private int mFileRecs;


	/**
	 * コンストラクタ.
	 * @param activity
	 */
	public FileReqTask(Activity activity) {
		this.mActivity = activity;
	}
	
	@Override
	protected void onCancelled() {
		// キャンセル
		
		try {
			if (mBr != null) {
				mBr.close();
			}
		} catch (Exception e) {}
		// The dialog is created in onPreExecute, so this relies on that method having run first.
		mProgressDialog.dismiss();

		super.onCancelled();
	}

	@Override
	protected void onPreExecute() {
		// 事前処理
		mProgressDialog = new ProgressDialog(mActivity);
		mProgressDialog.setIndeterminate(true);
		mProgressDialog.setMessage(mActivity.getText(R.string.importing));
		mProgressDialog.setIndeterminate(false);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mProgressDialog.show();
		mProgressDialog.setMax(mFileRecs);
		
	}

	/**
	 * DBファイル復元
	 */
	@Override
	protected Boolean doInBackground(String... params) {
		mFileRecs = 0;
		readDb();
		// Always reports true; onPostExecute ignores the result.
		return true;
	}

	/**
	 * DBファイル読み込み
	 */
	private void readDb() {

		DatabaseOpenHelper helper = new DatabaseOpenHelper(mActivity);

		try {
			// A fresh helper is closed before recovery. Errors from closing are ignored so that
			// recoverFile still runs.
			helper.close();
		} catch (Exception e) {
		}
		
		UtilCipher.recoverFile(mActivity);
		
	}

	/**
	 * タスクプログレス表示.
	 */
	@Override
	protected void onProgressUpdate(Integer... values) {
		// Only the first value passed to publishProgress is used.
		mProgressDialog.setProgress(values[0]);		
	}

	@Override
	protected void onPostExecute(Boolean result) {
		// 事後処理
		mProgressDialog.dismiss();
	}

}
