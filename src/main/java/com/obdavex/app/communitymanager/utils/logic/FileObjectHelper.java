/*
 * Stores and loads Java-serialized objects as files named by a key inside the app's external files
 * directory "rfFile", which is resolved once when the class loads. writeObject replaces any
 * earlier file for the key; readObject returns null when the file is missing or cannot be
 * deserialized.
 */
package com.obdavex.app.communitymanager.utils.logic;

import com.obdavex.app.communitymanager.common.ModelManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 文件操作
 */
public class FileObjectHelper {
    private static final File FILE_DIR = ModelManager.getInstance().getAppContext().getExternalFilesDir("rfFile");

    public static void writeObject(String keyName, Object object) {
        FileOutputStream outStream = null;
        try {
            // The key is used directly as a file name under FILE_DIR; failures are printed and the
            // stream is still closed in finally.
            outStream = new FileOutputStream(new File(FILE_DIR, keyName).getPath());//文件路径
            ObjectOutputStream oos = new ObjectOutputStream(outStream);
            oos.writeObject(object);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public static <T> T readObject(String keyName) {
        FileInputStream in = null;
        T object = null;
        try {
            in = new FileInputStream(new File(FILE_DIR, keyName).getPath());
            ObjectInputStream ois = new ObjectInputStream(in);
            // The cast is unchecked, so a wrong T only fails where the caller uses the result.
            object = (T) ois.readObject();
        } catch (Exception e) {
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
        return object;
    }

}
