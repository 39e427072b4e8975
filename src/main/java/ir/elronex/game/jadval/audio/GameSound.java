/*
 * Loads five short sound effects once at construction and plays them on demand. Each play method
 * first checks the app's mute setting and returns silently when it is on. Clapping is streamed as
 * Music instead, and at most one clip is held at a time. dispose releases every loaded Sound and
 * any live clapping clip.
 */
package ir.elronex.game.jadval.audio;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

import ir.elronex.game.jadval.App;

import java.util.Random;

public class GameSound {
	private final App app;
	/**
	 * Holds the latest clapping clip; it stays null until the first unmuted playRandomClapping
	 * call.
	 */
	Music music = null;
	private Sound popSound;
	private Sound clickSound;
	private Sound revealSound;
	private Sound errorSound;
	private Sound dingSound;
	
	public GameSound(App app) {
		this.app = app;
		popSound = Gdx.audio.newSound(Gdx.files.internal("audio/pop2.wav"));
		clickSound = Gdx.audio.newSound(Gdx.files.internal("audio/click.wav"));
		revealSound = Gdx.audio.newSound(Gdx.files.internal("audio/reveal.mp3"));
		errorSound = Gdx.audio.newSound(Gdx.files.internal("audio/error.mp3"));
		dingSound = Gdx.audio.newSound(Gdx.files.internal("audio/ding.mp3"));
	}
	
	public void playPopSound() {
		if(app.settings.isMute())
			return;
		
		popSound.play();
	}
	
	public void playClickSound() {
		if(app.settings.isMute())
			return;
		
		clickSound.play();
	}
	
	public void playRevealSound() {
		if(app.settings.isMute())
			return;
		
		revealSound.play();
	}
	
	public void playErrorSound() {
		if(app.settings.isMute())
			return;
		
		errorSound.play();
	}
	
	public void playDingSound() {
		if(app.settings.isMute())
			return;
		
		dingSound.play();
	}
	
	/**
	 * Picks one of clapping_1 to clapping_3 and keeps the Music in the field so the next clapping
	 * or dispose can release it.
	 */
	public void playRandomClapping() {
		if(app.settings.isMute())
			return;
		
    	int random = randInt(1, 3);
    	// Releases the previous clip before the field is overwritten, so its resources are freed
    	// rather than dropped with the old reference.
    	if(music != null)
    		music.dispose();
    	music = Gdx.audio.newMusic(Gdx.files.internal("audio/clapping_"+random+".mp3"));
    	music.play();
	}
	
	public void dispose() {
		if(music != null)
			music.dispose();
		popSound.dispose();
		clickSound.dispose();
		revealSound.dispose();
		errorSound.dispose();
		dingSound.dispose();
	}

	private int randInt(int min, int max) {
	    Random rand = new Random();
	    // nextInt(3) yields 0 to 2, and adding min 1 shifts that to 1 to 3, inclusive at both
	    // ends.
	    return rand.nextInt((max - min) + 1) + min;
	}
}
