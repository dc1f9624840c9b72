/*
 * Intercepts SkillBaseSkillProcedure.execute before its body runs and hands certain combo slots to
 * GomuGomu.useTechnique. The slot comes from PlayerSkillHelper.getComboProgress, and the takeover
 * requires the Gomu fruit. The original skill is cancelled only when useTechnique reports success.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.procedures.SkillBaseSkillProcedure;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.mcreator.voidcentury.misc.EntityChecks;
import net.mcreator.voidcentury.feature.fruit.GomuGomu;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = SkillBaseSkillProcedure.class, remap = false)
public class RedHawkSlotMixin {

    @Inject(method = "execute", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private static void voidcentury$ourRedHawk(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo info) {
        if (entity == null) {
            return;
        }
        // The cast truncates, so a progress of 37.9 is treated as slot 37.
        int counter = (int) PlayerSkillHelper.getComboProgress(entity);
        // Slots 32 and 38 also need EntityChecks.meetsSkillRequirement, so slot 38 without it
        // falls straight to the original skill. Short-circuiting means useTechnique is called only
        // after every earlier check passes.
        boolean guard = (counter == 32 || counter == 38) && EntityChecks.meetsSkillRequirement(entity);
        // Only these slots are taken over; the original skill runs unless our handler consumed it
        if ((guard || counter == 37 || counter == 39 || counter == 40)
                && PlayerSkillHelper.hasGomuFruit(entity) && GomuGomu.useTechnique(world, entity)) {
            info.cancel();
        }
    }
}
