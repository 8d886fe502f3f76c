/*
 * An ArrayAdapter over Memotag entries in which the rowid picks what each row shows: a positive id
 * is a memo line, -1 a date heading, -2 a tag heading and -3 a search-result banner. getView
 * inflates a fresh note_row for each call, hides every part, then reveals only the parts for that
 * kind of row. Ticking a memo's checkbox saves "Y" or "N" through MemoDao and copies that state to
 * every entry sharing the memo's rowid before redrawing. getPosition and remove find entries by
 * rowid rather than by object identity.
 */
package info.androidx.tagmemof;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import info.androidx.tagmemof.db.Memo;
import info.androidx.tagmemof.db.MemoDao;
import info.androidx.tagmemof.db.Memotag;
import info.androidx.tagmemof.db.MemotagDao;

import java.util.List;

/**
 * リストアダプタクラス
 */
public class NoteAdapter extends ArrayAdapter<Memotag> {

	/**
	 * The same list handed to super; getView, getCount, getItem and remove all read or change it
	 * directly.
	 */
	private List<Memotag> items;
	/**
	 * Kept for resource lookups in getView; the constructors cast it to Activity, so any other
	 * Context throws ClassCastException.
	 */
	private Context mcontext;
	private SharedPreferences sharedPreferences;

	private String mHiduke;

	// Window表示領域
	private int mviewWidth = 0;
	private int mviewHeight = 0;

	public static final String KEY_ROWID = "KEY_ROWID";

	public static final int ACTIVITY_EDIT = 0;

	/**
	 * Used only by the checkbox listener to write the changed check state.
	 */
	private MemoDao mMemoDao;
	private MemotagDao mMemotagDao;

	private LayoutInflater inflater;
	
	/**
	 * コンストラクタ
	 * 
	 * @param context
	 * @param textViewResourceId
	 * @param items
	 */
	public NoteAdapter(Context context, int textViewResourceId,
			List<Memotag> items) {
		super(context, textViewResourceId, items);

		// The screen size is read here because getWindowManager exists only on Activity.
		mcontext = context;

		//画面サイズを取得
		WindowManager wm = ((Activity)mcontext).getWindowManager();
		Display disp = wm.getDefaultDisplay();
		mviewWidth=disp.getWidth();
		mviewHeight=disp.getHeight();

		// 設定読み込み
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		FuncApp.getSharedPreferences(sharedPreferences, context);

		// データベースオープン
		mMemotagDao = new MemotagDao(context);
		mMemoDao = new MemoDao(context);

		this.items = items;

		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
	}
	
	/**
	 * コンストラクタ
	 * 
	 * @param context
	 * @param textViewResourceId
	 * @param items
	 * @param hiduke
	 */
	public NoteAdapter(Context context, int textViewResourceId,
			List<Memotag> items,String hiduke) {
		// Same setup as the first constructor, plus keeping hiduke in mHiduke.
		super(context, textViewResourceId, items);

		mcontext = context;

		//画面サイズを取得
		WindowManager wm = ((Activity)mcontext).getWindowManager();
		Display disp = wm.getDefaultDisplay();
		mviewWidth=disp.getWidth();
		mviewHeight=disp.getHeight();

		// 設定読み込み
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		FuncApp.getSharedPreferences(sharedPreferences, context);

		// データベースオープン
		mMemotagDao = new MemotagDao(context);
		mMemoDao = new MemoDao(context);

		this.mHiduke = hiduke;
		this.items = items;

		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
	}
	
	/**
	 * リスト各行表示
	 * 
	 * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	public View getView(int position, View convertView, ViewGroup parent) {

		// 設定読み込み
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mcontext);

		// 画面表示
		View viewrow = inflater.inflate(R.layout.note_row, null);
		
		// メモレコード(1行)
		Memotag memotag = items.get(position);


		/**
		 * 見出し
		 */
		TextView txt_head = (TextView) viewrow.findViewById(R.id.txt_head);
		
		/**
		 * メモ内容
		 */
		TextView txt_content = (TextView) viewrow.findViewById(R.id.txt_content);
		
		/**
		 * ドット
		 */
		ImageView img_dot = (ImageView) viewrow.findViewById(R.id.img_dot);

		/**
		 * ライン
		 */
		ImageView img_line = (ImageView) viewrow.findViewById(R.id.img_line);

		/**
		 * 重要
		 */
		ImageView img_imp = (ImageView) viewrow.findViewById(R.id.img_imp);

		/**
		 * アイコン
		 */
		ImageView img_icon = (ImageView) viewrow.findViewById(R.id.img_icon);

		/**
		 * アイコン2
		 */
		ImageView img_selecticon = (ImageView) viewrow.findViewById(R.id.img_selecticon);

		/**
		 * 検索結果表示
		 */
		RelativeLayout layout_select = (RelativeLayout) viewrow.findViewById(R.id.layout_select);
		/**
		 * テキスト2
		 */
		TextView text_select = (TextView) viewrow.findViewById(R.id.text_select);
		
		/**
		 * メモコンテント
		 */
		LinearLayout layout_content = (LinearLayout) viewrow.findViewById(R.id.layout_content);

		/**
		 * チェック
		 */
		CheckBox check_check = (CheckBox) viewrow.findViewById(R.id.CheckBoxCheck);
		// Hidden by default; only memo rows with FuncApp.mIsCheck set show it again further down.
		check_check.setVisibility(View.GONE);
		check_check.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Changes the stored memo, so the same Memo object may be reached from several
				// rows.
				Memo memo=items.get(position).getMemo();

				//チェック状態
				if(((CheckBox)v).isChecked()){
					memo.setChecka("Y");
				}else{
					memo.setChecka("N");
				}

				// DBへ更新処理
				mMemoDao.save(memo);
				
				// 最新情報
				items.get(position).getMemo().setChecka(memo.getChecka());
			
				//再表示
				int intfor;
				// One memo can appear under several headings, for example under more than one tag,
				// so every entry whose memo rowid matches gets the new state before the redraw.
				// Entries with a null memo rowid are skipped.
				for(intfor=0; intfor < items.size(); intfor++) {
					
					//同じものがあるか調べる
					if(items.get(intfor).getMemo().getRowid() != null && 
							items.get(intfor).getMemo().getRowid().equals(memo.getRowid())){
						items.get(intfor).getMemo().setChecka(memo.getChecka());
					}
				}
				
				//データ更新
				notifyDataSetChanged();

			}
		});
		// Default state for every row; the branches below switch on only what their row kind
		// needs. The dot uses INVISIBLE rather than GONE, so its space stays in the layout.
		txt_head.setVisibility(View.GONE);
		txt_content.setVisibility(View.GONE);
		img_dot.setVisibility(View.INVISIBLE);
		img_icon.setVisibility(View.GONE);
		img_selecticon.setVisibility(View.GONE);
		img_line.setVisibility(View.GONE);
		layout_select.setVisibility(View.GONE);

		// Clears any star; only memo rows marked important set it again.
		img_imp.setBackgroundResource(0);

		// フォントのサイズ変更
		if(FuncApp.mCharsize > 0){
			// Each size step adds 2sp to the layout's base, for example mCharsize 2 gives 18sp
			// content and 16sp headings. At zero or below, the sizes from the layout stay.
			txt_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14+(FuncApp.mCharsize*2));
			txt_head.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12+(FuncApp.mCharsize*2));
			text_select.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12+(FuncApp.mCharsize*2));
		}

		// メモ情報
		if (memotag.getRowid() > 0) {

			txt_content.setVisibility(View.VISIBLE);

			// For memo rows the extension holds the memo text; for -3 rows the same field holds a
			// drawable name.
			String strText = memotag.getExtetion();

			// 最初の一行のみ表示
			String[] aryContext = strText.split(System.getProperty("line.separator"));
			// A text made only of line separators splits into an empty array, so the guard leaves
			// the content blank instead of throwing.
			if(aryContext.length > 0){
				txt_content.setText(aryContext[0]);
			}
	        
			img_line.setVisibility(View.VISIBLE);
			
			if(memotag.getMemo().getImportant().equals("Y")){
				img_imp.setBackgroundResource(R.drawable.star);
			}
			
			if(memotag.getMemo().getChecka().equals("Y")){
				check_check.setChecked(true);
			}else{
				check_check.setChecked(false);
			}
			
			// An empty icon name leaves the image GONE. Otherwise the name is resolved to a
			// drawable id, and an unknown name resolves to 0.
			if(memotag.getMemo().getIcon().equals("")){
				img_icon.setImageResource(0);
			}else{
				img_icon.setVisibility(View.VISIBLE);
				img_icon.setImageResource(mcontext.getResources().getIdentifier(memotag.getMemo().getIcon(), "drawable", mcontext.getPackageName()));
			}

			if(FuncApp.mIsCheck){
				check_check.setVisibility(View.VISIBLE);
			}
			
		} else if (memotag.getRowid() == -1) {			//日付
			
			txt_head.setVisibility(View.VISIBLE);
			txt_head.setText(memotag.getHiduke());
			img_dot.setVisibility(View.VISIBLE);
			img_dot.setBackgroundResource(R.drawable.pink_dot);
			
		} else if (memotag.getRowid() == -2){						//タグ
			
			txt_head.setVisibility(View.VISIBLE);
			txt_head.setText(memotag.getName());
			txt_head.setBackgroundResource(R.drawable.tag_back);
			img_line.setVisibility(View.VISIBLE);
			
		} else if (memotag.getRowid() == -3){						//検索結果表示
			
			// The banner replaces the whole content area; its icon is set only when a drawable
			// name is present.
			layout_content.setVisibility(View.GONE);
			layout_select.setVisibility(View.VISIBLE);
			img_selecticon.setVisibility(View.VISIBLE);
			text_select.setText(memotag.getName());
			if(!memotag.getExtetion().equals("")){
				img_selecticon.setBackgroundResource(mcontext.getResources().getIdentifier(memotag.getExtetion(), "drawable", mcontext.getPackageName()));
			}
		}


        return viewrow;
    }
	

	public int getCount() {
		return items.size();
	}

	/**
	 * Matches by rowid, with two null ids counting as equal. All date headings share -1, so asking
	 * for any of them returns the first one.
	 */
	public int getPosition(Memotag item) {
		int intfor;
		for(intfor=0;intfor < items.size(); intfor++) {
			Long rowid = items.get(intfor).getRowid();
			if (rowid == null ? item.getRowid() == null : rowid.equals(item.getRowid())) {
				return intfor;
			}
		}
		return -1;
	}

	/**
	 * Deletes only the first entry with a matching rowid, straight from the backing list.
	 */
	public void remove(Memotag object) {
		int intfor;
		for(intfor=0;intfor < items.size(); intfor++) {
			Long rowid = items.get(intfor).getRowid();
			if (rowid == null ? object.getRowid() == null : rowid.equals(object.getRowid())) {
				items.remove(intfor);
				break;
			}
		}
		
	}

	public Memotag getItem(int position) {
		return items.get(position);
	}

}
