// Stand-in for Minecraft's RenderType: a named render state, no shaders.
package net.minecraft.client.renderer;

public record RenderType(String name) {
	private static final RenderType GUI_GHOST_RECIPE_OVERLAY = new RenderType("gui_ghost_recipe_overlay");

	public static RenderType guiGhostRecipeOverlay() {
		return GUI_GHOST_RECIPE_OVERLAY;
	}
}
