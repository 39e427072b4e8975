// Plain stand-in for AndEngine (an engine not served by any registry): keeps what it is given, renders nothing.
package org.andengine.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.opengl.util.GLState;

/**
 * Children and update handlers are only kept in lists; unlike AndEngine, no child records a parent
 * and no handler is ever run.
 */
public class Entity {
    private final List<Entity> children = new ArrayList<Entity>();
    private final List<IUpdateHandler> updateHandlers = new ArrayList<IUpdateHandler>();
    private float x;
    private float y;
    protected float width;
    protected float height;
    private int zIndex;
    private int tag;
    private boolean ignoreUpdate;

    public Entity(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    /**
     * Always true here, unlike AndEngine, where visibility is a field that setVisible changes.
     */
    public boolean isVisible() {
        return true;
    }

    public void setIgnoreUpdate(boolean ignoreUpdate) {
        this.ignoreUpdate = ignoreUpdate;
    }

    public void attachChild(Entity child) {
        children.add(child);
    }

    public boolean detachChild(Entity child) {
        return children.remove(child);
    }

    public void sortChildren() {
        Collections.sort(children, (a, b) -> Integer.compare(a.zIndex, b.zIndex));
    }

    public void registerUpdateHandler(IUpdateHandler handler) {
        updateHandlers.add(handler);
    }

    public void dispose() {
        children.clear();
        updateHandlers.clear();
    }

    protected void preDraw(GLState pGLState, Camera pCamera) {
    }
}
