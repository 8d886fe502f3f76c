/*
 * Small working replacement for the app maker's own library class
 * info.androidx.library.util.UtilFileCmn, which no registry serves.
 * Only the member the app calls.
 */
package info.androidx.library.util;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UtilFileCmn {

	private static final String TAG = "UtilFileCmn";

	/**
	 * Copies the file from to the file to, making to's folder. A missing source copies nothing.
	 */
	public static void copyFile(String from, String to) {
		File src = new File(from);
		if (!src.isFile()) {
			return;
		}
		File dst = new File(to);
		File dir = dst.getParentFile();
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		try (InputStream in = new FileInputStream(src);
				OutputStream out = new FileOutputStream(dst)) {
			pipe(in, out);
		} catch (IOException e) {
			Log.e(TAG, "copyFile " + from + " -> " + to, e);
		}
	}

	/** Copies the rest of in to out (shared by the other stubs of this package). */
	static void pipe(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
	}
}
