package info.androidx.tagmemof.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 文字列(日付)ユーティリティ
 */
public class UtilString {

    /**
     * 日付文字列作成
     * "yyyy/MM/dd" zero-padded, e.g. (2015, 3, 7) gives "2015/03/07", the form that
     * DayMemo.setHiduke and the text range queries expect.
     * @param y 年
     * @param m 月(1-12)
     * @param d 日
     * @return 日付文字列
     */
    public static String dateformat(int y, int m, int d) {
        return String.format(Locale.US, "%04d/%02d/%02d", y, m, d);
    }

    /**
     * 本日の日付文字列("yyyy/MM/dd")
     * @return 日付文字列
     */
    public static String getNowDateString() {
        return new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(Calendar.getInstance().getTime());
    }

    /**
     * 現在の日時文字列("yyyy/MM/dd HH:mm:ss")
     * @return 日時文字列
     */
    public static String getNowTimeString() {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US).format(Calendar.getInstance().getTime());
    }

    /**
     * カレンダーをその日の0時に設定
     * @param y 年
     * @param m 月(1-12)
     * @param d 日
     * @param cal 設定するカレンダー
     * @return cal
     */
    public static Calendar toCalendar(int y, int m, int d, Calendar cal) {
        cal.clear();
        cal.set(y, m - 1, d);
        return cal;
    }
}
