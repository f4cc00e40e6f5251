// Stand-in for Minecraft's Screen: a screen; no window, so its title is not kept.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class Screen {
	protected Screen(Component title) {
	}
}
