// Stand-in for Minecraft's GuiGraphicsExtractor: draws nothing, keeps the text.
package net.minecraft.client.gui;

import java.util.*;

import net.minecraft.client.renderer.*;
import net.minecraft.network.chat.*;
import net.minecraft.resources.*;
import net.minecraft.util.*;

public class GuiGraphicsExtractor {
    public final List<String> strings = new ArrayList<>();

    /**
     * Position, colour and shadow are ignored; the game draws the text there.
     */
    public void text(Font font, Object text, int x, int y, int color, boolean shadow) { strings.add(text instanceof Component component ? component.getString() : ((FormattedCharSequence) text).text()); }
    public void blit(RenderPipelines pipeline, Identifier texture, int... placement) { }
    public void blitSprite(RenderPipelines pipeline, Identifier sprite, int x, int y, int width, int height) { }
}
