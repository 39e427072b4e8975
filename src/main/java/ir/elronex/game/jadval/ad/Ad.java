/*
 * Picks one house ad from a JSON list and downloads its banner in the background. start fetches
 * the list from the URL in settings or from DATA_URL, walks its entries in order and stops at the
 * first web or telegram entry, or the first market entry whose package is not installed; only then
 * is the banner requested. isReady turns true once the image arrives on the render thread, and
 * until then getImage returns null.
 */
package ir.elronex.game.jadval.ad;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import ir.elronex.game.jadval.App;

import java.util.Iterator;

public class Ad {
    private final App app;
    private final String DATA_URL = "https://www.adhost.example/ad/jadvalaneh_fa/index.json";
    private Loader loader;
    private boolean isReady;
    private Image adImage;
    private String target = "";
    private String bannerUrl = "";
    private String goUrl = "";

    public Ad(App app) {
        this.app = app;
        loader = new Loader();
    }

    public void start(){
        loader.loadText(app.settings.getAdDataUrl(DATA_URL), new Loader.TextLoaderHandler() {
            @Override
            public void onTextLoad(String text) {
                // This runs on the loader's background thread inside its try block, so a parse
                // error here ends in onTextLoadError instead of escaping.
                Iterator<JsonValue> iter = new JsonReader().parse(text).iterator();
                boolean isAdSelected = false;
                while (iter.hasNext()) {
                    JsonValue val = iter.next();
                    // These fields are overwritten for each entry examined, so when nothing is
                    // selected they keep the last entry's values while isReady stays false.
                    target = val.getString("target");
                    bannerUrl = val.getString("bannerUrl");
                    goUrl = val.getString("goUrl");

                    if (target.equals("market")){
                        // A market entry is skipped when isPackageInstalled reports its goUrl as
                        // installed.
                        if (app.coreToDeviceInterface.isPackageInstalled(goUrl) == false) {
                            isAdSelected = true;
                            break;
                        }
                    }

                    else if (target.equals("web") || target.equals("telegram")){
                        isAdSelected = true;
                        break;
                    }
                }
                if (isAdSelected) {
                    loadImage();
                }
            }

            @Override
            public void onTextLoadError() {

            }
        });
    }

    public boolean isReady(){
        return isReady;
    }

    public Image getImage(){
        return adImage;
    }

    public String getTarget() {
        return target;
    }

    public String getGoUrl() {
        return goUrl;
    }

    private void loadImage(){
        loader.loadImage(bannerUrl, new Loader.ImageLoaderHandler() {
            @Override
            public void onImageLoad(Image image) {
                adImage = image;
                // Set after adImage, so isReady being true means an image is present; this
                // callback runs on the render thread.
                isReady = true;
            }

            @Override
            public void onImageLoadError() {

            }

        });
    }
}
