// Stand-in for Minecraft's CreativeModeInventoryScreen: the creative inventory, whose labels a mixin adds to.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class CreativeModeInventoryScreen extends Screen {
	public CreativeModeInventoryScreen() {
		super(Component.translatable("container.creative"));
	}
}
