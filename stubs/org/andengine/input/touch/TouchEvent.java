// Plain stand-in for AndEngine (an engine not served by any registry): keeps what it is given, renders nothing.
package org.andengine.input.touch;

import android.view.MotionEvent;

public class TouchEvent {
    private final int action;

    public TouchEvent(int action) {
        this.action = action;
    }

    public boolean isActionDown() {
        return action == MotionEvent.ACTION_DOWN;
    }

    public boolean isActionUp() {
        return action == MotionEvent.ACTION_UP;
    }
}
