// Stand-in for Minecraft's CreativeModeTab: a titled list of items filled by its display generator.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import de.dafuqs.fractal.api.CreativeSubTab;
import de.dafuqs.fractal.interfaces.ICreativeTabParent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab implements ICreativeTabParent {
	private final Component displayName;
	private final Supplier<ItemStack> iconGenerator;
	private final DisplayItemsGenerator displayItemsGenerator;
	private final List<ItemStack> displayItems = new ArrayList<>();
	private final List<ItemStack> searchTabDisplayItems = new ArrayList<>();
	/** Fractal's sub-tabs of this tab (Fractal mixes this into the game's tab). */
	private final List<CreativeSubTab> children = new ArrayList<>();

	protected CreativeModeTab(Builder builder) {
		this.displayName = builder.displayName;
		this.iconGenerator = builder.iconGenerator;
		this.displayItemsGenerator = builder.displayItemsGenerator;
	}

	public static Builder builder() {
		return new Builder();
	}

	public Component getDisplayName() {
		return displayName;
	}

	public ItemStack getIconItem() {
		return iconGenerator.get();
	}

	/** Runs the display generator again and keeps what it listed. */
	public void buildContents(ItemDisplayParameters parameters) {
		displayItems.clear();
		searchTabDisplayItems.clear();
		displayItemsGenerator.accept(parameters, new Output() {
			@Override
			public void accept(ItemStack stack, TabVisibility visibility) {
				// These lists keep duplicates and stacks of any count, unlike Minecraft, which
				// throws for a stack added twice to a tab or one whose count is not 1.
				if (visibility != TabVisibility.SEARCH_TAB_ONLY) displayItems.add(stack);
				if (visibility != TabVisibility.PARENT_TAB_ONLY) searchTabDisplayItems.add(stack);
			}
		});
	}

	public java.util.Collection<ItemStack> getDisplayItems() {
		return displayItems;
	}

	public java.util.Collection<ItemStack> getSearchTabDisplayItems() {
		return searchTabDisplayItems;
	}

	public int getLabelColor() {
		return 0x404040;
	}

	@Override
	public List<CreativeSubTab> fractal$getChildren() {
		return children;
	}

	public enum TabVisibility {
		PARENT_AND_SEARCH_TABS, PARENT_TAB_ONLY, SEARCH_TAB_ONLY
	}

	public record ItemDisplayParameters(boolean hasPermissions) {
	}

	@FunctionalInterface
	public interface DisplayItemsGenerator {
		void accept(ItemDisplayParameters parameters, Output output);
	}

	public interface Output {
		void accept(ItemStack stack, TabVisibility visibility);

		default void accept(ItemStack stack) {
			accept(stack, TabVisibility.PARENT_AND_SEARCH_TABS);
		}

		default void accept(ItemLike item) {
			accept(new ItemStack(item));
		}
	}

	public static class Builder {
		private Component displayName = Component.empty();
		private Supplier<ItemStack> iconGenerator = () -> ItemStack.EMPTY;
		private DisplayItemsGenerator displayItemsGenerator = (parameters, output) -> {
		};

		public Builder title(Component title) {
			this.displayName = title;
			return this;
		}

		public Builder icon(Supplier<ItemStack> icon) {
			this.iconGenerator = icon;
			return this;
		}

		public Builder displayItems(DisplayItemsGenerator generator) {
			this.displayItemsGenerator = generator;
			return this;
		}

		public CreativeModeTab build() {
			return new CreativeModeTab(this);
		}
	}
}
