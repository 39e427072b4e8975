// Plain stand-in for AndEngine (an engine not served by any registry): keeps what it is given, renders nothing.
package org.andengine.engine.camera;

/**
 * The zoom factor and bounds are only stored here; unlike AndEngine, setCenter is never clamped to
 * the bounds once they are enabled.
 */
public class ZoomCamera extends Camera {
    private float zoomFactor = 1;
    private float boundsXMin;
    private float boundsYMin;
    private float boundsXMax;
    private float boundsYMax;
    private boolean boundsEnabled;

    public ZoomCamera(float x, float y, float width, float height) {
        super(x, y, width, height);
    }

    public float getZoomFactor() {
        return zoomFactor;
    }

    public void setZoomFactor(float zoomFactor) {
        this.zoomFactor = zoomFactor;
    }

    public void setBounds(float xMin, float yMin, float xMax, float yMax) {
        boundsXMin = xMin;
        boundsYMin = yMin;
        boundsXMax = xMax;
        boundsYMax = yMax;
    }

    public float getBoundsXMax() {
        return boundsXMax;
    }

    public float getBoundsYMax() {
        return boundsYMax;
    }

    public void setBoundsEnabled(boolean boundsEnabled) {
        this.boundsEnabled = boundsEnabled;
    }
}
