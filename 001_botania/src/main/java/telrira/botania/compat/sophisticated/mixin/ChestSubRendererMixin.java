/*
 * Lets Botania supply chest textures to the storage mod's chest renderer. At the start of
 * getTierMaterial it asks BotaniaStorageClient for a material for the block and this renderer's
 * chest type. A non-null result becomes the return value and skips the original body. A null
 * result lets the original lookup run unchanged.
 */
package telrira.botania.compat.sophisticated.mixin;

import net.minecraft.client.resources.model.Material;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.ChestType;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import telrira.botania.compat.sophisticated.client.BotaniaStorageClient;

@SuppressWarnings("null")
@Mixin(targets = "net.p3pp3rf1y.sophisticatedstorage.client.render.ChestRenderer$ChestSubRenderer", remap = false)
public class ChestSubRendererMixin {
    /**
     * The renderer's chest type is shadowed so a single chest or each half of a double chest can
     * get its own material.
     */
    @Shadow(remap = false)
    @Final
    private ChestType chestType;

    @Inject(method = "getTierMaterial", at = @At("HEAD"), cancellable = true, remap = false)
    private void botania$tierMaterial(Block block, CallbackInfoReturnable<Material> cir) {
        Material material = BotaniaStorageClient.chestMaterial(block, chestType);
        if (material != null) {
            cir.setReturnValue(material);
        }
    }
}
