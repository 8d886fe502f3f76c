/*
 * Stores and reads rows of the memotag table, each linking a memo id to a tag name plus a hiduke
 * text. Writes go through setValue and save, which reads the row back with load so the caller gets
 * what was stored. Reads turn cursor rows into objects by column position through getRecord,
 * getRecordAll or getRecordGroup. Every public method opens a database from the shared helper and
 * closes it before returning, so no connection is held between calls. Methods with a catch block
 * log failures and return an empty or partial result, while save, both deletes, load(Long) and
 * list() let exceptions reach the caller.
 */
package info.androidx.tagmemof.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * @name  Memotag 
 *
 */
public class MemotagDao {

	/**
	 * Created once per DAO; each method asks it for a database and closes that database in its own
	 * finally block.
	 */
	private DatabaseOpenHelper helper = null;

	// Constructor ----------------
	public MemotagDao(Context context) {
		this.helper = new DatabaseOpenHelper(context);
	}

	// Column values ----------------
	public ContentValues setValue(Memotag vo){

		ContentValues values = new ContentValues();		
		values.put("memoid", vo.getMemoid());
		values.put("name", vo.getName());
		values.put("hiduke", vo.getHiduke());

		return values;
	}	
	
	// UPDATE , INSERT ----------------
	public Memotag save(Memotag vo) {
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			ContentValues values = setValue(vo);
			// A null rowid marks a new record; any non-null value goes to update, even one with no
			// matching row, and then nothing changes.
			Long rowid = vo.getRowid();
			if (rowid == null) {
				// insert returns the new row id, or -1 on failure; in that case the load below
				// finds no row and save returns null.
				rowid = db.insert("memotag", null, values);
			} else {
				db.update("memotag", values, "_id=?", new String[] {
						String.valueOf(rowid) });
			}
			// Reading back gives the caller the stored row with its id, so a link saved with a
			// null rowid comes back with the id SQLite assigned.
			Memotag result = load(rowid);
			return result;
		} finally {
			db.close();
		}
	}

	// DELETE
	public void delete(Memotag vo) {
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			db.delete("memotag", "_id=?", new String[] { String.valueOf(vo.getRowid()) });
		} finally {
			db.close();
		}
	}

	// DELETE
	public void delete(Memo vo) {
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			// Matches on memoid rather than _id, so one call removes every tag link of the given
			// memo.
			db.delete("memotag", "memoid=?", new String[] { String.valueOf(vo.getRowid()) });
		} finally {
			db.close();
		}
	}

	// LOAD
	public Memotag load(Long rowid) {
		SQLiteDatabase db = helper.getReadableDatabase();
		try {
			Memotag result = null;
			Cursor cursor = db.query("memotag", null, "_id=?",
					new String[] { String.valueOf(rowid) }, null, null, null);
			cursor.moveToFirst();
			// When nothing matches, result stays null, unlike the where-based load below, which
			// returns an empty Memotag.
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
	public Memotag load(String where, String[] args) {
		SQLiteDatabase db = helper.getReadableDatabase();
		// Starts as an empty object, so the caller gets a non-null value when nothing matches or
		// the query throws.
		Memotag result = new Memotag();
		try {
			Cursor cursor = db.query("memotag", null, where, args, null, null, null);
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
	public List<Memotag> list() {
		SQLiteDatabase db = helper.getReadableDatabase();
		try {
			List<Memotag> list = new ArrayList<Memotag>();
			// Sorted by memoid, then _id, so all links of one memo are adjacent and in _id order.
			Cursor cursor = db.query("memotag", null, null, null, null, null, "memoid,_id");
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
	public List<Memotag> list(String where, String[] args) {
		SQLiteDatabase db = helper.getReadableDatabase();
		List<Memotag> list = new ArrayList<Memotag>();
		try {
			Cursor cursor = db.query("memotag", null, where, args, null, null, "memoid,_id");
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
	public List<Memotag> list(String where, String[] args, String order) {
		SQLiteDatabase db = helper.getReadableDatabase();
		// A null order falls back to sorting by tag name; the two-argument overload always sorts
		// by memoid and _id instead.
		if (order == null) {
			order = "name";
		}
		List<Memotag> list = new ArrayList<Memotag>();
		try {
			Cursor cursor = db.query("memotag", null, where, args, null, null, order);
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


	// SELECT memotag joined with memo and tag
	public List<Memotag> listTag(String where, String order) {
		SQLiteDatabase db = helper.getReadableDatabase();
		String sql = "select memotag.*,memo.*";
		sql += " from memo,memotag,tag";
		// The always-true condition lets every following clause, fixed or from the caller, start
		// with AND.
		sql += " where 1 = 1";
		// These are inner joins, so a memotag row appears only if its memoid names an existing
		// memo and its name matches a tag; links to missing memos or tags are left out.
		sql += " AND memo._id = memotag.memoid";
		sql += " AND memotag.name = tag.name";
		// The caller's text is appended as raw SQL with no bound arguments; because memo and
		// memotag both have an _id column, conditions on _id must name the table.
		if(where != null) sql += " AND "+ where;
		if(order != null){
			sql += " ORDER BY "+ order;
		}else{
			// By default, rows follow the tag table's sort column, and the tag name breaks ties.
			sql += " ORDER BY tag.sort,tag.name";
		}
		sql += ";";
		
		List<Memotag> list = new ArrayList<Memotag>();
		try {
			SQLiteCursor cursor = (SQLiteCursor)db.rawQuery(sql, null);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				list.add(getRecordAll(cursor));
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
	
	
	
	
	
	
	// SELECT COUNT(*) GROUP BY
	public List<Memotag> listTagGroup(String where, String[] args, String order) {
		SQLiteDatabase db = helper.getReadableDatabase();
		List<Memotag> list = new ArrayList<Memotag>();
		try {
			// Groups by tag name and counts the rows in each group; a null order leaves the order
			// to SQLite. For links named a, a, b this yields (a, 2) and (b, 1).
			Cursor cursor = db.query("memotag", new String[] {"name", "count(*)"}, where, args, "name", null, order);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				list.add(getRecordGroup(cursor));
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

	
	private Memotag getRecordGroup(Cursor cursor) {
		Memotag line = new Memotag();
		line.setName(cursor.getString(0));
		// The count is stored in the extetion text field as a string, so 2 becomes "2".
		line.setExtetion(String.valueOf(cursor.getLong(1)));
		return line;
	} 
	
	
	
	
	
	
	
	/**
	 * Reads by position, so it relies on the memotag columns coming back as _id, memoid, name,
	 * hiduke from a query with null columns.
	 */
	private Memotag getRecord(Cursor cursor) {
		Memotag line = new Memotag();
		line.setRowid(cursor.getLong(0));
		line.setMemoid(cursor.getLong(1));
		line.setName(cursor.getString(2));
		line.setHiduke(cursor.getString(3));
		return line;
	} 	
	
	 
	/**
	 * Positions 0 to 3 are memotag.* and positions 4 to 18 are memo.* in that table's column
	 * order, matching the select list in listTag; adding or reordering a memo column shifts every
	 * later index.
	 */
	private Memotag getRecordAll(Cursor cursor) {
		Memotag line = new Memotag();
		line.setRowid(cursor.getLong(0));
		line.setMemoid(cursor.getLong(1));
		line.setName(cursor.getString(2));
		line.setHiduke(cursor.getString(3));

		line.getMemo().setRowid(cursor.getLong(4));
		line.getMemo().setTitle(cursor.getString(5));
		line.getMemo().setContent(cursor.getString(6));
		line.getMemo().setHiduke(cursor.getString(7));
		line.getMemo().setChecka(cursor.getString(8));
		line.getMemo().setRhiduke(cursor.getString(9));
		line.getMemo().setRjikan(cursor.getString(10));
		line.getMemo().setHusen1(cursor.getString(11));
		line.getMemo().setHusen2(cursor.getString(12));
		line.getMemo().setHusen3(cursor.getString(13));
		line.getMemo().setHusen4(cursor.getString(14));
		line.getMemo().setHusen5(cursor.getString(15));
		line.getMemo().setIdosirase(cursor.getLong(16));
		line.getMemo().setIcon(cursor.getString(17));
		line.getMemo().setImportant(cursor.getString(18));

		
		return line;
	} 
	
}
