/*
 * Checks the main menu's house ad against an HTTP server on this machine that serves a JSON ad
 * list and a PNG banner. The checks cover which ad the menu picks, when the ad counts as ready,
 * which link each part of its dialog opens, and that the banner loader rejects an oversized image.
 * Tests that need the menu call start, which builds the list, starts the server and a GameHost
 * pointed at it, and reads the menu's AdHud. The @After method stop shuts the server after each
 * test. openAndTap drives the dialog and returns the data string of any activity it started.
 */
package ir.elronex.game.jadval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.sun.net.httpserver.HttpServer;

import ir.elronex.game.jadval.ad.Ad;
import ir.elronex.game.jadval.ad.Loader;
import ir.elronex.game.jadval.hud.AdHud;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The menu's house ad, read from a server on this machine. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class HouseAdTest {
    private HttpServer server;
    private GameHost host;
    private AdHud adHud;

    /** Serves the ad list (entries of target, goUrl) and a PNG banner, starts the game at the menu. */
    private void start(String... entries) throws Exception {
        // Port 0 lets the system pick a free port, which base then reads back; a backlog of 0
        // takes the system default.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        String base = "http://localhost:" + server.getAddress().getPort();
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < entries.length; i += 2) {
            json.append(i == 0 ? "" : ",").append("{\"target\":\"").append(entries[i]).append("\",\"bannerUrl\":\"")
                    .append(base).append("/banner.png\",\"goUrl\":\"").append(entries[i + 1]).append("\"}");
        }
        byte[] list = json.append("]").toString().getBytes(StandardCharsets.UTF_8);
        // The path is relative to the working directory, so the test must run from the module's
        // root.
        byte[] banner = Files.readAllBytes(Paths.get("src/main/assets/imgs/ad/ad_shadow.png"));
        server.createContext("/", exchange -> {
            // Any path other than /ads.json is answered with the banner bytes.
            byte[] body = exchange.getRequestURI().getPath().equals("/ads.json") ? list : banner;
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        host = new GameHost(base + "/ads.json");
        // The AdHud is read only once the menu is showing.
        host.until(() -> host.app.getScreen() == host.app.mainMenuScreen);
        adHud = GameHost.field(host.app.mainMenuScreen, "adHud");
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /**
     * Registers the package with Robolectric's package manager, so readiness checks that look for
     * installed apps find it.
     */
    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Shows the dialog on exit or directly, waits for it to slide in, taps one of its parts. */
    private String openAndTap(boolean onExit, int part) {
        // Counted before the dialog opens, so the assertion after it closes shows its textures
        // were released.
        int textures = Texture.getNumManagedTextures();
        // On the menu, back shows the ad dialog instead of exiting while an ad is ready.
        if (onExit) host.back();
        else adHud.showAdDialog();
        assertTrue(adHud.isAdDialogVisible());
        Group group = GameHost.field(adHud, "adGroup");
        // Waits for the slide-in actions to end, so the position check and the tap hit the group
        // at rest.
        host.until(() -> !group.hasActions());
        assertEquals(120, group.getX(), 0);
        // A negative part taps near the screen corner, on the overlay rather than a child; the
        // caller expects this to close the dialog without starting anything.
        if (part < 0) host.tap(20, 20);
        else host.tap(group.getChildren().get(part));
        host.until(() -> !adHud.isAdDialogVisible());
        assertEquals("the dialog's textures are released", textures, Texture.getNumManagedTextures());
        // Returns null when the dialog started no activity, such as on cancel or an overlay close.
        Intent started = shadowOf(host.activity).getNextStartedActivity();
        return started == null ? null : started.getDataString();
    }

    /**
     * getDeclaredField looks only at the owner's own class, so inherited fields can't be set this
     * way.
     */
    private static void set(Object owner, String name, Object value) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner, value);
    }

    @Test
    public void aBannerLargerThanTheBufferFailsToLoad() throws Exception {
        // Every path returns a 500 KiB body of zeros, which loadImage is expected to reject.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 500 * 1024);
            exchange.getResponseBody().write(new byte[500 * 1024]);
            exchange.close();
        });
        server.start();
        CountDownLatch failed = new CountDownLatch(1);
        new Loader().loadImage("http://localhost:" + server.getAddress().getPort() + "/banner.png", new Loader.ImageLoaderHandler() {
            @Override
            public void onImageLoad(Image image) {
            }

            @Override
            public void onImageLoadError() {
                failed.countDown();
            }
        });
        // await returns false if onImageLoadError is not called within ten seconds, failing the
        // test.
        assertTrue(failed.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void firstUsableAdIsOfferedOnceOnExitAndOkOpensIt() throws Exception {
        install("com.example.installed");
        // The market entry points at an installed package and the sms entry is passed over as
        // well, so the third entry, web, is the one expected; telegram after it is never reached.
        start("market", "com.example.installed", "sms", "x", "web", "http://example.org/page", "telegram", "chan");
        host.until(adHud::isAdReady);
        assertEquals("web", ((Ad) GameHost.field(adHud, "ad")).getTarget());
        // Child 2 of the dialog group is the part the test name calls OK.
        assertEquals("http://example.org/page", openAndTap(true, 2));
        assertFalse(host.activity.isFinishing());
        // With the ad already offered once, a second back exits.
        host.back();
        assertTrue(host.activity.isFinishing());
    }

    @Test
    public void readinessPerTargetAndEachTargetsIntentAndCancelOrOverlayClose() throws Exception {
        start("web", "http://example.org/page");
        host.until(adHud::isAdReady);
        Ad ad = GameHost.field(adHud, "ad");
        set(ad, "isReady", false);
        assertFalse(adHud.isAdReady());
        set(ad, "isReady", true);
        set(ad, "target", "market");
        set(ad, "goUrl", "com.example.game");
        // A market ad needs the market package installed and its goUrl package not installed:
        // false, then true, then false once the target is installed, then true again for another
        // package.
        assertFalse(adHud.isAdReady());
        install("ir.mservices.market");
        assertTrue(adHud.isAdReady());
        install("com.example.game");
        assertFalse(adHud.isAdReady());
        set(ad, "goUrl", "com.example.other");
        assertTrue(adHud.isAdReady());
        // Child 3 closes without starting anything, as does the overlay tap that follows.
        assertNull(openAndTap(true, 3));
        assertNull(openAndTap(false, -1));
        assertEquals("myket://application/#Intent;scheme=myket;package=com.example.other;refId=app;end", openAndTap(false, 2));

        set(ad, "target", "telegram");
        set(ad, "goUrl", "chan");
        // A telegram ad is ready only once the telegram package is installed.
        assertFalse(adHud.isAdReady());
        install("org.telegram.messenger");
        assertTrue(adHud.isAdReady());
        assertEquals("tg://resolve?domain=chan", openAndTap(false, 2));
    }
}
