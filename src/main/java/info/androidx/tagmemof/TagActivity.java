/*
 * Shows the tags loaded from TagDao in a sortable grid, and routes each tap by a checkbox.
 * Unchecked, a tap opens NoteActivity for that tag's name. Checked, it opens an edit dialog where
 * the tag's icon can be picked or cleared, and a delete button appears for tags whose count is
 * zero or less. Each change is written back through TagDao, and setList rebuilds the grid. The
 * edit dialog records the tag's row id in mTagid and its icon view in mImageIcon, and the
 * icon-picker and clear listeners act on those, so they only work after a checked tap has opened
 * the dialog. The top buttons open other screens, and most of them finish this one.
 */
package info.androidx.tagmemof;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import info.androidx.tagmemof.db.Tag;
import info.androidx.tagmemof.db.TagDao;
import info.androidx.tagmemof.util.AbstractBaseActivity;
import info.androidx.tagmemof.util.QuickAction;
import info.androidx.tagmemof.util.UtilEtc;
import info.androidx.tagmemof.util.UtilString;

import java.util.Calendar;
import java.util.List;

/**
 * Extends AbstractBaseActivity. The grid is rebuilt from the database on creation, after each icon
 * or delete change, and on return from request code 1.
 */
public class TagActivity extends AbstractBaseActivity {

     
    /** Listレイアウト */
    private TagSortableGridViewLayout mLayout;

    /** テーブル*/
    private GridView mListView;
    /** Adapter*/
    private ArrayAdapter<Tag> mAdapter;

    
    // ボタン設定
    private ImageView mTagnew;
    /**
     * Navigation buttons wired in onCreate; each starts another screen with its own request code
     * from 1 to 5.
     */
    private ImageView mTagedit;
    private ImageView mTaglist;
    private ImageView mTagseek;
    private ImageView mTagtedit;
    
    private SharedPreferences sharedPreferences;
    
    private static Calendar mTmpcal = Calendar.getInstance();
    private Dialog mDialog ;
    private Dialog mDialogIcon ;
    private ImageView mImageIcon;
    private QuickAction qa = null;
    private int year;
    private int month;
    private int day;
    private String mHiduke;
    /**
     * Row id of the tag whose edit dialog was last opened. It starts at -1 and is set on every
     * checked tap, and the icon listeners load and save the tag with this id.
     */
    private Long mTagid = Long.valueOf(-1); 
    /**
     * First visible grid position to restore on the next setList. It is set only when returning
     * from request code 1, and setList consumes it and resets it to 0.
     */
    private int mLastposition = 0;
    private CheckBox mCheckChk;
    /**
     * Mirrors the checkbox: true sends a grid tap to the edit dialog, false to the note screen.
     */
    private boolean mIsTagCheck = false;
    private TagDao mTagDao;
    /**
     * False while onCreate wires the screen and true afterwards; the checkbox listener ignores
     * clicks until then.
     */
    private boolean mIsRadioUpdate;
    private Button mBtnImageClear;
    /** 選択処理*/
    private OnClickListener checkClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // Clicks that arrive before onCreate has finished are dropped, so mIsTagCheck keeps
            // its false default.
            if (mIsRadioUpdate){
    
                // vibe
                UtilEtc.exeVibrator(TagActivity.this, FuncApp.mIsVibrate);

                // The flag follows the box's state after the click, not a toggle count.
                if (((CheckBox)v).isChecked()){
                      mIsTagCheck = true;
                    
                }else {
                    mIsTagCheck = false;
                }
            }
        }
    };

    //------------------------------------------------
    // リスト選択処理
    //------------------------------------------------
    private OnItemClickListener tagSelectClickListener = new OnItemClickListener() {

        public void onItemClick(AdapterView<?> parent, View view, int position,
        long id) {
            // vibe
            UtilEtc.exeVibrator(TagActivity.this, FuncApp.mIsVibrate);
            
            
            // A checked box turns the tap into editing the tapped tag instead of opening its
            // notes.
            if (mIsTagCheck){
                
                  // カスタムダイアログの生成
                  mDialog = new Dialog(TagActivity.this);
                  mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                  mDialog.setContentView(R.layout.dialogtagedit);
                  TextView view_tag = (TextView) mDialog.findViewById(R.id.view_tag);
                  view_tag.setText(mLayout.getData().get(position).getName());
                  // Saved so the icon-picker and clear listeners, which run later from other
                  // dialogs, know which tag to update.
                  mTagid = mLayout.getData().get(position).getRowid();
                  Button btn_delete = (Button) mDialog.findViewById(R.id.btn_delete);
                  // Delete is hidden by default and offered only when the tag's count is zero or
                  // less. For example, a tag with a count of 3 gets no delete button.
                  btn_delete.setVisibility(View.GONE);
                  if (mLayout.getData().get(position).getCnt() <= 0){
                      btn_delete.setVisibility(View.VISIBLE);
                      btn_delete.setOnClickListener(new View.OnClickListener() {
                          public void onClick(View v) {
                              // vibe
                          UtilEtc.exeVibrator(TagActivity.this, FuncApp.mIsVibrate);
                          AlertDialog.Builder ad=new AlertDialog.Builder(TagActivity.this);
                          ad.setTitle(mLayout.getData().get(position).getName());
                          ad.setMessage(R.string.deleteMsg);
                          ad.setPositiveButton("OK",new DialogInterface.OnClickListener(){
                              public void onClick(DialogInterface dialog,int whichButton)
                              {
                                  // The tag is reloaded by row id when OK is pressed, then
                                  // deleted, and the grid is rebuilt so the tag disappears.
                                  Tag tag = mTagDao.load(mLayout.getData().get(position).getRowid());
                                  mTagDao.delete(tag);
                                  setList();
                              }
                          });
                          ad.setNegativeButton("No",new DialogInterface.OnClickListener(){
                              public void onClick(DialogInterface dialog,int whichButton)
                              {
                                  // 何もしない
                              }
                          });
                          
                          ad.create().show();
                          }

                      });  
                  }
          
                  // アイコン画像
                  mImageIcon = (ImageView) mDialog.findViewById(R.id.image_icon);
                  mImageIcon.setOnClickListener(iconClickListener);
                  
                  // An empty icon name means no icon, so the view is cleared. Otherwise the stored
                  // name is resolved to a drawable of this package.
                  if (mLayout.getData().get(position).getIcon().equals("")){
                      mImageIcon.setImageResource(0) ;
                  } else {
                      int imagePoster = getResources().getIdentifier(mLayout.getData().get(position).getIcon(), "drawable", getPackageName());
                      mImageIcon.setImageResource(imagePoster) ;
                  }
                  
                  // クリアボタン
                  mBtnImageClear = (Button) mDialog.findViewById(R.id.btn_clearicon);
                  mBtnImageClear.setOnClickListener(iconClearClickListener);
                  
                  
                 // Reloads the grid from the database before the dialog shows; mLastposition is 0
                 // here, so no scroll position is restored.
                 setList();
                 
                 mDialog.show();
                 
                 
            } else {              
  
                // ノート表示
                Intent intent = new Intent(TagActivity.this,
                        NoteActivity.class);

                // タグ名を渡す
                intent.putExtra("KEY_TAG", mLayout.getData().get(position).getName());
                // Request code 1 is the only one onActivityResult acts on: on return it restores
                // the scroll position and rebuilds the grid.
                startActivityForResult(intent, 1);
            }
        }   
   }; 

 //------------------------------------------------
 // 画像ファイル選択
 //------------------------------------------------
 private OnClickListener iconClickListener = new OnClickListener() {
     public void onClick(View v) {

         // vibe
         UtilEtc.exeVibrator(TagActivity.this, FuncApp.mIsVibrate);
         
         // A new picker dialog is made on every icon click. The grid's adapter gets this Activity,
         // which SelectMarkAdapter needs to read the display.
         mDialogIcon = new Dialog(TagActivity.this);
         mDialogIcon.setContentView(R.layout.selectgallary);
         mDialogIcon.setTitle(getText(R.string.mark));
         GridView gridview = (GridView) mDialogIcon.findViewById(R.id.gridview);
         gridview.setOnItemClickListener(markSelectDialogClickListener);
         gridview.setAdapter(new SelectMarkAdapter(TagActivity.this));
    
         mDialogIcon.show();
     }
 };
 
//------------------------------------------------
// 画像ファイルクリア
//------------------------------------------------
 private OnClickListener iconClearClickListener = new OnClickListener() {
     public void onClick(View v) {

         // vibe
         UtilEtc.exeVibrator(TagActivity.this, FuncApp.mIsVibrate);
         
         // Clears both the shown icon and the stored name of the tag in mTagid, saving an empty
         // string, which the edit dialog reads as no icon.
         mImageIcon.setImageResource(0) ;
         Tag tag = mTagDao.load(mTagid);
         tag.setIcon("");
         mTagDao.save(tag);
     }
 };
 // 画像ファイルアイテム選択
 private OnItemClickListener markSelectDialogClickListener = new OnItemClickListener() {

     public void onItemClick(AdapterView<?> parent, View view, int position,
             long id) {
         // vibe
         UtilEtc.exeVibrator(TagActivity.this, FuncApp.mIsVibrate);
         
         // The position indexes FuncApp.mImageList, the same list SelectMarkAdapter shows, so the
         // tapped cell maps to the name it displayed.
         int imagePoster = getResources().getIdentifier(FuncApp.mImageList.get(position), "drawable", getPackageName());
         mImageIcon.setImageResource(imagePoster) ;
         Tag tag = mTagDao.load(mTagid);
         // The drawable's name is stored rather than its id, and it is resolved again with
         // getIdentifier wherever it is shown.
         tag.setIcon(FuncApp.mImageList.get(position));
         mTagDao.save(tag);
         // Rebuilds the grid so the tag shows its new icon, then closes only the picker; the edit
         // dialog stays open.
         setList();
         mDialogIcon.dismiss();        
         
     }

 };

    //------------------------------------------------
    // 新規処理
    //------------------------------------------------
    private OnClickListener newClickListener = new OnClickListener() {
        public void onClick(View v) {
        
            // vibe
            UtilEtc.exeVibrator(TagActivity.this, FuncApp.mIsVibrate);

            Intent intent = new Intent(TagActivity.this,
                    EditActivity.class);
            // This screen is finished right after the launch, so the new screen replaces it
            // instead of stacking above it.
            startActivityForResult(intent, 1);

            finish();
            
        }   
   }; 

    //------------------------------------------------
    // 編集処理
    //------------------------------------------------
    private OnClickListener editClickListener = new OnClickListener() {
        public void onClick(View v) {

            // vibe
            UtilEtc.exeVibrator(TagActivity.this, FuncApp.mIsVibrate);
            
            Intent intent = new Intent(TagActivity.this,
                    NoteActivity.class);

            startActivityForResult(intent, 2);
            
            finish();
            
        }   
   }; 

    //------------------------------------------------
    // リスト処理
    //------------------------------------------------
    private OnClickListener listClickListener = new OnClickListener() {
        public void onClick(View v) {

            // vibe
            UtilEtc.exeVibrator(TagActivity.this, FuncApp.mIsVibrate);
            
            Intent intent = new Intent(TagActivity.this,
                    TagActivity.class);

            // Relaunches this same activity and finishes the current one, so the screen starts
            // fresh with default state such as an unchecked box.
            startActivityForResult(intent, 3);
            
            finish();
        }   
   }; 

   //------------------------------------------------
   // 検索処理
   //------------------------------------------------
   private OnClickListener seekClickListener = new OnClickListener() {
       public void onClick(View v) {

           // vibe
           UtilEtc.exeVibrator(TagActivity.this, FuncApp.mIsVibrate);
           
           Intent intent = new Intent(TagActivity.this,
                   SeekActivity.class);

           startActivityForResult(intent, 4);
           
           finish();
       }   
  }; 

    //------------------------------------------------
    // タグ編集処理
    //------------------------------------------------
    private OnClickListener teditClickListener = new OnClickListener() {
        public void onClick(View v) {
    
            // vibe
            UtilEtc.exeVibrator(TagActivity.this, FuncApp.mIsVibrate);
            
            Intent intent = new Intent(TagActivity.this,
                    TagEditActivity.class);

            // Unlike the other buttons, this one does not finish the screen, so it stays
            // underneath. Its request code 5 falls into the default case on return, so the grid is
            // not rebuilt.
            startActivityForResult(intent, 5);
        }   
   }; 

    
    //------------------------------------------------
    // 初期化
    //------------------------------------------------
    public void onCreate(Bundle icicle) {
        
        super.onCreate(icicle);

        // レイアウト設定
        setContentView(R.layout.tag);   

        // preference取得
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        // プリファレンス取得
        FuncApp.getSharedPreferences(sharedPreferences, this) ;

        
        // ラジオボタン更新情報
        mIsRadioUpdate = false;

        // 各画面へ移動ボタン
        mTagnew = (ImageView) findViewById(R.id.tagnew);        
        // All five navigation buttons are wired before setList, so they work even when the grid is
        // empty.
        mTagnew.setOnClickListener(newClickListener);
        
        mTagedit = (ImageView) findViewById(R.id.tagedit);        
        mTagedit.setOnClickListener(editClickListener);

        mTaglist = (ImageView) findViewById(R.id.taglist);
        mTaglist.setOnClickListener(listClickListener);
        
        mTagseek = (ImageView) findViewById(R.id.tagseek);
        mTagseek.setOnClickListener(seekClickListener);
        
        mTagtedit = (ImageView) findViewById(R.id.tagtedit);
        mTagtedit.setOnClickListener(teditClickListener);

        // 一覧レイアウト取得
        mLayout = (TagSortableGridViewLayout) findViewById(R.id.gridlayout);   
        
        // The listener only takes effect after mIsRadioUpdate is set true at the end of onCreate.
        mCheckChk = (CheckBox) findViewById(R.id.checkCheck);
        // チェックイベント設定
        mCheckChk.setOnClickListener(checkClickListener);
        
        /** 今日の日付を取得*/
        year = Calendar.getInstance().get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added; for example, March gives 2 + 1 = 3.
        month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        mHiduke = UtilString.dateformat(year, month, day);
        
        // The DAO must exist before setList, which loads the tags through it.
        mTagDao = new TagDao(this);
        setList();
        
        // Set last, so checkbox clicks are honoured only once the screen is fully wired.
        mIsRadioUpdate = true;
    }
   
    /**
     * リスト表示
     */
    public void setList(){
        
        // Loads every tag, passing "sort,name" as the ordering argument, and builds a new adapter
        // and listener on each call.
        List<Tag> listtag = mTagDao.list(null, null, "sort,name");
        
        // Adapter生成
        mAdapter = new TagAdapter(this
                , R.layout.tag_row, listtag);
  
        // リストビュー取得
        mListView = (GridView) findViewById(R.id.grid_tag);
        
        // 空画面設定
        mListView.setEmptyView(findViewById(R.id.TextviewEmpty));

        // アイテムクリック設定
        mListView.setOnItemClickListener(tagSelectClickListener);

        // Listにデータを設定
        mLayout.setData(mAdapter,listtag);

        // Scrolls only when there is a saved position and the grid has items. For example,
        // returning from notes with position 12 gives setSelection(12), while 0 or an empty grid
        // skips it.
        if ((mLastposition != 0) && (mListView.getAdapter().getCount() > 0)){
            // リストの表示先頭位置セット
            mListView.setSelection(mLastposition);
        }
        // Reset so later rebuilds, such as after a delete or an icon change, do not jump back to
        // an old position.
        mLastposition = 0;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // Dismisses the quick-action popup if one exists before the result is handled.
        if(qa != null){
            qa.dismiss();
        }
        // Only request code 1 (the note screen opened from a tag) refreshes the grid; all other
        // codes fall through to default and do nothing.
        switch(requestCode) {
            case 1:
                // The first visible position is saved before the rebuild; setSelection then puts it
                // first again, so the grid reopens where it was.
                mLastposition = mListView.getFirstVisiblePosition();
                setList();
                break;
            default:
                break;
        }
                
     }
    

}
