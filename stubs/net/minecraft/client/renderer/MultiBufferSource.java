// Stand-in for Minecraft's MultiBufferSource; the one the stand-in renders into prints each texture it is asked
// for, whether that file is on the classpath, and each cube drawn in it with its colour.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType renderType);

    static MultiBufferSource printing() {
        return renderType -> {
            String path = "/assets/" + renderType.texture().getNamespace() + "/" + renderType.texture().getPath();
            boolean found = MultiBufferSource.class.getResource(path) != null;
            System.out.println("  texture " + renderType.texture() + (found ? " (found on classpath)" : " (MISSING from classpath)"));
            return (x, y, z, color) -> System.out.printf("    cube at %.3f, %.3f, %.3f in colour #%08X%n", x, y, z, color);
        };
    }
}
