/*
 * Replaces the SkillzManager bounty check for three exact bounty values with story or raid
 * progress checks.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.voidcentury.misc.StringTable;
import net.mcreator.voidcentury.misc.RaidEligibility;
import net.mcreator.voidcentury.misc.StoryProgress;
import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "com.youpiece.skillz.skills.SkillzManager", remap = false)
public class YouPieceBountyMixin {

	@Inject(method = "hasBountyRequirement", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
	private static void applyLadder(ServerPlayer player, double bounty, String skillId, CallbackInfoReturnable<Boolean> cir) {
		if (player == null) return;
		// Values are compared exactly. 400000.0 and 500000.0 ask StoryProgress with entries 1999
		// and 2157, and 3000000.0 asks RaidEligibility. Any other value, such as 450000.0, or a
		// null player keeps the original check, and skillId is never read.
		if (bounty == 400_000.0D) {
			cir.setReturnValue(StoryProgress.canAccessStory(player, StringTable.getString(1999)));
		} else if (bounty == 500_000.0D) {
			cir.setReturnValue(StoryProgress.canAccessStory(player, StringTable.getString(2157)));
		} else if (bounty == 3_000_000.0D) {
			cir.setReturnValue(RaidEligibility.canEnterRaid(player));
		}
	}
}
