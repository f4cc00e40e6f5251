// Stand-in for Minecraft's ItemStackLinkedSet: an ordered set of stacks keyed by item and components.
package net.minecraft.world.item;

import java.util.LinkedHashSet;
import java.util.Set;

import com.google.common.base.Equivalence;
import com.google.common.collect.Iterators;

public final class ItemStackLinkedSet {
	private static final Equivalence<ItemStack> TYPE_AND_COMPONENTS = new Equivalence<>() {
		@Override
		protected boolean doEquivalent(ItemStack a, ItemStack b) {
			return ItemStack.isSameItemSameComponents(a, b);
		}

		@Override
		protected int doHash(ItemStack stack) {
			return ItemStack.hashItemAndComponents(stack);
		}
	};

	private ItemStackLinkedSet() {
	}

	public static Set<ItemStack> createTypeAndComponentsSet() {
		// remove uses AbstractSet's identity scan here, removing only the same instance;
		// Minecraft's set removes any stack matching item and components.
		return new java.util.AbstractSet<>() {
			private final Set<Equivalence.Wrapper<ItemStack>> wrapped = new LinkedHashSet<>();

			@Override
			public boolean add(ItemStack stack) {
				return wrapped.add(TYPE_AND_COMPONENTS.wrap(stack));
			}

			@Override
			public boolean contains(Object o) {
				return o instanceof ItemStack stack && wrapped.contains(TYPE_AND_COMPONENTS.wrap(stack));
			}

			@Override
			public java.util.Iterator<ItemStack> iterator() {
				return Iterators.transform(wrapped.iterator(), Equivalence.Wrapper::get);
			}

			@Override
			public int size() {
				return wrapped.size();
			}
		};
	}
}
