package cn.briletia.common.file;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Folders for the app's files.
 */
public class FileUtil {

    /**
     * The folder at the relative path, on the shared storage when asked for and mounted, else in
     * the app's own files. It is created when missing.
     */
    public static File getFolder(Context context, String path, boolean onSdcard) {
        File root;
        if (onSdcard && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            root = Environment.getExternalStorageDirectory();
        } else {
            root = context.getFilesDir();
        }
        File folder = new File(root, path);
        folder.mkdirs();
        return folder;
    }
}
