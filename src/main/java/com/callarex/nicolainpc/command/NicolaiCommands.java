/*
 * Adds the operator-only "nicolaimod" command tree: reload and list variant configs, summon a
 * chosen variant, show spawn odds at the player's position, and force a spawn event. Each
 * subcommand goes to a private handler that returns a Brigadier result: 1 for success, 0
 * otherwise. Variants come from the config manager, and odds use the variant selector with the
 * bucket weights in Config. The spawn commands hand the work to the spawn manager and turn each
 * SpawnResult into chat feedback. All handlers except reload and list need a player as the command
 * source.
 */
package com.callarex.nicolainpc.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.callarex.nicolainpc.Config;
import com.callarex.nicolainpc.config.NicolaiConfigManager;
import com.callarex.nicolainpc.config.NicolaiVariantSelector;
import com.callarex.nicolainpc.config.model.NicolaiVariant;
import com.callarex.nicolainpc.entity.NicolaiEntity;
import com.callarex.nicolainpc.registry.ModEntities;
import com.callarex.nicolainpc.spawn.NicolaiSpawnManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

@EventBusSubscriber
public class NicolaiCommands {

    @SubscribeEvent
    public static void registerCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        // Every subcommand carries its own requires check at permission level 2, so a new branch
        // without one would be open to all players.
        dispatcher.register(
                Commands.literal("nicolaimod")
                        .then(
                                Commands.literal("reload")
                                        .requires(source -> source.hasPermission(2))
                                        .executes(context ->
                                                reload(context.getSource())
                                        )
                        )
                        .then(
                                Commands.literal("list")
                                        .requires(source -> source.hasPermission(2))
                                        .executes(context ->
                                                list(context.getSource())
                                        )
                        )
                        .then(
                                Commands.literal("summon")
                                        .requires(source -> source.hasPermission(2))
                                        .then(
                                                Commands.argument("id", StringArgumentType.word())
                                                        .executes(context ->
                                                                summon(
                                                                        context.getSource(),
                                                                        StringArgumentType.getString(context, "id")
                                                                )
                                                        )
                                        )
                        )
                        .then(
                                Commands.literal("getodds")
                                        .requires(source -> source.hasPermission(2))
                                        .executes(context ->
                                                getOdds(context.getSource())
                                        )
                        )
                        .then(
                                Commands.literal("dospawnevent")
                                        .requires(source -> source.hasPermission(2))
                                        .executes(context ->
                                                doSpawnEvent(context.getSource())
                                        )
                        )
                        .then(
                                Commands.literal("dospawneventhere")
                                        .requires(source -> source.hasPermission(2))
                                        .executes(context ->
                                                doSpawnEventHere(context.getSource())
                                        )
                        )
        );
    }

    /**
     * Reload is all-or-nothing on the manager's side: a false return means validation failed and
     * the reload was aborted, and this method only reports that.
     */
    private static int reload(CommandSourceStack source) {

        boolean success = NicolaiConfigManager.reload();

        if (success) {
            // The true flag lets the feedback be broadcast to other operators, unlike the list
            // output, which goes only to the caller.
            source.sendSuccess(
                    () -> Component.literal("NicolaiMod configuration reloaded successfully."),
                    true
            );
            return 1;
        }

        source.sendFailure(
                Component.literal(
                        "One or More NicolaiMod Configuration Files Failed Validation. Aborting Reload --> Please Check Log."
                )
        );

        return 0;
    }

    private static int list(CommandSourceStack source) {
        Collection<NicolaiVariant> variants = NicolaiConfigManager.getVariants();

        // An empty set still counts as a successful command; only the message differs.
        if (variants.isEmpty()) {
            source.sendSuccess(
                    () -> Component.literal("No Nicolai variants are currently loaded."),
                    false
            );
            return 1;
        }

        source.sendSuccess(
                () -> Component.literal("Loaded Nicolai variants:"),
                false
        );

        // Sends one chat line per variant rather than one joined message.
        for (NicolaiVariant variant : variants) {
            source.sendSuccess(
                    () -> Component.literal("- " + variant.id),
                    false
            );
        }

        return 1;
    }

    /**
     * Looks the variant up before checking the source, so an unknown id fails even when the
     * command is run from the console.
     */
    private static int summon(CommandSourceStack source, String variantId) {
        NicolaiVariant variant = NicolaiConfigManager.getVariant(variantId);

        if (variant == null) {
            source.sendFailure(
                    Component.literal("Unknown Nicolai variant '" + variantId + "'.")
            );
            return 0;
        }

        if (source.getEntity() instanceof ServerPlayer player) {

            ServerLevel level = player.serverLevel();

            // Creation can return null, which is reported as a failure rather than adding nothing
            // silently.
            NicolaiEntity nicolai = ModEntities.NICOLAI.get().create(level);

            if (nicolai == null) {
                source.sendFailure(
                        Component.literal("Failed to create Nicolai entity.")
                );
                return 0;
            }

            // Puts the entity at the player's exact position, facing the player's yaw, with the
            // pitch levelled to zero.
            nicolai.moveTo(
                    player.getX(),
                    player.getY(),
                    player.getZ(),
                    player.getYRot(),
                    0.0F
            );

            // Applies the variant before addFreshEntity, so the entity joins the level already set
            // up.
            nicolai.initializeVariant(variant);

            level.addFreshEntity(nicolai);

            source.sendSuccess(
                    () -> Component.literal(
                            "Summoned " + variantId + " Nicolai."
                    ),
                    true
            );

            return 1;
        }

        source.sendFailure(
                Component.literal("This command must be run by a player.")
        );

        return 0;
    }

    /**
     * A pairing of variant id and percentage chance, used only to sort and print the odds.
     */
    private static class VariantOdds {
        private final String id;
        private final double chance;

        private VariantOdds(String id, double chance) {
            this.id = id;
            this.chance = chance;
        }
    }

    /**
     * Odds follow two-stage weighting: the chance of a bucket among the three configured bucket
     * weights, times the variant's share of the eligible weight in that bucket. The result is
     * given as a percentage. Only variants eligible at the player's block position are counted.
     */
    private static int getOdds(CommandSourceStack source) {
        if (source.getEntity() instanceof ServerPlayer player) {
            ServerLevel level = player.serverLevel();
            BlockPos pos = player.blockPosition();

            List<NicolaiVariant> eligibleVariants =
                    NicolaiVariantSelector.getEligibleVariants(level, pos);

            if (eligibleVariants.isEmpty()) {
                source.sendSuccess(
                        () -> Component.literal(
                                "Odds: No Nicolai variants can spawn here."
                        ),
                        false
                );
                return 1;
            }

            int commonWeight = Config.COMMON_BUCKET.get();
            int rareWeight = Config.RARE_BUCKET.get();
            int exoticWeight = Config.EXOTIC_BUCKET.get();

            // The sum covers all three buckets even when no eligible variant is in one of them, so
            // the printed chances add to 100 only when each weighted bucket has an eligible
            // variant.
            int totalBucketWeight =
                    commonWeight + rareWeight + exoticWeight;

            List<VariantOdds> odds = new ArrayList<>();

            for (NicolaiVariant variant : eligibleVariants) {
                String bucket = variant.spawn.bucket;
                int variantWeight = variant.spawn.bucketWeight;

                // Bucket names are matched without regard to case; an unrecognised name gets
                // weight 0 and is skipped by the next check.
                int bucketWeight = switch (bucket.toLowerCase()) {
                    case "common" -> commonWeight;
                    case "rare" -> rareWeight;
                    case "exotic" -> exoticWeight;
                    default -> 0;
                };

                // Skipping zero-weight buckets also guards the division below: if all three
                // weights are zero, every variant is skipped before totalBucketWeight is used.
                if (bucketWeight <= 0) {
                    continue;
                }

                // Recomputed for each variant by scanning the whole eligible list, so this is
                // quadratic in the number of eligible variants.
                int totalVariantWeight = 0;

                for (NicolaiVariant other : eligibleVariants) {
                    if (other.spawn.bucket.equalsIgnoreCase(bucket)) {
                        totalVariantWeight += other.spawn.bucketWeight;
                    }
                }

                // Guards against dividing by zero when every variant in the bucket has zero
                // weight.
                if (totalVariantWeight <= 0) {
                    continue;
                }

                double bucketChance =
                        (double) bucketWeight / totalBucketWeight;

                double variantChance =
                        (double) variantWeight / totalVariantWeight;

                // Example: common 60, rare 30, exotic 10 (total 100), with A common weight 3, B
                // common weight 1 and C rare weight 5. A gets 0.6 × 3/4 × 100 = 45.00, B gets 0.6
                // × 1/4 × 100 = 15.00, and C gets 0.3 × 5/5 × 100 = 30.00.
                double finalChance =
                        bucketChance * variantChance * 100.0;

                odds.add(new VariantOdds(variant.id, finalChance));
            }

            // Sorts in descending order of chance; with the example this prints "Odds: A 45.00%, C
            // 30.00%, B 15.00%".
            odds.sort((a, b) -> Double.compare(b.chance, a.chance));

            StringBuilder message = new StringBuilder("Odds: ");

            // If every eligible variant was skipped, the message is just "Odds: " with nothing
            // after it.
            for (int i = 0; i < odds.size(); i++) {
                VariantOdds variantOdds = odds.get(i);

                if (i > 0) {
                    message.append(", ");
                }

                message.append(variantOdds.id)
                        .append(" ")
                        .append(String.format("%.2f", variantOdds.chance))
                        .append("%");
            }

            source.sendSuccess(
                    () -> Component.literal(message.toString()),
                    false
            );

            return 1;
        }

        source.sendFailure(
                Component.literal("This command must be run by a player.")
        );

        return 0;
    }

    /**
     * Runs the manager's full spawn event in the player's level. Unlike dospawneventhere, this
     * command passes no position, so the manager picks the player itself, as the NO_PLAYER case
     * shows.
     */
    private static int doSpawnEvent(CommandSourceStack source) {
        if (source.getEntity() instanceof ServerPlayer player) {
            ServerLevel level = player.serverLevel();

            NicolaiSpawnManager.SpawnResult result =
                    NicolaiSpawnManager.doSpawnEvent(level);

            switch (result) {
                case SPAWNED -> {
                    source.sendSuccess(
                            () -> Component.literal("Nicolai spawn event succeeded."),
                            true
                    );
                    return 1;
                }

                case NO_PLAYER -> {
                    source.sendFailure(
                            Component.literal(
                                    "Nicolai spawn event failed: no eligible player was found."
                            )
                    );
                    return 0;
                }

                // Reported as plain feedback rather than an error, but still returns 0, so the
                // command counts as not having spawned anything.
                case NO_ELIGIBLE_VARIANT -> {
                    source.sendSuccess(
                            () -> Component.literal(
                                    "Nicolai spawn event found no eligible variant."
                            ),
                            false
                    );
                    return 0;
                }

                case ENTITY_CREATION_FAILED -> {
                    source.sendFailure(
                            Component.literal(
                                    "Nicolai spawn event failed to create the entity."
                            )
                    );
                    return 0;
                }
            }

            // Reached only for a result value that none of the cases above handles.
            return 0;
        }

        source.sendFailure(
                Component.literal("This command must be run by a player.")
        );

        return 0;
    }

    /**
     * Same mapping as doSpawnEvent, but the spawn is tied to the calling player's block position
     * through doSpawnEventAt.
     */
    private static int doSpawnEventHere(CommandSourceStack source) {
        if (source.getEntity() instanceof ServerPlayer player) {
            ServerLevel level = player.serverLevel();
            BlockPos pos = player.blockPosition();

            NicolaiSpawnManager.SpawnResult result =
                    NicolaiSpawnManager.doSpawnEventAt(level, pos);

            switch (result) {
                case SPAWNED -> {
                    source.sendSuccess(
                            () -> Component.literal("Nicolai spawn event succeeded here."),
                            true
                    );
                    return 1;
                }

                case NO_PLAYER -> {
                    source.sendFailure(
                            Component.literal("Nicolai spawn event failed: no player.")
                    );
                    return 0;
                }

                case NO_ELIGIBLE_VARIANT -> {
                    source.sendSuccess(
                            () -> Component.literal(
                                    "Nicolai spawn event found no eligible variant here."
                            ),
                            false
                    );
                    return 0;
                }

                case ENTITY_CREATION_FAILED -> {
                    source.sendFailure(
                            Component.literal(
                                    "Nicolai spawn event failed to create the entity."
                            )
                    );
                    return 0;
                }
            }

            return 0;
        }

        source.sendFailure(
                Component.literal("This command must be run by a player.")
        );

        return 0;
    }
}
