/*
 * Thin wrappers that pass the database name "TAGMEMO.db" and MainActivity.APPDIR to the matching
 * UtilCipherCmn backup and restore routines. recoverFile, recoverBeforFile, recoverMorningFile,
 * versionBackupFile and versionRecoverFile then reload the default SharedPreferences through
 * FuncApp.getSharedPreferences. The other three methods do not reload them.
 */
package info.androidx.tagmemof.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import info.androidx.library.util.UtilCipherCmn;
import info.androidx.tagmemof.FuncApp;
import info.androidx.tagmemof.MainActivity;

public class UtilCipher {

    //起動時のDBバックアップ用rename
    public static void prebackupFile(Context ac) {
        UtilCipherCmn.prebackupFile(ac, "TAGMEMO.db", MainActivity.APPDIR);
    }
    /**
     * 暗号化済みのDBファイルを平文DBファイルを元に作成し、BACKUPディレクトリに移動します。
     * @param ac コンテキスト
     */
    public static void backupFile(Context ac) {
        UtilCipherCmn.backupFile(ac, "TAGMEMO.db", MainActivity.APPDIR);
    }

    /**
     * 暗号化済みのDBファイルを平文DBファイルを元に作成し、BACKUPDディレクトリに移動します。(before用)
     * @param ac コンテキスト
     */
    public static void backupBeforFile(Context ac) {
        // This is the only wrapper that also passes the extra "tagmemo" argument.
        UtilCipherCmn.backupBeforFile(ac, "TAGMEMO.db", MainActivity.APPDIR, "tagmemo");
    }
    /**
     * BACKUPディレクトリの暗号化済みのDBファイルを復号化して、現在のDBに置き換えます。
     * @param ac コンテキスト
     */
    public static void recoverFile(Context ac) {
        // DB
        UtilCipherCmn.recoverFile(ac, "TAGMEMO.db", MainActivity.APPDIR);

        // 復号化したらSharedPrefrenceから情報を復号化して初期化
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ac);
        // The reload runs after UtilCipherCmn returns, so it reads the settings as they stand once
        // the database file has been replaced.
        FuncApp.getSharedPreferences(sp, ac);
    }
    /**
     * BACKUPDディレクトリの平文DBファイルのBACKUPファイルを現在のDBに置き換えます。(before用)
     * @param ac コンテキスト
     */
    public static void recoverBeforFile(Context ac) {
        // DB
        UtilCipherCmn.recoverBeforFile(ac, "TAGMEMO.db", MainActivity.APPDIR);
        // 復号化したらSharedPrefrenceから情報を復号化して初期化
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ac);
        FuncApp.getSharedPreferences(sp, ac);
    }

    //BACKUPDirのファイルをファイル名の頭を元に復元する(backup直後用）
    public static void recoverMorningFile(Context ac) {
        // DB
        UtilCipherCmn.recoverMorningFile(ac, "TAGMEMO.db", MainActivity.APPDIR);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ac);
        // recoverMorningFile reloads preferences in the same way as the other recovery methods,
        // even though it has no comment of its own.
        FuncApp.getSharedPreferences(sp, ac);
    }

    /**
     * 暗号化済みのDBファイルを平文DBファイルを元に作成し、BACKUPディレクトリに移動します。
     * @param ac コンテキスト
     * @param versioncode バージョン
     */
    public static void versionBackupFile(Context ac, int versioncode) {
        // The version code is passed through so that UtilCipherCmn can tell this backup apart from
        // the ones made by backupFile.
        UtilCipherCmn.versionBackupFile(ac, versioncode, "TAGMEMO.db", MainActivity.APPDIR);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ac);
        // Unlike backupFile, this backup path also reloads the preferences afterward.
        FuncApp.getSharedPreferences(sp, ac);
    }
    /**
     * BACKUPディレクトリの暗号化済みのDBファイルを復号化して、現在のDBに置き換えます。
     * @param ac コンテキスト
     * @param versioncode バージョン
     */
    public static void versionRecoverFile(Context ac, int versioncode) {
        // DB
        UtilCipherCmn.versionRecoverFile(ac, versioncode, "TAGMEMO.db", MainActivity.APPDIR);
        // The versioncode should match the one given to versionBackupFile for the backup that is
        // meant to be restored.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ac);
        FuncApp.getSharedPreferences(sp, ac);
    }

}
