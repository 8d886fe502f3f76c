/*
 * Static helpers for device services: a short vibration, a check that external storage is mounted,
 * a per-version backup call into UtilCipher, a partial wake lock kept in one static field between
 * calls, and the status bar height read from the platform's dimension resource. Only doStandby
 * keeps state: its start and stop calls share mWakeLock, so they are meant to be paired.
 */
package info.androidx.tagmemof.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.PowerManager;
import android.os.Vibrator;
import android.util.Log;

/**
 * 共通ユーティルクラスです。
 *
 */
public class UtilEtc {

    /** スタンバイ用のWakeLock */
    private static PowerManager.WakeLock mWakeLock = null;

    /**
     * 短く振動させます。
     * @param context コンテキスト
     * @param isVibrate 振動するかどうか
     */
    public static void exeVibrator(Context context, boolean isVibrate) {
        // When isVibrate is false nothing happens, so callers can pass a setting straight through.
        if (isVibrate) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                // The argument is a duration in milliseconds, so this is a 50 ms pulse.
                vibrator.vibrate(50);
            }
        }
    }

    /**
     * 外部ストレージがマウントされているかどうか。
     * @return マウント済みならtrue
     */
    public static boolean isMountedExSD() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * バージョンコードごとのDBバックアップを作成します。
     * @param context コンテキスト
     */
    public static void verupBackup(Context context) {
        try {
            // The versionCode of the installed package is handed to UtilCipher.versionBackupFile,
            // so each app version gets its own backup.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            UtilCipher.versionBackupFile(context, packageInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails, no backup is made and only a log line records it.
            Log.e("UtilEtc", "package can not be found");
        }
    }

    /**
     * スタンバイ（CPUを止めない）の開始・終了。
     * @param context コンテキスト
     * @param isStandby true=開始 false=終了
     */
    public static void doStandby(Context context, boolean isStandby) {
        if (isStandby) {
            // A second start call while a lock is held does nothing, so the lock is never acquired
            // twice.
            if (mWakeLock == null) {
                PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "tagmemo:standby");
                mWakeLock.acquire();
            }
        } else if (mWakeLock != null) {
            // Releasing a lock that is not held throws a RuntimeException, so it is checked first.
            if (mWakeLock.isHeld()) {
                mWakeLock.release();
            }
            // Clearing the field lets the next start call create and acquire a fresh lock.
            mWakeLock = null;
        }
    }

    /**
     * ステータスバーの高さ（取得できなければ0）。
     * @param context コンテキスト
     * @return 高さ(px)
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform has no such dimension, and the method then
        // returns 0.
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }
}
