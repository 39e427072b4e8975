// Plain stand-in for AndEngine (an engine not served by any registry): keeps what it is given, renders nothing.
package org.andengine.opengl.font;

import android.content.res.AssetManager;

import org.andengine.opengl.texture.ITexture;

public class FontFactory {
    private static String assetBasePath = "";

    public static void setAssetBasePath(String path) {
        assetBasePath = path;
    }

    public static Font createFromAsset(FontManager fontManager, ITexture texture,
            AssetManager assetManager, String asset, float size, boolean antiAlias, int color) {
        return new Font(assetBasePath + asset, size);
    }
}
