/*
 * Runs the main menu's buttons through GameHost and checks what each one opens, that screens free
 * their textures and buffers on leaving, and what mute and the video-ad toggle change. Back closes
 * the buy dialog before the exit button finishes the activity. Mute is checked to persist in
 * preferences and silence the recorded sounds. menuButton finds a button on the menu's stage by
 * its region name and is also used by LevelsHelpTest.
 */
package ir.elronex.game.jadval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;


import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.utils.BufferUtils;

import ir.elronex.game.jadval.audio.GameSound;
import ir.elronex.game.jadval.hud.DialogHud;

import java.util.List;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The main menu's buttons, run through AndroidLauncher. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class MainMenuTest {
    /**
     * Looks the button up on the menu's private stage, so it finds the current one even after the
     * menu is rebuilt.
     */
    static Button menuButton(GameHost host, String region) {
        return host.button(GameHost.field(host.app.mainMenuScreen, "stage"), region);
    }

    @Test
    public void buttonsOpenTheirScreensAndBackClosesTheBuyDialogThenExits() {
        // With a saved currentLevel of 3, the play button opens the board at level 3.
        GameHost.prefs().edit().putInt("def_insidecurrentLevel", 3).commit();
        GameHost host = GameHost.atMenu();
        App app = host.app;
        // Taken at the menu, so any texture or buffer a screen keeps after being left shows up as
        // a difference.
        int textures = Texture.getNumManagedTextures();
        long buffers = BufferUtils.getAllocatedBytesUnsafe();
        host.tap(menuButton(host, "menu_play_button"));
        assertSame(app.gameScreen, app.getScreen());
        assertEquals(3, (int) GameHost.field(GameHost.field(app.gameScreen, "board"), "currentLevel"));
        host.back();
        host.tap(menuButton(host, "menu_levels_button"));
        assertSame(app.levelsScreen, app.getScreen());
        host.back();
        host.tap(menuButton(host, "menu_help_button"));
        assertSame(app.helpScreen, app.getScreen());
        host.back();
        assertSame(app.mainMenuScreen, app.getScreen());
        // each screen left has released what its show made
        assertEquals(textures, Texture.getNumManagedTextures());
        assertEquals(buffers, BufferUtils.getAllocatedBytesUnsafe());

        // The add-score button opens the buy dialog; back then closes only the dialog and leaves
        // the activity running.
        host.tap(menuButton(host, "menu_add_score_button"));
        DialogHud dialog = GameHost.field(app.mainMenuScreen, "dialogHud");
        assertTrue(dialog.isBuyDialogVisible());
        host.back();
        host.until(() -> !dialog.isBuyDialogVisible());
        assertFalse(host.activity.isFinishing());
        // The exit button finishes the activity.
        host.tap(menuButton(host, "menu_exit_button"));
        assertTrue(host.activity.isFinishing());
    }

    @Test
    public void muteIsKeptAndSilencesEverySound() throws Exception {
        GameHost host = GameHost.atMenu();
        GameSound sound = host.app.sound;
        List<String> played = GameTest.recordSounds(host, "popSound", "clickSound", "revealSound", "errorSound", "dingSound");
        // Tapping the unmuted button mutes and stores true under prefsIsMute.
        host.tap(menuButton(host, "menu_unmuted_button"));
        assertTrue(GameHost.prefs().getBoolean("prefsIsMute", false));
        int before = played.size();
        sound.playPopSound();
        sound.playClickSound();
        sound.playRevealSound();
        sound.playErrorSound();
        sound.playDingSound();
        sound.playRandomClapping();
        assertEquals(before, played.size());
        // While muted the sound object holds no music.
        assertNull(GameHost.field(sound, "music"));

        // Leaving for levels and coming back checks that the mute state survives the menu being
        // shown again: the button stays checked.
        host.tap(menuButton(host, "menu_levels_button"));
        host.back();
        Button mute = menuButton(host, "menu_unmuted_button");
        assertTrue(mute.isChecked());
        host.tap(mute);
        assertFalse(GameHost.prefs().getBoolean("prefsIsMute", true));
        sound.playPopSound();
        assertEquals(before + 1, played.size());
    }

    @Test
    public void videoAdToggleStopsRewardedAdsFromLoading() throws Exception {
        // Saved answers, so the first cell is not solved by a lucky shuffle and takes the tap.
        GameTest.saveAnswers("1", "دوبا");
        GameHost host = GameHost.atMenu();
        // Each pass taps the toggle: the first disables video ads and the second enables them
        // again.
        for (boolean disabled : new boolean[]{true, false}) {
            host.tap(menuButton(host, "menu_video_ad_enabled_button"));
            assertEquals(disabled, host.app.settings.isVideoAdDisabled());
            GameTest.tap(GameTest.play(host), GameTest.cells(host).get(0));
            // Tapping the first cell loads a rewarded ad only while video ads are enabled.
            assertEquals(!disabled, GameHost.field(host.app.gameScreen, "videoAdLoaded"));
            host.back();
        }
    }
}
