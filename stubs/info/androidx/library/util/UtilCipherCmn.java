/*
 * Small working replacement for the app maker's own library class
 * info.androidx.library.util.UtilCipherCmn, which no registry serves.
 * Backups of the app's database (and default preferences) in the app folder:
 *   appdir + dbname + ".enc"        AES/CBC/PKCS5Padding, 16-byte random IV first, then the
 *                                   cipher text; key = SHA-256(package name)
 *   appdir + dbname + "-BEF"/"-PREF" plain copies of the database / default preferences xml
 *   appdir + dbname + "-" + version  plain copy per version code
 *   appdir + dbname + "-PRE"        the current database kept aside before a recovery
 * A missing source does nothing and throws nothing.
 */
package info.androidx.library.util;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class UtilCipherCmn {

	private static final String TAG = "UtilCipherCmn";
	private static final String ENC = ".enc";
	private static final String PREF = "-PREF";
	private static final String PRE = "-PRE";

	public static void prebackupFile(Context context, String dbname, String appdir) {
		mkdir(appdir);
		UtilFileCmn.copyFile(dbPath(context, dbname), appdir + dbname + PRE);
	}

	public static void backupFile(Context context, String dbname, String appdir) {
		File db = new File(dbPath(context, dbname));
		if (!db.isFile()) {
			return;
		}
		mkdir(appdir);
		try (InputStream in = new FileInputStream(db);
				OutputStream out = new FileOutputStream(appdir + dbname + ENC)) {
			byte[] iv = new byte[16];
			new SecureRandom().nextBytes(iv);
			out.write(iv);
			OutputStream cout = new CipherOutputStream(out, cipher(context, Cipher.ENCRYPT_MODE, iv));
			UtilFileCmn.pipe(in, cout);
			cout.close();
		} catch (Exception e) {
			Log.e(TAG, "backupFile", e);
		}
	}

	public static void recoverFile(Context context, String dbname, String appdir) {
		decryptTo(context, new File(appdir + dbname + ENC), dbname);
	}

	public static void backupBeforFile(Context context, String dbname, String appdir, String appname) {
		mkdir(appdir);
		UtilFileCmn.copyFile(dbPath(context, dbname), appdir + dbname + "-BEF");
		try {
			// flush pending apply() writes before copying the file
			PreferenceManager.getDefaultSharedPreferences(context).edit().commit();
		} catch (Exception e) {
			Log.e(TAG, "backupBeforFile", e);
		}
		UtilFileCmn.copyFile(prefPath(context), appdir + dbname + PREF);
	}

	public static void recoverBeforFile(Context context, String dbname, String appdir) {
		plainTo(context, appdir + dbname + "-BEF", dbname);
		if (new File(appdir + dbname + PREF).isFile()) {
			UtilFileCmn.copyFile(appdir + dbname + PREF, prefPath(context));
			// MODE_MULTI_PROCESS makes the cached default preferences reload the changed file
			context.getSharedPreferences(context.getPackageName() + "_preferences",
					Context.MODE_MULTI_PROCESS);
		}
	}

	public static void versionBackupFile(Context context, int versioncode, String dbname, String appdir) {
		mkdir(appdir);
		UtilFileCmn.copyFile(dbPath(context, dbname), appdir + dbname + "-" + versioncode);
	}

	public static void versionRecoverFile(Context context, int versioncode, String dbname, String appdir) {
		plainTo(context, appdir + dbname + "-" + versioncode, dbname);
	}

	/** Restores the newest backup in appdir whose name starts with dbname. */
	public static void recoverMorningFile(Context context, String dbname, String appdir) {
		File[] files = new File(appdir).listFiles();
		File newest = null;
		if (files != null) {
			for (File f : files) {
				String name = f.getName();
				if (f.isFile() && name.startsWith(dbname) && !name.endsWith(PREF)
						&& !name.endsWith(PRE)
						&& (newest == null || f.lastModified() > newest.lastModified())) {
					newest = f;
				}
			}
		}
		if (newest == null) {
			return;
		}
		if (newest.getName().endsWith(ENC)) {
			decryptTo(context, newest, dbname);
		} else {
			plainTo(context, newest.getPath(), dbname);
		}
	}

	private static void plainTo(Context context, String from, String dbname) {
		if (!new File(from).isFile()) {
			return;
		}
		clearJournals(context, dbname);
		UtilFileCmn.copyFile(from, dbPath(context, dbname));
	}

	private static void decryptTo(Context context, File src, String dbname) {
		if (!src.isFile()) {
			return;
		}
		File db = new File(dbPath(context, dbname));
		db.getParentFile().mkdirs();
		clearJournals(context, dbname);
		try (InputStream in = new FileInputStream(src);
				OutputStream out = new FileOutputStream(db)) {
			byte[] iv = new byte[16];
			if (in.read(iv) != iv.length) {
				throw new java.io.IOException("short file " + src);
			}
			UtilFileCmn.pipe(new CipherInputStream(in, cipher(context, Cipher.DECRYPT_MODE, iv)), out);
		} catch (Exception e) {
			Log.e(TAG, "recover " + src, e);
		}
	}

	// stale journal/WAL files of the old database must not be applied to the restored one
	private static void clearJournals(Context context, String dbname) {
		String db = dbPath(context, dbname);
		new File(db + "-journal").delete();
		new File(db + "-wal").delete();
		new File(db + "-shm").delete();
	}

	private static Cipher cipher(Context context, int mode, byte[] iv) throws Exception {
		byte[] key = MessageDigest.getInstance("SHA-256")
				.digest(context.getPackageName().getBytes("UTF-8"));
		Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
		c.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
		return c;
	}

	private static String dbPath(Context context, String dbname) {
		return context.getDatabasePath(dbname).getPath();
	}

	private static String prefPath(Context context) {
		return new File(context.getDataDir(),
				"shared_prefs/" + context.getPackageName() + "_preferences.xml").getPath();
	}

	private static void mkdir(String dir) {
		File f = new File(dir);
		if (!f.exists()) {
			f.mkdirs();
		}
	}
}
