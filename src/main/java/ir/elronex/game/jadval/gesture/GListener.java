package ir.elronex.game.jadval.gesture;

import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;

/**
 * Passes libGDX's gestures on to a screen: tap, long press and pan with screen coordinates and raw
 * deltas, and a pinch as the change of finger distance since the pinch's last event.
 */
public class GListener implements GestureDetector.GestureListener {

    public interface GestureHandler {
        void onUserTap(float x, float y);
        void onLongPress(float x, float y);
        /** @param zoom value above 0 for zoom in and below for zooming out */
        void onUserZoom(float zoom);
        void onUserPan(float x, float y, float amountX, float amountY);
    }

    private final GestureHandler handler;
    private float lastDistance = -1;

    public GListener(GestureHandler handler) {
        this.handler = handler;
    }

    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean tap(float x, float y, int count, int button) {
        handler.onUserTap(x, y);
        return true;
    }

    @Override
    public boolean longPress(float x, float y) {
        handler.onLongPress(x, y);
        return true;
    }

    @Override
    public boolean fling(float velocityX, float velocityY, int button) {
        return false;
    }

    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) {
        handler.onUserPan(x, y, deltaX, deltaY);
        return true;
    }

    @Override
    public boolean panStop(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean zoom(float initialDistance, float distance) {
        // The first event of a pinch is measured from where the fingers came down.
        if (lastDistance < 0) lastDistance = initialDistance;
        handler.onUserZoom(distance - lastDistance);
        lastDistance = distance;
        return true;
    }

    @Override
    public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
        return false;
    }

    @Override
    public void pinchStop() {
        lastDistance = -1;
    }
}
