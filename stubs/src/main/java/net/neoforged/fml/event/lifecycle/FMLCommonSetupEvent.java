// Stand-in for FML's FMLCommonSetupEvent: common setup with enqueued main-thread work.
package net.neoforged.fml.event.lifecycle;

public class FMLCommonSetupEvent extends ParallelDispatchEvent {
}
