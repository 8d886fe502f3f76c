/*
 * Defines and creates the SQLite schema for the memo data: a database file named TAGMEMO.db at
 * schema version 1 holding the daymemo, memo, memotag, tag and holiday tables plus their lookup
 * indexes. SQLiteOpenHelper calls onCreate the first time the file is opened and does not yet
 * exist, and every statement there runs inside one transaction. The DAO classes in this package
 * each build their own instance of this helper and read rows by column position, so the column
 * order written here is part of their contract.
 */
package info.androidx.tagmemof.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * sqlite
 * create/update
 * DBヘルパー
 */
public class DatabaseOpenHelper extends SQLiteOpenHelper {

    /**
     * DB名
     */
    public final static String DB_NAME = "TAGMEMO.db";

    /**
     * コンストラクタ
     * @param context
     */
    public DatabaseOpenHelper(Context context) {
        // The version passed here is compared with the version stored in the file; only a higher
        // value here makes SQLiteOpenHelper call onUpgrade, so an installed database keeps its
        // schema until this number is raised.
        super(context, DB_NAME, null, 1);
    }

    /**
     * DB作成
     * @param db
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // All five tables and eight indexes are created as one unit: if any execSQL throws,
        // setTransactionSuccessful is skipped and endTransaction in the finally block rolls
        // everything back, so no half-built schema is left.
        db.beginTransaction();

        try {
            StringBuilder sql = new StringBuilder();
            // Column order matters: DayMemoDao.getRecord reads _id, title, content, hiduke,
            // checka, mark, mark2, markid and mark2id by positions 0 to 8, so inserting or moving
            // a column here shifts every later field.
            sql.append("create table daymemo (");
            sql.append("_id integer primary key autoincrement not null,");
            sql.append("title text,");
            sql.append("content text,");
            sql.append("hiduke text,");
            sql.append("checka text,");
            sql.append("mark text,");
            sql.append("mark2 text,");
            sql.append("markid text,");
            sql.append("mark2id text");
            sql.append(")");

            db.execSQL(sql.toString());

            sql = new StringBuilder();
            sql.append("create table memo (");
            sql.append("_id integer primary key autoincrement not null,");
            sql.append("title text,");
            sql.append("content text,");
            sql.append("hiduke text,");
            sql.append("checka text,");
            sql.append("rhiduke text,");
            sql.append("rjikan text,");
            sql.append("husen1 text,");
            sql.append("husen2 text,");
            sql.append("husen3 text,");
            sql.append("husen4 text,");
            sql.append("husen5 text,");
            sql.append("idosirase integer,");
            sql.append("icon text,");//アイコン
            sql.append("important text");//重要
            sql.append(")");

            db.execSQL(sql.toString());


            sql = new StringBuilder();
            sql.append("create table memotag (");
            sql.append("_id integer primary key autoincrement not null,");
            sql.append("memoid integer,");
            sql.append("name text,");
            sql.append("hiduke text");
            sql.append(")");

            db.execSQL(sql.toString());

            sql = new StringBuilder();
            sql.append("create table tag (");
            sql.append("_id integer primary key autoincrement not null,");
            sql.append("name text,");
            sql.append("icon text,");
            sql.append("sort integer,");//ソート
            sql.append("cnt integer");//件数
            sql.append(")");

            db.execSQL(sql.toString());

            sql = new StringBuilder();
            // HolidayDao.getRecord expects locale at position 1, hiduke at 2 and content at 3,
            // which matches this order rather than the order HolidayDao.setValue puts values in.
            sql.append("create table holiday (");
            sql.append("_id integer primary key autoincrement not null,");
            sql.append("locale text,");//ロケール
            sql.append("hiduke text,");
            sql.append("content text");
            sql.append(")");

            db.execSQL(sql.toString());

            // Index
            sql = new StringBuilder();
            // Supports the hiduke ordering and grouping used by DayMemoDao's filtered lists and
            // listHidukeGroup.
            sql.append("create index daymemohiduke on daymemo (");
            sql.append("hiduke");
            sql.append(")");

            db.execSQL(sql.toString());

            sql = new StringBuilder();
            sql.append("create index memohiduke on memo (");
            sql.append("hiduke");
            sql.append(")");

            db.execSQL(sql.toString());

            sql = new StringBuilder();
            sql.append("create index memorhiduke on memo (");
            sql.append("rhiduke");
            sql.append(")");

            db.execSQL(sql.toString());

            sql = new StringBuilder();
            sql.append("create index memotagid on memotag (");
            sql.append("memoid");
            sql.append(")");

            db.execSQL(sql.toString());

            sql = new StringBuilder();
            // Composite index: it helps lookups filtered on hiduke, or on hiduke and name
            // together, but not on name alone, since name is the second key.
            sql.append("create index memotaghiduke on memotag (");
            sql.append("hiduke,");
            sql.append("name");
            sql.append(")");

            db.execSQL(sql.toString());

            sql = new StringBuilder();
            sql.append("create index tagname on tag (");
            sql.append("name");
            sql.append(")");

            db.execSQL(sql.toString());

            sql = new StringBuilder();
            sql.append("create index tagsort on tag (");
            sql.append("sort,");
            sql.append("name");
            sql.append(")");

            db.execSQL(sql.toString());

            sql = new StringBuilder();
            // Locale leads and hiduke follows, which fits filtering holidays by locale and then
            // ordering them by date, the default order of HolidayDao's filtered lists.
            sql.append("create index holidayhiduke on holiday (");
            sql.append("locale,");
            sql.append("hiduke");
            sql.append(")");

            db.execSQL(sql.toString());

            // Marks the transaction for commit; it is the last step inside try, so only a run in
            // which every statement succeeded is committed.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * DBアップデート
     * @param db
     * @param oldVersion
     * @param newVersion
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        StringBuilder sql = new StringBuilder();
    }
}
