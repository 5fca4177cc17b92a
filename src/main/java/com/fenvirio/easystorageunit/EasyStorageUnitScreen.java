package com.fenvirio.easystorageunit;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

import org.jspecify.annotations.Nullable;

/**
 * Client screen for the storage menu. Grid and slot clicks are held back while the screen's own
 * state (sort, search request, scroll row) is ahead of what the server has acknowledged.
 */
public class EasyStorageUnitScreen extends AbstractContainerScreen<EasyStorageUnitMenu> {
	private final EditBox search;
	private final Button sortButton;

	/**
	 * Compared each tick with the menu's sortRevision. A change means sorted contents arrived.
	 */
	private int observedSortRevision;    // sortRevision on the latest tick()
	private int sortWaitTicks;           // remaining ticks we refuse further sort clicks (advanced on tick()s)
	private int targetScrollRow;         // where the scrollbar wants to be (immediate visual feedback)
	private double wheelRemainder;       // unconsumed fraction of wheel notches
	private boolean draggingScrollbar;
	private double thumbGrabOffset;

	// Vanilla textures used to assemble the panel, slot cells and scrollbar.
	private static final Identifier INVENTORY_TEXTURE = Identifier.withDefaultNamespace("textures/gui/container/generic_54.png");
	private static final Identifier CRAFTING_TEXTURE = Identifier.withDefaultNamespace("textures/gui/container/crafting_table.png");
	private static final Identifier CREATIVE_TEXTURE = Identifier.withDefaultNamespace("textures/gui/container/creative_inventory/tab_items.png");
	private static final Identifier SCROLLER = Identifier.withDefaultNamespace("container/creative_inventory/scroller");
	private static final Identifier SCROLLER_DISABLED = Identifier.withDefaultNamespace("container/creative_inventory/scroller_disabled");
	private static final int LABEL_COLOR = 0xFF404040;

	// Scrollbar geometry, relative to the panel's top-left corner.
	private static final int SCROLLBAR_X = 175;
	private static final int SCROLLBAR_WIDTH = 12;
	private static final int TRACK_Y = 50;
	private static final int TRACK_HEIGHT = 72;
	private static final int THUMB_HEIGHT = 15;

	private int debounce;            // ticks until the search is sent (0 = nothing pending)
	private int request;             // id of the search currently sent to the server (1..30000)

	// Localized matching: item names are resolved on the client, so the ID list is
	// computed here, cached until query/language changes, and shipped to the server.
	private String cachedQuery = "";
	private boolean searchCacheValid;
	private Language cachedLanguage = Language.getInstance();
	private List<Integer> localizedMatches = List.of();

	public EasyStorageUnitScreen(
		EasyStorageUnitMenu menu, Inventory inventory, Component title) {
		super(menu, inventory, title, 314, 240);

		this.inventoryLabelY = 146;

		this.search = new EditBox(this.font, 138, 18, Component.translatable("itemGroup.search"));

		// Sort order hint, built from the vanilla tab names.
		Component sortHint =
			Component.literal("\u21C5 ")
				.append(Component.translatable("itemGroup.buildingBlocks"))
				.append(" \u00B7 ").append(Component.translatable("itemGroup.tools"))
				.append(" \u00B7 ").append(Component.translatable("itemGroup.combat"))
				.append(" \u00B7 ").append(Component.translatable("itemGroup.foodAndDrink"))
				.append(" \u00B7 ").append(Component.translatable("itemGroup.ingredients"));
		this.sortButton =
			Button.builder(
					Component.literal("\u21C5"),
					button -> {
						MultiPlayerGameMode gameMode = this.minecraft.gameMode;
						// Menu button id 0 = sort; refused while waiting or holding an item.
						if (gameMode != null && !this.waiting() && this.menu.getCarried().isEmpty()) {
							// Blocks further sorts for 40 ticks (2 s). The wait ends early in
							// containerTick() once the sort revision changes.
							this.sortWaitTicks = 2 * 20;
							button.active = false;
							gameMode.handleInventoryButtonClick(this.menu.containerId, EasyStorageUnitMenu.SORT_BUTTON);
						}
					})
				.bounds(0, 0, 20, 18)
				.tooltip(Tooltip.create(sortHint))
				.build();
	}

	@Override
	protected void init() {
		super.init();
		// Resize rebuilds the widget list: reset per-frame drag state.
		this.draggingScrollbar = false;
		int cornerX = this.leftPos + 8;
		int cornerY = this.topPos + 20;
		// Search box and clear button in the top row; sort and refresh buttons below the grid.
		this.search.setX(cornerX);
		this.search.setY(cornerY);
		this.addRenderableWidget(this.search);
		this.sortButton.setX(this.leftPos + 126);
		this.sortButton.setY(this.topPos + 122);
		this.addRenderableWidget(this.sortButton);
		this.search.setMaxLength(64);
		this.search.setHint(Component.translatable("gui.recipebook.search_hint"));
		this.search.setResponder(
			value -> {
				// Debounce: the search is sent only after typing pauses. Restart
				// from row 0 because a new query has its own list.
				this.debounce = 5;
				this.targetScrollRow = 0;
				this.wheelRemainder = 0.0;
			}
		);
		this.addRenderableWidget(
			Button.builder(
					Component.literal("\u00D7"),
					button -> this.search.setValue(""))
				.bounds(this.leftPos + 149, this.topPos + 20, 19, 18)
				.tooltip(Tooltip.create(Component.translatable("key.keyboard.clear")))
				.build());
		this.addRenderableWidget(
			Button.builder(
					Component.literal("\u21BB"),
					button -> this.sendSearch(this.targetScrollRow))
				.bounds(this.leftPos + 148, this.topPos + 122, 20, 18)
				.tooltip(Tooltip.create(Component.translatable("selectServer.refresh")))
				.build());
	}

	/** The player must wait: no click, only the wheel can move. */
	private boolean waiting() {
		// True while a sort is pending, a typed query has not been sent yet, the last request is
		// unacknowledged, or the scrollbar target differs from the row the server shows.
		return this.sortWaitTicks > 0
			|| this.debounce > 0
			|| this.menu.getAcknowledgedRequest() != this.request
			|| this.targetScrollRow != this.menu.getScrollRow();
	}

	/**
	 * Sends the current query with its localized item id matches, split into
	 * parts of at most {@link EasyStorageUnitSearchPayload#MATCHES_PER_PART} ids.
	 */
	private void sendSearch(int scrollRow) {
		// Clears any pending debounce, so a manual refresh does not send the same query again a
		// few ticks later.
		this.debounce = 0;
		String rawQuery = this.search.getValue();
		String query = EasyStorageUnitSearchText.normalize(rawQuery);

		// Rescans the item registry only when the normalized query or the active language changed.
		// Otherwise the cached id list is reused.
		if (!this.searchCacheValid
			|| !query.equals(this.cachedQuery)
			|| this.cachedLanguage != Language.getInstance()) {
			List<Integer> matching = new ArrayList<>();
			// An empty query yields an empty id list, which is still sent.
			if (!query.isEmpty()) {
				for (Item item : BuiltInRegistries.ITEM) {
					String name = item.getName(item.getDefaultInstance()).getString();
					if (EasyStorageUnitSearchText.normalize(name).contains(query)) {
						matching.add(BuiltInRegistries.ITEM.getId(item));
					}
				}
			}
			this.localizedMatches = List.copyOf(matching);
			this.cachedQuery = query;
			this.searchCacheValid = true;
			this.cachedLanguage = Language.getInstance();
		}

		// Request ids cycle through 1..30000.
		this.request = this.request % 30000 + 1;

		// Ceiling division, at least 1, so an empty match list still sends one final part. With
		// 2500 matches: (2500 + 1023) / 1024 = 3 parts of 1024, 1024 and 452 ids.
		int parts = Math.max(1,
			(this.localizedMatches.size() + EasyStorageUnitSearchPayload.MATCHES_PER_PART - 1)
				/ EasyStorageUnitSearchPayload.MATCHES_PER_PART);
		for (int part = 0; part < parts; part++) {
			int from = part * EasyStorageUnitSearchPayload.MATCHES_PER_PART;
			int to = Math.min(this.localizedMatches.size(),
				from + EasyStorageUnitSearchPayload.MATCHES_PER_PART);
			// Every part carries the same request id and query. Only the last has lastPart set.
			ClientPacketDistributor.sendToServer(new EasyStorageUnitSearchPayload(
				this.menu.containerId, rawQuery, this.localizedMatches.subList(from, to),
				scrollRow, this.request, part, part == parts - 1));
		}
	}

	@Override
	protected void containerTick() {
		super.containerTick();
		if (this.sortWaitTicks > 0) {
			this.sortWaitTicks--;
		}
		if (this.observedSortRevision != this.menu.getSortRevision()) {
			this.observedSortRevision = this.menu.getSortRevision();
			// The sorted contents have arrived: stop waiting and follow the server's row.
			this.sortWaitTicks = 0;
			this.targetScrollRow = this.menu.getScrollRow();
			this.wheelRemainder = 0.0;
		}
		// Sorting is only offered when nothing is pending and the cursor holds no item, matching
		// the check in the button handler.
		this.sortButton.active = !this.waiting() && this.menu.getCarried().isEmpty();
		// A language change alters item names: redo the search from the top.
		if (this.cachedLanguage != Language.getInstance()) {
			this.cachedLanguage = Language.getInstance();
			this.searchCacheValid = false;
			this.targetScrollRow = 0;
			this.debounce = 5;
		}
		if (this.debounce > 0) {
			// Counts down 5 ticks after the last edit, then sends from row 0.
			if (--this.debounce == 0) {
				this.sendSearch(0);
			}
		} else if (this.menu.getAcknowledgedRequest() == this.request) {
			// Once the last request is acknowledged, request the row the scrollbar
			// points at. Clamped, since maxScrollRow can shrink under the target.
			this.targetScrollRow =
				Math.clamp(this.targetScrollRow, 0, this.menu.getMaxScrollRow());
			if (this.targetScrollRow != this.menu.getScrollRow()) {
				this.sendSearch(this.targetScrollRow);
			}
		}
	}

	/** Thumb top edge; stays at the top of the track when there is nothing to scroll. */
	private int scrollbarThumbTop() {
		// The thumb travels 72 - 15 = 57 px. With maxScrollRow 10 and target 5: round(57 * 5 / 10)
		// = round(28.5) = 29 px below the track top. The zero check avoids dividing by zero.
		return this.topPos + TRACK_Y
			+ (this.menu.getMaxScrollRow() == 0 ? 0
				: (int) Math.round((double) (TRACK_HEIGHT - THUMB_HEIGHT)
				* Math.clamp(this.targetScrollRow, 0, this.menu.getMaxScrollRow())
				/ this.menu.getMaxScrollRow()));
	}

	/** Applies the mouse coordinate onto the scroll position (the thumb follows it via the target). */
	private void dragScrollbar(double mouseY) {
		// Subtracting thumbGrabOffset keeps the grabbed point of the thumb under the cursor.
		// Progress is clamped to 0..1 before it is scaled to a row.
		double progress = (mouseY - this.topPos - TRACK_Y - this.thumbGrabOffset)
			/ (TRACK_HEIGHT - THUMB_HEIGHT);
		this.targetScrollRow = (int) Math.round(
			Math.clamp(progress, 0.0, 1.0) * this.menu.getMaxScrollRow());
	}

	@Override
	public boolean mouseScrolled(double x, double y, double scrollX, double scrollY) {
		if (x >= this.leftPos + 7 && x < this.leftPos + 189
			&& y >= this.topPos + TRACK_Y - 1 && y < this.topPos + TRACK_Y + TRACK_HEIGHT) {
			// Absorbed over the grid and scrollbar, applied only when no search is pending.
			// Fractional deltas accumulate until they add up to whole rows.
			if (this.debounce == 0 && scrollY != 0.0) {
				// Positive scrollY (wheel up) moves toward row 0. The int cast truncates toward
				// zero: a remainder of 1.5 gives 1 row and keeps 0.5, and -0.7 gives 0 rows.
				this.wheelRemainder -= scrollY;
				int rows = (int) this.wheelRemainder;
				this.wheelRemainder -= rows;
				this.targetScrollRow =
					Math.clamp(this.targetScrollRow + rows, 0, this.menu.getMaxScrollRow());
			}
			// The event is consumed even when ignored, so the wheel never reaches the base screen
			// over the grid.
			return true;
		}
		return super.mouseScrolled(x, y, scrollX, scrollY);
	}

	@Override
	public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
		// Hit area is 1 px wider than the thumb on each side.
		if (event.button() == 0
			&& event.x() >= this.leftPos + SCROLLBAR_X - 1
			&& event.x() < this.leftPos + SCROLLBAR_X + SCROLLBAR_WIDTH + 1
			&& event.y() >= this.topPos + TRACK_Y
			&& event.y() < this.topPos + TRACK_Y + TRACK_HEIGHT) {
			// Dragging starts only with no search pending and something to scroll. The click is
			// consumed either way.
			if (this.debounce == 0 && this.menu.getMaxScrollRow() > 0) {
				this.draggingScrollbar = true;
				// Grabbing the thumb keeps the grip position; a track click centers it.
				int thumbTop = this.scrollbarThumbTop();
				this.thumbGrabOffset = (event.y() >= thumbTop && event.y() < thumbTop + THUMB_HEIGHT)
					? event.y() - thumbTop : THUMB_HEIGHT / 2.0;
				this.dragScrollbar(event.y());
			}
			return true;
		}
		if (this.waiting()
			&& event.x() >= this.leftPos + 7 && event.x() < this.leftPos + 171
			&& event.y() >= this.topPos + TRACK_Y - 1 && event.y() < this.topPos + TRACK_Y + TRACK_HEIGHT) {
			// Clicks on the grid are swallowed while waiting.
			return true;
		}
		return super.mouseClicked(event, doubleClick);
	}

	@Override
	public boolean mouseDragged(MouseButtonEvent event, double dx, double dy) {
		if (this.draggingScrollbar) {
			this.dragScrollbar(event.y());
			return true;
		}
		return super.mouseDragged(event, dx, dy);
	}

	@Override
	public boolean mouseReleased(MouseButtonEvent event) {
		if (this.draggingScrollbar && event.button() == 0) {
			this.draggingScrollbar = false;
			return true;
		}
		return super.mouseReleased(event);
	}

	@Override
	public boolean keyPressed(KeyEvent event) {
		// Letter keys typed in the search box must not trigger inventory shortcuts.
		if (this.search.isFocused() && !event.isEscape()) {
			this.search.keyPressed(event);
			return true;
		}
		return super.keyPressed(event);
	}

	@Override
	protected void slotClicked(
		@Nullable Slot slot, int id, int dragType, ContainerInput input) {
		// Slot clicks are ignored until the server's state matches the screen.
		if (!this.waiting()) {
			super.slotClicked(slot, id, dragType, input);
		}
	}

	@Override
	public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float deltaTicks) {
		super.extractBackground(graphics, mouseX, mouseY, deltaTicks);
		this.drawInventoryPanel(graphics);
		// Scrollbar track (top edge, stretched middle, bottom edge) and thumb.
		graphics.blit(RenderPipelines.GUI_TEXTURED, CREATIVE_TEXTURE,
			this.leftPos + 174, this.topPos + 49, 174, 17, 14, 2, 256, 256);
		graphics.blit(RenderPipelines.GUI_TEXTURED, CREATIVE_TEXTURE,
			this.leftPos + 174, this.topPos + 51, 174, 19, 14, 70, 14, 1, 256, 256);
		graphics.blit(RenderPipelines.GUI_TEXTURED, CREATIVE_TEXTURE,
			this.leftPos + 174, this.topPos + TRACK_Y + TRACK_HEIGHT - 1, 174, 127, 14, 2, 256, 256);
		graphics.blitSprite(RenderPipelines.GUI_TEXTURED,
			this.menu.getMaxScrollRow() > 0 ? SCROLLER : SCROLLER_DISABLED,
			this.leftPos + SCROLLBAR_X, this.scrollbarThumbTop(), SCROLLBAR_WIDTH, THUMB_HEIGHT);

		// Cells are drawn per slot, so hidden grid slots show no cell.
		for (int index = 0; index < this.menu.slots.size(); index++) {
			Slot slot = this.menu.slots.get(index);
			// Storage grid slots (the first 36) get a cell only while visible.
			if (index < EasyStorageUnitMenu.VISIBLE_SLOTS
				&& !this.menu.isVisibleSlot(index)) {
				continue;
			}
			if (index == EasyStorageUnitMenu.RESULT_SLOT) {
				// The crafting result slot gets the large result cell.
				graphics.blit(RenderPipelines.GUI_TEXTURED, CRAFTING_TEXTURE,
					this.leftPos + slot.x - 5, this.topPos + slot.y - 5, 119, 30, 26, 26, 256, 256);
			} else {
				graphics.blit(RenderPipelines.GUI_TEXTURED, INVENTORY_TEXTURE,
					this.leftPos + slot.x - 1, this.topPos + slot.y - 1, 7, 17, 18, 18, 256, 256);
			}
		}

		// Crafting arrow next to the result slot.
		graphics.blit(RenderPipelines.GUI_TEXTURED, CRAFTING_TEXTURE,
			this.leftPos + 258, this.topPos + 68, 90, 35, 22, 16, 256, 256);
	}
	/**
	 * Draws the whole panel from the inventory texture: corners at native size,
	 * edges and gray background stretched from single-pixel strips.
	 */
	private void drawInventoryPanel(GuiGraphicsExtractor graphics) {
		int w = this.imageWidth;
		int h = this.imageHeight;
		// Centre fill, then the four edges, then the four 4x4 corners. Each edge is stretched from
		// a 1-pixel strip of the texture.
		this.panelPart(graphics, 4, 4, w - 8, h - 8, 4, 4, 1, 1);
		this.panelPart(graphics, 4, 0, w - 8, 4, 4, 0, 1, 4);
		this.panelPart(graphics, 4, h - 4, w - 8, 4, 4, 218, 1, 4);
		this.panelPart(graphics, 0, 4, 4, h - 8, 0, 4, 4, 1);
		this.panelPart(graphics, w - 4, 4, 4, h - 8, 172, 4, 4, 1);
		this.panelPart(graphics, 0, 0, 4, 4, 0, 0, 4, 4);
		this.panelPart(graphics, w - 4, 0, 4, 4, 172, 0, 4, 4);
		this.panelPart(graphics, 0, h - 4, 4, 4, 0, 218, 4, 4);
		this.panelPart(graphics, w - 4, h - 4, 4, 4, 172, 218, 4, 4);
	}

	private void panelPart(
		GuiGraphicsExtractor graphics,
		int x,
		int y,
		int width,
		int height,
		int textureX,
		int textureY,
		int sourceWidth,
		int sourceHeight) {
		// The sourceWidth x sourceHeight texture region is scaled to width x height on screen.
		graphics.blit(RenderPipelines.GUI_TEXTURED, INVENTORY_TEXTURE,
			this.leftPos + x, this.topPos + y, textureX, textureY,
			width, height, sourceWidth, sourceHeight, 256, 256);
	}

	@Override
	protected void extractLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
		graphics.text(this.font, this.title, 8, 6, LABEL_COLOR, false);
		graphics.text(this.font, this.playerInventoryTitle, 8, this.inventoryLabelY, LABEL_COLOR, false);
		// Crafting caption, wrapped to at most two lines at y+26/+36.
		int labelY = 26;
		for (FormattedCharSequence line :
			this.font.split(Component.translatable("container.crafting"), 102)) {
			// Stops after two lines (y 26 and 36). Longer translations are cut.
			if (labelY > 36) {
				break;
			}
			graphics.text(this.font, line, 202, labelY, LABEL_COLOR, false);
			labelY += 10;
		}
		// Shown range of matches, or a loading text while waiting.
		Component rangeText = this.waiting()
			? Component.translatable("gui.friends.button.loading")
			: Component.translatable(
				"gui.easystorageunit.range",
				this.menu.getMatches() == 0 ? 0 : this.menu.getScrollRow() * EasyStorageUnitMenu.COLUMNS + 1,
				Math.min(this.menu.getMatches(), this.menu.getScrollRow() * EasyStorageUnitMenu.COLUMNS + EasyStorageUnitMenu.VISIBLE_SLOTS),
				this.menu.getMatches());
		// Centred on x = 64 by subtracting half the text width.
		graphics.text(this.font, rangeText, 64 - this.font.width(rangeText) / 2, 127, LABEL_COLOR, false);
		// Capacity: allocated slots / total slots.
		graphics.text(
			this.font,
			Component.translatable(
				"gui.easystorageunit.capacity",
				this.menu.getUsedSlots(),
				EasyStorageUnitBlockEntity.CAPACITY),
			8,
			39,
			LABEL_COLOR,
			false
		);
	}

}
