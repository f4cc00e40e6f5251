/*
 * Runs after the creative inventory screen has drawn its own labels, so the title drawn here comes
 * last. It reads the screen's static selected tab and draws a title only when that tab's registry
 * key matches the Botania tab key.
 */
package telrira.botania.mixin.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.CreativeModeTab;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import telrira.botania.api.BotaniaRegistries;

/**
 * Draws the Botania tab's display name as the title of the creative inventory screen while that tab is selected.
 */
@Mixin(CreativeModeInventoryScreen.class)
public abstract class CreativeModeInventoryScreenMixin {

    /**
     * Static in the screen class, so every screen instance reads the same selection.
     */
    @Shadow
    private static CreativeModeTab selectedTab;

    @Inject(
            method = "renderLabels",
            at = @At("TAIL"))
    private void botania$renderBotaniaTitle(GuiGraphics graphics, int mouseX, int mouseY, CallbackInfo ci) {
        CreativeModeTab tab = selectedTab;
        // An unregistered tab yields an empty key, which becomes null, so the comparison is simply
        // false.
        if (tab != null && BotaniaRegistries.BOTANIA_TAB_KEY.equals(
                BuiltInRegistries.CREATIVE_MODE_TAB.getResourceKey(tab).orElse(null))) {
            // Coordinates are relative to the screen's label area, not the window.
            graphics.drawString(
                    Minecraft.getInstance().font,
                    tab.getDisplayName(),
                    8, // titleLabelX
                    6, // titleLabelY
                    tab.getLabelColor(),
                    false); // drawShadow
        }
    }
}
