/*
 * Reads and writes rows of the memo table through a DatabaseOpenHelper. It turns Memo objects into
 * ContentValues, and cursor rows back into Memo objects. Each public method opens its own database
 * and closes it in a finally block, so no connection is kept between calls. save inserts or
 * updates, then calls load to return the stored row. listOne returns at most one memo for a where
 * clause and order supplied by the caller.
 */
package info.androidx.tagmemof.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * @name  Memo 
 *
 */
public class MemoDao {

	private DatabaseOpenHelper helper = null;

	// Constructor ----------------
	public MemoDao(Context context) {
		this.helper = new DatabaseOpenHelper(context);
	}

	// Column values ----------------
	public ContentValues setValue(Memo vo){

		// The _id column is left out, so an update never changes the row id and an insert lets the
		// database assign it.
		ContentValues values = new ContentValues();		
		// The Memo getters turn null fields into "", so no text column is written as NULL from
		// here.
		values.put("title", vo.getTitle());
		values.put("content", vo.getContent());
		values.put("hiduke", vo.getHiduke());
		values.put("checka", vo.getChecka());
		values.put("rhiduke", vo.getRhiduke());
		values.put("rjikan", vo.getRjikan());
		values.put("husen1", vo.getHusen1());
		values.put("husen2", vo.getHusen2());
		values.put("husen3", vo.getHusen3());
		values.put("husen4", vo.getHusen4());
		values.put("husen5", vo.getHusen5());
		values.put("idosirase", vo.getIdosirase());
		values.put("icon", vo.getIcon());
		values.put("important", vo.getImportant());

		return values;
	}	
	
	// UPDATE , INSERT ----------------
	public Memo save(Memo vo) {
		// A null rowid means insert and anything else means update. The row is then read back.
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			ContentValues values = setValue(vo);
			Long rowid = vo.getRowid();
			if (rowid == null) {
				// insert returns the new row id, or -1 on failure. With -1, load finds no row and
				// save returns null.
				rowid = db.insert("memo", null, values);
			} else {
				// An update that matches no row changes nothing, and load then returns null.
				db.update("memo", values, "_id=?", new String[] {
						String.valueOf(rowid) });
			}
			// Reading the row back gives the caller the stored values. A memo saved with a null
			// rowid comes back carrying the id returned by insert.
			Memo result = load(rowid);
			return result;
		} finally {
			db.close();
		}
	}

	// DELETE
	public void delete(Memo vo) {
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			// Deletes by rowid only; the other fields of vo play no part.
			db.delete("memo", "_id=?", new String[] { String.valueOf(vo.getRowid()) });
		} finally {
			db.close();
		}
	}

	// LOAD
	public Memo load(Long rowid) {
		SQLiteDatabase db = helper.getReadableDatabase();
		try {
			Memo result = null;
			Cursor cursor = db.query("memo", null, "_id=?",
					new String[] { String.valueOf(rowid) }, null, null, null);
			// On an empty cursor, moveToFirst leaves it past the last row, so isAfterLast catches
			// the no-match case and null is returned.
			cursor.moveToFirst();
			if (!cursor.isAfterLast()) {
				result = getRecord(cursor);
			}
			cursor.close();
			return result;
		} finally {
			db.close();
		}
	}

	// SELECT first row only
	public List<Memo> listOne(String where, String order) {
		SQLiteDatabase db = helper.getReadableDatabase();
		try {
			List<Memo> list = new ArrayList<Memo>();
			// limit "1": the list holds at most one memo.
			Cursor cursor = db.query("memo", null, where, null, null, null, order, "1");
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				list.add(getRecord(cursor));
				cursor.moveToNext();
			}
			cursor.close();
			return list;
		} finally {
			db.close();
		}
	}
	
	
	/**
	 * Indices assume the memo table's column order: _id, title, content, hiduke, checka,
	 * rhiduke, rjikan, husen1..husen5, idosirase, icon, important.
	 */
	private Memo getRecord(Cursor cursor) {
		Memo line = new Memo();
		line.setRowid(cursor.getLong(0));
		line.setTitle(cursor.getString(1));
		line.setContent(cursor.getString(2));
		line.setHiduke(cursor.getString(3));
		line.setChecka(cursor.getString(4));
		line.setRhiduke(cursor.getString(5));
		line.setRjikan(cursor.getString(6));
		line.setHusen1(cursor.getString(7));
		line.setHusen2(cursor.getString(8));
		line.setHusen3(cursor.getString(9));
		line.setHusen4(cursor.getString(10));
		line.setHusen5(cursor.getString(11));
		line.setIdosirase(cursor.getLong(12));
		line.setIcon(cursor.getString(13));
		line.setImportant(cursor.getString(14));
		return line;
	} 
}
