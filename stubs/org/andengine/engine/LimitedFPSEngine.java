// Plain stand-in for AndEngine (an engine not served by any registry): keeps what it is given, renders nothing.
package org.andengine.engine;

import org.andengine.engine.options.EngineOptions;

public class LimitedFPSEngine extends Engine {
    private final int framesPerSecond;

    public LimitedFPSEngine(EngineOptions engineOptions, int framesPerSecond) {
        super(engineOptions);
        this.framesPerSecond = framesPerSecond;
    }
}
