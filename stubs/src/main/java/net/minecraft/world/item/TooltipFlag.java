// Stand-in for Minecraft's TooltipFlag: how much a tooltip shows (only the normal view here).
package net.minecraft.world.item;

public interface TooltipFlag {
	TooltipFlag NORMAL = new TooltipFlag() {
	};
}
