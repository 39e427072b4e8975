/*
 * Checks four game-screen rules under Robolectric, and each test builds its own GameHost and reads
 * the outcome back from the game's objects. The Prev/Next test sets the last solved level, calls
 * GameHud.setLevel and reads both buttons' disabled flags through reflection. The hit test adds
 * hand-made cells to a Board and records which of them receive taps. The ad test writes the last
 * watch time straight into the game's preferences.
 */
package ir.elronex.game.jadval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.ui.Button;

import ir.elronex.game.jadval.board.ACell;
import ir.elronex.game.jadval.board.Board;
import ir.elronex.game.jadval.board.Cell;
import ir.elronex.game.jadval.board.Direction;
import ir.elronex.game.jadval.hud.GameHud;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rules the game screen rests on: GameHud's Prev/Next, Board's hit test and arrows, the video-ad interval. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class BoardRulesTest {
    @Test
    public void prevAndNextFollowTheSolvedLevels() {
        GameHost host = new GameHost();
        GameHud hud = new GameHud(host.app, null);
        // buttons returns "P" or "-" for Prev and "N" or "-" for Next, so "-N" means Prev is
        // disabled and Next is enabled.
        assertEquals("level 1, nothing solved", "--", buttons(host, hud, 1, 0));
        assertEquals("level 1, something solved", "-N", buttons(host, hud, 1, 3));
        assertEquals("a middle solved level", "PN", buttons(host, hud, 2, 3));
        assertEquals("the level past the last solved", "P-", buttons(host, hud, 4, 3));
        assertEquals("the last level", "P-", buttons(host, hud, 1000, 1000));
    }

    @Test
    public void aTapHitsTheFirstCellHoldingItEdgesIncluded() {
        GameHost host = new GameHost();
        List<String> taps = new ArrayList<>();
        Board board = new Board(host.app, null);
        board.addActor(cell("left", 0, taps));
        board.addActor(cell("right", 240, taps));
        // A dynamic proxy of ACellHandler records the name of every handler method called on it,
        // so the list holds onACellSelect only if the answer cell was selected.
        board.addActor(new ACell((ACell.ACellHandler) Proxy.newProxyInstance(ACell.ACellHandler.class.getClassLoader(),
                new Class<?>[]{ACell.ACellHandler.class}, (p, m, a) -> {
                    taps.add(m.getName());
                    return null;
                }), 0, 245, 'ا'));

        // Both cells are 240 wide, so x 240 is the right edge of the left cell and the left edge
        // of the right cell; only "left" is expected.
        board.onTap(240, 240, false); // the shared edge: the first cell wins
        board.onTap(480, 0, false); // the far corner
        // y 242 lies above the bottom row, which ends at 240, and below the answer cell, which
        // starts at 245, so nothing is recorded.
        board.onTap(100, 242, false); // between the rows: none
        board.onTap(240, 100, true); // answer cells only: the first hit is no answer cell, and ends the search
        // y 485 lies 240 above the answer cell's y of 245, on its far edge, and the answer-only
        // search is expected to select it.
        board.onTap(0, 485, true);
        assertEquals(Arrays.asList("left", "right", "onACellSelect"), taps);
    }

    @Test
    public void everyDirectionNameHasAnArrow() {
        for (Direction.Dir dir : Direction.Dir.values()) {
            // Builds a Direction from each enum value's toString and expects a non-empty arrow
            // file name for it.
            assertFalse(dir.name(), new Direction(dir.toString(), Direction.Type.SINGLE).getFileName().isEmpty());
        }
    }

    @Test
    public void aVideoAdLoadsOnlyThirtyMinutesAfterTheLastOne() {
        GameHost host = new GameHost();
        long now = System.currentTimeMillis();
        // No watch time has been written yet, so loading is expected to be allowed.
        assertTrue(host.app.settings.canLoadVideoAd());
        // 30 * 60000 is 1,800,000 ms, or thirty minutes; a watch 5 s short of that ago still
        // blocks loading, and one 5 s past it allows it.
        GameHost.prefs().edit().putLong("last_video_ad_watch_time", now - 30 * 60000 + 5000).commit();
        assertFalse(host.app.settings.canLoadVideoAd());
        GameHost.prefs().edit().putLong("last_video_ad_watch_time", now - 30 * 60000 - 5000).commit();
        assertTrue(host.app.settings.canLoadVideoAd());
    }

    private static String buttons(GameHost host, GameHud hud, int level, int lastSolved) {
        // Set before setLevel so that the buttons reflect the new last solved level.
        host.app.settings.setLastSolvedLevel(lastSolved);
        hud.setLevel(level);
        return (((Button) GameHost.field(hud, "btnPrev")).isDisabled() ? "-" : "P")
                + (((Button) GameHost.field(hud, "btnNext")).isDisabled() ? "-" : "N");
    }

    /** A 240-wide cell on the bottom row that records its taps. */
    private static Cell cell(String name, float x, List<String> taps) {
        // The anonymous Cell reports its x through getOriginalX and keeps the default y, which
        // puts it on the bottom row; setSize below gives it its 240 by 240 extent.
        Cell cell = new Cell() {
            @Override
            public float getOriginalX() {
                return x;
            }

            @Override
            public void onTap() {
                taps.add(name);
            }
        };
        cell.setSize(240, 240);
        return cell;
    }
}
