/*
 * Holds one holiday row in memory: a locale, a date text and the holiday's name, with physical
 * column constants for SQL and logical *_NAME constants, hiduke appearing as date. A null rowid
 * marks an object not yet stored, and HolidayDao.save inserts such objects and updates the rest.
 * The class is Serializable, so instances can be written through Java object serialization.
 */
package info.androidx.tagmemof.db;

import java.io.Serializable;

public class Holiday implements Serializable {

    /**
     * テーブル名(physical)
     */
    public final static String TABLE_NAME               = "holiday";

    /**
     * ID(_id)
     */
    public final static String COLUMN_ID                = "_id";

    /**
     * カラムID(logical)
     */
    public final static String COLUMN_ID_NAME           = "calenid";
    /**
     * LOCALE(locale)
     */
    public final static String COLUMN_LOCALE               = "locale";

    /**
     * カラムLOCALE(logical)
     */
    public final static String COLUMN_LOCALE_NAME           = "locale";

    /**
     * CONTENT(content)
     */
    public final static String COLUMN_CONTENT                = "content";

    /**
     * カラムCONTENT(logical)
     */
    public final static String COLUMN_CONTENT_NAME           = "content";

    /**
     * HIDUKE(hiduke)
     */
    public final static String COLUMN_HIDUKE                = "hiduke";

    /**
     * カラム(logical)
     */
    public final static String COLUMN_HIDUKE_NAME           = "date";

    /**
     * Primary key; null until HolidayDao fills it, and ini does not clear it.
     */
    private Long rowid = null;
    /**
     * ロケール
     */
    private String locale = null;
    /**
     * 休みの名前
     */
    private String content = null;
    /**
     * 休み日
     */
    private String hiduke = null;


    /**
     * コンストラクタ
     *
     */
    public Holiday() {

        // Starts text fields as empty strings, so getLocale, which has no null guard, returns
        // empty text on a fresh object.
        ini();

    }

    /**
     * 初期化
     */
    public void ini() {

        locale = "";
        content = "";
        hiduke = "";

    }

    /**
     * ロウID(Dao用)
     *
     * @return rowid
     */
    public Long getRowid() {

        return rowid;

    }

    /**
     * ロウID設定(Dao用)
     *
     * @param rowid
     */
    public void setRowid(Long rowid) {

        this.rowid = rowid;

    }

    /**
     * ロケール取得
     *
     * @return locale
     */
    public String getLocale() {

        return locale;

    }

    /**
     * ロケール設定
     *
     * @param locale
     */
    public void setLocale(String locale) {

        this.locale = locale;

    }

    /**
     * 内容取得
     *
     * @return content
     */
    public String getContent() {
        // Null is replaced and kept as empty text, so HolidayDao.setValue writes empty text rather
        // than NULL for this column.
        if(content == null){
            content = "";
        }

        return content;

    }

    /**
     * 内容設定
     *
     * @param content
     */
    public void setContent(String content) {

        this.content = content;

    }

    /**
     * 日付取得
     *
     * @return hiduke
     */
    public String getHiduke() {
        if(hiduke == null){
            hiduke = "";
        }
        return hiduke;

    }

    /**
     * 日付設定
     *
     * @param hiduke
     */
    public void setHiduke(String hiduke) {

        this.hiduke = hiduke;

    }

    /**
     * 文字列化
     *
     * @return 文字列
     */
    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();

        // Fields are joined with no separator, so the result cannot be split back into locale,
        // name and date.
        sb.append(getLocale());
        sb.append(getContent());
        sb.append(getHiduke());

        return sb.toString();

    }

}
