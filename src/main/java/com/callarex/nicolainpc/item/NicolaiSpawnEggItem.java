/*
 * Replaces the usual spawn-egg placement with a call to NicolaiSpawnManager when the egg is used
 * on a block. The constructor passes everything to SpawnEggItem unchanged, and useOn never calls
 * the parent's version. On the server, the held stack loses one item only when the manager reports
 * SPAWNED, and CONSUME is returned whether or not anything spawned.
 */
package com.callarex.nicolainpc.item;

import com.callarex.nicolainpc.spawn.NicolaiSpawnManager;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.item.context.UseOnContext;

public class NicolaiSpawnEggItem extends SpawnEggItem {

    public NicolaiSpawnEggItem(EntityType<? extends Mob> type, int backgroundColor, int highlightColor, Item.Properties properties) {
        super(type, backgroundColor, highlightColor, properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        // Off the server nothing spawns and the stack is left alone.
        if (!(context.getLevel() instanceof ServerLevel level)) {
            return InteractionResult.SUCCESS;
        }

        // The target is the block touching the clicked face, so clicking the top of a block at y
        // 64 spawns at y 65.
        NicolaiSpawnManager.SpawnResult result = NicolaiSpawnManager.spawnFromEgg(
                level, context.getClickedPos().relative(context.getClickedFace()));

        if (result == NicolaiSpawnManager.SpawnResult.SPAWNED) {
            context.getItemInHand().shrink(1);
        }

        return InteractionResult.CONSUME;
    }
}
