// Stand-in for Minecraft's GuiGraphics: records each draw call it is asked for instead of rendering.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
	/** One draw call: the method's name and its arguments. */
	public record Call(String method, List<Object> args) {
	}

	private final PoseStack pose = new PoseStack();
	public final List<Call> calls = new ArrayList<>();

	private void record(String method, Object... args) {
		calls.add(new Call(method, List.of(args)));
	}

	/** The calls of one method, in drawing order. */
	public List<Call> calls(String method) {
		return calls.stream().filter(call -> call.method().equals(method)).toList();
	}

	public PoseStack pose() {
		return pose;
	}

	public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
		record("blit", texture, x, y, u, v, width, height, textureWidth, textureHeight);
	}

	public void fill(int minX, int minY, int maxX, int maxY, int color) {
		record("fill", minX, minY, maxX, maxY, color);
	}

	public void fill(RenderType renderType, int minX, int minY, int maxX, int maxY, int color) {
		record("fill", minX, minY, maxX, maxY, color, renderType);
	}

	/**
	 * Both drawString forms return the x they were given; the game's return the x where the drawn
	 * text ends.
	 */
	public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
		record("drawString", text, x, y, color);
		return x;
	}

	public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
		record("drawString", text, x, y, color);
		return x;
	}

	public void drawWordWrap(Font font, Component text, int x, int y, int lineWidth, int color) {
		record("drawWordWrap", text, x, y, lineWidth, color);
	}

	public void renderFakeItem(ItemStack stack, int x, int y) {
		record("renderFakeItem", stack, x, y);
	}

	public void renderTooltip(Font font, Component text, int mouseX, int mouseY) {
		record("renderTooltip", List.of(text), mouseX, mouseY);
	}

	public void renderTooltip(Font font, List<Component> lines, Optional<?> image, int mouseX, int mouseY) {
		record("renderTooltip", List.copyOf(lines), mouseX, mouseY);
	}
}
