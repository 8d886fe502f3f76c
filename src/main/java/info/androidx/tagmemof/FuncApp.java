/*
 * Holds app-wide settings in static fields that any screen reads directly, and also builds the
 * mark image name list on first use. The fields keep their declared defaults until
 * getSharedPreferences runs. Each later call overwrites every preference field with the stored
 * values.
 */
package info.androidx.tagmemof;

import android.content.Context;
import android.content.SharedPreferences;

import info.androidx.tagmemof.util.UtilEncrypt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * アプリ共通設定
 * The settings every screen reads, loaded from the default SharedPreferences by
 * getSharedPreferences. An instance is handed to the ads library.
 */
public class FuncApp {

	// 設定画面(PreferenceAppActivity)
	public static boolean mIsVibrate = true;
	public static int mCharsize = 0;
	public static int mTouchsensitivity = 3;

	// 未完成チェック表示(NoteActivity)
	public static boolean mIsCheck = false;

	// 検索条件(SeekActivity)
	public static String mSeekt = "";
	public static String mSeekm = "";
	public static String mSeekicon = "";
	public static String mSeekimp = "";
	public static String mSeekcheck = "";

	// パスワード
	public static String mPassword = "";

	// Evernoteユーザー名(復号化済み)
	public static String mEver_username = "";

	// 終了時広告(adsライブラリに渡すだけ)
	public static boolean mIsOpenEnd = false;

	// マーク画像名一覧(SelectMarkAdapter.mThumbIdsの順)
	public static List<String> mImageList = null;

	/**
	 * 設定読み込み
	 * @param sp SharedPreferences
	 * @param context コンテキスト
	 */
	public static void getSharedPreferences(SharedPreferences sp, Context context) {
		mIsVibrate = sp.getBoolean("vibrate_key", true);
		// Text size and touch sensitivity are stored as strings, so they are parsed here. A stored
		// value that is not an integer makes parseInt throw NumberFormatException.
		mCharsize = Integer.parseInt(sp.getString("charsize_key", "0"));
		mTouchsensitivity = Integer.parseInt(sp.getString("touch_key", "3"));
		mIsCheck = sp.getBoolean("check_key", false);
		mSeekt = sp.getString("seekt_key", "");
		mSeekm = sp.getString("seekm_key", "");
		mSeekicon = sp.getString("seekicon_key", "");
		mSeekimp = sp.getString("seekimp_key", "");
		mSeekcheck = sp.getString("seekcheck_key", "");
		mPassword = sp.getString("password_key", "");
		// The stored user name goes through UtilEncrypt.decryptDES before it is kept, so readers
		// of mEver_username get the converted value.
		mEver_username = UtilEncrypt.decryptDES(sp.getString("ever_username", ""));
	}

	/**
	 * マーク画像名一覧作成(初回のみ)
	 * @return mImageList
	 */
	public static List<String> getImageList() {
		// The list is built once from SelectMarkAdapter.mThumbIds and then shared. Copying into an
		// ArrayList gives a list that supports add and remove, unlike the fixed-size view from
		// Arrays.asList.
		if (mImageList == null) {
			mImageList = new ArrayList<String>(Arrays.asList(SelectMarkAdapter.mThumbIds));
		}
		return mImageList;
	}
}
