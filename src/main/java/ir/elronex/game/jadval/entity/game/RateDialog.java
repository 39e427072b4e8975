/*
 * Shows a three-button rating prompt on the camera's HUD and forwards each button release to a
 * RateListener. The constructor builds the dialog sprite and its buttons once and makes sure the
 * camera has a HUD. After that, show() registers the buttons as HUD touch areas and attaches the
 * dialog, and hide() undoes both steps. Each button's touch handler calls a private method, which
 * calls the matching listener handler.
 */
package ir.elronex.game.jadval.entity.game;

import ir.elronex.game.jadval.manager.ResourceManager;
import ir.elronex.game.jadval.scene.BaseScene;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

/**
 * Simple Rate dialog with three button to choose from. It currently has a fixed location,
 * which is pretty much hardcoded!
 */
public class RateDialog extends Sprite {

	// ===========================================================
	// Constants
	// ===========================================================
	private static final int CAMERA_WIDTH = 480;
	private static final int CAMERA_HEIGHT = 800;

	// ===========================================================
	// Fields
	// ===========================================================
	private BaseScene scene;
	private RateListener listener;
	/**
	 * Shared singleton that holds the texture regions and the vertex buffer manager for the dialog
	 * and its buttons.
	 */
	private ResourceManager resourceManager = ResourceManager.getInstance();
	/**
	 * Set by show() and cleared by hide(), so it tracks whether the dialog is attached to the HUD.
	 */
	private boolean isVisible = false;
	private HUD hud;

	private ButtonSprite btnRateNow;
	private ButtonSprite btnRateLater;
	private ButtonSprite btnRateNever;

	// ===========================================================
	// Constructors
	// ===========================================================
	/**
	 * Constructor, pass current scene and Listener to invoke it's handlers when a button is released.
	 * @param scene Current scene
	 * @param listener RateListener Listens to button presses
	 */
	public RateDialog(BaseScene scene, RateListener listener) {
		super(0, 0, ResourceManager.getInstance().rate_dialog_region,
				ResourceManager.getInstance().vbom);
		this.scene = scene;
		this.listener = listener;
		// Reuses the camera's existing HUD so other HUD content stays; it creates and installs a
		// new HUD only when none is set.
		hud = scene.getCamera().getHUD();
		if (hud == null) {
			hud = new HUD();
			this.scene.getCamera().setHUD(hud);
		}

		// Positions are in HUD coordinates, so x = 480 / 2 = 240 and y = 400 put the dialog in the
		// middle of the 480x800 camera.
		setX(CAMERA_WIDTH / 2);
		setY(400f);// center
		// add buttons
		btnRateNow = new ButtonSprite(getWidth() / 2,290f, resourceManager.rate_now_region,resourceManager.vbom){
			@Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				// The action fires only on release, and the event still goes to ButtonSprite so
				// its pressed state updates.
				if(pSceneTouchEvent.isActionUp()){
					 rateNow();
				}
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};
		btnRateLater = new ButtonSprite(getWidth() / 2,195f, resourceManager.rate_later_region,resourceManager.vbom){
			@Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionUp()){
					 rateLater();
				}
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};
		btnRateNever = new ButtonSprite(getWidth() / 2,100f,
				resourceManager.rate_never_region,resourceManager.vbom){
			@Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionUp()){
					rateNever();
				}
					return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};
		
		// Attached now so they move with the dialog, but they get no touches until show()
		// registers them.
		attachChild(btnRateNow);
		attachChild(btnRateLater);
		attachChild(btnRateNever);
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================
	// Visibility
	public void show() {
		// The engine delivers touches only to registered areas, so the buttons become usable here.
		// show() and hide() are meant to alternate, since each adds or removes the same three
		// areas and this sprite.
		hud.registerTouchArea(btnRateNow);
		hud.registerTouchArea(btnRateLater);
		hud.registerTouchArea(btnRateNever);
		hud.attachChild(this);
		isVisible = true;
	}

	public void hide() {
		// Unregistering stops releases from reaching the listener once the dialog is detached.
		hud.unregisterTouchArea(btnRateNow);
		hud.unregisterTouchArea(btnRateLater);
		hud.unregisterTouchArea(btnRateNever);
		hud.detachChild(this);
		isVisible = false;
	}

	@Override
	public boolean isVisible() {
		// Reports the show()/hide() flag rather than anything set through setVisible().
		return isVisible;
	}

	// ===========================================================
	// Methods
	// ===========================================================
	public interface RateListener {
		/**
		 * Each handler is called once per release of its matching button.
		 */
		public void rateNowHandler();
		public void rateLaterHandler();
		public void rateNeverHandler();
	}
	
	private void rateNow() {
		listener.rateNowHandler();
	}

	private void rateLater() {
		listener.rateLaterHandler();
	}

	private void rateNever() {
		listener.rateNeverHandler();
	}
}
