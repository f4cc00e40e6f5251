/*
 * Carries a request to fill a station upgrade with a recipe's ingredients from client to server,
 * and carries it out there. The record goes over the wire through STREAM_CODEC and reaches handle
 * on the server. handle checks the request against the open menu and builds the needs and managed
 * slots with StationTransfer. It copies the station's managed slots, then plans on a snapshot of
 * the source stacks with simulate off, which writes the station. Last, it stores the shrunk stacks
 * back into the real slots and hands the copied former items to the player.
 */
package telrira.botania.compat.sophisticated.transfer;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.neoforged.neoforge.items.IItemHandlerModifiable;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.p3pp3rf1y.sophisticatedcore.common.gui.StorageContainerMenuBase;
import net.p3pp3rf1y.sophisticatedcore.common.gui.UpgradeContainerBase;

/**
 * Asks the server to move a recipe's ingredients into a station upgrade of the open storage menu. The kind travels
 * as its ordinal and the preferred container item by its registry id.
 */
public record StationTransferPayload(int containerId, int kind, ResourceLocation recipeId, ResourceLocation preferred,
		boolean maxTransfer) implements CustomPacketPayload {
	public static final Type<StationTransferPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("botania", "station_transfer"));
	/**
	 * Fields are written and read in this order, which must match the record's components so the
	 * constructor gets them back in place.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, StationTransferPayload> STREAM_CODEC = StreamCodec.composite(
			ByteBufCodecs.VAR_INT, StationTransferPayload::containerId,
			ByteBufCodecs.VAR_INT, StationTransferPayload::kind,
			ResourceLocation.STREAM_CODEC, StationTransferPayload::recipeId,
			ResourceLocation.STREAM_CODEC, StationTransferPayload::preferred,
			ByteBufCodecs.BOOL, StationTransferPayload::maxTransfer,
			StationTransferPayload::new);

	@Override
	public Type<StationTransferPayload> type() {
		return TYPE;
	}

	public static void register(RegisterPayloadHandlersEvent event) {
		// The registrar takes the version string "1"; playToServer registers the payload for
		// client-to-server traffic only.
		event.registrar("1").playToServer(TYPE, STREAM_CODEC, StationTransferPayload::handle);
	}

	/**
	 * Checks the request against the player's open menu and plans it again on the real slots. When it fits, the
	 * station's managed slots are written, the used items leave their slots and the station's former items go back
	 * to the player.
	 */
	private static void handle(StationTransferPayload payload, IPayloadContext context) {
		Player player = context.player();
		// Drops the request when the player's menu is no longer the storage menu the client saw
		// (another menu, or a new containerId). It also drops a kind ordinal outside the enum
		// before values() is indexed with it.
		if (!(player.containerMenu instanceof StorageContainerMenuBase<?> menu) || menu.containerId != payload.containerId()
				|| payload.kind() < 0 || payload.kind() >= StationKind.values().length) {
			return;
		}
		StationKind kind = StationKind.values()[payload.kind()];
		Optional<UpgradeContainerBase<?, ?>> upgrade = StationTransfer.find(menu, kind);
		// The recipe is looked up again on the server by its id, so only the id travels.
		Optional<RecipeHolder<?>> holder = player.level().getRecipeManager().byKey(payload.recipeId());
		if (upgrade.isEmpty() || holder.isEmpty()) {
			return;
		}
		List<StationTransfer.Need> needs = StationTransfer.needs(kind, holder.get().value(), BuiltInRegistries.ITEM.get(payload.preferred()));
		// Null when the station does not take the recipe, the ingredients overflow its slots, or,
		// for the brewery, the preferred item is not a BrewContainer.
		if (needs == null) {
			return;
		}
		IItemHandlerModifiable station = StationTransfer.inventory(upgrade.get());
		boolean[] managed = StationTransfer.managed(kind, needs, station.getSlots());
		// These copies must be taken before plan runs, because plan with simulate off overwrites
		// every managed slot.
		List<ItemStack> former = new ArrayList<>();
		for (int slot = 0; slot < managed.length; slot++) {
			if (managed[slot]) {
				former.add(station.getStackInSlot(slot).copy());
			}
		}
		List<Slot> sources = StationTransfer.sources(menu, player);
		List<ItemStack> left = StationTransfer.snapshot(sources);
		// Only the elven portal is pooled: its needs carry slot -1 and may go into any managed
		// slot. plan shrinks the stacks in left in place, so afterwards left holds what each
		// source keeps.
		if (!StationTransfer.plan(needs, left, station, kind == StationKind.ELVEN_PORTAL, payload.maxTransfer(), false, managed).ok()) {
			return;
		}
		for (int i = 0; i < sources.size(); i++) {
			// Only sources the plan changed are written; ItemStack.matches compares item, count
			// and components.
			if (!ItemStack.matches(sources.get(i).getItem(), left.get(i))) {
				sources.get(i).set(left.get(i));
			}
		}
		for (ItemStack stack : former) {
			if (!stack.isEmpty()) {
				// Empty slots give nothing back, so only the items that really stood in a managed
				// slot are returned.
				player.getInventory().placeItemBackInInventory(stack);
			}
		}
	}
}
