/*
 * Binds Tag objects to rows inflated from note_row. Only the content text is filled, with the
 * tag's name, and the line image is shown. Like TagAdapter, it works on the list given to its
 * constructor and matches tags by rowid.
 */
package info.androidx.tagmemof;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import info.androidx.tagmemof.db.Tag;
import info.androidx.tagmemof.db.TagDao;

import java.util.List;

public class TagEditAdapter extends ArrayAdapter<Tag> {

	public static final String KEY_ROWID = "KEY_ROWID";
	public static final int ACTIVITY_EDIT = 0;


	private TagDao mTagDao;
	private SharedPreferences sharedPreferences;

	private List<Tag> items;

	private int mviewWidth = 0;
	private int mviewHeight = 0;
	private Context mcontext;
	private LayoutInflater inflater;

	/**
	 * The context must be an Activity, because the cast below fails otherwise. Display size and
	 * preferences are read once here.
	 */
	public TagEditAdapter(Context context, int textViewResourceId, List<Tag> items) {
		super(context, textViewResourceId, items);

		mcontext = context;

		/* サイズを取得
		 *
		 */
		WindowManager wm = ((Activity) mcontext).getWindowManager();
		Display disp = wm.getDefaultDisplay();
		mviewWidth = disp.getWidth();
		mviewHeight = disp.getHeight();

		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mcontext);
		FuncApp.getSharedPreferences(sharedPreferences, context);

		mTagDao = new TagDao(context);

		this.items = items;
	    this.inflater = (LayoutInflater)mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
			sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mcontext);
			// A new row is inflated on every call, and convertView is ignored.
			View v = inflater.inflate(R.layout.note_row, null);

			Tag mtag = items.get(position);

			TextView txt_head = (TextView) v.findViewById(R.id.txt_head);
			TextView txt_content = (TextView) v.findViewById(R.id.txt_content);
			ImageView img_dot = (ImageView) v.findViewById(R.id.img_dot);
			ImageView img_line = (ImageView) v.findViewById(R.id.img_line);
			ImageView img_imp = (ImageView) v.findViewById(R.id.img_imp);
			RelativeLayout layout_select = (RelativeLayout) v.findViewById(R.id.layout_select);
			TextView txt_select = (TextView) v.findViewById(R.id.text_select);
			LinearLayout layout_content = (LinearLayout)v.findViewById(R.id.layout_content);

			// Only the content text and the line image are set. The head, dot and importance views
			// and the select layouts keep their defaults from note_row.
			txt_content.setVisibility(View.VISIBLE);
			txt_content.setText(mtag.getName());
			img_line.setVisibility(View.VISIBLE);


			return v;
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	/**
	 * Matching is by rowid, so an equal tag from another query is still found. Returns -1 if no
	 * item matches.
	 */
	@Override
	public int getPosition(Tag aTag) {
		// 同じタグかどうかrowidで確認
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).getRowid() == aTag.getRowid()) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Removes only the first rowid match, straight from the backing list. It does not call
	 * notifyDataSetChanged.
	 */
	@Override
	public void remove(Tag aData) {
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).getRowid() == aData.getRowid()) {
				items.remove(i);
				break;
			}
		}
	}

	@Override
	public Tag getItem(int position) {
		return items.get(position);
	}

}
