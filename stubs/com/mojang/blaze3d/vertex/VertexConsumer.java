// Stand-in for Mojang's VertexConsumer: what a model part is drawn into; the stand-in's parts say what they draw.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
    void addVertex(float x, float y, float z, int color);
}
