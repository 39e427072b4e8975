/*
 * Base for every screen: the constructor copies the shared engine, activity, vertex buffer manager
 * and camera from the ResourceManager singleton, resets the camera, then calls createScene.
 * Subclasses supply the scene build, back-key, pause, resume and disposal hooks plus their
 * SceneType.
 */
package ir.elronex.game.jadval.scene;

import android.app.Activity;

import ir.elronex.game.jadval.manager.ResourceManager;
import ir.elronex.game.jadval.manager.SceneManager;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.ZoomCamera;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class BaseScene extends Scene {
  
    protected final int SCREEN_WIDTH = 480;
    protected final int SCREEN_HEIGHT = 800;
  
  
    protected ResourceManager resourceManager;
    protected Engine engine;
    protected Activity activity;
    protected VertexBufferObjectManager vbom;
    protected ZoomCamera camera;
    protected SceneManager sceneManager;
  
    public BaseScene()
    {
        this.resourceManager = ResourceManager.getInstance();
        // These ResourceManager fields must already be set, otherwise camera is null and
        // resetCamera fails.
        this.engine = resourceManager.engine;
    	this.activity = resourceManager.activity;
        this.vbom = resourceManager.vbom;
        this.camera = resourceManager.camera;
        this.sceneManager = SceneManager.getInstance();
        
        resetCamera();
        // createScene runs inside the superclass constructor, before subclass field initializers
        // have run.
        createScene();
    }

    public Camera getCamera() {
        return camera;
    }

    public Activity getActivity() {
    	return activity;
    }
       
    private void resetCamera()
    {
        camera.setZoomFactor(1.0f);
        camera.setBounds(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
        // Centre at (240, 400), half of each dimension, so the full 480x800 area is in view.
        camera.setCenter(SCREEN_WIDTH*0.5f, SCREEN_HEIGHT*0.5f);
        camera.setBoundsEnabled(false);
        // The camera is shared, so this drops any HUD a previous scene attached.
        camera.setHUD(null);
    }
      
    public abstract void createScene();
  
    public abstract void onBackKeyPressed();
  
    public abstract SceneManager.SceneType getSceneType();
  
    public abstract void disposeScene();

	public abstract void onResume();

	public abstract void onPause();
	
}
