/*
 * Core libGDX game: on create it derives a virtual screen height, loads shared atlases,
 * preferences, sound, settings and fonts, builds each screen once and opens the loading screen.
 * Screens get this instance and use its public fields (camera, batch, atlases, fonts, sound,
 * settings) instead of owning their own, so those fields are only usable after create has run.
 * Device services reach the game through the interface given to the constructor, and dispose
 * releases the shared resources.
 */
package ir.elronex.game.jadval;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;

import ir.elronex.game.jadval.audio.GameSound;
import ir.elronex.game.jadval.camera.FocusCamera;
import ir.elronex.game.jadval.interfaces.CoreToDeviceInterface;
import ir.elronex.game.jadval.screens.GameScreen;
import ir.elronex.game.jadval.screens.HelpScreen;
import ir.elronex.game.jadval.screens.LevelsScreen;
import ir.elronex.game.jadval.screens.LoadingScreen;
import ir.elronex.game.jadval.screens.MainMenuScreen;
import ir.elronex.game.jadval.screens.SplashScreen;
import ir.elronex.game.jadval.utils.Fa;

public class App extends Game {
    /**
     * Name of the Preferences store handed to Settings.
     */
    private final static String PREFS = "Puzzle";

    public FocusCamera camera;
    public SpriteBatch batch;
    public AssetManager assets;
    public TextureAtlas appAtlas, gameAtlas;
    public BitmapFont font53Long, font53Short, fontScore, fontLevel;
    public GameSound sound;
    public Settings settings;

    public final CoreToDeviceInterface coreToDeviceInterface;

    public LoadingScreen loadingScreen;
    public SplashScreen splashScreen;
    public MainMenuScreen mainMenuScreen ;
    public GameScreen gameScreen;
    public LevelsScreen levelsScreen;
    public HelpScreen helpScreen;

    private Preferences prefs;

    /**
     * Fixed virtual width; V_HEIGHT is derived from it in create because the screen size is only
     * known once the libGDX backend is running.
     */
    public final float V_WIDTH = 960;
    public float V_HEIGHT;

    public App(CoreToDeviceInterface coreToDeviceInterface) {
        super();
        this.coreToDeviceInterface = coreToDeviceInterface;
    }

    @Override
    public void create () {
        // Keeps the screen's aspect ratio: a 1080x1920 screen gives 1920*960/1080 = 1706.67.
        V_HEIGHT = Gdx.graphics.getHeight()*V_WIDTH/Gdx.graphics.getWidth();
        camera = new FocusCamera();
        camera.setToOrtho(false);
        batch = new SpriteBatch();
        assets = new AssetManager();
        appAtlas = new TextureAtlas(Gdx.files.internal("atlases/appAtlas.txt"));
        gameAtlas = new TextureAtlas(Gdx.files.internal("atlases/gameAtlas.txt"));
        // Preferences must exist before Settings is built, and Settings must exist before the
        // fonts, since the score font size reads settings.density.
        prefs = Gdx.app.getPreferences(PREFS);
        sound = new GameSound(this);
        settings = new Settings(this, prefs);

        //initialize fonts from source
        FreeTypeFontGenerator fontGenerator = new FreeTypeFontGenerator(Gdx.files.internal("fonts/kamran_bold.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.size = 53;
        parameter.color = Color.BLACK;
        // Only the glyphs from Fa.getGlyphs are baked into the 53-pixel fonts; other characters
        // cannot render with them.
        parameter.characters = Fa.getGlyphs();
        parameter.magFilter = Texture.TextureFilter.Linear;
        parameter.minFilter = Texture.TextureFilter.Linear;
        font53Long = fontGenerator.generateFont(parameter);
        // One parameter object is reused, so each change carries into later fonts; font53Short
        // matches font53Long except that its lines sit 5 pixels closer.
        parameter.spaceY = -5;
        font53Short = fontGenerator.generateFont(parameter);
        parameter.color = Color.WHITE;
        // Reset so the tighter line spacing does not carry into the score and level fonts.
        parameter.spaceY = 0;
        // Scales with screen density, e.g. density 2 gives (int)(35*2) = 70 pixels; only digits,
        // colon and minus are generated.
        parameter.size = (int) (35f*settings.density);
        parameter.characters = "1234567890:-";
        fontScore = fontGenerator.generateFont(parameter);
        parameter.size = 60;
        // Inherits the white colour and digit-only character set, at 60 pixels.
        fontLevel = fontGenerator.generateFont(parameter);
        // The generator is no longer needed once every font has been generated.
        fontGenerator.dispose();

        this.loadingScreen = new LoadingScreen(this);
        this.splashScreen = new SplashScreen(this);
        this.mainMenuScreen = new MainMenuScreen(this);
        this.gameScreen = new GameScreen(this);
        this.levelsScreen = new LevelsScreen(this);
        this.helpScreen = new HelpScreen(this);
        // Every screen is built before the first setScreen, so any screen can switch to another
        // through these fields.
        setScreen(loadingScreen);
    }

    @Override
    public void render () {
        // Game.render draws the active screen.
        super.render();
    }

    @Override
    public void dispose () {
        batch.dispose();

        loadingScreen.dispose();
        splashScreen.dispose();
        mainMenuScreen.dispose();
        gameScreen.dispose();
        levelsScreen.dispose();
        appAtlas.dispose();
        gameAtlas.dispose();
        sound.dispose();
        font53Long.dispose();
        font53Short.dispose();
        fontScore.dispose();
        fontLevel.dispose();
        assets.dispose();
    }
}
