// Plain stand-in for AndEngine (an engine not served by any registry): keeps what it is given, renders nothing.
package org.andengine.opengl.texture.atlas.buildable.builder;

public class BlackPawnTextureAtlasBuilder<S, T> {
    private final int textureAtlasBorderSpacing;
    private final int textureAtlasSourceSpacing;
    private final int textureAtlasSourcePadding;

    public BlackPawnTextureAtlasBuilder(int textureAtlasBorderSpacing,
            int textureAtlasSourceSpacing, int textureAtlasSourcePadding) {
        this.textureAtlasBorderSpacing = textureAtlasBorderSpacing;
        this.textureAtlasSourceSpacing = textureAtlasSourceSpacing;
        this.textureAtlasSourcePadding = textureAtlasSourcePadding;
    }
}
