// Stand-in for Minecraft's client: the font, the loaded level and player, colour handlers and the unicode-font option, no window.
package net.minecraft.client;

import net.minecraft.client.color.block.BlockColors;
import net.minecraft.client.color.item.ItemColors;
import net.minecraft.client.gui.Font;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.world.level.Level;

public class Minecraft {
	/**
	 * Built when the class loads, so getInstance never gives null here, unlike the game's, which
	 * is null until the client is created.
	 */
	private static final Minecraft INSTANCE = new Minecraft();

	public final Font font = new Font();
	public Level level;
	public LocalPlayer player;
	/** The "Force Unicode Font" option. */
	public boolean forceUnicodeFont;
	private final BlockColors blockColors = new BlockColors();
	private final ItemColors itemColors = new ItemColors();
	private final BlockEntityRenderDispatcher blockEntityRenderDispatcher = new BlockEntityRenderDispatcher();
	private final EntityModelSet entityModels = new EntityModelSet();

	public static Minecraft getInstance() {
		return INSTANCE;
	}

	public boolean isEnforceUnicode() {
		return forceUnicodeFont;
	}

	public BlockColors getBlockColors() {
		return blockColors;
	}

	public ItemColors getItemColors() {
		return itemColors;
	}

	public BlockEntityRenderDispatcher getBlockEntityRenderDispatcher() {
		return blockEntityRenderDispatcher;
	}

	public EntityModelSet getEntityModels() {
		return entityModels;
	}
}
