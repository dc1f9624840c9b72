/*
 * Gives NpcSkills first claim on every tick of the cursed technique effect. When handleNpcSkill
 * reports it handled the entity, the procedure's own tick logic is skipped. Otherwise the
 * procedure runs as usual.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.procedures.CursedTechniqueOnPotionActiveTickProcedure;
import net.mcreator.voidcentury.feature.npcskill.NpcSkills;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = CursedTechniqueOnPotionActiveTickProcedure.class, remap = false)
public class NpcSkillDispatchMixin {

    @Inject(method = "execute", at = @At("HEAD"), cancellable = true, remap = false)
    private static void voidcentury$npcSkill(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) {
        // A null entity goes straight to the original procedure without calling NpcSkills. The
        // world is passed through unchecked.
        if (entity != null && NpcSkills.handleNpcSkill(world, entity)) {
            ci.cancel();
        }
    }
}
