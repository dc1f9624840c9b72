/*
 * Rewrites the skill-cycle call in SkillCyclePacket's handler lambda. The redirect replaces the
 * call, so the original cycle happens only through the reflective invoke below.
 */
package net.mcreator.voidcentury.mixins;

import java.lang.reflect.Method;

import net.mcreator.minepiece.network.KeyChangeTechniqueMessage;
import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.misc.StringTable;
import net.mcreator.voidcentury.misc.TechniqueHelper;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Pseudo
@Mixin(targets = "com.youpiece.skillz.network.SkillCyclePacket", remap = false)
public class YouPieceCycleMixin {

	/**
	 * The static cycle method is looked up by name on first use and cached here.
	 */
	private static Method cycleMethod;

	@Redirect(method = "lambda$handle$0", remap = false, require = 0,
	         at = @At(value = "INVOKE", remap = false, target = "Lcom/youpiece/skillz/skills/SkillzManager;cycleSkill(Lnet/minecraft/server/level/ServerPlayer;)V"))
	private static void redirectCycle(ServerPlayer player) {
		// Falls back to the Minepiece technique switch instead of the skill cycle
		if (PlayerSkillHelper.isUsingDevilAbilities(player) && (!PlayerSkillHelper.hasGomuFruit(player) || !TechniqueHelper.isTechniqueUser(player))) {
			// The technique switch replaces the cycle, which is skipped for this press.
			KeyChangeTechniqueMessage.pressAction(player, 0, 0);
			return;
		}
		// Other players reach this point. Invoking with a null receiver calls the looked-up method
		// as a static method.
		try {
			if (cycleMethod == null) {
				Class<?> skillz = Class.forName(StringTable.getString(2148));
				cycleMethod = skillz.getMethod(StringTable.getString(6309), ServerPlayer.class);
			}
			cycleMethod.invoke(null, player);
		} catch (ReflectiveOperationException e) {
			VoidCenturyMod.LOGGER.warn(StringTable.getString(6310), e.toString());
		}
	}
}
