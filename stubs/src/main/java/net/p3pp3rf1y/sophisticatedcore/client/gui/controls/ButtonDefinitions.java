// Stand-in for Sophisticated Core's ButtonDefinitions: builds button definitions.
package net.p3pp3rf1y.sophisticatedcore.client.gui.controls;

import java.util.Map;

import net.p3pp3rf1y.sophisticatedcore.client.gui.utils.Dimension;

public final class ButtonDefinitions {
	private ButtonDefinitions() {
	}

	public static <T> ButtonDefinition.Toggle<T> createToggleButtonDefinition(Map<T, ToggleButton.StateData> stateData) {
		return new ButtonDefinition.Toggle<>(Dimension.SQUARE_18, stateData);
	}

	public static Map<Boolean, ToggleButton.StateData> getBooleanStateData(ToggleButton.StateData onStateData, ToggleButton.StateData offStateData) {
		return Map.of(true, onStateData, false, offStateData);
	}
}
