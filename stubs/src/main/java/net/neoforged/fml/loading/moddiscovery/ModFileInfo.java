// Stand-in for FML's ModFileInfo: the mod file that carries a mod id.
package net.neoforged.fml.loading.moddiscovery;

public record ModFileInfo(String modId) {
}
