/*
 * Reads and writes daymemo rows, converting between DayMemo objects and the table laid out by
 * DatabaseOpenHelper. Every public database method opens its own database from the helper and
 * closes it in a finally block before returning. Writes go through setValue, which maps fields to
 * columns by name; reads go through getRecord, which maps by column position. save inserts or
 * updates and then calls load to return what is actually stored, and the grouped queries return
 * one partly filled DayMemo per distinct title or date.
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
 * 日メモデータアクセスオブジェクト
 */
public class DayMemoDao {

    /**
     * Created once per DAO; each method asks it for a database and closes that database before
     * returning.
     */
    private DatabaseOpenHelper helper = null;


    /**
     * コンストラクタ
     *
     * @param context
     */
    public DayMemoDao(Context context) {

        helper = new DatabaseOpenHelper(context);

    }

    /**
     * 値設定
     *
     * @param cal 日メモ
     * @return 値設定後のContentValues
     */
    public ContentValues setValue(DayMemo cal) {

        // _id is left out, so inserts let SQLite assign it and updates never change it; extetion
        // and the from/to date parts are never stored. Getters with a null guard turn null
        // content, hiduke and mark fields into empty text.
        ContentValues values = new ContentValues();

        values.put(DayMemo.COLUMN_TITLE, cal.getTitle());
        values.put(DayMemo.COLUMN_CONTENT, cal.getContent());
        values.put(DayMemo.COLUMN_HIDUKE, cal.getHiduke());
        values.put(DayMemo.COLUMN_CHECK, cal.getChecka());
        values.put(DayMemo.COLUMN_MARK, cal.getMark());
        values.put(DayMemo.COLUMN_MARK2, cal.getMark2());
        values.put(DayMemo.COLUMN_MARKID, cal.getMarkid());
        values.put(DayMemo.COLUMN_MARK2ID, cal.getMark2id());
        return values;

    }

    /**
     * 直接実行SQL取得
     *
     * @param cal 日メモ
     * @return SQL
     */
    public String getDirectInsert(DayMemo cal) {
        StringBuilder sb = new StringBuilder();

        sb.append("insert into ");
        sb.append(DayMemo.TABLE_NAME);
        sb.append("(");
        sb.append(DayMemo.COLUMN_ID + ",");
        sb.append(DayMemo.COLUMN_TITLE + ",");
        sb.append(DayMemo.COLUMN_CONTENT + ",");
        sb.append(DayMemo.COLUMN_HIDUKE + ",");
        sb.append(DayMemo.COLUMN_MARK + ",");
        sb.append(DayMemo.COLUMN_CHECK + ",");
        sb.append(DayMemo.COLUMN_MARK2 + ",");
        sb.append(DayMemo.COLUMN_MARKID + ",");
        sb.append(DayMemo.COLUMN_MARK2ID);

        sb.append(") VALUES (");
        sb.append(cal.getRowid() + ",");
        sb.append("'" +  cal.getTitle() + "',");
        sb.append("'" +  cal.getContent() + "',");
        sb.append("'" +  cal.getHiduke() + "',");
        sb.append("'" +  cal.getChecka() + "',");
        sb.append("'" + cal.getMark() + "',");
        sb.append("'" + cal.getMark2() + "',");
        sb.append("'" + cal.getMarkid() + "',");
        sb.append("'" + cal.getMark2id() + "'");
        sb.append(")");

        String sql = "insert into dayMemoder (_id,title) values (99,'aaa')";

        return sql;
    }

    /**
     * 日メモ保存(新規 OR 保存)
     *
     * @param cal
     * @return 日メモ
     */
    public DayMemo save(DayMemo cal) {
        // The choice between insert and update rests solely on rowid: null inserts a new row, any
        // other value updates the row with that _id, and an update matching no row changes
        // nothing.
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            ContentValues values = setValue(cal);
            Long rowid = cal.getRowid();
            if (rowid == null) {
                // insert returns the new _id, or -1 if the insert fails; in that case load(-1)
                // finds no row and save returns null.
                rowid = db.insert(DayMemo.TABLE_NAME, null, values);
            } else {
                db.update(DayMemo.TABLE_NAME, values, DayMemo.COLUMN_ID + "=?", new String[]{ String.valueOf(rowid) });
            }
            // Re-reading gives the caller an object carrying the assigned rowid and the stored
            // text, with its date parts parsed by setHiduke.
            return load(rowid);
        } finally {
            db.close();
        }
    }

    /**
     * 日メモ削除
     *
     * @param cal
     */
    public void delete(DayMemo cal) {
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            db.delete(DayMemo.TABLE_NAME, DayMemo.COLUMN_ID + "=?", new String[]{ String.valueOf(cal.getRowid()) });
        } finally {
            db.close();
        }
    }

    /**
     * 日メモ取得
     *
     * @param rowid ロウID
     * @return 日メモ
     */
    public DayMemo load(Long rowid) {
        // Returns null when no row has this _id, unlike load(String, String[]), which returns an
        // empty DayMemo.
        SQLiteDatabase db = helper.getReadableDatabase();
        try {
            DayMemo cal = null;

            Cursor cursor = db.query(DayMemo.TABLE_NAME, null, DayMemo.COLUMN_ID + "=?", new String[]{ String.valueOf(rowid) },
            null, null, null);

            // On an empty result moveToFirst leaves the cursor after the last row, so the
            // isAfterLast check is what detects no match.
            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                cal = getRecord(cursor);
            }
            cursor.close();
            return cal;
        } finally {
            db.close();
        }
    }

    /**
     * 日メモ取得
     *
     * @param where 条件
     * @param param パラメータ
     * @return 日メモ
     */
    public DayMemo load(String where,String[] param) {
        SQLiteDatabase db = helper.getReadableDatabase();
        // Stays an empty object with a null rowid if no row matches or the query throws, so
        // callers can test getRowid() to tell a miss from a hit; with several matches only the
        // first row returned is kept, in no defined order.
        DayMemo cal = new DayMemo();
        Cursor cursor = null;
        try {
            cursor = db.query(DayMemo.TABLE_NAME, null, where, param,
                    null, null, null);
            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                cal = getRecord(cursor);
            }
        } catch (Exception e) {
            // Failures are logged and swallowed, so a bad where clause yields the empty object
            // instead of an exception.
            Log.e("error -- ", e.toString(), e);
        } finally {
            if (cursor != null) cursor.close();
            db.close();

        }
        return cal;
    }

    /**
     * 一覧取得
     *
     * @return 一覧
     */
    public List<DayMemo> list() {
        SQLiteDatabase db = helper.getReadableDatabase();
        try {
            List<DayMemo> calList = new ArrayList<DayMemo>();

            // Ordered by _id, which for an autoincrement key follows insertion order.
            Cursor cursor = db.query(DayMemo.TABLE_NAME, null, null, null,
            null, null, DayMemo.COLUMN_ID);

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                calList.add(getRecord(cursor));
                cursor.moveToNext();
            }
            cursor.close();
            return calList;
        } finally {
            db.close();
        }
    }

    /**
     * 一覧取得
     *
     * @return 一覧
     */
    public List<DayMemo> list(String where,String[] param) {
        SQLiteDatabase db = helper.getReadableDatabase();
        List<DayMemo> calList = new ArrayList<DayMemo>();
        try {
            // where uses ? placeholders filled from param in order, and a null where returns every
            // row. Rows are sorted by the hiduke text, so they come out in date order only when
            // dates are written with fixed-width, zero-padded fields.
            Cursor cursor = db.query(DayMemo.TABLE_NAME, null, where, param,
                    null, null, DayMemo.COLUMN_HIDUKE);

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                calList.add(getRecord(cursor));
                cursor.moveToNext();
            }
            cursor.close();

        } catch (Exception e) {
            // On failure the rows collected so far are returned rather than an exception.
            Log.e("error -- ", e.toString(), e);
        } finally {
            db.close();
        }
        return calList;
    }


    /**
     * 一覧取得
     *
     * @return 一覧
     */
    public List<DayMemo> list(String where,String[] param,String order) {
        SQLiteDatabase db = helper.getReadableDatabase();
        // A null order falls back to hiduke; any other value is used as raw ORDER BY text, for
        // example title desc.
        if(order == null){
            order = DayMemo.COLUMN_HIDUKE;
        }
        List<DayMemo> calList = new ArrayList<DayMemo>();
        try {
            Cursor cursor = db.query(DayMemo.TABLE_NAME, null, where, param,
                    null, null, order);

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                calList.add(getRecord(cursor));
                cursor.moveToNext();
            }
            cursor.close();

        } catch (Exception e) {
            Log.e("error -- ", e.toString(), e);
        } finally {
            db.close();
        }
        return calList;
    }

    /**
     * タイトルごとの一覧取得
     *
     * @return 一覧
     */
    public List<DayMemo> listTitleGroup(String where) {
        SQLiteDatabase db = helper.getReadableDatabase();
        try {
            List<DayMemo> calList = new ArrayList<DayMemo>();

            // Groups and sorts by title and also selects count(*) at position 1, but getRecTitle
            // reads only position 0, so each DayMemo carries just a title. No selection args are
            // passed, so where must be complete SQL without ? placeholders.
            Cursor cursor = db.query(DayMemo.TABLE_NAME, new String[]{DayMemo.COLUMN_TITLE,"count(*)"}, where, null,
                    DayMemo.COLUMN_TITLE, null, DayMemo.COLUMN_TITLE);

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                calList.add(getRecTitle(cursor));
                cursor.moveToNext();
            }
            cursor.close();
            return calList;
        } finally {
            db.close();
        }
    }

    /**
     * 日付ごとの一覧取得
     *
     * @return 一覧
     */
    public List<DayMemo> listHidukeGroup(String where) {
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = null;
        try {
            List<DayMemo> calList = new ArrayList<DayMemo>();

            // Same grouping on hiduke: one DayMemo per distinct date text, in text order, with the
            // count column again unread.
            cursor = db.query(DayMemo.TABLE_NAME, new String[]{DayMemo.COLUMN_HIDUKE,"count(*)"}, where, null,
                    DayMemo.COLUMN_HIDUKE, null, DayMemo.COLUMN_HIDUKE);

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                DayMemo rec = getRecHiduke(cursor);
                calList.add(rec);
                cursor.moveToNext();
            }
            return calList;
        } finally {
            if (cursor != null) cursor.close();
            db.close();
        }
    }

    /**
     * 日付だけのレコード取得
     *
     * @param cursor
     * @return 日メモ
     */
    private DayMemo getRecHiduke(Cursor cursor) {
        DayMemo reDayMemo = new DayMemo();

        // Going through setHiduke also fills fromy, fromm and fromd when the text is longer than 8
        // characters.
        reDayMemo.setHiduke(cursor.getString(0));

        return reDayMemo;
    }
    /**
     * タイトルだけのレコード取得
     *
     * @param cursor
     * @return 日メモ
     */
    private DayMemo getRecTitle(Cursor cursor) {
        DayMemo reDayMemo = new DayMemo();

        // Only title is set; every other field keeps the empty defaults from the constructor and
        // rowid stays null.
        reDayMemo.setTitle(cursor.getString(0));

        return reDayMemo;
    }

    /**
     * レコードから値設定(テーブル作成時の列順)
     *
     * @param cursor
     * @return 日メモ
     */
    private DayMemo getRecord(Cursor cursor) {
        DayMemo dayMemo = new DayMemo();

        // Positions 0 to 8 follow the create table order in DatabaseOpenHelper, which the queries
        // return because they pass a null column list; moving a column there shifts every later
        // field here.
        dayMemo.setRowid(cursor.getLong(0));
        dayMemo.setTitle(cursor.getString(1));
        dayMemo.setContent(cursor.getString(2));
        // setHiduke parses the date parts here, so a stored hiduke longer than 8 characters must
        // follow the digit layout it expects, or reading the row throws.
        dayMemo.setHiduke(cursor.getString(3));
        dayMemo.setChecka(cursor.getString(4));

        dayMemo.setMark(cursor.getString(5));
        dayMemo.setMark2(cursor.getString(6));
        dayMemo.setMarkid(cursor.getString(7));
        dayMemo.setMark2id(cursor.getString(8));

        return dayMemo;
    }
}
