package ir.elronex.game.jadval;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Settings' levels map: the order in which the level files are played. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class SettingsTest {

    private static int[] map(Settings settings) {
        int[] map = new int[1000];
        for (int i = 0; i < map.length; i++) map[i] = settings.getMapOfLevel(i + 1);
        return map;
    }

    @Test
    public void levelsMapKeepsSolvedBlocksInOrderShufflesTheRestAndIsKeptAndGrown() {
        GameHost host = new GameHost();
        Preferences prefs = Gdx.app.getPreferences("levelsMapTest");
        prefs.putInteger("def_insidelastLevel", 15).flush();
        int[] map = map(new Settings(host.app, prefs));
        // levels up to the first block of ten with nothing solved keep their order
        for (int i = 0; i < 20; i++) assertEquals(i + 1, map[i]);
        // each later block is a permutation of its own ten
        boolean shuffled = false;
        for (int block = 20; block < 1000; block += 10) {
            int[] part = Arrays.copyOfRange(map, block, block + 10);
            shuffled |= part[0] != block + 1 || part[9] != block + 10;
            Arrays.sort(part);
            for (int i = 0; i < 10; i++) assertEquals(block + i + 1, part[i]);
        }
        assertEquals(true, shuffled);
        // the map is kept
        assertArrayEquals(map, map(new Settings(host.app, prefs)));

        // a shorter stored map is kept and grown to MAX_LEVEL
        StringBuilder stored = new StringBuilder("1");
        for (int i = 2; i <= 500; i++) stored.append('-').append(i);
        prefs.putString("levelsMap", stored.toString()).flush();
        int[] grown = map(new Settings(host.app, prefs));
        for (int i = 0; i < 500; i++) assertEquals(i + 1, grown[i]);
        int[] tail = Arrays.copyOfRange(grown, 500, 1000);
        Arrays.sort(tail);
        for (int i = 0; i < 500; i++) assertEquals(501 + i, tail[i]);

        // solved levels within the last block of ten: every level up to 1000 is mapped, in order
        prefs.remove("levelsMap");
        prefs.putInteger("def_insidelastLevel", 995).flush();
        int[] late = map(new Settings(host.app, prefs));
        for (int i = 0; i < 1000; i++) assertEquals(i + 1, late[i]);
    }
}
