package info.androidx.tagmemof.db;

import java.io.Serializable;

/**
 * Row model for the memo table, in the column order of DatabaseOpenHelper. Serializable because
 * it travels inside a Memotag put in an Intent.
 */
public class Memo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Stays null until the row is saved. MemoDao.save inserts when this is null and otherwise
     * updates the row with this _id.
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
     * リマインダー日付
     */
    private String rhiduke = null;
    /**
     * リマインダー時間
     */
    private String rjikan = null;
    /**
     * 付箋1
     */
    private String husen1 = null;
    /**
     * 付箋2
     */
    private String husen2 = null;
    /**
     * 付箋3
     */
    private String husen3 = null;
    /**
     * 付箋4
     */
    private String husen4 = null;
    /**
     * 付箋5
     */
    private String husen5 = null;
    /**
     * 移動お知らせ
     */
    private long idosirase = 0;
    /**
     * アイコン
     */
    private String icon = null;
    /**
     * 重要
     */
    private String important = null;

    /**
     * コンストラクタ
     *
     */
    public Memo() {

        // Every text field starts as "", so getters on a fresh object do not return null.
        ini();

    }

    /**
     * 初期化
     */
    public void ini() {

        // rowid is not reset here, so reinitialising a loaded object keeps its row identity.
        title = "";
        content = "";
        hiduke = "";
        checka = "";
        rhiduke = "";
        rjikan = "";
        husen1 = "";
        husen2 = "";
        husen3 = "";
        husen4 = "";
        husen5 = "";
        idosirase = 0;
        icon = "";
        important = "";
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
        // A null read from the cursor is replaced by "" on first read and kept.
        if(title == null){
            title = "";
        }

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
     * チェック取得
     *
     * @return checka
     */
    public String getChecka() {
        if(checka == null){
            checka = "";
        }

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
     * リマインダー日付取得
     *
     * @return rhiduke
     */
    public String getRhiduke() {
        if(rhiduke == null){
            rhiduke = "";
        }

        return rhiduke;

    }

    /**
     * リマインダー日付設定
     *
     * @param rhiduke
     */
    public void setRhiduke(String rhiduke) {

        this.rhiduke = rhiduke;

    }

    /**
     * リマインダー時間取得
     *
     * @return rjikan
     */
    public String getRjikan() {
        if(rjikan == null){
            rjikan = "";
        }

        return rjikan;

    }

    /**
     * リマインダー時間設定
     *
     * @param rjikan
     */
    public void setRjikan(String rjikan) {

        this.rjikan = rjikan;

    }

    /**
     * 付箋1取得
     *
     * @return husen1
     */
    public String getHusen1() {
        if(husen1 == null){
            husen1 = "";
        }

        return husen1;

    }

    /**
     * 付箋1設定
     *
     * @param husen1
     */
    public void setHusen1(String husen1) {

        this.husen1 = husen1;

    }

    /**
     * 付箋2取得
     *
     * @return husen2
     */
    public String getHusen2() {
        if(husen2 == null){
            husen2 = "";
        }

        return husen2;

    }

    /**
     * 付箋2設定
     *
     * @param husen2
     */
    public void setHusen2(String husen2) {

        this.husen2 = husen2;

    }

    /**
     * 付箋3取得
     *
     * @return husen3
     */
    public String getHusen3() {
        if(husen3 == null){
            husen3 = "";
        }

        return husen3;

    }

    /**
     * 付箋3設定
     *
     * @param husen3
     */
    public void setHusen3(String husen3) {

        this.husen3 = husen3;

    }

    /**
     * 付箋4取得
     *
     * @return husen4
     */
    public String getHusen4() {
        if(husen4 == null){
            husen4 = "";
        }

        return husen4;

    }

    /**
     * 付箋4設定
     *
     * @param husen4
     */
    public void setHusen4(String husen4) {

        this.husen4 = husen4;

    }

    /**
     * 付箋5取得
     *
     * @return husen5
     */
    public String getHusen5() {
        if(husen5 == null){
            husen5 = "";
        }

        return husen5;

    }

    /**
     * 付箋5設定
     *
     * @param husen5
     */
    public void setHusen5(String husen5) {

        this.husen5 = husen5;

    }

    /**
     * 移動お知らせ取得
     *
     * @return idosirase
     */
    public long getIdosirase() {

        return idosirase;

    }

    /**
     * 移動お知らせ設定
     *
     * @param idosirase
     */
    public void setIdosirase(long idosirase) {

        this.idosirase = idosirase;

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
     * 重要取得
     *
     * @return important
     */
    public String getImportant() {
        if(important == null){
            important = "";
        }

        return important;

    }

    /**
     * 重要設定
     *
     * @param important
     */
    public void setImportant(String important) {

        this.important = important;

    }

}
