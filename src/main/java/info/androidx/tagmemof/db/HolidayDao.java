/*
 * Reads and writes holiday rows, each a locale, a date text and a name, following the same pattern
 * as DayMemoDao for the holiday table. Every public database method opens a database from its own
 * DatabaseOpenHelper and closes it in finally. setValue maps fields to columns by name, getRecord
 * maps them back by position, and save picks insert or update from whether the rowid is null
 * before re-reading the stored row through load.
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
 * 休み日データアクセスオブジェクト
 */
public class HolidayDao {

    private DatabaseOpenHelper helper = null;


    /**
     * コンストラクタ
     *
     * @param context
     */
    public HolidayDao(Context context) {

        helper = new DatabaseOpenHelper(context);

    }

    /**
     * 値設定
     *
     * @param holiday 休み日
     * @return 値設定後のContentValues
     */
    public ContentValues setValue(Holiday holiday) {

        // _id is omitted so SQLite assigns it on insert and updates keep it; getContent and
        // getHiduke turn null into empty text, while getLocale passes null through.
        ContentValues values = new ContentValues();

        values.put(Holiday.COLUMN_LOCALE, holiday.getLocale());
        values.put(Holiday.COLUMN_CONTENT, holiday.getContent());
        values.put(Holiday.COLUMN_HIDUKE, holiday.getHiduke());
        return values;

    }

    /**
     * 直接実行SQL取得
     *
     * @param holiday 休み日
     * @return SQL
     */
    public String getDirectInsert(Holiday holiday) {
        StringBuilder sb = new StringBuilder();

        sb.append("insert into ");
        sb.append(Holiday.TABLE_NAME);
        sb.append("(");
        sb.append(Holiday.COLUMN_ID + ",");
        sb.append(Holiday.COLUMN_LOCALE + ",");
        sb.append(Holiday.COLUMN_CONTENT + ",");
        sb.append(Holiday.COLUMN_HIDUKE + ",");

        sb.append(") VALUES (");
        sb.append(holiday.getRowid() + ",");
        sb.append("'" +  holiday.getLocale() + "',");
        sb.append("'" +  holiday.getContent() + "',");
        sb.append("'" +  holiday.getHiduke() + "',");
        sb.append(")");

        String sql = "insert into holidayder (_id,title) values (99,'aaa')";

        return sql;
    }

    /**
     * 休み日保存(新規 OR 保存)
     *
     * @param holiday
     * @return 休み日
     */
    public Holiday save(Holiday holiday) {
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            ContentValues values = setValue(holiday);
            Long rowid = holiday.getRowid();
            // A null rowid means a new row; otherwise the row with that _id is updated, and if
            // none exists nothing is written.
            if (rowid == null) {
                // insert returns -1 on failure, after which load(-1) finds nothing and save
                // returns null.
                rowid = db.insert(Holiday.TABLE_NAME, null, values);
            } else {
                db.update(Holiday.TABLE_NAME, values, Holiday.COLUMN_ID + "=?", new String[]{ String.valueOf(rowid) });
            }
            return load(rowid);
        } finally {
            db.close();
        }
    }

    /**
     * 休み日削除
     *
     * @param holiday
     */
    public void delete(Holiday holiday) {
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            db.delete(Holiday.TABLE_NAME, Holiday.COLUMN_ID + "=?", new String[]{ String.valueOf(holiday.getRowid()) });
        } finally {
            db.close();
        }
    }

    /**
     * 休み日取得
     *
     * @param rowid ロウID
     * @return 休み日
     */
    public Holiday load(Long rowid) {
        // Returns null when the _id is absent, whereas load(String, String[]) returns an empty
        // Holiday in that case.
        SQLiteDatabase db = helper.getReadableDatabase();
        try {
            Holiday cal = null;

            Cursor cursor = db.query(Holiday.TABLE_NAME, null, Holiday.COLUMN_ID + "=?", new String[]{ String.valueOf(rowid) },
            null, null, null);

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
     * 休み日取得
     *
     * @param where 条件
     * @param param パラメータ
     * @return 休み日
     */
    public Holiday load(String where,String[] param) {
        SQLiteDatabase db = helper.getReadableDatabase();
        // Default result for no match or a logged failure, so this method never returns null; with
        // several matches only the first row returned is kept, in no defined order.
        Holiday cal = new Holiday();
        try {
            Cursor cursor = db.query(Holiday.TABLE_NAME, null, where, param,
                    null, null, null);
            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                cal = getRecord(cursor);
            }
            cursor.close();
        } catch (Exception e) {
            Log.e("error -- ", e.toString(), e);
        } finally {
            db.close();

        }
        return cal;
    }

    /**
     * 一覧取得
     *
     * @return 一覧
     */
    public List<Holiday> list() {
        SQLiteDatabase db = helper.getReadableDatabase();
        try {
            List<Holiday> calList = new ArrayList<Holiday>();

            // Ordered by _id, which for an autoincrement key follows insertion order.
            Cursor cursor = db.query(Holiday.TABLE_NAME, null, null, null,
            null, null, Holiday.COLUMN_ID);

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
    public List<Holiday> list(String where,String[] param) {
        SQLiteDatabase db = helper.getReadableDatabase();
        List<Holiday> calList = new ArrayList<Holiday>();
        try {
            // Sorted by the hiduke text; a where such as locale=? with param holding one value
            // selects a single locale, which the locale, hiduke index covers.
            Cursor cursor = db.query(Holiday.TABLE_NAME, null, where, param,
                    null, null, Holiday.COLUMN_HIDUKE);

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
     * 一覧取得
     *
     * @return 一覧
     */
    public List<Holiday> list(String where,String[] param,String order) {
        SQLiteDatabase db = helper.getReadableDatabase();
        // A null order falls back to hiduke; any other value goes straight into ORDER BY.
        if(order == null){
            order = Holiday.COLUMN_HIDUKE;
        }
        List<Holiday> calList = new ArrayList<Holiday>();
        try {
            Cursor cursor = db.query(Holiday.TABLE_NAME, null, where, param,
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
     * レコードから値設定(テーブル作成時の列順)
     *
     * @param cursor
     * @return 休み日
     */
    private Holiday getRecord(Cursor cursor) {
        Holiday holiday = new Holiday();

        // Positions follow the holiday create order (_id, locale, hiduke, content), so position 2
        // is the date and position 3 the name, not the order setValue uses.
        holiday.setRowid(cursor.getLong(0));
        holiday.setLocale(cursor.getString(1));
        holiday.setHiduke(cursor.getString(2));
        holiday.setContent(cursor.getString(3));
        return holiday;
    }
}
