package app.ui;

import android.graphics.Bitmap;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.ArrayList;

public final class AppInfo {
    public int imageResId;
    public String packageName;
    public ArrayList<String> urls;
    public Bitmap bitmap;
    public String label;

    /**
     * Returns true only once the whole body is on disk; a missing or zero length, or any
     * exception, yields false.
     */
    public static boolean downloadFile(File target, String address) {
        try {
            URL url = new URL(address);
            int size = url.openConnection().getContentLength();
            if (size <= 0)
                return false;
            // The buffer is sized from the first connection's length, but the body comes over a
            // second connection; if it ends early, readFully throws and the result is false.
            byte[] data = new byte[size];
            try (DataInputStream dis = new DataInputStream(url.openStream())) {
                dis.readFully(data);
            }
            try (DataOutputStream dos = new DataOutputStream(new FileOutputStream(target))) {
                dos.write(data);
                dos.flush();
            }
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    public final void populate(String packageName, ArrayList<String> urls, int imageResId, Bitmap bitmap, String label) {
        this.imageResId = imageResId;
        this.packageName = packageName;
        this.urls = urls;
        this.bitmap = bitmap;
        this.label = label;
    }
}
