// Plain stand-in for AndEngine (an engine not served by any registry): keeps what it is given, renders nothing.
package org.andengine.engine;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;

public class Engine {
    private final EngineOptions engineOptions;
    private final List<IUpdateHandler> updateHandlers = new ArrayList<IUpdateHandler>();
    private Scene scene;

    public Engine(EngineOptions engineOptions) {
        this.engineOptions = engineOptions;
    }

    public void registerUpdateHandler(IUpdateHandler handler) {
        updateHandlers.add(handler);
    }

    public void unregisterUpdateHandler(IUpdateHandler handler) {
        updateHandlers.remove(handler);
    }

    public void setScene(Scene scene) {
        this.scene = scene;
    }
}
