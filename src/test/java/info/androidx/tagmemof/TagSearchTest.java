/*
 * UI-level tests of the tag grid, drag reordering, the tag edit list, search and settings, all
 * driven through the real activities under Robolectric. Each test first saves memos through
 * memo(), which fills and saves EditActivity as a user would, then opens the screen under test and
 * compares what its adapters render. Checks of stored state read tags straight from the database
 * through tagDao or read the default preferences. Row texts are taken from each list's adapter
 * rather than from laid-out children, so off-screen rows count too. Dialogs, popups and started
 * intents are reached through Robolectric shadows, and the main looper is idled where the app
 * posts follow-up work.
 */
package info.androidx.tagmemof;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import info.androidx.tagmemof.db.Tag;
import info.androidx.tagmemof.db.TagDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedMessageQueue;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

/** Tag grid, tag reorder, tag edit list, search and settings (J14, J15, J16, J17, J19). */
@RunWith(RobolectricTestRunner.class)
public class TagSearchTest {

	/**
	 * Used only by byName to read Tag rows back from the database the screens wrote to.
	 */
	private final TagDao tagDao = new TagDao(RuntimeEnvironment.getApplication());

	@Test
	public void j14TagGridOpensNotesEditsMarkAndDeletesUnusedTag() {
		memo("old", "gone", false, -1); // deleted below, so tag old keeps a count of 0
		NoteActivity month = Robolectric.buildActivity(NoteActivity.class).setup().get();
		// Picks a row in the month list to reach its memo dialog; the edit button there hands the
		// memo's intent to EditActivity.
		tap(month.findViewById(R.id.ListView01), 3);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_edit).performClick();
		Intent editIntent = shadowOf(month).getNextStartedActivity();
		Robolectric.buildActivity(EditActivity.class, editIntent).setup().get().findViewById(R.id.btn_delete).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the work the confirm button posted, so the memo is deleted before more memos are
		// added.
		ShadowLooper.idleMainLooper();
		memo("work,home", "a", false, -1);
		memo("work", "b", false, -1);
		TagActivity tags = Robolectric.buildActivity(TagActivity.class).setup().get();
		AdapterView<?> grid = tags.findViewById(R.id.grid_tag);
		// home is in one memo, old in none and work in two, which gives the counts 1, 0, 2 checked
		// on the next line.
		assertEquals(Arrays.asList("home", "old", "work"), texts(grid, R.id.txt_tag));
		assertEquals(Arrays.asList("1", "0", "2"), texts(grid, R.id.txt_count));

		// Position 2 is work; with the check box off a tap opens the notes list filtered by that
		// tag through KEY_TAG.
		tap(grid, 2);
		Intent notes = shadowOf(tags).getNextStartedActivity();
		assertEquals(NoteActivity.class.getName(), notes.getComponent().getClassName());
		assertEquals("work", notes.getStringExtra(NoteActivity.KEY_TAG));
		NoteActivity list = Robolectric.buildActivity(NoteActivity.class, notes).setup().get();
		// TreeSet comparison ignores the order the notes list uses.
		assertEquals(set("a", "b"), new TreeSet<>(texts(list.findViewById(R.id.ListView01), R.id.txt_content)));

		// Ticking checkCheck switches the grid so that a tap opens the tag's edit dialog instead
		// of its notes.
		tags.findViewById(R.id.checkCheck).performClick();
		tap(grid, 2);
		Dialog edit = ShadowDialog.getLatestDialog();
		assertEquals("work", ((TextView) edit.findViewById(R.id.view_tag)).getText().toString());
		// work is still used by two memos, so its delete button is hidden; old, with a count of 0,
		// shows it further down.
		assertEquals(View.GONE, edit.findViewById(R.id.btn_delete).getVisibility());
		edit.findViewById(R.id.image_icon).performClick();
		Dialog marks = ShadowDialog.getLatestDialog();
		tap(marks.findViewById(R.id.gridview), 3);
		// The stored icon is the name at the tapped grid position in FuncApp.mImageList.
		String mark = FuncApp.mImageList.get(3);
		assertEquals(mark, byName("work").getIcon());
		assertFalse(marks.isShowing());
		// A newly built cell reflects the saved icon, which shows the grid re-reads the tag after
		// the mark is picked.
		ImageView cell = grid.getAdapter().getView(2, null, grid).findViewById(R.id.img_icon);
		assertTrue(cell.getDrawable() != null);
		edit.findViewById(R.id.btn_clearicon).performClick();
		assertEquals("", byName("work").getIcon());

		tap(grid, 1);
		View delete = ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete);
		assertEquals(View.VISIBLE, delete.getVisibility());
		delete.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// A deleted tag comes back from load with a null rowid, which is what this assertion
		// relies on.
		assertNull(byName("old").getRowid());
		assertEquals(Arrays.asList("home", "work"), texts(grid, R.id.txt_tag));
	}

	@Test
	public void j15DragDropsTagAndSavesSortOrder() {
		memo("a,b,c", "x", false, -1);
		TagActivity tags = Robolectric.buildActivity(TagActivity.class).setup().get();
		ViewGroup layout = tags.findViewById(R.id.gridlayout);
		ViewGroup grid = tags.findViewById(R.id.grid_tag);
		// Lets the grid lay out its children so getChildAt returns the first and third cells.
		ShadowLooper.idleMainLooper();
		View from = grid.getChildAt(0);
		View to = grid.getChildAt(2);
		touch(layout, MotionEvent.ACTION_DOWN, from);
		// Two seconds without a move passes the long-press delay and starts the drag of tag a.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // long press
		// moves past the top edge keep one auto-scroll running, not one more per move
		ShadowPausedMessageQueue queue = Shadow.extract(Looper.getMainLooper().getQueue());
		edge(layout);
		edge(layout);
		// Queue size after the auto-scroll has started; two more moves past the edge must leave it
		// unchanged.
		int pending = queue.internalGetSize();
		edge(layout);
		edge(layout);
		assertEquals(pending, queue.internalGetSize());
		touch(layout, MotionEvent.ACTION_MOVE, to);
		touch(layout, MotionEvent.ACTION_UP, to);
		// Dropping a from slot 0 onto slot 2 shifts b and c up, giving the sort values b 0, c 1, a
		// 2.
		assertEquals(2, byName("a").getSort());
		assertEquals(0, byName("b").getSort());
		assertEquals(1, byName("c").getSort());
		// A new activity reloads the order from the database, proving the sort values were saved
		// and not only shown.
		TagActivity again = Robolectric.buildActivity(TagActivity.class).setup().get();
		assertEquals(Arrays.asList("b", "c", "a"), texts(again.findViewById(R.id.grid_tag), R.id.txt_tag));
	}

	@Test
	public void j16TagEditListOpensQuickActionThatCloses() {
		memo("work,home", "a", false, -1);
		TagEditActivity edit = Robolectric.buildActivity(TagEditActivity.class).setup().get();
		ListView list = edit.findViewById(R.id.ListView01);
		assertEquals(Arrays.asList("home", "work"), texts(list, R.id.txt_content));
		for (int item = 0; item < 2; item++) {
			// Lets the list lay out its rows so getChildAt(1) is the work row on each pass.
			ShadowLooper.idleMainLooper();
			list.performItemClick(list.getChildAt(1), 1, 1);
			PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			assertTrue(popup.isShowing());
			ViewGroup track = (ViewGroup) popup.getContentView();
			assertEquals("List", ((TextView) track.getChildAt(0)).getText().toString());
			assertEquals("Edit", ((TextView) track.getChildAt(1)).getText().toString());
			// Pass 0 clicks List and pass 1 clicks Edit; either item must close the popup.
			track.getChildAt(item).performClick();
			assertFalse(popup.isShowing());
		}
	}

	@Test
	public void j17SearchSavesCriteriaAndListsMatches() {
		memo("work", "buy milk", true, 2);
		memo("home", "buy bread", true, -1);
		memo("work", "call bob", true, 2);
		memo("play", "buy toys", true, 2);
		SeekActivity seek = Robolectric.buildActivity(SeekActivity.class).setup().get();
		EditText tagText = seek.findViewById(R.id.edit_tag);
		tagText.setText("work");
		seek.findViewById(R.id.btn_addtag).performClick();
		AdapterView<?> tagList = ShadowDialog.getLatestDialog().findViewById(R.id.list_tag);
		// The index comes from the dialog's own rows, so the test does not depend on the order the
		// tags are listed in.
		tap(tagList, texts(tagList, R.id.text_tag).indexOf("home"));
		// A tag picked in the dialog is appended after a comma to what was already typed.
		assertEquals("work,home", tagText.getText().toString());
		((EditText) seek.findViewById(R.id.edit_content)).setText("buy");
		seek.findViewById(R.id.image_icon).performClick();
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.gridview), 2);
		seek.findViewById(R.id.radioImpOn).performClick();
		seek.findViewById(R.id.radioCheckOff).performClick();
		seek.findViewById(R.id.btn_seek).performClick();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(seek);
		assertEquals("work,home", prefs.getString("seekt_key", null));
		assertEquals("buy", prefs.getString("seekm_key", null));
		assertEquals(FuncApp.mImageList.get(2), prefs.getString("seekicon_key", null));
		assertEquals("Y", prefs.getString("seekimp_key", null));
		assertEquals("N", prefs.getString("seekcheck_key", null));
		ListView found = results(seek);
		// Only buy milk matches: buy bread has no mark, call bob lacks buy and buy toys has
		// neither listed tag; buy milk carries work but not home, so one listed tag is enough.
		assertEquals(Arrays.asList("buy milk"), texts(found, R.id.txt_content));
		TextView heading = found.getAdapter().getView(0, null, found).findViewById(R.id.text_select);
		assertEquals("work,home buy Important On Check Off", heading.getText().toString());

		// Clear resets the form only; the new activity below still loads the saved criteria from
		// the preferences.
		seek.findViewById(R.id.btn_clear).performClick();
		assertEquals("", tagText.getText().toString());
		assertEquals("", ((EditText) seek.findViewById(R.id.edit_content)).getText().toString());
		assertTrue(((CompoundButton) seek.findViewById(R.id.radioImpNone)).isChecked());
		assertTrue(((CompoundButton) seek.findViewById(R.id.radioCheckNone)).isChecked());

		SeekActivity again = Robolectric.buildActivity(SeekActivity.class).setup().get();
		assertEquals("work,home", ((EditText) again.findViewById(R.id.edit_tag)).getText().toString());
		assertEquals("buy", ((EditText) again.findViewById(R.id.edit_content)).getText().toString());
		assertTrue(((CompoundButton) again.findViewById(R.id.radioImpOn)).isChecked());
		assertTrue(((CompoundButton) again.findViewById(R.id.radioCheckOff)).isChecked());
		((EditText) again.findViewById(R.id.edit_content)).setText("nothing like this");
		again.findViewById(R.id.btn_seek).performClick();
		ListView none = results(again);
		assertEquals(new ArrayList<String>(), texts(none, R.id.txt_content));
	}

	@Test
	public void searchRulesImportantOffAndCheckOn() {
		memo("work", "apple one", true, -1);
		memo("home", "apple two", false, -1);
		memo("work", "pear three", false, -1);
		memo("play", "apple four", false, -1);
		NoteActivity month = Robolectric.buildActivity(NoteActivity.class).setup().get();
		// Ticking checkCheck makes the rows show their check boxes so one memo can be marked
		// checked.
		month.findViewById(R.id.checkCheck).performClick();
		ListView rows = month.findViewById(R.id.ListView01);
		int pear = 0;
		// Scans the adapter until the pear three row is found, whatever order the month list uses.
		while (!"pear three".equals(text(rows, pear, R.id.txt_content))) {
			pear++;
		}
		rows.getAdapter().getView(pear, null, rows).findViewById(R.id.CheckBoxCheck).performClick();

		// Both radio groups are clicked on every search, so criteria saved by the first search
		// cannot leak into the second.
		assertEquals(set("apple two", "pear three", "apple four"), seek(R.id.radioImpOff, R.id.radioCheckNone));
		assertEquals(set("pear three"), seek(R.id.radioImpNone, R.id.radioCheckOn));
	}

	@Test
	public void j19SettingsMenuChangesTakeEffectOnReturn() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		// Menu item 1 opens the settings screen as a started activity.
		assertTrue(shadowOf(main).clickMenuItem(1));
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(PreferenceAppActivity.class.getName(), started.getComponent().getClassName());
		PreferenceAppActivity settings = Robolectric.buildActivity(PreferenceAppActivity.class, started).setup().get();
		ListView list = settings.getListView();
		assertEquals(Arrays.asList("Vibrate on tap", "Text size", "Swipe sensitivity"), texts(list, android.R.id.title));
		// Before any change the text size is 0 and the swipe sensitivity is 3.
		assertEquals(0, FuncApp.mCharsize);
		assertEquals(3, FuncApp.mTouchsensitivity);
		pick(list, 1, 3); // text size: fourth choice
		pick(list, 2, 0); // swipe sensitivity: first choice
		// Changing a setting sets RESULT_OK on the settings screen, which is what the main screen
		// acts on.
		assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
		settings.finish();
		assertEquals(0, FuncApp.mCharsize); // not read before the return
		// Delivering the result makes the main screen read the new settings into FuncApp, here a
		// text size of 3 and a sensitivity of 1.
		shadowOf(main).receiveResult(started, Activity.RESULT_OK, null);
		assertEquals(3, FuncApp.mCharsize);
		assertEquals(1, FuncApp.mTouchsensitivity);
	}

	/** Taps a setting in the list and picks a choice in its dialog. */
	private static void pick(ListView list, int row, int choice) {
		tap(list, row);
		// Idling lets the choice dialog show before it is read.
		ShadowLooper.idleMainLooper();
		ListView choices = ShadowAlertDialog.getLatestAlertDialog().getListView();
		tap(choices, choice);
		// A second idle lets the picked choice be applied and its dialog close.
		ShadowLooper.idleMainLooper();
	}

	/** Saves a memo through the editor as a user does; mark is a position in the mark grid or -1. */
	private static void memo(String tags, String content, boolean important, int mark) {
		EditActivity edit = Robolectric.buildActivity(EditActivity.class).setup().get();
		((EditText) edit.findViewById(R.id.edit_tag)).setText(tags);
		((EditText) edit.findViewById(R.id.edit_content)).setText(content);
		if (important) {
			edit.findViewById(R.id.checkImp).performClick();
		}
		// A mark of -1 leaves the memo without a mark.
		if (mark >= 0) {
			edit.findViewById(R.id.image_icon).performClick();
			tap(ShadowDialog.getLatestDialog().findViewById(R.id.gridview), mark);
		}
		edit.findViewById(R.id.btn_save).performClick();
	}

	/** Fills the search form, runs it and returns the memos the notes list shows. */
	private static TreeSet<String> seek(int imp, int check) {
		SeekActivity seek = Robolectric.buildActivity(SeekActivity.class).setup().get();
		seek.findViewById(imp).performClick();
		seek.findViewById(check).performClick();
		seek.findViewById(R.id.btn_seek).performClick();
		return new TreeSet<>(texts(results(seek), R.id.txt_content));
	}

	private static ListView results(SeekActivity seek) {
		Intent intent = shadowOf(seek).getNextStartedActivity();
		assertEquals(NoteActivity.class.getName(), intent.getComponent().getClassName());
		// KEY_SEEK set to Y is what marks the notes list as search results.
		assertEquals("Y", intent.getStringExtra(NoteActivity.KEY_SEEK));
		return Robolectric.buildActivity(NoteActivity.class, intent).setup().get().findViewById(R.id.ListView01);
	}

	private static void touch(ViewGroup layout, int action, View at) {
		// Aims at the centre of the cell, using its own left and top offsets.
		float x = at.getLeft() + at.getWidth() / 2f;
		float y = at.getTop() + at.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		layout.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	private static void edge(ViewGroup layout) {
		long now = SystemClock.uptimeMillis();
		// A y of -10 lies above the top edge of the layout, which keeps the drag in its
		// auto-scroll zone.
		layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, -10, 0));
	}

	private static void tap(AdapterView<?> list, int pos) {
		// The row view comes from the adapter, so rows not yet laid out can still be tapped.
		list.performItemClick(list.getAdapter().getView(pos, null, list), pos, list.getAdapter().getItemId(pos));
	}

	private static String text(AdapterView<?> list, int pos, int id) {
		TextView view = list.getAdapter().getView(pos, null, list).findViewById(id);
		// Hidden views give null, which texts uses to skip rows that do not show this view.
		return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
	}

	/** The texts of view id in the rows that show it, from the list's own adapter. */
	private static List<String> texts(AdapterView<?> list, int id) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			String text = text(list, i, id);
			if (text != null) {
				out.add(text);
			}
		}
		return out;
	}

	private static TreeSet<String> set(String... texts) {
		return new TreeSet<>(Arrays.asList(texts));
	}

	private Tag byName(String name) {
		return tagDao.load("name = ?", new String[] {name});
	}
}
