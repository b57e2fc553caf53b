// Stand-in for Minecraft's Level: a flat world (bedrock at -64, stone to 62, grass at 63), single-block changes,
// heightmap, sky light, one biome per dimension, day time, weather and the entities in it.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD = key("overworld");
    public static final ResourceKey<Level> NETHER = key("the_nether");
    public static final ResourceKey<Level> END = key("the_end");

    public final boolean isClientSide;
    private final ResourceKey<Level> dimension;
    protected final RandomSource random = RandomSource.create();
    protected final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, BlockState> changedBlocks = new HashMap<>();
    protected long dayTime;
    protected boolean raining;
    protected boolean thundering;

    protected Level(ResourceKey<Level> dimension, boolean isClientSide) {
        this.dimension = dimension;
        this.isClientSide = isClientSide;
    }

    private static ResourceKey<Level> key(String name) {
        return ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace(name));
    }

    public abstract RegistryAccess registryAccess();

    public boolean isClientSide() {
        return isClientSide;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public RandomSource getRandom() {
        return random;
    }

    public int getMinBuildHeight() {
        return -64;
    }

    public int getMaxBuildHeight() {
        return 320;
    }

    public BlockState getBlockState(BlockPos pos) {
        BlockState changed = changedBlocks.get(pos);
        if (changed != null) {
            return changed;
        }
        int y = pos.getY();
        if (y < getMinBuildHeight() || y > 63) {
            return Blocks.AIR.defaultBlockState();
        }
        return (y == -64 ? Blocks.BEDROCK : y == 63 ? Blocks.GRASS_BLOCK : Blocks.STONE).defaultBlockState();
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        // Records the state with no neighbour updates or checks and always returns true, unlike
        // Minecraft's level.
        changedBlocks.put(pos, state);
        return true;
    }

    /**
     * The heightmap type is ignored, so any non-air block counts, leaves included; an untouched
     * column gives 64, and an all-air one gives -64.
     */
    public int getHeight(Heightmap.Types type, int x, int z) {
        for (int y = getMaxBuildHeight() - 1; y >= getMinBuildHeight(); y--) {
            if (!getBlockState(new BlockPos(x, y, z)).isAir()) {
                return y + 1;
            }
        }
        return getMinBuildHeight();
    }

    public BlockPos getHeightmapPos(Heightmap.Types type, BlockPos pos) {
        return new BlockPos(pos.getX(), getHeight(type, pos.getX(), pos.getZ()), pos.getZ());
    }

    public int getMaxLocalRawBrightness(BlockPos pos) {
        // Sky light is 15 from the column's top upward and 0 below, with no spread or day cycle,
        // unlike Minecraft.
        return pos.getY() >= getHeight(Heightmap.Types.WORLD_SURFACE, pos.getX(), pos.getZ()) ? 15 : 0;
    }

    public Holder<Biome> getBiome(BlockPos pos) {
        String biome = dimension == NETHER ? "nether_wastes" : dimension == END ? "the_end" : "plains";
        return registryAccess().registryOrThrow(Registries.BIOME).getHolder(ResourceLocation.withDefaultNamespace(biome)).orElseThrow();
    }

    public long getDayTime() {
        return dayTime;
    }

    public boolean isRaining() {
        return raining;
    }

    public boolean isThundering() {
        return thundering;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> entityClass, AABB area) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (entityClass.isInstance(entity) && !entity.isRemoved() && area.intersects(entity.getBoundingBox())) {
                found.add(entityClass.cast(entity));
            }
        }
        return found;
    }

    /**
     * Always added and returns true, without Minecraft's checks.
     */
    public boolean addFreshEntity(Entity entity) {
        entities.add(entity);
        return true;
    }
}
