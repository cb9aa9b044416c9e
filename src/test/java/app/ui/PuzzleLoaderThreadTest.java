package app.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.meldatia.game.mappuzzleafrica.MainActivity;
import com.meldatia.game.mappuzzleafrica.R;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashSet;
import java.util.Set;
import java.util.TimeZone;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PuzzleLoaderThreadTest {
    private HttpServer server;
    /**
     * The default is read when the test is constructed, so stop can restore it after a test
     * changes it.
     */
    private final TimeZone zone = TimeZone.getDefault();

    // The promo list, as the loader finds it in ads.txt, with its images on a server on this machine.
    @Before
    public void promoList() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(528, 309, BufferedImage.TYPE_INT_RGB), "png", png);
        // Port 0 lets the system pick a free loopback port; the URL below reads back the real
        // port.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        // The leading space separates the URL from the flag; the any line checks that a tab also
        // works.
        String img = " http://127.0.0.1:" + server.getAddress().getPort() + "/promo.png\n";
        File list = new File(RuntimeEnvironment.getApplication().getFilesDir(), "ads.txt");
        try (FileWriter out = new FileWriter(list)) {
            // Only the global and any lines may be picked under Paris, with india added under
            // Kolkata. The retired, unflagged, own-game, installed, org. and no-URL lines must all
            // be skipped.
            out.write("com.example.global G" + img + "com.example.any\tA" + img + "com.example.india I" + img
                    + "com.example.retired RG" + img + "com.example.unflagged X" + img
                    + "com.meldatia.game.mappuzzleafrica G" + img + "com.example.installed G" + img
                    + "org.example.other G" + img + "com.example.nourl G\n\n");
        }
        // Registering this package makes its line one that must be skipped.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.installed";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
    }

    @After
    public void stop() {
        server.stop(0);
        TimeZone.setDefault(zone);
    }

    private static Set<String> promoted(MainActivity a) {
        Set<String> packageNames = new HashSet<>();
        // The pick varies from run to run. Sixty runs let every allowed outcome, including none,
        // reach the set, which is compared exactly.
        for (int i = 0; i < 60; i++) {
            new PuzzleLoaderThread(a.puzzleImage, a).run();
            packageNames.add(a.puzzleImage.packageName);
            // No package must mean no bitmap, and a package must come with a bitmap.
            assertEquals(a.puzzleImage.packageName.isEmpty(), a.puzzleImage.bitmap == null);
        }
        return packageNames;
    }

    @Test
    public void promoRules() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Paris"));
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits up to 20 s for the loaders started during setup, so they cannot change puzzleImage
        // while promoted runs.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof PuzzleLoaderThread) t.join(20000);
        }
        assertEquals(Set.of("", "com.example.global", "com.example.any"), promoted(a));
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        assertEquals(Set.of("", "com.example.global", "com.example.any", "com.example.india"), promoted(a));
    }

    @Test
    public void promoImageInExitPopup() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A run can pick nothing, so this retries up to 100 times until a bitmap is loaded.
        for (int i = 0; i < 100 && a.puzzleImage.bitmap == null; i++) new PuzzleLoaderThread(a.puzzleImage, a).run();
        a.onBackPressed();
        ImageView promo = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.exit_img1);
        assertSame(a.puzzleImage.bitmap, ((BitmapDrawable) promo.getDrawable()).getBitmap());
        promo.performClick();
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=" + a.puzzleImage.packageName, store.getDataString());
    }
}
