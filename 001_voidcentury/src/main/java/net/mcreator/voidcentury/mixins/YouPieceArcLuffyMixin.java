/*
 * Replaces the OnigashimaHelper AI tick for LuffyWanoCountryGuard entities. runOwnAi first resets
 * the guard's form through methods found by reflection, then runs AILuffyProcedure and cancels the
 * helper's own tick. Other entities are left to the helper.
 */
package net.mcreator.voidcentury.mixins;

import java.lang.reflect.Method;

import net.mcreator.minepiece.entity.LuffyWanoCountryEntity;
import net.mcreator.minepiece.procedures.AILuffyProcedure;
import net.mcreator.voidcentury.misc.StringTable;
import net.mcreator.voidcentury.misc.MobArmorHelper;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "com.onigashima.luffy.OnigashimaHelper", remap = false)
public class YouPieceArcLuffyMixin {

	/**
	 * These reflective handles are cached across calls. setPhaseMethod is filled last and serves
	 * as the cache flag, so a lookup that fails partway is retried on the next call.
	 */
	private static Method getFormMethod;
	private static Method setFormMethod;
	private static Method setPhaseMethod;

	@Inject(method = "onAiHookTick", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
	private static void runOwnAi(LuffyWanoCountryEntity entity, CallbackInfo ci) {
		if (!(entity instanceof MobArmorHelper.LuffyWanoCountryGuard)) return;
		resetBaseForm(entity);
		AILuffyProcedure.execute(entity.m_9236_(), entity);
		ci.cancel();
	}

	private static void resetBaseForm(LuffyWanoCountryEntity entity) {
		try {
			if (setPhaseMethod == null) {
				Class<?> form = Class.forName(StringTable.getString(6305));
				getFormMethod = form.getMethod(StringTable.getString(6306));
				setFormMethod = form.getMethod(StringTable.getString(6307), int.class);
				setPhaseMethod = form.getMethod(StringTable.getString(6308), int.class);
			}
			// Only a non-zero form is reset, which puts both form and phase at 0. Lookup and cast
			// failures below are swallowed and leave the entity unchanged.
			if ((int) getFormMethod.invoke(entity) != 0) {
				setFormMethod.invoke(entity, 0);
				setPhaseMethod.invoke(entity, 0);
			}
		} catch (ReflectiveOperationException | ClassCastException | LinkageError ignored) {
		}
	}
}
