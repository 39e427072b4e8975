/*
 * Fetches a text document or an image from a URL, on a new thread per call, and reports back
 * through callback interfaces. loadText reads the whole response and calls its handler on that
 * background thread. loadImage downloads the bytes and decodes them into a Pixmap off the main
 * thread, then posts Texture creation to the libGDX render thread, where the OpenGL context lives,
 * and calls onImageLoad there. Its error callback instead runs on the download thread.
 */
package ir.elronex.game.jadval.ad;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.StreamUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class Loader {
    private String text;
    private Image image;

    public void loadImage(final String url, final ImageLoaderHandler handler) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                // The response must fit in 1024*400 = 409,600 bytes; download returns the byte
                // count, or 0 after any failure.
                byte[] data = new byte[1024*400];
                int size = download(data, url);// download image
                // A size of 0 covers both a failed download, already reported through
                // onImageLoadError, and an empty body, which triggers no callback at all.
                if (size != 0) {
                    // Pixmap decodes the encoded image bytes from offset 0 to size here, still off
                    // the render thread.
                    final Pixmap pixmap = new Pixmap(data, 0, size);
                    Gdx.app.postRunnable(new Runnable() {
                        public void run () {
                            // The Texture copies the pixels to the GPU, so the Pixmap can be
                            // disposed right after.
                            image = new Image(new Texture(pixmap));
                            pixmap.dispose();
                            handler.onImageLoad(image);
                        }
                    });
                }
            }
            private int download(byte[] data, String url) {
                int total = 0;
                InputStream input = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setDoInput(true);
                    conn.setDoOutput(false);
                    conn.setUseCaches(true);
                    conn.connect();

                    input = conn.getInputStream();// read image
                    int n;
                    // Each read writes at offset total into the space left, so chunks land one
                    // after another in data.
                    while ((n = input.read(data, total, data.length - total)) != -1) {
                        total += n;
                        // A full buffer reads 0 bytes from then on, so a larger banner fails here.
                        if (total == data.length) throw new IOException("banner larger than " + data.length + " bytes");
                    }
                }
                catch ( Exception e ) {
                    // The throw for a full buffer also lands here, so an oversized banner is
                    // reported as an error and its partial bytes are dropped by resetting total.
                    handler.onImageLoadError();
                    total = 0;
                }
                finally {
                    StreamUtils.closeQuietly(input);
                }

                return total;
            }
        });
        t.start();
    }

    public void loadText(final String urlString, final TextLoaderHandler handler){

        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                BufferedReader br = null;

                try{
                    URL url = new URL(urlString);
                    // InputStreamReader without a charset decodes with the platform default.
                    br = new BufferedReader(new InputStreamReader(url.openStream()));

                    StringBuffer sb = new StringBuffer();
                    char[] b = new char[1024];
                    int n;

                    // Read the response in to the string buffer
                    while((n = br.read(b)) != -1) {
                        sb.append(b, 0, n);
                    }

                    // The handler runs inside this try, so an exception it throws is caught below
                    // and followed by onTextLoadError.
                    handler.onTextLoad(sb.toString());
                }

                catch(Exception e){
                    handler.onTextLoadError();
                }

                finally{
                    // A failure while closing is ignored; the handler has already been called by
                    // then.
                    try{
                        if(br != null)
                            br.close();
                    }
                    catch (Exception e){

                    }
                }
            }
        });

        t.start();
    }

    /**
     * Callbacks for loadImage: onImageLoad runs on the render thread, onImageLoadError on the
     * download thread.
     */
    public interface ImageLoaderHandler {
        public void onImageLoad(Image image);
        public void onImageLoadError();
    }

    /**
     * Callbacks for loadText; both run on the thread that performed the download.
     */
    public interface TextLoaderHandler {
        public void onTextLoad(String text);
        public void onTextLoadError();
    }
}
