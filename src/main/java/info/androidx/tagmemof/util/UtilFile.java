package info.androidx.tagmemof.util;

import java.io.File;

/**
 * ファイル操作用ユーティルクラスです。
 *
 */
public class UtilFile {

    /**
     * ファイルが存在するかどうか。
     * @param path パス
     * @return 存在すればtrue
     */
    public static boolean existsFile(String path) {
        return new File(path).exists();
    }

    /**
     * ファイルを削除します（無ければ何もしない）。
     * @param path パス
     */
    public static void deleteFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }
}
