/*
 * Splash scene for the scene manager: createScene attaches the splash region as a single sprite,
 * and the other callbacks do nothing.
 */
package ir.elronex.game.jadval.scene;

import ir.elronex.game.jadval.manager.SceneManager;

import org.andengine.entity.sprite.Sprite;

/**
 * Shows the splash image while the game starts; back does nothing here.
 */
public class SplashScene extends BaseScene {

	private static final int CAMERA_WIDTH = 480;
	private static final int CAMERA_HEIGHT = 800;

	@Override
	public void createScene() {
		// Placed at (240, 400), half of the 480 by 800 camera size.
		attachChild(new Sprite(CAMERA_WIDTH / 2, CAMERA_HEIGHT / 2,
				resourceManager.splash_region, vbom));
	}

	@Override
	public void onBackKeyPressed() {
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_SPLASH;
	}

	@Override
	public void disposeScene() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onPause() {
	}
}
