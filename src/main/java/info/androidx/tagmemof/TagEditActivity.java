/*
 * Lists every stored tag with TagEditAdapter and wires five toolbar icons to other screens.
 * Tapping a row vibrates if that setting is on, then opens a QuickAction popup anchored to the row
 * with "List" and "Edit" items; each item only dismisses the popup. Four toolbar buttons start
 * their target activity and finish this one. The tag-edit button instead starts another instance
 * of this activity and keeps the current one. onCreate loads preferences into FuncApp, creates the
 * TagDao and then calls setList to build the list.
 */
package info.androidx.tagmemof;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import info.androidx.tagmemof.db.Tag;
import info.androidx.tagmemof.db.TagDao;
import info.androidx.tagmemof.util.AbstractBaseActivity;
import info.androidx.tagmemof.util.ActionItem;
import info.androidx.tagmemof.util.QuickAction;
import info.androidx.tagmemof.util.UtilEtc;

import java.util.Calendar;
import java.util.List;

public class TagEditActivity extends AbstractBaseActivity {

	public static final String KEY_TAG = "KEY_TAGEDIT";

	private SharedPreferences sharedPreferences;
	private TagDao mTagDao;

	private static Calendar mTmpcal = Calendar.getInstance();

	private ListView mListView;

	private ImageView mTagnew;
	private ImageView mTagedit;
	private ImageView mTaglist;
	private ImageView mTagseek;
	private ImageView mTagtedit;
	private TextView mTextSelect;

	private ArrayAdapter<Tag> mAdapter;

	/**
	 * The popup is rebuilt on each tap. qa is final so that the item listeners below can dismiss
	 * it.
	 */
	private AdapterView.OnItemClickListener listOnItemClickListener = new AdapterView.OnItemClickListener() {
		// アイテムクリック時
		@Override
		public void onItemClick(AdapterView<?> parent, final View view, int pos,
				long id) {

			UtilEtc.exeVibrator(TagEditActivity.this, FuncApp.mIsVibrate);

			Tag mtag = mAdapter.getItem(pos);

			// 項目をクリックした時に表示するポップアップの作成
		    final QuickAction qa = new QuickAction(view);

		    // The "List" item only closes the popup.
		    ActionItem monthitem = new ActionItem();
		    monthitem.setTitle("List");
		    monthitem.setIcon(getResources().getDrawable(R.drawable.z0001));
		    monthitem.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					qa.dismiss();
				}
			});

			// The "Edit" item only closes the popup as well.
			ActionItem weekitem = new ActionItem();
			weekitem.setTitle("Edit");
			weekitem.setIcon(getResources().getDrawable(R.drawable.z0002));
			weekitem.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					qa.dismiss();
				}
			});

			qa.addActionItem(monthitem);
			qa.addActionItem(weekitem);

		    qa.setAnimStyle(4);
		    qa.show();

		}
	};

	/**
	 * Each toolbar listener vibrates according to FuncApp.mIsVibrate and then starts its screen
	 * with its own request code, from 1 to 5.
	 */
	private View.OnClickListener newClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			UtilEtc.exeVibrator(TagEditActivity.this, FuncApp.mIsVibrate);
			Intent intent = new Intent(TagEditActivity.this, EditActivity.class);
			startActivityForResult(intent, 1);
			// Finishing right after the start means that Back from the new screen does not return
			// here.
			TagEditActivity.this.finish();
		}
	};

	private View.OnClickListener editClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			UtilEtc.exeVibrator(TagEditActivity.this, FuncApp.mIsVibrate);
			Intent intent = new Intent(TagEditActivity.this, NoteActivity.class);
			startActivityForResult(intent, 2);
			TagEditActivity.this.finish();
		}
	};

	private View.OnClickListener listClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			UtilEtc.exeVibrator(TagEditActivity.this, FuncApp.mIsVibrate);
			Intent intent = new Intent(TagEditActivity.this, TagActivity.class);
			startActivityForResult(intent, 3);
			TagEditActivity.this.finish();
		}
	};

	private View.OnClickListener seekClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			UtilEtc.exeVibrator(TagEditActivity.this, FuncApp.mIsVibrate);
			Intent intent = new Intent(TagEditActivity.this, SeekActivity.class);
			startActivityForResult(intent, 4);
			TagEditActivity.this.finish();
		}
	};


	/**
	 * Unlike the other four listeners, this one does not call finish. A second TagEditActivity is
	 * therefore stacked on top of this one.
	 */
	private View.OnClickListener teditClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			UtilEtc.exeVibrator(TagEditActivity.this, FuncApp.mIsVibrate);
			Intent intent = new Intent(TagEditActivity.this, TagEditActivity.class);
			startActivityForResult(intent, 5);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tagedit);

		// Preferences are loaded before any listener can run, because every listener reads
		// FuncApp.mIsVibrate.
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		FuncApp.getSharedPreferences(sharedPreferences, this);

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


		mTextSelect = (TextView) findViewById(R.id.text_select);

		// The DAO must exist before setList, which reads tags through it.
		mTagDao = new TagDao(this);

		// リスト画面の更新を行う
		setList();


	}

	/**
	 * リストへデータを設置します。
	 *
	 */
	public void setList() {
		List<Tag> listtag = mTagDao.list(null, null);


		// Each call builds a new adapter over a freshly read list and rebinds the ListView, so
		// calling setList again reloads the tags from the DAO.
		mAdapter = new TagEditAdapter(this, R.layout.tagedit_row, listtag);
		mListView = (ListView) findViewById(R.id.ListView01);

		// The empty view appears in place of the list when the DAO returns no tags.
		mListView.setEmptyView(findViewById(R.id.TextviewEmpty));

		mListView.setAdapter(mAdapter);

		mListView.setOnItemClickListener(listOnItemClickListener);


	}


}
