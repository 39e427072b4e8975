// Plain stand-in for AndEngine (an engine not served by any registry): keeps what it is given, renders nothing.
package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;

public class Camera {
    private float centerX;
    private float centerY;
    private HUD hud;

    public Camera(float x, float y, float width, float height) {
        centerX = x + width / 2;
        centerY = y + height / 2;
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public void setCenter(float centerX, float centerY) {
        this.centerX = centerX;
        this.centerY = centerY;
    }

    public void offsetCenter(float dx, float dy) {
        setCenter(centerX + dx, centerY + dy);
    }

    public HUD getHUD() {
        return hud;
    }

    public void setHUD(HUD hud) {
        this.hud = hud;
    }
}
