// Plain stand-in for AndEngine (an engine not served by any registry): keeps what it is given, renders nothing.
package org.andengine.entity.scene;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.EntityBackground;
import org.andengine.entity.sprite.Sprite;

/**
 * Touch areas, the touch listener and the background are only stored; unlike AndEngine's Scene, no
 * touch event ever reaches them.
 */
public class Scene extends Entity {
    private final List<Sprite> touchAreas = new ArrayList<Sprite>();
    private IOnSceneTouchListener onSceneTouchListener;
    private boolean touchAreaBindingOnActionDownEnabled;
    private EntityBackground background;

    public Scene() {
        super(0, 0);
    }

    public void registerTouchArea(Sprite touchArea) {
        touchAreas.add(touchArea);
    }

    public boolean unregisterTouchArea(Sprite touchArea) {
        return touchAreas.remove(touchArea);
    }

    public void setOnSceneTouchListener(IOnSceneTouchListener onSceneTouchListener) {
        this.onSceneTouchListener = onSceneTouchListener;
    }

    public void setTouchAreaBindingOnActionDownEnabled(boolean enabled) {
        touchAreaBindingOnActionDownEnabled = enabled;
    }

    public void setBackground(EntityBackground background) {
        this.background = background;
    }
}
