/*
 * Adapter that shows tags as rows of a list in a dialog. getView inflates or reuses a row, shows
 * only the first line of the tag name, and enlarges the text when FuncApp.mCharsize is positive.
 * getPosition, remove and getItemId go by each tag's rowid rather than by object identity, so a
 * different Tag instance with the same rowid is treated as the same item.
 */
package info.androidx.tagmemof;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import info.androidx.tagmemof.db.Tag;

import java.util.List;

public class DialogTagListAdapter extends ArrayAdapter<Tag>{
	public static final int ACTIVITY_EDIT = 0;
	public static final int PHOTO_ID = 8;
	public static final int GALLERY_ID = 9;

	private Context mcontext;
	private List<Tag> items;
	private LayoutInflater inflater;
	
	/** 表示用テキスト 　*/
	private TextView mTxtTitle;

	private SharedPreferences sharedPreferences;

	/**
	 * コンストラクタ
	 * @param	context		コンテキスト
	 * @param	textViewResourceId	ID
	 * @param	items		リスト内容
	 */
	public DialogTagListAdapter(Context context, int textViewResourceId, List<Tag> items) {
		super(context, textViewResourceId, items);
		mcontext = context;
		
		// Loads preferences through FuncApp here so that FuncApp.mCharsize is set before getView
		// reads it.
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		FuncApp.getSharedPreferences(sharedPreferences, context);

		// Keeps the caller's list, not a copy, so remove() below shrinks the list that was passed
		// in.
		this.items = items;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * 1レコードの表示生成
	 * @param	position	位置
	 * @param	convertView	更新対象
	 * @param	parent		親
	 */
	public View getView(int position, View convertView, ViewGroup parent){

		View viewrow = convertView;
		if (viewrow == null) {
			viewrow = inflater.inflate(R.layout.dialogtag_row, null);
		}
		
		Tag tag = items.get(position);
		if (tag != null) {
			// タグ名
			mTxtTitle = (TextView)viewrow.findViewById(R.id.text_tag);
			// Only the text before the first newline is shown; for example, "work\nnotes" displays
			// as "work".
			String[] aryContext = tag.getName().split("\n");
			if (aryContext.length > 0) {
				mTxtTitle.setText(aryContext[0]);
			}

			// 文字サイズ
			if (FuncApp.mCharsize > 0) {
				// Base size of 20sp plus the user's offset; for example, mCharsize 4 gives 24sp.
				// An offset of zero or less leaves the layout's own size.
				int textsize = 20;
				textsize = textsize + FuncApp.mCharsize;
				mTxtTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, textsize);
			}
		}
		return viewrow;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public int getPosition(Tag t) {
		// Returns the index of the first tag whose rowid equals t's rowid, where two null rowids
		// also match, or -1 when there is none.
		for (int i = 0; i < items.size(); i++) {
			Object rowid = items.get(i).getRowid();
			if (rowid == null ? t.getRowid() == null : rowid.equals(t.getRowid()))
				return i;
		}
		return -1;
	}

	@Override
	public void remove(Tag t) {
		for (int i = 0; i < items.size(); i++) {
			Object rowid = items.get(i).getRowid();
			// Removes only the first row with a matching rowid and refreshes the list once.
			if (rowid == null ? t.getRowid() == null : rowid.equals(t.getRowid())) {
				items.remove(i);
				notifyDataSetChanged();
				break;
			}
		}
	}
	
	@Override
	public Tag getItem(int index){
		return items.get(index);
	}
	
	@Override
	public long getItemId(int index){
		// Rows whose tag has no rowid yet report the id -1.
		return items.get(index).getRowid() == null ? -1L : items.get(index).getRowid();
	}


}
