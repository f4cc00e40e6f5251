package telrira.botania.compat.sophisticated;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.world.item.ItemStack;
import net.p3pp3rf1y.sophisticatedcore.api.IStorageWrapper;
import net.p3pp3rf1y.sophisticatedcore.upgrades.IUpgradeItem;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeItemBase;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeType;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeWrapperBase;

/**
 * A switch, not an automation. Nothing here moves items, charges a cost or waits on a schedule;
 * other code only asks through {@link #isActive} whether an enabled one is installed in a storage.
 */
public class ManaLinkUpgradeItem extends UpgradeItemBase<ManaLinkUpgradeItem.Wrapper> {
	public static final UpgradeType<Wrapper> TYPE = new UpgradeType<>(Wrapper::new);

	public ManaLinkUpgradeItem() {
		// The per-storage cap comes from the link config.
		super(UpgradeLimits.of(SophisticatedConfig::linkMaxPerStorage));
	}

	@Override
	public UpgradeType<Wrapper> getType() {
		return TYPE;
	}

	@Override
	public List<IUpgradeItem.UpgradeConflictDefinition> getUpgradeConflicts() {
		return List.of();
	}

	/**
	 * True when some enabled wrapper of this type sits in the storage.
	 */
	public static boolean isActive(IStorageWrapper storage) {
		// Several links may be installed; one enabled link is enough, and disabled ones count as
		// absent. A storage with none returns false.
		for (ManaLinkUpgradeItem.Wrapper link : storage.getUpgradeHandler().getTypeWrappers(TYPE)) {
			if (link.isEnabled()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Has no behaviour of its own; its entire job is being present.
	 */
	public static class Wrapper extends UpgradeWrapperBase<Wrapper, ManaLinkUpgradeItem> {
		protected Wrapper(IStorageWrapper storageWrapper, ItemStack upgrade, Consumer<ItemStack> upgradeSaveHandler) {
			super(storageWrapper, upgrade, upgradeSaveHandler);
		}

		/**
		 * Shows no settings tab for this upgrade.
		 */
		@Override
		public boolean hideSettingsTab() {
			return true;
		}
	}
}
