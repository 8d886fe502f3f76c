package info.androidx.tagmemof.db;

/**
 * Row model for the tag table (_id, name, icon, sort, cnt).
 */
public class Tag {

    /**
     * Stays null until the row is saved. TagDao.save inserts when this is null and otherwise
     * updates the row with this _id.
     */
    private Long rowid = null;
    /**
     * タグ名
     */
    private String name = null;
    /**
     * アイコン
     */
    private String icon = null;
    /**
     * ソート
     */
    private int sort = 0;
    /**
     * 件数
     */
    private int cnt = 0;

    /**
     * コンストラクタ
     *
     */
    public Tag() {

        // name and icon start as "", so getters on a fresh object do not return null.
        ini();

    }

    /**
     * 初期化
     */
    public void ini() {

        name = "";
        icon = "";
        sort = 0;
        cnt = 0;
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
     * タグ名取得
     *
     * @return name
     */
    public String getName() {
        if(name == null){
            name = "";
        }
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
     * アイコン取得
     *
     * @return icon
     */
    public String getIcon() {
        if(icon == null){
            icon = "";
        }
        return icon;

    }

    /**
     * アイコン設定
     *
     * @param icon
     */
    public void setIcon(String icon) {

        this.icon = icon;

    }

    /**
     * ソート取得
     *
     * @return sort
     */
    public int getSort() {

        return sort;

    }

    /**
     * ソート設定
     *
     * @param sort
     */
    public void setSort(int sort) {

        this.sort = sort;

    }

    /**
     * 件数取得
     *
     * @return cnt
     */
    public int getCnt() {

        return cnt;

    }

    /**
     * 件数設定
     *
     * @param cnt
     */
    public void setCnt(int cnt) {

        this.cnt = cnt;

    }

}
