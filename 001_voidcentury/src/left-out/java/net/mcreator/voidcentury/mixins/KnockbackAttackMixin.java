/*
 * Hooks the head of the base mod's weak-attack procedure. Immune players have the attack
 * cancelled. Otherwise the clash system is told about the attack, the pending-technique charge is
 * raised, and on some ticks a debug line logs several persistent-data values along with the
 * selected ability name. The charge helper reads and writes the same persistent-data key, string
 * 2080, that the debug line reports.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.procedures.AttackWeakProcedure;
import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.misc.AbilityHelper;
import net.mcreator.voidcentury.misc.ClashKnockbackEvents;
import net.mcreator.voidcentury.misc.GomuTechniques;
import net.mcreator.voidcentury.misc.JarIntegrity;
import net.mcreator.voidcentury.misc.KnockbackImmunityCheck;
import net.mcreator.voidcentury.misc.PlayerTagQuery;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// Hooks the base mod's weak attack for server players: it may be cancelled,
// otherwise the swing charge is updated before the procedure runs.
@Mixin(value = AttackWeakProcedure.class, remap = false)
public class KnockbackAttackMixin {
	@Inject(method = "execute", at = @At("HEAD"), remap = false, cancellable = true)
	private static void voidcentury$markKnockback(LevelAccessor world, double dx, double dy, double dz, Entity entity, CallbackInfo ci) {
		if (!(entity instanceof ServerPlayer sp)) return;
		// Immune players return before onAttack and charge, so neither side effect happens for
		// them.
		if (KnockbackImmunityCheck.isImmune(sp)) { ci.cancel(); return; }

		ClashKnockbackEvents.onAttack(sp);
		charge(sp);

		CompoundTag pd = sp.getPersistentData();
		// Logging happens only when the entity's tick counter is a multiple of 10, which thins the
		// debug output. Every key and the message pattern are looked up at run time through
		// JarIntegrity.getString.
		if (sp.f_19797_ % 10 == 0) VoidCenturyMod.LOGGER.debug(JarIntegrity.getString(6299),
				sp.m_36316_().getName(), pd.m_128459_(JarIntegrity.getString(1276)),
				pd.m_128471_(JarIntegrity.getString(2068)),
				pd.m_128459_(JarIntegrity.getString(2080)),
				pd.m_128459_(JarIntegrity.getString(6300)),
				pd.m_128459_(JarIntegrity.getString(2070)), AbilityHelper.getSelectName(sp));
	}

	private static final double CHARGE_CAP = 5.0, CHARGE_STEP = 0.5;
	private static final double GEAR_FIFTH_FLOOR = 3.0;

	/**
	 * While a technique is pending, raises the stored charge to at least 3.0.
	 */
	private static void charge(ServerPlayer sp) {
		CompoundTag pd = sp.getPersistentData();
		// tickPendingTechnique is called on every weak attack by a non-immune server player, even
		// when it returns false.
		if (!GomuTechniques.tickPendingTechnique(sp)) return;
		// For example, a stored 1.5 becomes 3.0 while 4.2 stays 4.2. There is no upper bound
		// applied here.
		pd.m_128347_(JarIntegrity.getString(2080),
				Math.max(3.0, pd.m_128459_(JarIntegrity.getString(2080))));
	}

	private static boolean ours(ServerPlayer sp) {
		return !PlayerTagQuery.find(sp).isEmpty();
	}
}
