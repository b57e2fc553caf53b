// Stand-in for Minecraft's BlockState.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.FluidState;

public class BlockState {
    private final Block block;
    private final boolean solid;
    private final FluidState fluidState;

    public BlockState(Block block, boolean solid, boolean fluid) {
        this.block = block;
        this.solid = solid;
        this.fluidState = new FluidState(!fluid);
    }

    public boolean isAir() {
        return block == Blocks.AIR;
    }

    public boolean isSolid() {
        return solid;
    }

    public FluidState getFluidState() {
        return fluidState;
    }
}
