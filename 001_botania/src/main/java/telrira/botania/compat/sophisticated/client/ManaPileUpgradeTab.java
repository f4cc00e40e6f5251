/*
 * Draws a settings tab for a mana pile upgrade inside a storage screen. Two toggle buttons flip
 * the container's discharging and infusing flags. While the tab is open, each background render
 * moves the container's first four slots into the tab layout, draws their frames, and prints
 * stored mana over capacity in compact form plus the current mode. Hovering one of those slots
 * while it is empty shows its tooltip, and slot placement is handed to StationUpgradeTab.moveSlot.
 */
package telrira.botania.compat.sophisticated.client;

import java.util.List;
import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.Slot;
import net.p3pp3rf1y.sophisticatedcore.client.gui.StorageScreenBase;
import net.p3pp3rf1y.sophisticatedcore.client.gui.UpgradeSettingsTab;
import net.p3pp3rf1y.sophisticatedcore.client.gui.controls.ButtonDefinition;
import net.p3pp3rf1y.sophisticatedcore.client.gui.controls.ButtonDefinitions;
import net.p3pp3rf1y.sophisticatedcore.client.gui.controls.ToggleButton;
import net.p3pp3rf1y.sophisticatedcore.client.gui.utils.Dimension;
import net.p3pp3rf1y.sophisticatedcore.client.gui.utils.GuiHelper;
import net.p3pp3rf1y.sophisticatedcore.client.gui.utils.Position;
import net.p3pp3rf1y.sophisticatedcore.client.gui.utils.UV;

import telrira.botania.compat.sophisticated.ManaPileUpgradeContainer;

public class ManaPileUpgradeTab extends UpgradeSettingsTab<ManaPileUpgradeContainer> {
    /**
     * Offsets are relative to the tab's top-left corner and chain so rows stack downward: BUTTON_Y
     * 24, SLOT_Y 46, CRAFT_Y 68, CATALYST_Y 90, MODE_Y 114; OUTPUT_X works out to 39, leaving
     * ARROW_X 25 between the two craft slots.
     */
    private static final int BUTTON_X = 3, BUTTON_Y = 24,
        INFUSION_X = 21,
        SLOT_X = 3, SLOT_Y = BUTTON_Y + 22,
        CRAFT_Y = SLOT_Y + 22, ARROW_X = SLOT_X + 22, OUTPUT_X = SLOT_X + 36,
        CATALYST_Y = CRAFT_Y + 22,
        TEXT_X = BUTTON_X + 40,
        LABEL_X = SLOT_X + 22,
        MODE_Y = CATALYST_Y + 24,
        TEXT_COLOR = 0xFF404040;

    /**
     * Two-state definition keyed by Boolean that pairs the drain and fill icons with their labels;
     * the constructor feeds it isDischarging to choose the state.
     */
    private static final ButtonDefinition.Toggle<Boolean> MODE = ButtonDefinitions.createToggleButtonDefinition(ButtonDefinitions.getBooleanStateData(
        GuiHelper.getButtonStateData(new UV(160, 0), Dimension.SQUARE_16, new Position(1, 1), Component.translatable("gui.botania.sophisticated.mana_pile.mode.drain")),
        GuiHelper.getButtonStateData(new UV(144, 0), Dimension.SQUARE_16, new Position(1, 1), Component.translatable("gui.botania.sophisticated.mana_pile.mode.fill"))
    ));

    /**
     * Both states carry the same grey detail line as a second tooltip row, so only the icon and
     * first line change with isInfusing.
     */
    private static final ButtonDefinition.Toggle<Boolean> INFUSION = ButtonDefinitions.createToggleButtonDefinition(ButtonDefinitions.getBooleanStateData(
        GuiHelper.getButtonStateData(new UV(128, 64), Dimension.SQUARE_16, new Position(1, 1), Component.translatable("gui.botania.sophisticated.mana_pile.infusion.on"), Component.translatable("gui.botania.sophisticated.mana_pile.infusion.detail").withStyle(ChatFormatting.GRAY)),
        GuiHelper.getButtonStateData(new UV(240, 0), Dimension.SQUARE_16, new Position(1, 1), Component.translatable("gui.botania.sophisticated.mana_pile.infusion.off"), Component.translatable("gui.botania.sophisticated.mana_pile.infusion.detail").withStyle(ChatFormatting.GRAY))
    ));

    /**
     * Open height is MODE_Y + 12 = 126 so the mode label drawn at 114 fits. Each button click
     * inverts the flag it reads back from the container, and the method reference lets the button
     * redraw from the container's current value.
     */
    public ManaPileUpgradeTab(ManaPileUpgradeContainer container, Position position, StorageScreenBase<?> screen) {
        super(container, position, screen, Component.translatable("gui.botania.sophisticated.mana_pile"), Component.translatable("gui.botania.sophisticated.mana_pile.tooltip"));
        this.openTabDimension = new Dimension(100, MODE_Y + 12);
        addHideableChild(new ToggleButton(new Position(x + BUTTON_X, y + BUTTON_Y), MODE, button -> getContainer().setDischarging(!getContainer().isDischarging()), getContainer()::isDischarging));
        addHideableChild(new ToggleButton(new Position(x + INFUSION_X, y + BUTTON_Y), INFUSION, button -> getContainer().setInfusing(!getContainer().isInfusing()), getContainer()::isInfusing));
    }

    @Override
    protected void renderBg(GuiGraphics guiGraphics, Minecraft minecraft, int mouseX, int mouseY) {
        super.renderBg(guiGraphics, minecraft, mouseX, mouseY);
        // When the tab is closed, slots are left where they are and nothing tab-specific is drawn.
        if (!getContainer().isOpen())
            return;

        // Slots are repositioned on every frame before their frames are drawn, so they follow the
        // tab if its position changes.
        moveSlotsToTab();
        GuiHelper.renderSlotsBackground(guiGraphics, x + SLOT_X, y + SLOT_Y, 1, 1);
        GuiHelper.renderSlotsBackground(guiGraphics, x + SLOT_X, y + CRAFT_Y, 1, 1);
        guiGraphics.drawString(minecraft.font, "→", x + ARROW_X + 2, y + CRAFT_Y + 5, TEXT_COLOR, false);
        GuiHelper.renderSlotsBackground(guiGraphics, x + OUTPUT_X, y + CRAFT_Y, 1, 1);
        GuiHelper.renderSlotsBackground(guiGraphics, x + SLOT_X, y + CATALYST_Y, 1, 1);

        guiGraphics.drawString(minecraft.font, Component.translatable("gui.botania.sophisticated.mana_pile.catalyst.short"), x + LABEL_X, y + CATALYST_Y + 5, TEXT_COLOR, false);

        guiGraphics.drawString(minecraft.font, compact(getContainer().getMana()), x + TEXT_X, y + BUTTON_Y + 2, TEXT_COLOR, false);
        // Capacity is clamped to at least 1, so a zero capacity shows "/ 1"; for example, mana
        // 1500 with capacity 1000000 reads "1.5k" over "/ 1M".
        guiGraphics.drawString(minecraft.font, "/ " + compact(Math.max(1, getContainer().getCapacity())), x + TEXT_X, y + BUTTON_Y + 12, TEXT_COLOR, false);

        String mode = getContainer().isDischarging() ? "gui.botania.sophisticated.mana_pile.mode.drain.short" : "gui.botania.sophisticated.mana_pile.mode.fill.short";
        guiGraphics.drawString(minecraft.font, Component.translatable(mode), x + BUTTON_X, y + MODE_Y, TEXT_COLOR, false);
    }

    @Override
    public void renderTooltip(Screen screen, GuiGraphics guiGraphics, int mouseX, int mouseY) {
        super.renderTooltip(screen, guiGraphics, mouseX, mouseY);
        if (!getContainer().isOpen())
            return;
        // Indexes and offsets match moveSlotsToTab, so each tooltip lines up with the slot
        // actually placed there: 0 top, 1 catalyst, 2 craft input, 3 craft output.
        emptySlotTooltip(guiGraphics, 0, SLOT_X, SLOT_Y, "gui.botania.sophisticated.mana_pile.slot", mouseX, mouseY);
        emptySlotTooltip(guiGraphics, 1, SLOT_X, CATALYST_Y, "gui.botania.sophisticated.mana_pile.catalyst", mouseX, mouseY);
        emptySlotTooltip(guiGraphics, 2, SLOT_X, CRAFT_Y, "gui.botania.sophisticated.mana_pile.infusion_input", mouseX, mouseY);
        emptySlotTooltip(guiGraphics, 3, OUTPUT_X, CRAFT_Y, "gui.botania.sophisticated.mana_pile.infusion_output", mouseX, mouseY);
    }

    /**
     * The hit box is 18 pixels square from the slot's corner. The size check skips containers that
     * expose fewer slots, and the tooltip appears only while the slot holds no item.
     */
    private void emptySlotTooltip(GuiGraphics guiGraphics, int index, int slotX, int slotY, String key, int mouseX, int mouseY) {
        int left = x + slotX;
        int top = y + slotY;
        if (mouseX >= left && mouseX < left + 18 && mouseY >= top && mouseY < top + 18
            && getContainer().getSlots().size() > index && !getContainer().getSlots().get(index).hasItem()) {
            guiGraphics.renderTooltip(Minecraft.getInstance().font, Component.translatable(key), mouseX, mouseY);
        }
    }

    protected void moveSlotsToTab() {
        // moveSlot also checks each index against the list size, so a partial slot list still
        // moves the slots that exist.
        if (getContainer().getSlots().isEmpty())
            return;
        moveSlot(0, SLOT_X, SLOT_Y);
        moveSlot(1, SLOT_X, CATALYST_Y);
        moveSlot(2, SLOT_X, CRAFT_Y);
        moveSlot(3, OUTPUT_X, CRAFT_Y);
    }

    // Slot positions are relative to the screen's gui origin, so offset the tab position by it
    private void moveSlot(int index, int slotX, int slotY) {
        List<Slot> slots = getContainer().getSlots();
        // The +1 insets the slot by one pixel inside the 18-pixel frame drawn at the same offset;
        // indexes past the end of the list are skipped.
        if (slots.size() > index)
            StationUpgradeTab.moveSlot(slots.get(index), x - screen.getGuiLeft() + slotX + 1, y - screen.getGuiTop() + slotY + 1);
    }

    // Shortens large mana values with k/M/G suffixes
    private static String compact(int value) {
        // Thresholds are checked largest first, so 1_234_567 takes the M branch: 1.234567 formats
        // to "1.23", giving "1.23M". Values below 1000, negatives included, print as plain digits.
        if (value >= 1_000_000_000) return trim(value / 1_000_000_000d) + "G";
        if (value >= 1_000_000) return trim(value / 1_000_000d) + "M";
        if (value >= 1000) return trim(value / 1000d) + "k";
        return Integer.toString(value);
    }

    private static String trim(double value) {
        // Locale.ROOT keeps the decimal separator a dot, which the trimming below depends on.
        String text = String.format(Locale.ROOT, "%.2f", value);
        // Trailing zeros are stripped, then any dangling dot: "1.50" becomes "1.5", and "2.00"
        // becomes "2." and then "2".
        if (text.contains(".")) text = text.replaceAll("0+$", "").replaceAll("\\.$", "");
        return text;
    }
}
