/*
 * Redirects the entity spawn call inside two sword-attack procedures from another mod. It drops
 * the spawn when the entity type is the sweep entity and the attacker's main-hand item is in any
 * of three item tags. All other spawns go through the original call with the same arguments.
 */
package net.mcreator.voidcentury.mixins;

import java.util.function.Consumer;

import net.mcreator.minepiece.init.MinepieceModEntities;
import net.mcreator.minepiece.procedures.AttackStrongSwordProcedure;
import net.mcreator.minepiece.procedures.AttackWeakSwordProcedure;
import net.mcreator.voidcentury.misc.StringTable;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value = {AttackWeakSwordProcedure.class, AttackStrongSwordProcedure.class}, remap = false)
public class GunNoSweepMixin {

    // The handler takes the spawn call's receiver and arguments first, then the procedure's own
    // execute parameters (accessor, x, y, z, entity), which is how the attacking entity is
    // available here.
    @SuppressWarnings("unchecked")
    @Redirect(method = "execute", remap = false, require = 0, at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/EntityType;m_262451_(Lnet/minecraft/server/level/ServerLevel;Lnet/minecraft/nbt/CompoundTag;Ljava/util/function/Consumer;Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/entity/MobSpawnType;ZZ)Lnet/minecraft/world/entity/Entity;"))
    private static Entity voidcentury$noGunSweep(EntityType<?> type, ServerLevel world, CompoundTag nbt, Consumer<Entity> consumer, BlockPos pos, MobSpawnType spawnType, boolean randomRotation, boolean fill, LevelAccessor accessor, double x, double y, double z, Entity entity) {
        if (type == MinepieceModEntities.ENTITY_SWEEP.get() && entity instanceof LivingEntity living && gun(living.m_21205_())) {
            // Returning null skips the spawn, so no sweep entity is created for a gun holder.
            return null;
        }
        // The unchecked cast only narrows the wildcard so the original spawn method can be called
        // unchanged.
        return ((EntityType<Entity>) type).m_262451_(world, nbt, consumer, pos, spawnType, randomRotation, fill);
    }

    // The tag keys are rebuilt from the string table on every call, and a stack matches if it
    // belongs to any one of the three tags.
    private static boolean gun(ItemStack stack) {
        return stack.m_204117_(ItemTags.create(new ResourceLocation(StringTable.getString(6294))))
                || stack.m_204117_(ItemTags.create(new ResourceLocation(StringTable.getString(6295))))
                || stack.m_204117_(ItemTags.create(new ResourceLocation(StringTable.getString(6296))));
    }
}
