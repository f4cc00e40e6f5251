package telrira.botania.api.mana;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import telrira.botania.common.impl.mana.PlayerManaSources;
import telrira.botania.xplat.XplatAbstractions;

/** Finds a player's mana items and pays a tool's mana requests from them and the registered player mana sources. */
public class ManaItemHandler {
	private static final ManaItemHandler INSTANCE = new ManaItemHandler();

	public static ManaItemHandler instance() {
		return INSTANCE;
	}

	/** The stacks in the player's inventory that hold mana. */
	public List<ItemStack> getManaItems(Player player) {
		List<ItemStack> items = new ArrayList<>();
		for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++) {
			ItemStack stack = player.getInventory().getItem(slot);
			if (!stack.isEmpty() && XplatAbstractions.INSTANCE.findManaItem(stack) != null) items.add(stack);
		}
		return items;
	}

	/** The mana items in the player's accessory slots; no accessory mod is present here, so none. */
	public List<ItemStack> getManaAccesories(Player player) {
		return List.of();
	}

	/**
	 * Takes up to manaToGet for the tool stack from the player's mana items, then from the player
	 * mana sources; with remove false it only counts. Returns what was (or would be) taken.
	 */
	private int requestMana(ItemStack stack, Player player, int manaToGet, boolean remove) {
		if (stack.isEmpty() || manaToGet <= 0) return 0;
		int taken = 0;
		List<ItemStack> sources = new ArrayList<>(getManaItems(player));
		sources.addAll(getManaAccesories(player));
		for (ItemStack source : sources) {
			if (taken >= manaToGet) break;
			if (source == stack) continue;
			ManaItem item = XplatAbstractions.INSTANCE.findManaItem(source);
			if (item == null || item.isNoExport() || !item.canExportManaToItem(stack)) continue;
			int part = Math.min(manaToGet - taken, item.getMana());
			if (part <= 0) continue;
			if (remove) item.addMana(-part);
			taken += part;
		}
		if (taken < manaToGet) taken += PlayerManaSources.request(player, stack, manaToGet - taken, remove);
		return taken;
	}

	/** Takes exactly manaToGet, or nothing when the player cannot pay all of it. */
	public boolean requestManaExact(ItemStack stack, Player player, int manaToGet, boolean remove) {
		if (requestMana(stack, player, manaToGet, false) < manaToGet) return false;
		if (remove) requestMana(stack, player, manaToGet, true);
		return true;
	}
}
