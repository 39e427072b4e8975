/*
 * Plays levels through the real game. Each test starts a GameHost, taps the menu's Play button and
 * drives the board with taps placed by projecting a cell's centre through the game camera. Saved
 * answers live in files named userAnswers/<map>.txt under the app's files directory. They are
 * written before the host starts, so the game reads them when the level loads, and read back
 * afterwards to check what the game saved. Cells are compared as two strings in the board's child
 * order: faces, the letters shown, and rights, the letters that solve the level.
 */
package ir.elronex.game.jadval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;

import ir.elronex.game.jadval.audio.GameSound;
import ir.elronex.game.jadval.board.ACell;
import ir.elronex.game.jadval.board.Board;
import ir.elronex.game.jadval.board.Cell;
import ir.elronex.game.jadval.board.QCell;
import ir.elronex.game.jadval.camera.FocusCamera;
import ir.elronex.game.jadval.hud.DialogHud;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Job 3 (play a level) and job 10 (the earlier version's saved answers), from the menu's Play button. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class GameTest {
    /** Level 1's answer letters, in the board's cell order. */
    static final String LEVEL_1 = "ابود";

    @Test
    public void playsALevelFromItsSavedAnswersToTheEnd() throws Exception {
        // Robolectric's MediaPlayer shadow needs media info for each data source, and a provider
        // that returns empty info for any source lets the game's music load.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        saveAnswers("1", "دوبا");
        // Play opens level 1 here, so the answers saved under map "1" are the ones shown.
        GameHost host = play(GameHost.atMenu());
        List<ACell> cells = cells(host);
        assertEquals(LEVEL_1 + " دوبا", rights(cells) + " " + faces(cells));

        // A swap that rights neither cell, then three that right one or both.
        int[][] swaps = {{0, 1}, {0, 3}, {1, 2}, {2, 3}};
        // Traced against the saved faces: swap 0,1 rights neither cell, 0,3 rights cell 0, 1,2
        // rights cell 1, and 2,3 rights cells 2 and 3. The expected score is 195 after the swap
        // that rights nothing and rises by one after each of the others, whether that swap rights
        // one cell or two.
        int[] scores = {195, 196, 197, 198};
        for (int i = 0; i < swaps.length; i++) {
            // Two taps on answer cells make one swap.
            tap(host, cells.get(swaps[i][0]));
            tap(host, cells.get(swaps[i][1]));
            assertEquals(scores[i], host.app.settings.getScore());
        }
        assertEquals(LEVEL_1, faces(cells));
        // Solving the level writes the finished faces to its answers file.
        assertEquals(LEVEL_1, readAnswers(host, "1"));
        // music is GameSound's private field that holds the clapping.
        Music clapping = GameHost.field(host.app.sound, "music");
        assertTrue(clapping.isPlaying());
        assertEquals(1, host.app.settings.getLastSolvedLevel());
        // the next clapping releases this one
        host.app.sound.playRandomClapping();
        assertNull(GameHost.field(clapping, "player"));

        // After level 1 is solved, Next opens level 2. At level 2 nothing past level 1 is solved,
        // so a second Next leaves the level at 2.
        host.tap(hudButton(host, "btnNext"));
        assertEquals(2, host.app.settings.getCurrentLevel());
        assertEquals("رسوبلد", rights(cells(host)));
        host.tap(hudButton(host, "btnNext"));
        assertEquals(2, host.app.settings.getCurrentLevel());
    }

    @Test
    public void newLevelsStartShuffledAndSolvedOnesComplete() {
        GameHost host = GameHost.atMenu();
        // Scans upward from level 11 for the first level stored in map 20, which has a file here.
        // Setting the last solved level one below it makes it a new level.
        int level = 11;
        while (host.app.settings.getMapOfLevel(level) != 20) level++;
        host.app.settings.setCurrentLevel(level);
        host.app.settings.setLastSolvedLevel(level - 1);
        play(host);
        List<ACell> cells = cells(host);
        // A new level's faces must differ from the solution and from its reverse, yet hold the
        // same letters.
        assertNotEquals(rights(cells), faces(cells));
        assertNotEquals(new StringBuilder(rights(cells)).reverse().toString(), faces(cells));
        assertEquals(sorted(rights(cells)), sorted(faces(cells)));
        // The shuffle is saved at once under the level's map.
        assertEquals(faces(cells), readAnswers(host, "20"));

        // Prev goes back to the solved level before it, which must show complete.
        host.tap(hudButton(host, "btnPrev"));
        cells = cells(host);
        assertEquals(rights(cells), faces(cells));
    }

    @Test
    public void aQuestionCellFocusesTheCamera() {
        GameHost host = play(GameHost.atMenu());
        FocusCamera camera = host.app.camera;
        Vector3 start = camera.position.cpy();
        float zoom = camera.zoom;
        Cell question = null;
        for (Actor actor : board(host).getChildren()) if (actor instanceof QCell) question = (Cell) actor;
        tap(host, question);
        assertTrue(camera.isFocusing());
        // 120 is half of a cell's 240 size, so the camera's target is the centre of the cell.
        assertEquals(question.getOriginalX() + 120, (float) GameHost.field(camera, "targetX"), 0);
        assertEquals(question.getOriginalY() + 120, (float) GameHost.field(camera, "targetY"), 0);
        // The focus zooms to half the starting zoom and then returns, ending with the camera's
        // position and zoom where they started.
        host.until(() -> camera.zoom == zoom / 2);
        host.until(() -> !camera.isFocusing());
        assertEquals(start, camera.position);
        assertEquals(zoom, camera.zoom, 0);
    }

    @Test
    public void panIsClampedAndPinchZoomClampedAndKept() {
        // The saved zoom is read when the game starts, so it must be written before the host is
        // built.
        GameHost.prefs().edit().putFloat("prefsGameZoom", 0.25f).commit();
        GameHost host = play(GameHost.atMenu());
        FocusCamera camera = host.app.camera;
        assertEquals(0.25f, camera.zoom, 0);
        // Four long drags try to push the view past the board's top-left corner, and the camera
        // must stop at the clamp.
        for (int i = 0; i < 4; i++) host.drag(300, 600, 1000, 1800);
        // The board's left edge and top edge stay 20 dp and the header's 75 dp inside the view.
        assertEquals(1080 * 0.25f / 2 - 20 * 3 * 0.25f, camera.position.x, 0.01);
        assertEquals(730 - 1920 * 0.25f / 2 + 75 * 3 * 0.25f, camera.position.y, 0.01);

        // Spreading two fingers from 100 to 1900 pixels apart asks for more zoom than is allowed.
        // The zoom stops at the minimum and is stored as the game's zoom.
        host.pinch(540, 960, 100, 1900);
        assertEquals(host.app.settings.getGameMinZoom(), camera.zoom, 0);
        assertEquals(camera.zoom, host.app.settings.getGameZoom(), 0);
    }

    @Test
    public void belowOnePointATapOpensTheBuyDialogAndBackClosesItThenLeaves() throws Exception {
        // With zero points, the second tap of a swap opens the buy dialog instead of swapping, and
        // the faces stay as saved.
        GameHost.prefs().edit().putInt("scores", 0).commit();
        saveAnswers("1", "دوبا");
        GameHost host = play(GameHost.atMenu());
        DialogHud dialog = GameHost.field(host.app.gameScreen, "dialogHud");
        tap(host, cells(host).get(0));
        tap(host, cells(host).get(1));
        assertTrue(dialog.isBuyDialogVisible());
        assertEquals("دوبا", faces(cells(host)));
        // The first back closes the dialog and stays on the game screen; the second one leaves to
        // the main menu.
        host.back();
        host.until(() -> !dialog.isBuyDialogVisible());
        assertEquals(host.app.gameScreen, host.app.getScreen());
        host.back();
        assertEquals(host.app.mainMenuScreen, host.app.getScreen());
    }

    @Test
    public void answersThatDoNotFitStartAfreshAndALevelThatFailsToLoadKeepsItsOwn() throws Exception {
        // Two letters do not fit level 1's four cells, so the game starts the level afresh with a
        // shuffle and rewrites the file.
        saveAnswers("1", "دو");
        GameHost host = play(GameHost.atMenu());
        List<ACell> cells = cells(host);
        assertEquals(sorted(rights(cells)), sorted(faces(cells)));
        assertEquals(faces(cells), readAnswers(host, "1"));

        // only levels 1 to 20 have files here
        String map = String.valueOf(host.app.settings.getMapOfLevel(21));
        saveAnswers(map, "ابود");
        board(host).load(21);
        assertEquals("ابود", readAnswers(host, map));
        assertTrue(host.app.settings.getLastSolvedLevel() < 21);
    }

    @Test
    public void takesTheEarlierVersionsAnswersAndDropsThem() {
        // Level 1's answers are stored as XML in the preference def_insideuserData1, one a element
        // per letter. The game must read them into the board, write them to the answers file and
        // remove the preference.
        GameHost.prefs().edit().putString("def_insideuserData1",
                "<?xml version=\"1.0\"?>\n<p>/n<a>د</a>\n<a>و</a>\n  <a>ب</a>\n<a>ا</a>\n</p>").commit();
        GameHost host = play(GameHost.atMenu());
        assertEquals("دوبا", faces(cells(host)));
        assertEquals("دوبا", readAnswers(host, "1"));
        assertFalse(GameHost.prefs().contains("def_insideuserData1"));
    }

    /** Taps the menu's Play button and waits for the game. */
    static GameHost play(GameHost host) {
        Stage menu = GameHost.field(host.app.mainMenuScreen, "stage");
        // Waits across frames, since the switch to the game screen may not happen on the frame of
        // the tap.
        host.tap(host.button(menu, "menu_play_button"));
        host.until(() -> host.app.getScreen() == host.app.gameScreen);
        return host;
    }

    static Board board(GameHost host) {
        // The board is the game screen's private field named "board".
        return GameHost.field(host.app.gameScreen, "board");
    }

    static List<ACell> cells(GameHost host) {
        List<ACell> cells = new ArrayList<>();
        // Only answer cells are kept, in the board's child order, which is the order LEVEL_1 and
        // the saved files follow.
        for (Actor actor : board(host).getChildren()) if (actor instanceof ACell) cells.add((ACell) actor);
        return cells;
    }

    /** The centre of a cell, from the board's world to the screen, as a finger would touch it. */
    static Vector3 screenPoint(GameHost host, Cell cell) {
        Vector3 point = host.app.camera.project(new Vector3(cell.getOriginalX() + 120, cell.getOriginalY() + 120, 0));
        // project gives y from the bottom of the screen, while touch events count from the top, so
        // y is flipped against the screen height.
        point.y = host.activity.getGraphics().getHeight() - point.y;
        return point;
    }

    static void tap(GameHost host, Cell cell) {
        Vector3 point = screenPoint(host, cell);
        host.tap(point.x, point.y);
    }

    static Button hudButton(GameHost host, String name) {
        // The HUD buttons are private fields of the game screen's gameHud.
        return GameHost.field(GameHost.field(host.app.gameScreen, "gameHud"), name);
    }

    static String faces(List<ACell> cells) {
        StringBuilder text = new StringBuilder();
        for (ACell cell : cells) text.append(cell.getFaceChar());
        return text.toString();
    }

    static String rights(List<ACell> cells) {
        StringBuilder text = new StringBuilder();
        for (ACell cell : cells) text.append(cell.getRightChar());
        return text.toString();
    }

    private static String sorted(String text) {
        // Sorting the characters lets two strings be compared by their letters alone, whatever
        // their order.
        char[] chars = text.toCharArray();
        Arrays.sort(chars);
        return new String(chars);
    }

    static void saveAnswers(String map, String answers) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "userAnswers/" + map + ".txt");
        // The directory may not exist yet in a fresh app, so it is created first.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), answers.getBytes(StandardCharsets.UTF_8));
    }

    static String readAnswers(GameHost host, String map) {
        try {
            // Any read failure, a missing file included, fails the test with an AssertionError.
            return new String(Files.readAllBytes(new File(host.activity.getFilesDir(), "userAnswers/" + map + ".txt").toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Puts recording sounds in place of GameSound's named ones; returns the names played, in order. */
    static List<String> recordSounds(GameHost host, String... names) throws Exception {
        List<String> played = new ArrayList<>();
        for (String name : names) {
            // Each name must be a field declared in GameSound. Its Sound is replaced by a proxy
            // that records the name on every play call and returns 0 for long results, such as
            // play's id, and null for all other calls.
            Field field = GameSound.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(host.app.sound, Proxy.newProxyInstance(Sound.class.getClassLoader(), new Class<?>[]{Sound.class}, (p, m, a) -> {
                if (m.getName().equals("play")) played.add(name);
                return m.getReturnType() == long.class ? 0L : null;
            }));
        }
        return played;
    }
}
