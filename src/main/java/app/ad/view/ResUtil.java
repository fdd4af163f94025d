package app.ad.view;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Files and texts of the SDK: where an ad's files are unpacked, reading them, clearing old ones,
 * the user messages, and the check of the points server's signed replies.
 */
public class ResUtil {

	/**
	 * The points server's public key (X.509, base64). A reply's signature is the hex of the
	 * server's RSA private-key encryption of sha(reply).
	 */
	private static final String SERVER_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC80YQvotR2tCvzV+c0L2acR2ze7PUF3b9ioGnEbq6eMo1VElzYvnbM/ooxHvVd9FtxU1bEzRt+bKaCs7TCfoQmPQAZ7Ba7SrQTJFWSzNZrYcMj5IBhRpBZIBF7NTFhQ9x7KXHjQuqQQ/mw5tKchd9LFph6OsXrVHxUA0tZgEQ3eQIDAQAB";

	public static String getString(String language, String key) {
		return MessageUtil.getString(language, key);
	}

	/**
	 * The folder of an ad unit's files, under AdConfig.cacheDir and the host app's package.
	 */
	public static String getFilePath(Context context, String name) {
		return AdConfig.cacheDir + context.getPackageName() + "/" + name;
	}

	/**
	 * The file's text as UTF-8, or null when it cannot be read.
	 */
	public static String readFile(String path) {
		InputStream in = null;
		try {
			in = new FileInputStream(path);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			return out.toString("UTF-8");
		} catch (Exception e) {
			LogUtil.debug("ResUtil", "readFile() -- cannot read " + path);
			return null;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception e) {
				LogUtil.logException(e);
			}
		}
	}

	/**
	 * Decrypts a hex signature with the server's public key; an empty text when it is not one.
	 */
	public static String decrypt(String signature) {
		try {
			byte[] data = new byte[signature.trim().length() / 2];
			for (int i = 0; i < data.length; i++) {
				data[i] = (byte) Integer.parseInt(signature.trim().substring(i * 2, i * 2 + 2), 16);
			}
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(android.util.Base64.decode(SERVER_KEY, android.util.Base64.DEFAULT)));
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.DECRYPT_MODE, key);
			return new String(cipher.doFinal(data), "UTF-8");
		} catch (Exception e) {
			LogUtil.debug("ResUtil", "decrypt() -- not a signature: " + e);
			return "";
		}
	}

	/**
	 * SHA-1 of the UTF-8 text, as lower-case hex.
	 */
	public static String sha(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			LogUtil.logException(e);
			return null;
		}
	}

	/**
	 * Deletes the files under the folder that were last changed more than maxAge ms ago.
	 */
	public static void clearCache(String dir, long maxAge) {
		File[] files = new File(dir).listFiles();
		if (files == null) {
			return;
		}
		long now = System.currentTimeMillis();
		for (File f : files) {
			if (f.isDirectory()) {
				clearCache(f.getPath(), maxAge);
			} else if (now - f.lastModified() > maxAge) {
				f.delete();
			}
		}
	}
}
