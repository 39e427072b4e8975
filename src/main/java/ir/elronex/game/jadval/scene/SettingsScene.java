/*
 * Shows one toggle button that turns game sound on and off, keeping its tile in step with the
 * sound flag in Config. The back key returns to the menu.
 */
package ir.elronex.game.jadval.scene;

import ir.elronex.game.jadval.manager.SceneManager.SceneType;
import ir.elronex.game.jadval.util.Audio;
import ir.elronex.game.jadval.util.Config;

import org.andengine.entity.scene.background.EntityBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;

public class SettingsScene extends BaseScene {
	
	private final static int CAMERA_WIDTH = 480;
	private final static int CAMERA_HEIGHT = 800;
	
	/**
	 * Tile 0 is shown while sound is on, and tile 1 while it is off.
	 */
	private final static int goToMuteIndex = 0;
	private final static int goToUnmuteIndex = 1;

	@Override
	public void createScene() {
		createBackground();
		
		// Acts only on release, yet returns true for every touch, so presses and moves are
		// consumed too. The click plays before sound goes off so it is still heard, and no click
		// plays when sound is turned back on.
		final TiledSprite btnMute = new TiledSprite(CAMERA_WIDTH / 2, CAMERA_HEIGHT / 2, resourceManager.settings_mute_region, vbom) {
			public boolean onAreaTouched(TouchEvent event, float x, float y) {
				if (event.isActionUp()) {
					if (Config.isSoundOn()) {
						Audio.playClickSound();
						Config.setSoundOn(false);
						setCurrentTileIndex(goToUnmuteIndex);
					} else {
						Config.setSoundOn(true);
						setCurrentTileIndex(goToMuteIndex);
					}
				}
				return true;
			}
		};
		
		// The starting tile follows the saved setting, so the button matches the state it would
		// toggle.
		if (Config.isSoundOn()) {
        	btnMute.setCurrentTileIndex(goToMuteIndex);
        } else {
        	btnMute.setCurrentTileIndex(goToUnmuteIndex);
        }

		registerTouchArea(btnMute);
		attachChild(btnMute);
	}

	@Override
	public void onBackKeyPressed() {
		sceneManager.setScene(SceneType.SCENE_MENU);
	}

	@Override
	public SceneType getSceneType() {
		return SceneType.SCENE_SETTINGS;
	}

	@Override
	public void disposeScene() {
	}
	
	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}

	private void createBackground() {
		Sprite backgroundSprite = new Sprite(CAMERA_WIDTH / 2, CAMERA_HEIGHT / 2, resourceManager.settings_background_region, vbom);
		EntityBackground background = new EntityBackground(backgroundSprite);
		setBackground(background);
	}
}
