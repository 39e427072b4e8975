// Plain stand-in for AndEngine (an engine not served by any registry): keeps what it is given, renders nothing.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Regions only keep the base path plus asset name; unlike AndEngine, no asset is read or added to
 * the atlas.
 */
public class BitmapTextureAtlasTextureRegionFactory {
    private static String assetBasePath = "";

    public static void setAssetBasePath(String path) {
        assetBasePath = path;
    }

    public static TextureRegion createFromAsset(BuildableBitmapTextureAtlas atlas, Context context,
            String asset) {
        return new TextureRegion(assetBasePath + asset);
    }

    public static ITiledTextureRegion createTiledFromAsset(BuildableBitmapTextureAtlas atlas,
            Context context, String asset, int tileColumns, int tileRows) {
        return new TiledTextureRegion(assetBasePath + asset, tileColumns, tileRows);
    }
}
