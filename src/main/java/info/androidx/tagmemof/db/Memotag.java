package info.androidx.tagmemof.db;

import java.io.Serializable;

/**
 * Row model for the memotag table (_id, memoid, name, hiduke). The extension, the from date parts
 * and the joined memo live only in memory, because MemotagDao.setValue does not store them.
 * Serializable because it is put in an Intent as KEY_MEMOTAG.
 */
public class Memotag implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Stays null until the row is saved. The notes list also uses -1, -2 and -3 for its header
     * rows.
     */
    private Long rowid = null;
    /**
     * メモID
     */
    private Long memoid = null;
    /**
     * タグ名
     */
    private String name = null;
    /**
     * 日付
     */
    private String hiduke = null;

    /**
     * 拡張項目
     */
    private String extetion = null;

    /**
     * 日数チェック(開始)
     * The from fields are filled by setHiduke.
     */
    private int fromy = 0;
    private int fromm = 0;
    private int fromd = 0;

    /**
     * 結合したメモ(MemotagDao.listTag用)
     */
    private Memo memo = new Memo();

    /**
     * コンストラクタ
     *
     */
    public Memotag() {

        // Every text field starts as "", so getters on a fresh object do not return null.
        ini();

    }

    /**
     * 初期化
     */
    public void ini() {

        name = "";
        hiduke = "";
        extetion = "";

        fromy = 0;
        fromm = 0;
        fromd = 0;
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
     * メモID取得
     *
     * @return memoid
     */
    public Long getMemoid() {

        return memoid;

    }

    /**
     * メモID設定
     *
     * @param memoid
     */
    public void setMemoid(Long memoid) {

        this.memoid = memoid;

    }

    /**
     * タグ名取得
     *
     * @return name
     */
    public String getName() {

        return name;

    }

    /**
     * タグ名設定
     *
     * @param name
     */
    public void setName(String name) {

        this.name = name;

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

        // Same as DayMemo.setHiduke: year at 0-3, month at 5-6, day at 8-9, so "2015/03/07"
        // gives fromy 2015, fromm 3, fromd 7. Strings of 8 characters or fewer leave the from
        // fields unchanged.
        if(hiduke.length() > 8) {

            //日付で利用
            fromy = Integer.parseInt(hiduke.substring(0, 4));
            fromm = Integer.parseInt(hiduke.substring(5, 7));
            fromd = Integer.parseInt(hiduke.substring(8, 10));
        }

    }

    /**
     * 拡張項目取得
     *
     * @return extetion
     */
    public String getExtetion() {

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
     * @return
     */
    public int getFromm() {
        return fromm;
    }

    /**
     * 日数チェック用から
     * @return
     */
    public int getFromd() {
        return fromd;
    }

    /**
     * 結合したメモ取得(MemotagDao.getRecordAllが値を入れる)
     *
     * @return memo
     */
    public Memo getMemo() {

        return memo;

    }

}
