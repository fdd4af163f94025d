package cn.briroza.kfc.io;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps serializable objects in the app's files, one file per key.
 */
public class PersistenceManager {
    private static final String TAG = "PersistenceManager";
    private final File mDir;

    public static PersistenceManager getInstance(Context context) {
        return new PersistenceManager(context.getApplicationContext());
    }

    private PersistenceManager(Context context) {
        mDir = new File(context.getFilesDir(), "persistence");
        mDir.mkdirs();
    }

    public synchronized void putObject(String key, Object value) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(mDir, key)))) {
            out.writeObject(value);
        } catch (Exception e) {
            Log.w(TAG, "can't store " + key, e);
        }
    }

    /** The object stored under the key, or null when there is none or it can't be read. */
    public synchronized Object getObject(String key) {
        File f = new File(mDir, key);
        if (!f.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
            return in.readObject();
        } catch (Exception e) {
            Log.w(TAG, "can't read " + key, e);
            return null;
        }
    }
}
