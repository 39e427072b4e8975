package ir.elronex.game.jadval;

import static ir.elronex.game.jadval.GameTest.cells;
import static ir.elronex.game.jadval.GameTest.faces;
import static ir.elronex.game.jadval.GameTest.hudButton;
import static ir.elronex.game.jadval.GameTest.play;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.ui.Button;

import ir.elronex.game.jadval.board.ACell;
import ir.elronex.game.jadval.hud.DialogHud;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 4 (reveal a letter for points) and job 5 (a rewarded video for points). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class RevealVideoTest {
    @Test
    public void aLongPressRevealsForThirtyPointsElseOpensTheBuyDialog() throws Exception {
        // Level 6 is "مرگدگل": its first گ sits solved before the unsolved cell that holds the other.
        GameHost.prefs().edit().putInt("scores", 30).putInt("def_insidecurrentLevel", 6).commit();
        GameTest.saveAnswers("6", "رمگگدل");
        GameHost host = play(GameHost.atMenu());
        List<String> played = GameTest.recordSounds(host, "errorSound");
        List<ACell> cells = cells(host);

        longPress(host, cells.get(4));
        assertEquals("رمگدگل", faces(cells));
        assertEquals(0, host.app.settings.getScore());
        assertEquals("رمگدگل", GameTest.readAnswers(host, "6"));

        longPress(host, cells.get(1));
        assertEquals("رمگدگل", faces(cells));
        assertEquals(0, host.app.settings.getScore());
        assertEquals(Arrays.asList("errorSound"), played);
        assertTrue(((DialogHud) GameHost.field(host.app.gameScreen, "dialogHud")).isBuyDialogVisible());
    }

    @Test
    public void selectingACellLoadsARewardedVideoThatPaysThirty() throws Exception {
        GameTest.saveAnswers("1", "دوبا");
        GameHost host = play(GameHost.atMenu());
        List<String> played = GameTest.recordSounds(host, "revealSound");
        GameTest.tap(host, cells(host).get(0));
        assertFalse(hudButton(host, "btnWatchVideoAd").isDisabled());
        assertEquals(1, played.size());

        // Back in the game from the menu, selecting a cell shows the reveal button again.
        host.back();
        play(host);
        ACell cell = cells(host).get(0);
        GameTest.tap(host, cell);
        Button reveal = hudButton(host, "btnWatchVideoAd");
        assertFalse(reveal.isDisabled());
        assertEquals(2, played.size());

        long before = System.currentTimeMillis();
        host.tap(reveal);
        assertEquals(230, host.app.settings.getScore());
        assertTrue(GameHost.prefs().getLong("last_video_ad_watch_time", 0) >= before);
        assertTrue(reveal.isDisabled());

        // The shown ad is spent: showing it again is an error and pays nothing.
        host.app.gameScreen.onWatchVideoAdClick();
        assertEquals(230, host.app.settings.getScore());

        // Within 30 minutes of the last one, selecting a cell loads no ad.
        GameTest.tap(host, cell);
        GameTest.tap(host, cell);
        assertTrue(reveal.isDisabled());

        // Nor when the menu's toggle disables video ads.
        GameHost.prefs().edit().putLong("last_video_ad_watch_time", 0).commit();
        host.back();
        host.tap(host.button(GameHost.field(host.app.mainMenuScreen, "stage"), "menu_video_ad_enabled_button"));
        play(host);
        GameTest.tap(host, cells(host).get(0));
        assertTrue(hudButton(host, "btnWatchVideoAd").isDisabled());
        assertEquals(2, played.size());
    }

    private static void longPress(GameHost host, ACell cell) {
        Vector3 point = GameTest.screenPoint(host, cell);
        host.longPress(point.x, point.y);
    }
}
