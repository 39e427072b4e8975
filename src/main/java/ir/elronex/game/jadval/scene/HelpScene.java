/*
 * Shows a fixed help image over its own background; back always returns to the menu.
 */
package ir.elronex.game.jadval.scene;

import ir.elronex.game.jadval.manager.SceneManager;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.background.EntityBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.util.GLState;

public class HelpScene extends BaseScene {

	private static final int CAMERA_WIDTH = 480;
	private static final int CAMERA_HEIGHT = 800;

	@Override
	public void createScene() {
		createBackground();

		Sprite helpText = new Sprite(CAMERA_WIDTH / 2, CAMERA_HEIGHT / 2,
				resourceManager.help_text_region, vbom) {
			@Override
			protected void preDraw(GLState pGLState, Camera pCamera) {
				super.preDraw(pGLState, pCamera);
				// Dithering is switched on only while this sprite draws, which can smooth colour
				// banding in the help image.
				pGLState.enableDither();
			}
		};
		attachChild(helpText);
	}

	@Override
	public void onBackKeyPressed() {
		sceneManager.setScene(SceneManager.SceneType.SCENE_MENU);
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_HELP;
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

	private void createBackground() {
		Sprite backgroundSprite = new Sprite(CAMERA_WIDTH / 2,
				CAMERA_HEIGHT / 2, resourceManager.help_background_region, vbom);
		EntityBackground background = new EntityBackground(backgroundSprite);
		setBackground(background);
	}
}
