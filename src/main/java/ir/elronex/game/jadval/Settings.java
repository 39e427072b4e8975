/*
 * Keeps the game's persistent state in a libGDX Preferences store, plus a list of solved levels
 * read once from the local file mSolvedLevels.txt. Every setter writes its key and flushes at
 * once, and every getter supplies a default when the key is absent, so a fresh install reads level
 * 1 and a score of 200. The constructor also builds the level map, which maps each level number to
 * another level number: levels before the first unsolved block of ten stay in order and each later
 * block of ten is shuffled. The map is saved as a dash-joined string and reused on later runs.
 */
package ir.elronex.game.jadval;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.IntArray;

import java.util.Random;

public class Settings {

    public final int RIGHT_MOVE_VALUE = 1;
    public final int WRONG_MOVE_VALUE = -5;
    private static final int INIT_SCORE = 200;
    public final int AD_VALUE = 30;
    public final int REVEAL_COST = 30;
    /**
     * MAX_LEVEL is the length the level map must reach; a stored map of any other length goes
     * through addNewLevelsToMap on load.
     */
    public final int MAX_LEVEL = 1000;
    public final int INIT_LEVEL = 1;
    private static final int INIT_LAST_SOLVED_LEVEL = 0;
    /**
     * Minutes that must pass after the last watched video ad before canLoadVideoAd allows another
     * one.
     */
    private static final int VIDEO_AD_INTERVAL = 30;
    /**
     * Held only in memory, so every new Settings starts with video ads enabled.
     */
    private boolean isVideoAdDisabled = false;

    private static final String PREFS_GAME_ZOOM = "prefsGameZoom";
    private static final String PREFS_LEVELS_CAMERA_POSITION = "prefsLevelsCameraPosition";
    private static final String PREFS_SCORE = "scores";
    private static final String PREFS_LAST_SOLVED_LEVEL = "def_insidelastLevel";
    private static final String PREFS_CUR_LEVEL = "def_insidecurrentLevel";
    private static final String PREFS_IS_MUTE = "prefsIsMute";
    private static final String PREFS_LEVELS_MAP = "levelsMap";
    private static final String PREFS_AD_DATA_URL = "adDataUrl";

    private final App app;
    private final Preferences mPrefs;

    public final float density;
    /**
     * The zoom limits are divided by screen density once in the constructor and stay fixed for the
     * object's lifetime.
     */
    private final float GAME_INITIAL_ZOOM;
    private final float GAME_MIN_ZOOM;
    private final float GAME_MAX_ZOOM;
    private static final String SOLVED_LEVELS_PATH = "mSolvedLevels";
    /**
     * Solved level numbers in file order, filled only by the constructor.
     */
    private IntArray mSolvedLevels;
    /**
     * Index i holds the value returned for level i + 1; built once per Settings object.
     */
    private int[] mLevelsMap;

    public Settings(App app, Preferences prefs) {
        this.app = app;
        mPrefs = prefs;

        // Density must be read before the zoom limits, which divide by it; with density 2 the
        // initial, minimum and maximum zoom are 1.25, 0.3 and 7.5.
        density = Gdx.graphics.getDensity();
        GAME_INITIAL_ZOOM = 2.5f / density;
        GAME_MIN_ZOOM = 0.6f / density;
        GAME_MAX_ZOOM = 15f / density;

        //read solved level from file
        mSolvedLevels = new IntArray();
        // The file holds level numbers joined by dashes, so "3-7-12" gives 3, 7 and 12; an absent
        // or empty file leaves the list empty, and a non-numeric part makes Integer.parseInt throw
        // out of the constructor.
        FileHandle fh = Gdx.files.local(SOLVED_LEVELS_PATH + ".txt");
        if (fh.exists()) {
            String fileContent = fh.readString();
            if (!fileContent.equals("")) {
                String[] chars = fileContent.split("-");
                for (int i = 0; i < chars.length; i++) {
                    mSolvedLevels.add(Integer.parseInt(chars[i]));
                }
            }
        }

        // Runs last because generating a new map reads the last solved level through mPrefs, which
        // must already be assigned.
        mLevelsMap = getLevelsMap();
    }
    public float getGameMinZoom(){
        return GAME_MIN_ZOOM;
    }
    public float getGameMaxZoom(){
        return GAME_MAX_ZOOM;
    }
    public float getGameZoom(){
        // Falls back to the density-scaled initial zoom until setGameZoom stores a value; the
        // stored value is not clamped to the min and max here.
        return mPrefs.getFloat(PREFS_GAME_ZOOM, GAME_INITIAL_ZOOM);
    }
    public void setGameZoom(float gameZoom){
        mPrefs.putFloat(PREFS_GAME_ZOOM, gameZoom);
        mPrefs.flush();
    }

    public int getCurrentLevel() {
        return mPrefs.getInteger(PREFS_CUR_LEVEL, INIT_LEVEL);
    }

    public void setCurrentLevel(int currentLevel) {
        mPrefs.putInteger(PREFS_CUR_LEVEL, currentLevel);
        mPrefs.flush();
    }

    public int getLastSolvedLevel() {
        return mPrefs.getInteger(PREFS_LAST_SOLVED_LEVEL, INIT_LAST_SOLVED_LEVEL);
    }

    public void setLastSolvedLevel(int lastSolvedLevel) {
        mPrefs.putInteger(PREFS_LAST_SOLVED_LEVEL, lastSolvedLevel);
        mPrefs.flush();
    }

    public boolean isMute() {
        return mPrefs.getBoolean(PREFS_IS_MUTE, false);
    }
    public void mute() {
        mPrefs.putBoolean(PREFS_IS_MUTE,true);
        mPrefs.flush();
    }
    public void unmute() {
        mPrefs.putBoolean(PREFS_IS_MUTE,false);
        mPrefs.flush();
    }

    public int getScore() {
        return mPrefs.getInteger(PREFS_SCORE, INIT_SCORE);
    }

    public void setScore(int score) {
        mPrefs.putInteger(PREFS_SCORE, score);
        mPrefs.flush();
    }

    public float getLevelsCameraPosition() {
        // Defaults to half of the app's V_HEIGHT when no position has been saved.
        return mPrefs.getFloat(PREFS_LEVELS_CAMERA_POSITION, app.V_HEIGHT/2f);
    }

    public void setLevelsCameraPosition(float levelsCameraPosition) {
        mPrefs.putFloat(PREFS_LEVELS_CAMERA_POSITION, levelsCameraPosition);
        mPrefs.flush();
    }

    public String getOldUserSavedData(int field) {
        // Each field number has its own key, and an absent key reads as an empty string.
        return mPrefs.getString("def_insideuserData" + field, "");
    }

    public void removeOldUserSavedData(int field) {
        // Unlike the setters this does not flush, so the removal reaches storage with the next
        // flush made by any other call.
        mPrefs.remove("def_insideuserData"+field);
    }

    public void setLastVideoAdWatchTime() {
        // Stores wall-clock milliseconds, which canLoadVideoAd subtracts from the current time.
        mPrefs.putLong("last_video_ad_watch_time", System.currentTimeMillis());
        mPrefs.flush();
    }

    public boolean canLoadVideoAd() {
        // With no stored time the default 0 makes the elapsed time the whole epoch time, so an ad
        // is allowed.
        long lastWatchTimeInLong = mPrefs.getLong("last_video_ad_watch_time", 0);
        long passedTimeFromLastLoadInMillis = System.currentTimeMillis() - lastWatchTimeInLong;
        // 30 times 60 times 1000 gives 1,800,000 ms, computed in int and well within its range
        // before widening to long.
        long minIntervalTimeInMillis = VIDEO_AD_INTERVAL * 60 /* -> second */ * 1000; /* -> millis */
        return passedTimeFromLastLoadInMillis > minIntervalTimeInMillis;
    }

    public boolean isFirstTimeRevealButtonShow() {
        // Reading has a side effect: the first call returns true and stores false, so every later
        // call, even after a restart, returns false.
        boolean isFirstTime = mPrefs.getBoolean("is_first_time_reveal_button_show", true);
        if (isFirstTime) {
            mPrefs.putBoolean("is_first_time_reveal_button_show", false);
            mPrefs.flush();
            return true;
        }
        else {
            return false;
        }
    }

    public boolean isFirstTimeRevealHelpShow() {
        // Same one-shot pattern as isFirstTimeRevealButtonShow, under its own key.
        boolean isFirstTime = mPrefs.getBoolean("is_first_time_reveal_help_show", true);
        if (isFirstTime) {
            mPrefs.putBoolean("is_first_time_reveal_help_show", false);
            mPrefs.flush();
            return true;
        } else {
            return false;
        }
    }

    public boolean isVideoAdDisabled() {
        return isVideoAdDisabled;
    }
    public void disableVideoAd() {
        isVideoAdDisabled = true;
    }
    public void enableVideoAd() {
        isVideoAdDisabled = false;
    }

    /** The house ads' list URL; the preference points it at another server. */
    public String getAdDataUrl(String defaultUrl) {
        // The caller's default applies only while no adDataUrl preference exists.
        return mPrefs.getString(PREFS_AD_DATA_URL, defaultUrl);
    }

    public boolean isHelpVisited() {
        return mPrefs.getBoolean("is_help_visited_2", false);
    }

    public void setHelpAsVisited() {
        mPrefs.putBoolean("is_help_visited_2", true);
        mPrefs.flush();
    }

    //#################################################################################################################
    //######################################### level un-solved ######################################################
    //#################################################################################################################

    public int getMapOfLevel(int level) {
        // Levels are 1-based: level 1 reads index 0, and a level of 0 or above the map length
        // throws ArrayIndexOutOfBoundsException.
        return mLevelsMap[level - 1];
    }

    private int[] getLevelsMap() {
        String levelsMapString = getLevelsMapString();
        String[] levelsArr = levelsMapString.split("-");
        int[] levelsMap;
        // An absent map reads as an empty string, which split turns into one empty element, so an
        // empty first element marks the first run.
        if (levelsArr[0].equals("")) {
            levelsMap = generateLevelsMap();
            saveLevelsMap(levelsMap);
        }
        else {
            levelsMap = new int[levelsArr.length];
            for (int i = 0; i < levelsMap.length; i++) {
                levelsMap[i] = Integer.parseInt(levelsArr[i]);
            }

            //maybe new levels has added. so need to generate for those levels
            if (levelsMap.length != MAX_LEVEL) {
                // Any stored length other than MAX_LEVEL, shorter or longer, goes through here and
                // the result is saved again.
                levelsMap = addNewLevelsToMap(levelsMap);
                saveLevelsMap(levelsMap);
            }
        }
        return levelsMap;
    }

    private String getLevelsMapString() {
        return mPrefs.getString(PREFS_LEVELS_MAP, "");
    }

    private void saveLevelsMap(int[] levelsMap) {
        IntArray intArr = new IntArray(levelsMap);
        // Joins with dashes, the separator getLevelsMap splits on, so the saved string
        // round-trips.
        String levelsMapString = intArr.toString("-");
        mPrefs.putString(PREFS_LEVELS_MAP, levelsMapString);
        mPrefs.flush();
    }


    private int[] generateLevelsMap() {
        int lastSolvedLevel = getLastSolvedLevel();
        int nextLevel; //example 41
        int nextLevelRemainder; // remainder of above. so here are 1

        // Advances from the last solved level to the next number above 1 ending in 1, the start of
        // a block of ten, or past MAX_LEVEL. With 35 solved it stops at 41, with 0 solved it
        // passes 1 and stops at 11, and with 1000 solved it stops at 1001.
        do {
            lastSolvedLevel++;
            nextLevelRemainder = lastSolvedLevel % 10;
        } while((lastSolvedLevel <= 1 || nextLevelRemainder != 1) && lastSolvedLevel <= MAX_LEVEL);
        //so here next level for solve will be 41
        nextLevel = lastSolvedLevel;


        //levels before the first unsolved block of ten keep their order,
        //each following block of ten levels gets shuffled
        int[] firstLevelsMap = new int[nextLevel-1];
        // With nextLevel 41 this holds 1 to 40 in order; with 1001 it holds all 1000 levels and
        // the loop below adds nothing.
        for(int i = 0; i < firstLevelsMap.length; i++){
            firstLevelsMap[i] = i+1;
        }

        int[] levelsMap = firstLevelsMap;

        // Each pass appends ten consecutive levels in random order; starting from 41 the last
        // block is 991 to 1000, so the map ends with 40 + 96 × 10 = 1000 entries.
        for (; nextLevel < MAX_LEVEL; nextLevel += 10) {
            int[] curArray = new int[10];
            for(int i = 0; i < curArray.length; i++){
                curArray[i] = nextLevel + i;
            }
            shuffleArray(curArray);
            levelsMap = mergeArrays(levelsMap, curArray);
        }

        return levelsMap;
    }

    private int[] addNewLevelsToMap(int[] levelsMap){
        // Appends shuffled blocks of ten starting right after the stored entries and leaves those
        // entries untouched; a stored length of 500 yields blocks 501 to 1000, and a length of
        // MAX_LEVEL or more adds nothing.
        for (int nextLevel = levelsMap.length + 1; nextLevel < MAX_LEVEL; nextLevel += 10) {
            int[] curArray = new int[10];
            for(int i = 0; i < curArray.length; i++){
                curArray[i] = nextLevel + i;
            }
            shuffleArray(curArray);
            levelsMap = mergeArrays(levelsMap, curArray);
        }

        return levelsMap;
    }

    private void shuffleArray(int[] ar)
    {
        // Fisher-Yates shuffle in place: position i swaps with a random index from 0 to i, so
        // every ordering is equally likely; a new Random is made per call.
        Random rnd = new Random();
        for (int i = ar.length - 1; i > 0; i--)
        {
            int index = rnd.nextInt(i + 1);
            // Simple swap
            int a = ar[index];
            ar[index] = ar[i];
            ar[i] = a;
        }
    }

    private int[] mergeArrays(int[] a, int[] b){
        // Returns a new array holding a's entries followed by b's, leaving both inputs unchanged.
        int[] c= new int[a.length+b.length];

        for(int i = 0; i < a.length; i++){
            c[i] = a[i];
        }

        for(int i = 0; i < b.length; i++){
            c[a.length+i] = b[i];
        }

        return c;
    }


    //#################################################################################################################
    //######################################### level un-solved ######################################################
    //#################################################################################################################

}
