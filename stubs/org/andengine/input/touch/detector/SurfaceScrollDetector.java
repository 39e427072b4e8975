// Plain stand-in for AndEngine (an engine not served by any registry): keeps what it is given, renders nothing.
package org.andengine.input.touch.detector;

public class SurfaceScrollDetector extends ScrollDetector {

    public SurfaceScrollDetector(IScrollDetectorListener listener) {
        super(listener);
    }
}
