/*
 * Swaps in WideStorageLayout's layout on storage screens whose menu it applies to. Reads of the
 * two 12-slot background constants and of getNumberOfRows inside the named methods are replaced
 * when WideStorageLayout.applies returns true. Two drawing injections cancel the original
 * background or slot drawing whenever WideStorageLayout takes that drawing over. The class extends
 * AbstractContainerScreen only to reach getMenu, imageWidth and imageHeight, so its constructor
 * exists just to satisfy the compiler.
 */
package telrira.botania.compat.sophisticated.mixin;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.p3pp3rf1y.sophisticatedcore.common.gui.StorageBackgroundProperties;
import net.p3pp3rf1y.sophisticatedcore.common.gui.StorageContainerMenuBase;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import telrira.botania.compat.sophisticated.client.WideStorageLayout;

@Mixin(targets = "net.p3pp3rf1y.sophisticatedcore.client.gui.StorageScreenBase", remap = false)
public abstract class StorageScreenWideMixin extends AbstractContainerScreen {
    /**
     * This is the height of the screen outside the storage slot area. Subtracting it from
     * imageHeight gives the slot area's height, so an imageHeight of 294 leaves 180.
     */
    private static final int HEIGHT_WITHOUT_STORAGE_SLOTS = 114;

    @Shadow(remap = false)
    protected StorageBackgroundProperties storageBackgroundProperties;

    @Shadow(remap = false)
    public abstract int getSlotsOnLine();

    private StorageScreenWideMixin(AbstractContainerMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }

    @ModifyExpressionValue(method = "updateDimensionsAndSlotPositions", remap = false, at = @At(value = "FIELD",
            opcode = org.objectweb.asm.Opcodes.GETSTATIC, remap = false,
            target = "Lnet/p3pp3rf1y/sophisticatedcore/common/gui/StorageBackgroundProperties;REGULAR_12_SLOT:Lnet/p3pp3rf1y/sophisticatedcore/common/gui/StorageBackgroundProperties;"))
    private StorageBackgroundProperties botania$regular(StorageBackgroundProperties original) {
        // For menus the layout does not apply to, the original constant passes through unchanged.
        return WideStorageLayout.applies((StorageContainerMenuBase<?>) getMenu()) ? WideStorageLayout.REGULAR : original;
    }

    @ModifyExpressionValue(method = "updateDimensionsAndSlotPositions", remap = false, at = @At(value = "FIELD",
            opcode = org.objectweb.asm.Opcodes.GETSTATIC, remap = false,
            target = "Lnet/p3pp3rf1y/sophisticatedcore/common/gui/StorageBackgroundProperties;WIDER_12_SLOT:Lnet/p3pp3rf1y/sophisticatedcore/common/gui/StorageBackgroundProperties;"))
    private StorageBackgroundProperties botania$wider(StorageBackgroundProperties original) {
        return WideStorageLayout.applies((StorageContainerMenuBase<?>) getMenu()) ? WideStorageLayout.WIDER : original;
    }

    /**
     * The same row count is fed to all four methods, so dimensions, the scroll panel, the visible
     * row count and the upgrade controls agree. Replacing it in only some of them would make these
     * disagree.
     */
    @ModifyExpressionValue(method = {"updateDimensionsAndSlotPositions", "updateInventoryScrollPanel",
            "getNumberOfVisibleRows", "initUpgradeInventoryControls"}, remap = false,
            at = @At(value = "INVOKE", remap = false,
                    target = "Lnet/p3pp3rf1y/sophisticatedcore/common/gui/StorageContainerMenuBase;getNumberOfRows()I"))
    private int botania$rows(int original) {
        StorageContainerMenuBase<?> menu = (StorageContainerMenuBase<?>) getMenu();
        return WideStorageLayout.applies(menu) ? WideStorageLayout.rows(menu) : original;
    }

    @Inject(method = "drawInventoryBg", at = @At("HEAD"), cancellable = true, remap = false)
    private void botania$drawBackground(GuiGraphics guiGraphics, int x, int height, ResourceLocation texture,
                                        CallbackInfo ci) {
        // drawBackground returns true when it has drawn the background, and only then is the
        // original drawing cancelled.
        if (WideStorageLayout.drawBackground(guiGraphics, x, height, this.imageWidth,
                this.imageHeight - HEIGHT_WITHOUT_STORAGE_SLOTS, texture)) {
            ci.cancel();
        }
    }

    @Inject(method = "drawSlotBg(Lnet/minecraft/client/gui/GuiGraphics;III)V", at = @At("HEAD"), cancellable = true, remap = false)
    private void botania$drawSlots(GuiGraphics guiGraphics, int tx, int ty, int visibleSlotsCount, CallbackInfo ci) {
        // Checks the background properties stored on the screen, which the replacements above may
        // have set to a wide layout. getSlotsOnLine gives the number of columns to draw.
        if (WideStorageLayout.isWide(storageBackgroundProperties)) {
            WideStorageLayout.drawSlots(guiGraphics, tx, ty, getSlotsOnLine(), visibleSlotsCount);
            ci.cancel();
        }
    }
}
