// Stand-in for NeoForge's RegisterMenuScreensEvent: posted on the client when menu screens are registered.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterMenuScreensEvent extends Event implements IModBusEvent {
}
