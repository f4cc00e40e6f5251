// Stand-in for Minecraft's Player: an entity with an inventory, abilities and an open menu; chat messages are kept.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public class Player extends Entity {
	private final Inventory inventory = new Inventory(this);
	private final Abilities abilities = new Abilities();
	/** The messages shown to this player, in order. */
	public final List<Component> messages = new ArrayList<>();
	public AbstractContainerMenu containerMenu;

	public Player(Level level) {
		super(level);
	}

	/** Ticks each carried stack, then tells the game bus the player has ticked. */
	@Override
	public void tick() {
		super.tick();
		for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
			inventory.getItem(slot).getItem().inventoryTick(inventory.getItem(slot), level(), this, slot, slot == inventory.selected);
		}
		NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this));
	}

	public Inventory getInventory() {
		return inventory;
	}

	public Abilities getAbilities() {
		return abilities;
	}

	public boolean isCreative() {
		return abilities.instabuild;
	}

	public void displayClientMessage(Component message, boolean actionBar) {
		messages.add(message);
	}

	public void playNotifySound(SoundEvent sound, SoundSource source, float volume, float pitch) {
	}
}
