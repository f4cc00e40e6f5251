// Stand-in for Blaze3D's VertexConsumer: the buffer a renderer writes vertices to.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
}
