package ir.elronex.game.jadval.util;

import android.content.Context;
import android.media.SoundPool;

import java.io.IOException;

/**
 * The click and claps sounds, silent while Config says the sound is off. Config.prepare must
 * have run before a sound plays.
 */
public class Audio {
    private static SoundPool soundPool;
    private static int clickSound;
    private static int clapsSound;

    /**
     * Loads the sounds once; later calls keep them.
     */
    public static void prepare(Context context) {
        if (soundPool != null) {
            return;
        }
        soundPool = new SoundPool.Builder().setMaxStreams(2).build();
        clickSound = load(context, "audio/click.wav");
        clapsSound = load(context, "audio/clapping_1.mp3");
    }

    // A sound that can't be opened gets id 0 and stays silent.
    private static int load(Context context, String path) {
        try {
            return soundPool.load(context.getAssets().openFd(path), 1);
        } catch (IOException e) {
            return 0;
        }
    }

    public static void playClickSound() {
        play(clickSound);
    }

    public static void playClapsSound() {
        play(clapsSound);
    }

    private static void play(int soundId) {
        if (Config.isSoundOn() && soundId != 0) {
            soundPool.play(soundId, 1f, 1f, 1, 0, 1f);
        }
    }
}
