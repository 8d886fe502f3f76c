/*
 * Stores and reads rows of the tag table, each holding a name, an icon text, a sort number and a
 * cnt number. save writes through setValue and then reads the row back with load. Every read turns
 * cursor rows into objects by column position through getRecord. Each public method opens its own
 * database from the helper and closes it in a finally block. The where-based methods log
 * exceptions and return empty or partial results, while save, delete, load(Long) and list() pass
 * exceptions on to the caller.
 */
package info.androidx.tagmemof.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * @name  Tag 
 *
 */
public class TagDao {

	/**
	 * Shared by all methods; no database stays open between calls.
	 */
	private DatabaseOpenHelper helper = null;

	// Constructor ----------------
	public TagDao(Context context) {
		this.helper = new DatabaseOpenHelper(context);
	}

	// Column values ----------------
	public ContentValues setValue(Tag vo){

		// The rowid is not included, so the same values work for both insert and the update keyed
		// on _id.
		ContentValues values = new ContentValues();		
		values.put("name", vo.getName());
		values.put("icon", vo.getIcon());
		values.put("sort", vo.getSort());
		values.put("cnt", vo.getCnt());

		return values;
	}	
	
	// UPDATE , INSERT ----------------
	public Tag save(Tag vo) {
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			ContentValues values = setValue(vo);
			Long rowid = vo.getRowid();
			// A null rowid means insert; insert returns -1 on failure, load(-1) then finds
			// nothing, and save returns null.
			if (rowid == null) {
				rowid = db.insert("tag", null, values);
			} else {
				db.update("tag", values, "_id=?", new String[] {
						String.valueOf(rowid) });
			}
			// Reading back returns the stored row, including the id SQLite assigned on insert.
			Tag result = load(rowid);
			return result;
		} finally {
			db.close();
		}
	}

	// DELETE
	public void delete(Tag vo) {
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			db.delete("tag", "_id=?", new String[] { String.valueOf(vo.getRowid()) });
		} finally {
			db.close();
		}
	}

	// LOAD
	public Tag load(Long rowid) {
		SQLiteDatabase db = helper.getReadableDatabase();
		try {
			Tag result = null;
			Cursor cursor = db.query("tag", null, "_id=?",
					new String[] { String.valueOf(rowid) }, null, null, null);
			cursor.moveToFirst();
			// Returns null when no tag has this id.
			if (!cursor.isAfterLast()) {
				result = getRecord(cursor);
			}
			cursor.close();
			return result;
		} finally {
			db.close();
		}
	}


	// LOAD2
	public Tag load(String where, String[] args) {
		SQLiteDatabase db = helper.getReadableDatabase();
		// An empty Tag, not null, is returned when no row matches or the query fails.
		Tag result = new Tag();
		try {
			Cursor cursor = db.query("tag", null, where, args, null, null, null);
			cursor.moveToFirst();
			if (!cursor.isAfterLast()) {				
				result = getRecord(cursor);
			}
			cursor.close();
		} catch (Exception e) {
			Log.e("error -- ", e.toString(), e);
		} finally {
			db.close();
		}
		return result;
	}

	// SELECT ALL
	public List<Tag> list() {
		SQLiteDatabase db = helper.getReadableDatabase();
		try {
			List<Tag> list = new ArrayList<Tag>();
			// Ordered by name, with _id breaking ties between equal names.
			Cursor cursor = db.query("tag", null, null, null, null, null, "name,_id");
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
	
	// SELECT 
	public List<Tag> list(String where, String[] args) {
		SQLiteDatabase db = helper.getReadableDatabase();
		List<Tag> list = new ArrayList<Tag>();
		try {
			Cursor cursor = db.query("tag", null, where, args, null, null, "name,_id");
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				list.add(getRecord(cursor));
				cursor.moveToNext();
			}
			cursor.close();
		} catch (Exception e) {
			Log.e("error -- ", e.toString(), e);
		} finally {
			db.close();
		}
		return list;
	}

	// SELECT 
	public List<Tag> list(String where, String[] args, String order) {
		SQLiteDatabase db = helper.getReadableDatabase();
		// A null order means sorting by name alone, with no _id tie-break.
		if (order == null) {
			order = "name";
		}
		List<Tag> list = new ArrayList<Tag>();
		try {
			Cursor cursor = db.query("tag", null, where, args, null, null, order);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				list.add(getRecord(cursor));
				cursor.moveToNext();
			}
			cursor.close();
		} catch (Exception e) {
			Log.e("error -- ", e.toString(), e);
		} finally {
			db.close();
		}
		return list;
	}
	
	
	/**
	 * Relies on the tag table's column order _id, name, icon, sort, cnt; sort and cnt are read as
	 * ints.
	 */
	private Tag getRecord(Cursor cursor) {
		Tag line = new Tag();
		line.setRowid(cursor.getLong(0));
		line.setName(cursor.getString(1));
		line.setIcon(cursor.getString(2));
		line.setSort(cursor.getInt(3));
		line.setCnt(cursor.getInt(4));
		return line;
	} 
}
