/*
 * Holds one daymemo row in memory and names its columns. Each column has a physical constant used
 * in SQL and ContentValues and a logical *_NAME constant that can differ, such as hiduke against
 * date or checka against check. A null rowid marks an object not yet stored; DayMemoDao.save
 * inserts such objects and updates the rest. setHiduke also splits the date text into the start
 * year, month and day fields used for day checks, while the matching end fields are set only
 * through their own setters.
 */
package info.androidx.tagmemof.db;

public class DayMemo {

    /**
     * テーブル名(physical)
     */
    public final static String TABLE_NAME               = "daymemo";

    /**
     * ID(_id)
     */
    public final static String COLUMN_ID                = "_id";

    /**
     * カラムID(logical)
     */
    public final static String COLUMN_ID_NAME           = "calenid";
    /**
     * TITLE(title)
     */
    public final static String COLUMN_TITLE                = "title";

    /**
     * カラムタイトル(logical)
     */
    public final static String COLUMN_TITLE_NAME           = "title";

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
     * CHECK(checka)
     */
    public final static String COLUMN_CHECK                = "checka";

    /**
     * カラムCHECK(logical)
     */
    public final static String COLUMN_CHECK_NAME           = "check";
    /**
     * MARK(mark)
     */
    public final static String COLUMN_MARK                = "mark";

    /**
     * カラム(logical)
     */
    public final static String COLUMN_MARK_NAME           = "mark";

    /**
     * MARK2(mark2)
     */
    public final static String COLUMN_MARK2                = "mark2";

    /**
     * カラム(logical)
     */
    public final static String COLUMN_MARK2_NAME           = "mark2";

    /**
     * MARKID(markid)
     */
    public final static String COLUMN_MARKID              = "markid";

    /**
     * カラム(logical)
     */
    public final static String COLUMN_MARKID_NAME         = "markid";


    /**
     * MARK2ID(mark2id)
     */
    public final static String COLUMN_MARK2ID              = "mark2id";

    /**
     * カラム(logical)
     */
    public final static String COLUMN_MARK2ID_NAME         = "mark2id";

    /**
     * Primary key value; stays null until a DAO read fills it, and ini leaves it untouched, so
     * resetting an object does not turn it back into a new row.
     */
    private Long rowid = null;
    /**
     * タイトル
     */
    private String title = null;
    /**
     * 内容
     */
    private String content = null;
    /**
     * 日付
     */
    private String hiduke = null;
    /**
     * チェック
     */
    private String checka = null;
    /**
     * マーク
     */
    private String mark = null;
    /**
     * マーク2
     */
    private String mark2 = null;
    /**
     * マークID
     */
    private String markid = null;
    /**
     * マーク2ID
     */
    private String mark2id = null;

    /**
     * 拡張項目
     */
    private String extetion = null;

    /**
     * 日数チェック(開始)
     */
    private int fromy = 0;
    /**
     * Month and day of the start date; setHiduke fills them together with fromy.
     */
    private int fromm = 0;
    private int fromd = 0;
    /**
     * 日数チェック(終了)
     */
    private int toy = 0;
    /**
     * End date parts; nothing here derives them from hiduke, so they stay 0 until their setters
     * are called.
     */
    private int tom = 0;
    private int tod = 0;

    /**
     * toStringで表示するのが、メモ内容か
     */
    private boolean istostringLong = false;
    /**
     * コンストラクタ
     *
     */
    public DayMemo() {

        // Replaces the null field defaults with empty strings, so getters without a null guard,
        // such as getTitle and getChecka, return empty text on a fresh object.
        ini();

    }

    /**
     * 初期化
     */
    public void ini() {

        // Resets every text field, extetion included, to empty and every date part to 0; rowid and
        // the toString mode keep their current values.
        title = "";
        content = "";
        hiduke = "";
        checka = "";

        mark = "";
        mark2 = "";
        markid = "";
        mark2id= "";
        extetion = "";

        fromy = 0;
        fromm = 0;
        fromd = 0;

        toy = 0;
        tom = 0;
        tod = 0;
    }
    /**
     * ロングで表示するか
     *
     * @param flag
     */
    public void setTostringLong(boolean flag){

        // Chooses what toString returns: true joins title, content and hiduke, false gives the
        // title alone.
        istostringLong = flag;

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
     * タイトル取得
     *
     * @return title
     */
    public String getTitle() {

        return title;

    }

    /**
     * タイトル設定
     *
     * @param title
     */
    public void setTitle(String title) {

        this.title = title;

    }
    /**
     * 内容取得
     *
     * @return content
     */
    public String getContent() {
        // Null is replaced and kept as empty text, so a null read from the database comes back
        // empty and DayMemoDao.setValue writes empty text rather than NULL.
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
        // Same lazy null-to-empty rule as getContent; getTitle and getChecka lack it and can
        // return null.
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

        // Date parts are parsed only for text longer than 8 characters, which must then be at
        // least 10 long with digits at positions 0-3, 5-6 and 8-9, as in a yyyy-MM-dd shape.
        // Shorter text leaves fromy, fromm and fromd as they were, and a null argument fails at
        // the length call.
        if(hiduke.length() > 8) {

            //日付で利用
            //datevalue
            fromy = Integer.parseInt(hiduke.substring(0, 4));
            // Characters 4 and 7 are skipped as separators; leading zeros drop out in parsing, so
            // a month written 03 becomes 3.
            fromm = Integer.parseInt(hiduke.substring(5, 7));
            fromd = Integer.parseInt(hiduke.substring(8, 10));
        }

    }

    /**
     * チェック取得
     *
     * @return checka
     */
    public String getChecka() {

        return checka;

    }

    /**
     * チェック設定
     *
     * @param checka
     */
    public void setChecka(String checka) {

        this.checka = checka;

    }

    /**
     * マーク取得
     *
     * @return mark
     */
    public String getMark() {
        if(mark == null){
            mark = "";
        }
        return mark;

    }

    /**
     * マーク設定
     *
     * @param mark
     */
    public void setMark(String mark) {

        this.mark = mark;

    }

    /**
     * マーク取得2
     *
     * @return mark2
     */
    public String getMark2() {
        if(mark2 == null){
            mark2 = "";
        }
        return mark2;

    }

    /**
     * マーク設定2
     *
     * @param mark2
     */
    public void setMark2(String mark2) {

        this.mark2 = mark2;

    }

    /**
     * マークID取得
     *
     * @return markid
     */
    public String getMarkid() {
        if(markid == null){
            markid = "";
        }
        return markid;

    }

    /**
     * マークID設定
     *
     * @param markid
     */
    public void setMarkid(String markid) {

        this.markid = markid;

    }

    /**
     * マーク2ID取得
     *
     * @return mark2id
     */
    public String getMark2id() {
        if(mark2id == null){
            mark2id = "";
        }
        return mark2id;

    }

    /**
     * マーク2ID設定
     *
     * @param mark2id
     */
    public void setMark2id(String mark2id) {

        this.mark2id = mark2id;

    }

    /**
     * 拡張項目取得
     *
     * @return extetion
     */
    public String getExtetion() {

        // Not mapped to any column: DayMemoDao neither writes nor reads it, so the value lives
        // only as long as this object.
        return extetion;

    }

    /**
     * 拡張項目設定
     *
     * @param extetion
     */
    public void setExtetion(String extetion) {

        this.extetion = extetion;

    }

    /**
     * 日数チェック用から
     * @return
     */
    public int getFromy() {
        return fromy;
    }

    /**
     * 日数チェック用から
     * @param fromy
     */
    public void setFromy(int fromy) {
        this.fromy = fromy;
    }

    /**
     * 日数チェック用から
     * @return
     */
    public int getFromm() {
        return fromm;
    }

    /**
     * 日数チェック用から
     * @param fromm
     */
    public void setFromm(int fromm) {
        this.fromm = fromm;
    }

    /**
     * 日数チェック用から
     * @return
     */
    public int getFromd() {
        return fromd;
    }

    /**
     * 日数チェック用から
     * @param fromd
     */
    public void setFromd(int fromd) {
        this.fromd = fromd;
    }

    /**
     * 日数チェック用終了
     * @return
     */
    public int getToy() {
        return toy;
    }

    /**
     * 日数チェック用終了
     * @param toy
     */
    public void setToy(int toy) {
        this.toy = toy;
    }

    /**
     * 日数チェック用終了
     * @return
     */
    public int getTom() {
        return tom;
    }

    /**
     * 日数チェック用終了
     * @param tom
     */
    public void setTom(int tom) {
        this.tom = tom;
    }

    /**
     * 日数チェック用終了
     * @return
     */
    public int getTod() {
        return tod;
    }

    /**
     * 日数チェック用終了
     * @param tod
     */
    public void setTod(int tod) {
        this.tod = tod;
    }

    /**
     * 文字列化
     *
     * @return 文字列
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

       // Parts are appended with no separator; a null title is appended as the text null because
       // getTitle has no null guard.
       if(istostringLong){
            sb.append(getTitle());
            sb.append(getContent());
            sb.append(getHiduke());
       }else {
           sb.append(getTitle());
       }
        return sb.toString();
    }

}
