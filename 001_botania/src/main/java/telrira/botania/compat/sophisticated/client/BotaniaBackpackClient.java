/*
 * Registers the client-side pieces for the Botania backpacks on the mod event bus: a custom item
 * renderer, tint handlers for the backpack blocks and items, and, when the Curios mod is loaded,
 * curio renderers. Each handler reads the backpack items or blocks from BotaniaBackpackRegistry
 * only when its event fires, so the registry must be filled by then. init must be called with the
 * mod bus before these registration events are posted. CuriosRendererRegistry is only referenced
 * inside the nested CuriosHook class, whose register method is only queued when "curios" is
 * loaded.
 */
package telrira.botania.compat.sophisticated.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.common.util.Lazy;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.BackpackBlockEntity;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.BackpackItem;
import net.p3pp3rf1y.sophisticatedbackpacks.client.render.BackpackItemStackRenderer;
import net.p3pp3rf1y.sophisticatedbackpacks.compat.curios.BackpackCurioRenderer;
import net.p3pp3rf1y.sophisticatedcore.util.WorldHelper;

import top.theillusivec4.curios.api.client.CuriosRendererRegistry;

import telrira.botania.compat.sophisticated.backpack.BotaniaBackpackRegistry;

public final class BotaniaBackpackClient {
    private BotaniaBackpackClient() {
    }

    public static void init(IEventBus modBus) {
        modBus.addListener(BotaniaBackpackClient::registerExtensions);
        modBus.addListener(BotaniaBackpackClient::registerBlockColors);
        modBus.addListener(BotaniaBackpackClient::registerItemColors);

        if (ModList.get().isLoaded("curios")) {
            // enqueueWork runs the Curios registration on the main thread after client setup
            // rather than on the parallel setup thread.
            modBus.addListener((FMLClientSetupEvent event) -> event.enqueueWork(CuriosHook::register));
        }
    }

    private static void registerExtensions(RegisterClientExtensionsEvent event) {
        event.registerItem(new IClientItemExtensions() {
            // Lazy delays building the renderer until the first getCustomRenderer call, so the
            // block entity render dispatcher and entity models are read at that point, not during
            // registration. A single renderer instance is then shared by every registered backpack
            // item.
            private final Lazy<BlockEntityWithoutLevelRenderer> renderer = Lazy.of(() -> new BackpackItemStackRenderer(
                    Minecraft.getInstance().getBlockEntityRenderDispatcher(),
                    Minecraft.getInstance().getEntityModels()));

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                return renderer.get();
            }
        }, BotaniaBackpackRegistry.items().toArray(new Item[0]));
    }

    private static void registerBlockColors(RegisterColorHandlersEvent.Block event) {
        event.register((state, level, pos, index) -> {
            // Only tint layers 0 and 1 are coloured, and only when a position is known; anything
            // else returns -1, which leaves the layer untinted.
            if (index < 0 || index > 1 || pos == null) {
                return -1;
            }
            // When a backpack block entity sits at the position, layer 0 takes its main colour and
            // layer 1 its accent colour; otherwise each layer falls back to a fixed default
            // colour.
            return WorldHelper.getBlockEntity(level, pos, BackpackBlockEntity.class)
                    .map(backpack -> index == 0 ? backpack.getMainColor() : backpack.getAccentColor())
                    .orElse(index == 0 ? -3382982 : -10342886);
        }, BotaniaBackpackRegistry.blocks().toArray(new Block[0]));
    }

    private static void registerItemColors(RegisterColorHandlersEvent.Item event) {
        event.register((stack, index) -> {
            // Indices above 1 and stacks that are not BackpackItem return -1; from the remaining
            // indices, 0 takes the main colour and 1 the accent colour stored on the stack.
            if (index > 1 || !(stack.getItem() instanceof BackpackItem)) {
                return -1;
            }
            return index == 0 ? BackpackItem.getMainColor(stack) : BackpackItem.getAccentColor(stack);
        }, BotaniaBackpackRegistry.items().toArray(new Item[0]));
    }

    private static final class CuriosHook {
        static void register() {
            // Each registered backpack item gets its own Curios renderer, built from the
            // BackpackCurioRenderer constructor.
            for (BackpackItem item : BotaniaBackpackRegistry.items()) {
                CuriosRendererRegistry.register(item, BackpackCurioRenderer::new);
            }
        }
    }
}
