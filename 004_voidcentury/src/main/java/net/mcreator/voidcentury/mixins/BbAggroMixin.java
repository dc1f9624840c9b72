package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.procedures.EntityActiveProcedure;
import net.mcreator.minepiece.procedures.LogicAttackProcedure;
import net.mcreator.voidcentury.entity.bb.BbFaction;
import net.mcreator.voidcentury.ability.Animatable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Decides who a mob may attack.
 *
 * Any mob may fight back against a living entity that last hurt it. Our own
 * animatable mobs attack only their current target or what their faction
 * counts as hostile. Everyone else keeps the base behaviour through delegation.
 * Redirected rather than injected because this callee's return decides whether
 * the attack runs at all.
 */
@Mixin(value = EntityActiveProcedure.class, remap = false)
public class BbAggroMixin {

    @Redirect(
            method = "execute(Lnet/minecraftforge/eventbus/api/Event;Lnet/minecraft/world/level/LevelAccessor;Lnet/minecraft/world/entity/Entity;)V",
            require = 0,
            at = @At(value = "INVOKE",
                    target = "Lnet/mcreator/minepiece/procedures/LogicAttackProcedure;execute(Lnet/minecraft/world/level/LevelAccessor;Lnet/minecraft/world/entity/Entity;Lnet/minecraft/world/entity/Entity;)Z"))
    private static boolean voidcentury$bbAggro(LevelAccessor world, Entity entity, Entity entitytoattack) {
        // Retaliation comes first and applies to any mob, so even a faction ally that last hurt
        // this mob is attacked. Dead targets and self are excluded.
        if (entity instanceof Mob mob && entitytoattack instanceof LivingEntity target
                && target.m_6084_() && entitytoattack != entity && entitytoattack == mob.m_21188_())
            return true;
        // Entities that are not both Animatable and Mob keep the base decision unchanged.
        if (!(entity instanceof Animatable && entity instanceof Mob animatableMob))
            return LogicAttackProcedure.execute(world, entity, entitytoattack);
        // Non-living, dead, or self targets are never attacked by our animatable mobs.
        if (!(entitytoattack instanceof LivingEntity target && target.m_6084_() && entitytoattack != entity))
            return false;
        // Their current target always counts; otherwise the faction decides.
        return entitytoattack == animatableMob.m_5448_() || BbFaction.canAttack(animatableMob, target);
    }
}
