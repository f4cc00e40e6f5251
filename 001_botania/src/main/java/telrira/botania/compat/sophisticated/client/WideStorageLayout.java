package telrira.botania.compat.sophisticated.client;

import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.p3pp3rf1y.sophisticatedcore.common.gui.StorageBackgroundProperties;
import net.p3pp3rf1y.sophisticatedcore.common.gui.StorageContainerMenuBase;

/**
 * Wide background layout for large Botania Sophisticated storages: storages with at least
 * {@link #MIN_SLOTS} slots that belong to Botania use the {@code storage_wide} textures and the
 * {@code storage_wide_slots} slot chunks.
 */
public final class WideStorageLayout {
    /** Column count of the wide layout. */
    public static final int COLUMNS = 18;
    /** Smallest slot count that gets the wide treatment. */
    private static final int MIN_SLOTS = 82;

    /**
     * The real texture size, passed to every blit so pixel UVs map correctly.
     */
    private static final int TEXTURE_WIDTH = 512;
    private static final int TEXTURE_HEIGHT = 256;
    private static final int SLOT = 18;
    /** Slot grid left and top inside the texture. */
    private static final int SLOTS_X = 7;
    private static final int SLOTS_Y = 17;
    /**
     * Twelve rows are 12 * 18 = 216 px, which fits within the 256 px texture height.
     */
    private static final int SLOT_CHUNK_ROWS = 12;
    /** Maximum height of the top part and the fixed height of the bottom part of the background. */
    private static final int TOP_MAX = 150;
    private static final int BOTTOM = 97;
    /**
     * 18 columns * 18 px = 324, plus the 7 px margin on each side, gives 338.
     */
    private static final int PANEL_WIDTH = 338;

    private static final ResourceLocation BACKGROUND = texture("storage_wide");
    private static final ResourceLocation BACKGROUND_SCROLL = texture("storage_wide_scroll");
    private static final ResourceLocation SLOTS = texture("storage_wide_slots");

    /** The two wide layouts. */
    public static final StorageBackgroundProperties REGULAR = new StorageBackgroundProperties(
            COLUMNS, 80, BACKGROUND);
    public static final StorageBackgroundProperties WIDER = new StorageBackgroundProperties(
            COLUMNS, 83, BACKGROUND_SCROLL);

    private WideStorageLayout() {
    }

    private static ResourceLocation texture(String name) {
        return ResourceLocation.fromNamespaceAndPath("botania", "textures/gui/" + name + ".png");
    }

    /** Whether the wide layout applies to this storage menu. */
    public static boolean applies(StorageContainerMenuBase<?> menu) {
        // The slot count is checked first so the registry lookups in isBotania only run for large
        // storages.
        return menu.getNumberOfStorageInventorySlots() >= MIN_SLOTS && isBotania(menu);
    }

    /** The number of rows the storage slots need, with the columns already taken subtracted. */
    public static int rows(StorageContainerMenuBase<?> menu) {
        // At least one column, so the division never hits zero when 18 or more columns are taken.
        // Rows are rounded up: 90 slots with 1 column taken gives 17 columns and (90 + 16) / 17 =
        // 6 rows.
        int columns = Math.max(1, COLUMNS - menu.getColumnsTaken());
        return (menu.getNumberOfStorageInventorySlots() + columns - 1) / columns;
    }

    /**
     * Whether these properties are one of the wide layouts.
     */
    public static boolean isWide(StorageBackgroundProperties properties) {
        return properties == REGULAR || properties == WIDER;
    }

    /** Whether the storage is a Botania block, or else is bound to a Botania item. */
    private static boolean isBotania(StorageContainerMenuBase<?> menu) {
        Optional<BlockPos> position = menu.getBlockPosition();
        Level level = Minecraft.getInstance().level;
        // A menu without a block position, or with no client level loaded, falls through to the
        // item check.
        if (position.isPresent() && level != null) {
            ResourceLocation id = BuiltInRegistries.BLOCK.getKey(level.getBlockState(position.get()).getBlock());
            if (id.getNamespace().equals("botania")) {
                return true;
            }
        }
        // No Botania block: fall back to the item the menu is bound to.
        ItemStack stack = menu.getStorageWrapper().getWrappedStorageStack();
        // An empty stack counts as not Botania.
        return !stack.isEmpty() && BuiltInRegistries.ITEM.getKey(stack.getItem()).getNamespace().equals("botania");
    }

    /**
     * Draw the wide background: the top part, a stretched middle part when the storage is tall, and
     * the bottom part. Returns false without drawing for textures other than the wide ones.
     */
    public static boolean drawBackground(GuiGraphics graphics, int x, int y, int panelWidth,
                                         int innerRowsHeight, ResourceLocation texture) {
        // Returning false lets the caller draw its own background for other textures.
        if (!texture.equals(BACKGROUND) && !texture.equals(BACKGROUND_SCROLL)) {
            return false;
        }
        // Half the rows go into the top part (capped at 150) and half into the bottom part. With
        // 216 px of rows, top = 108, bottom = 97 + 108 = 205, and there is no middle part.
        int topHeight = Math.min(innerRowsHeight / 2, TOP_MAX);
        int bottomHeight = BOTTOM + topHeight;
        graphics.blit(texture, x, y, 0f, 0f, panelWidth, SLOTS_Y + topHeight, TEXTURE_WIDTH, TEXTURE_HEIGHT);
        int middleHeight = 0;
        if (innerRowsHeight / 2 > TOP_MAX) {
            // Only past 2 * TOP_MAX = 300 px of rows. For example, 360 px gives a middle of 60 px,
            // read from v = SLOTS_Y, so 150 + 60 + 150 covers all the rows.
            middleHeight = (innerRowsHeight / 2 - TOP_MAX) * 2;
            graphics.blit(texture, x, y + SLOTS_Y + topHeight, 0f, (float) SLOTS_Y,
                    panelWidth, middleHeight, TEXTURE_WIDTH, TEXTURE_HEIGHT);
        }
        // The bottom part is read from the texture's lower edge. At most 97 + 150 = 247 px, which
        // stays within the 256 px height.
        graphics.blit(texture, x, y + SLOTS_Y + topHeight + middleHeight,
                0f, (float) (TEXTURE_HEIGHT - bottomHeight), panelWidth, bottomHeight, TEXTURE_WIDTH, TEXTURE_HEIGHT);
        return true;
    }

    /**
     * Draw the slot backing for the slots laid out at (x, y) in {@code slotsOnLine} columns, in chunks
     * of at most {@link #SLOT_CHUNK_ROWS} rows.
     */
    public static void drawSlots(GuiGraphics graphics, int x, int y, int slotsOnLine, int numberOfSlots) {
        // Guards the division and modulo below against zero columns.
        if (slotsOnLine <= 0 || numberOfSlots <= 0) {
            return;
        }
        int left = x + SLOTS_X;
        int top = y + SLOTS_Y;
        // For example, 90 slots at 17 per line gives 5 full rows and a rest of 5.
        int fullRows = numberOfSlots / slotsOnLine;
        int rest = numberOfSlots % slotsOnLine;
        // Each chunk is read from v = 0 and is at most 12 rows tall. For example, 20 full rows are
        // drawn as 12 and then 8.
        for (int row = 0; row < fullRows; row += SLOT_CHUNK_ROWS) {
            int rows = Math.min(SLOT_CHUNK_ROWS, fullRows - row);
            graphics.blit(SLOTS, left, top + row * SLOT, 0f, 0f,
                    slotsOnLine * SLOT, rows * SLOT, TEXTURE_WIDTH, TEXTURE_HEIGHT);
        }
        if (rest > 0) {
            // The partial last row is drawn as the first `rest` slots of one texture row.
            graphics.blit(SLOTS, left, top + fullRows * SLOT, 0f, 0f,
                    rest * SLOT, SLOT, TEXTURE_WIDTH, TEXTURE_HEIGHT);
        }
    }

}
