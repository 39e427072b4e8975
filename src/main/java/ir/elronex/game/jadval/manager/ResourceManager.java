/*
 * Holds, in one shared instance, the textures and fonts that each screen of the game draws with,
 * and loads and frees them one screen at a time. prepare must run first, because every load method
 * reads the texture manager from the stored activity. Each screen has a load/unload pair. The load
 * method creates an atlas and sets the factory's static asset base path. It then adds regions from
 * PNG assets, packs the atlas, sends it to the GPU, and for some screens creates fonts. The
 * matching unload method releases the atlas and fonts and sets the public fields to null, so
 * scenes may read these public fields only between the two calls.
 */
package ir.elronex.game.jadval.manager;

import android.graphics.Color;

import ir.elronex.game.jadval.GameActivity;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.ZoomCamera;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.debug.Debug;

public class ResourceManager {

    /**
     * Created eagerly when the class loads; its engine, activity, camera and vbom fields stay null
     * until prepare fills them.
     */
    private static final ResourceManager INSTANCE = new ResourceManager();

    /**
     * Set by prepare together with the next three fields; no load method in this class reads
     * engine, camera or vbom.
     */
    public Engine engine;
    public GameActivity activity;
    public ZoomCamera camera;
    public VertexBufferObjectManager vbom;

    /**
     * Public, unlike the other screens' atlases. A new one is created on every loadGameResources
     * call.
     */
    public BuildableBitmapTextureAtlas gameTextureAtlas;
    /* Menu */
    public ITextureRegion menu_background_region;
    /**
     * A tiled region of four frames in one row, cut from cell.png in loadMenuResources.
     */
    public ITiledTextureRegion menuCellRegion;
    public ITiledTextureRegion menuQuestion2Region;
    public ITextureRegion menuDirDown;
    public ITextureRegion menuDirDownLeft;
    public ITextureRegion menuDirLeft;
    public ITextureRegion menuDirLeftDown;
    public ITextureRegion menuDirRightDown;
    public ITextureRegion menuDirUpLeft;
    public Font menuAnswerFont;
    public Font menuQuestionFont;

    /**
     * Holds the menu's cell, question and direction images. The background goes into
     * menuBackgroundTextureAtlas instead.
     */
    private BuildableBitmapTextureAtlas menuTextureAtlas;
    private BuildableBitmapTextureAtlas menuBackgroundTextureAtlas;
    /* Help */
    public ITextureRegion help_background_region;

    public ITextureRegion help_text_region;

    private BuildableBitmapTextureAtlas helpTextureAtlas;

    /* Settings */
    public ITextureRegion settings_background_region;
    /**
     * Two frames side by side from mute.png; a sprite picks the frame by tile index.
     */
    public ITiledTextureRegion settings_mute_region;

    private BuildableBitmapTextureAtlas settingsTextureAtlas;

    /* Splash */
    public TextureRegion splash_region;

    /**
     * Private and replaced on each loadSplashResources call; unloadSplashResources unloads
     * whichever atlas was created last.
     */
    private BuildableBitmapTextureAtlas splashTextureAtlas;

    /* levels */
    public ITextureRegion levels_background_region;
    /**
     * Three frames in one row, cut from level_cell.png.
     */
    public ITiledTextureRegion levelsCellRegion;
    public Font levelsFont;

    private BuildableBitmapTextureAtlas levelsTextureAtlas;

    /* Ad */
    public ITextureRegion ad_dialog_region;
    public ITiledTextureRegion ad_now_region;
    public ITiledTextureRegion ad_later_region;

    private BuildableBitmapTextureAtlas adTextureAtlas;

    /* Rate */
    public ITextureRegion rate_dialog_region;
    /**
     * Each rate button region has two frames, taken from its own PNG in gfx/rate/.
     */
    public ITiledTextureRegion rate_now_region;
    public ITiledTextureRegion rate_later_region;
    public ITiledTextureRegion rate_never_region;

    private BuildableBitmapTextureAtlas rateTextureAtlas;

    /*
     * Game
     */
    public ITextureRegion gameBackgroundRegion;

    /**
     * The same cell.png as menuCellRegion, but packed into gameTextureAtlas so the game screen can
     * be loaded and freed apart from the menu.
     */
    public ITiledTextureRegion gameCellRegion;

    public ITiledTextureRegion gameQuestion2Region;

    public ITextureRegion gameDirDown;

    public ITextureRegion gameDirDownLeft;

    public ITextureRegion gameDirLeft;

    public ITextureRegion gameDirLeftDown;

    public ITextureRegion gameDirRightDown;

    public ITextureRegion gameDirUpLeft;

    public ITextureRegion gameScoreBarRegion;

    /**
     * A two-frame tiled region, like the three buy item regions further down.
     */
    public ITiledTextureRegion gameBuyScoresRegion;

    public Font gameAnswerFont;

    public Font gameQuestionFont;

    public Font gameScoresFont;

    public ITextureRegion gameBuyDialogRegion;

    public ITiledTextureRegion gameBuyItem1Region;
    public ITiledTextureRegion gameBuyItem2Region;
    public ITiledTextureRegion gameBuyItem3Region;

    /**
     * Builds every texture and font the game screen uses. It needs prepare to have run, or
     * activity is null here.
     */
    public void loadGameResources() {
        gameTextureAtlas = new BuildableBitmapTextureAtlas(
                activity.getTextureManager(), 1024, 1024,
                TextureOptions.BILINEAR);
        // The base path is a static setting of the factory that all loaders share. That is why it
        // is set again just before each group of createFromAsset calls: the background comes from
        // gfx/ and the rest from gfx/game/.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        gameBackgroundRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                gameTextureAtlas, activity, "background.png");
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/game/");
        // Splits cell.png into 4 equal columns and 1 row; for example, a 400-pixel-wide image
        // would give four 100-pixel-wide frames.
        gameCellRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
                gameTextureAtlas, activity, "cell.png", 4, 1);
        gameQuestion2Region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
                gameTextureAtlas, activity, "question_2.png", 2, 1);
        gameDirDown = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                gameTextureAtlas, activity, "dir_down.png");
        gameDirDownLeft = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(gameTextureAtlas, activity, "dir_down_left.png");
        gameDirLeft = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(gameTextureAtlas, activity, "dir_left.png");
        gameDirLeftDown = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(gameTextureAtlas, activity, "dir_left_down.png");
        gameDirRightDown = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(gameTextureAtlas, activity, "dir_right_down.png");
        gameDirUpLeft = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(gameTextureAtlas, activity, "dir_top_left.png");
        gameScoreBarRegion = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(gameTextureAtlas, activity, "score_bar.png");
        gameBuyScoresRegion = BitmapTextureAtlasTextureRegionFactory
                .createTiledFromAsset(gameTextureAtlas, activity, "buy_scores.png", 2, 1);
        gameBuyDialogRegion = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(gameTextureAtlas, activity, "buy_dialog.png");
        gameBuyItem1Region = BitmapTextureAtlasTextureRegionFactory
                .createTiledFromAsset(gameTextureAtlas, activity, "buy_item_1.png", 2, 1);
        gameBuyItem2Region = BitmapTextureAtlasTextureRegionFactory
                .createTiledFromAsset(gameTextureAtlas, activity, "buy_item_2.png", 2, 1);
        gameBuyItem3Region = BitmapTextureAtlasTextureRegionFactory
                .createTiledFromAsset(gameTextureAtlas, activity, "buy_item_3.png", 2, 1);

        // build must come after every region has been added, because it places all queued sources
        // in the atlas at once; load then sends the packed texture to the GPU.
        try {
            // The builder arguments are 0 border spacing, 1 pixel between sources and 1 pixel of
            // padding around each source.
            gameTextureAtlas.build(new BlackPawnTextureAtlasBuilder<
                    IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
            gameTextureAtlas.load();
        } catch (final Exception e) {
            Debug.e(e);
        }

        // Font files are read from the font/ folder of the app assets; this is a separate static
        // path from the bitmap factory's.
        FontFactory.setAssetBasePath("font/");
        // Each font gets its own 256x256 texture, into which its glyphs are drawn as they are
        // needed.
        ITexture font1 = new BitmapTextureAtlas(activity.getTextureManager(),
                256, 256, TextureOptions.BILINEAR);
        // Size 60, antialiased, black; the question and score fonts below use the same file at
        // sizes 30 and 40.
        gameAnswerFont = FontFactory.createFromAsset(activity.getFontManager(),
                font1, activity.getAssets(), "Kamran_bold.ttf", 60, true,
                Color.BLACK);
        ITexture font2 = new BitmapTextureAtlas(activity.getTextureManager(),
                256, 256, TextureOptions.BILINEAR);
        gameQuestionFont = FontFactory.createFromAsset(activity.getFontManager(),
                font2, activity.getAssets(), "Kamran_bold.ttf", 30, true,
                Color.BLACK);
        ITexture font3 = new BitmapTextureAtlas(activity.getTextureManager(),
                256, 256, TextureOptions.BILINEAR);
        gameScoresFont = FontFactory.createFromAsset(activity.getFontManager(),
                font3, activity.getAssets(), "Kamran_bold.ttf", 40, true,
                Color.BLACK);
        // The fonts must be loaded before any text that uses them is drawn.
        gameAnswerFont.load();
        gameQuestionFont.load();
        gameScoresFont.load();

    }

    /**
     * Needs a prior loadGameResources call: gameTextureAtlas is never set to null, but the fonts
     * are, so a second unload without a reload throws a NullPointerException at the first font
     * unload.
     */
    public void unloadGameResources() {
        gameTextureAtlas.unload();
        // Clearing the references makes stale use of these regions fail at once instead of drawing
        // from an unloaded texture.
        gameBackgroundRegion = null;
        gameCellRegion = null;
        gameQuestion2Region = null;
        gameDirDown = null;
        gameDirDownLeft = null;
        gameDirLeft = null;
        gameDirLeftDown = null;
        gameDirRightDown = null;
        gameDirUpLeft = null;
        gameScoreBarRegion = null;
        gameBuyScoresRegion = null;
        /* Font */
        gameAnswerFont.unload();
        gameAnswerFont = null;
        gameQuestionFont.unload();
        gameQuestionFont = null;
        gameScoresFont.unload();
        gameScoresFont = null;

        gameBuyDialogRegion = null;
        gameBuyItem1Region = null;
        gameBuyItem2Region = null;
        gameBuyItem3Region = null;

        gameBackgroundRegion = null;
    }

    /**
     * The splash screen uses only background.png, in its own 512x1024 atlas with no padding.
     */
    public void loadSplashResources() {
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        splashTextureAtlas = new BuildableBitmapTextureAtlas(
                activity.getTextureManager(), 512, 1024,
                TextureOptions.BILINEAR);
        splash_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                splashTextureAtlas, activity, "background.png");

        try {
            // Arguments 0, 1, 0: one pixel between sources and no padding, since there is just one
            // image.
            splashTextureAtlas.build(new BlackPawnTextureAtlasBuilder<
                    IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
            splashTextureAtlas.load();
        } catch (final Exception e) {
            Debug.e(e);
        }
    }

    /**
     * Needs loadSplashResources to have run first, or splashTextureAtlas is null.
     */
    public void unloadSplashResources() {
        splashTextureAtlas.unload();
        splash_region = null;
    }

    /**
     * The menu draws the same images as the game screen but keeps its own copies, so either screen
     * can be freed without affecting the other.
     */
    public void loadMenuResources() {
        menuTextureAtlas = new BuildableBitmapTextureAtlas(
                activity.getTextureManager(), 1024, 1024,
                TextureOptions.BILINEAR);
        // A second 1024x1024 atlas just for the background, built below without padding, while
        // menuTextureAtlas uses 1 pixel of padding.
        menuBackgroundTextureAtlas = new BuildableBitmapTextureAtlas(
                activity.getTextureManager(), 1024, 1024,
                TextureOptions.BILINEAR);
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        menu_background_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                menuBackgroundTextureAtlas, activity, "background.png");
        // From here on, regions come from gfx/game/, the same files the game screen loads.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/game/");
        menuCellRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
                menuTextureAtlas, activity, "cell.png", 4, 1);
        menuQuestion2Region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
                menuTextureAtlas, activity, "question_2.png", 2, 1);
        menuDirDown = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                menuTextureAtlas, activity, "dir_down.png");
        menuDirDownLeft = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(menuTextureAtlas, activity, "dir_down_left.png");
        menuDirLeft = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(menuTextureAtlas, activity, "dir_left.png");
        menuDirLeftDown = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(menuTextureAtlas, activity, "dir_left_down.png");
        menuDirRightDown = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(menuTextureAtlas, activity, "dir_right_down.png");
        menuDirUpLeft = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(menuTextureAtlas, activity, "dir_top_left.png");

        // Both atlases share one try block: if the first build throws, the background atlas is
        // never built or loaded, and only the error is logged.
        try {
            menuTextureAtlas.build(new BlackPawnTextureAtlasBuilder<
                    IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
            menuTextureAtlas.load();
            menuBackgroundTextureAtlas.build(new BlackPawnTextureAtlasBuilder<
                    IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
            menuBackgroundTextureAtlas.load();
        } catch (final Exception e) {
            Debug.e(e);
        }

        // Same font file and sizes as gameAnswerFont and gameQuestionFont, but separate objects
        // with separate textures.
        FontFactory.setAssetBasePath("font/");
        ITexture font1 = new BitmapTextureAtlas(activity.getTextureManager(),
                256, 256, TextureOptions.BILINEAR);
        menuAnswerFont = FontFactory.createFromAsset(activity.getFontManager(),
                font1, activity.getAssets(), "Kamran_bold.ttf", 60, true,
                Color.BLACK);
        ITexture font2 = new BitmapTextureAtlas(activity.getTextureManager(),
                256, 256, TextureOptions.BILINEAR);
        menuQuestionFont = FontFactory.createFromAsset(activity.getFontManager(),
                font2, activity.getAssets(), "Kamran_bold.ttf", 30, true,
                Color.BLACK);
        menuAnswerFont.load();
        menuQuestionFont.load();

    }

    /**
     * Frees both menu atlases. Needs loadMenuResources first, and fails if called twice in a row
     * because the fonts are already null.
     */
    public void unloadMenuResources() {
        menuTextureAtlas.unload();
        menuBackgroundTextureAtlas.unload();
        menu_background_region = null;
        menuCellRegion = null;
        menuQuestion2Region = null;
        menuDirDown = null;
        menuDirDownLeft = null;
        menuDirLeft = null;
        menuDirLeftDown = null;
        menuDirRightDown = null;
        menuDirUpLeft = null;
        /* Font */
        menuAnswerFont.unload();
        menuAnswerFont = null;
        menuQuestionFont.unload();
        menuQuestionFont = null;
    }

    /**
     * Builds the level-select screen: one atlas holding the background and the level cell frames,
     * plus one font.
     */
    public void loadLevelsResources() {
        levelsTextureAtlas = new BuildableBitmapTextureAtlas(
                activity.getTextureManager(), 1024, 1024,
                TextureOptions.BILINEAR);
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        levels_background_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                levelsTextureAtlas, activity, "background.png");
        // Switching the path after the background is what lets level_cell.png resolve inside
        // gfx/levels/.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/levels/");
        levelsCellRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
                levelsTextureAtlas, activity, "level_cell.png", 3, 1);

        try {
            levelsTextureAtlas.build(new BlackPawnTextureAtlasBuilder<
                    IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
            levelsTextureAtlas.load();
        } catch (final Exception e) {
            Debug.e(e);
        }

        FontFactory.setAssetBasePath("font/");
        ITexture tex = new BitmapTextureAtlas(activity.getTextureManager(),
                256, 256, TextureOptions.BILINEAR);
        // Size 37, antialiased, black, on its own 256x256 texture.
        levelsFont = FontFactory.createFromAsset(activity.getFontManager(),
                tex, activity.getAssets(), "Kamran_bold.ttf", 37, true,
                Color.BLACK);
        levelsFont.load();

    }

    /**
     * Needs loadLevelsResources first; levelsFont is set to null here, so a repeated call throws
     * at its unload.
     */
    public void unloadLevelsResources() {
        levelsTextureAtlas.unload();
        levels_background_region = null;
        levelsCellRegion = null;
        /* Font */
        levelsFont.unload();
        levelsFont = null;
    }

    /**
     * Builds the help screen: the shared background plus help_text.png from gfx/help/, packed
     * without padding.
     */
    public void loadHelpResources() {
        helpTextureAtlas = new BuildableBitmapTextureAtlas(
                activity.getTextureManager(), 1024, 1024,
                TextureOptions.BILINEAR);
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        help_background_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                helpTextureAtlas, activity, "background.png");
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/help/");
        help_text_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                helpTextureAtlas, activity, "help_text.png");


        try {
            helpTextureAtlas.build(new BlackPawnTextureAtlasBuilder<
                    IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
            helpTextureAtlas.load();
        } catch (final Exception e) {
            Debug.e(e);
        }


    }

    public void unloadHelpResources() {
        helpTextureAtlas.unload();
        help_background_region = null;
        help_text_region = null;
    }

    /**
     * Builds the settings screen: the background and the two-frame mute toggle from gfx/settings/.
     */
    public void loadSettingsResources() {
        settingsTextureAtlas = new BuildableBitmapTextureAtlas(
                activity.getTextureManager(), 1024, 1024,
                TextureOptions.BILINEAR);
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        settings_background_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                settingsTextureAtlas, activity, "background.png");
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/settings/");
        settings_mute_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
                settingsTextureAtlas, activity, "mute.png", 2, 1);

        try {
            // Same spacing and padding as the game atlas: one pixel between sources and one of
            // padding.
            settingsTextureAtlas.build(new BlackPawnTextureAtlasBuilder<
                    IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
            settingsTextureAtlas.load();
        } catch (final Exception e) {
            Debug.e(e);
        }
    }

    /**
     * Needs loadSettingsResources first, or settingsTextureAtlas is null.
     */
    public void unloadSettingsResources() {
        settingsTextureAtlas.unload();
        settings_background_region = null;
        settings_mute_region = null;
    }

    /**
     * The rate dialog has no background region; every image comes from gfx/rate/, so the base path
     * is set only once.
     */
    public void loadRateResources() {
        rateTextureAtlas = new BuildableBitmapTextureAtlas(
                activity.getTextureManager(), 1024, 1024,
                TextureOptions.BILINEAR);
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/rate/");
        rate_dialog_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                rateTextureAtlas, activity, "rate_dialog.png");
        rate_now_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
                rateTextureAtlas, activity, "rate_now.png", 2, 1);
        rate_later_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
                rateTextureAtlas, activity, "rate_later.png", 2, 1);
        rate_never_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
                rateTextureAtlas, activity, "rate_never.png", 2, 1);

        try {
            // Packed with 1 pixel between sources and no padding.
            rateTextureAtlas.build(new BlackPawnTextureAtlasBuilder<
                    IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
            rateTextureAtlas.load();
        } catch (final Exception e) {
            Debug.e(e);
        }
    }

    /**
     * Order of the nulling does not matter; the atlas is unloaded first, and after that none of
     * the four regions can be drawn.
     */
    public void unloadRateResources() {
        rateTextureAtlas.unload();
        rate_dialog_region = null;
        rate_later_region = null;
        rate_never_region = null;
        rate_now_region = null;
    }

    /**
     * Builds the ad dialog: one dialog image and two two-frame buttons from gfx/ad/.
     */
    public void loadAdResources() {
        adTextureAtlas = new BuildableBitmapTextureAtlas(
                activity.getTextureManager(), 1024, 1024,
                TextureOptions.BILINEAR);
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/ad/");
        ad_dialog_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                adTextureAtlas, activity, "ad_dialog.png");
        ad_now_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
                adTextureAtlas, activity, "ad_now.png", 2, 1);
        ad_later_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
                adTextureAtlas, activity, "ad_later.png", 2, 1);

        try {
            // Packed with 1 pixel between sources and no padding, like the rate dialog.
            adTextureAtlas.build(new BlackPawnTextureAtlasBuilder<
                    IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
            adTextureAtlas.load();
        } catch (final Exception e) {
            Debug.e(e);
        }
    }

    /**
     * Needs loadAdResources first, or adTextureAtlas is null.
     */
    public void unloadAdResources() {
        adTextureAtlas.unload();
        ad_dialog_region = null;
        ad_later_region = null;
        ad_now_region = null;
    }

    /**
     * Stores the activity and the engine, camera and vertex buffer manager taken from it in the
     * single instance. Call it before any load method, since each one reads activity.
     */
    public static void prepare(GameActivity activity) {
        getInstance().activity = activity;
        getInstance().engine = activity.getEngine();
        getInstance().camera = activity.getCamera();
        getInstance().vbom = activity.getVertexBufferObjectManager();
    }

    /**
     * Always returns the one instance created at class load, so every caller shares the same
     * fields.
     */
    public static ResourceManager getInstance() {
        return INSTANCE;
    }
}
