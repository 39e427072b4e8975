// Plain stand-in for AndEngine (an engine not served by any registry): keeps what it is given, renders nothing.
package org.andengine.opengl.texture.region;

public class TextureRegion implements ITextureRegion {
    private final String asset;

    public TextureRegion(String asset) {
        this.asset = asset;
    }

    @Override
    public float getWidth() {
        return 0;
    }

    @Override
    public float getHeight() {
        return 0;
    }
}
