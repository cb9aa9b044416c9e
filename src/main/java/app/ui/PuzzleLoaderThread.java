package app.ui;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Random;
import java.util.TimeZone;

/**
 * Background thread that fills current with the image of a randomly chosen promoted app.
 */
public final class PuzzleLoaderThread extends Thread {
    public final Context context;
    public final AppInfo current;

    public PuzzleLoaderThread(AppInfo target, Context ctx) {
        current = target;
        context = ctx;
    }

    @Override
    public final void run() {
        super.run();
        // The default is set first, so current holds it whenever the thread stops early or fails.
        current.populate("", null, 2131165261, null, "");
        File target = new File(context.getFilesDir(), "ads.txt");
        // The second source is tried only if the first fails. If both fail, a file left from an
        // earlier run is still read.
        if (!AppInfo.downloadFile(target, "https://promo.example/ads/?id=list"))
            AppInfo.downloadFile(target, "https://drive.google.com/uc?id=YOUR_FILE_ID");
        if (!target.exists()) {
            return;
        }
        ArrayList<String> lines = new ArrayList<>();
        try {
            BufferedReader in = new BufferedReader(new FileReader(target));
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                if (!line.trim().isEmpty())
                    lines.add(line);
            }
            in.close();
        } catch (IOException ioex) {
        }
        if (lines.isEmpty())
            return;
        try {
            ArrayList<AppInfo> results = new ArrayList<>();
            String pkgName = context.getPackageName();
            for (String line : lines) {
                if (!line.startsWith("com."))
                    continue;
                // Any run of whitespace separates fields: id, flags, then URLs. Lines with fewer
                // than three fields are skipped.
                String[] parts = line.replaceAll("\\s+", "\t").split("\\t");
                if (parts.length < 3)
                    continue;
                String id = parts[0].trim();
                String flags = parts[1].trim();
                // "I" entries are only used in the UTC+05:30 time zone; other entries need "G" or "A".
                if (flags.contains("R") || (flags.contains("I") ? TimeZone.getDefault().getRawOffset() != 19800000
                        : !flags.contains("G") && !flags.contains("A")))
                    continue;
                ArrayList<String> urls = new ArrayList<>();
                for (int i = 2; i < parts.length; i++) {
                    if (parts[i].trim().startsWith("http"))
                        urls.add(parts[i]);
                }
                // Only apps that are not installed become candidates; this app itself is never
                // listed.
                if (!id.equals(pkgName)) {
                    PackageManager pm = context.getPackageManager();
                    try {
                        pm.getPackageInfo(id, PackageManager.GET_ACTIVITIES);
                    } catch (PackageManager.NameNotFoundException unused) {
                        AppInfo entry = new AppInfo();
                        entry.bitmap = null;
                        entry.populate(id, urls, 0, null, "");
                        results.add(entry);
                    }
                }
            }
            AppInfo fallback = new AppInfo();
            fallback.bitmap = null;
            fallback.populate("", null, 2131165261, null, "");
            results.add(fallback);
            // The default is a candidate too. With no other entries there is nothing to choose,
            // and when the default is drawn, its null urls leave current unchanged.
            if (results.size() == 1)
                return;
            AppInfo selected = results.get(new Random().nextInt(results.size()));
            if (selected.urls == null || selected.urls.isEmpty())
                return;
            // URLs are tried in order until one decodes. A connection that throws ends the loop
            // without trying the rest.
            for (String imgUrl : selected.urls) {
                InputStream is = new URL(imgUrl).openConnection().getInputStream();
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                is.close();
                if (bitmap != null) {
                    current.populate(selected.packageName, null, 0, bitmap, selected.label);
                    break;
                }
            }
        } catch (Exception ignored) {
        }
    }
}
