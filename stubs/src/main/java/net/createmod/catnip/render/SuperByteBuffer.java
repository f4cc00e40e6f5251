// Stand-in for Catnip's SuperByteBuffer: a partial model turned to face one way; nothing is drawn.
package net.createmod.catnip.render;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;

import net.minecraft.core.Direction;

public record SuperByteBuffer(PartialModel model, Direction facing) {
}
