/*
 * Caps the scaled screen height passed into updateDimensionsAndSlotPositions before the method
 * body runs, so the layout never uses more height than the cap.
 */
package telrira.botania.compat.sophisticated.mixin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(targets = "net.p3pp3rf1y.sophisticatedcore.client.gui.StorageScreenBase", remap = false)
public class StorageScreenHeightMixin {
    private static final int MAX_SCREEN_HEIGHT = 564;

    @ModifyVariable(method = "updateDimensionsAndSlotPositions", at = @At("HEAD"), argsOnly = true, remap = false)
    private int botania$capScreenHeight(int guiScaledHeight) {
        // A height of 720 becomes 564, and a height of 400 passes through as 400.
        return Math.min(guiScaledHeight, MAX_SCREEN_HEIGHT);
    }
}
