// Stand-in for Minecraft's Bootstrap: fills the vanilla registries with the few entries the stand-in knows, and
// makes the data-driven registries (biomes, structures) that a server's RegistryAccess holds.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.structure.Structure;

public class Bootstrap {
    public static final List<String> BIOMES = List.of("plains", "desert", "forest", "nether_wastes", "the_end");
    public static final List<String> STRUCTURES = List.of("village_plains", "desert_pyramid", "pillager_outpost", "fortress", "end_city");
    private static final Registry<Biome> BIOME_REGISTRY = new Registry<>(Registries.BIOME, null);
    private static final Registry<Structure> STRUCTURE_REGISTRY = new Registry<>(Registries.STRUCTURE, null);

    public static void bootStrap() {
        if (BIOME_REGISTRY.containsKey(ResourceLocation.withDefaultNamespace("plains"))) {
            return;
        }
        // The list is thrown away. Building it only loads these classes so that their static
        // registrations run.
        List.of(Blocks.AIR, Items.AIR, MobEffects.HEAL, Potions.STRONG_HEALING, EntityType.PLAYER);
        // Minecraft loads biomes and structures from data packs, not in bootStrap. Here they are
        // fixed lists registered as empty objects.
        BIOMES.forEach(name -> Registry.register(BIOME_REGISTRY, ResourceLocation.withDefaultNamespace(name), new Biome()));
        STRUCTURES.forEach(name -> Registry.register(STRUCTURE_REGISTRY, ResourceLocation.withDefaultNamespace(name), new Structure()));
    }

    /**
     * Minecraft's Bootstrap has no such method. This stub builds the server's RegistryAccess from
     * the static registries plus the given dimensions.
     */
    public static RegistryAccess registryAccess(Registry<?> dimensions) {
        List<Registry<?>> registries = new ArrayList<>(List.of(BuiltInRegistries.ITEM, BuiltInRegistries.BLOCK,
                BuiltInRegistries.ENTITY_TYPE, BuiltInRegistries.SOUND_EVENT, BuiltInRegistries.MOB_EFFECT, BuiltInRegistries.POTION,
                BuiltInRegistries.LOOT_CONDITION_TYPE, BIOME_REGISTRY, STRUCTURE_REGISTRY, dimensions));
        return new RegistryAccess(registries.toArray(new Registry<?>[0]));
    }
}
