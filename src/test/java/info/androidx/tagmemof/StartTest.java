/*
 * Robolectric tests that launch MainActivity from the launcher and check what the first screens
 * show and leave behind. The first test checks the five navigation icons, the backup files, the
 * stored version code and the database tables after two starts. The second test checks that the
 * screen scale is applied to a button's text size once. The third test clicks each of the five
 * icons on all six screens and reads the started intent from that screen's shadow.
 */
package info.androidx.tagmemof;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * J1 start (with the screen scale its screens rest on) and J18 navigation.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * Icon ids in the order new memo, notes, tags, search, tag edit; the words and targets arrays
	 * are matched to this array by index.
	 */
	private static final int[] NAV = { R.id.tagnew, R.id.tagedit, R.id.taglist, R.id.tagseek, R.id.tagtedit };

	@Test
	public void startOpensMainScreenAndPreparesStorage() {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

		String[] words = { "New", "Notes", "Tags", "Search", "Tag edit" };
		for (int i = 0; i < NAV.length; i++) {
			ImageView icon = (ImageView) main.findViewById(NAV[i]);
			assertTrue(icon.isShown());
			assertTrue(icon.getDrawable() != null);
			// The content description is compared as text, so a missing description fails here
			// with a null pointer instead of a mismatch.
			assertEquals(words[i], icon.getContentDescription().toString());
		}
		// the per-version backup copies the database that the first start made
		Robolectric.buildActivity(MainActivity.class, launch).setup();
		// The name ends in the version code, so TAGMEMO.db-1 pairs with the stored code of 1
		// checked two lines below.
		assertTrue(new File(MainActivity.APPDIR + "TAGMEMO.db-1").isFile());
		assertTrue(new File(MainActivity.ZIPDIR + "tagmemo.zip").isFile());
		assertEquals(1, PreferenceManager.getDefaultSharedPreferences(main).getInt("oldversioncode_key", 0));

		// Read-only access lets the test look at the schema without changing the app's database.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(main.getDatabasePath("TAGMEMO.db").getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		List<String> tables = new ArrayList<String>();
		try (Cursor c = db.rawQuery("select name from sqlite_master where type = 'table' order by name", null)) {
			while (c.moveToNext()) {
				tables.add(c.getString(0));
			}
		}
		db.close();
		// containsAll rather than equality lets the database hold tables beyond the five the app
		// needs.
		assertTrue(tables.containsAll(List.of("daymemo", "holiday", "memo", "memotag", "tag")));
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void screenScaleSetsAButtonsTextSizeOnce() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Button button = new Button(main);
		button.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20);
		main.setTextSize(button);
		// Pixel units fix the start size at 20 px, so one scaling gives 20 × mScaledDensity and a
		// second would not match; the xhdpi qualifier keeps the scale off 1 so the two cases
		// differ.
		assertEquals(20 * main.mScaledDensity, button.getTextSize(), 0.01);
		assertTrue(main.mScaledDensity != 1.0);
	}

	@Test
	public void navigationIconsOpenTheSameFiveScreensEverywhere() {
		Class<?>[] screens = { MainActivity.class, EditActivity.class, NoteActivity.class, TagActivity.class,
				SeekActivity.class, TagEditActivity.class };
		// on every screen: new memo, notes, tags, search, tag edit
		Class<?>[] targets = { EditActivity.class, NoteActivity.class, TagActivity.class, SeekActivity.class,
				TagEditActivity.class };
		for (int s = 0; s < screens.length; s++) {
			for (int i = 0; i < NAV.length; i++) {
				// A fresh screen for each icon means the intent returned below can only come from
				// this one click.
				Activity screen = (Activity) Robolectric.buildActivity(screens[s].asSubclass(Activity.class)).setup().get();
				screen.findViewById(NAV[i]).performClick();
				Intent next = shadowOf(screen).getNextStartedActivity();
				assertEquals(screens[s].getSimpleName() + " icon " + i, targets[i].getName(),
						next.getComponent().getClassName());
			}
		}
	}
}
