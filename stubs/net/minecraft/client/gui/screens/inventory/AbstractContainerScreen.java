// Stand-in for Minecraft's Screen and AbstractContainerScreen.
package net.minecraft.client.gui.screens.inventory;

import java.util.*;

import net.minecraft.client.*;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.components.*;
import net.minecraft.client.input.*;
import net.minecraft.network.chat.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.inventory.*;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> {
    protected final Minecraft minecraft = Minecraft.getInstance();
    protected final Font font = minecraft.font;
    protected final Component playerInventoryTitle = Component.translatable("container.inventory");
    protected final T menu;
    protected final Component title;
    protected final int imageWidth, imageHeight;
    protected int inventoryLabelY, leftPos, topPos;
    private final List<AbstractWidget> widgets = new ArrayList<>();

    protected AbstractContainerScreen(T menu, Inventory inventory, Component title, int imageWidth, int imageHeight) {
        this.menu = menu;
        this.title = title;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    public final void init(int width, int height) { leftPos = (width - imageWidth) / 2; topPos = (height - imageHeight) / 2; widgets.clear(); init(); }

    protected void init() { }
    public final void tick() { containerTick(); }
    protected void containerTick() { }
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float deltaTicks) { }
    protected void extractLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY) { }
    public boolean mouseScrolled(double x, double y, double scrollX, double scrollY) { return false; }
    public boolean mouseDragged(MouseButtonEvent event, double dx, double dy) { return false; }
    public boolean mouseReleased(MouseButtonEvent event) { return false; }
    public boolean charTyped(CharacterEvent event) { return widgets.stream().anyMatch(widget -> widget.isFocused() && widget.charTyped(event)); }

    protected <W extends AbstractWidget> W addRenderableWidget(W widget) { widgets.add(widget); return widget; }

    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float deltaTicks) {
        extractBackground(graphics, mouseX, mouseY, deltaTicks);
        extractLabels(graphics, mouseX, mouseY);
    }

    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        widgets.forEach(widget -> widget.setFocused(widget.isMouseOver(event.x(), event.y())));
        for (AbstractWidget widget : widgets) if (widget.isFocused()) return widget.onClick();
        for (Slot slot : menu.slots) {
            // A slot counts as hit within 8.5 pixels of its centre, and a click on no slot or
            // widget does nothing here, while Minecraft drops the carried stack when the click
            // falls outside the window.
            if (!slot.isActive() || Math.abs(event.x() - leftPos - slot.x - 7.5) > 8.5 || Math.abs(event.y() - topPos - slot.y - 7.5) > 8.5) continue;
            slotClicked(slot, slot.index, event.button(), event.hasShiftDown() ? ContainerInput.QUICK_MOVE : ContainerInput.PICKUP);
            return true;
        }
        return false;
    }

    // Escape or E (69) closes the screen.
    public boolean keyPressed(KeyEvent event) {
        boolean close = event.isEscape() || event.key() == 69;
        // The server player's menu is closed directly here, while Minecraft's client sends a close
        // packet.
        if (close) minecraft.gameMode.serverPlayer().closeContainer();
        return close;
    }

    protected void slotClicked(Slot slot, int slotId, int button, ContainerInput input) { minecraft.gameMode.handleContainerInput(menu.containerId, slotId, button, input); }
}
