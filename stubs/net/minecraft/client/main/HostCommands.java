// Stand-in for the vanilla commands the jobs need (STANDIN.md, "Host commands"), run as the operator player; any
// other command goes to the dispatcher that mods register on.
package net.minecraft.client.main;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.structure.Structure;

class HostCommands {
    private static final Map<EntityType<?>, EntityRenderer<?>> BUILT_RENDERERS = new HashMap<>();

    static void run(String command) throws CommandSyntaxException {
        String[] args = command.split("\\s+");
        ServerLevel level = Main.player.serverLevel();
        switch (args[0]) {
            case "tick" -> {
                int ticks = Integer.parseInt(args[2]);
                for (int i = 0; i < ticks; i++) {
                    Main.server.tickServer();
                }
                System.out.println("Stepped " + ticks + " tick(s)");
            }
            case "time" -> {
                // Only args[2] is read and always set, so time add 1000 sets the time to 1000
                // here, where vanilla /time add adds to the current time.
                Main.server.getAllLevels().forEach(each -> each.setDayTime(Long.parseLong(args[2])));
                System.out.println("Set the time to " + args[2]);
            }
            case "weather" -> {
                if (!args[1].matches("clear|rain|thunder")) {
                    throw new IllegalArgumentException("Unknown weather " + args[1]);
                }
                // Any duration after the weather type is ignored here, unlike vanilla /weather,
                // which applies a given duration.
                Main.server.getAllLevels().forEach(each -> each.setWeatherParameters(0, 6000, !args[1].equals("clear"), args[1].equals("thunder")));
                System.out.println("Set the weather to " + args[1]);
            }
            case "tp" -> {
                // Only the player moves, to absolute coordinates, with yaw and pitch reset to 0;
                // vanilla /tp also takes targets and ~ offsets, and keeps the rotation when none
                // is given.
                Main.player.moveTo(Double.parseDouble(args[1]), Double.parseDouble(args[2]), Double.parseDouble(args[3]), 0, 0);
                System.out.println("Teleported " + Main.player);
            }
            case "setblock" -> {
                Block block = BuiltInRegistries.BLOCK.getHolder(ResourceLocation.parse(args[4])).orElseThrow(
                        () -> new IllegalArgumentException("Unknown block " + args[4])).value();
                level.setBlockAndUpdate(pos(args, 1), block.defaultBlockState());
                System.out.println("Changed the block at " + pos(args, 1) + " to " + args[4]);
            }
            case "place" -> {
                Holder<Structure> structure = level.registryAccess().registryOrThrow(Registries.STRUCTURE)
                        .getHolder(ResourceLocation.parse(args[2])).orElseThrow(() -> new IllegalArgumentException("Unknown structure " + args[2]));
                level.getChunkSource().getGenerator().placeStructure(structure, pos(args, 3));
                System.out.println("Generated structure " + args[2] + " at " + pos(args, 3));
            }
            case "give" -> {
                Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(args[1]));
                if (item == Items.AIR) {
                    throw new IllegalArgumentException("Unknown item " + args[1]);
                }
                // The new stack replaces whatever is in the main hand instead of going into the
                // inventory as vanilla /give does.
                Main.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item, args.length > 2 ? Integer.parseInt(args[2]) : 1));
                System.out.println("Gave " + Main.player.getMainHandItem() + " to Player");
            }
            case "use" -> {
                String used = Main.player.getMainHandItem().toString();
                Item item = Main.player.getMainHandItem().getItem();
                System.out.println("Used " + used + " on " + pos(args, 1) + ": "
                        + item.useOn(new UseOnContext(Main.player, InteractionHand.MAIN_HAND, pos(args, 1), Direction.UP))
                        + "; main hand now " + Main.player.getMainHandItem());
            }
            case "interact" -> System.out.println("Interaction: " + entity(args[1]).interact(Main.player, InteractionHand.MAIN_HAND));
            case "damage" -> {
                Entity target = entity(args[1]);
                boolean hurt = target.hurt(target.damageSources().playerAttack(Main.player), Float.parseFloat(args[2]));
                System.out.println((hurt ? "Applied " + args[2] + " damage to " : "Could not damage ") + target);
            }
            case "kill" -> {
                Entity target = entity(args[1]);
                target.kill();
                System.out.println("Killed " + target);
            }
            case "effect" -> effect(args);
            case "data" -> {
                Entity target = entity(args[3]);
                System.out.println(target + " has the following entity data: " + target.saveWithoutId(new CompoundTag()));
            }
            case "render" -> render();
            default -> Main.server.getCommands().getDispatcher().execute(command, new CommandSourceStack(Main.player, 4));
        }
    }

    private static void effect(String[] args) {
        if (!(entity(args[2]) instanceof LivingEntity target)) {
            throw new IllegalArgumentException("Target is not a living entity");
        }
        Holder<MobEffect> effect = BuiltInRegistries.MOB_EFFECT.getHolder(ResourceLocation.parse(args[3]))
                .orElseThrow(() -> new IllegalArgumentException("Unknown effect " + args[3]));
        int seconds = args.length > 4 ? Integer.parseInt(args[4]) : 30;
        int amplifier = args.length > 5 ? Integer.parseInt(args[5]) : 0;
        if (target.addEffect(new MobEffectInstance(effect, seconds * 20, amplifier))) {
            System.out.println("Applied effect " + args[3] + " to " + target);
        } else {
            System.out.println("Error: Unable to apply this effect (target is either immune to effects, or has something stronger)");
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void render() {
        for (ServerLevel level : Main.server.getAllLevels()) {
            for (Entity entity : level.getAllEntities()) {
                EntityRendererProvider provider = Main.RENDERERS.get(entity.getType());
                if (provider != null && !entity.isRemoved()) {
                    System.out.println("Rendering " + entity + ":");
                    EntityRenderer renderer = BUILT_RENDERERS.computeIfAbsent(entity.getType(),
                            type -> provider.create(new EntityRendererProvider.Context(Main.LAYERS)));
                    renderer.render(entity, entity.getYRot(), 0.0F, new PoseStack(), MultiBufferSource.printing(), 0xF000F0);
                }
            }
        }
    }

    /**
     * Entities are picked by their numeric runtime id, which vanilla entity arguments do not take;
     * they use selectors, names or UUIDs.
     */
    private static Entity entity(String id) {
        for (ServerLevel level : Main.server.getAllLevels()) {
            for (Entity entity : level.getAllEntities()) {
                if (String.valueOf(entity.getId()).equals(id) && !entity.isRemoved()) {
                    return entity;
                }
            }
        }
        throw new IllegalArgumentException("No entity was found with id " + id);
    }

    private static BlockPos pos(String[] args, int from) {
        return new BlockPos(Integer.parseInt(args[from]), Integer.parseInt(args[from + 1]), Integer.parseInt(args[from + 2]));
    }
}
