/*
 * Binds a list of Tag objects to rows inflated from tag_row, showing each tag's count, its name
 * and an optional drawable icon looked up by name. A font-size setting held in FuncApp enlarges
 * the name text. Position lookup and removal match tags by rowid and work directly on the list
 * given to the constructor.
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
import android.widget.ImageView;
import android.widget.TextView;

import info.androidx.tagmemof.db.MemoDao;
import info.androidx.tagmemof.db.Tag;
import info.androidx.tagmemof.db.TagDao;

import java.util.List;

public class TagAdapter extends ArrayAdapter<Tag> {

	public static final String KEY_ROWID = "KEY_ROWID";

	public static final int ACTIVITY_EDIT = 0;

	private List<Tag> items;

	private int mviewWidth = 0;
	private int mviewHeight = 0;
	private String mHiduke;
	private Context mcontext;
	private LayoutInflater inflater;

	private TagDao mTagDao;
	private MemoDao mMemoDao;
	private SharedPreferences sharedPreferences;

	/**
	 * The context must be an Activity, because it is cast to one to read the display size.
	 * FuncApp.getSharedPreferences is called here, before any row is drawn.
	 */
	public TagAdapter(Context context, int textViewResourceId,
			List<Tag> items) {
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
		mMemoDao = new MemoDao(context);

		this.items = items;
	    this.inflater = (LayoutInflater)mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
			sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mcontext);
			// A new row is inflated on every call, and convertView is never reused.
			View v = inflater.inflate(R.layout.tag_row, null);

			Tag mtag = items.get(position);

			TextView txt_count = (TextView) v.findViewById(R.id.txt_count);
			TextView txt_tag = (TextView) v.findViewById(R.id.txt_tag);
			ImageView imgfolder = (ImageView) v.findViewById(R.id.img_folder);
			ImageView imgicon = (ImageView) v.findViewById(R.id.img_icon);

			// An empty icon name clears the image with resource 0. Any other name is resolved as a
			// drawable of this package, and getIdentifier gives 0 if no drawable has that name.
			if (mtag.getIcon().equals("")) {
				imgicon.setImageResource(0);
			}else{
			    // 文字列をリソースIDへ変換する
				imgicon.setImageResource(mcontext.getResources().getIdentifier(
						mtag.getIcon(), "drawable", mcontext.getPackageName()));
			}

			txt_count.setText(String.valueOf(mtag.getCnt()));
			txt_tag.setText(mtag.getName());

			// For example, an mCharsize of 3 gives 12 + 3*2 = 18sp. A value of zero or less keeps
			// the size set in the layout.
			if (FuncApp.mCharsize > 0 ){
				txt_tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12 + (FuncApp.mCharsize *2));
			}


			return v;
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	/**
	 * A different Tag instance with the same rowid still counts as a match. Returns -1 when no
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
