// Stand-in for Minecraft's Button.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.*;

public class Button extends AbstractWidget {
    private final OnPress onPress;

    private Button(OnPress onPress) { this.onPress = onPress; }

    public static Builder builder(Component message, OnPress onPress) { return new Builder(new Button(onPress)); }

    @Override
    public boolean onClick() { onPress.onPress(this); return true; }

    public interface OnPress {
        void onPress(Button button);
    }

    public record Builder(Button build) {
        /**
         * The tooltip is ignored here, while Minecraft's builder sets it on the built button.
         */
        public Builder tooltip(Tooltip tooltip) { return this; }

        public Builder bounds(int x, int y, int width, int height) {
            build.x = x;
            build.y = y;
            build.width = width;
            build.height = height;
            return this;
        }
    }
}
