/*
 * Places a station upgrade's container slots inside the upgrade's settings tab on each frame, then
 * paints slot backgrounds, ghost hint icons, a mana progress bar and a coloured status message
 * over them. Static factories build one Layout per station, and the constructor sizes the open tab
 * from that layout. renderBg moves the slots before it draws, so backgrounds, hints and slots all
 * use the same tab-local coordinates. renderTooltip reuses those coordinates for its hover tests.
 * The status code in StationState picks the message key, the text colour and how much of the bar
 * is filled.
 */
package telrira.botania.compat.sophisticated.client;

import java.lang.reflect.Field;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.p3pp3rf1y.sophisticatedcore.client.gui.StorageScreenBase;
import net.p3pp3rf1y.sophisticatedcore.client.gui.UpgradeSettingsTab;
import net.p3pp3rf1y.sophisticatedcore.client.gui.utils.Dimension;
import net.p3pp3rf1y.sophisticatedcore.client.gui.utils.GuiHelper;
import net.p3pp3rf1y.sophisticatedcore.client.gui.utils.Position;

import telrira.botania.compat.sophisticated.StationState;
import telrira.botania.compat.sophisticated.StationUpgradeContainer;
import telrira.botania.registry.BotaniaBlocks;
import telrira.botania.registry.BotaniaItems;

/**
 * Settings tab of a station upgrade. Moves the upgrade's slots into the tab, paints their
 * backgrounds and hints, and overlays the status readout (progress bar, message and mana amount).
 */
public class StationUpgradeTab<C extends StationUpgradeContainer<?, C>> extends UpgradeSettingsTab<C> {
    /**
     * A slot and the ghost item drawn on it while it is empty, with the tooltip key shown on hover.
     */
    public record Hint(int slot, ItemStack icon, String key) {
    }

    /**
     * Everything the tab needs to place itself. {@code backgrounds} holds slot background regions
     * as (x, y, columns, rows) in tab-local pixels.
     */
    public record Layout(int width, int height, int[] slotX, int[] slotY, List<int[]> backgrounds,
                         int barX, int barY, int barWidth, int textY, List<Hint> hints) {
    }

    /**
     * The highlight band and the shade band are each BAR_HEIGHT / 4 = 2 pixels tall, at the top
     * and bottom of the 8-pixel bar.
     */
    private static final int BAR_HEIGHT = 8;
    private static final int BAR_COLOR = 0xFF4DA6FF;
    private static final int BAR_COLOR_LIGHT = 0xFF9FE0FF;
    private static final int BAR_COLOR_DARK = 0xFF2F78D8;
    private static final int TEXT_COLOR = 0xFF404040;
    private static final int WARNING_COLOR = 0xFFB02020;
    private static final int OK_COLOR = 0xFF1E7A2E;
    /**
     * Half-transparent grey that is filled over a ghost icon to dim it, so it does not look like a
     * real item.
     */
    private static final int HINT_OVERLAY = 0x808B8B8B;

    /**
     * Slot's position fields are final, so they are written reflectively.
     */
    private static final Field SLOT_X = slotField("x");
    private static final Field SLOT_Y = slotField("y");

    private final Layout layout;

    public StationUpgradeTab(C upgradeContainer, Position position, StorageScreenBase<?> parentScreen, String stationId,
                             Layout layout) {
        super(upgradeContainer, position, parentScreen,
                Component.translatable("gui.botania.sophisticated." + stationId),
                Component.translatable("gui.botania.sophisticated." + stationId + ".tooltip"));
        this.layout = layout;
        // The parent tab uses openTabDimension as its size when open, so each station's panel
        // takes its width and height from its layout.
        this.openTabDimension = new Dimension(layout.width(), layout.height());
    }

    /**
     * Runic Altar: 16 input slots, one reagent slot and one wand slot.
     */
    public static Layout runicAltar() {
        int[] x = new int[18];
        int[] y = new int[18];
        // Slot i goes to column i % 4 and row i / 4 on an 18-pixel pitch, for example i = 5 gives
        // x = 3 + 18 = 21 and y = 24 + 18 = 42.
        for (int i = 0; i < 16; i++) {
            x[i] = 3 + i % 4 * 18;
            y[i] = 24 + i / 4 * 18;
        }
        // The 4x4 grid ends at y = 24 + 4 * 18 = 96, so the reagent and wand slots sit just below
        // it at y = 100.
        x[16] = 3;
        y[16] = 100;
        x[17] = 21;
        y[17] = 100;
        // The bar is drawn at (4, 124) and is 72 wide, the message at y = 136, and the mana amount
        // 28 pixels lower at y = 164, inside the 176-pixel height.
        return new Layout(80, 176, x, y,
                List.of(new int[]{3, 24, 4, 4}, new int[]{3, 100, 2, 1}),
                4, 124, 72, 136,
                List.of(
                        new Hint(16, new ItemStack(BotaniaBlocks.livingrock), "gui.botania.sophisticated.runic_altar.reagent"),
                        new Hint(17, new ItemStack(BotaniaItems.twigWand), "gui.botania.sophisticated.runic_altar.wand")));
    }

    /**
     * Elven Portal: 8 input slots in a 4x2 grid plus two pylon slots.
     */
    public static Layout elvenPortal() {
        int[] x = new int[10];
        int[] y = new int[10];
        for (int i = 0; i < 8; i++) {
            x[i] = 3 + i % 4 * 18;
            y[i] = 24 + i / 4 * 18;
        }
        x[8] = 3;
        y[8] = 66;
        x[9] = 21;
        y[9] = 66;
        // Both pylon hints share one stack; it is only ever rendered, never changed.
        ItemStack pylon = new ItemStack(BotaniaBlocks.naturaPylon);
        return new Layout(80, 142, x, y,
                List.of(new int[]{3, 24, 4, 2}, new int[]{3, 66, 2, 1}),
                4, 90, 72, 102,
                List.of(
                        new Hint(8, pylon, "gui.botania.sophisticated.elven_portal.pylon"),
                        new Hint(9, pylon, "gui.botania.sophisticated.elven_portal.pylon")));
    }

    /**
     * Petal Apothecary: 16 input slots, one seed slot and one water bucket slot; no mana bar.
     */
    public static Layout petalApothecary() {
        int[] x = new int[18];
        int[] y = new int[18];
        for (int i = 0; i < 16; i++) {
            x[i] = 3 + i % 4 * 18;
            y[i] = 24 + i / 4 * 18;
        }
        x[16] = 3;
        y[16] = 100;
        x[17] = 21;
        y[17] = 100;
        // A bar width of 0 turns off both the bar drawing and the bar tooltip, so the zero bar
        // position is never used.
        return new Layout(80, 160, x, y,
                List.of(new int[]{3, 24, 4, 4}, new int[]{3, 100, 2, 1}),
                0, 0, 0, 124,
                List.of(
                        new Hint(16, new ItemStack(Items.WHEAT_SEEDS), "gui.botania.sophisticated.petal_apothecary.reagent"),
                        new Hint(17, new ItemStack(Items.WATER_BUCKET), "gui.botania.sophisticated.petal_apothecary.water")));
    }

    /**
     * Terra Plate: 20 input slots in a 5x4 grid and one spark slot.
     */
    public static Layout terraPlate() {
        int[] x = new int[21];
        int[] y = new int[21];
        for (int i = 0; i < 20; i++) {
            // Five columns instead of four: slot 19 lands at x = 3 + 4 * 18 = 75, y = 24 + 3 * 18
            // = 78.
            x[i] = 3 + i % 5 * 18;
            y[i] = 24 + i / 5 * 18;
        }
        x[20] = 3;
        y[20] = 100;
        return new Layout(98, 176, x, y,
                List.of(new int[]{3, 24, 5, 4}, new int[]{3, 100, 1, 1}),
                4, 124, 90, 136,
                List.of(new Hint(20, new ItemStack(BotaniaItems.spark),
                        "gui.botania.sophisticated.terra_plate.spark")));
    }

    /**
     * Brewery: one slot on the left and six slots in a 3x2 grid to its right.
     */
    public static Layout brewery() {
        int[] x = new int[7];
        int[] y = new int[7];
        x[0] = 3;
        // y = 33 centres this single slot on the 36-pixel-tall two-row grid to its right, which
        // starts at y = 24: 24 + (36 - 18) / 2 = 33.
        y[0] = 33;
        for (int i = 0; i < 6; i++) {
            x[i + 1] = 25 + i % 3 * 18;
            y[i + 1] = 24 + i / 3 * 18;
        }
        return new Layout(84, 116, x, y,
                List.of(new int[]{3, 33, 1, 1}, new int[]{25, 24, 3, 2}),
                4, 66, 72, 78,
                List.of());
    }

    @Override
    protected void renderBg(GuiGraphics guiGraphics, Minecraft minecraft, int mouseX, int mouseY) {
        super.renderBg(guiGraphics, minecraft, mouseX, mouseY);
        // While the tab is closed, the slots are not moved and no station overlay is drawn.
        if (!getContainer().isOpen()) {
            return;
        }
        // Slots must be positioned before the backgrounds and hints are painted at the same
        // offsets.
        moveSlotsToTab();
        for (int[] background : layout.backgrounds()) {
            // Each background entry is (x, y, columns, rows) in tab-local pixels; adding the tab's
            // x and y turns it into screen coordinates.
            GuiHelper.renderSlotsBackground(guiGraphics, x + background[0], y + background[1],
                    background[2], background[3]);
        }

        List<Slot> slots = getContainer().getSlots();
        for (Hint hint : layout.hints()) {
            // Skips a hint whose index is past the slot list, and hides the hint once its slot
            // holds an item.
            if (hint.slot() >= slots.size() || !slots.get(hint.slot()).getItem().isEmpty()) {
                continue;
            }
            // The +1 inset matches the offset used in moveSlotsToTab, so the ghost icon lines up
            // with where the real item would render.
            int ix = x + layout.slotX()[hint.slot()] + 1;
            int iy = y + layout.slotY()[hint.slot()] + 1;
            guiGraphics.renderFakeItem(hint.icon(), ix, iy);
            // The overlay is filled after the fake item so that it tints the icon.
            guiGraphics.fill(RenderType.guiGhostRecipeOverlay(), ix, iy, ix + 16, iy + 16, HINT_OVERLAY);
        }

        StationState state = getContainer().getState();
        if (layout.barWidth() > 0) {
            int barX = x + layout.barX();
            int barY = y + layout.barY();
            // The control background is 2 pixels larger on every side, so it frames the bar.
            GuiHelper.renderControlBackground(guiGraphics, barX - 2, barY - 2, layout.barWidth() + 4, BAR_HEIGHT + 4);
            int filled = fillWidth(state);
            if (filled > 0) {
                // Fill, a lighter highlight band and a darker shade for depth.
                guiGraphics.fill(barX, barY, barX + filled, barY + BAR_HEIGHT, BAR_COLOR);
                guiGraphics.fill(barX, barY, barX + filled, barY + BAR_HEIGHT / 4, BAR_COLOR_LIGHT);
                guiGraphics.fill(barX, barY + BAR_HEIGHT - BAR_HEIGHT / 4, barX + filled, barY + BAR_HEIGHT,
                        BAR_COLOR_DARK);
            }
        }

        // Unknown status codes fall through to the idle message in messageKey.
        Component message = Component.translatable(messageKey(state.status()));
        // Status 5 is working, 0 is idle, everything else a problem.
        int color = state.status() == 5 ? OK_COLOR
                : state.status() == 0 ? TEXT_COLOR : WARNING_COLOR;
        // Word-wrapped so long messages stay inside the panel.
        guiGraphics.drawWordWrap(minecraft.font, message, x + 4, y + layout.textY(), layout.width() - 8, color);
        // The numeric amount appears only when there is a cost and the station is not idle,
        // matching the cases where fillWidth can show partial progress.
        if (state.cost() > 0 && state.status() != 0) {
            String amount = compact(state.mana()) + " / " + compact(state.cost());
            guiGraphics.drawString(minecraft.font, amount, x + 4, y + layout.textY() + 28, TEXT_COLOR, false);
        }
    }

    @Override
    public void renderTooltip(Screen screen, GuiGraphics guiGraphics, int mouseX, int mouseY) {
        super.renderTooltip(screen, guiGraphics, mouseX, mouseY);
        if (!getContainer().isOpen()) {
            return;
        }
        List<Slot> slots = getContainer().getSlots();
        for (Hint hint : layout.hints()) {
            int ix = x + layout.slotX()[hint.slot()] + 1;
            int iy = y + layout.slotY()[hint.slot()] + 1;
            // The hover box is the same 16x16 item area used for drawing, and only empty hinted
            // slots react. Returning after the first match keeps the bar tooltip from also
            // showing.
            if (hint.slot() < slots.size() && slots.get(hint.slot()).getItem().isEmpty()
                    && mouseX >= ix && mouseX < ix + 16 && mouseY >= iy && mouseY < iy + 16) {
                guiGraphics.renderTooltip(Minecraft.getInstance().font,
                        Component.translatable(hint.key()), mouseX, mouseY);
                return;
            }
        }
        int barX = x + layout.barX();
        int barY = y + layout.barY();
        StationState state = getContainer().getState();
        if (layout.barWidth() > 0 && state.cost() > 0
                && mouseX >= barX && mouseX < barX + layout.barWidth()
                && mouseY >= barY && mouseY < barY + BAR_HEIGHT) {
            // The tooltip shows exact values with grouping separators, unlike the compact text in
            // the panel: 12500 and 100000 become "12,500 / 100,000" in an English locale.
            String text = String.format("%,d / %,d", state.mana(), state.cost());
            guiGraphics.renderTooltip(Minecraft.getInstance().font, Component.literal(text), mouseX, mouseY);
        }
    }

    /**
     * Reposition the upgrade's slots into this tab. Runs every frame so the slots follow the tab.
     */
    protected void moveSlotsToTab() {
        List<Slot> slots = getContainer().getSlots();
        // Taking the smaller count avoids indexing past either the slot list or the layout arrays;
        // slots beyond the layout are left where they are.
        int count = Math.min(slots.size(), layout.slotX().length);
        for (int i = 0; i < count; i++) {
            Slot slot = slots.get(i);
            // Slot positions are relative to the screen's gui left and top, so the screen origin
            // is subtracted from the tab's absolute x and y.
            int targetX = x - screen.getGuiLeft() + layout.slotX()[i] + 1;
            int targetY = y - screen.getGuiTop() + layout.slotY()[i] + 1;
            moveSlot(slot, targetX, targetY);
        }
    }

    /**
     * If the reflective write throws IllegalAccessException, the exception is ignored and the slot
     * keeps its previous position.
     */
    static void moveSlot(Slot slot, int slotX, int slotY) {
        try {
            SLOT_X.setInt(slot, slotX);
            SLOT_Y.setInt(slot, slotY);
        } catch (IllegalAccessException ignored) {
        }
    }

    private static Field slotField(String name) {
        try {
            // getField looks up public fields only, including inherited ones; setAccessible lets
            // setInt write the field despite its final modifier.
            Field field = Slot.class.getField(name);
            field.setAccessible(true);
            return field;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Status 5 always fills the whole bar, status 0 or a non-positive cost leaves it empty, and
     * any other status fills it in proportion to mana over cost. With width 72, mana 500 and cost
     * 1000 the fill is 36; with mana 2000 it is 144, clamped to 72.
     */
    private int fillWidth(StationState state) {
        if (state.status() == 5) {
            return layout.barWidth();
        }
        if (state.cost() <= 0 || state.status() == 0) {
            return 0;
        }
        // The product is computed in double, so a large width times mana cannot overflow int.
        return (int) Math.min(layout.barWidth(),
                Math.round((double) layout.barWidth() * state.mana() / state.cost()));
    }

    /**
     * Each code maps to one missing-requirement message, except 2 (need mana) and 5 (working);
     * every other code is treated as idle.
     */
    private static String messageKey(int status) {
        return switch (status) {
            case 10 -> "gui.botania.sophisticated.status.no_spark";
            case 4 -> "gui.botania.sophisticated.status.no_reagent";
            case 8 -> "gui.botania.sophisticated.status.no_water";
            case 9 -> "gui.botania.sophisticated.status.no_seed";
            case 3 -> "gui.botania.sophisticated.status.no_space";
            case 6 -> "gui.botania.sophisticated.status.no_wand";
            case 7 -> "gui.botania.sophisticated.status.no_pylons";
            case 1 -> "gui.botania.sophisticated.status.no_pile";
            case 2 -> "gui.botania.sophisticated.status.need_mana";
            case 5 -> "gui.botania.sophisticated.status.working";
            default -> "gui.botania.sophisticated.status.idle";
        };
    }

    /**
     * Scales to one unit suffix using decimal thousands: 2500 becomes "2.5k" and 1500000 becomes
     * "1.5M". Values under 1000, including negative values, are printed as they are.
     */
    private static String compact(int value) {
        if (value >= 1_000_000_000) {
            return trim(value / 1_000_000_000d) + "G";
        }
        if (value >= 1_000_000) {
            return trim(value / 1_000_000d) + "M";
        }
        if (value >= 1_000) {
            return trim(value / 1_000d) + "k";
        }
        return Integer.toString(value);
    }

    private static String trim(double value) {
        // Rounds to two decimals, then strips trailing zeros and a dangling point, so "1.50"
        // becomes "1.5" and "10.00" becomes "10". The zeros before the point survive because the
        // stripping stops at the point.
        String text = String.format("%.2f", value);
        if (text.contains(".")) {
            text = text.replaceAll("0+$", "").replaceAll("\\.$", "");
        }
        return text;
    }
}
