/*
 * Android backup agent that registers two file backup helpers, keyed "dbs" and "pref", for the
 * files TAGMEMO.db-BEF and TAGMEMO.db-PREF. getFilesDir is overridden to return
 * MainActivity.APPDIR, which is the directory FileBackupHelper resolves those names against.
 * Backup and restore both run while holding the static LOCK.
 */
package info.androidx.tagmemof.util;

import android.app.backup.BackupAgentHelper;
import android.app.backup.BackupDataInput;
import android.app.backup.BackupDataOutput;
import android.app.backup.FileBackupHelper;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import info.androidx.tagmemof.MainActivity;

import java.io.File;
import java.io.IOException;

/**
 * DBファイルのバックアップ用エージェントクラスです。
 *
 */
public class DataBackupAgent extends BackupAgentHelper {

    private static final String DEFAULT_SHARED_PREFRERNCES_KEY = "DEFAULT_SHARED_PREFRERNCES_KEY";
    /**
     * Package-visible, so other code in this package that synchronizes on it cannot run at the
     * same time as a backup or restore pass.
     */
    static final Object LOCK = new Object();

    static final String PREFS = "UserDB";
    static final String TAG = "FileBakupAgent";

    /** エージェント作成時に実行 */
    @Override
    public void onCreate() {

        // DBファイル
        FileBackupHelper dbs = new FileBackupHelper(
                this, "TAGMEMO.db-BEF");
        Log.v("backup", "dbs");
        // The helper key prefixes each file's entity in the backup data set, and restore routes
        // entities by that prefix, so renaming a key stops older backups from restoring into this
        // helper.
        addHelper("dbs", dbs);
        // 設定ファイル
        FileBackupHelper pref = new FileBackupHelper(
                this, "TAGMEMO.db-PREF");
Log.v("backup", "pref");
        addHelper("pref", pref);


    }

    @Override
    public File getFilesDir() {
        File file = new File(MainActivity.APPDIR);
        return file;
    }

    @Override
    public void onBackup(ParcelFileDescriptor oldState, BackupDataOutput data,
            ParcelFileDescriptor newState) throws IOException {
        Log.d(TAG, "Backup files...");

        synchronized(LOCK) {
            super.onBackup(oldState, data, newState);
        }
    }

    @Override
    public void onRestore(BackupDataInput data, int appVersionCode, ParcelFileDescriptor newState)
            throws IOException {
        Log.d(TAG, "Restore files...");
        synchronized(LOCK) {
            super.onRestore(data, appVersionCode, newState);
        }
    }

}
