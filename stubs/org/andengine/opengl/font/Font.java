// Plain stand-in for AndEngine (an engine not served by any registry): keeps what it is given, renders nothing.
package org.andengine.opengl.font;

public class Font implements IFont {
    private final String asset;
    private final float size;
    private boolean loaded;

    public Font(String asset, float size) {
        this.asset = asset;
        this.size = size;
    }

    public void load() {
        loaded = true;
    }

    public void unload() {
        loaded = false;
    }
}
