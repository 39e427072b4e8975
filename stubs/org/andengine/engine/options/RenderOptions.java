// Plain stand-in for AndEngine (an engine not served by any registry): keeps what it is given, renders nothing.
package org.andengine.engine.options;

public class RenderOptions {
    private boolean dithering;

    public void setDithering(boolean dithering) {
        this.dithering = dithering;
    }
}
