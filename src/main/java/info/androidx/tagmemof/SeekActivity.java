/*
 * The search-criteria screen: tag text, content text, an importance and a check-state filter, and
 * an optional icon. onCreate binds the toolbar icons and form controls, then outinfo fills the
 * form from FuncApp's mSeek* fields. The search button stores each criterion in the default
 * SharedPreferences and opens NoteActivity with KEY_SEEK set to "Y". The icon picker and the tag
 * picker share the mDialog field, and the chosen icon name is held in mMemo until the search is
 * saved. mIsRadioUpdate stays false while onCreate sets the radios, so that setup does not trigger
 * the radio vibration.
 */
package info.androidx.tagmemof;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import info.androidx.tagmemof.db.Memo;
import info.androidx.tagmemof.db.MemoDao;
import info.androidx.tagmemof.db.MemotagDao;
import info.androidx.tagmemof.db.Tag;
import info.androidx.tagmemof.db.TagDao;
import info.androidx.tagmemof.util.AbstractBaseActivity;
import info.androidx.tagmemof.util.UtilEtc;

import java.util.List;

/**
 * 検索画面
 */
public class SeekActivity extends AbstractBaseActivity {
	
	/**
	 * Toolbar icons; four of them replace this screen with another one, and the tag-edit icon
	 * opens a screen on top of it.
	 */
	private ImageView mTagnew;
	private ImageView mTagedit;
	private ImageView mTaglist;
	private ImageView mTagseek;
	private ImageView mTagtedit;
	
	/**
	 * チェックボタンのアクションが発生時
	 * (アクション抑止用)
	 */
	private boolean mIsRadioUpdate = false;
	
	private Button mBtnSeek;
	private Button mBtnClear;
	private Button mBtnAddtag;
	
	private Button mBtnImageClear;
	private EditText mEditTag;
	private EditText mEditContent;
	
	private RadioGroup mRadioImp;
	private RadioGroup mRadioCheck;
	
	private ImageView mImageIcon;
	
	/**
	 * Holds whichever dialog was opened last, icon or tag; the item listeners dismiss through this
	 * field.
	 */
	private Dialog mDialog;
	
	//DB
	private MemoDao mMemoDao;
	private MemotagDao mMemotagDao;
	private TagDao mTagDao;
	
	/**
	 * Not saved here; it only carries the chosen icon name, which the search button writes as
	 * seekicon_key.
	 */
	private Memo mMemo;
	
	private ListView mlistTag;
	/**
	 * Rebuilt by setTagList each time the tag dialog opens; the tag listener reads the picked Tag
	 * from it.
	 */
	private ArrayAdapter<Tag> mTagAdapter;
	
	private SharedPreferences sharedPreferences;

	public static final String KEY_MEMOTAG = "KEY_MEMOTAG";
	

	/**
	 * Radio changes vibrate only once mIsRadioUpdate is true, which onCreate sets after outinfo
	 * has checked the initial buttons.
	 */
	private OnCheckedChangeListener checkChangeedListener = new OnCheckedChangeListener() {

		public void onCheckedChanged(RadioGroup group, int checkedId) {
			
			//アクション抑止
			if(mIsRadioUpdate){
				
				// バイブレータ実行
				UtilEtc.exeVibrator(SeekActivity.this, FuncApp.mIsVibrate);
	
			}
		}
    };
	

    /**
     * アイコン準備ボタンクリック
     */
	private OnClickListener iconClickListener = new OnClickListener(){
		public void onClick(View v){
			
			// バイブレータ実行
			UtilEtc.exeVibrator(SeekActivity.this, FuncApp.mIsVibrate);
			
			// A new dialog is built on each click. The grid position is later used as an index
			// into FuncApp.mImageList, so SelectMarkAdapter's order has to match that list.
			mDialog = new Dialog(SeekActivity.this);
			mDialog.setContentView(R.layout.selectgallary);
			mDialog.setTitle(getText(R.string.mark));
			GridView gridview = (GridView) mDialog.findViewById(R.id.gridview);
			gridview.setOnItemClickListener(markSelectDialogClickListener);
	        gridview.setAdapter(new SelectMarkAdapter(SeekActivity.this));
	        mDialog.show();
		}
	};

    /**
     * アイコンクリアボタンクリック
     */
	private OnClickListener iconClearClickListener = new OnClickListener(){
		public void onClick(View v){
			
			// バイブレータ実行
			UtilEtc.exeVibrator(SeekActivity.this, FuncApp.mIsVibrate);

			// An empty icon name is what outinfo treats as no icon, and what the search saves as
			// seekicon_key.
			mImageIcon.setImageResource(0);
			mMemo.setIcon("");

		}
	};

    /**
     * アイコン選択ダイアログクリック
     */
	private OnItemClickListener markSelectDialogClickListener = new OnItemClickListener(){
		public void onItemClick(AdapterView<?> parent, View v, int position, long id){
			
			// バイブレータ実行
			UtilEtc.exeVibrator(SeekActivity.this, FuncApp.mIsVibrate);
			
			// The same list entry both resolves the drawable shown and becomes the stored icon
			// name, keeping the two in step.
			mImageIcon.setImageResource(getResources().getIdentifier(FuncApp.mImageList.get(position), "drawable", getPackageName()));
			mMemo.setIcon(FuncApp.mImageList.get(position));
			
			mDialog.dismiss();
			
		}
	};


    /**
     * クリアボタンクリック
     */
	private OnClickListener clearClickListener = new OnClickListener(){
		public void onClick(View v){
			
			// バイブレータ実行
			UtilEtc.exeVibrator(SeekActivity.this, FuncApp.mIsVibrate);

			//項目初期化
			mEditTag.setText("");
			mEditContent.setText("");
			// The None buttons are what the search button saves as "", meaning no filter.
			mRadioImp.check(R.id.radioImpNone);
			mRadioCheck.check(R.id.radioCheckNone);
			mImageIcon.setImageResource(0);
			mMemo.setIcon("");
		}
	};
	

    /**
     * 検索実行ボタンクリック
     */
	private OnClickListener seekexeClickListener = new OnClickListener(){
		public void onClick(View v){
			
			// バイブレータ実行
			UtilEtc.exeVibrator(SeekActivity.this, FuncApp.mIsVibrate);

			// 設定を保存
			SharedPreferences.Editor editor = sharedPreferences.edit();
			// The radio choices below are encoded as On "Y", Off "N" and None "". For example,
			// important plus unchecked saves seekimp_key "Y" and seekcheck_key "N".
			editor.putString("seekt_key", mEditTag.getText().toString());
			editor.putString("seekm_key", mEditContent.getText().toString());
			editor.putString("seekicon_key", mMemo.getIcon());
			
			// 重要度
			int seleid = mRadioImp.getCheckedRadioButtonId();
			if(seleid == R.id.radioImpOn){
				//重要
				editor.putString("seekimp_key", "Y");
			}else if(seleid == R.id.radioImpOff){
				//通常
				editor.putString("seekimp_key", "N");
			}else{
				//全部
				editor.putString("seekimp_key", "");
			}
			
			// チェック
			seleid = mRadioCheck.getCheckedRadioButtonId();
			if(seleid == R.id.radioCheckOn){
				//済
				editor.putString("seekcheck_key", "Y");
			}else if(seleid == R.id.radioCheckOff){
				//未
				editor.putString("seekcheck_key", "N");
			}else{
				//全部
				editor.putString("seekcheck_key", "");
			}

			// 設定を保存
			editor.commit();

			// commit has already written the criteria synchronously before this launch. Unlike the
			// toolbar buttons, this screen is not finished, so it stays under the result list.
			final Intent intent = new Intent(SeekActivity.this, NoteActivity.class);
			intent.putExtra("KEY_SEEK", "Y");
			startActivityForResult(intent,1);

		}
	};


	    /**
		 * ダイアログ準備ボタンクリック
		 */
		private OnClickListener addtagClickListener = new OnClickListener(){
			
			public void onClick(View v){
				
				// バイブレータ実行
				UtilEtc.exeVibrator(SeekActivity.this, FuncApp.mIsVibrate);

				mDialog = new Dialog(SeekActivity.this);
				mDialog.setContentView(R.layout.dialogtag);
				mDialog.setTitle(getText(R.string.taglist));
				// setTagList sets its adapter on mlistTag, so the list view must be found before
				// that call.
				mlistTag = (ListView) mDialog.findViewById(R.id.list_tag);
		        mlistTag.setOnItemClickListener(tagDialogClickListener);
		        setTagList();
				mDialog.show();
				
			}
		};
		
	    /**
	     * ダイアログ選択ボタンクリック
	     */
		private OnItemClickListener tagDialogClickListener = new OnItemClickListener(){
			public void onItemClick(AdapterView<?> parent, View v, int position, long id){

				// バイブレータ実行
				UtilEtc.exeVibrator(SeekActivity.this, FuncApp.mIsVibrate);
				

				Tag tag = mTagAdapter.getItem(position);

				// The picked tag is appended with a comma: a field holding "work" becomes
				// "work,home" after picking "home", and an empty field becomes just "home".
				if(mEditTag.getText().toString().equals("")){
					mEditTag.setText(tag.getName());
				}else{
					mEditTag.setText(mEditTag.getText() + "," + tag.getName());
				}
				
				// ダイアログ終了
				mDialog.dismiss();

			}
		};

	/**
	 * 新規ボタンクリック
	 */
	private OnClickListener newClickListener = new OnClickListener() {
		public void onClick(View v) {
			
			// バイブレータ実行
			UtilEtc.exeVibrator(SeekActivity.this, FuncApp.mIsVibrate);
			
			Intent intent = new Intent(SeekActivity.this, EditActivity.class);
			startActivityForResult(intent,1);
			
			// The search form closes, so navigating away from it does not stack screens.
			finish();

		}
	};

	/**
	 * 編集ボタンクリック
	 */
	private OnClickListener editClickListener = new OnClickListener() {
		public void onClick(View v) {
			
			// バイブレータ実行
			UtilEtc.exeVibrator(SeekActivity.this, FuncApp.mIsVibrate);

			Intent intent = new Intent(SeekActivity.this, NoteActivity.class);
			startActivityForResult(intent,2);
			
			finish();

		}
	};

	/**
	 * 一覧ボタンクリック
	 */
	private OnClickListener listClickListener = new OnClickListener() {
		public void onClick(View v) {
			
			// バイブレータ実行
			UtilEtc.exeVibrator(SeekActivity.this, FuncApp.mIsVibrate);

			Intent intent = new Intent(SeekActivity.this, TagActivity.class);
			startActivityForResult(intent,3);
			
			finish();

		}
	};

	/**
	 * 検索ボタンクリック
	 */
	private OnClickListener seekClickListener = new OnClickListener() {
		public void onClick(View v) {
			
			// バイブレータ実行
			UtilEtc.exeVibrator(SeekActivity.this, FuncApp.mIsVibrate);

			// Restarts this screen and finishes the current one, so the form is rebuilt from
			// FuncApp's fields.
			Intent intent = new Intent(SeekActivity.this, SeekActivity.class);
			startActivityForResult(intent,4);
			
			finish();

		}
	};
	
	/**
	 * タグ編集ボタンクリック
	 */
	private OnClickListener teditClickListener = new OnClickListener() {
		public void onClick(View v) {
			
			// バイブレータ実行
			UtilEtc.exeVibrator(SeekActivity.this, FuncApp.mIsVibrate);

			// No finish here, so leaving TagEditActivity returns to this form.
			final Intent intent = new Intent(SeekActivity.this, TagEditActivity.class);
			startActivityForResult(intent,5);
			
		}
	};

	
	@Override
	public void onCreate(final Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.seek);
	    
	    // 設定読み込み
	    sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
	    FuncApp.getSharedPreferences(sharedPreferences,this);

	    // Suppresses the radio-change vibration while outinfo checks the initial buttons; it is
	    // turned on again at the end of onCreate.
	    mIsRadioUpdate=false;

	    mTagnew = (ImageView) findViewById(R.id.tagnew);
	    mTagnew.setOnClickListener(newClickListener);
	    
	    mTagedit = (ImageView) findViewById(R.id.tagedit);
	    mTagedit.setOnClickListener(editClickListener);
	    
	    mTaglist = (ImageView) findViewById(R.id.taglist);
	    mTaglist.setOnClickListener(listClickListener);
	    
	    mTagseek = (ImageView) findViewById(R.id.tagseek);
	    mTagseek.setOnClickListener(seekClickListener);
	    
	    mTagtedit = (ImageView) findViewById(R.id.tagtedit);
	    mTagtedit.setOnClickListener(teditClickListener);

	    mBtnSeek = (Button) findViewById(R.id.btn_seek);
	    mBtnSeek.setOnClickListener(seekexeClickListener);
	    

	    mBtnClear = (Button) findViewById(R.id.btn_clear);
	    mBtnClear.setOnClickListener(clearClickListener);

	    mBtnAddtag = (Button) findViewById(R.id.btn_addtag);
	    mBtnAddtag.setOnClickListener(addtagClickListener);
	    
	    mEditTag = (EditText) findViewById(R.id.edit_tag);
	    mEditContent = (EditText) findViewById(R.id.edit_content);
	    
	    mRadioImp = (RadioGroup) findViewById(R.id.radioImp);
	    mRadioImp.setOnCheckedChangeListener(checkChangeedListener);

	    mRadioCheck = (RadioGroup) findViewById(R.id.radioCheck);
	    mRadioCheck.setOnCheckedChangeListener(checkChangeedListener);
	    
	    
	    // Each requestFocus call moves focus, so the later call on mRadioCheck is the one that
	    // holds.
	    mRadioImp.setFocusable(true);
	    mRadioImp.setFocusableInTouchMode(true);
	    mRadioImp.requestFocus();
	    mRadioCheck.setFocusable(true);
	    mRadioCheck.setFocusableInTouchMode(true);
	    mRadioCheck.requestFocus();

	    mImageIcon = (ImageView)findViewById(R.id.image_icon);
	    mImageIcon.setOnClickListener(iconClickListener);
	    
	    mBtnImageClear = (Button) findViewById(R.id.btn_clearicon);
	    mBtnImageClear.setOnClickListener(iconClearClickListener);
	    
	    mMemoDao = new MemoDao(this);
	    mMemotagDao = new MemotagDao(this);
	    mTagDao = new TagDao(this);
        
	    // A fresh holder whose icon is set only when a saved icon exists.
	    mMemo=new Memo();
	    
	    outinfo();

	    mIsRadioUpdate=true;
	    
	}

	/**
	 * 画面表示
	 */
	private void outinfo(){

		// Maps "Y" to On, "N" to Off and anything else to None, the reverse of the encoding used
		// by the search button.
		mEditTag.setText(FuncApp.mSeekt);
		mEditContent.setText(FuncApp.mSeekm);
		
		if(FuncApp.mSeekimp.equals("Y")){
			mRadioImp.check(R.id.radioImpOn);
		}else if(FuncApp.mSeekimp.equals("N")){
			mRadioImp.check(R.id.radioImpOff);
		}else{
			mRadioImp.check(R.id.radioImpNone);
		}
		
		if(FuncApp.mSeekcheck.equals("Y")){
			mRadioCheck.check(R.id.radioCheckOn);
		}else if(FuncApp.mSeekcheck.equals("N")){
			mRadioCheck.check(R.id.radioCheckOff);
		}else{
			mRadioCheck.check(R.id.radioCheckNone);
		}

		// With no stored icon, mMemo keeps the icon a new Memo starts with.
		if(FuncApp.mSeekicon.equals("")){
			mImageIcon.setImageResource(0);
		}else{
			mMemo.setIcon(FuncApp.mSeekicon);
			mImageIcon.setImageResource(getResources().getIdentifier(FuncApp.mSeekicon, "drawable", getPackageName()));
		}

	}


    	/**
    	 * タグリスト表示処理
    	 */
    	public void setTagList(){
    		
    		// Queried again each time the dialog opens, so tags changed in TagEditActivity appear
    		// on the next open.
    		List<Tag> taglist = mTagDao.list(null, null, null);

    		mTagAdapter = new DialogTagListAdapter(this, R.layout.dialogtag_row, taglist); 

    		mlistTag.setAdapter(mTagAdapter);
    		
    	}

}
