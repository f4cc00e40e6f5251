// Stand-in for Minecraft's EntityModelSet: the baked entity model layers, none loaded here.
package net.minecraft.client.model.geom;

public class EntityModelSet {
}
