/*
 * Background task that backs up the database file through UtilCipher.backupFile while a horizontal
 * progress dialog is shown. onPreExecute shows the dialog on the UI thread, and doInBackground
 * performs the backup. onPostExecute, or onCancelled after a cancel, dismisses the dialog.
 */
package info.androidx.tagmemof;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import info.androidx.tagmemof.util.UtilCipher;

import java.io.BufferedWriter;
import java.io.FileOutputStream;

/**
 * 書込み非同期処理.
 */
public class FileWriteReqTask extends AsyncTask<String, Integer, Boolean> {

	public static final String TAG = "FileWriteReqTask";
    private Activity mActivity = null;
	private ProgressDialog mProgressDialog = null;
	private BufferedWriter mBw;
	private FileOutputStream mFileOutputStream;
	private int mFileRecs;

	/**
	 * コンストラクタ.
	 * @param activity
	 */
	public FileWriteReqTask(Activity activity) {
		this.mActivity = activity;
	}
	
	@Override
	protected void onCancelled() {
		// キャンセル
		
		try {
			// Each stream is closed in its own try block, so a failure closing the writer is
			// logged and the file stream is still closed.
			if (mBw != null) {
				mBw.close();
			}
		} catch (Exception e) {
			Log.e("DEBUGTAG",  "Exception", e);
		}
		try {
			if (mFileOutputStream != null) {
				mFileOutputStream.close();
			}
		} catch (Exception e) {
			Log.e("DEBUGTAG",  "Exception", e);
		}
		// The dialog is created in onPreExecute, so this relies on that method having run before
		// cancellation.
		mProgressDialog.dismiss();

		super.onCancelled();
	}

	@Override
	protected void onPreExecute() {
		// 事前処理
		mProgressDialog = new ProgressDialog(mActivity);
		mProgressDialog.setIndeterminate(true);
		mProgressDialog.setMessage(mActivity.getText(R.string.exporting));
		mProgressDialog.setIndeterminate(false);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mProgressDialog.show();
		
	}

	/**
	 * DBファイルバックアップ
	 */
	@Override
	protected Boolean doInBackground(String... urls) {
		
		UtilCipher.backupFile(mActivity);
		
		// Always reports true, whatever backupFile did; onPostExecute does not read the result.
		return true;
	}


	/**
	 * タスクプログレス表示.
	 */
	@Override
	protected void onProgressUpdate(Integer... values) {
		// Only the first value passed to publishProgress is used.
		mProgressDialog.setProgress(values[0]);
	}

	/**
	 * Runs on the UI thread only after doInBackground completes normally. After cancellation
	 * onCancelled runs instead and dismisses the dialog itself.
	 */
	@Override
	protected void onPostExecute(Boolean result) {
		// 事後処理
		mProgressDialog.dismiss();
	}

}
