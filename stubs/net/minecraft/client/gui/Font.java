// Stand-in for Minecraft's Font: six pixels a character, no wrapping.
package net.minecraft.client.gui;

import java.util.*;

import net.minecraft.network.chat.*;
import net.minecraft.util.*;

public class Font {
    public int width(Component text) { return text.getString().length() * 6; }
    public List<FormattedCharSequence> split(Component text, int maxWidth) { return List.of(new FormattedCharSequence(text.getString())); }
}
