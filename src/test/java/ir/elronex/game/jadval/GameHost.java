/*
 * Runs the whole game inside a Robolectric JVM, with no GPU and no GL thread. The constructor
 * builds AndroidLauncher, swaps the graphics backend's GL20 for a proxy that answers the calls
 * needed to compile shaders and create objects, and calls the surface callbacks once with the
 * display's pixel size. After that, each frame call draws one frame and drains the main looper.
 * Test input goes through the activity's dispatch methods and reaches the game only when a later
 * frame lets libGDX process it, which is why every gesture ends with a frame. Reflection helpers
 * read private fields of the game's screens and huds.
 */
package ir.elronex.game.jadval;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Timer;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The device's part for the tests: starts AndroidLauncher under Robolectric, hands libGDX's
 * backend a GL stand-in and calls the backend's surface and frame callbacks as a GL thread does;
 * touches and keys go through the activity like a device's.
 */
public class GameHost {
    public final AndroidLauncher activity;
    public final App app;
    private final AndroidGraphics graphics;
    /**
     * GL10 is needed only for the surface and frame callbacks. It reports an OpenGL ES 2.0 version
     * string and returns zero, false or null for every other call.
     */
    private final GL10 gl10 = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
            new Class<?>[]{GL10.class}, (p, m, a) -> m.getName().equals("glGetString") ? "OpenGL ES 2.0" : none(m.getReturnType()));
    /**
     * Holds the screen seen at the last frame and is used only to log screen changes.
     */
    private Screen lastScreen;

    public GameHost() {
        // Tests that do not concern house ads use this local address on port 9.
        this("http://localhost:9/none.json");
    }

    /** @param adDataUrl where the house ads' list is read from */
    public GameHost(String adDataUrl) {
        // Written before the activity is built, so the URL is already in the preferences when the
        // game starts.
        prefs().edit().putString("adDataUrl", adDataUrl).commit();
        activity = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        graphics = (AndroidGraphics) activity.getGraphics();
        // Set before the surface callbacks, so the GL calls they lead to go to the proxy.
        graphics.setGL20(gl20());
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        graphics.onSurfaceCreated(gl10, null);
        // The surface gets the display's pixel size, which under w360dp-h640dp-xxhdpi is 1080 by
        // 1920.
        graphics.onSurfaceChanged(gl10, metrics.widthPixels, metrics.heightPixels);
        // The application listener is read only after setup and the surface callbacks have run.
        app = (App) activity.getApplicationListener();
    }

    /** The game's preferences ("Puzzle"), to set a state up before the game starts. */
    public static SharedPreferences prefs() {
        // Mode 0 is Context.MODE_PRIVATE.
        return RuntimeEnvironment.getApplication().getSharedPreferences("Puzzle", 0);
    }

    /** Starts the game and runs frames until the main menu shows. */
    public static GameHost atMenu() {
        GameHost host = new GameHost();
        // Reaching the menu may take several frames, so frames run until the menu screen is
        // current, within until's 15 second limit.
        host.until(() -> host.app.getScreen() == host.app.mainMenuScreen);
        return host;
    }

    public void frame() {
        // onDrawFrame lets libGDX handle its queued input and runnables and render the current
        // screen. Idling the main looper afterwards runs anything the game posted to the Android
        // UI thread.
        graphics.onDrawFrame(gl10);
        shadowOf(Looper.getMainLooper()).idle();
        if (app.getScreen() != lastScreen) {
            lastScreen = app.getScreen();
            // Prints each screen change once, which leaves a trace when a test fails.
            System.out.println("screen: " + lastScreen.getClass().getSimpleName());
        }
    }

    public void frames(int count) {
        for (int i = 0; i < count; i++) frame();
    }

    /** Runs frames, with a little real time between them, until the condition holds. */
    public void until(BooleanSupplier condition) {
        // The deadline is measured in wall-clock time. After 15 s the check before the next frame
        // fails the test.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("condition not reached in time", System.currentTimeMillis() < end);
            // The 20 ms sleep lets real time pass, so animations and timers that measure elapsed
            // time move forward between frames.
            sleep(20);
            frame();
        }
    }

    public void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The event's down time and event time are both now, and it has no meta state.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        // The single frame after both events lets the game's input handling see the down and the
        // up together.
        frame();
    }

    /** Taps the centre of an actor of a stage drawn on the whole screen. */
    public void tap(Actor actor) {
        Vector2 point = screenPoint(actor);
        tap(point.x, point.y);
    }

    public Vector2 screenPoint(Actor actor) {
        Stage stage = actor.getStage();
        stage.getViewport().apply();
        // The actor's centre is turned into stage coordinates and then into screen coordinates
        // with y pointing down. The stage's viewport is applied first, so the conversion uses its
        // current screen bounds.
        Vector2 point = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        return stage.stageToScreenCoordinates(point);
    }

    /** Holds a finger down past libGDX's long-press time, then lifts it. */
    public void longPress(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        frame();
        // Timer.delay with -2000 moves every pending timer task, including the long-press task
        // started by the down, two seconds earlier, so no real waiting is needed.
        Timer.instance().delay(-2000);
        // Scheduling an empty task wakes libGDX's timer thread so it rechecks the overdue tasks.
        // The 100 ms sleep gives the thread time to post them, and the two frames run them.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
            }
        }, 0);
        sleep(100);
        frames(2);
        // The finger lifts only after that, so the press counts as a long one.
        touch(MotionEvent.ACTION_UP, x, y);
        frame();
    }

    public void drag(float x, float y, float toX, float toY) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        // Four moves split the path evenly: from x 300 to 1000 they land at 475, 650, 825 and
        // 1000.
        for (int i = 1; i <= 4; i++) {
            touch(MotionEvent.ACTION_MOVE, x + (toX - x) * i / 4, y + (toY - y) * i / 4);
        }
        touch(MotionEvent.ACTION_UP, toX, toY);
        frame();
    }

    /** Two fingers on a horizontal line around (x, y) move from one distance apart to another. */
    public void pinch(float x, float y, float fromDistance, float toDistance) {
        long now = SystemClock.uptimeMillis();
        // Step 0 puts finger 0 down. Step 1 adds finger 1 with a pointer-down action whose pointer
        // index, 1, is shifted into the action bits. Step 2 moves both fingers to the new
        // distance. For pinch(540, 960, 100, 1900) the fingers start at x 490 and 590 and move to
        // -410 and 1490.
        float[] distances = {fromDistance, fromDistance, toDistance};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), MotionEvent.ACTION_MOVE};
        for (int step = 0; step < 3; step++) {
            // The first event carries one pointer and the two later ones carry two.
            int count = step == 0 ? 1 : 2;
            MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
            MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
            for (int i = 0; i < count; i++) {
                properties[i] = new MotionEvent.PointerProperties();
                properties[i].id = i;
                coords[i] = new MotionEvent.PointerCoords();
                coords[i].x = x + (i == 0 ? -1 : 1) * distances[step] / 2;
                coords[i].y = y;
            }
            // All three events share one time and are queued before a single frame processes them.
            activity.dispatchTouchEvent(MotionEvent.obtain(now, now, actions[step], count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        frame();
    }

    public void back() {
        // A full key press, down then up, is followed by a frame so the game handles the back key.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        frame();
    }

    /** The button of a stage whose up image is the named region of the app's atlas. */
    public Button button(Stage stage, String region) {
        for (Actor actor : stage.getActors()) {
            // The region is compared by identity with what findRegion returns for the name, so the
            // up drawable must be a TextureRegionDrawable. The first match among the stage's
            // top-level actors wins, and no match gives an AssertionError.
            if (actor instanceof Button && ((TextureRegionDrawable) ((Button) actor).getStyle().up).getRegion()
                    == app.appAtlas.findRegion(region)) return (Button) actor;
        }
        throw new AssertionError("no button " + region);
    }

    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) {
        try {
            // getDeclaredField looks only at the owner's own class, not its superclasses. The cast
            // to T is unchecked, so a wrong type fails only where the value is used.
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The device's GL: shaders compile, programs link, objects get fresh ids, the rest does nothing. */
    private static GL20 gl20() {
        // Ids start at 1 and grow with each glCreate or glGen call, so no object gets id 0.
        AtomicInteger ids = new AtomicInteger(1);
        return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[]{GL20.class}, (p, m, a) -> {
            String name = m.getName();
            // Writes success into the IntBuffer for compile and link status queries, so shaders
            // and programs count as built.
            if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv"))
                    && ((int) a[1] == GL20.GL_COMPILE_STATUS || (int) a[1] == GL20.GL_LINK_STATUS)) {
                ((IntBuffer) a[2]).put(0, 1);
            }
            if (name.startsWith("glCreate") || name.startsWith("glGen")) return ids.getAndIncrement();
            // Framebuffers always report complete, info logs are empty rather than null, and every
            // other call falls through to none.
            if (name.equals("glCheckFramebufferStatus")) return GL20.GL_FRAMEBUFFER_COMPLETE;
            if (name.equals("glGetString")) return "OpenGL ES 2.0";
            if (name.endsWith("InfoLog")) return "";
            return none(m.getReturnType());
        });
    }

    private static Object none(Class<?> type) {
        // Gives zero-like values for boolean, int, float and long returns; any other return type,
        // void included, gets null.
        if (type == boolean.class) return false;
        if (type == int.class) return 0;
        if (type == float.class) return 0f;
        return type == long.class ? (Object) 0L : null;
    }
}
