// Plain stand-in for AndEngine (an engine not served by any registry): keeps what it is given, renders nothing.
package org.andengine.entity.scene.background;

import org.andengine.entity.Entity;

public class EntityBackground {
    private final Entity entity;

    public EntityBackground(Entity entity) {
        this.entity = entity;
    }
}
