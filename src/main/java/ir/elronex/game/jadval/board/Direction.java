/*
 * Turns a direction name from the level XML into an arrow texture name and an offset from a cell's
 * lower-left corner. Up and down arrows are centered horizontally and sit just above or below the
 * cell. Left and right arrows sit just outside the side edges, vertically centered for a single
 * question, or shifted 60 up or down for the top and bottom halves of a double question. Dir holds
 * the same names as constants whose toString gives the XML spelling.
 */
package ir.elronex.game.jadval.board;

public class Direction {

    /**
     * Arrow footprints: side arrows are 60 wide and 100 tall, and arrows above or below are 100
     * wide and 60 tall.
     */
    private static final int PORT_WIDTH = 60;
    private static final int PORT_HEIGHT = 100;
    private static final int LAND_WIDTH = 100;
    private static final int LAND_HEIGHT = 60;

    public enum Type {SINGLE, DOUBLE_TOP, DOUBLE_BOTTOM}

    private float x;
    private float y;
    private String textureName;

    public Direction(String posName, Type type) {
        String textureName = "";
        // The three up variants share one position and differ only in texture: x = 240/2 - 100/2 =
        // 70 centers the arrow, and y = 240 puts it on the top edge.
        if(posName.equals("up")) {
            textureName = "up";
            x = Cell.WIDTH / 2 - LAND_WIDTH / 2;
            y = Cell.HEIGHT;
        }
        else if(posName.equals("upLeft")) {
            textureName = "up_left";
            x = Cell.WIDTH / 2 - LAND_WIDTH / 2;
            y = Cell.HEIGHT;
        }
        else if(posName.equals("upRight")) {
            textureName = "up_right";
            x = Cell.WIDTH / 2 - LAND_WIDTH / 2;
            y = Cell.HEIGHT;
        }

        else if(posName.equals("right")) {
            textureName = "right";
            // x = 240 - 0 starts the arrow at the right edge. For a single question y = 120 - 50 =
            // 70 centers it; the double top adds 60 for 130, and the double bottom subtracts 60
            // for 10.
            x = Cell.WIDTH - Cell.LEFT_SHADOW ;
            if(type == Type.SINGLE) {
                y = Cell.HEIGHT / 2 - PORT_HEIGHT / 2;
            }
            else if(type == Type.DOUBLE_TOP) {
                y = Cell.HEIGHT / 2 - PORT_HEIGHT / 2 + 60;
            }
            else if (type == Type.DOUBLE_BOTTOM) {
                y = Cell.HEIGHT / 2 - PORT_HEIGHT / 2 - 60;
            }
        }
        else if(posName.equals("rightUp")) {
            textureName = "right_up";
            x = Cell.WIDTH - Cell.LEFT_SHADOW ;
            if(type == Type.SINGLE) {
                y = Cell.HEIGHT / 2 - PORT_HEIGHT / 2;
            }
            else if(type == Type.DOUBLE_TOP) {
                y = Cell.HEIGHT / 2 - PORT_HEIGHT / 2 + 60;
            }
            else if (type == Type.DOUBLE_BOTTOM) {
                y = Cell.HEIGHT / 2 - PORT_HEIGHT / 2 - 60;
            }
        }
        else if(posName.equals("rightDown")) {
            textureName = "right_down";
            x = Cell.WIDTH - Cell.LEFT_SHADOW ;
            if(type == Type.SINGLE) {
                y = Cell.HEIGHT / 2 - PORT_HEIGHT / 2;
            }
            else if(type == Type.DOUBLE_TOP) {
                y = Cell.HEIGHT / 2 - PORT_HEIGHT / 2 + 60;
            }
            else if (type == Type.DOUBLE_BOTTOM) {
                y = Cell.HEIGHT / 2 - PORT_HEIGHT / 2 - 60;
            }
        }

        else if(posName.equals("down")) {
            textureName = "down";
            x = Cell.WIDTH / 2 - LAND_WIDTH / 2;
            // y = -60 places the 60-tall arrow directly below the cell.
            y = -  (PORT_WIDTH);
        }
        else if(posName.equals("downRight")) {
            textureName = "down_right";
            x = Cell.WIDTH / 2 - LAND_WIDTH / 2;
            y = -  (PORT_WIDTH);
        }
        else if(posName.equals("downLeft")) {
            textureName = "down_left";
            x = Cell.WIDTH / 2 - LAND_WIDTH / 2;
            y = -  (PORT_WIDTH);
        }

        else if(posName.equals("left")) {
            textureName = "left";
            // x = -60 makes the 60-wide arrow end at the cell's left edge; y follows the same
            // single, top and bottom rule as the right side.
            x = - LAND_HEIGHT + Cell.LEFT_SHADOW;
            if(type == Type.SINGLE) {
                y = Cell.HEIGHT / 2 - PORT_HEIGHT / 2;
            }
            else if(type == Type.DOUBLE_TOP) {
                y = Cell.HEIGHT / 2 - PORT_HEIGHT / 2 + 60;
            }
            else if (type == Type.DOUBLE_BOTTOM) {
                y = Cell.HEIGHT / 2 - PORT_HEIGHT / 2 - 60;
            }
        }
        else if(posName.equals("leftUp")) {
            textureName = "left_up";
            x = -LAND_HEIGHT + Cell.LEFT_SHADOW;
            if(type == Type.SINGLE) {
                y = Cell.HEIGHT / 2 - PORT_HEIGHT / 2;
            }
            else if(type == Type.DOUBLE_TOP) {
                y = Cell.HEIGHT / 2 - PORT_HEIGHT / 2 + 60;
            }
            else if (type == Type.DOUBLE_BOTTOM) {
                y = Cell.HEIGHT / 2 - PORT_HEIGHT / 2 - 60;
            }
        }
        else if(posName.equals("leftDown")) {
            textureName = "left_down";
            x = -LAND_HEIGHT + Cell.LEFT_SHADOW;
            if(type == Type.SINGLE) {
                y = Cell.HEIGHT / 2 - PORT_HEIGHT / 2;
            }
            else if(type == Type.DOUBLE_TOP) {
                y = Cell.HEIGHT / 2 - PORT_HEIGHT / 2 + 60;
            }
            else if (type == Type.DOUBLE_BOTTOM) {
                y = Cell.HEIGHT / 2 - PORT_HEIGHT / 2 - 60;
            }
        }

        // A name that matches no branch leaves x and y at 0 and the texture name empty.
        this.textureName = textureName;
    }

    public String getFileName() {
        return textureName;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    /**
     * Constants for the accepted direction names. For example, RIGHT_UP prints as rightUp, which
     * the constructor maps to texture right_up.
     */
    public enum Dir {
        UP("up"), UP_LEFT("upLeft"), UP_RIGHT("upRight"), RIGHT("right"), RIGHT_DOWN("rightDown"),
        RIGHT_UP("rightUp"), DOWN("down"), DONW_LEFT("downLeft"), DOWN_RIGHT("downRight"),
        LEFT("left"), LEFT_UP("leftUp"), LEFT_DOWN("leftDown");

        private final String strDir;
        Dir(String strDir) {
            this.strDir = strDir;
        }

        @Override
        public String toString() {
            return strDir;
        }
    }
}
