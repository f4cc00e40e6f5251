// Stand-in for FML's FMLClientSetupEvent: client setup with enqueued main-thread work.
package net.neoforged.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {
}
