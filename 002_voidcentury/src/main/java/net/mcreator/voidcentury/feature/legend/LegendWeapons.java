/*
 * Legend weapons are turned into item stacks, their right-click skills are run, on-hit passives
 * are applied and boss drops are rolled. castWeaponSkill sends each weapon type to its own skill
 * method, and onHurt picks a passive from the type of the held LegendWeaponItem. Both set the
 * shared static flag inWeaponSkill for the whole of their work, so hurt events raised meanwhile
 * skip the passives. onDrops looks up the killed entity's path in DROP_TABLES and may add one
 * weapon stack. All skills draw their effects through the particle-trail, lightning and sound
 * helpers at the end.
 */
package net.mcreator.voidcentury.feature.legend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import net.mcreator.minepiece.init.MinepieceModMobEffects;
import net.mcreator.minepiece.init.MinepieceModParticleTypes;
import net.mcreator.voidcentury.support.BleedEffect;
import net.mcreator.voidcentury.support.CombatHelper;
import net.mcreator.voidcentury.ability.LegendWeaponItem;
import net.mcreator.voidcentury.support.ItemRegistry;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Legend weapons: boss drops, right-click weapon skills and on-hit passives.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class LegendWeapons {

	private LegendWeapons() {
	}

	// ==================== WEAPON CREATION ====================

	public static ItemStack createWeaponStack(LegendWeaponItem.LegendWeaponType type) {
		// The switch expression has no default, so it must cover every enum constant; adding a
		// weapon type without a case here fails to compile.
		Item item = switch (type) {
			case RAGNIR_HAMMER -> ItemRegistry.ragnirHammer.get();
			case CHAMPION_BLADE -> ItemRegistry.championBlade.get();
			case ELBAF_GREATSWORD -> ItemRegistry.elbafGreatsword.get();
			case KIRIN_HORN -> ItemRegistry.kirinHorn.get();
			case THORN_LASH -> ItemRegistry.thornLash.get();
			case VOID_LANCE -> ItemRegistry.voidLance.get();
			case KILLINGHAM_TRIDENT -> ItemRegistry.killinghamTrident.get();
			case GRAM -> ItemRegistry.gram.get();
		};
		return new ItemStack(item);
	}

	// ==================== WEAPON SKILLS (right-click) ====================

	/** Guards against {@link #onHurt} re-triggering passives from weapon skills. */
	private static boolean inWeaponSkill = false;

	public static void castWeaponSkill(ServerLevel world, Player player, LegendWeaponItem.LegendWeaponType type) {
		// The flag is set before dispatch and cleared in finally, so a skill that throws still
		// leaves passives enabled.
		inWeaponSkill = true;
		try {
			// A plain switch statement with no default: a type without a case silently does
			// nothing.
			switch (type) {
				case RAGNIR_HAMMER -> thunderStrike(world, player);
				case CHAMPION_BLADE -> bladeSweep(world, player);
				case ELBAF_GREATSWORD -> greatswordArc(world, player);
				case KIRIN_HORN -> kirinDash(world, player);
				case THORN_LASH -> thornBind(world, player);
				case VOID_LANCE -> voidLanceRing(world, player);
				case KILLINGHAM_TRIDENT -> tridentStrike(world, player);
				case GRAM -> gramPull(world, player);
			}
		} finally {
			inWeaponSkill = false;
		}
	}

	/** Ragnir Hammer: a thunder line, a lightning strike on the nearest foe and a chain to up to two more. */
	private static void thunderStrike(ServerLevel world, Player player) {
		Vec3 eye = player.m_146892_();
		Vec3 dir = player.m_20154_();
		spawnParticleTrail(world, MinepieceModParticleTypes.PARTICLE_THUNDER_LIGHT_BLUE.get(), eye, dir, 24.0, 1.5);
		// The cone length matches the 24-block trail drawn just above.
		List<LivingEntity> targets = CombatHelper.getEntitiesInCone(player, 24.0, 7.0);
		for (LivingEntity e : targets) {
			CombatHelper.applyHoldEffect(player, e, 30.0);
		}
		// The primary is the cone target closest to the wielder; with no targets it is null, so
		// only the trail and the sound happen.
		LivingEntity primary = targets.stream()
				.min(Comparator.comparingDouble(t -> t.m_20280_(player)))
				.orElse(null);
		if (primary != null) {
			strikeLightning(world, primary.m_20182_());
			// chain to up to two more foes around the primary hit
			List<LivingEntity> chainTargets = new ArrayList<>(CombatHelper.getEntitiesInRange(player, primary.m_20182_(), 6.0));
			// Removing every cone target, the primary included, makes the chain hit only foes
			// outside the cone that already took 30.
			chainTargets.removeAll(targets);
			chainTargets.sort(Comparator.comparingDouble(t -> t.m_20280_(primary)));
			// Capping the sublist at the list size keeps the loop valid when fewer than two chain
			// targets exist.
			for (LivingEntity next : chainTargets.subList(0, Math.min(2, chainTargets.size()))) {
				Vec3 a = primary.m_20191_().m_82399_();
				Vec3 b = next.m_20191_().m_82399_();
				// Passing b minus a as the direction and the a-to-b distance as the length draws
				// the arc from the primary to the chained foe.
				spawnParticleTrail(world, ParticleTypes.f_175830_, a, b.m_82546_(a), b.m_82554_(a), 0.8);
				CombatHelper.applyHoldEffect(player, next, 14.0);
			}
		}
		playWeaponSound(world, player, "thunder_impact", 1.5F, 1.2F);
	}

	/** Champion Blade: a sweeping slash. */
	private static void bladeSweep(ServerLevel world, Player player) {
		Vec3 eye = player.m_146892_();
		Vec3 dir = player.m_20154_();
		spawnParticleTrail(world, MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get(), eye, dir, 20.0, 1.3);
		// slash effect three blocks ahead of the wielder's eyes
		PlayerSkillHelper.spawnSlash(world, player, eye.m_82549_(dir.m_82490_(3.0)), dir);
		for (LivingEntity e : CombatHelper.getEntitiesInCone(player, 20.0, 10.0)) {
			CombatHelper.applyHoldEffect(player, e, 28.0);
		}
		playWeaponSound(world, player, "sword_sweep", 1.5F, 0.6F);
		playWeaponSound(world, player, "haki_haoshoku", 0.6F, 1.4F);
	}

	/** Elbaf Greatsword: massive wide arc that launches foes. */
	private static void greatswordArc(ServerLevel world, Player player) {
		// The arc is centred one block above the player's position.
		Vec3 origin = player.m_20182_().m_82520_(0, 1, 0);
		Vec3 dir = player.m_20154_();
		// Angles -80, -60, ..., 80 give nine particles on a 4-block radius around the flattened
		// look direction.
		for (int angle = -80; angle <= 80; angle += 20) {
			Vec3 side = new Vec3(dir.f_82479_, 0, dir.f_82481_).m_82541_().m_82524_((float) Math.toRadians(angle));
			world.m_8767_(ParticleTypes.f_123766_,
					origin.f_82479_ + side.f_82479_ * 4.0, origin.f_82480_, origin.f_82481_ + side.f_82481_ * 4.0, 1, 0, 0, 0, 0);
		}
		for (LivingEntity e : CombatHelper.getEntitiesInCone(player, 7.0, 80.0)) {
			CombatHelper.applyHoldEffect(player, e, 32.0);
			CombatHelper.launchEntity(e, player.m_20182_(), 1.6, 0.5);
		}
		playWeaponSound(world, player, "sword_sweep", 2.0F, 0.5F);
	}

	/** Kirin Horn: lightning dash forward that stuns foes in front. */
	private static void kirinDash(ServerLevel world, Player player) {
		Vec3 dir = player.m_20154_();
		// Dropping the vertical part and normalizing keeps the dash level, whatever the pitch.
		Vec3 dash = new Vec3(dir.f_82479_, 0, dir.f_82481_).m_82541_();
		spawnParticleTrail(world, MinepieceModParticleTypes.PARTICLE_THUNDER_BLUE.get(),
				player.m_20182_().m_82520_(0, 1, 0), dash, 10.0, 1.2);
		for (LivingEntity e : CombatHelper.getEntitiesInCone(player, 10.0, 25.0)) {
			CombatHelper.applyHoldEffect(player, e, 26.0);
			e.m_147207_(new MobEffectInstance(MinepieceModMobEffects.STUN.get(), 15, 0), player);
		}
		// The dash sets a velocity of 2.2 times the horizontal unit direction plus 0.35 upward.
		player.m_20334_(dash.f_82479_ * 2.2, 0.35, dash.f_82481_ * 2.2);
		player.f_19864_ = true;
		player.f_19789_ = 0;
		if (player instanceof ServerPlayer sp) {
			// The motion packet is sent to the wielder's own connection so their client takes the
			// new velocity.
			sp.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(sp));
		}
		playWeaponSound(world, player, "electric_shock", 1.5F, 1.0F);
		world.m_5594_(null, player.m_20183_(), SoundEvents.f_11972_,
				SoundSource.PLAYERS, 1.0F, 0.8F);
	}

	/** Thorn Lash: lashes every foe in a wide cone, slowing them and making them bleed. */
	private static void thornBind(ServerLevel world, Player player) {
		for (LivingEntity e : CombatHelper.getEntitiesInCone(player, 10.0, 45.0)) {
			CombatHelper.applyHoldEffect(player, e, 20.0);
			// The effect lasts 60 ticks at amplifier 6.
			e.m_147207_(new MobEffectInstance(MobEffects.f_19597_, 60, 6), player);
			BleedEffect.apply(e, player, 3);
			world.m_8767_(MinepieceModParticleTypes.PARTICLE_BROKEN_GLASS_SMALL.get(),
					e.m_20185_(), e.m_20186_() + 0.5, e.m_20189_(), 8, 0.3, 0.6, 0.3, 0.02);
		}
		Vec3 eye = player.m_146892_();
		Vec3 dir = player.m_20154_();
		// Angles -40 to 40 in steps of 20 give five ground trails fanning out at 0.3 above the
		// feet.
		for (int angle = -40; angle <= 40; angle += 20) {
			Vec3 side = new Vec3(dir.f_82479_, 0, dir.f_82481_).m_82541_().m_82524_((float) Math.toRadians(angle));
			spawnParticleTrail(world, ParticleTypes.f_123797_, player.m_20182_().m_82520_(0, 0.3, 0),
					side, 10.0, 2.0);
		}
		world.m_5594_(null, player.m_20183_(), SoundEvents.f_12455_,
				SoundSource.PLAYERS, 1.5F, 0.6F);
	}

	/** Void Lance: a pentagram seal and a dark beam that withers foes. */
	private static void voidLanceRing(ServerLevel world, Player player) {
		Vec3 dir = player.m_20154_();
		// pentagram seal two blocks ahead of the wielder's eyes
		Vec3 base = player.m_146892_().m_82549_(dir.m_82490_(2.0));
		// (-z, 0, x) is a horizontal vector at right angles to the look direction; it serves as
		// the seal's sideways axis.
		Vec3 right = new Vec3(-dir.f_82481_, 0, dir.f_82479_).m_82541_();
		Vec3[] points = new Vec3[5];
		for (int i = 0; i < 5; i++) {
			// Starting at PI/2 puts point 0 straight up, 1.2 above base; the five points sit 72
			// degrees apart on a 1.2 radius.
			double a = Math.PI / 2 + 2 * Math.PI * i / 5.0;
			points[i] = base.m_82549_(right.m_82490_(Math.cos(a) * 1.2))
					.m_82520_(0, Math.sin(a) * 1.2, 0);
		}
		// connect every second point to draw the star
		for (int i = 0; i < 5; i++) {
			// Joining point i to i+2 (0-2, 1-3, 2-4, 3-0, 4-1) draws five lines that form the
			// star.
			Vec3 next = points[(i + 2) % 5];
			spawnParticleTrail(world, MinepieceModParticleTypes.PARTICLE_FLASH_RED_SMALL.get(),
					points[i], next.m_82546_(points[i]), points[i].m_82554_(next), 0.4);
		}
		spawnParticleTrail(world, MinepieceModParticleTypes.PARTICLE_DARK.get(), base, dir, 14.0, 1.4);
		for (LivingEntity e : CombatHelper.getEntitiesInCone(player, 14.0, 30.0)) {
			CombatHelper.applyHoldEffect(player, e, 30.0);
			e.m_147207_(new MobEffectInstance(MobEffects.f_19615_, 100, 1), player);
		}
		playWeaponSound(world, player, "devil_laugh", 1.0F, 0.6F);
		world.m_5594_(null, player.m_20183_(), SoundEvents.f_12558_,
				SoundSource.PLAYERS, 1.0F, 0.7F);
	}

	/** Killingham's Trident: three-pronged thunder volley that stuns and blinds. */
	private static void tridentStrike(ServerLevel world, Player player) {
		Vec3 eye = player.m_146892_();
		Vec3 dir = player.m_20154_();
		// Angles -16, 0 and 16 give three prongs, each with a thunder trail and a second trail 0.3
		// lower.
		for (int angle = -16; angle <= 16; angle += 16) {
			Vec3 v = dir.m_82524_((float) Math.toRadians(angle));
			spawnParticleTrail(world, MinepieceModParticleTypes.PARTICLE_THUNDER_LIGHT_BLUE.get(), eye, v, 14.0, 1.2);
			spawnParticleTrail(world, ParticleTypes.f_123796_, eye.m_82520_(0, -0.3, 0), v, 14.0, 2.0);
		}
		for (LivingEntity e : CombatHelper.getEntitiesInCone(player, 14.0, 24.0)) {
			CombatHelper.applyHoldEffect(player, e, 26.0);
			e.m_147207_(new MobEffectInstance(MinepieceModMobEffects.STUN.get(), 40, 0), player);
			e.m_147207_(new MobEffectInstance(MobEffects.f_19610_, 60, 0), player);
			world.m_8767_(MinepieceModParticleTypes.PARTICLE_PURPLE.get(),
					e.m_20185_(), e.m_20186_() + e.m_20206_() + 0.3, e.m_20189_(), 10, 0.3, 0.2, 0.3, 0.01);
		}
		playWeaponSound(world, player, "electric_shock", 1.4F, 0.9F);
		playWeaponSound(world, player, "tinnitus", 0.8F, 1.2F);
	}

	/** Gram: a dark thrust at the nearest foe that bursts around the impact and inflicts bleeding;
	 * its damage grows the more wounded the wielder is. */
	private static void gramPull(ServerLevel world, Player player) {
		Vec3 eye = player.m_146892_();
		Vec3 dir = player.m_20154_();
		// The nearest foe in an 18-block cone anchors the burst; with none, the anchor is 18
		// blocks ahead of the eyes.
		LivingEntity primary = CombatHelper.getEntitiesInCone(player, 18.0, 6.0).stream()
				.min(Comparator.comparingDouble(t -> t.m_20280_(player)))
				.orElse(null);
		Vec3 anchor = primary != null ? primary.m_20191_().m_82399_()
				: eye.m_82549_(dir.m_82490_(18.0));
		spawnParticleTrail(world, MinepieceModParticleTypes.PARTICLE_DARK.get(), eye, anchor.m_82546_(eye), anchor.m_82554_(eye), 0.7);
		world.m_8767_(MinepieceModParticleTypes.PARTICLE_DARK.get(),
				anchor.f_82479_, anchor.f_82480_, anchor.f_82481_, 40, 1.4, 1.0, 1.4, 0.05);
		world.m_8767_(ParticleTypes.f_123813_, anchor.f_82479_, anchor.f_82480_, anchor.f_82481_, 2, 0.6, 0.4, 0.6, 0.0);
		// conversion: the lower the wielder's health, the harder Gram bites
		double hpMissing = 1.0F - (player.m_21223_() / Math.max(1.0F, player.m_21233_()));
		double conversion = 1.0 + 0.6 * hpMissing;
		// The burst hits every entity CombatHelper returns within 4 blocks of the anchor, not just
		// the primary.
		for (LivingEntity e : CombatHelper.getEntitiesInRange(player, anchor, 4.0)) {
			CombatHelper.applyHoldEffect(player, e, 26.0 * conversion);
			BleedEffect.apply(e, player, 3);
		}
		playWeaponSound(world, player, "sword_sweep", 1.5F, 0.5F);
		world.m_6263_(null, anchor.f_82479_, anchor.f_82480_, anchor.f_82481_, SoundEvents.f_11913_,
				SoundSource.PLAYERS, 1.2F, 0.8F);
	}

	// ==================== PASSIVE EFFECTS (while holding) ====================

	/** Per-type passive effects when hitting with a held legend weapon. */
	@SubscribeEvent
	public static void onHurt(LivingHurtEvent event) {
		// Hurt events raised while a skill or another passive is running are ignored, so passives
		// never chain into themselves.
		if (inWeaponSkill) return;
		// Only hits whose source entity is a player pass, and the level check must pass before the
		// ServerLevel cast below.
		if (!(event.getSource().m_7639_() instanceof Player player) || player.m_9236_().m_5776_()) return;
		// The passive is chosen by the weapon in the attacker's main hand, not by the item that
		// caused the damage.
		if (!(player.m_21205_().m_41720_() instanceof LegendWeaponItem legendWeapon)) return;
		LivingEntity target = event.getEntity();
		// Self-damage and targets that fail the alive check get no passive.
		if (target == player || !target.m_6084_()) return;
		ServerLevel world = (ServerLevel) player.m_9236_();
		// One roll in [0, 1) is shared; each case compares it with its own threshold, e.g. below
		// 0.25 means a 25% chance.
		float roll = player.m_217043_().m_188501_();
		// The flag also covers passives that deal damage, such as the trident chain, so those hits
		// do not start another round.
		inWeaponSkill = true;
		try {
			switch (legendWeapon.type) {
				case RAGNIR_HAMMER -> {
					if (roll < 0.25F) {
						// thunder crit: extra damage and a slow
						event.setAmount(event.getAmount() * 1.3F);
						target.m_147207_(new MobEffectInstance(MobEffects.f_19597_, 30, 2), player);
						world.m_8767_(ParticleTypes.f_175830_,
								target.m_20185_(), target.m_20186_() + 1, target.m_20189_(), 10, 0.4, 0.6, 0.4, 0.1);
					}
				}
				case CHAMPION_BLADE -> {
					if (roll < 0.3F) BleedEffect.apply(target, player, 3);
				}
				case ELBAF_GREATSWORD -> {
					// The Greatsword launch happens on every hit; only the stun is rolled, at 15%.
					CombatHelper.launchEntity(target, player.m_20182_(), 0.9, 0.3);
					if (roll < 0.15F) target.m_147207_(new MobEffectInstance(MinepieceModMobEffects.STUN.get(), 20, 0), player);
				}
				case KIRIN_HORN -> {
					if (roll < 0.2F) {
						target.m_147207_(new MobEffectInstance(MinepieceModMobEffects.STUN.get(), 30, 0), player);
						target.m_147207_(new MobEffectInstance(MobEffects.f_19610_, 40, 0), player);
						world.m_8767_(MinepieceModParticleTypes.PARTICLE_PURPLE.get(),
								target.m_20185_(), target.m_20186_() + 1.5, target.m_20189_(), 8, 0.3, 0.3, 0.3, 0.02);
					}
				}
				case THORN_LASH -> {
					if (roll < 0.35F) {
						BleedEffect.apply(target, player, 2);
						target.m_147207_(new MobEffectInstance(MobEffects.f_19597_, 40, 1), player);
					}
				}
				case VOID_LANCE -> {
					// void hunger: small lifesteal on hit
					player.m_5634_(1.5F);
					if (roll < 0.3F) target.m_147207_(new MobEffectInstance(MobEffects.f_19615_, 60, 0), player);
				}
				case KILLINGHAM_TRIDENT -> {
					// jagged chain to up to two nearby foes
					List<LivingEntity> chain = new ArrayList<>(CombatHelper.getEntitiesInRange(player, target.m_20182_(), 5.0));
					// Removing the target keeps the chain from hitting it twice; the two nearest
					// others each take 5.
					chain.remove(target);
					chain.sort(Comparator.comparingDouble(t -> t.m_20280_(target)));
					for (LivingEntity next : chain.subList(0, Math.min(2, chain.size()))) {
						Vec3 a = target.m_20191_().m_82399_();
						Vec3 b = next.m_20191_().m_82399_();
						spawnParticleTrail(world, ParticleTypes.f_175830_, a, b.m_82546_(a), b.m_82554_(a), 0.6);
						CombatHelper.applyHoldEffect(player, next, 5.0);
					}
				}
				case GRAM -> {
					// hit harder while wounded
					float hpMissing = 1.0F - (player.m_21223_() / Math.max(1.0F, player.m_21233_()));
					// At 5 of 20 health, hpMissing is 0.75, so the hit is scaled by 1.3.
					event.setAmount(event.getAmount() * (1.0F + 0.4F * hpMissing));
					if (roll < 0.3F) BleedEffect.apply(target, player, 2);
				}
			}
		} finally {
			inWeaponSkill = false;
		}
	}

	// ==================== DROP TABLES ====================

	// Boss path -> possible weapons; one entry is picked at random, so a
	// repeated entry makes that weapon more likely.
	private static final Map<String, List<LegendWeaponItem.LegendWeaponType>> DROP_TABLES = Map.ofEntries(
			Map.entry("ragnir", List.of(LegendWeaponItem.LegendWeaponType.RAGNIR_HAMMER)),
			Map.entry("harald", List.of(LegendWeaponItem.LegendWeaponType.ELBAF_GREATSWORD)),
			Map.entry("killingham", List.of(LegendWeaponItem.LegendWeaponType.KIRIN_HORN)),
			Map.entry("killingham_kirin", List.of(
					LegendWeaponItem.LegendWeaponType.KILLINGHAM_TRIDENT,
					LegendWeaponItem.LegendWeaponType.KILLINGHAM_TRIDENT,
					LegendWeaponItem.LegendWeaponType.KIRIN_HORN)),
			Map.entry("sommers", List.of(
					LegendWeaponItem.LegendWeaponType.GRAM,
					LegendWeaponItem.LegendWeaponType.THORN_LASH)),
			Map.entry("imu_second_form", List.of(LegendWeaponItem.LegendWeaponType.VOID_LANCE)),
			Map.entry("imu_third_form", List.of(LegendWeaponItem.LegendWeaponType.VOID_LANCE)),
			Map.entry("loki", List.of(LegendWeaponItem.LegendWeaponType.RAGNIR_HAMMER)),
			Map.entry("nidhogg", List.of(LegendWeaponItem.LegendWeaponType.RAGNIR_HAMMER)));

	/**
	 * The final chance is 0.35 plus 0.1 per looting level: looting 3 gives 0.65, and looting 7
	 * reaches 1.05, so the drop always happens.
	 */
	private static final double BASE_DROP_CHANCE = 0.35;
	private static final double LOOTING_DROP_BONUS = 0.1;

	@SubscribeEvent
	public static void onDrops(LivingDropsEvent event) {
		LivingEntity entity = event.getEntity();
		// Only deaths whose damage source entity is a player can drop a legend weapon.
		if (!(event.getSource().m_7639_() instanceof Player)) return;
		if (entity.m_9236_().m_5776_()) return;
		// companions never drop legend weapons
		if (RagnirCompanion.isCompanion(entity)) return;

		ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
		if (key == null) return;
		// Two namespaces are accepted, and both share one table, so the same path in either gives
		// the same drops.
		if (!key.m_135827_().equals("voidcentury") && !key.m_135827_().equals("demoniclegends")) return;
		List<LegendWeaponItem.LegendWeaponType> drops = DROP_TABLES.get(key.m_135815_());
		LegendWeaponItem.LegendWeaponType type = null;
		if (drops != null) {
			// The pick is uniform over list entries, which is why duplicates weigh the odds.
			type = drops.get(entity.m_217043_().m_188503_(drops.size()));
		}
		// Type is null only when the path has no table.
		if (type == null) return;

		double chance = BASE_DROP_CHANCE + LOOTING_DROP_BONUS * event.getLootingLevel();
		// A random double in [0, 1) at or above the chance means no drop.
		if (entity.m_217043_().m_188500_() >= chance) return;

		ItemEntity drop = new ItemEntity(entity.m_9236_(),
				entity.m_20185_(), entity.m_20186_() + 0.5, entity.m_20189_(), createWeaponStack(type));
		drop.m_146915_(true);
		drop.m_149678_();
		event.getDrops().add(drop);
	}

	// ==================== VISUAL HELPERS ====================

	private static void spawnParticleTrail(ServerLevel world, ParticleOptions particle,
										   Vec3 start, Vec3 direction, double length, double spacing) {
		// Normalizing the direction makes length and spacing count in blocks; points start at 0.5,
		// so length 24 with spacing 1.5 gives 16 particles, and a length below 0.5 gives none.
		Vec3 step = direction.m_82541_();
		for (double d = 0.5; d <= length; d += spacing) {
			world.m_8767_(particle,
					start.f_82479_ + step.f_82479_ * d, start.f_82480_ + step.f_82480_ * d, start.f_82481_ + step.f_82481_ * d,
					1, 0.05, 0.05, 0.05, 0.0);
		}
	}

	private static void strikeLightning(ServerLevel world, Vec3 pos) {
		// When creating the entity returns null, no lightning is spawned.
		LightningBolt bolt = EntityType.f_20465_.m_20615_(world);
		if (bolt != null) {
			bolt.m_6027_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
			bolt.m_20874_(true);
			world.m_7967_(bolt);
		}
	}

	private static void playWeaponSound(ServerLevel world, Player player, String id, float volume, float pitch) {
		// Sounds are looked up in the minepiece namespace; an unregistered id is skipped without
		// error.
		SoundEvent sound = ForgeRegistries.SOUND_EVENTS
				.getValue(new ResourceLocation("minepiece", id));
		if (sound != null) {
			world.m_5594_(null, player.m_20183_(), sound, SoundSource.PLAYERS, volume, pitch);
		}
	}
}
