// Stand-in for Minecraft's AbstractWidget.
package net.minecraft.client.gui.components;

import net.minecraft.client.input.*;

public abstract class AbstractWidget {
    public boolean active = true;
    int x, y, width, height;
    private boolean focused;

    public void setX(int x) { this.x = x; }
    public void setY(int y) { this.y = y; }
    public boolean isFocused() { return focused; }
    public void setFocused(boolean focused) { this.focused = focused; }
    /**
     * No visibility check here; the game's widget also needs visible set.
     */
    public boolean isMouseOver(double mouseX, double mouseY) { return active && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height; }
    public boolean onClick() { return true; }
    public boolean charTyped(CharacterEvent event) { return false; }
}
