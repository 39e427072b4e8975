/*
 * Drives the levels and help screens from the main menu through GameHost. The levels test checks
 * the grid's cell kinds and layout, the camera's clamping at both ends, and that the scroll
 * position is saved and restored. The help test checks its image, vertical-only clamped dragging,
 * and that the help button stops wobbling. Both tests reach their screens by tapping buttons found
 * with MainMenuTest.menuButton and read private fields through GameHost.field.
 */
package ir.elronex.game.jadval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Instrumentation;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;

import ir.elronex.game.jadval.levels.LevelCellLocked;
import ir.elronex.game.jadval.levels.LevelCellSolved;
import ir.elronex.game.jadval.levels.LevelCellUnlocked;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The levels and help screens, reached from the main menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class LevelsHelpTest {
    @Test
    public void levelsOpenUpToTheNextOneScrollClampedAndKeepTheirPlace() {
        // With a lastLevel of 9, cells 0 to 8 (levels 1 to 9) are solved, cell 9 is the one
        // unlocked level and the rest are locked.
        GameHost.prefs().edit().putInt("def_insidelastLevel", 9).commit();
        GameHost host = GameHost.atMenu();
        App app = host.app;
        host.tap(MainMenuTest.menuButton(host, "menu_levels_button"));
        Array<Actor> cells = ((Stage) GameHost.field(app.levelsScreen, "stage")).getActors();
        // One actor per level, so all 1000 cells sit on the stage.
        assertEquals(1000, cells.size);
        assertTrue(cells.get(0) instanceof LevelCellSolved && cells.get(8) instanceof LevelCellSolved);
        assertTrue(cells.get(9) instanceof LevelCellUnlocked);
        assertTrue(cells.get(10) instanceof LevelCellLocked && cells.get(999) instanceof LevelCellLocked);
        // Cells 0 and 6 share a row and cell 7 starts the next one at cell 0's x, 124 lower, so
        // rows hold seven cells.
        assertEquals(cells.get(0).getY(), cells.get(6).getY(), 0);
        assertEquals(cells.get(0).getX(), cells.get(7).getX(), 0);
        assertEquals(cells.get(0).getY() - 124, cells.get(7).getY(), 0);

        OrthographicCamera camera = GameHost.field(app.levelsScreen, "camera");
        float top = camera.position.y;
        // Dragging down at the top leaves the camera where it was.
        host.drag(540, 500, 540, 1500);
        assertEquals(top, camera.position.y, 0);
        host.drag(540, 1500, 540, 500);
        assertTrue(camera.position.y < top - 500);
        // A drag far past the end stops the camera at the screen's minY.
        host.drag(540, 1800, 540, -40000);
        float bottom = GameHost.field(app.levelsScreen, "minY");
        assertEquals(bottom, camera.position.y, 0);
        // Leaving with back stores the camera position, and reopening the screen moves the camera
        // back to it.
        host.back();
        assertEquals(bottom, app.settings.getLevelsCameraPosition(), 0);
        host.tap(MainMenuTest.menuButton(host, "menu_levels_button"));
        assertEquals(bottom, camera.position.y, 0);
        host.drag(540, 100, 540, 40000);
        assertEquals(top, camera.position.y, 0);
        // Pausing the activity stores the position too; until waits because the stored value may
        // not be updated at once.
        new Instrumentation().callActivityOnPause(host.activity);
        host.until(() -> app.settings.getLevelsCameraPosition() == top);
        new Instrumentation().callActivityOnResume(host.activity);

        // Tapping a locked cell stays on the levels screen, while tapping solved cell 4 opens the
        // game at level 5.
        host.tap(cells.get(10));
        assertSame(app.levelsScreen, app.getScreen());
        host.tap(cells.get(4));
        assertSame(app.gameScreen, app.getScreen());
        assertEquals(5, app.settings.getCurrentLevel());
    }

    @Test
    @Config(qualifiers = "w360dp-h480dp-xxhdpi")
    public void helpShowsItsImageDragsClampedAndStopsTheHelpButtonsWobble() {
        GameHost host = GameHost.atMenu();
        App app = host.app;
        Button help = MainMenuTest.menuButton(host, "menu_help_button");
        // Before the first visit the help button runs actions, which the test treats as its
        // wobble.
        assertTrue(help.getActions().size > 0);
        host.tap(help);
        assertSame(app.helpScreen, app.getScreen());
        assertTrue(app.settings.isHelpVisited());
        Stage stage = GameHost.field(app.helpScreen, "stage");
        assertEquals(800, ((Image) stage.getActors().first()).getWidth(), 0);

        OrthographicCamera camera = GameHost.field(app.helpScreen, "camera");
        float x = camera.position.x, top = camera.position.y;
        // The drag is diagonal, but the check at the end shows the camera moves only vertically.
        host.drag(300, 500, 900, 1400);
        assertEquals(top, camera.position.y, 0);
        host.drag(300, 1400, 900, -20000);
        assertEquals((float) GameHost.field(app.helpScreen, "camMinY"), camera.position.y, 0);
        assertTrue(camera.position.y < top);
        assertEquals(x, camera.position.x, 0);
        host.back();
        // After help has been visited, the rebuilt menu's help button carries no actions.
        assertEquals(0, MainMenuTest.menuButton(host, "menu_help_button").getActions().size);
    }
}
