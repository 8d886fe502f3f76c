/*
 * Small working replacement for the app maker's own library class
 * info.androidx.library.util.UtilNetCmn, which no registry serves.
 * Writes zipdir + appname + ".zip" holding one entry named dbname (the raw database bytes);
 * netbackupCmn then offers it with ACTION_SEND.
 */
package info.androidx.library.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class UtilNetCmn {

	private static final String TAG = "UtilNetCmn";

	/** Zips the database and sends it (mail, cloud...). */
	public static void netbackupCmn(Activity activity, String dbname, String zipdir,
			String appdir, String appname) {
		File zip = writeZip(activity, dbname, zipdir, appname);
		if (zip == null) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("application/zip");
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(zip));
		try {
			activity.startActivity(Intent.createChooser(intent, appname));
		} catch (Exception e) {
			Log.e(TAG, "netbackupCmn", e);
		}
	}

	/** Zips the database without sending it. */
	public static void mustBackupCmn(Activity activity, String dbname, String zipdir,
			String appdir, String appname) {
		writeZip(activity, dbname, zipdir, appname);
	}

	private static File writeZip(Activity activity, String dbname, String zipdir, String appname) {
		File db = activity.getDatabasePath(dbname);
		if (!db.isFile()) {
			Log.e(TAG, "no database " + db);
			return null;
		}
		File zip = new File(zipdir + appname + ".zip");
		zip.getParentFile().mkdirs();
		try (InputStream in = new FileInputStream(db);
				ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			out.putNextEntry(new ZipEntry(dbname));
			UtilFileCmn.pipe(in, out);
			out.closeEntry();
		} catch (Exception e) {
			Log.e(TAG, "zip " + zip, e);
			return null;
		}
		return zip;
	}
}
