/*
 * Before the combat skill procedure runs, the Gomu technique handler may take over certain combo
 * values and cancel the original procedure.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.procedures.SkillCombatProcedure;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.mcreator.voidcentury.misc.EntityChecks;
import net.mcreator.voidcentury.feature.fruit.GomuGomu;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * For skills 32/38 and 39/40 (with the matching slot check) and skill 37,
 * hands the use to GomuTechniques and cancels the original when it was handled.
 */
@Mixin(value = SkillCombatProcedure.class, remap = false)
public class DarkNikaThunderSlotMixin {

    @Inject(method = "execute", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private static void voidcentury$nikaThunder(net.minecraft.world.level.LevelAccessor level, double hitVec_x, double hitVec_y, double hitVec_z, Entity entity, CallbackInfo ci) {
		if (entity == null) return;
		// The combo progress is truncated to an int, so 32.9 counts as 32.
		int skill = (int) PlayerSkillHelper.getComboProgress(entity);
		if (!PlayerSkillHelper.hasGomuFruit(entity)) return;
		// For example, skill 38 with slot A qualifies, while 38 with only slot B does not.
		boolean slamA = (skill == 32 || skill == 38) && EntityChecks.isSlotA(entity);
		boolean slamB = (skill == 39 || skill == 40) && EntityChecks.isSlotB(entity);
		// Skill 37 qualifies regardless of slot; any other value leaves the procedure to run.
		if (!slamA && !slamB && skill != 37) return;
		// The original procedure is cancelled only when useTechnique returns true; a false result
		// lets both run.
		if (GomuGomu.useTechnique(level, entity)) ci.cancel();
    }
}
