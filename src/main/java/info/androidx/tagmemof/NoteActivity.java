/*
 * Shows memos as one flat list with header rows, in a mode picked in onCreate from the intent
 * extras: a calendar month, one tag, a search built from FuncApp's static search fields, or a
 * single memo id. setList queries memotag rows through MemotagDao, inserts heading rows whenever
 * the date or tag changes, and binds the result to the ListView inside whichever of two flipper
 * pages is current. Horizontal swipes call setData, which moves the month or tag forward or back
 * and rebuilds the list before the flipper animates to the other page. Tapping a memo row opens a
 * dialog whose buttons launch editing or sharing, and returning from an edit rebuilds the list at
 * the same scroll position.
 */
package info.androidx.tagmemof;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import info.androidx.tagmemof.db.Memo;
import info.androidx.tagmemof.db.MemoDao;
import info.androidx.tagmemof.db.Memotag;
import info.androidx.tagmemof.db.MemotagDao;
import info.androidx.tagmemof.db.Tag;
import info.androidx.tagmemof.db.TagDao;
import info.androidx.tagmemof.util.AbstractBaseActivity;
import info.androidx.tagmemof.util.Kubun;
import info.androidx.tagmemof.util.LinedTextView;
import info.androidx.tagmemof.util.UtilEtc;
import info.androidx.tagmemof.util.UtilString;
import info.androidx.tagmemof.util.ViewFlipperExt;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class NoteActivity extends AbstractBaseActivity {

	// ---
	// ★受け渡し用Intent項目名
	public static final String KEY_TAG = "KEY_TAG";
	/**
	 * These extras decide mMode in onCreate; each extra checked later overrides an earlier one, so
	 * KEY_SEEK_DIRECT wins over KEY_SEEK, which wins over KEY_TAG.
	 */
	public static final String KEY_SEEK = "KEY_SEEK";
	public static final String KEY_SEEK_DIRECT = "KEY_SEEK_DIRECT";

	// ---
	// ★定数
	private static final int NEXTCAL = 2;
	private static final int NEXTCALNUM = 0;
	private static final int PREVCAL = 4;
	private static final int PREVCALNUM = 1;

	/**
	 * Passing INICAL to setData keeps the current flipper page instead of toggling to the other
	 * one.
	 */
	public static final int INICAL = 9;

	public static final int MODE_TUKI = 0;
	public static final int MODE_TAG = 1;
	public static final int MODE_SEEK = 2;
	public static final int MODE_SEEK_DIRECT = 3;

	/**
	 * Starting value of mSeek when no KEY_TAG extra is given; MODE_TAG and the tag swipes use
	 * mSeek as the tag name.
	 */
	public static final String INISTRING = "@1@";

	// ---
	// ★メンバ変数
	private static Calendar mTmpcal = Calendar.getInstance();

	/**
	 * Memo _id shown in MODE_SEEK_DIRECT, read from the KEY_SEEK_DIRECT extra as a Long.
	 */
	private long seekrowid = 0;
	/**
	 * Left at its default 0 (MODE_TUKI) when the intent has no mode extras, so a plain launch
	 * shows the current month.
	 */
	private int mMode;
	private String mSeek;

	/**
	 * Today's date string, built once in onCreate and handed to each NoteAdapter.
	 */
	private String mHiduke;
	/**
	 * year, month (1 to 12) and day select the month MODE_TUKI shows; setData rolls them and
	 * setList reads them.
	 */
	private int year;
	private int month;
	private int day;

	private MemoDao mMemoDao;
	private MemotagDao mMemotagDao;
	private TagDao mTagDao;
	private Memo mMemo;
	private Memotag mMemotag;

	/**
	 * Gates checkClickListener; onCreate keeps it false until the first setList has run.
	 */
	private boolean mIsRadioUpdate;

	private ImageView mTagnew;
	private ImageView mTagedit;
	private ImageView mTagtedit;
	private ImageView mTaglist;
	private ImageView mTagseek;
	private TextView mTextSelect;

	private CheckBox mCheckChk;

	private View mViewcal1;
	private View mViewcal2;
	/**
	 * Whichever of mViewcal1 and mViewcal2 setList fills next; setData toggles it before each
	 * swipe redraw.
	 */
	private View mViewNow;
	private ViewFlipperExt mFlipper;
	private ListView mListView;
	private ArrayAdapter<Memotag> mAdapter;
	/**
	 * Start point recorded on ACTION_DOWN and compared on ACTION_UP to classify a swipe.
	 */
	private float lastTouchX = 0;
	private float lastTouchY = 0;

	private Dialog mDialog;
	private Dialog mDialogEver;

	private EditText mEditEpass;
	private EditText mEditEuser;

	private SharedPreferences sharedPreferences;

	/**
     * {@inheritDoc}
     */
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.note);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Loads app settings into FuncApp's static fields, which later code reads, such as
        // mIsCheck, mTouchsensitivity and the search fields.
        FuncApp.getSharedPreferences(sharedPreferences, this);

		// ---
		// チェックした時リスト再描画しない、ONにするロック処理
        mIsRadioUpdate = false;

		// ---
		// View部品の設定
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
		mTextSelect = (TextView)findViewById(R.id.text_select);
		mCheckChk = (CheckBox)findViewById(R.id.checkCheck);
        mCheckChk.setOnClickListener(checkClickListener);

        // ---
        // ビューフリッパー用の設定
        mViewcal1 = findViewById(R.id.worklist1);
        mViewcal2 = findViewById(R.id.worklist2);
        mViewNow = mViewcal1;
		mFlipper = (ViewFlipperExt)findViewById(R.id.flipperlist);
		mFlipper.setOnTouchListener(flipperTouchListener);
		mViewcal1.setOnTouchListener(flipperTouchListener);
		mViewcal2.setOnTouchListener(flipperTouchListener);

		// --
		// 起動時カレンダーを設定
		Calendar cal = Calendar.getInstance();
		year = cal.get(Calendar.YEAR);
		month = cal.get(Calendar.MONTH) + 1;
		day = cal.get(Calendar.DATE);
		mHiduke = UtilString.dateformat(year, month, day);

		// ---
		// メンバ変数の確保
		mMemoDao = new MemoDao(this);
		mMemotagDao = new MemotagDao(this);
		mTagDao = new TagDao(this);

		mMemo = new Memo();
		mMemotag = new Memotag();

		// --
		// 受け渡し項目を確保し、表示モードを決定
		mSeek = INISTRING;
		// mSeek is overwritten only by KEY_TAG, so in the search and direct modes it keeps
		// INISTRING or the tag value.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			if (extras.get(KEY_TAG) != null) {
				mSeek = (String)extras.get(KEY_TAG);
				mMode = MODE_TAG;
			}
			if (extras.get(KEY_SEEK) != null) {
				mMode = MODE_SEEK;
			}
			if (extras.get(KEY_SEEK_DIRECT) != null) {
				mMode = MODE_SEEK_DIRECT;
				// The cast expects the extra to have been stored as a Long; another type makes it
				// throw.
				seekrowid = (Long)extras.get(KEY_SEEK_DIRECT);
			}
		}

		// --
		// 描画開始
		setList();

		// ---
		// チェックした時リスト再描画するオンにするロック処理
        mIsRadioUpdate = true;
	}

	// ---
	// リスト描画関数
	public void setList() {
		// --
		// ツールバーの「未完成」スイッチを描画
		if (FuncApp.mIsCheck) {
			// Reflects the shared FuncApp.mIsCheck flag on each redraw, so the box matches the
			// stored preference.
			mCheckChk.setChecked(true);
		} else {
			mCheckChk.setChecked(false);
		}

		String compHiduke = "";
		// Placeholder that differs from real tag names, so the first row after each date heading
		// also gets a tag heading.
		String compTag = "@*@";

		// --
		// アダプター作成
		List<Memotag> listmemo = new ArrayList<Memotag>();
		Memotag addmemotag;

		// 日付描画
		mTmpcal = UtilString.toCalendar(year, month, 1, mTmpcal);
        // Formats the heading of the month mode from mTmpcal, which was just set to the first of
        // the shown month.
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM");

        String startdate = UtilString.dateformat(year, month, 1);
        String lastdate = "";
        // getActualMaximum gives the true month length, e.g. 29 for February of a leap year, so
        // the range ends on the last real day.
        int lastday = mTmpcal.getActualMaximum(Calendar.DAY_OF_MONTH);
        lastdate = UtilString.dateformat(year, month, lastday);

		String where = "";
		List<Memotag> listtag = new ArrayList<Memotag>();

		if (mMode == MODE_TUKI) {
			// --
			// 月単位描画であれば、月単位で描画
			addmemotag = new Memotag();
			// Rowid -3 marks the single title row at the top; -1 marks date headings and -2 tag
			// headings, while real memo rows keep rowids of zero or more.
			addmemotag.setRowid(-3L);
			addmemotag.setName(sdf1.format(mTmpcal.getTime()));
			listmemo.add(addmemotag);

			where = "(memotag.hiduke >= '" + startdate + "'";
			where += " and memotag.hiduke <= '" + lastdate  + "')";
			// The bounds are compared as strings, so they rely on dateformat producing a fixed,
			// sortable format.
			listtag = mMemotagDao.listTag(where, "memotag.hiduke DESC ,memotag.name");

		} else if (mMode == MODE_TAG) {
			// --
			// タグ描画であれば、対象のタグを描画
			addmemotag = new Memotag();
			addmemotag.setRowid(-3L);
			addmemotag.setName(mSeek);
			listmemo.add(addmemotag);

			where = "memotag.name = '" + escapeSql(mSeek)  + "'";
			listtag = mMemotagDao.listTag(where, "checka,hiduke DESC ,memotag.name");

		} else if (mMode == MODE_SEEK_DIRECT) {
			// --
			// 直接指定描画
			addmemotag = new Memotag();
			addmemotag.setRowid(-3L);
			addmemotag.setName("");
			listmemo.add(addmemotag);

			where = "memo._id = " + String.valueOf(seekrowid);
			listtag = mMemotagDao.listTag(where, null);

		} else {
			// --
			// 検索モード描画、where句を作成
            String seek = "";
			// タグ
			if (!(FuncApp.mSeekt).equals("")) {
				if (!seek.equals("")) seek += " ";
				seek += FuncApp.mSeekt;
			}
			// メモ
			if (!(FuncApp.mSeekm).equals("")) {
				if (!seek.equals("")) seek += " ";
				seek += FuncApp.mSeekm;
			}
			// 重要度
			if (((FuncApp.mSeekimp).equals("Y")) || ((FuncApp.mSeekimp).equals("N"))) {
				if (!seek.equals("")) seek += " ";
				seek += getText(R.string.important);
                if ((FuncApp.mSeekimp).equals("Y")) {
                	seek += " " + "On";
                } else {
                	seek += " " + "Off";
                }
			}
			// チェック
			if (((FuncApp.mSeekcheck).equals("Y")) || ((FuncApp.mSeekcheck).equals("N"))) {
				if (!seek.equals("")) seek += " ";
				seek += getText(R.string.check);
                if ((FuncApp.mSeekcheck).equals("Y")) {
                	seek += " " + "On";
                } else {
                	seek += " " + "Off";
                }
			}

			// 検索条件の見出し
			addmemotag = new Memotag();
			addmemotag.setRowid(-3L);
			addmemotag.setName(seek);
			// The search icon name rides in the extension field of the title row; in other modes
			// that field is left unset.
			addmemotag.setExtetion(FuncApp.mSeekicon);
			listmemo.add(addmemotag);

			// タグ
			if (!(FuncApp.mSeekt).equals("")) {
				// Comma-separated tags become OR terms inside one group, e.g. "a,b" gives
				// (memotag.name = 'a' OR memotag.name = 'b').
				String[] strTags = FuncApp.mSeekt.split(",");
				for (int i = 0; i < strTags.length; i++) {
					if (!where.equals("")) where += " OR ";
					where += "memotag.name = '" + escapeSql(strTags[i]) + "'";
				}
				// Parenthesizing keeps the OR group intact once later filters are appended with
				// AND.
				if (!(where).equals("")) {
					where = "(" + where + ")";
				}
			}
			// メモ
			if (!(FuncApp.mSeekm).equals("")) {
				// Each further filter is ANDed; with tag "a" and memo "x" the result is
				// ((memotag.name = 'a') AND (memo.content like '%x%')).
				if (!where.equals("")) where += " AND ";
				where += "(memo.content like '%" + escapeSql(FuncApp.mSeekm) + "%')";
			}
			// アイコン
			if (!(FuncApp.mSeekicon).equals("")) {
				if (!where.equals("")) where += " AND ";
				where += "(memo.icon = " + "'" + escapeSql(FuncApp.mSeekicon) + "')";
			}
			// 重要度
			if (((FuncApp.mSeekimp).equals("Y")) || ((FuncApp.mSeekimp).equals("N"))) {
				if (!where.equals("")) where += " AND ";
				if ((FuncApp.mSeekimp).equals("Y")) {
					where += "(memo.important = " + "'Y'" + ")";
				} else {
					where += "(memo.important <> " + "'Y'" + ")";
				}
			}

			// チェック
			if (((FuncApp.mSeekcheck).equals("Y")) || ((FuncApp.mSeekcheck).equals("N"))) {
				if (!where.equals("")) where += " AND ";
				if ((FuncApp.mSeekcheck).equals("Y")) {
					where += "(memo.checka = " + "'Y'" + ")";
				} else {
					where += "(memo.checka <> " + "'Y'" + ")";
				}
			}

			// グループ化
			if (!(where).equals("")) where = "(" + where + ")";

			listtag = mMemotagDao.listTag(where, null);
		}


		// Rows arrive in the query's order, and headings are emitted only on changes, so the
		// grouping depends on the order by date and then name.
		for (Memotag memotag : listtag) {

			// ---
			// 日付でグループ化
			if (!compHiduke.equals(memotag.getHiduke())) {
				// compHiduke starts empty, so the first row always gets a date heading; the
				// weekday comes from the row's from-year, month and day.
				mTmpcal = UtilString.toCalendar(memotag.getFromy(),
								memotag.getFromm(), memotag.getFromd(), mTmpcal);
				int intweek = mTmpcal.get(Calendar.DAY_OF_WEEK);
				addmemotag = new Memotag();
				addmemotag.setRowid(-1L);
				addmemotag.setHiduke(memotag.getHiduke() + " ("
						+ getText(ConstApp.WEEKNANME[(intweek - 1)]) + ")");
				addmemotag.setName(memotag.getName());
				listmemo.add(addmemotag);
				// Resetting compTag forces a tag heading under every new date, even when the tag
				// is the same as the row before.
				compTag = "@*@";
			}

			// ---
			// タグでグループ化
			if (!compTag.equals(memotag.getName())) {
				addmemotag = new Memotag();
				addmemotag.setRowid(-2L);
				addmemotag.setHiduke(memotag.getHiduke());
				addmemotag.setName(memotag.getName());
				listmemo.add(addmemotag);
			}

			// ---
			// 検索した子テーブルのmemoidの内容をセットし、表示記事として設定
			mMemo = mMemoDao.load(memotag.getMemoid());
			memotag.setExtetion(mMemo.getContent());
			listmemo.add(memotag);

			compHiduke = memotag.getHiduke();
			compTag = memotag.getName();
		}

		// A new adapter is built on each call and mAdapter replaced, so the item click and check
		// listeners always use the current list.
		mAdapter = new NoteAdapter(this, R.layout.note_row, listmemo, mHiduke);

		// ---
		// リストビューの作成
		mListView = (ListView)mViewNow.findViewById(R.id.ListView01);
		mListView.setEmptyView(mViewNow.findViewById(R.id.TextviewEmpty));
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(listOnItemClickListener);
		// The list gets the swipe listener too, because a swipe that starts on a row reaches the
		// list rather than the flipper.
		mListView.setOnTouchListener(flipperTouchListener);
	}

	// ---
	// キーワードやタグによる切り替え描画関数
	// また、リストの「その次」の項目、「その前」の項目を表示する
	public void setData(int syubetu) {
		// --
		// 表示ビューを切り替え
		if (syubetu != INICAL) {
			// Fills the page that is about to be shown, leaving the outgoing page unchanged during
			// the animation.
			if (mViewNow == mViewcal1) {
				mViewNow = mViewcal2;
			} else {
				mViewNow = mViewcal1;
			}
		}

		if (mMode == MODE_TUKI) {
			// ---
			// 年月を計算
			if (syubetu == NEXTCAL) {
				month = month + 1;
				day = 1;
				// Example: month 12 with NEXTCAL becomes 13, which rolls to January of the next
				// year; PREVCAL from month 1 gives 0, which rolls to December of the year before.
				if (month >= 13) {
					year = year + 1;
					month = 1;
				}
			}
			if (syubetu == PREVCAL) {
				month = month - 1;
				day = 1;
				if (month <= 0) {
					year = year - 1;
					month = 12;
				}
			}

		} else if (mMode == MODE_TAG) {
			// ---
			// あらたな一覧を検索
			String where = "";
			List<Tag> listtag = new ArrayList<Tag>();

			// Next tag: the first tag after the current one in sort then name order. When none
			// follows, it wraps to the first tag overall. An empty tag table leaves mSeek unchanged.
			String sort = String.valueOf(mTagDao.load("name = ?", new String[] { mSeek }).getSort());
			if (syubetu == NEXTCAL) {
				where = "sort > ? OR (sort = ? AND name > ?)";
				listtag = mTagDao.list(where, new String[] { sort, sort, mSeek }, "sort,name");
				if (listtag.size() <= 0) {
					listtag = mTagDao.list(null, null, "sort,name");
					if (listtag.size() > 0) {
						mSeek = listtag.get(0).getName();
					}
				} else {
					mSeek = listtag.get(0).getName();
				}
			}

			if (syubetu == PREVCAL) {
				where = "sort < ? OR (sort = ? AND name < ?)";
				// Mirror of the next-tag query with both orders reversed, so the first result is
				// the closest tag before the current one, and the fallback wraps to the last tag.
				listtag = mTagDao.list(where, new String[] { sort, sort, mSeek }, "sort DESC ,name DESC");
				if (listtag.size() <= 0) {
					listtag = mTagDao.list(null, null, "sort DESC ,name DESC");
					if (listtag.size() > 0) {
						mSeek = listtag.get(0).getName();
					}
				} else {
					mSeek = listtag.get(0).getName();
				}
			}
		}

		// -----
		// 一覧描画
		setList();
	}

	// ---
	// SQL文字列リテラル用に単一引用符をエスケープ
	private static String escapeSql(String value) {
		// Doubles each single quote so a value stays one SQL string literal, e.g. O'Neil becomes
		// O''Neil; null is returned as null.
		return value == null ? null : value.replace("'", "''");
	}

	/**
     * {@inheritDoc}
     */
    @Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only request code 1, used by editnoteClickListener and newClickListener, triggers a
		// rebuild here.
		if (requestCode == 1) {
			try {
				// 編集リストから復帰の場合、リストのポジション維持
				int position = mListView.getFirstVisiblePosition();
				// Saves the first visible row and its pixel offset so setSelectionFromTop can put
				// the view back after setList replaces the adapter; with no visible child,
				// getChildAt(0) is null, the call throws, and the catch skips the rebuild.
				int y = mListView.getChildAt(0).getTop();

				setList();

				mListView.setSelectionFromTop(position, y);
			} catch (Exception ex) {
			}

		}
	}

	// ---
	// 「ListViewのタッチ」「ViewFlipper」にフリックを設定し、フリックを検出
	// setData呼び出し関数
    private View.OnTouchListener flipperTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent touchevent) {

			boolean bolRet = false;
			// Only the flipper consumes the event; returning false for the list lets it keep
			// scrolling and reporting item clicks.
			if (v instanceof ViewFlipperExt) bolRet = true;

			// スワイプの開始と終了のx座標をチェックし、フリックを検出
			int inttouch = 25;
			// Sensitivity 1 to 5 maps to a threshold of 10, 15, 25, 30 or 40 pixels; any other
			// value keeps 25.
			switch (FuncApp.mTouchsensitivity)
			{
				case 1 :
					inttouch = 10;
					break;
				case 2 :
					inttouch = 15;
					break;
				case 3 :
					inttouch = 25;
					break;
				case 4 :
					inttouch = 30;
					break;
				case 5 :
					inttouch = 40;
					break;
			}

			switch (touchevent.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// 指が触れた場合の座標
				lastTouchX = touchevent.getX();
				lastTouchY = touchevent.getY();
				break;

			case MotionEvent.ACTION_UP:
				// 指が離れた場合の座標
				float currentX = touchevent.getX();
				float currentY = touchevent.getY();

				// 移動量で距離を算出
				int intAction = 0;

				// 移動量で距離を算出
				if (lastTouchY > currentY) {
					if (lastTouchY - currentY > inttouch) {
						intAction = 1;
					}
				}
				if (lastTouchY < currentY) {
					if (currentY - lastTouchY > inttouch) {
						intAction = 2;
					}
				}

				// A horizontal move beyond the threshold wins if there was no vertical move or it
				// is larger than the vertical one. Example with threshold 25: from (100,100) to
				// (40,120) gives dx 60 and dy 20, so action 4 (next); to (70,160) gives dy 60,
				// which beats dx 30, so nothing happens.
				if (lastTouchX < currentX) {
					if (currentX - lastTouchX > inttouch) {
						if (intAction == 0) {
							intAction = 3;
						} else {
							if (Math.abs(currentX - lastTouchX) > Math
									.abs(currentY - lastTouchY)) {
								intAction = 3;
							}
						}
					}
				}
				if (lastTouchX > currentX) {
					if (lastTouchX - currentX > inttouch) {
						if (intAction == 0) {
							intAction = 4;
						} else {
							if (Math.abs(currentX - lastTouchX) > Math
									.abs(currentY - lastTouchY)) {
								intAction = 4;
							}
						}
					}
				}

				// 次のカレンダーへ移動
				switch (intAction) {
				case 0:
					break;

				case 3:
					// 右へのフリックで前へ
					mFlipper.setInAnimation(Kubun.inFromLeft);
					mFlipper.setOutAnimation(Kubun.outToRight);
					// setData runs first so the page the flipper is about to show is already
					// filled.
					setData(PREVCAL);
					mFlipper.showPrevious();
					break;

				case 4:
					// 左へのフリックで次へ
					mFlipper.setInAnimation(Kubun.inFromRight);
					mFlipper.setOutAnimation(Kubun.outToLeft);
					setData(NEXTCAL);
					mFlipper.showNext();
					break;
				}


			}
			return bolRet;
		}
    };

	// ---
	// Evernoダイアログを閉じる
    private View.OnClickListener cancelDialogClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			mDialogEver.dismiss();
		}
	};

	// ---
	// 「もっと見る」表示するインナークラス
    private AdapterView.OnItemClickListener listOnItemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

			// Guards against a position past the end of the adapter.
			if (mAdapter.getCount() > pos) {
				Memotag memotag = mAdapter.getItem(pos);

				// ---
				// もっとみる表示
				if (memotag.getRowid() >= 0) {
					UtilEtc.exeVibrator(NoteActivity.this, FuncApp.mIsVibrate);
					mMemotag = memotag;
					mMemo = mMemotag.getMemo();
					// The memo is reloaded by rowid; the share button uses this fresh copy, while
					// the dialog fields below read the memo carried by the list row.
					mMemo = mMemoDao.load(mMemo.getRowid());
					// ---
					// ダイアログ表示、編集ボタンを表示する
					mDialog = new Dialog(NoteActivity.this);
					mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					mDialog.setContentView(R.layout.dialogview);
					Button btnEdit = (Button) mDialog.findViewById(R.id.btn_edit);
					btnEdit.setOnClickListener(editnoteClickListener);
					Button btnShare = (Button) mDialog.findViewById(R.id.btn_share);
					btnShare.setOnClickListener(shareClickListener);

					TextView viewTag = (TextView) mDialog
							.findViewById(R.id.edit_tag);
					LinedTextView viewContent = (LinedTextView) mDialog
					.findViewById(R.id.edit_content);
					ImageView imageImp = (ImageView) mDialog
					.findViewById(R.id.image_Imp);
					ImageView imageIcon = (ImageView) mDialog
					.findViewById(R.id.image_icon);
					ImageView imageEver = (ImageView) mDialog
					.findViewById(R.id.image_ever);

					// ---
					// ダイアログ各パーツへセット
					viewTag.setText(mMemotag.getMemo().getTitle());
					viewContent.setText(mMemotag.getMemo().getContent());
					// インポタンを表示
					if (mMemotag.getMemo().getImportant().equals("Y")) {
						imageImp.setBackgroundResource(R.drawable.star);
					} else {
						imageImp.setBackgroundResource(0);
					}
					// アイコン名からアイコンの決定
					if (mMemotag.getMemo().getIcon().equals("")) {
						imageIcon.setImageResource(0);
					} else {
						// The icon field holds a drawable resource name, resolved at run time in
						// this package.
						imageIcon.setImageResource(
							getResources().getIdentifier(
								mMemotag.getMemo().getIcon(), "drawable", getPackageName()));
					}
					// Everno鍵の表示
					if (mMemotag.getMemo().getHusen5().equals("")) {
						imageEver.setImageResource(0);
					} else {
						imageEver.setImageResource(R.drawable.icon_everno);
					}

					mDialog.show();
				}
			}
		}
	};

	/**
	 * メモ編集起動
	 */
    private View.OnClickListener editnoteClickListener = new View.OnClickListener() {
		public void onClick(View v) {

			UtilEtc.exeVibrator(NoteActivity.this, FuncApp.mIsVibrate);

			Intent intent = new Intent(NoteActivity.this,EditActivity.class);
			// Sends the tapped row to EditActivity under request code 1, which onActivityResult
			// answers by rebuilding the list at the same scroll position.
			intent.putExtra("KEY_MEMOTAG", mMemotag);

			startActivityForResult(intent,1);

			mDialog.dismiss();
		}
	};

	// ---
	// 共有ボタン
    private View.OnClickListener shareClickListener = new View.OnClickListener() {
		public void onClick(View v) {

			UtilEtc.exeVibrator(NoteActivity.this, FuncApp.mIsVibrate);

			Intent intent = new Intent(Intent.ACTION_SEND);

	        intent.setType("text/plain");
	        // Shares title and content as plain text, separated by the platform line separator.
	        intent.putExtra(Intent.EXTRA_TEXT, mMemo.getTitle()
	        				+ System.getProperty("line.separator") + mMemo.getContent());
	        // FLAG_ACTIVITY_NEW_TASK starts the chooser target in its own task.
	        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        startActivity(intent);
		}
	};

	// ---
	// 新規メモ作成へ
    private View.OnClickListener newClickListener = new View.OnClickListener() {
		public void onClick(View v) {

			UtilEtc.exeVibrator(NoteActivity.this, FuncApp.mIsVibrate);

	        Intent intent = new Intent(NoteActivity.this, EditActivity.class);
			startActivityForResult(intent,1);
			// This activity finishes right after starting the editor, so it is not the one that
			// rebuilds the list when editing ends.
			finish();
		}
	};

	/**
	 * 編集一覧へ
	 */
    private View.OnClickListener editClickListener = new View.OnClickListener() {
		public void onClick(View v) {

			UtilEtc.exeVibrator(NoteActivity.this, FuncApp.mIsVibrate);

	        // Relaunching without extras puts the new instance in MODE_TUKI on the current month.
	        Intent intent = new Intent(NoteActivity.this, NoteActivity.class);
			startActivityForResult(intent,2);
			finish();
		}
	};

	/**
	 * タグ表へ
	 */
    private View.OnClickListener listClickListener = new View.OnClickListener() {
		public void onClick(View v) {

			UtilEtc.exeVibrator(NoteActivity.this, FuncApp.mIsVibrate);

	        Intent intent = new Intent(NoteActivity.this, TagActivity.class);
			startActivityForResult(intent,3);
			finish();
		}
	};


	/**
	 * 検索ダイアログへ
	 */
    private View.OnClickListener seekClickListener = new View.OnClickListener() {
		public void onClick(View v) {

			UtilEtc.exeVibrator(NoteActivity.this, FuncApp.mIsVibrate);

	        Intent intent = new Intent(NoteActivity.this, SeekActivity.class);
			startActivityForResult(intent,4);
			finish();
		}
	};

	// ---
	// タグを編集
    private View.OnClickListener teditClickListener = new View.OnClickListener() {
		public void onClick(View v) {

			UtilEtc.exeVibrator(NoteActivity.this, FuncApp.mIsVibrate);

	        Intent intent = new Intent(NoteActivity.this, TagEditActivity.class);
	        // Unlike the other toolbar buttons this one keeps the activity open, and request code
	        // 5 is not handled, so the list is not rebuilt on return.
	        startActivityForResult(intent,5);
		}
	};

    // ---
    // チェックした時リスト再描画する
    private View.OnClickListener checkClickListener = new View.OnClickListener() {
		public void onClick(View v) {

			if (mIsRadioUpdate) {

				UtilEtc.exeVibrator(NoteActivity.this, FuncApp.mIsVibrate);

				if (((CheckBox) v).isChecked()) {
					// The flag is stored in FuncApp for this session and saved under "check_key"
					// so it persists.
					FuncApp.mIsCheck = true;
				} else {
					FuncApp.mIsCheck = false;
				}

				sharedPreferences = PreferenceManager.getDefaultSharedPreferences(NoteActivity.this);
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putBoolean("check_key", FuncApp.mIsCheck);
				editor.commit();

				// Redraws the existing rows without requerying; the new flag only affects how the
				// adapter draws them.
				mAdapter.notifyDataSetChanged();
			}
		}
	};
}
