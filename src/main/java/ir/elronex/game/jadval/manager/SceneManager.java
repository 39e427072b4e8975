package ir.elronex.game.jadval.manager;

import ir.elronex.game.jadval.GameActivity;
import ir.elronex.game.jadval.scene.BaseScene;
import ir.elronex.game.jadval.scene.GameScene;
import ir.elronex.game.jadval.scene.HelpScene;
import ir.elronex.game.jadval.scene.LevelsScene;
import ir.elronex.game.jadval.scene.MainMenuScene;
import ir.elronex.game.jadval.scene.SettingsScene;
import ir.elronex.game.jadval.scene.SplashScene;

import org.andengine.engine.Engine;

public class SceneManager {
	// ------------------------------------------------------------------------
	// # Instance, Engine
	private static final SceneManager INSTANCE = new SceneManager();
	/**
	 * Set by prepare, which must run before the first setScene call, because the engine is used
	 * without a null check.
	 */
	private static Engine engine;
	// ------------------------------------------------------------------------
	// # Scene Types
	public enum SceneType {
		SCENE_SPLASH, SCENE_MENU, SCENE_GAME, SCENE_HELP, SCENE_SETTINGS,
		SCENE_LEVELS,
	}
	// ------------------------------------------------------------------------
	// # Fields
	private static SceneType currentSceneType = null;
	/**
	 * Stays null through the first scene change, so the first scene shown unloads nothing.
	 */
	private static SceneType prevSceneType = null;
	private static BaseScene currentScene;

	// ------------------------------------------------------------------------
	// # Retrieve Infos
	public SceneType getCurrentSceneType() {
		return currentSceneType;
	}
	public SceneType getPrevSceneType() {
		return prevSceneType;
	}

	public BaseScene getCurrentScene() {
		return currentScene;
	}

	// ------------------------------------------------------------------------
	// # Initialize
	public static void prepare(GameActivity activity) {
		SceneManager.engine = activity.getEngine();
	}

	/**
	 * Get the unique instance of the Scene Manager
	 */
	public static SceneManager getInstance() {
		return INSTANCE;
	}

	// ------------------------------------------------------------------------
	// # Set Scene

	/**
	 * Show the given scene on the engine and unload the resources of the previous scene type
	 */
	private void setScene(BaseScene scene) {
		// The new scene is shown before the previous type's resources are unloaded, so the engine
		// is no longer displaying the outgoing scene when they go.
		engine.setScene(scene);
		currentScene = scene;

		// Unloading is keyed on the scene type, not on the scene object, so each type's resources
		// are released as one group. Nothing is unloaded when the type stays the same, as that
		// would release the resources just loaded for the new scene.
		if (prevSceneType != null && prevSceneType != currentSceneType) {
			ResourceManager rm = ResourceManager.getInstance();

			switch (prevSceneType) {
			case SCENE_SPLASH:
				rm.unloadSplashResources();
				break;
			case SCENE_MENU:
				rm.unloadMenuResources();
				break;
			case SCENE_GAME:
				rm.unloadGameResources();
				break;
			case SCENE_HELP:
				rm.unloadHelpResources();
				break;
			case SCENE_SETTINGS:
				rm.unloadSettingsResources();
				break;
			case SCENE_LEVELS:
				rm.unloadLevelsResources();
				break;
			}
		}
	}

	/**
	 * Load the resources of the required scene type, then create and show its scene
	 */
	public void setScene(SceneType sceneType) {
		// The outgoing type is recorded before switching so the private setScene knows which
		// resources to unload.
		prevSceneType = currentSceneType;
		currentSceneType = sceneType;
		ResourceManager rm = ResourceManager.getInstance();

		// Resources are loaded before the scene is created because the BaseScene constructor calls
		// createScene, which builds the scene from them.
		switch (sceneType) {
		case SCENE_SPLASH:
			rm.loadSplashResources();
			setScene(createSplashScene());
			break;
		case SCENE_MENU:
			rm.loadMenuResources();
			setScene(createMenuScene());
			break;
		case SCENE_GAME:
			rm.loadGameResources();
			setScene(createGameScene());
			break;
		case SCENE_HELP:
			rm.loadHelpResources();
			setScene(createHelpScene());
			break;
		case SCENE_SETTINGS:
			rm.loadSettingsResources();
			setScene(createSettingsScene());
			break;
		case SCENE_LEVELS:
			rm.loadLevelsResources();
			setScene(createLevelsScene());
			break;
		}
	}
	// ------------------------------------------------------------------------
	// # Create Scene

	/**
	 * Create the splash scene and return the appropriate scene object
	 */
	public BaseScene createSplashScene() {
		return new SplashScene();
	}

	/**
	 * Create the game scene and return the appropriate scene object
	 */
	private BaseScene createGameScene() {
		return new GameScene();
	}

	/**
	 * Create the menu scene and return the appropriate scene object
	 */
	private BaseScene createMenuScene() {
		return new MainMenuScene();
	}

	// ------------------------------------------------------------------------
	// # Create Scene
	private BaseScene createLevelsScene() {
		return new LevelsScene();
	}

	private BaseScene createSettingsScene() {
		return new SettingsScene();
	}

	private BaseScene createHelpScene() {
		return new HelpScene();
	}
}
