/*
 * Runs the app's home screen: five icons open the memo, note, tag, search and tag-edit screens,
 * and the options menu covers settings, a numeric password, import/export/cloud backup and
 * recovery. onCreate prepares the storage folder and opens the database once to test it. If the
 * open fails, it restores from the backup copy and sets mIsErr. It also offers to restore a fresh
 * install from an earlier backup file and handles files handed in by a VIEW intent. The static
 * bolLogin flag, together with mIsHomeBtn, decides when the password dialog is shown. onStop and
 * onDestroy refresh the backup file and notify BackupManager unless the startup database check
 * failed.
 */
package info.androidx.tagmemof;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.backup.BackupManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TableRow;
import android.widget.Toast;

import info.androidx.library.util.FileSdFromOutTask;
import info.androidx.library.util.FileSdToOutTask;
import info.androidx.library.util.UtilFileCmn;
import info.androidx.library.util.UtilNetCmn;
import info.androidx.libraryads.util.AdsStatusTask;
import info.androidx.libraryads.util.AdsViewCmn;
import info.androidx.tagmemof.db.DatabaseOpenHelper;
import info.androidx.tagmemof.db.Memo;
import info.androidx.tagmemof.db.MemoDao;
import info.androidx.tagmemof.util.AbstractBaseActivity;
import info.androidx.tagmemof.util.UtilCipher;
import info.androidx.tagmemof.util.UtilEncrypt;
import info.androidx.tagmemof.util.UtilEtc;
import info.androidx.tagmemof.util.UtilFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

public class MainActivity extends AbstractBaseActivity implements DialogCalcImple {

	public static final String APPNAME = "tagmemo";

	/**
	 * Extra keys read by init(); an intent that carries them comes from an alarm notification and
	 * names the notification to cancel and the memo row to open.
	 */
	public static final String ALARM_ID = "2";
	public static final String KEY_ID = "3";
	public static final int NOTE_ID = Menu.FIRST;
	public static final int EDIT_ID = Menu.FIRST + 1;
	public static final int LIST_ID = Menu.FIRST + 2;
	public static final int SEEK_ID = Menu.FIRST + 3;
	public static final int TEDIT_ID = Menu.FIRST + 4;

    /**
     * Indexes into R.array.impexp_entries as picked in the import/export dialog; they must follow
     * the order of that array.
     */
    private static final int LIST_IMPORT = 0;
    private static final int LIST_EXPORT = 1;
    private static final int LIST_CLOUD = 2;
    /**
     * Menu.FIRST is 1, so this request code is 6; onActivityResult reloads settings only when this
     * code returns RESULT_OK.
     */
    private static final int PREFERENCE_ID = Menu.FIRST + 5;
    

	/**
	 * Resolved once when the class loads, as the external storage path plus "/tagmemo/". Every
	 * file path below is built on it.
	 */
	public static final String APPDIR = Environment
			.getExternalStorageDirectory().getPath()
			+ "/"
			+ APPNAME
			+ "/";
	public static final String SCREENFILE = APPDIR
			+ "screen.jpg";
	public static String TRIMFILE = "trim.jpg";
	/**
	 * Same value as APPDIR.
	 */
	public static final String LOCALDIR = Environment
			.getExternalStorageDirectory().getPath()
			+ "/"
			+ APPNAME
			+ "/";
	/**
	 * LOADFILELADY and BACKFILELADY resolve to the same path.
	 */
	public static final String LOADFILELADY = APPDIR
	+ "tagmemo.txt";
public static final String BACKFILELADY = APPDIR
+ "tagmemo.txt";
public static final String LOGTEXT = APPDIR
	+ "log.txt";
	/**
	 * Used as the folder for the temporary copy of a content-scheme attachment and for the network
	 * backup and restore helpers.
	 */
	public static String ZIPDIR = Environment
			.getExternalStorageDirectory().getPath()
			+ "/";

	/**
	 * Request codes passed to DialogCalc and returned through execCalc/backCalc to tell which
	 * field the entered number belongs to.
	 */
	public static final int NUM_PASS = 5;
	public static final int NUM_REPASS = 6;
	public static final int NUM_PASSINPUT = 7;
    public static final boolean ISLOG = true;    

    private SharedPreferences sharedPreferences;

    private MemoDao mMemoDao;

	private ImageView mTagnew;
	private ImageView mTagedit;
	private ImageView mTaglist;
	private ImageView mTagseek;
	private ImageView mTagtedit;
	/**
	 * Kept so onPause can cancel the import and export tasks while they still run.
	 */
	private FileReqTask mTask;
	private FileWriteReqTask mTaskw;
	private NetRecoverTask mTaskNetrecover;

	/**
	 * Set by onUserLeaveHint and cleared at the end of onResume, so a return from the Home button
	 * asks for the password once.
	 */
	private boolean mIsHomeBtn = false;
	/**
	 * Current choice in the import/export dialog; it starts at LIST_CLOUD to match that dialog's
	 * preselected entry.
	 */
	private int selectitem = 0;
	/**
	 * Path of the file received through a VIEW intent; an empty string means there is nothing to
	 * offer for restore.
	 */
	private String mNextfilename = "";
	/**
	 * True when the database could not be opened in onCreate; savebackup then skips its work, so
	 * no backup is written over the good copy.
	 */
	private boolean mIsErr = false;

	// ダイアログ
	private Dialog mDialog;
	/**
	 * mDialog is shared by the recovery dialog and the password-setting dialog, and only the most
	 * recent one is held. mDialogEver holds the account dialog.
	 */
	private Dialog mDialogEver;
	private RadioGroup mRadioRecover;
	// View
	private EditText mEditEuser;
	private EditText mEditEpass;
	private Button mBtnPass;
	private Button mBtnRepass;

	// -------------------------------------
	private View.OnClickListener newClickListener = new View.OnClickListener() {
		// Request codes differ per screen (1 to 4), but the tag-edit screen reuses 2. Only
		// PREFERENCE_ID is acted on when a result comes back.
		public void onClick(View v) {

	        UtilEtc.exeVibrator(MainActivity.this, FuncApp.mIsVibrate);
	        
			Intent intent = new Intent(MainActivity.this, EditActivity.class);
			startActivityForResult(intent, 1);
		}

	};
	private View.OnClickListener editClickListener = new View.OnClickListener() {
		public void onClick(View v) {

	        UtilEtc.exeVibrator(MainActivity.this, FuncApp.mIsVibrate);
	        
			Intent intent = new Intent(MainActivity.this, NoteActivity.class);
			startActivityForResult(intent, 2);
		}
	};
	

	private View.OnClickListener listClickListener = new View.OnClickListener() {
		public void onClick(View v) {
	        UtilEtc.exeVibrator(MainActivity.this, FuncApp.mIsVibrate);
			Intent intent = new Intent(MainActivity.this, TagActivity.class);
			startActivityForResult(intent, 3);
		}
	};
	private View.OnClickListener seekClickListener = new View.OnClickListener() {
		public void onClick(View v) {
	        UtilEtc.exeVibrator(MainActivity.this, FuncApp.mIsVibrate);
			Intent intent = new Intent(MainActivity.this, SeekActivity.class);
			startActivityForResult(intent, 4);
		}
	};
	private View.OnClickListener teditClickListener = new View.OnClickListener() {
		public void onClick(View v) {
	        UtilEtc.exeVibrator(MainActivity.this, FuncApp.mIsVibrate);
			Intent intent = new Intent(MainActivity.this, TagEditActivity.class);
			startActivityForResult(intent, 2);
		}
	};
	private View.OnClickListener okRecoverDialogClickListener = new View.OnClickListener() {
		public void onClick(View v) {

			// Asks for confirmation before any file is touched, and dismisses the choice dialog
			// right away whichever answer follows.
			AlertDialog.Builder ad = new AlertDialog.Builder(MainActivity.this);
			ad.setTitle(R.string.recovery);
			ad.setMessage(R.string.execMsg);
			ad.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
			
					// db close
					DatabaseOpenHelper helper = new DatabaseOpenHelper(MainActivity.this);
			        try {
			            helper.close();
			        } catch (Exception ex) {
			        }
			
			        // The current database is passed to UtilCipher.prebackupFile before the chosen
			        // recovery overwrites it.
			        UtilCipher.prebackupFile(MainActivity.this);

                    int seleid = mRadioRecover.getCheckedRadioButtonId();
                    
                    // Option 1 restores the backup copy. Option 2 restores the copy kept for the
                    // installed versionCode. Option 3 uses versionCode minus one, so an installed
                    // versionCode of 12 restores the copy for 11.
                    if (seleid == R.id.radioRecover1){
                    	UtilCipher.recoverBeforFile(MainActivity.this);
                    } else if (seleid == R.id.radioRecover2){
        				try {
        					String packegeName = getPackageName();
        					PackageInfo packageInfo = getPackageManager()
        							.getPackageInfo(packegeName,
        									PackageManager.GET_META_DATA);
        					int versioncode = packageInfo.versionCode;
        					UtilCipher.versionRecoverFile(MainActivity.this, versioncode);
        				} catch (Exception e) {
        					Log.e("err", e.toString(), e);
        				}
                    } else if (seleid == R.id.radioRecover3){
        				try {
        					String packegeName = getPackageName();
        					PackageInfo packageInfo = getPackageManager()
        							.getPackageInfo(packegeName,
        									PackageManager.GET_META_DATA);
        					int versioncode = packageInfo.versionCode;
        					--versioncode;
        					UtilCipher.versionRecoverFile(MainActivity.this, versioncode);
        				} catch (Exception e) {
        					Log.e("err", e.toString(), e);
        				}
                    }

                    // Runs init() again after recovery so the alarm extras and the ads are set up
                    // again on the restored data.
                    init();
				}
			});
			ad.setNegativeButton("No", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
				}
			});
			ad.create().show();
            mDialog.dismiss();
		}
	};

	private View.OnClickListener okEverDialogClickListener = new View.OnClickListener() {
		public void onClick(View v) {

			// Both values go through UtilEncrypt.encryptDES before they are stored. They are
			// committed first, so FuncApp reads the new values back from preferences.
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString("ever_username", UtilEncrypt
					.encryptDES(mEditEuser.getText().toString()));
			editor.putString("ever_password", UtilEncrypt
					.encryptDES(mEditEpass.getText().toString()));
			editor.commit();

			FuncApp.getSharedPreferences(sharedPreferences, MainActivity.this);

			mDialogEver.dismiss();
		}
	};

	private View.OnClickListener cancelEverDialogClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			mDialogEver.dismiss();
		}
	};

	private View.OnClickListener okPassSettingDialogClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// The tags, not the button texts, hold the digits entered through execCalc. Saving
			// happens only when both entries match; two empty entries store an empty password, and
			// passwordInputClick then stops asking.
			if (mBtnPass.getTag().toString().equals(
					mBtnRepass.getTag().toString())) {
				SharedPreferences.Editor editor = sharedPreferences.edit();
				String tmpvalue = mBtnPass.getTag().toString();
				editor.putString("password_key", tmpvalue);
				editor.commit();

				FuncApp.getSharedPreferences(sharedPreferences,
						MainActivity.this);

				mDialog.dismiss();

			} else {
				// On a mismatch only a notice is shown and the setting dialog stays open, so the
				// user can enter both numbers again.
				AlertDialog.Builder ad = new AlertDialog.Builder(
						MainActivity.this);
				ad
						.setTitle(getText(R.string.passwordsettingtitle));
				ad.setMessage(R.string.passwordconfirm);
				ad.create().show();
			}
		}
	};

	private View.OnClickListener cancelDialogClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			mDialog.dismiss();
		}
	};

	// passdialog
	private View.OnClickListener numberClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// Each button opens the numeric pad with its own request code, so execCalc knows which
			// button's tag to fill. setEmpty(true) lets the pad return an empty value.
			if (v == mBtnPass) {
				String tmpvalue = "";
				DialogCalc dialogCalc = new DialogCalc(MainActivity.this,
						tmpvalue, NUM_PASS, false, getText(
								R.string.password).toString());
				dialogCalc.setEmpty(true);
				dialogCalc.show();
			}
			if (v == mBtnRepass) {
				String tmpvalue = "";
				DialogCalc dialogCalc = new DialogCalc(MainActivity.this,
						tmpvalue, NUM_REPASS, false, getText(
								R.string.password).toString());
				dialogCalc.setEmpty(true);
				dialogCalc.show();
			}
		}
	};

	// -------------------------------------
	// 作成（初回のみ）
	// -------------------------------------
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Settings are read before anything else, because the ads task and the later password
		// check use the values FuncApp loads here.
		setContentView(R.layout.main);

		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		// 以前のバージョンコード
		int oldversioncode = sharedPreferences.getInt("oldversioncode_key", 0);
		// プロパティ取得
		FuncApp
				.getSharedPreferences(sharedPreferences,
						MainActivity.this);

		// -----------
		// adsense
		// -----------
		AdsStatusTask adsTask = new AdsStatusTask(this, getText(R.string.FREE)
				.toString(), new FuncApp());
		adsTask.execute();

		// -----------
		// 転送フォルダ作成
		// -----------
		UtilEtc.isMountedExSD();
		// The app folder on external storage is created if missing, since the backup, import and
		// screen files are all written under it.
		File dstFile = new File(APPDIR);
		if (!dstFile.exists()) {
			dstFile.mkdirs();
		}
		
		// ----------------------------
		// backup
		// ----------------------------
		UtilEtc.verupBackup(this);
		
		try {

		// DB初期化
		DatabaseOpenHelper helper = new DatabaseOpenHelper(this);
		helper.getWritableDatabase().close();
		helper.close();

		
		} catch (Exception e) {
			mIsErr = true;
			// DBが開けないのでバックアップから復旧する
			UtilCipher.recoverBeforFile(MainActivity.this);
		}
		
		// --------------------------------
		// DB
		// --------------------------------
		mMemoDao = new MemoDao(this);

        // ---------------------------------
        // view
        // ---------------------------------
		// タグアイコン
		mTagnew = (ImageView) this.findViewById(R.id.tagnew);
		mTagnew.setOnClickListener(newClickListener);
		mTagedit = (ImageView) this.findViewById(R.id.tagedit);
		mTagedit.setOnClickListener(editClickListener);
		mTaglist = (ImageView) this.findViewById(R.id.taglist);
		mTaglist.setOnClickListener(listClickListener);
		mTagseek = (ImageView) this.findViewById(R.id.tagseek);
		mTagseek.setOnClickListener(seekClickListener);
		mTagtedit = (ImageView) this.findViewById(R.id.tagtedit);
		mTagtedit.setOnClickListener(teditClickListener);

		
		// ファイルチェック（アプリをアンインストールして、正常終了したかどうか）
		if (oldversioncode <= 0){
	        // dbの件数でチェック
	        String where = "1=1";
	    	List<Memo> memolist =mMemoDao.listOne(where, "hiduke");
	    	if (memolist.size() == 0){

	    		// sdcardファイルの存在を確認
				boolean isRecover = false;

				// When no backup exists on external storage, the BEF and PREF copies are first
				// copied there from the app's private files folder. The existence check is then
				// repeated, because that copy may find no source.
				if (UtilFile.existsFile(APPDIR + "TAGMEMO.db" + "-" + "BEF")) {
					isRecover = true;
				} else {
					// アプリデータファイルからコピーする
					UtilFileCmn.copyFile(getFilesDir() + "/TAGMEMO.db-BEF",
							APPDIR + "TAGMEMO.db" + "-" + "BEF");
					// 同じフォルダ内にバージョン復旧ファイルをコピーする
					UtilFileCmn.copyFile(getFilesDir() + "/TAGMEMO.db-PREF",
							APPDIR + "TAGMEMO.db" + "-" + "PREF");

					// 最終確認
					if (UtilFile.existsFile(APPDIR + "TAGMEMO.db" + "-" + "BEF")) {
						isRecover = true;
					}
				}
				
				if (isRecover) {
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this);

					alertDialogBuilder.setTitle(R.string.recovery);
					alertDialogBuilder.setMessage(R.string.recoveryreinstall);
					alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						
							UtilCipher.recoverBeforFile(MainActivity.this);
	
	                    	init();
						}
					});
					alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					});
					alertDialogBuilder.create().show();
	
	        	}
	    	}
		}
		
		
		// Stores the installed versionCode so later starts skip the reinstall check above. The
		// value is written only when it changed.
		try {
			// SharedPreferencesに覚えさせるバージョンを変更
			String packegeName = this.getPackageName();
	
			PackageInfo packageInfo = getPackageManager().getPackageInfo(packegeName, PackageManager.GET_META_DATA);
			// versionを取得
			int versioncode = packageInfo.versionCode;
			
			if (oldversioncode != versioncode) {
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putInt("oldversioncode_key", versioncode);
				editor.commit();
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(this.getClass().getName(), "package can not be found");
		}
		
		// アプリで開く等の処理
		// ---------------------
		// インテント取得 関連付けからの受け取り
		// ---------------------
		if (getIntent() != null && Intent.ACTION_VIEW.equals(getIntent().getAction())) {

			mNextfilename = "";
			if (getIntent().getData() != null && getIntent().getData().getPath() != null) {
				// --------------------------------------
				// localpath
				// --------------------------------------
				if (ISLOG){
            		Log.v("aaa", getIntent().getData().getScheme());
            	}
				if (getIntent().getData().getScheme().equals("file")){
					mNextfilename = getIntent().getData().getPath();
				// --------------------------------------
				// content
				// --------------------------------------
				} else if (getIntent().getScheme().equals("content")) {
				    // achiveFile を一時で作成する
            		try {
            			mNextfilename = ZIPDIR + "atache" ;
            			UtilFile.deleteFile(mNextfilename);
            			
            			InputStream attachment = getContentResolver().openInputStream(getIntent().getData());
						final File file = new File(mNextfilename);
					    final byte[] buffer = new byte[1024];
					    int length;
					    FileOutputStream fos = null;
					    try {
					        fos = new FileOutputStream(file);
					        // read returns -1 at end of stream, so the loop ends there; a
					        // zero-length read writes nothing and goes on.
					        while ((length = attachment.read(buffer)) >= 0) {
					            fos.write(buffer, 0, length);
					        }
					    } finally {
					    	if (fos != null) {
					    		fos.close();
					    	}
					    	attachment.close();
					    }
            		} catch (Exception e) {
            			// A failed copy clears the path, so the restore prompt below is not shown.
            			mNextfilename = "";
        				Log.e("DEBUGTAG", "Exception", e);
            		}
				}
			}
			// Network restore runs only after the user confirms, in a NetRecoverTask given the
			// received file's path.
			if (!mNextfilename.equals("")){
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this);

				alertDialogBuilder.setTitle(R.string.netrecover);
				alertDialogBuilder.setMessage(R.string.msgnetrecover);
				alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						mTaskNetrecover = new NetRecoverTask(MainActivity.this, mNextfilename);
						mTaskNetrecover.execute();
					}
				});
				alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				});
				alertDialogBuilder.create().show();
			}
		}

		// ---------------------
		// Restore
		UtilNetCmn.mustBackupCmn(this, "TAGMEMO.db", ZIPDIR, APPDIR, APPNAME);
		passwordInputClick();

	}

	// ---------------------------------------------------------
	// プロパティ反映（処理なし）
	// ---------------------------------------------------------
	public void editPreference() {
	}

	// ---------------------------------------------------------
	// パスワード入力
	// ---------------------------------------------------------
	private void passwordInputClick(){
        // Prompts when this run has not logged in yet, or when the user came back from the Home
        // button. With no stored password nothing is shown and the app stays open.
        if (!bolLogin || mIsHomeBtn){

        	// A correct entry reaches execCalc with NUM_PASSINPUT and sets bolLogin. A wrong entry
        	// there, or backing out through backCalc, finishes the activity.
        	if (!FuncApp.mPassword.equals("")){
        		UtilEtc.exeVibrator(this, FuncApp.mIsVibrate);
        		FuncApp.getSharedPreferences(sharedPreferences, MainActivity.this);
        		DialogCalc dialogCalc = new DialogCalc(this,
        				"", NUM_PASSINPUT);
        		dialogCalc.setEmpty(true);
        		dialogCalc.show();
        	}
        }

	}
	
	@Override
	public void onPause() {
		// Running import and export tasks are cancelled with interruption when the screen is
		// paused; the user has to start them again.
		if (mTask != null) {
			if (!mTask.isCancelled()) {
				mTask.cancel(true);
			}
		}
		if (mTaskw != null) {
			if (!mTaskw.isCancelled()) {
				mTaskw.cancel(true);
			}
		}

		super.onPause();
		editPreference();

	}


	/**
	 * Static, so it outlives this activity instance; once the password has been entered, a new
	 * instance of the screen does not ask again until the Back key clears it.
	 */
	private static boolean bolLogin = false;

	// ----------------
	// back(アプリ終了)
	// ----------------
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the key-down of Back resets the login, so the next start asks for the password
		// again; the end-of-app ad is shown here too. The event is still passed on, so Back goes
		// on to close the activity as usual.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			bolLogin = false;
			AdsViewCmn.getEndViewsetAdsStatus(MainActivity.this, this
					.getText(R.string.FREE).toString(), new FuncApp(),
					FuncApp.mIsOpenEnd);
		}
		return super.dispatchKeyEvent(event);
	}

	// HOMEボタンを押したかフラグ
	@Override
	public void onUserLeaveHint() {
		super.onUserLeaveHint();
		// Marks that the user left by their own action, such as the Home button, so the next
		// onResume asks for the password again.
		mIsHomeBtn = true;
	}

	// ---------------------------------------------------------
	// オプションメニュー作成
	// ---------------------------------------------------------
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		// Item ids are the numbers that onMenuItemSelected switches on: 1 settings, 2 password, 3
		// import/export, 8 recovery.
		menu.add(0, 1, 0, R.string.setting)
				.setIcon(android.R.drawable.ic_menu_preferences);
		menu.add(0, 2, 0, R.string.password)
				.setIcon(R.drawable.password);
		menu.add(0, 3, 0, R.string.impexp)
				.setIcon(android.R.drawable.ic_menu_upload);
		menu.add(0, 8, 0, R.string.recovery)
				.setIcon(android.R.drawable.ic_menu_directions);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		super.onMenuItemSelected(featureId, item);

		switch (item.getItemId()) {
		case 0:
			// With no stored account name this opens the account entry dialog. Otherwise it offers
			// a logout that stores empty name and password and reloads FuncApp.
			if (FuncApp.mEver_username.equals("")) {
				everUserClick();
			} else {
				// 認証解除
				new AlertDialog.Builder(this).setTitle(R.string.evernote)
						.setMessage(R.string.msglogout).setPositiveButton(
								"Yes", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										sharedPreferences = PreferenceManager
												.getDefaultSharedPreferences(MainActivity.this);
										SharedPreferences.Editor editor = sharedPreferences
												.edit();
										editor.putString("ever_username", "");
										editor.putString("ever_password", "");
										editor.commit();
										FuncApp.getSharedPreferences(
												sharedPreferences,
												MainActivity.this);
									}
								})
						.setNeutralButton("No",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
									}
								}).show();
			}
			break;
		case 1:
			
			Intent intent = new Intent(this, PreferenceAppActivity.class);
			startActivityForResult(intent, PREFERENCE_ID);

			break;

		case 2:
			passwordSettingClick();
			break;
		case 3:
			selectitem = LIST_CLOUD;
            AlertDialog.Builder alertDialogBuilder1 = new AlertDialog.Builder(this);

            alertDialogBuilder1.setTitle(R.string.cmnimpexp);

            // The checked entry starts at LIST_CLOUD. The listener only records the choice, and
            // the action starts when OK is pressed.
            alertDialogBuilder1.setSingleChoiceItems(R.array.impexp_entries, LIST_CLOUD, new DialogInterface.OnClickListener(){
                @Override
                public void onClick(DialogInterface dialog, int which) {
                	selectitem = which;
                }            	
            });            
            
			alertDialogBuilder1.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                	
                	switch (selectitem) {
	                	case LIST_IMPORT:

	                		AlertDialog.Builder importListDlg = new AlertDialog.Builder(MainActivity.this);
	                		importListDlg.setTitle(R.string.imp);
	        				// Import reads from the app folder shown in the message, and runs only
	        				// after a second confirmation.
	        				importListDlg.setMessage(APPDIR + getText(R.string.importmsg) );
	        				importListDlg.setPositiveButton("OK", new DialogInterface.OnClickListener() {
	        					public void onClick(DialogInterface dialog, int whichButton) {
	        				
	        						// sdcardインポート
	        						mTask = new FileReqTask(MainActivity.this);
	        						mTask.execute();

	        					}
	        				});
	        				importListDlg.create().show();
	                		break;
	                	case LIST_EXPORT:

	                		AlertDialog.Builder exportListDlg = new AlertDialog.Builder(MainActivity.this);
	                		exportListDlg.setTitle(R.string.exp);
	                		exportListDlg.setMessage(APPDIR + getText(R.string.exportmsg) );
	                		exportListDlg.setPositiveButton("OK", new DialogInterface.OnClickListener() {
	        					public void onClick(DialogInterface dialog, int whichButton) {
	        					
	        					// Export starts the database export task and the SD-to-outside
	        					// copy task together, so the two run at the same time without
	        					// waiting for each other.
	        					mTaskw = new FileWriteReqTask(MainActivity.this);
	        					mTaskw.execute();

	        					FileSdToOutTask fileSdToOutTask = new FileSdToOutTask(
	        							MainActivity.this, APPNAME);
	        					fileSdToOutTask.execute();
	        				}
	        				});
	        				exportListDlg.create().show();
	                		break;

	                	case LIST_CLOUD:
	                		// Cloud backup passes the same file name and folders as the restore
	                		// call in onCreate.
	                		UtilNetCmn.netbackupCmn(MainActivity.this, "TAGMEMO.db", ZIPDIR, APPDIR, APPNAME);
	                		break;
                	}

                }
			});
			alertDialogBuilder1.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {

                }
			});
            alertDialogBuilder1.create().show();

			break;
		case 7:
			copytoSdcard();
			break;
		case 8:
			recoverSdcard();
			break;
		case 9:
    		UtilNetCmn.netbackupCmn(MainActivity.this, "TAGMEMO.db", ZIPDIR, APPDIR, APPNAME);
			break;
		default:
			break;
		}

		return true;
	}

	private void recoverSdcard(){
		// A new dialog is built each time, and it replaces the one held in mDialog. The first
		// option is checked so OK always has a valid choice.
		mDialog = new Dialog(this);
		mDialog.setContentView(R.layout.dialogrecover);

		mDialog.setTitle(getText(R.string.recovery));

        mRadioRecover = (RadioGroup)mDialog.findViewById(R.id.radioRecover);
        mRadioRecover.check(R.id.radioRecover1);

		// Button
		Button btnOk = (Button) mDialog.findViewById(R.id.BtnOk);
		Button btnCancel = (Button) mDialog.findViewById(R.id.BtnCancel);

		btnOk.setOnClickListener(okRecoverDialogClickListener);
		btnCancel.setOnClickListener(cancelDialogClickListener);

		mDialog.show();

	}

	private void copytoSdcard(){

		// The positive and negative buttons choose the direction of the copy: to the outside
		// storage, or back from it. Each needs a second OK before its task runs.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this);

		alertDialogBuilder.setTitle(R.string.sdcopy);
		alertDialogBuilder.setMessage(R.string.sdcopysummary);
		alertDialogBuilder.setPositiveButton(R.string.sdcopytoout, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			
                // 確認ダイアログ
                AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(MainActivity.this);

                alertDialogBuilder2.setTitle(R.string.sdcopy);
                alertDialogBuilder2.setMessage(R.string.sdcopytoout);
                alertDialogBuilder2.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    	
             			FileSdToOutTask fileSdToOutTask = new FileSdToOutTask(
             					MainActivity.this, APPNAME);
             			fileSdToOutTask.execute();

                    }
                });
                alertDialogBuilder2.create().show();
			}
		});

		alertDialogBuilder.setNegativeButton(R.string.sdcopyfromout, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			
                // 確認ダイアログ
                AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(MainActivity.this);

                alertDialogBuilder2.setTitle(R.string.sdcopy);
                alertDialogBuilder2.setMessage(R.string.sdcopyfromout);
                alertDialogBuilder2.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    	
                     	FileSdFromOutTask fileSdFromOutTask = new FileSdFromOutTask(
         					MainActivity.this, APPNAME);
         			fileSdFromOutTask.execute();

                    }
                });
                alertDialogBuilder2.create().show();
			}
		});
		alertDialogBuilder.setCancelable(true);
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();


	}

    // ---------------------------------------------------------
    // ActivityResult
    // ---------------------------------------------------------
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Other request codes and canceled results are ignored, so settings are reloaded only
        // after the preference screen returns RESULT_OK.
        if (requestCode == PREFERENCE_ID && resultCode == RESULT_OK) {

		    // プロパティ取得
		    FuncApp.getSharedPreferences(sharedPreferences, MainActivity.this);

		}

    	
    }
    
	// evernote
	public void everUserClick() {

        UtilEtc.exeVibrator(this, FuncApp.mIsVibrate);

		// プロパティを取得
		FuncApp.getSharedPreferences(sharedPreferences, this);

		// ダイアログの生成
		mDialogEver = new Dialog(this);
		mDialogEver.setContentView(R.layout.dialogeveru);
		mDialogEver.setTitle(getText(R.string.evertitle));
		mEditEuser = (EditText) mDialogEver.findViewById(R.id.edit_euser);
		mEditEpass = (EditText) mDialogEver.findViewById(R.id.edit_epass);

		// Button
		Button btnOk = (Button) mDialogEver.findViewById(R.id.BtnOk);
		Button btnCancel = (Button) mDialogEver.findViewById(R.id.BtnCancel);

		
		btnOk.setOnClickListener(okEverDialogClickListener);
		btnCancel.setOnClickListener(cancelEverDialogClickListener);

		mDialogEver.show();
	}

	private void passwordSettingClick() {

        UtilEtc.exeVibrator(this, FuncApp.mIsVibrate);

		// プロパティを取得
		FuncApp.getSharedPreferences(sharedPreferences, this);

		// ダイアログの生成
		mDialog = new Dialog(this);
		mDialog.setContentView(R.layout.passset);

		mDialog.setTitle(getText(R.string.passwordsettingtitle));

		TableRow mTableRowKetawari = (TableRow) mDialog
				.findViewById(R.id.TableRowTitle);

		mBtnPass = (Button) mDialog.findViewById(R.id.BtnPass);
		mBtnPass.setOnClickListener(numberClickListener);
		mBtnRepass = (Button) mDialog.findViewById(R.id.BtnRepass);
		mBtnRepass.setOnClickListener(numberClickListener);

		if (FuncApp.mPassword.equals("")) {
			mBtnPass.setTag("");
			mBtnRepass.setTag("");
			mBtnPass.setText("");
			mBtnRepass.setText("");
		} else {
			mBtnPass.setTag(FuncApp.mPassword);
			mBtnRepass.setTag(FuncApp.mPassword);
			mBtnPass.setText("***");
			mBtnRepass.setText("***");
		}

		// Button
		Button btnOk = (Button) mDialog.findViewById(R.id.BtnOk);
		Button btnCancel = (Button) mDialog.findViewById(R.id.BtnCancel);

		btnOk.setOnClickListener(okPassSettingDialogClickListener);
		btnCancel.setOnClickListener(cancelDialogClickListener);

		mDialog.show();
	}

	// --------------------------
	// execCalc
	// --------------------------
	public void execCalc(String result, String resultin, int intRet) {
		// NUM_PASS and NUM_REPASS fill the setting dialog's buttons. Only the tag is read when
		// saving.
		if (intRet == NUM_PASS) {
			if (resultin.equals("")) {
				resultin = "";
			}
			mBtnPass.setTag(resultin);

			if (resultin.equals("")) {
				mBtnPass.setText("");
			} else {
				mBtnPass.setText(resultin);
			}
		}
		if (intRet == NUM_REPASS) {
			if (resultin.equals("")) {
				resultin = "";
			}
			mBtnRepass.setTag(resultin);

			if (resultin.equals("")) {
				mBtnRepass.setText("");
			} else {
				mBtnRepass.setText(resultin);
			}
		}

		// Login succeeds when either value returned by the pad equals the stored password. Any
		// mismatch or exception closes the activity, so the memo screens stay locked.
		if (intRet == NUM_PASSINPUT) {
			try {
	        	if (FuncApp.mPassword.equals(result) || FuncApp.mPassword.equals(resultin)) {
					bolLogin = true;
				} else {
					finish();
				}
			} catch (Exception e) {
				finish();
			}

		}

	}

	// ---------------------------------------------------------
	// 再開
	// ---------------------------------------------------------
	@Override
	public void onResume() {
		super.onResume();

        // init() runs on every resume, so an alarm intent is acted on both at first start and when
        // the screen returns. mIsHomeBtn is read before it is cleared, so the password is asked
        // once per return from Home.
        init();
        if (mIsHomeBtn){
			passwordInputClick();
		}
		mIsHomeBtn = false;
	}

	public void init(){
        // Alarmからの戻り処理
        Bundle extras = getIntent().getExtras();
        if (extras != null){
        	try {
            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            int alarmId = extras.getInt(ALARM_ID);
            nm.cancel(alarmId);
            long rowid = extras.getLong(KEY_ID);
            Memo memo = mMemoDao.load(rowid);
            Intent intent = new Intent(this, NoteActivity.class);
            intent.putExtra("KEY_SEEK", "Y");
        	intent.putExtra("KEY_SEEK_DIRECT", memo.getRowid());
            startActivity(intent);
        	finish();
        	} catch (Exception e){
        	}
        }

		AdsViewCmn.setAds(MainActivity.this, this.getText(R.string.FREE)
				.toString(), new FuncApp());
	}
	
	@Override
	public void backCalc(int intRet) {
		if (intRet == NUM_PASSINPUT) {
			finish();
		}
	}

    @Override
    public void onStop() {
    	// The backup is refreshed before super.onStop, on every stop, so leaving the app saves the
    	// current database state.
    	savebackup();
        super.onStop();
    }
    
    private void savebackup(){
        // dbインテグリティの確保
		if (!mIsErr) {
	    	try {
	    		
				DatabaseOpenHelper helper = new DatabaseOpenHelper(this);
				SQLiteDatabase db = helper.getReadableDatabase();
	    		db.close();  
				helper.close();
				// backfileを作成します
				UtilCipher.backupBeforFile(MainActivity.this);

	            // backup
	            this.requestBackup();

	    	} catch (Exception e) {
	    		// A failure here only shows a toast pointing to the recovery menu; the activity
	    		// keeps running.
	    		Toast.makeText(getApplicationContext(), "DATABASE Problem... Menu > recover ", Toast.LENGTH_LONG).show(); 
	    	}
		}
    }

    public void requestBackup() {
        // dataChanged only marks the app's data as changed; the Android backup service decides
        // when the backup actually runs.
        BackupManager bm = new BackupManager(this);
        bm.dataChanged();
    }

	public void onDestroy() {

        // The screen image file is deleted, and the backup refreshed again, before ads are shut
        // down and super.onDestroy runs.
        File file = new File(SCREENFILE);
        if (file.exists()) {
            file.delete();
        }
        
        savebackup();

		try {
	        // Errors while shutting down the ads are ignored, so super.onDestroy is still reached.
	        AdsViewCmn.execFinish(this);
		} catch(Exception ex){
			// NO PROCESS
		}

		super.onDestroy();

        UtilEtc.doStandby(this, false);

	}
}
