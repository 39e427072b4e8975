/*
 * Plays a short focus animation on an orthographic camera. focus() records the current position
 * and zoom, plus a target at the centre of the given bounds with half the zoom. update(), called
 * once per frame, eases to the target, holds for a second and eases back to the start.
 * isFocusing() reports true from focus() until the return finishes.
 */
package ir.elronex.game.jadval.camera;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Interpolation;

public class FocusCamera extends OrthographicCamera {

    private float initX, initY, initZoom;
    private float targetX, targetY, targetZoom;

    private boolean focusing = false;
    private boolean unFocusing = false;
    private boolean focused = false;

    private float curFocusingTime = 0.0f;
    private float focusingTime = 0.70f;


    private float curFocusedTime = 0.0f;
    private final float totalFocusedTime = 1f;

    private float totalXDistance = 0;
    private float totalYDistance = 0;
    private float totalZoomDistance = 0;
    private boolean isFocusing = false;


    @Override
    public void update() {
        super.update();

        float delta = Gdx.graphics.getDeltaTime();

        if (focusing) {
            curFocusingTime += delta;
            // Raw alpha passes 1 on the frame whose elapsed time crosses 0.7 s. The eased value
            // then reaches 1 too, so the branch snaps to the exact target and resets the timer for
            // the return phase.
            float alpha = curFocusingTime / focusingTime;
            alpha = Interpolation.pow3Out.apply(alpha);

            position.x = initX + (totalXDistance * alpha);
            position.y = initY + (totalYDistance * alpha);
            zoom = initZoom + totalZoomDistance * alpha;

            if (alpha >= 1) {
                position.x = targetX;
                position.y = targetY;
                zoom = targetZoom;
                curFocusingTime = 0.0f;
                focusing = false;
                focused = true;

            }
        }


        if (focused) {
            curFocusedTime += delta;
            if (curFocusedTime > totalFocusedTime) {
                curFocusedTime = 0.0f;
                focused = false;
                unFocusing = true;
            }
        }

        if (unFocusing) {
            curFocusingTime += delta;
            float alpha = curFocusingTime / focusingTime;

            alpha = Interpolation.exp10In.apply(alpha);

            // Runs the same distances backwards: with initZoom 1 and targetZoom 0.5 the distance
            // is -0.5, so zoom = 0.5 + 0.5 * alpha, which ends at 1.
            position.x = targetX - (totalXDistance * alpha);
            position.y = targetY - (totalYDistance * alpha);
            zoom = targetZoom - totalZoomDistance * alpha;

            if (alpha >= 1) {
                position.x = initX;
                position.y = initY;
                zoom = initZoom;
                curFocusingTime = 0.0f;
                unFocusing = false;

                isFocusing = false;

            }
        }

    }


    public void focus(float boundX, float boundY, float boundW, float boundH) {
        initX = position.x;
        initY = position.y;
        initZoom = zoom;
        targetX = boundX + boundW / 2;
        targetY = boundY + boundH / 2;
        // Halving the zoom value shows half the world width and height, a 2x magnification.
        targetZoom = zoom / 2;

        totalXDistance = targetX - initX;
        totalYDistance = targetY - initY;
        totalZoomDistance = targetZoom - initZoom;

        focusing = true;
        isFocusing = true;
    }


    public boolean isFocusing() {
        return this.isFocusing;
    }
}
