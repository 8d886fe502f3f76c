/*
 * Screen for writing a new memo or changing an existing one, with its tags kept as comma-separated
 * text in the memo title. onCreate loads the memo named by an optional Memotag extra, or starts
 * with a blank Memo, and outinfo copies the memo's fields into the views. Saving writes the memo,
 * replaces all of its memotag rows, and recounts every tag it has now and had before. Deleting
 * also recounts the old tags before it removes the memo. Icon, tag-picker and navigation listeners
 * change mMemo or leave this screen, and the Back key offers to save any unsaved content.
 */
package info.androidx.tagmemof;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import info.androidx.tagmemof.db.Memo;
import info.androidx.tagmemof.db.MemoDao;
import info.androidx.tagmemof.db.Memotag;
import info.androidx.tagmemof.db.MemotagDao;
import info.androidx.tagmemof.db.Tag;
import info.androidx.tagmemof.db.TagDao;
import info.androidx.tagmemof.util.AbstractBaseActivity;
import info.androidx.tagmemof.util.LinedEditText;
import info.androidx.tagmemof.util.UtilEtc;
import info.androidx.tagmemof.util.UtilString;

import java.util.List;

public class EditActivity  extends AbstractBaseActivity {
	/**
	 * Intent extra key holding a Memotag; its memoid selects the memo to edit.
	 */
	public static final String KEY_MEMOTAG = "KEY_MEMOTAG";

	private SharedPreferences sharedPreferences;

	private LinedEditText mEditContent;
	private CheckBox mCheckImp;
	private EditText mEditTag;
	private Button mBtnSave;
	private Button mBtnDel;
	private Button mBtnAddtag;
	private Button mBtnImageClear;

	private ImageView mTagnew;
	private ImageView mTagedit;
	private ImageView mTagtedit;
	private ImageView mTaglist;
	private ImageView mTagseek;

	private ImageView mImageIcon;

	/**
	 * Memo being edited. Its rowid is null until the first save, and the save and delete paths use
	 * that to tell a new memo from an existing one.
	 */
	private Memo mMemo;
	private MemoDao mMemoDao;
	private MemotagDao mMemotagDao;
	private TagDao mTagDao;
	private ArrayAdapter<Tag> mTagAdapter;
	
	private Dialog mDialog;
	private ListView mlistTag;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// レイアウトを設定する
		setContentView(R.layout.edit);

		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		// Settings are loaded before the listeners below read FuncApp.mIsVibrate.
		FuncApp.getSharedPreferences(sharedPreferences, this);

		mTagnew = (ImageView)findViewById(R.id.tagnew);
		mTagnew.setOnClickListener(newClickListener);
		mTagedit = (ImageView)findViewById(R.id.tagedit);
		mTagedit.setOnClickListener(editClickListener);
		mTaglist = (ImageView)findViewById(R.id.taglist);
		mTaglist.setOnClickListener(listClickListener);
		mTagseek = (ImageView)findViewById(R.id.tagseek);
		mTagseek.setOnClickListener(seekClickListener);
		mTagtedit = (ImageView)findViewById(R.id.tagtedit);
		mTagtedit.setOnClickListener(teditClickListener);

		mBtnSave = (Button)findViewById(R.id.btn_save);
		mBtnSave.setOnClickListener(saveClickListener);
		mBtnDel = (Button)findViewById(R.id.btn_delete);
		mBtnDel.setOnClickListener(delClickListener);
		mBtnAddtag = (Button)findViewById(R.id.btn_addtag);
		mBtnAddtag.setOnClickListener(addtagClickListener);

		mEditTag = (EditText)findViewById(R.id.edit_tag);
		mEditContent = (LinedEditText)findViewById(R.id.edit_content);
		mCheckImp = (CheckBox)findViewById(R.id.checkImp);

		mImageIcon = (ImageView)findViewById(R.id.image_icon);
		mImageIcon.setOnClickListener(iconClickListener);

		mBtnImageClear = (Button)findViewById(R.id.btn_clearicon);
		mBtnImageClear.setOnClickListener(iconClearClickListener);
		
		mMemoDao = new MemoDao(this);
		mMemotagDao = new MemotagDao(this);
		mTagDao = new TagDao(this);
		
		// Starts with an empty memo so that outinfo has something to display when no Memotag extra
		// is given.
		mMemo = new Memo();
		// キーセット
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			if ( extras.get(KEY_MEMOTAG) != null) {
				// 新規以外
				Memotag memotag = (Memotag) extras.get(KEY_MEMOTAG);
				mMemo = mMemoDao.load(memotag.getMemoid());
			}
		}
		outinfo();
	}
	
	/**
	 * レコード読み込んで画面に表示
	 */
	private void outinfo() {

		mEditTag.setText(mMemo.getTitle());
		mEditContent.setText(mMemo.getContent());
		// Only the exact value "Y" ticks the important box; any other stored value leaves it
		// unticked.
		if (mMemo.getImportant().equals("Y")){
			mCheckImp.setChecked(true);
		} else {
			mCheckImp.setChecked(false);
		}
		
		// An empty icon name clears the image with resource 0. Otherwise the drawable is looked up
		// by name in this package.
		if (mMemo.getIcon().equals("")) {
			mImageIcon.setImageResource(0);
		} else {
			mImageIcon.setImageResource(
					getResources().getIdentifier(mMemo.getIcon(), "drawable", getPackageName()));
		}
		
	}

	/**
	 * データ保存
	 */
	private void save() {
		// The stored copy is read before mMemo is overwritten, so the tags the memo had before
		// this save can be recounted afterwards.
		Memo memoold = new Memo();
		if (mMemo.getRowid() != null) {
			memoold = mMemoDao.load(mMemo.getRowid());
		}

		mMemo.setTitle(mEditTag.getText().toString());
		mMemo.setContent(mEditContent.getText().toString());
		mMemo.setHiduke(UtilString.getNowTimeString());
		
		if (mCheckImp.isChecked()) {
			mMemo.setImportant("Y");
		} else {
			mMemo.setImportant("N");
		}
		// The returned memo replaces mMemo, because the memotag rows written next need its rowid.
		mMemo = mMemoDao.save(mMemo);
		
		// タグ更新
		// 削除->登録
		mMemotagDao.delete(mMemo);
		String[] strTags = mMemo.getTitle().split(",");
		for (int i = 0; i < strTags.length; i ++) {
			Memotag memotag = new Memotag();
			memotag.setMemoid(mMemo.getRowid());
			memotag.setName(strTags[i]);
			memotag.setHiduke(UtilString.getNowDateString());
			mMemotagDao.save(memotag);
			
			// タグ更新
			saveTag(strTags[i]);
		}
		
		// 旧タグのタグ更新
		if (memoold != null && memoold.getRowid() != null) {
			strTags = memoold.getTitle().split(",");
			for (int i = 0; i < strTags.length; i ++) {
				saveTag(strTags[i]);
			}
		}
		Toast.makeText(getApplicationContext(), getText(R.string.savemsg).toString(), Toast.LENGTH_SHORT).show();
		
	}
	/**
	 * タグ数更新
	 */
	private void saveTag(String tagstring) {

		// 検索
		String where;
		String[] whereArgs;
		
		Tag newtag = new Tag();
		where = "name = ?";
		whereArgs = new String[] { tagstring};
		newtag = mTagDao.load(where, whereArgs);
		
		// A loaded tag with a null rowid is treated as not found, and a new tag is saved under
		// this name.
		if (newtag.getRowid() == null) {
			// 新データ
			newtag.setName(tagstring);
			newtag = mTagDao.save(newtag);
		}
		where = "name = ?";
		whereArgs = new String[] { tagstring};
		List<Memotag> listmemotag = mMemotagDao.listTagGroup(where, whereArgs, "name");
		if (listmemotag.size() > 0) {
			// The first grouped row carries the number of memotags for this name as text, which is
			// parsed into the tag's count.
			newtag.setCnt(Integer.valueOf(listmemotag.get(0).getExtetion()));
			mTagDao.save(newtag);
		} else {
			newtag.setCnt(0);
			mTagDao.save(newtag);
		}
		
	}

	/**
	 * データ削除
	 */
	private void delete() {

		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		ad.setTitle(mMemo.getTitle());
		ad.setMessage(R.string.deleteMsg);
		ad.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

				// The memotag rows are deleted before the recount, so saveTag counts these tags
				// without this memo.
				mMemotagDao.delete(mMemo);

				// タグ更新
				if (mMemo.getRowid() != null) {
					// Uses the title as last saved, not the text in the edit box, so it matches
					// the memotag rows that were just removed.
					Memo memoold = mMemoDao.load(mMemo.getRowid());
					String[] strTags = memoold.getTitle().split(",");
					for (int i = 0; i < strTags.length; i ++) {
						saveTag(strTags[i]);
					}
				}
				mMemoDao.delete(mMemo);

				finish();
			}
		});
		ad.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				return;
			}
		});
		ad.create().show();

	}

	/** 選択リスナー */
	private View.OnClickListener iconClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			UtilEtc.exeVibrator(EditActivity.this, FuncApp.mIsVibrate);

			// ダイアログ作成
			mDialog = new Dialog(EditActivity.this);
			// ダイアログにレイアウトを設定
			mDialog.setContentView(R.layout.selectgallary);
			// ダイアログのタイトルを設定
			mDialog.setTitle(getText(R.string.mark));

			// ダイアログのGridViewを取得
			GridView gridview = (GridView) mDialog.findViewById(R.id.gridview);
			gridview.setOnItemClickListener(markSelectDialogClickListener);
			gridview.setAdapter(new SelectMarkAdapter(EditActivity.this));

			// ダイアログを表示
			mDialog.show();

		}

	};

	/** 消去リスナー */
	private View.OnClickListener iconClearClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			UtilEtc.exeVibrator(EditActivity.this, FuncApp.mIsVibrate);

			mImageIcon.setImageResource(0);
			// Only changes mMemo in memory; the cleared icon is stored on the next save.
			mMemo.setIcon("");
		}

	};

	/**
	 * イメージ選択処理.
	 * 
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView,
	 *      android.view.View, int, long)
	 */
	private AdapterView.OnItemClickListener markSelectDialogClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			UtilEtc.exeVibrator(EditActivity.this, FuncApp.mIsVibrate);

			mImageIcon.setImageResource(
					getResources().getIdentifier(FuncApp.mImageList.get(position), "drawable", getPackageName()));

			// マーク保存
			mMemo.setIcon(FuncApp.mImageList.get(position));


			// ダイアログを終了
			mDialog.dismiss();
		}
	};

	/** 保存リスナー */
	private View.OnClickListener saveClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {

			UtilEtc.exeVibrator(EditActivity.this, FuncApp.mIsVibrate);

			// Joins tag text, content, icon name and "Y" when important. The result is empty only
			// when all four are blank; for example, no text, no icon and an unticked box gives ""
			// and shows the error dialog.
			String chkString = "";
			chkString += mEditTag.getText().toString();
			chkString += mEditContent.getText().toString();
			chkString += mMemo.getIcon();
			if (mCheckImp.isChecked()) {
				// 重要度
				chkString += "Y";
			}else {
				chkString += "";
			}


			if (chkString.equals("")) {
				// 空
				// メッセージ
				AlertDialog.Builder ad = new AlertDialog.Builder(EditActivity.this);
				ad.setTitle(getText(R.string.error));
				ad.setMessage(getText(R.string.notinput));
				ad.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						return;
					}
				});
				ad.create().show();

			} else {
				// 保存
				save();
				
				// After a save the screen is reset to a blank memo, ready for the next entry.
				mMemo = new Memo();
				outinfo();
			}
		}

	};

	/** 削除リスナー */
	private View.OnClickListener delClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			UtilEtc.exeVibrator(EditActivity.this, FuncApp.mIsVibrate);

			delete();

		}

	};
	
	/**
	 * タグ追加ボタン押下.
	 */
	private View.OnClickListener addtagClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			UtilEtc.exeVibrator(EditActivity.this, FuncApp.mIsVibrate);
			
			// ダイアログ作成
			mDialog = new Dialog(EditActivity.this);
			// タイトルなし
			mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mDialog.setContentView(R.layout.dialogtag);
			mlistTag = (ListView) mDialog.findViewById(R.id.list_tag);
			mlistTag.setOnItemClickListener(tagDialogClickListener);

			// mlistTag must already be assigned at this point, because setTagList fills it.
			setTagList();

			// ダイアログを表示
			mDialog.show();
			
		}
		
	};
	
	/**
	 * ダイアログのリスト選択処理.
	 */
	private AdapterView.OnItemClickListener tagDialogClickListener =  new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			UtilEtc.exeVibrator(EditActivity.this, FuncApp.mIsVibrate);

			Tag temptag = mTagAdapter.getItem(position);
			// Appends the picked tag with a comma separator, which is the separator save() splits
			// on; for example, "work" followed by picking "home" gives "work,home".
			if (mEditTag.getText().toString().equals("")) {
				mEditTag.setText(temptag.getName());
			}else {
				mEditTag.setText(mEditTag.getText() + "," + temptag.getName());
			}

			mDialog.dismiss();
		}
		
	};

	/** 新規作成ボタン */
	private View.OnClickListener newClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {

			UtilEtc.exeVibrator(EditActivity.this, FuncApp.mIsVibrate);

			// 作成ボタンの処理
			Intent intent = new Intent(EditActivity.this, EditActivity.class);
			startActivityForResult(intent, 1);
			finish();
		}
	};

	/** メモ編集ボタン */
	private View.OnClickListener editClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {

			UtilEtc.exeVibrator(EditActivity.this, FuncApp.mIsVibrate);

			// 編集ボタンの処理
			Intent intent = new Intent(EditActivity.this, NoteActivity.class);
			startActivityForResult(intent, 2);
			finish();
		}
	};

	/** メモ一覧ボタン */
	private View.OnClickListener listClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {

			UtilEtc.exeVibrator(EditActivity.this, FuncApp.mIsVibrate);

			// 一覧ボタンの処理
			Intent intent = new Intent(EditActivity.this, TagActivity.class);
			startActivityForResult(intent, 3);
			finish();
		}
	};

	/** メモ検索ボタン */
	private View.OnClickListener seekClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {

			UtilEtc.exeVibrator(EditActivity.this, FuncApp.mIsVibrate);

			// 検索ボタンの処理
			Intent intent = new Intent(EditActivity.this, SeekActivity.class);
			startActivityForResult(intent, 4);
			finish();
		}

	};
	
	/**
	 * Unlike the other navigation buttons, this one opens the tag edit list without finishing the
	 * current one.
	 */
	private View.OnClickListener teditClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			UtilEtc.exeVibrator(EditActivity.this, FuncApp.mIsVibrate);

			// 編集ボタンの処理
			Intent intent = new Intent(EditActivity.this, TagEditActivity.class);
			startActivityForResult(intent, 5);
		}
	};

	/**
	 * タグリスト表示
	 */
	public void setTagList(){
		
		// Loads every tag with no filter or order and builds a new adapter on each call.
		List<Tag> taglist = mTagDao.list(null, null, null);
		mTagAdapter = new DialogTagListAdapter(EditActivity.this, R.layout.dialogtag_row, taglist);
		mlistTag.setAdapter(mTagAdapter);
		
	}


	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Reacts only to the key-down of Back and returns true, so the key-up and the default Back
		// handling never run for this press.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// BACKボタン押下時は内容をチェックする
			if (!mEditContent.getText().toString().equals("")) {
				AlertDialog.Builder ad = new AlertDialog.Builder(EditActivity.this);
				ad.setTitle(R.string.app_name);
				ad.setMessage(R.string.registqa);
				ad.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						save();
						finish();
					}
				});
				ad.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						finish();
					}
				});
				ad.create().show();
			} else {
				finish();
			}
			return true;
		}

		return super.dispatchKeyEvent(event);
	}

}
