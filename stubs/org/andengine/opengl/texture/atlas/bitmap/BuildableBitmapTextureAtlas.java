// Plain stand-in for AndEngine (an engine not served by any registry): keeps what it is given, renders nothing.
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;

/**
 * build packs nothing and never fails here, while AndEngine's build lays out the added sources and
 * throws when they do not fit.
 */
public class BuildableBitmapTextureAtlas {
    private final int width;
    private final int height;
    private boolean loaded;

    public BuildableBitmapTextureAtlas(TextureManager textureManager, int width, int height,
            TextureOptions textureOptions) {
        this.width = width;
        this.height = height;
    }

    public void build(
            BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas> builder) {
    }

    public void load() {
        loaded = true;
    }

    public void unload() {
        loaded = false;
    }
}
