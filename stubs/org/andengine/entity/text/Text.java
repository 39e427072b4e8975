// Plain stand-in for AndEngine (an engine not served by any registry): keeps what it is given, renders nothing.
package org.andengine.entity.text;

import org.andengine.entity.Entity;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * The text has no character limit here, so setText takes any length, unlike AndEngine, which
 * throws once text outgrows its maximum count.
 */
public class Text extends Entity {
    private final IFont font;
    private CharSequence text;

    public Text(float x, float y, IFont font, CharSequence text,
            VertexBufferObjectManager vertexBufferObjectManager) {
        this(x, y, font, text, (TextOptions) null, vertexBufferObjectManager);
    }

    public Text(float x, float y, IFont font, CharSequence text, int maxCharacterCount,
            VertexBufferObjectManager vertexBufferObjectManager) {
        this(x, y, font, text, (TextOptions) null, vertexBufferObjectManager);
    }

    public Text(float x, float y, IFont font, CharSequence text, TextOptions textOptions,
            VertexBufferObjectManager vertexBufferObjectManager) {
        super(x, y);
        this.font = font;
        this.text = text;
    }

    public void setText(CharSequence text) {
        this.text = text;
    }
}
