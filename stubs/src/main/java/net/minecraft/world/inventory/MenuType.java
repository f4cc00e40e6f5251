// Stand-in for Minecraft's MenuType: the kind of a menu (the stand-in opens no menu by type).
package net.minecraft.world.inventory;

public class MenuType<T extends AbstractContainerMenu> {
}
