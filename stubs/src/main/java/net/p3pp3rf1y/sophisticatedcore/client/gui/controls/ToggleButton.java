// Stand-in for Sophisticated Core's ToggleButton: a button that shows the state its getter reads and runs its action when clicked.
package net.p3pp3rf1y.sophisticatedcore.client.gui.controls;

import java.util.List;
import java.util.function.IntConsumer;
import java.util.function.Supplier;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.p3pp3rf1y.sophisticatedcore.client.gui.utils.GuiHelper;
import net.p3pp3rf1y.sophisticatedcore.client.gui.utils.Position;
import net.p3pp3rf1y.sophisticatedcore.client.gui.utils.TextureBlitData;

public class ToggleButton<T> {
	/** A state's icon, where it sits on the button, and its tooltip. */
	public record StateData(TextureBlitData icon, Position iconOffset, List<Component> tooltip) {
	}

	private final Position position;
	private final ButtonDefinition.Toggle<T> definition;
	private final IntConsumer onClick;
	private final Supplier<T> getState;

	public ToggleButton(Position position, ButtonDefinition.Toggle<T> definition, IntConsumer onClick, Supplier<T> getState) {
		this.position = position;
		this.definition = definition;
		this.onClick = onClick;
		this.getState = getState;
	}

	public boolean mouseClicked(double mouseX, double mouseY, int button) {
		if (mouseX < position.x() || mouseX >= position.x() + definition.getDimension().width()
				|| mouseY < position.y() || mouseY >= position.y() + definition.getDimension().height()) {
			return false;
		}
		onClick.accept(button);
		return true;
	}

	/** Draws the icon of the state the getter reads now. */
	public void render(GuiGraphics guiGraphics) {
		StateData state = definition.getStateData().get(getState.get());
		GuiHelper.blit(guiGraphics, position.x() + state.iconOffset().x(), position.y() + state.iconOffset().y(), state.icon());
	}
}
