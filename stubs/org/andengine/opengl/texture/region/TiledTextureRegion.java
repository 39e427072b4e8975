// Plain stand-in for AndEngine (an engine not served by any registry): keeps what it is given, renders nothing.
package org.andengine.opengl.texture.region;

public class TiledTextureRegion extends TextureRegion implements ITiledTextureRegion {
    private final int tileColumns;
    private final int tileRows;

    public TiledTextureRegion(String asset, int tileColumns, int tileRows) {
        super(asset);
        this.tileColumns = tileColumns;
        this.tileRows = tileRows;
    }
}
