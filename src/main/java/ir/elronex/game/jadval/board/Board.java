/*
 * Holds one crossword level as a group of cell actors. load parses the level's XML into question
 * and letter cells, restores or generates the player's arrangement of letters, and saves it to a
 * local text file. Letter tiles call back into the board, which handles two-tap swaps, score
 * checks, sounds and completion, and reports outcomes through BoardEventsHandler. Saved answers
 * hold one char per letter cell in child order, so saveUserAnswer and load must walk the children
 * the same way. Taps arrive in board coordinates and are hit-tested against each cell's stored
 * rectangle.
 */
package ir.elronex.game.jadval.board;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.CharArray;
import com.badlogic.gdx.utils.StreamUtils;

import ir.elronex.game.jadval.App;

import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class Board extends Group implements ACell.ACellHandler {

    /**
     * onLevelComplete is raised after a swap or reveal leaves every letter cell solved;
     * onLevelLoad is raised at the end of every load, even one that threw.
     */
    public interface BoardEventsHandler {
        void onQCellClick(float x, float y, float width, float height);
        void onRightMove();
        void onWrongMove();
        void onLevelComplete(int level);
        void onCellSelect();
        void onLevelLoad(int level);
        void onACellLongPress(ACell acell);
        void onNotEnoughScore();
    }
    
    public BoardEventsHandler handler;
    
    private static final String LEVELS_PATH = "levels/";
    private static final String USER_ANSWERS_PATH = "userAnswers/";
    public final App app;
    /**
     * Grid size comes from the level's p element; width and height are derived from it in
     * updateWidthHeight and are returned by the overridden size getters.
     */
    private int rows = 0;
    private int cols = 0;
    private float width = 0;
    private float height = 0;
    private int currentLevel = 0;
    /**
     * The tile armed by the first tap of a swap, or null when none is waiting.
     */
    private ACell currentCell = null;
    /**
     * Drawn after all children, so cached text lands on top of the cells; load clears it together
     * with the children.
     */
    public BitmapFontCache fontCache;

    public Board(App app, BoardEventsHandler handler) 
    {
        this.app = app;
        this.handler = handler;
        fontCache = new BitmapFontCache(app.font53Long);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) 
    {
        super.draw(batch, parentAlpha);
        fontCache.draw(batch);
    }

    @Override
    public Sprite getACellSprite(char ch) 
    {
        return app.gameAtlas.createSprite("a_cells/" + charToFilename(ch));
    }

    @Override
    public void onACellSelect(ACell selectedACell) 
    {	
    	app.sound.playPopSound();
    	// A score below 1 blocks every selection, even unselecting, and the pop sound has already
    	// played by then.
    	if(app.settings.getScore() < 1) {
    		handler.onNotEnoughScore();
    		return;
    	}
    	
        // The first tap arms a tile, a second tap on the same tile disarms it, and a tap on
        // another tile swaps the two faces.
        if(currentCell == null) {
            selectedACell.select();
            currentCell = selectedACell;
            handler.onCellSelect();
        } 
        else if (currentCell == selectedACell){
            selectedACell.unSelect();
            currentCell = null;
        }
        else {
            // Each setFaceChar re-checks its tile at once. Example: the armed tile wants Y and
            // shows X, the tapped tile shows Y; after the swap the armed tile is solved and
            // onRightMove fires.
            char selectedFaceChar = selectedACell.getFaceChar();
            selectedACell.setFaceChar(currentCell.getFaceChar());
            currentCell.setFaceChar(selectedFaceChar);

            // A move is right when at least one of the two tiles is now solved.
            if(selectedACell.isSolved() || currentCell.isSolved()) 
            	handler.onRightMove();
            else 
            	handler.onWrongMove();
            
            saveUserAnswer();
            // Completion is announced here only for levels beyond the last solved one.
            if(isComplete() && currentLevel > app.settings.getLastSolvedLevel())
            	handler.onLevelComplete(currentLevel);
            
            currentCell = null;
        }
    }

    @Override
    public void onACellLongPress(ACell acell) 
    {
    	handler.onACellLongPress(acell);
    }
    
    public void onQCellClick(QCell qCell) 
    {
    	handler.onQCellClick(qCell.getX(), qCell.getY(), qCell.getWidth(), qCell.getHeight());
    }

    public void load(int level) 
    {
        // Drops the selection, all children and the cached text before parsing, so nothing from
        // the previous level remains.
        currentLevel = level;
        currentCell = null;
        this.clear();
        fontCache.clear();
        CharArray aItems = new CharArray();
        InputStream is = null;
        boolean loaded = false;

        // place questions (with direction and dimensions) and also A-cells
        try {
            SAXParserFactory fac = SAXParserFactory.newInstance();
            SAXParser par = fac.newSAXParser();
            XmlHandler xmlHandler = new XmlHandler();
            is = Gdx.files.internal(LEVELS_PATH + app.settings.getMapOfLevel(level) + ".xml").read();
            // XmlHandler adds the cells as children in document order.
            par.parse(is, xmlHandler);

            // load user answers
            boolean userAnswerFoundFlag = true;
            FileHandle userAnswersFile = Gdx.files.local(USER_ANSWERS_PATH + app.settings.getMapOfLevel(level) + ".txt");
            if(userAnswersFile.exists()) {
                // The file holds one char per letter cell in child order, as written by
                // saveUserAnswer.
                String answers = userAnswersFile.readString().trim();
                aItems = new CharArray(answers.toCharArray());
            }
            else {
                // was last version
                String lastVersionAnswers = getOldUserSavedAnswers(level);
                if(!lastVersionAnswers.equals("")) {
                    aItems = new CharArray(lastVersionAnswers.toCharArray());
                    // remove old answers
                    app.settings.removeOldUserSavedData(level);
                }
                // is brand new answer
                else
                    userAnswerFoundFlag = false;
            }

            // Saved answers without one char per A-cell can't be placed; the level starts afresh.
            int aCellCount = 0;
            for (Actor actor : getChildren()) if (actor instanceof ACell) aCellCount++;
            if (userAnswerFoundFlag && aItems.size != aCellCount) {
                aItems.clear();
                userAnswerFoundFlag = false;
            }

            int size = getChildren().size;
            // Walks from the last child to the first because toFront moves a question cell to the
            // end of the list. Going backwards, each moved cell lands past the current index and
            // is not visited again. Letter cells keep their relative order.
            for (int i=size-1; i>=0; i--) {
                Actor actor = getChildren().get(i);
                if(actor instanceof Q1Cell || actor instanceof Q2Cell)
                    actor.toFront();

                else if(actor instanceof ACell) {
                    ACell acell = (ACell) actor;
                    if(!userAnswerFoundFlag) {
                        // Without saved answers, the right chars are gathered in reverse order of
                        // the letter cells.
                        aItems.add(acell.getRightChar());
                    }
                }
            }

            // create random or reversed user answers if not found
            if(!userAnswerFoundFlag) {
                // An unsolved level gets a random shuffle. A solved level gets the list reversed,
                // which undoes the reverse gathering, so each tile shows its own right char.
                // Example: tiles A, B, C are gathered as C, B, A, reversed to A, B, C and assigned
                // in order, so the level loads solved.
                if(currentLevel > app.settings.getLastSolvedLevel())
                    aItems.shuffle();
                else
                    aItems.reverse();
            }

            // give user answer to each acell if found
            int x = 0;
            // size is still the child count because toFront only reorders. x advances only on
            // letter cells, which needs exactly one char per letter cell, as the size check above
            // ensures.
            for (int i=0; i<size; i++) {
                Actor actor = getChildren().get(i);
                if(actor instanceof ACell) {
                    ACell acell = (ACell) actor;
                    acell.setFaceChar(aItems.get(x++));
                }
            }
            loaded = true;

        } catch (Exception e) {
            // Any failure, from a missing level file to a bad attribute, is printed and may leave
            // the board partly built; onLevelLoad still fires below.
            e.printStackTrace();
        } finally {
            StreamUtils.closeQuietly(is);
        }

        // Writing here lets the next load find the file and keep this arrangement instead of
        // shuffling again. A load that failed partway keeps the saved answers as they were.
        if(loaded) saveUserAnswer();
        // A level that loads already complete, such as one whose saved arrangement finished it, is
        // recorded as solved.
        if(loaded && isComplete() && level > app.settings.getLastSolvedLevel())
        	app.settings.setLastSolvedLevel(level);

        handler.onLevelLoad(level);
    }

    private void saveUserAnswer() 
    {
        CharArray charArray = new CharArray();
        // Collects faces in child order, the order load assigns them, and overwrites the file
        // instead of appending; toString("") joins them with no separator.
        for (Actor actor : getChildren()) {
            if(actor instanceof ACell) {
                ACell acell = (ACell) actor;
                charArray.add(acell.getFaceChar());
            }
        }
        Gdx.files.local(USER_ANSWERS_PATH + app.settings.getMapOfLevel(currentLevel) + ".txt").writeString(charArray.toString(""), false);
    }

    public void onTap(float x, float y, boolean aCellOnly) 
    {
        // The first child whose stored rectangle contains the point, with inclusive bounds, takes
        // the tap and the search stops. With aCellOnly set, a hit on a question cell ends the
        // search with no action.
        for (Actor actor : getChildren()) {
            Cell cell = (Cell) actor;
            float cellX = cell.getOriginalX();
            float cellMaxX = cellX + cell.getWidth();
            float cellY = cell.getOriginalY();
            float cellMaxY = cellY + cell.getHeight();

            if(x >= cellX && x <= cellMaxX && y >= cellY && y <= cellMaxY) {
                if(!aCellOnly || cell instanceof ACell)
                    cell.onTap();
                break;
            }
        }
    }
    
    public void onLongPress(float x, float y) 
    {
        // Same hit test as onTap, without the letter-only filter.
        for (Actor actor : getChildren()) {
            Cell cell = (Cell) actor;
            float cellX = cell.getOriginalX();
            float cellMaxX = cellX + cell.getWidth();
            float cellY = cell.getOriginalY();
            float cellMaxY = cellY + cell.getHeight();

            if(x >= cellX && x <= cellMaxX && y >= cellY && y <= cellMaxY) {
                cell.onLongPress();
                break;
            }
        }
    }

    @Override
    public float getWidth() 
    {
        return width;
    }

    @Override
    public float getHeight() 
    {
        return height;
    }

    public void loadNextLevel() 
    {
        int nextLevel = currentLevel + 1;
        // Levels run from 1 to MAX_LEVEL; moves outside that range do nothing.
        if(nextLevel <= app.settings.MAX_LEVEL)
            load(nextLevel);
    }

    public void loadPrevLevel() 
    {
        // Level numbers below 1 are never loaded, so this does nothing on level 1.
        int prevLevel = currentLevel - 1;
        if(prevLevel > 0)
            load(prevLevel);
    }

    /**
     * Reveals a tile by swapping in its right char from another unsolved tile that shows it; if no
     * such tile exists, nothing changes.
     */
    public void revealCell(ACell cell) 
    {
        char rightChar = cell.getRightChar();

        //find same char acell and swap
        for (Actor actor : getChildren()) {
        	if(!(actor instanceof ACell))
        		continue;
        	
            ACell aCell = (ACell) actor;
            // Skipping solved tiles keeps a correct tile from losing its char.
            if(aCell.getFaceChar() == rightChar && aCell != cell && !aCell.isSolved()) {
            	cell.unSelect();
                char tempChar = cell.getFaceChar();
                cell.setFaceChar(aCell.getFaceChar());
                aCell.setFaceChar(tempChar);
                
                // reset selected cell to null if it is selected 
                if(cell == currentCell)
                	currentCell = null;
                
                saveUserAnswer();
                // Unlike onACellSelect, this reports completion even for levels solved before.
                if(isComplete())
                	handler.onLevelComplete(currentLevel);
                
                break;
            }
        }
    }

    /**
     * True when every letter cell is solved, and also when there are none.
     */
    private boolean isComplete() 
    {
        for (Actor actor : getChildren()) {
            if(actor instanceof ACell) {
                ACell acell = (ACell) actor;
                if(!acell.isSolved())
                    return false;
            }
        }
        return true;
    }
    
    private void addCell(Cell cell) 
    {
        addActor(cell);
    }

    /**
     * SAX handler that turns the level XML into cells. index is the 1-based grid slot of the next
     * cell, and it is advanced by q1, q2 and b elements and by the text of each a element; b adds
     * no cell.
     */
    private class XmlHandler extends DefaultHandler {
        private static final String P = "p";
        private static final String Q1 = "q1";
        private static final String Q2 = "q2";
        private static final String A = "a";
        private static final String B = "b";
        private boolean isA = false;
        private CharArray answers;

        int index = 1;
        int answersIndex = 0;

        @Override
        public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
            super.startElement(uri, localName, qName, attributes);

            // The p element must come before any cell element, because the position helpers divide
            // by cols.
            if(qName.equals(P)) {
                 cols = Integer.parseInt(attributes.getValue("cols"));
                 rows = Integer.parseInt(attributes.getValue("rows"));
                 updateWidthHeight();
            }
            else if(qName.equals(Q2)) {
                String topQuestion = attributes.getValue("topQ");
                Question topQ = new Question(topQuestion, app.font53Short, Cell.WIDTH);
                String topDirName = attributes.getValue("topDir");
                Direction topD = new Direction(topDirName, Direction.Type.DOUBLE_TOP);
                String bottomQuestion = attributes.getValue("bottomQ");
                Question bottomQ = new Question(bottomQuestion, app.font53Short, Cell.WIDTH);
                String bottomDirName = attributes.getValue("bottomDir");
                Direction bottomD = new Direction(bottomDirName, Direction.Type.DOUBLE_BOTTOM);

                addCell( new Q2Cell(Board.this, getCellX(index), getCellY(index), topQ, topD, bottomQ, bottomD) );
                index++;
            }
            else if(qName.equals(Q1)) {
                String question = attributes.getValue("q");
                Question q = new Question(question, app.font53Long, Cell.WIDTH);
                String dirName = attributes.getValue("dir");
                Direction d = new Direction(dirName, Direction.Type.SINGLE);
                addCell( new Q1Cell(Board.this, getCellX(index), getCellY(index), q, d) );
                index++;
            }
            else if(qName.equals(A)) {
                isA = true;
            }
            else if(qName.equals(B)) {
                index++;
            }
        }

        @Override
        public void characters(char[] ch, int start, int length) throws SAXException {
            super.characters(ch, start, length);
            // Takes only the first char of the text after an a start tag, then clears isA so any
            // later text chunks add no cell.
            if(isA) {
                ACell acell = new ACell(Board.this, getCellX(index), getCellY(index), ch[start]);
                addCell(acell);
                isA = false;
                index++;
                answersIndex++;
            }
        }

        /**
         * Turns a 1-based slot into a column counted from 0, left to right. Example with cols 5:
         * slot 7 gives 7 % 5 = 2, minus 1 is column 1, so x = 240 + 5 = 245; slot 5 gives 0, which
         * maps to 5 and then column 4.
         */
        private int getCellX(int i) 
        {
            int x;
            if(i % cols == 0)
                x = cols;
            else
                x = i%cols;
            x--;

            return (x * Cell.WIDTH) + (x * Cell.MARGIN);
        }

        private int getCellY(int i) 
        {
            // The row is counted from 0 at the top and flipped, so row 0 sits at the board's top
            // edge. Example with rows 3: the height is 730, row 0 gives 730 - 0 - 240 = 490, and
            // row 2 gives 730 - 490 - 240 = 0.
            int y = (i-1) / cols;
            return (rows * Cell.HEIGHT) + ((rows - 1) * Cell.MARGIN) - ((y * Cell.HEIGHT) + (y * Cell.MARGIN)) - Cell.HEIGHT;
        }
    }

    private void updateWidthHeight() 
    {
        // update width and height
        width = cols * Cell.WIDTH + ( (cols - 1) * Cell.MARGIN);
        height = rows * Cell.HEIGHT + (( rows - 1) * Cell.MARGIN);
    }

    private String getOldUserSavedAnswers(int level) 
    {
        String lastVersionDataList = "";
        String lastVersionDataStr = app.settings.getOldUserSavedData(level);
        if(!lastVersionDataStr.equals("")) {
            // Reads the old stored text line by line and keeps the char right after each <a> tag,
            // in order.
            String lines[] = lastVersionDataStr.split("\n");
            for (int i = 0; i < lines.length; i++) {
                String line = lines[i].trim();

                if(line.contains("<a>")) {
                    int m = line.indexOf("<a>");
                    char ch = line.substring(m+3, m+4).charAt(0);
                    lastVersionDataList += ch;
                }
            }
        }

        return lastVersionDataList;
    }

    private String charToFilename(char ch) 
    {
        // Maps each listed char to its sprite name in the atlas; any other char falls through
        // every case and gets an empty name.
        String str = "";
        switch(ch) {
            case '\u0627': str="alef"; break;
            case '\u0628': str="b"; break;
            case '\u067e': str="p"; break;
            case '\u062a': str="t"; break;
            case '\u062b': str="s"; break;
            case '\u062c': str="jim"; break;
            case '\u0686': str="ch"; break;
            case '\u062d': str="h"; break;
            case '\u062e': str="kh"; break;
            case '\u062f': str="dal"; break;
            case '\u0630': str="zal"; break;
            case '\u0631': str="r"; break;
            case '\u0632': str="z"; break;
            case '\u0698': str="zh"; break;
            case '\u0633': str="sin"; break;
            case '\u0634': str="shin"; break;
            case '\u0635': str="sad"; break;
            case '\u0636': str="zad"; break;
            case '\u0637': str="ta"; break;
            case '\u0638': str="za"; break;
            case '\u0639': str="ayn"; break;
            case '\u063a': str="ghayn"; break;
            case '\u0641': str="f"; break;
            case '\u0642': str="ghaf"; break;
            case '\u06a9': str="kaf"; break;
            case '\u06af': str="gaf"; break;
            case '\u0644': str="lam"; break;
            case '\u0645': str="mim"; break;
            case '\u0646': str="noon"; break;
            case '\u0648': str="vav"; break;
            case '\u06cc': str="y"; break;
            case '\u0647': str="h2"; break;
            case '_': str="_"; break;
        }
        return str;
    }

}
