package net.mcreator.voidcentury.misc;

import net.mcreator.minepiece.init.MinepieceModItems;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.mcreator.minepiece.procedures.ReturnCharactorDevilFrutiProcedure;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Magu Magu no Mi effects: hits by an active user set the target on fire
 * and explode at it, and direct attacks against a user burn the attacker.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class MaguBurstHandler {
	private MaguBurstHandler() {
	}

	private static final String BURST_TAG = "voidcentury_magu_burst";
	private static final String BURNED_TAG = "voidcentury_magu_burned";

	/** Minimum ticks between two triggers of the same effect on the same entity. */
	private static final int COOLDOWN_TICKS = 10;

	/** Power of the explosion at the struck entity. */
	private static final float EXPLOSION_POWER = 2.0f;

	/** Burn damage returned to attackers, as a fraction of the hit taken. */
	private static final double DAMAGE_SCALE = 0.2;

	/** Whether this entity has the Magu Magu no Mi as its devil fruit. */
	public static boolean isMaguMaguUser(LivingEntity entity) {
		ItemStack stack = entity instanceof Player player ? PlayerSkillHelper.getDevilFruit(player) : ReturnCharactorDevilFrutiProcedure.execute(entity);
		return stack != null && stack.m_150930_(MinepieceModItems.ITEM_DEVIL_FRUIT_MAGU_MAGU.get());
	}

	private static boolean canUseMaguBurst(LivingEntity livingEntity) {
		// Needs a non-zero number under the checked key in persistent data; players must also pass
		// the ability-use check.
		return isMaguMaguUser(livingEntity) && livingEntity.getPersistentData().m_128459_(StringTable.getString(1276)) != 0 && (!(livingEntity instanceof Player pl) || PlayerSkillHelper.isUsingDevilAbilities(pl));
	}

	/** Per-entity cooldown, persisted in the entity's persistent data under {@code key}. */
	private static boolean checkCooldown(LivingEntity entity, String key, int cooldownTicks) {
		long now = entity.m_9236_().m_46467_();
		long last = entity.getPersistentData().m_128454_(key);
		// A stored time ahead of the current game time does not block. A trigger that passes
		// records the current time.
		if (now - last < cooldownTicks && now >= last)
			return false;
		entity.getPersistentData().m_128356_(key, now);
		return true;
	}

	@SubscribeEvent
	public static void onHurt(LivingHurtEvent event) {
		LivingEntity hit = event.getEntity();
		DamageSource source = event.getSource();
		// Server side only.
		if (!(hit.m_9236_() instanceof ServerLevel world))
			return;
		if (!(source.m_7639_() instanceof LivingEntity attacker) || attacker == hit || source.m_269533_(DamageTypeTags.f_268415_) || source.m_269533_(DamageTypeTags.f_268745_))
			return;

		if (!canUseMaguBurst(attacker))
			return;
		// The cooldown is stored on the target, so a target bursts at most once per 10 ticks,
		// whoever attacks it.
		if (checkCooldown(hit, StringTable.getString(3405), COOLDOWN_TICKS)) {
			hit.m_20254_(6);
			// Explodes at half the target's height, with the attacker as the explosion's source.
			world.m_255391_(attacker, hit.m_20185_(), hit.m_20227_(0.5), hit.m_20189_(), EXPLOSION_POWER, true, Level.ExplosionInteraction.MOB);
		}
	}

	/**
	 * Also runs for attacks that another handler has cancelled.
	 */
	@SubscribeEvent(receiveCanceled = true)
	public static void onAttack(LivingAttackEvent event) {
		LivingEntity hit = event.getEntity();
		DamageSource source = event.getSource();
		if (hit.m_9236_().m_5776_())
			return;
		if (!(source.m_7639_() instanceof LivingEntity attacker))
			return;

		// Only direct attackers, where the direct source is the attacker itself, are burned.
		// Attackers with armament haki are exempt.
		if (source.m_7640_() != attacker || attacker == hit || PlayerSkillHelper.hasArmamentHaki(attacker) || !isMaguMaguUser(hit))
			return;

		if (checkCooldown(attacker, StringTable.getString(3406), COOLDOWN_TICKS)) {
			attacker.m_20254_(4);
			// At least 2 damage, e.g. a 15-damage hit returns 3 and a 5-damage hit returns 2.
			attacker.m_6469_(attacker.m_269291_().m_269387_(), (float) Math.max(2.0, event.getAmount() * DAMAGE_SCALE));
		}
	}
}
