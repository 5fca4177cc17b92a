// Stand-in for Minecraft's EditBox.
package net.minecraft.client.gui.components;

import java.util.function.*;

import net.minecraft.client.gui.*;
import net.minecraft.client.input.*;
import net.minecraft.network.chat.*;

public class EditBox extends AbstractWidget {
    private String value = "";
    private int maxLength = 32;
    private Consumer<String> responder = value -> { };

    public EditBox(Font font, int width, int height, Component message) { this.width = width; this.height = height; }

    public void setMaxLength(int maxLength) { this.maxLength = maxLength; }
    public void setHint(Component hint) { }
    public void setResponder(Consumer<String> responder) { this.responder = responder; }
    public String getValue() { return value; }
    /**
     * Keys are ignored here, so backspace does nothing, unlike Minecraft's edit box.
     */
    public boolean keyPressed(KeyEvent event) { return false; }

    public void setValue(String value) { this.value = value.substring(0, Math.min(value.length(), maxLength)); responder.accept(this.value); }

    @Override
    public boolean charTyped(CharacterEvent event) { setValue(value + Character.toString(event.codepoint())); return true; }
}
