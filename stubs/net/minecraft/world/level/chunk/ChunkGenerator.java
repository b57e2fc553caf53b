// Stand-in for Minecraft's ChunkGenerator: generates no structures; answers the nearest of those placed by command.
package net.minecraft.world.level.chunk;

import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.levelgen.structure.Structure;

public class ChunkGenerator {
    private final List<Pair<BlockPos, Holder<Structure>>> placed = new ArrayList<>();

    public void placeStructure(Holder<Structure> structure, BlockPos pos) {
        placed.add(Pair.of(pos, structure));
    }

    /**
     * Only positions from placeStructure are searched, and level and skipKnownStructures are
     * ignored; Minecraft searches generated structure placements.
     */
    public Pair<BlockPos, Holder<Structure>> findNearestMapStructure(ServerLevel level, HolderSet<Structure> structures,
            BlockPos pos, int searchRadius, boolean skipKnownStructures) {
        Pair<BlockPos, Holder<Structure>> nearest = null;
        double nearestDistance = Double.MAX_VALUE;
        for (Pair<BlockPos, Holder<Structure>> candidate : placed) {
            BlockPos at = candidate.getFirst();
            int chunkDistance = Math.max(Math.abs((at.getX() >> 4) - (pos.getX() >> 4)), Math.abs((at.getZ() >> 4) - (pos.getZ() >> 4)));
            double dx = at.getX() - pos.getX();
            double dz = at.getZ() - pos.getZ();
            if (structures.contains(candidate.getSecond()) && chunkDistance <= searchRadius && dx * dx + dz * dz < nearestDistance) {
                nearest = candidate;
                nearestDistance = dx * dx + dz * dz;
            }
        }
        return nearest;
    }
}
