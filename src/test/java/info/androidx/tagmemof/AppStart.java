/*
 * Starts MainActivity with the launcher intent under Robolectric, drawing real pixels because of
 * NATIVE graphics mode. The decor view is drawn into a bitmap and saved as target/start.png. The
 * visible text of the view tree is then printed, followed by the table names of the database the
 * start created. The output is meant to be read, so the method asserts nothing.
 */
package info.androidx.tagmemof;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command of README (not part of the test run): Android's launcher intent starts
 * MainActivity under Robolectric; the first screen goes to target/start.png and its words and the
 * tables of TAGMEMO.db are printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		// setup() drives the activity through create, start, resume and visible, so the views are
		// laid out before they are measured below.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		View root = activity.getWindow().getDecorView().getRootView();
		// The bitmap takes the laid-out size of the window's root, so it holds exactly one screen.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		StringBuilder words = new StringBuilder();
		collectWords(root, words);
		System.out.println("Screen shows:" + words);
		// Opening read-only lets the tables be listed without changing the file the activity
		// created.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(activity.getDatabasePath("TAGMEMO.db").getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		// Android's locale table and SQLite's autoincrement bookkeeping table are left out, so
		// only the app's own tables are listed.
		try (Cursor c = db.rawQuery("select name from sqlite_master where type = 'table' and name <> 'android_metadata' and name <> 'sqlite_sequence'", null)) {
			StringBuilder tables = new StringBuilder();
			while (c.moveToNext()) {
				tables.append(' ').append(c.getString(0));
			}
			System.out.println("TAGMEMO.db tables:" + tables);
		}
		db.close();
		System.out.println("Screenshot: target/start.png");
	}

	/**
	 * Walks the tree depth first and appends each label as " [text]". An invisible view ends the
	 * walk for its whole subtree. A TextView with non-empty text is preferred; otherwise the
	 * content description is used if present.
	 */
	private static void collectWords(View view, StringBuilder words) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			words.append(" [").append(((TextView) view).getText()).append(']');
		} else if (view.getContentDescription() != null) {
			words.append(" [").append(view.getContentDescription()).append(']');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectWords(((ViewGroup) view).getChildAt(i), words);
			}
		}
	}
}
