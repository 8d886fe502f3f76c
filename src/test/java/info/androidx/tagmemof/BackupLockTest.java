/*
 * Drives MainActivity and its dialogs as a user would: keypad entry, menu items, alert buttons and
 * launch intents. It then checks the database, the app folder under MainActivity.APPDIR and the
 * backup framework. setUp makes AsyncTasks run inline and points external storage back at the
 * folder's parent. It also clears the static login flag and empties the folder, because both
 * outlive a single test. The backup tests rely on files written by earlier steps of the same test,
 * so the order of steps inside each test matters.
 */
package info.androidx.tagmemof;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.backup.BackupManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;

import info.androidx.tagmemof.db.DayMemo;
import info.androidx.tagmemof.db.DayMemoDao;
import info.androidx.tagmemof.db.Holiday;
import info.androidx.tagmemof.db.HolidayDao;
import info.androidx.tagmemof.db.TagDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.zip.ZipFile;

/** Jobs J2-J4 (lock, password, back key) and J20-J27 (backup and restore, day memo and holiday data). */
@RunWith(RobolectricTestRunner.class)
public class BackupLockTest {

	/**
	 * Indexed by digit value: keypad maps '7' to DIGITS[7] through c - '0'.
	 */
	private static final int[] DIGITS = { R.id.calc_0, R.id.calc_1, R.id.calc_2, R.id.calc_3,
			R.id.calc_4, R.id.calc_5, R.id.calc_6, R.id.calc_7, R.id.calc_8, R.id.calc_9 };
	private static final String DIR = MainActivity.APPDIR;
	/**
	 * Path of the backup that leaving the main screen writes; j24 checks it, j25 deletes it and
	 * firstStart expects it absent.
	 */
	private static final String BEF = DIR + "TAGMEMO.db-BEF";

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		// With an inline executor, background work of AsyncTasks finishes before the triggering
		// call returns, so assertions can follow directly.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Robolectric gives each test a new external storage, but APPDIR keeps the first one (as on
		// a device, where it never moves); the out-storage copy reads the storage from Environment
		ShadowEnvironment.setExternalStorageDirectory(new File(DIR).getParentFile().toPath());
		// static state of earlier tests: the login flag and the files of the app folder
		java.lang.reflect.Field login = MainActivity.class.getDeclaredField("bolLogin");
		login.setAccessible(true);
		login.set(null, false);
		// listFiles gives null when the folder does not exist yet, which the loop condition
		// guards.
		File[] files = new File(DIR).listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			files[i].delete();
		}
	}

	private ActivityController<MainActivity> start(Intent intent) {
		// setup() runs create through resume, so any lock keypad or startup question is already
		// showing when this returns.
		return Robolectric.buildActivity(MainActivity.class, intent).setup();
	}

	private static void idle() {
		ShadowLooper.idleMainLooper();
	}

	/** New memo through the main screen's "new" icon, as the user makes one. */
	private void memo(MainActivity main, String tag) {
		// Clicking "new" only records an intent in the shadow; the EditActivity is then built from
		// that intent by hand.
		main.findViewById(R.id.tagnew).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(EditActivity.class.getName(), intent.getComponent().getClassName());
		EditActivity edit = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
		((EditText) edit.findViewById(R.id.edit_tag)).setText(tag);
		((EditText) edit.findViewById(R.id.edit_content)).setText("text of " + tag);
		edit.findViewById(R.id.btn_save).performClick();
		// Idling the main looper lets the save's posted work finish before the database is read.
		idle();
	}

	private boolean has(String tag) {
		// True only when exactly one memo carries this title and a tag row of that name exists;
		// two copies of a memo make it false.
		return rows(app.getDatabasePath("TAGMEMO.db").getPath(), tag) == 1
				&& new TagDao(app).load("name = ?", new String[] { tag }).getRowid() != null;
	}

	/** Memos with this title in a plain database copy. */
	private static long rows(String path, String tag) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
		try {
			// Counts rows of the memo table with an exact title match, read straight from the file
			// at path, so backup copies can be checked too.
			return android.database.DatabaseUtils.queryNumEntries(db, "memo", "title = ?",
					new String[] { tag });
		} finally {
			db.close();
		}
	}

	/** Types the digits on the keypad shown last and presses OK (or Cancel when ok is false). */
	private static void keypad(String digits, boolean ok) {
		// The latest dialog must be the calculator keypad and visible; otherwise the assertion
		// fails before any digit is pressed.
		Dialog calc = ShadowDialog.getLatestDialog();
		assertTrue(calc instanceof DialogCalc && calc.isShowing());
		for (char c : digits.toCharArray()) {
			// Only '0' to '9' are valid here; any other character gives an index outside DIGITS.
			calc.findViewById(DIGITS[c - '0']).performClick();
		}
		calc.findViewById(ok ? R.id.calc_ok : R.id.calc_cancel).performClick();
		idle();
	}

	private static void ok(AlertDialog dialog) {
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** Menu 3: picks Import (0), Export (1) or Cloud (2) and presses OK. */
	private static void impexp(MainActivity main, int index) {
		// Menu item 3 opens the import/export choice list.
		shadowOf(main).clickMenuItem(3);
		AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
		ListView list = choice.getListView();
		// The row view is built from the adapter so the click carries a real view; position and id
		// are both the index.
		list.performItemClick(list.getAdapter().getView(index, null, list), index, index);
		ok(choice);
	}

	/** Menu 8: picks a backup, OK, then OK on the confirmation. */
	private static void recover(MainActivity main, int radio) {
		// Menu item 8 opens the recovery dialog, whose radio button selects which backup to
		// restore.
		shadowOf(main).clickMenuItem(8);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((RadioGroup) dialog.findViewById(R.id.radioRecover)).check(radio);
		dialog.findViewById(R.id.BtnOk).performClick();
		ok(ShadowAlertDialog.getLatestAlertDialog());
		// After both OKs the recovery dialog must have closed itself.
		assertFalse(dialog.isShowing());
	}

	private void setPassword(String password) {
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putString("password_key", password).commit();
	}

	private String password() {
		return PreferenceManager.getDefaultSharedPreferences(app).getString("password_key", "");
	}

	@Test
	public void j2PasswordLockLetsTheRightDigitsIn() {
		// Saving "1203" before start makes MainActivity show the keypad; the matching digits keep
		// it open.
		setPassword("1203");
		MainActivity main = start(new Intent()).get();
		keypad("1203", true);
		assertFalse(main.isFinishing());
	}

	@Test
	public void j3PasswordSettingSavesEqualValues() {
		MainActivity main = start(new Intent()).get();
		shadowOf(main).clickMenuItem(2);
		Dialog passset = ShadowDialog.getLatestDialog();
		Button pass = passset.findViewById(R.id.BtnPass);
		pass.performClick();
		// The password is typed twice, once under BtnPass and once under BtnRepass; only equal
		// entries are saved on OK.
		keypad("4711", true);
		passset.findViewById(R.id.BtnRepass).performClick();
		keypad("4711", true);
		assertEquals("4711", pass.getText().toString());
		passset.findViewById(R.id.BtnOk).performClick();
		assertEquals("4711", password());
		assertFalse(passset.isShowing());

		shadowOf(main).clickMenuItem(2);
		passset = ShadowDialog.getLatestDialog();
		// When a password already exists, the dialog masks it as "***" instead of showing the
		// digits.
		assertEquals("***", ((Button) passset.findViewById(R.id.BtnPass)).getText().toString());
		passset.findViewById(R.id.BtnCancel).performClick();
		assertFalse(passset.isShowing());
	}

	@Test
	public void j4BackKeyCallsTheAdsEndCallAndLeaves() {
		MainActivity main = start(new Intent()).get();
		// A full DOWN and UP pair is sent, as a real key press produces both.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
		// The exit path is detected by its log line under the AdsViewCmn tag, not by a callback.
		assertTrue(ShadowLog.getLogsForTag("AdsViewCmn").stream()
				.anyMatch(l -> l.msg.startsWith("getEndViewsetAdsStatus")));
		assertTrue(main.isFinishing());
	}

	@Test
	public void j20ExportWritesTheEncryptedBackupAndCopiesTheFolderOut() throws Exception {
		MainActivity main = start(new Intent()).get();
		memo(main, "export");
		impexp(main, 1);
		ok(ShadowAlertDialog.getLatestAlertDialog());
		File enc = new File(DIR + "TAGMEMO.db.enc");
		assertTrue(enc.isFile());
		// A plain SQLite file begins with the 15 bytes "SQLite format 3", so a different head
		// shows the export is not a raw copy of the database.
		byte[] head = Arrays.copyOf(Files.readAllBytes(enc.toPath()), 15);
		assertNotEquals("SQLite format 3", new String(head, "ISO-8859-1"));
		// The copy goes to the last external files directory, and it must match the folder's file
		// byte for byte.
		File[] outs = main.getExternalFilesDirs(null);
		File out = new File(outs[outs.length - 1], "tagmemo/TAGMEMO.db.enc");
		assertTrue(out.isFile());
		assertTrue(Arrays.equals(Files.readAllBytes(enc.toPath()), Files.readAllBytes(out.toPath())));
	}

	@Test
	public void j21ImportBringsTheExportedMemosBack() {
		MainActivity main = start(new Intent()).get();
		memo(main, "kept");
		// Export saves a snapshot holding "kept"; "later" is added after it, so a successful
		// import must drop "later" again.
		impexp(main, 1);
		ok(ShadowAlertDialog.getLatestAlertDialog());
		memo(main, "later");
		assertTrue(has("later"));

		impexp(main, 0);
		ok(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(has("kept"));
		assertFalse(has("later"));
	}

	@Test
	public void j22CloudZipsTheDatabaseAndSendsIt() throws Exception {
		MainActivity main = start(new Intent()).get();
		memo(main, "cloud");
		File zip = new File(MainActivity.ZIPDIR + "tagmemo.zip");
		// Deleting the zip first ensures the ZipFile below opens the file this run wrote.
		zip.delete();
		impexp(main, 2);
		try (ZipFile z = new ZipFile(zip)) {
			assertTrue(z.getEntry("TAGMEMO.db") != null);
		}
		// The zip is offered through a chooser wrapping ACTION_SEND, whose stream URI must point
		// at the zip file.
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(zip.getPath(), ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
	}

	@Test
	public void j23OpeningABackupZipRestoresIt() throws Exception {
		MainActivity main = start(new Intent()).get();
		memo(main, "zipped");
		impexp(main, 2);
		// the zip as it arrives by mail or from the cloud
		File got = new File(MainActivity.ZIPDIR + "Download/tagmemo.zip");
		got.getParentFile().mkdirs();
		Files.copy(new File(MainActivity.ZIPDIR + "tagmemo.zip").toPath(), got.toPath(),
				StandardCopyOption.REPLACE_EXISTING);

		memo(main, "later");
		// A file URI opened with ACTION_VIEW starts MainActivity, which must ask with
		// msgnetrecover before restoring.
		main = start(new Intent(Intent.ACTION_VIEW, Uri.fromFile(got))).get();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getText(R.string.msgnetrecover), shadowOf(ask).getMessage());
		ok(ask);
		assertTrue(has("zipped"));
		assertFalse(has("later"));

		memo(main, "later");
		Uri content = Uri.parse("content://info.androidx.mail/attachment/7");
		// The second round uses a content URI whose bytes come from the registered stream, so the
		// restore must read through the content resolver rather than a file path.
		shadowOf(app.getContentResolver()).registerInputStream(content, new FileInputStream(got));
		main = start(new Intent(Intent.ACTION_VIEW, content)).get();
		ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getText(R.string.msgnetrecover), shadowOf(ask).getMessage());
		ok(ask);
		assertTrue(has("zipped"));
		assertFalse(has("later"));
	}

	@Test
	public void j24LeavingWritesTheStopBackupAndTellsBackupManager() throws Exception {
		ActivityController<MainActivity> ctl = start(new Intent());
		memo(ctl.get(), "stop");
		// Pausing and stopping the activity is what triggers the stop backup, the preference copy
		// and the backup-manager notice.
		ctl.pause().stop();
		assertEquals(1, rows(BEF, "stop"));
		assertTrue(new File(DIR + "TAGMEMO.db-PREF").isFile());
		assertTrue(shadowOf(new BackupManager(app)).isDataChanged());
		// The manifest must name DataBackupAgent, or the notice to BackupManager would have no
		// agent to run.
		assertEquals("info.androidx.tagmemof.util.DataBackupAgent", app.getPackageManager()
				.getApplicationInfo(app.getPackageName(), 0).backupAgentName);
	}

	@Test
	public void j25RecoveryRestoresTheStopAndTheVersionBackup() {
		ActivityController<MainActivity> first = start(new Intent());
		memo(first.get(), "v");
		first.pause().stop();
		// The second start writes the version backup, which then holds v.
		MainActivity main = start(new Intent()).get(); // version backup holds v
		memo(main, "w");

		// The first choice restores the stop backup holding v; the current database, still holding
		// w, is first kept as TAGMEMO.db-PRE.
		recover(main, R.id.radioRecover1);
		assertTrue(has("v"));
		assertFalse(has("w"));
		assertEquals(1, rows(DIR + "TAGMEMO.db-PRE", "w"));

		// With the stop backup removed, the second choice still brings v back, so it reads from
		// the version backup.
		new File(BEF).delete();
		memo(main, "x");
		recover(main, R.id.radioRecover2);
		assertTrue(has("v"));
		assertFalse(has("x"));
	}

	@Test
	public void j26ReinstallAsksAndRestoresTheStopBackup() {
		ActivityController<MainActivity> before = start(new Intent());
		memo(before.get(), "old");
		before.pause().stop();
		// reinstall: the app's data is gone, the app folder stays
		app.deleteDatabase("TAGMEMO.db");
		PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit();

		MainActivity main = start(new Intent()).get();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getText(R.string.recoveryreinstall), shadowOf(ask).getMessage());
		ok(ask);
		assertTrue(has("old"));
	}

	@Test
	public void j27DayMemoAndHolidayRows() {
		DayMemoDao days = new DayMemoDao(app);
		DayMemo day = new DayMemo();
		day.setTitle("trip");
		day.setContent("bags");
		// Dates are stored as "yyyy/MM/dd" text, the form the hiduke query below matches exactly.
		day.setHiduke("2015/03/07");
		day = days.save(day);
		assertEquals("bags", days.load(day.getRowid()).getContent());
		assertEquals(1, days.list("hiduke = ?", new String[] { "2015/03/07" }).size());
		// After the delete, load on the old rowid gives null and the table is empty again.
		days.delete(day);
		assertNull(days.load(day.getRowid()));
		assertEquals(0, days.list().size());

		HolidayDao holidays = new HolidayDao(app);
		Holiday holiday = new Holiday();
		holiday.setLocale("ja");
		holiday.setContent("New Year");
		holiday.setHiduke("2015/01/01");
		holiday = holidays.save(holiday);
		assertEquals("New Year", holidays.load(holiday.getRowid()).getContent());
		assertEquals("ja", holidays.list("locale = ?", new String[] { "ja" }).get(0).getLocale());
		holidays.delete(holiday);
		assertNull(holidays.load(holiday.getRowid()));
		assertEquals(0, holidays.list().size());
	}

	@Test
	public void wrongOrUnequalPasswordsKeepTheUserOut() {
		MainActivity main = start(new Intent()).get();
		shadowOf(main).clickMenuItem(2);
		Dialog passset = ShadowDialog.getLatestDialog();
		passset.findViewById(R.id.BtnPass).performClick();
		// "12" and "21" differ, so OK shows passwordconfirm, saves nothing and leaves the dialog
		// open.
		keypad("12", true);
		passset.findViewById(R.id.BtnRepass).performClick();
		keypad("21", true);
		passset.findViewById(R.id.BtnOk).performClick();
		assertEquals(main.getText(R.string.passwordconfirm),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertEquals("", password());
		assertTrue(passset.isShowing());

		setPassword("1203");
		main = start(new Intent()).get();
		// "1230" has the right digits in the wrong order; a wrong entry and a cancel both finish
		// the activity.
		keypad("1230", true);
		assertTrue(main.isFinishing());
		main = start(new Intent()).get();
		keypad("1", false);
		assertTrue(main.isFinishing());
	}

	@Test
	public void firstStartWithoutAStopBackupAsksNothing() {
		// first start, empty database, no stop backup anywhere: nothing to ask, nothing copied
		MainActivity main = start(new Intent()).get();
		// With no stop backup and an empty database, the start must neither ask nor create
		// TAGMEMO.db-BEF.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(new File(BEF).exists());
		assertFalse(main.isFinishing());
	}
}
