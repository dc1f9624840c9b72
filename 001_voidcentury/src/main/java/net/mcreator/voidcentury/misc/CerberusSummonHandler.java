/*
 * Gives a cerberus mob a linked head mob while it has a live target. Every tenth tick of a
 * matching mob on the server, a missing head is summoned and an existing one is retargeted.
 * Without a target, a calm timer in the mob's persistent data counts up and the head is discarded
 * at 600 ticks, as it also is when the mob dies. The link is the head's UUID stored on the mob,
 * plus the owner's UUID string stored on the head.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "voidcentury")
public final class CerberusSummonHandler {

	private static final ResourceLocation CERBERUS_ID = new ResourceLocation(StringTable.getString(262),
			StringTable.getString(2133));
	private static final String CERBERUS_NAME = "voidcentury_cerberus";
	private static final String CALM_NAME = "voidcentury_cerberus_calm";
	private static final int CHECK_INTERVAL = 10;
	private static final int CALM_TICKS = 600;

	private CerberusSummonHandler() {
	}

	@SubscribeEvent
	public static void onTick(LivingEvent.LivingTickEvent event) {
		LivingEntity entity = event.getEntity();
		// The cheap checks run first: the tick must be a multiple of CHECK_INTERVAL on the
		// entity's own tick count, the entity must be a mob on a server level, and nothing runs
		// while ClientInit reports a pause.
		if (entity.f_19797_ % CHECK_INTERVAL != 0 || !(entity instanceof Mob mob)
				|| !(entity.m_9236_() instanceof ServerLevel level) || !isCerberus(entity) || ClientInit.isPaused())
			return;

		CompoundTag data = mob.getPersistentData();
		LivingEntity target = mob.m_5448_();
		if (target != null && target.m_6084_()) {
			// A live target resets the calm timer on each check.
			data.m_128405_(StringTable.getString(2312), 0);
			if (!data.m_128403_(StringTable.getString(2313)))
				summonHead(level, mob, target);
			else {
				Entity head = level.m_8791_(data.m_128342_(StringTable.getString(2313)));
				// An existing head is only given the target when it is alive, not already on that
				// target and m_6779_ accepts it. A head UUID that no longer resolves is left
				// stored.
				if (head instanceof Mob headMob && headMob.m_6084_() && headMob.m_5448_() != target
						&& headMob.m_6779_(target))
					headMob.m_6710_(target);
			}
			return;
		}

		// without a target the head is dismissed once the calm timer runs out
		if (data.m_128403_(StringTable.getString(2313))) {
			// The timer grows by CHECK_INTERVAL per check, so 60 target-less checks reach
			// CALM_TICKS; for example, 590 becomes 600 and unlinks the head.
			int timer = data.m_128451_(StringTable.getString(2312)) + CHECK_INTERVAL;
			if (timer >= CALM_TICKS)
				unlinkHead(level, mob);
			else
				data.m_128405_(StringTable.getString(2312), timer);
		}
	}

	@SubscribeEvent
	public static void onDeath(LivingDeathEvent event) {
		if (!(event.getEntity() instanceof Mob mob) || !(mob.m_9236_() instanceof ServerLevel level)
				|| !isCerberus(mob))
			return;
		unlinkHead(level, mob);
	}

	private static boolean isCerberus(Entity entity) {
		return CERBERUS_ID.equals(ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_()));
	}

	private static void summonHead(ServerLevel level, Mob mob, LivingEntity target) {
		Mob head = (Mob) ((EntityType<?>) net.mcreator.voidcentury.entity.bb.BbMobs.CERBERUS.get()).m_20615_(level);
		if (head == null)
			return;

		// Horizontal direction from the target to the mob, so the head appears on the far side. If
		// mob and target share x and z, +x is used instead.
		Vec3 direction = mob.m_20182_().m_82546_(target.m_20182_()).m_82542_(1D, 0D, 1D);
		Vec3 offset = direction.m_82556_() < 0.0001D ? new Vec3(1D, 0D, 0D) : direction.m_82541_();
		// The distance is the two half-widths plus 0.5: widths 2 and 1 give 1 + 0.5 + 0.5 = 2
		// blocks out.
		Vec3 position = mob.m_20182_().m_82549_(offset.m_82490_(mob.m_20205_() / 2F + head.m_20205_() / 2F + 0.5D));
		head.m_7678_(position.f_82479_, mob.m_20186_(), position.f_82481_, mob.m_146908_(), 0F);
		head.m_6518_(level, level.m_6436_(head.m_20183_()), MobSpawnType.MOB_SUMMONED,
				null, null);
		head.m_21530_();
		head.getPersistentData().m_128359_(StringTable.getString(2177), mob.m_20149_());
		for (String tag : mob.m_19880_())
			head.m_20049_(tag);
		BonusResetHelper.copyBonuses(mob, head);
		head.m_6710_(target);
		level.m_7967_(head);
		spawnParticles(level, head);
		level.m_6263_(null, head.m_20185_(), head.m_20186_(), head.m_20189_(), SoundEvents.f_12619_,
				SoundSource.HOSTILE, 3F, 0.5F);
		// The head's UUID is stored only after the head has been added to the level, and the tick
		// handler and unlinkHead look it up.
		mob.getPersistentData().m_128362_(StringTable.getString(2313), head.m_20148_());
	}

	private static void unlinkHead(ServerLevel level, Mob mob) {
		CompoundTag data = mob.getPersistentData();
		if (data.m_128403_(StringTable.getString(2313))
				&& level.m_8791_(data.m_128342_(StringTable.getString(2313))) instanceof Mob head
				&& head.m_6084_()) {
			spawnParticles(level, head);
			head.m_146870_();
		}
		// Both keys are removed even when the head was already gone, so the next target summons a
		// new one.
		data.m_128473_(StringTable.getString(2313));
		data.m_128473_(StringTable.getString(2312));
	}

	private static void spawnParticles(ServerLevel level, Entity entity) {
		double y = entity.m_20186_() + entity.m_20206_() / 2F;
		double spread = entity.m_20205_() / 2F;
		level.m_8767_(ParticleTypes.f_123755_, entity.m_20185_(), y, entity.m_20189_(), 60, spread, spread, spread, 0.02);
		level.m_8767_(ParticleTypes.f_123745_, entity.m_20185_(), y, entity.m_20189_(), 30, spread, spread, spread, 0.04);
	}
}
