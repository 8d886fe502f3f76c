/*
 * Drives EditActivity, NoteActivity and MainActivity under Robolectric through typing, tapping,
 * swiping the flipper and clicking dialog buttons. Results are then read back through the DAOs and
 * the rows the list actually shows. Helpers such as memo() save through the editor, and last()
 * returns the newest memo by descending _id, so tests rely on the order in which they save. Dialog
 * and swipe helpers idle the main looper after acting, so list and database updates land before
 * rows() or a DAO reads them.
 */
package info.androidx.tagmemof;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import info.androidx.tagmemof.db.Memo;
import info.androidx.tagmemof.db.MemoDao;
import info.androidx.tagmemof.db.Memotag;
import info.androidx.tagmemof.db.MemotagDao;
import info.androidx.tagmemof.db.Tag;
import info.androidx.tagmemof.db.TagDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * J5 to J13: the memo editor, the notes list (month, tag and direct mode), the memo dialog and
 * check mode, then the rules they rest on (tag counts, month range and year wrap, tag mode
 * order and wrap, check state on every row of a memo).
 */
@RunWith(RobolectricTestRunner.class)
public class MemoTest {

	@Test
	public void j5NewMemoStoresMemoTagsAndCountsThenResets() {
		// An empty save must show notinput and write neither a memo nor a tag.
		EditActivity e = editor(null);
		e.findViewById(R.id.btn_save).performClick();
		assertEquals(e.getString(R.string.notinput), message());
		assertNull(last());
		assertTrue(new TagDao(app()).list().isEmpty());

		// Mark position 2 in the grid gives the icon dmark3, which the next line checks.
		fill(e, "work,home", "buy milk", true, 2);
		ImageView icon = e.findViewById(R.id.image_icon);
		assertEquals(mark("dmark3"), shadowOf(icon.getDrawable()).getCreatedFromResId());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		e.findViewById(R.id.btn_save).performClick();

		assertEquals(e.getString(R.string.savemsg), ShadowToast.getTextOfLatestToast());
		Memo m = last();
		// The fields are joined with "|" so one assertion covers title, content, important flag
		// "Y" and icon name.
		assertEquals("work,home|buy milk|Y|dmark3", m.getTitle() + "|" + m.getContent() + "|" + m.getImportant() + "|" + m.getIcon());
		assertEquals(Arrays.asList("work", "home"), links(m));
		// Each tag's count rises to 1 for its one memo; counts() joins them with a space.
		assertEquals("1 1", counts("work", "home"));
		// After a save the form is reset: both texts empty, importance unchecked and no icon.
		assertEquals("", text(e, R.id.edit_tag) + text(e, R.id.edit_content));
		assertFalse(((CheckBox) e.findViewById(R.id.checkImp)).isChecked());
		assertNull(icon.getDrawable());
	}

	@Test
	public void j6AddTagAppendsThePickWithAComma() {
		memo("work", "w");
		memo("home", "h");
		EditActivity e = editor(null);
		EditText tags = e.findViewById(R.id.edit_tag);
		tags.setText("play");
		e.findViewById(R.id.btn_addtag).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		ListView lv = d.findViewById(R.id.list_tag);
		// The picker lists the two saved tags; row 1 is "work", so home comes first.
		assertEquals(2, lv.getAdapter().getCount());
		View row = lv.getAdapter().getView(1, null, lv);
		assertEquals("work", ((TextView) row.findViewById(R.id.text_tag)).getText().toString());
		lv.performItemClick(row, 1, 1);
		// The picked tag is appended after a comma: "play" plus "work" gives "play,work", and the
		// picker closes.
		assertEquals("play,work", tags.getText().toString());
		assertFalse(d.isShowing());

		// removing a tag from the picker's adapter tells the list
		DialogTagListAdapter adapter = (DialogTagListAdapter) lv.getAdapter();
		int[] changes = { 0 };
		adapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				changes[0]++;
			}
		});
		adapter.remove(adapter.getItem(0));
		// One remove must fire exactly one onChanged.
		assertEquals(1, changes[0]);
	}

	@Test
	public void j7EditFromTheMemoDialogSavesClearsMarkAndDeletes() {
		EditActivity first = editor(null);
		// Mark position 0 is picked, so the memo has an icon that the edit screen must show.
		fill(first, "work,home", "old", false, 0);
		first.findViewById(R.id.btn_save).performClick();
		Memo m = last();

		EditActivity e = editFromList("old");
		assertEquals("work,home old", text(e, R.id.edit_tag) + " " + text(e, R.id.edit_content));
		ImageView icon = e.findViewById(R.id.image_icon);
		assertNotNull(icon.getDrawable());
		e.findViewById(R.id.btn_clearicon).performClick();
		assertNull(icon.getDrawable());
		fill(e, "home,play", "new", false, -1);
		e.findViewById(R.id.btn_save).performClick();
		Memo saved = new MemoDao(app()).load(m.getRowid());
		// After clearing the mark, the icon is stored as an empty string, leaving nothing after
		// the last "|".
		assertEquals("home,play|new|", saved.getTitle() + "|" + saved.getContent() + "|" + saved.getIcon());
		assertEquals(Arrays.asList("home", "play"), links(m));
		// Replacing work,home with home,play moves the counts to work 0, home 1 and play 1.
		assertEquals("0 1 1", counts("work", "home", "play"));

		EditActivity d = editFromList("new");
		d.findViewById(R.id.btn_delete).performClick();
		assertEquals(d.getString(R.string.deleteMsg), message());
		// Confirming the delete removes the memo and its links, drops every count to 0 and
		// finishes the editor.
		click(AlertDialog.BUTTON_POSITIVE);
		assertNull(new MemoDao(app()).load(m.getRowid()));
		assertTrue(links(m).isEmpty());
		assertEquals("0 0 0", counts("work", "home", "play"));
		assertTrue(d.isFinishing());
	}

	@Test
	public void j8BackKeyWithContentAsksToSave() {
		EditActivity e = editor(null);
		fill(e, "back", "kept", false, -1);
		// Back with unsaved content asks registqa instead of leaving.
		e.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(e.getString(R.string.registqa), message());
		click(AlertDialog.BUTTON_POSITIVE);
		assertTrue(e.isFinishing());
		assertEquals("kept", last().getContent());
		assertEquals(Arrays.asList("back"), links(last()));

		EditActivity no = editor(null);
		fill(no, "back", "dropped", false, -1);
		no.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		no.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// Until the question is answered the editor stays open; the negative answer closes it
		// without saving, so last() still holds "kept".
		assertFalse(no.isFinishing());
		click(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(no.isFinishing());
		assertEquals("kept", last().getContent());
	}

	@Test
	public void j9MonthModeShowsThisMonthAndSwipesMonths() {
		memo("work,home", "buy milk\nand bread");
		Calendar cal = Calendar.getInstance();
		NoteActivity n = notes(null);
		// Month mode shows the month header "yyyy-MM", the day heading, then one tag heading and
		// first content line per link, home before work; only the first line of the memo appears.
		assertEquals(Arrays.asList(month(cal), day(cal), "home", "buy milk", "work", "buy milk"), rows(n));
		next(n);
		cal.add(Calendar.MONTH, 1);
		// The next month has no memos, so only its header row remains.
		assertEquals(Arrays.asList(month(cal)), rows(n));
		prev(n);
		prev(n);
		cal.add(Calendar.MONTH, -2);
		assertEquals(Arrays.asList(month(cal)), rows(n));
	}

	@Test
	public void j10TagModeShowsThatTagAndSwipesToTheNextTag() {
		memo("work,home", "both");
		memo("home", "home only");
		NoteActivity n = notes(tagIntent("home"));
		List<String> r = rows(n);
		assertEquals(Arrays.asList("home", day(Calendar.getInstance()), "home"), r.subList(0, 3));
		// Five rows: the tag, the day, the tag heading, and the two memos' first lines, whose
		// order is not fixed.
		assertEquals(5, r.size());
		assertTrue(r.containsAll(Arrays.asList("both", "home only")));
		next(n);
		// The next swipe moves to the following tag, work, which has only the memo "both".
		assertEquals(Arrays.asList("work", day(Calendar.getInstance()), "work", "both"), rows(n));
		prev(n);
		assertEquals(r, rows(n));
	}

	@Test
	public void j11MemoDialogShowsMemoSharesAndOpensEdit() {
		EditActivity e = editor(null);
		fill(e, "work,home", "line one\nline two", true, 4);
		e.findViewById(R.id.btn_save).performClick();
		Memo m = last();
		NoteActivity n = notes(null);
		tap(n, "line one\nline two");
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("work,home", ((TextView) d.findViewById(R.id.edit_tag)).getText().toString());
		assertEquals("line one\nline two", ((TextView) d.findViewById(R.id.edit_content)).getText().toString());
		// Importance shows as the star background, and mark position 4 shows dmark5.
		assertEquals(R.drawable.star, shadowOf(d.findViewById(R.id.image_Imp).getBackground()).getCreatedFromResId());
		assertEquals(mark("dmark5"), shadowOf(((ImageView) d.findViewById(R.id.image_icon)).getDrawable()).getCreatedFromResId());

		d.findViewById(R.id.btn_share).performClick();
		Intent share = shadowOf(n).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND + " text/plain", share.getAction() + " " + share.getType());
		// The shared text is the tags, a newline, then the content.
		assertEquals("work,home\nline one\nline two", share.getStringExtra(Intent.EXTRA_TEXT));
		d.findViewById(R.id.btn_edit).performClick();
		Intent edit = shadowOf(n).getNextStartedActivity();
		assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
		// Edit passes a Memotag whose memoid is the memo's rowid, and the dialog closes.
		assertEquals(m.getRowid(), ((Memotag) edit.getSerializableExtra(EditActivity.KEY_MEMOTAG)).getMemoid());
		assertFalse(d.isShowing());
	}

	@Test
	public void j12CheckModeSavesSettingAndChecksTheMemo() {
		Memo m = memo("work", "todo");
		NoteActivity n = notes(null);
		CheckBox toolbar = n.findViewById(R.id.checkCheck);
		toolbar.performClick();
		// The toolbar box stores its state in the check_key preference.
		assertTrue(PreferenceManager.getDefaultSharedPreferences(n).getBoolean("check_key", false));
		CheckBox box = checkBox(n, "todo");
		assertEquals(View.VISIBLE, box.getVisibility());
		box.performClick();
		// Each tap on the row box flips the stored checka between "Y" and "N"; a freshly built row
		// shows the same state.
		assertEquals("Y", new MemoDao(app()).load(m.getRowid()).getChecka());
		assertTrue(checkBox(n, "todo").isChecked());
		box.performClick();
		assertEquals("N", new MemoDao(app()).load(m.getRowid()).getChecka());
		assertFalse(checkBox(n, "todo").isChecked());
		toolbar.performClick();
		assertFalse(PreferenceManager.getDefaultSharedPreferences(n).getBoolean("check_key", true));
		// Turning check mode off hides every row box with GONE.
		assertEquals(View.GONE, checkBox(n, "todo").getVisibility());
	}

	@Test
	public void j13AlarmExtrasOpenTheNotesListOnThatMemo() {
		memo("work", "other");
		Memo m = memo("work,home", "alarm");
		// Extra "2" set to 3 plus the memo id in extra "3" make MainActivity forward to
		// NoteActivity and finish.
		Intent alarm = new Intent(app(), MainActivity.class).putExtra("2", 3).putExtra("3", m.getRowid().longValue());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, alarm).setup().get();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(NoteActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(m.getRowid(), next.getExtras().get(NoteActivity.KEY_SEEK_DIRECT));
		assertTrue(main.isFinishing());
		// Direct mode shows an empty title, the day, then both links of the alarm memo only;
		// "other" is left out.
		assertEquals(Arrays.asList("", day(Calendar.getInstance()), "home", "alarm", "work", "alarm"), rows(notes(next)));
	}

	@Test
	public void monthRangeEndsAtTheMonthAndWrapsTheYear() {
		int y = Calendar.getInstance().get(Calendar.YEAR);
		Calendar dec = new GregorianCalendar(y, Calendar.DECEMBER, 31);
		Calendar jan = new GregorianCalendar(y + 1, Calendar.JANUARY, 1);
		dated(memo("dec", "last of december"), dec);
		dated(memo("jan", "first of january"), jan);
		NoteActivity n = notes(null);
		// Swipes from the current month up to December; in December the loop runs zero times.
		for (int m = Calendar.getInstance().get(Calendar.MONTH); m < Calendar.DECEMBER; m++) {
			next(n);
		}
		List<String> december = Arrays.asList(month(dec), day(dec), "dec", "last of december");
		assertEquals(december, rows(n));
		next(n);
		// One more swipe crosses the year into January of y + 1, and a back swipe returns to
		// December.
		assertEquals(Arrays.asList(month(jan), day(jan), "jan", "first of january"), rows(n));
		prev(n);
		assertEquals(december, rows(n));
	}

	@Test
	public void tagModeWrapsAtBothEnds() {
		memo("work,home,play", "x");
		// tags in order: home, play, work
		NoteActivity n = notes(tagIntent("home"));
		StringBuilder seen = new StringBuilder(rows(n).get(0));
		prev(n);
		seen.append(' ').append(rows(n).get(0));
		next(n);
		seen.append(' ').append(rows(n).get(0));
		next(n);
		seen.append(' ').append(rows(n).get(0));
		// From home, a back swipe wraps to work, the last tag; a next swipe returns to home, then
		// goes on to play.
		assertEquals("home work home play", seen.toString());

		// after a reorder the swipes follow the grid's sort order: play, home, work
		TagDao tags = new TagDao(app());
		for (String name : new String[] { "play", "home", "work" }) {
			Tag t = tags.load("name = ?", new String[] { name });
			// Sort values 0, 1 and 2 in the list's order put play first and work last.
			t.setSort(Arrays.asList("play", "home", "work").indexOf(name));
			tags.save(t);
		}
		n = notes(tagIntent("home"));
		next(n);
		seen = new StringBuilder(rows(n).get(0));
		next(n);
		seen.append(' ').append(rows(n).get(0));
		prev(n);
		seen.append(' ').append(rows(n).get(0));
		prev(n);
		seen.append(' ').append(rows(n).get(0));
		// With play, home, work: next from home gives work, next again wraps to play, and two back
		// swipes give work then home.
		assertEquals("work play work home", seen.toString());
	}

	@Test
	public void checkingOneRowChecksEveryRowOfThatMemoOnly() {
		memo("work,home", "both");
		memo("home", "other");
		NoteActivity n = notes(null);
		n.findViewById(R.id.checkCheck).performClick();
		checkBox(n, "both").performClick();
		ListView lv = list(n);
		List<String> checked = new ArrayList<String>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			Memotag t = (Memotag) lv.getAdapter().getItem(i);
			View row = lv.getAdapter().getView(i, null, lv);
			// Rows with a positive rowid are memo rows; only their boxes count.
			if (t.getRowid() > 0 && ((CheckBox) row.findViewById(R.id.CheckBoxCheck)).isChecked()) {
				checked.add(t.getName() + ":" + t.getMemo().getContent());
			}
		}
		// Checking "both" under one tag checks it under both of its tags, while "other" stays
		// unchecked.
		assertEquals(Arrays.asList("home:both", "work:both"), checked);
	}

	// ---- helpers: the user's steps ----

	private static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	private static EditActivity editor(Intent intent) {
		return Robolectric.buildActivity(EditActivity.class, intent).setup().get();
	}

	private static NoteActivity notes(Intent intent) {
		return Robolectric.buildActivity(NoteActivity.class, intent).setup().get();
	}

	private static Intent tagIntent(String tag) {
		return new Intent(app(), NoteActivity.class).putExtra(NoteActivity.KEY_TAG, tag);
	}

	/** Types the form; a mark position >= 0 is picked from the mark grid. */
	private static void fill(EditActivity e, String tags, String content, boolean imp, int mark) {
		((EditText) e.findViewById(R.id.edit_tag)).setText(tags);
		((EditText) e.findViewById(R.id.edit_content)).setText(content);
		((CheckBox) e.findViewById(R.id.checkImp)).setChecked(imp);
		// Grid position p picks the p-th mark: j5 passes 2 and gets dmark3, j11 passes 4 and gets
		// dmark5; a negative value leaves the icon untouched.
		if (mark >= 0) {
			e.findViewById(R.id.image_icon).performClick();
			GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.gridview);
			grid.performItemClick(grid.getAdapter().getView(mark, null, grid), mark, mark);
		}
	}

	private static Memo memo(String tags, String content) {
		EditActivity e = editor(null);
		fill(e, tags, content, false, -1);
		e.findViewById(R.id.btn_save).performClick();
		return last();
	}

	/** Taps the memo in this month's list and clicks Edit in its dialog. */
	private static EditActivity editFromList(String content) {
		NoteActivity n = notes(null);
		tap(n, content);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_edit).performClick();
		// The edit click only records an intent, which a new EditActivity is then built from.
		return editor(shadowOf(n).getNextStartedActivity());
	}

	private static void tap(NoteActivity n, String content) {
		ListView lv = list(n);
		// The row position is looked up twice, once for building the view and once for the click.
		lv.performItemClick(lv.getAdapter().getView(memoRow(n, content), null, lv), memoRow(n, content), 0);
	}

	private static int memoRow(NoteActivity n, String content) {
		ListView lv = list(n);
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			Memotag t = (Memotag) lv.getAdapter().getItem(i);
			// Rows with a negative rowid are skipped; the first row whose memo content matches
			// exactly wins.
			if (t.getRowid() >= 0 && content.equals(t.getMemo().getContent())) {
				return i;
			}
		}
		// fail() throws, so the -1 is never returned to a caller.
		fail("no row " + content);
		return -1;
	}

	private static CheckBox checkBox(NoteActivity n, String content) {
		ListView lv = list(n);
		return lv.getAdapter().getView(memoRow(n, content), null, lv).findViewById(R.id.CheckBoxCheck);
	}

	private static void click(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** A swipe on the list: DOWN and UP dispatched to the flipper. */
	private static void swipe(NoteActivity n, float fromX, float toX) {
		View flipper = n.findViewById(R.id.flipperlist);
		// DOWN at fromX and UP at toX 50 ms later on the same y form a horizontal fling; next goes
		// right to left from 250 to 50, prev the other way.
		flipper.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 20, 0));
		flipper.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, toX, 20, 0));
		ShadowLooper.idleMainLooper();
	}

	private static void next(NoteActivity n) {
		swipe(n, 250, 50);
	}

	private static void prev(NoteActivity n) {
		swipe(n, 50, 250);
	}

	// ---- helpers: what the screen and the database hold ----

	private static ListView list(NoteActivity n) {
		// Only the flipper's current page is read, so after a swipe this is the newly shown list.
		return ((ViewFlipper) n.findViewById(R.id.flipperlist)).getCurrentView().findViewById(R.id.ListView01);
	}

	/** The words each shown row displays: title, date or tag heading, or the memo's first line. */
	private static List<String> rows(NoteActivity n) {
		ListView lv = list(n);
		List<String> words = new ArrayList<String>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			View row = lv.getAdapter().getView(i, null, lv);
			for (int id : new int[] { R.id.text_select, R.id.txt_head, R.id.txt_content }) {
				View v = row.findViewById(id);
				boolean shown = true;
				// A field counts only if it and each ancestor up to the row are VISIBLE; a hidden
				// parent hides it too.
				for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
					shown &= p.getVisibility() == View.VISIBLE;
				}
				if (shown) {
					words.add(((TextView) v).getText().toString());
				}
			}
		}
		return words;
	}

	private static String month(Calendar c) {
		// For example March 2015 gives "2015-03", the month header text.
		return new SimpleDateFormat("yyyy-MM", Locale.US).format(c.getTime());
	}

	private static String day(Calendar c) {
		// For example 7 March 2015 gives "2015/03/07 (Sat)", the day heading text.
		return new SimpleDateFormat("yyyy/MM/dd (EEE)", Locale.US).format(c.getTime());
	}

	/** Moves every tag link of the memo to that date, as MemotagDao stores it. */
	private static void dated(Memo m, Calendar c) {
		MemotagDao dao = new MemotagDao(app());
		for (Memotag t : dao.list("memoid = ?", new String[] { String.valueOf(m.getRowid()) })) {
			// Every link of the memo gets the same date, so the memo moves whole to that month's
			// list.
			t.setHiduke(new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(c.getTime()));
			dao.save(t);
		}
	}

	private static Memo last() {
		// Sorting by _id descending makes the first row the latest saved memo; an empty table
		// gives null.
		List<Memo> memos = new MemoDao(app()).listOne(null, "_id DESC");
		return memos.isEmpty() ? null : memos.get(0);
	}

	private static List<String> links(Memo m) {
		List<String> names = new ArrayList<String>();
		for (Memotag t : new MemotagDao(app()).list("memoid = ?", new String[] { String.valueOf(m.getRowid()) })) {
			names.add(t.getName());
		}
		return names;
	}

	private static String counts(String... names) {
		StringBuilder s = new StringBuilder();
		for (String name : names) {
			// Each name must have a tag row; load returns the row whose getCnt gives the memo
			// count.
			s.append(s.length() > 0 ? " " : "").append(new TagDao(app()).load("name = ?", new String[] { name }).getCnt());
		}
		return s.toString();
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String message() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private static int mark(String name) {
		// Looks up the drawable id by name in the app's package; the result is 0 when no such
		// drawable exists.
		return app().getResources().getIdentifier(name, "drawable", app().getPackageName());
	}
}
