/*
 * The menu side of the mana pile upgrade. It adds the pile's four slots, backed by the wrapper's
 * slot inventory, and passes the discharge and infusion toggles on to the server. A setter updates
 * the local wrapper and then sends its key and value; handlePacket applies whichever keys arrive.
 * The getters read the wrapper, except for mana, which comes from a component on the upgrade
 * stack.
 */
package telrira.botania.compat.sophisticated;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.items.IItemHandler;
import net.p3pp3rf1y.sophisticatedcore.common.gui.SlotSuppliedHandler;
import net.p3pp3rf1y.sophisticatedcore.common.gui.UpgradeContainerBase;
import net.p3pp3rf1y.sophisticatedcore.common.gui.UpgradeContainerType;

/**
 * Menu side of the mana pile upgrade: exposes its slots and sends the discharge and infusion
 * toggles to the server.
 */
public class ManaPileUpgradeContainer extends UpgradeContainerBase<ManaPileUpgradeItem.Wrapper, ManaPileUpgradeContainer> {
	/**
	 * Tells the upgrade's GUI how to build this container for a player and wrapper.
	 */
	public static final UpgradeContainerType<ManaPileUpgradeItem.Wrapper, ManaPileUpgradeContainer> TYPE =
			new UpgradeContainerType<>((player, containerId, wrapper, type) -> new ManaPileUpgradeContainer(player, containerId, wrapper, type));

	private static final String DISCHARGE_KEY = "discharge";
	private static final String INFUSION_KEY = "infusion";

	public ManaPileUpgradeContainer(Player player, int containerId,
			ManaPileUpgradeItem.Wrapper wrapper, UpgradeContainerType<ManaPileUpgradeItem.Wrapper, ManaPileUpgradeContainer> type) {
		super(player, containerId, wrapper, type);
		// The pile's four slots are part of the menu but placed off screen.
		Supplier<IItemHandler> handler = supplyFromWrapper(pile -> pile.getSlotInventory());
		slots.add(new SlotSuppliedHandler(handler, 0, -100, -100));
		slots.add(new SlotSuppliedHandler(handler, 1, -100, -100));
		slots.add(new SlotSuppliedHandler(handler, 2, -100, -100));
		slots.add(new SlotSuppliedHandler(handler, 3, -100, -100));
	}

	@Override
	public void handlePacket(CompoundTag data) {
		// Each key is checked on its own, so a packet carrying one toggle leaves the other one
		// unchanged.
		if (data.contains(DISCHARGE_KEY)) {
			upgradeWrapper.setDischarging(data.getBoolean(DISCHARGE_KEY));
		}
		if (data.contains(INFUSION_KEY)) {
			upgradeWrapper.setInfusing(data.getBoolean(INFUSION_KEY));
		}
	}

	public boolean isDischarging() {
		return upgradeWrapper.isDischarging();
	}

	public void setDischarging(boolean discharging) {
		upgradeWrapper.setDischarging(discharging);
		// The local wrapper changes first, and the same key and value then go to the server, where
		// handlePacket applies them.
		sendBooleanToServer(DISCHARGE_KEY, discharging);
	}

	public boolean isInfusing() {
		return upgradeWrapper.isInfusing();
	}

	public void setInfusing(boolean infusing) {
		upgradeWrapper.setInfusing(infusing);
		sendBooleanToServer(INFUSION_KEY, infusing);
	}

	public int getMana() {
		// Reads the MANA component stored on the upgrade stack. It gives 0 when the component is
		// absent and raises any negative stored value to 0.
		return Math.max(0, getUpgradeStack().getOrDefault(SophisticatedComponents.MANA, 0));
	}

	public int getCapacity() {
		return upgradeWrapper.getCapacity();
	}

	/**
	 * Whether the pile upgrade is enabled.
	 */
	public boolean isPileEnabled() {
		return upgradeWrapper.isEnabled();
	}
}
