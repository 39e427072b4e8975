package ir.elronex.game.jadval;

import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The game's start: AndroidLauncher runs App through the loading and splash screens to the menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartTest {
    @Test
    public void startsThroughLoadingAndSplashToTheMenu() {
        GameHost host = new GameHost();
        assertSame(host.app.loadingScreen, host.app.getScreen());
        host.until(() -> host.app.getScreen() == host.app.splashScreen);
        host.until(() -> host.app.getScreen() == host.app.mainMenuScreen);
    }
}
