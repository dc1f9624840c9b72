/*
 * Server-side behaviour for the mod's ability weapons. Each WeaponType maps to an item stack, to
 * one active ability and to one on-hit proc. Abilities and procs mostly pick LivingEntity targets
 * through ExplosionUtil, then apply knockback, mob effects, bleed, particles and sounds. The
 * static abilityActive flag is shared by castAbility and onHurt: while it is set, damage dealt by
 * an ability or proc cannot start another proc. onDrops lets selected mob types drop one of these
 * weapons, chosen from a weighted list and gated by a looting-scaled chance.
 */
package net.mcreator.voidcentury.misc;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import net.mcreator.minepiece.init.MinepieceModMobEffects;
import net.mcreator.minepiece.init.MinepieceModParticleTypes;
import net.mcreator.voidcentury.misc.AbilityWeaponItem.WeaponType;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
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
 * Subscribes the class to the Forge event bus for the voidcentury mod id, so Forge calls the
 * static onHurt and onDrops handlers; nothing here needs an instance.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class WeaponAbilities {

    // Set while an ability or proc runs, so the damage it deals does not trigger procs again
    private static boolean abilityActive = false;

    /**
     * Resolves the weapon's registered item and wraps it in a new stack of one. Because this is a
     * switch expression over the enum with no default, adding a WeaponType constant stops
     * compilation until a case is added here.
     */
    public static ItemStack createWeaponStack(WeaponType type) {
        Item item = switch (type) {
            case RAGNIR_HAMMER      -> (Item) ItemRegistry.RAGNIR_HAMMER.get();
            case CHAMPION_BLADE     -> (Item) ItemRegistry.CHAMPION_BLADE.get();
            case ELBAPH_GREATSWORD  -> (Item) ItemRegistry.ELBAPH_GREATSWORD.get();
            case KIRIN_HORN         -> (Item) ItemRegistry.KIRIN_HORN.get();
            case THORN_LASH         -> (Item) ItemRegistry.THORN_LASH.get();
            case VOID_LANCE         -> (Item) ItemRegistry.VOID_LANCE.get();
            case KILLINGHAM_TRIDENT -> (Item) ItemRegistry.KILLINGHAM_TRIDENT.get();
            case GRAM               -> (Item) ItemRegistry.GRAM.get();
            case LONGINUS           -> (Item) ItemRegistry.LONGINUS.get();
            case CERBERUS_SWORD     -> (Item) ItemRegistry.CERBERUS_SWORD.get();
        };
        return new ItemStack(item);
    }

    /**
     * Entry point for an active ability. Unlike createWeaponStack, this is a switch statement, so
     * a WeaponType without a case compiles and simply does nothing.
     */
    public static void castAbility(ServerLevel level, Player player, WeaponType type) {
        // Set before dispatch, so any damage the ability deals reaches onHurt while the flag is up
        // and returns there without proccing.
        abilityActive = true;
        try {
            switch (type) {
                case RAGNIR_HAMMER      -> chainLightning(level, player);
                case CHAMPION_BLADE     -> dashStrike(level, player);
                case ELBAPH_GREATSWORD  -> spinSlash(level, player);
                case KIRIN_HORN         -> chargeDash(level, player);
                case THORN_LASH         -> thornLash(level, player);
                case VOID_LANCE         -> voidLance(level, player);
                case KILLINGHAM_TRIDENT -> tridentVolley(level, player);
                case GRAM               -> darkBeam(level, player);
                case LONGINUS           -> purpleRift(level, player);
                case CERBERUS_SWORD     -> CerberusHandler.summon(level, player);
            }
        } finally {
            // Cleared in finally, so an exception inside an ability cannot leave procs disabled
            // for every later hit.
            abilityActive = false;
        }
    }

    // ── Ragnir Hammer ─────────────────────────────────────────────────────────

    private static void chainLightning(ServerLevel level, Player player) {
        // Flash in front of the player
        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20154_();
        // With length 24 and step 1.5, spawnParticleLine places 16 particles along the look
        // direction, at distances 0.5, 2.0 … 23.0 from the eye.
        spawnParticleLine(level, (ParticleOptions) MinepieceModParticleTypes.PARTICLE_THUNDER_LIGHT_BLUE.get(), eye, look, 24.0, 1.5);

        // The same cone list is used twice: every entity in it is knocked back, and the primary
        // bolt target is chosen from it, ordered by m_20280_ against the player.
        List<LivingEntity> inFront = ExplosionUtil.getEntitiesInCone(player, 24.0, 7.0);
        for (LivingEntity e : inFront) {
            ExplosionUtil.applyKnockback(player, e, 30.0);
        }

        // Lightning bolt on the nearest target
        LivingEntity primary = inFront.stream()
                .min(Comparator.comparingDouble(e -> e.m_20280_(player)))
                .orElse(null);

        // With nothing in the cone there is no bolt and no chain, but the sound at the end still
        // plays.
        if (primary != null) {
            Vec3 strikePos = primary.m_20182_();
            spawnLightning(level, strikePos);

            // Chain jumps to up to 2 more entities within 6 blocks of primary
            List<LivingEntity> chain = new ArrayList<>(ExplosionUtil.getEntitiesNear(player, strikePos, 6.0));
            // Everything already hit by the cone, including primary, is removed, so chain jumps
            // only reach entities that took no cone knockback.
            chain.removeAll(inFront);
            chain.sort(Comparator.comparingDouble(e -> e.m_20280_(primary)));
            // Takes at most two entities, ordered by m_20280_ against primary. With 5 candidates,
            // 2 are hit; with 0, the subList is empty and the loop is skipped.
            for (LivingEntity c : chain.subList(0, Math.min(2, chain.size()))) {
                Vec3 from = primary.m_20191_().m_82399_();
                Vec3 to = c.m_20191_().m_82399_();
                Vec3 dir = to.m_82546_(from);
                // The line runs from primary's box centre toward the chained entity, with its
                // length equal to their distance. A gap under 0.5 draws no particles, because the
                // loop starts at 0.5.
                spawnParticleLine(level, ParticleTypes.f_175830_, from, dir, to.m_82554_(from), 0.8);
                ExplosionUtil.applyKnockback(player, c, 14.0);
            }
        }

        playAbilitySound(level, player, StringTable.getString(3629), 1.5f, 1.2f);
    }

    // ── Champion Blade ────────────────────────────────────────────────────────

    private static void dashStrike(ServerLevel level, Player player) {
        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20154_();

        // Slash effect directly in front
        spawnParticleLine(level, (ParticleOptions) MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get(), eye, look, 20.0, 1.3);
        // The slash entity spawns 3 units along the look vector from the eye, in front of the
        // particle line.
        AbilityHelper.spawnSlashEntity(level, player, eye.m_82549_(look.m_82490_(3.0)), look);

        List<LivingEntity> targets = ExplosionUtil.getEntitiesInCone(player, 20.0, 10.0);
        for (LivingEntity e : targets) {
            ExplosionUtil.applyKnockback(player, e, 28.0);
        }

        // Two sounds are layered. Each is skipped on its own if its registry lookup returns null.
        playAbilitySound(level, player, StringTable.getString(3630), 1.5f, 0.6f);
        playAbilitySound(level, player, StringTable.getString(1231), 0.6f, 1.4f);
    }

    // ── Elbaph Greatsword ─────────────────────────────────────────────────────

    private static void spinSlash(ServerLevel level, Player player) {
        Vec3 center = player.m_20182_().m_82520_(0.0, 1.0, 0.0);
        Vec3 look = player.m_20154_();

        // Angles -80 to 80 in steps of 20 give 9 particles on an arc of radius 4 around a point 1
        // block above the player, built from the horizontal part of the look vector.
        for (int angle = -80; angle <= 80; angle += 20) {
            Vec3 dir = new Vec3(look.f_82479_, 0.0, look.f_82481_).m_82541_();
            double rad = (double) ((float) Math.toRadians((double) angle));
            Vec3 rotated = dir.m_82524_((float) rad);
            level.m_8767_(ParticleTypes.f_123766_, center.f_82479_ + rotated.f_82479_ * 4.0, center.f_82480_, center.f_82481_ + rotated.f_82481_ * 4.0, 1, 0.0, 0.0, 0.0, 0.0);
        }

        // Cone targets get knockback and then pushEntity away from the player's position, so each
        // of them receives two separate pushes.
        List<LivingEntity> targets = ExplosionUtil.getEntitiesInCone(player, 7.0, 80.0);
        for (LivingEntity e : targets) {
            ExplosionUtil.applyKnockback(player, e, 32.0);
            ExplosionUtil.pushEntity(e, player.m_20182_(), 1.6, 0.5);
        }

        playAbilitySound(level, player, StringTable.getString(3630), 2.0f, 0.5f);
    }

    // ── Kirin Horn ────────────────────────────────────────────────────────────

    private static void chargeDash(ServerLevel level, Player player) {
        Vec3 look = player.m_20154_();
        // The vertical component is dropped and the result normalised, so both the particle line
        // and the dash velocity below stay horizontal whatever the player's pitch.
        Vec3 flat = new Vec3(look.f_82479_, 0.0, look.f_82481_).m_82541_();

        spawnParticleLine(level, (ParticleOptions) MinepieceModParticleTypes.PARTICLE_THUNDER_BLUE.get(), player.m_20182_().m_82520_(0.0, 1.0, 0.0), flat, 10.0, 1.2);

        List<LivingEntity> gored = ExplosionUtil.getEntitiesInCone(player, 10.0, 25.0);
        for (LivingEntity e : gored) {
            ExplosionUtil.applyKnockback(player, e, 26.0);
            // STUN lasts 15 ticks at amplifier 0 and is credited to the player as its source.
            e.m_147207_(new MobEffectInstance((MobEffect) MinepieceModMobEffects.STUN.get(), 15, 0), player);
        }

        // Horizontal speed is 2.2 times the flat unit direction, with a fixed upward 0.35.
        player.m_20334_(flat.f_82479_ * 2.2, 0.35, flat.f_82481_ * 2.2);
        player.f_19864_ = true;
        player.f_19789_ = 0.0f;
        // The new velocity is sent in a motion packet over the ServerPlayer's own connection, so
        // that player's client receives the velocity set here.
        if (player instanceof ServerPlayer sp) {
            sp.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(sp));
        }

        playAbilitySound(level, player, StringTable.getString(3631), 1.5f, 1.0f);
        level.m_5594_(null, player.m_20183_(), SoundEvents.f_11972_, SoundSource.PLAYERS, 1.0f, 0.8f);
    }

    // ── Thorn Lash ────────────────────────────────────────────────────────────

    private static void thornLash(ServerLevel level, Player player) {
        List<LivingEntity> hit = ExplosionUtil.getEntitiesInCone(player, 10.0, 45.0);
        for (LivingEntity e : hit) {
            ExplosionUtil.applyKnockback(player, e, 20.0);
            // Slowness for 60 ticks at amplifier 6, followed by a bleed of strength 3 from
            // BleedHandler.
            e.m_147207_(new MobEffectInstance(MobEffects.f_19597_, 60, 6), player); // heavy slow
            BleedHandler.applyBleed(e, player, 3);

            // Thorn burst particle at hit location
            level.m_8767_((SimpleParticleType) MinepieceModParticleTypes.PARTICLE_BROKEN_GLASS_SMALL.get(),
                    e.m_20185_(), e.m_20186_() + 0.5, e.m_20189_(), 8, 0.3, 0.6, 0.3, 0.02);
        }

        // Spread thorns along the arc
        player.m_146892_();
        Vec3 look = player.m_20154_();
        for (int step = -40; step <= 40; step += 20) {
            Vec3 rotLook = new Vec3(look.f_82479_, 0.0, look.f_82481_).m_82541_().m_82524_((float) Math.toRadians((double) step));
            // Steps -40 to 40 by 20 give 5 ground-level lines. Each has length 10 and step 2, so 5
            // particles at 0.5, 2.5 … 8.5.
            spawnParticleLine(level, ParticleTypes.f_123797_, player.m_20182_().m_82520_(0.0, 0.3, 0.0), rotLook, 10.0, 2.0);
        }

        level.m_5594_(null, player.m_20183_(), SoundEvents.f_12455_, SoundSource.PLAYERS, 1.5f, 0.6f);
    }

    // ── Void Lance ────────────────────────────────────────────────────────────

    private static void voidLance(ServerLevel level, Player player) {
        Vec3 look = player.m_20154_();
        Vec3 tip = player.m_146892_().m_82549_(look.m_82490_(2.0));

        // Five-point star drawn in front of the lance tip
        Vec3 right = new Vec3(-look.f_82481_, 0.0, look.f_82479_).m_82541_();
        // Five points sit on a circle of radius 1.2 around the tip, in the vertical plane through
        // `right`, starting at the top (π/2) and spaced 72° apart.
        Vec3[] points = new Vec3[5];
        for (int p = 0; p < 5; p++) {
            double a = Math.PI / 2 + Math.PI * 2 * p / 5;
            points[p] = tip.m_82549_(right.m_82490_(Math.cos(a) * 1.2)).m_82520_(0.0, Math.sin(a) * 1.2, 0.0);
        }
        for (int p = 0; p < 5; p++) {
            // Joining each point to the one two places ahead (0→2, 1→3, 2→4, 3→0, 4→1) draws a
            // pentagram. Each edge is about 2.28 long, which gives 5 particles per edge at step
            // 0.4.
            spawnParticleLine(level, (ParticleOptions) MinepieceModParticleTypes.PARTICLE_FLASH_RED_SMALL.get(), points[p], points[(p + 2) % 5].m_82546_(points[p]), points[p].m_82554_(points[(p + 2) % 5]), 0.4);
        }

        // Dark beam forward
        spawnParticleLine(level, (ParticleOptions) MinepieceModParticleTypes.PARTICLE_DARK.get(), tip, look, 14.0, 1.4);

        List<LivingEntity> hit = ExplosionUtil.getEntitiesInCone(player, 14.0, 30.0);
        for (LivingEntity e : hit) {
            ExplosionUtil.applyKnockback(player, e, 30.0);
            // Targets in the 14-long cone get knockback 30 and then the f_19615_ effect for 100
            // ticks at amplifier 1.
            e.m_147207_(new MobEffectInstance(MobEffects.f_19615_, 100, 1), player);
        }

        playAbilitySound(level, player, StringTable.getString(3632), 1.0f, 0.6f);
        level.m_5594_(null, player.m_20183_(), SoundEvents.f_12558_, SoundSource.PLAYERS, 1.0f, 0.7f);
    }

    // ── Killingham Trident ────────────────────────────────────────────────────

    private static void tridentVolley(ServerLevel level, Player player) {
        Vec3 look = player.m_20154_();
        Vec3 eye = player.m_146892_();

        // Three particle lines fanning out
        for (int angle = -16; angle <= 16; angle += 16) {
            // Three directions at -16, 0 and 16 degrees, each drawn twice: once at eye height and
            // once 0.3 lower with a different particle.
            Vec3 dir = look.m_82524_((float) Math.toRadians(angle));
            spawnParticleLine(level, (ParticleOptions) MinepieceModParticleTypes.PARTICLE_THUNDER_LIGHT_BLUE.get(), eye, dir, 14.0, 1.2);
            spawnParticleLine(level, ParticleTypes.f_123796_, eye.m_82520_(0.0, -0.3, 0.0), dir, 14.0, 2.0);
        }

        // Each cone target gets 40 ticks of STUN and 60 of f_19610_. A particle burst appears 0.3
        // above its m_20206_ height.
        List<LivingEntity> hit = ExplosionUtil.getEntitiesInCone(player, 14.0, 24.0);
        for (LivingEntity e : hit) {
            ExplosionUtil.applyKnockback(player, e, 26.0);
            e.m_147207_(new MobEffectInstance((MobEffect) MinepieceModMobEffects.STUN.get(), 40, 0), player);
            e.m_147207_(new MobEffectInstance(MobEffects.f_19610_, 60, 0), player);
            level.m_8767_((SimpleParticleType) MinepieceModParticleTypes.PARTICLE_PURPLE.get(),
                    e.m_20185_(), e.m_20186_() + e.m_20206_() + 0.3,
                    e.m_20189_(), 10, 0.3, 0.2, 0.3, 0.01);
        }

        playAbilitySound(level, player, StringTable.getString(3631), 1.4f, 0.9f);
        playAbilitySound(level, player, StringTable.getString(3633), 0.8f, 1.2f);
    }

    // ── Gram ──────────────────────────────────────────────────────────────────

    private static void darkBeam(ServerLevel level, Player player) {
        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20154_();

        // Find the primary target in a narrow beam
        List<LivingEntity> beamTargets = ExplosionUtil.getEntitiesInCone(player, 18.0, 6.0);
        // Primary is the narrow-cone target with the smallest m_20280_ to the player. With no
        // target, the beam ends 18 units ahead of the eye.
        LivingEntity primary = beamTargets.stream()
                .min(Comparator.comparingDouble(e -> e.m_20280_(player)))
                .orElse(null);

        // Dark beam particle trail
        Vec3 end = primary != null
                ? primary.m_20191_().m_82399_()
                : eye.m_82549_(look.m_82490_(18.0));

        // The trail runs from the eye to `end` with length equal to their distance, so it stops at
        // the primary's box centre when there is one.
        spawnParticleLine(level, (ParticleOptions) MinepieceModParticleTypes.PARTICLE_DARK.get(), eye, end.m_82546_(eye), end.m_82554_(eye), 0.7);
        level.m_8767_((SimpleParticleType) MinepieceModParticleTypes.PARTICLE_DARK.get(),
                end.f_82479_, end.f_82480_, end.f_82481_, 40, 1.4, 1.0, 1.4, 0.05);
        level.m_8767_(ParticleTypes.f_123813_,
                end.f_82479_, end.f_82480_, end.f_82481_, 2, 0.6, 0.4, 0.6, 0.0);

        // Scales with the player's missing health
        double missingHP = 1.0f - player.m_21223_() / Math.max(1f, player.m_21233_());
        // Max health is floored at 1 to avoid dividing by zero. Example: 5 of 20 health gives
        // missingHP 0.75 and knockback 26 × 1.45 = 37.7; at full health it stays 26.
        double beamKnockback = 26.0 * (1.0 + 0.6 * missingHP);

        // Hits are gathered within 4 blocks of the beam end rather than along the beam, so
        // entities beside the primary are hit too, and entities between player and end may not be.
        List<LivingEntity> rayHit = ExplosionUtil.getEntitiesNear(player, end, 4.0);
        for (LivingEntity e : rayHit) {
            ExplosionUtil.applyKnockback(player, e, beamKnockback);
            BleedHandler.applyBleed(e, player, 3);
        }

        playAbilitySound(level, player, StringTable.getString(3630), 1.5f, 0.5f);
        level.m_6263_(null, end.f_82479_, end.f_82480_, end.f_82481_,
                SoundEvents.f_11913_, SoundSource.PLAYERS, 1.2f, 0.8f);
    }

    // ── Longinus ─────────────────────────────────────────────────────────────

    private static void purpleRift(ServerLevel level, Player player) {
        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20154_();

        // Purple rift line
        spawnParticleLine(level, (ParticleOptions) MinepieceModParticleTypes.PARTICLE_PURPLE.get(), eye, look, 14.0, 0.5);
        spawnParticleLine(level, ParticleTypes.f_123810_, eye, look, 14.0, 1.0);

        // Cone targets get knockback 28, slowness for 60 ticks at amplifier 2, and f_19610_ for 30
        // ticks.
        List<LivingEntity> hit = ExplosionUtil.getEntitiesInCone(player, 14.0, 2.0);
        for (LivingEntity e : hit) {
            ExplosionUtil.applyKnockback(player, e, 28.0);
            e.m_147207_(new MobEffectInstance(MobEffects.f_19597_, 60, 2), player);
            e.m_147207_(new MobEffectInstance(MobEffects.f_19610_, 30, 0), player);
        }

        // Burst at the end of the rift
        Vec3 impactPos = eye.m_82549_(look.m_82490_(14.0));
        // The burst is always 14 units along the look vector, whether or not anything was hit.
        level.m_8767_((SimpleParticleType) MinepieceModParticleTypes.PARTICLE_PURPLE.get(),
                impactPos.f_82479_, impactPos.f_82480_, impactPos.f_82481_, 20, 0.5, 0.5, 0.5, 0.05);

        playAbilitySound(level, player, StringTable.getString(3630), 1.4f, 1.3f);
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_12517_, SoundSource.PLAYERS, 1.0f, 0.8f);
    }

    // ── Proc: passive after every hit ────────────────────────────────────────

    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        // Stops recursion: damage dealt by castAbility or by a proc below reaches this handler
        // while the flag is set.
        if (abilityActive) return;
        if (!(event.getSource().m_7639_() instanceof Player player)) return;
        // The ServerLevel cast further down relies on this early return when m_5776_ is true.
        if (player.m_9236_().m_5776_()) return;

        ItemStack stack = player.m_21205_();
        // Only the item from m_21205_ is checked, and it must be an AbilityWeaponItem; its
        // weaponType selects the proc.
        if (!(stack.m_41720_() instanceof AbilityWeaponItem weaponItem)) return;

        LivingEntity target = event.getEntity();
        if (target == player) return;
        if (!target.m_6084_()) return;

        ServerLevel level = (ServerLevel) player.m_9236_();
        // One float roll is shared by the whole switch, and each weapon compares it with its own
        // threshold. For example, 0.22 triggers the Ragnir (<0.25) and Champion (<0.30) procs but
        // not Kirin's (<0.20).
        float proc = player.m_217043_().m_188501_();

        // Raised before any proc runs, so the extra damage from bleed or knockback in a proc does
        // not re-enter this handler.
        abilityActive = true;
        try {
        switch (weaponItem.weaponType) {
            case RAGNIR_HAMMER -> {
                // On a hit the event amount is scaled by 1.3, so 10 damage becomes 13, and
                // slowness for 30 ticks at amplifier 2 is added.
                if (proc < 0.25f) {
                    // Chain lightning ping
                    event.setAmount(event.getAmount() * 1.3f);
                    target.m_147207_(new MobEffectInstance(MobEffects.f_19597_, 30, 2), player);
                    level.m_8767_(ParticleTypes.f_175830_, target.m_20185_(), target.m_20186_() + 1.0, target.m_20189_(),
                            10, 0.4, 0.6, 0.4, 0.1);
                }
            }
            case CHAMPION_BLADE -> {
                if (proc < 0.30f) BleedHandler.applyBleed(target, player, 3);
            }
            case ELBAPH_GREATSWORD -> {
                // Runs on every hit, not only on a proc; only the 20-tick stun depends on the
                // roll.
                ExplosionUtil.pushEntity(target, player.m_20182_(), 0.9, 0.3);
                if (proc < 0.15f)
                    target.m_147207_(new MobEffectInstance((MobEffect) MinepieceModMobEffects.STUN.get(), 20, 0), player);
            }
            case KIRIN_HORN -> {
                if (proc < 0.20f) {
                    target.m_147207_(new MobEffectInstance((MobEffect) MinepieceModMobEffects.STUN.get(), 30, 0), player);
                    target.m_147207_(new MobEffectInstance(MobEffects.f_19610_, 40, 0), player);
                    level.m_8767_((SimpleParticleType) MinepieceModParticleTypes.PARTICLE_PURPLE.get(),
                            target.m_20185_(), target.m_20186_() + 1.5, target.m_20189_(), 8, 0.3, 0.3, 0.3, 0.02);
                }
            }
            case THORN_LASH -> {
                if (proc < 0.35f) {
                    BleedHandler.applyBleed(target, player, 2);
                    target.m_147207_(new MobEffectInstance(MobEffects.f_19597_, 40, 1), player);
                }
            }
            case VOID_LANCE -> {
                // m_5634_(1.5f) is called on every hit; only the 60-tick effect on the target
                // depends on the roll.
                player.m_5634_(1.5f);
                if (proc < 0.30f)
                    target.m_147207_(new MobEffectInstance(MobEffects.f_19615_, 60, 0), player);
            }
            case KILLINGHAM_TRIDENT -> {
                // The chain search is centred on the hurt target, which is then removed so it
                // cannot chain to itself.
                List<LivingEntity> nearby = new ArrayList<>(ExplosionUtil.getEntitiesNear(player, target.m_20182_(), 5.0));
                nearby.remove(target);
                nearby.sort(Comparator.comparingDouble(e -> e.m_20280_(target)));
                // Up to two of the remaining entities, closest to the target first, get a particle
                // arc and knockback 5. An empty list skips the loop.
                for (LivingEntity c : nearby.subList(0, Math.min(2, nearby.size()))) {
                    Vec3 from = target.m_20191_().m_82399_();
                    Vec3 to = c.m_20191_().m_82399_();
                    spawnParticleLine(level, ParticleTypes.f_175830_, from, to.m_82546_(from), to.m_82554_(from), 0.6);
                    ExplosionUtil.applyKnockback(player, c, 5.0);
                }
            }
            case GRAM -> {
                // Max health is floored at 1 here as well. At 10 of 20 health, missingHP is 0.5
                // and the hit is scaled by 1.2.
                float missingHP = 1.0f - player.m_21223_() / Math.max(1f, player.m_21233_());
                event.setAmount(event.getAmount() * (1.0f + 0.4f * missingHP));
                if (proc < 0.30f) BleedHandler.applyBleed(target, player, 2);
            }
            case LONGINUS -> {
                if (proc < 0.20f) {
                    target.m_147207_(new MobEffectInstance((MobEffect) MinepieceModMobEffects.STUN.get(), 25, 0), player);
                    level.m_8767_((SimpleParticleType) MinepieceModParticleTypes.PARTICLE_PURPLE.get(),
                            target.m_20185_(), target.m_20186_() + target.m_20206_(), target.m_20189_(),
                            10, 0.3, 0.2, 0.3, 0.02);
                }
            }
            case CERBERUS_SWORD -> {
                if (proc < 0.25f) {
                    BleedHandler.applyBleed(target, player, 2);
                    target.m_147207_(new MobEffectInstance(MobEffects.f_19597_, 30, 1), player);
                    level.m_8767_(ParticleTypes.f_123765_, target.m_20185_(), target.m_20186_() + 1.0,
                            target.m_20189_(), 6, 0.3, 0.4, 0.3, 0.02);
                }
            }
        }
        } finally { abilityActive = false; }
    }

    // ── Drop System ───────────────────────────────────────────────────────────

    private static final Map<String, List<WeaponType>> dropTable = Map.ofEntries(
        Map.entry(StringTable.getString(2221), List.of(WeaponType.RAGNIR_HAMMER)),
        Map.entry(StringTable.getString(2248), List.of(WeaponType.ELBAPH_GREATSWORD)),
        Map.entry(StringTable.getString(2143), List.of(WeaponType.LONGINUS, WeaponType.LONGINUS, WeaponType.KIRIN_HORN)),
        Map.entry(StringTable.getString(342), List.of(WeaponType.LONGINUS, WeaponType.LONGINUS, WeaponType.KIRIN_HORN)),
        Map.entry(StringTable.getString(2144), List.of(WeaponType.KILLINGHAM_TRIDENT, WeaponType.KILLINGHAM_TRIDENT, WeaponType.KIRIN_HORN)),
        Map.entry(StringTable.getString(2142), List.of(WeaponType.GRAM, WeaponType.THORN_LASH)),
        Map.entry(StringTable.getString(324), List.of(WeaponType.VOID_LANCE)),
        Map.entry(StringTable.getString(326), List.of(WeaponType.VOID_LANCE)),
        Map.entry(StringTable.getString(330), List.of(WeaponType.VOID_LANCE)),
        Map.entry(StringTable.getString(343), List.of(WeaponType.RAGNIR_HAMMER)),
        Map.entry(StringTable.getString(341), List.of(WeaponType.RAGNIR_HAMMER)),
        Map.entry(StringTable.getString(2141), List.of(WeaponType.CHAMPION_BLADE)),
        Map.entry(StringTable.getString(2133), List.of(WeaponType.CERBERUS_SWORD)),
        Map.entry(StringTable.getString(2220), List.of(WeaponType.RAGNIR_HAMMER))
    );

    /**
     * An entity with an entry drops a weapon when the roll is below 0.35 plus 0.1 per looting
     * level; at looting 3 the threshold is 0.65.
     */
    private static final double baseDropChance = 0.35;
    private static final double lootingDropBonus = 0.1;

    @SubscribeEvent
    public static void onDrops(LivingDropsEvent event) {
        // Only deaths whose source entity is a Player can drop a weapon.
        if (!(event.getSource().m_7639_() instanceof Player)) return;
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().m_5776_()) return;
        // Entities that RagnirHammerHandler reports as hammer summons never drop weapons.
        if (RagnirHammerHandler.isHammerSummon(entity)) return;

        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
        if (id == null) return;

        // The id passes when its namespace matches either of two StringTable values, or when the
        // whole id matches a third.
        if (!id.m_135827_().equals(StringTable.getString(72))
                && !id.m_135827_().equals(StringTable.getString(1335))
                && !id.toString().equals(StringTable.getString(3634))) return;

        // The lookup uses only the id path, so the same path in any accepted namespace shares an
        // entry. Repeated list entries weight the pick: LONGINUS, LONGINUS, KIRIN_HORN gives
        // LONGINUS 2/3 of the time.
        List<WeaponType> possible = dropTable.get(id.m_135815_());
        WeaponType weapon = possible == null ? null
                : possible.get(entity.m_217043_().m_188503_(possible.size()));

        // A path with no table entry ends here, before the chance roll.
        if (weapon == null) return;
        // The weapon is picked before the chance is checked, so the random source is drawn from
        // for every listed entity, even when nothing drops.
        if (entity.m_217043_().m_188500_() >= baseDropChance + lootingDropBonus * event.getLootingLevel()) return;

        ItemEntity drop = new ItemEntity(
            entity.m_9236_(),
            entity.m_20185_(),
            entity.m_20186_() + 0.5,
            entity.m_20189_(),
            WeaponAbilities.createWeaponStack(weapon)
        );
        drop.m_146915_(true);
        drop.m_149678_();
        // The drop joins the event's own drop list, so it is handled together with the entity's
        // other drops.
        event.getDrops().add(drop);
    }

    // ── Shared helpers ────────────────────────────────────────────────────────

    private static void spawnParticleLine(ServerLevel level, ParticleOptions type, Vec3 from, Vec3 dir, double length, double step) {
        // The direction is normalised, so `dir` only needs to point the right way; callers pass
        // unnormalised differences such as to − from.
        Vec3 d = dir.m_82541_();
        // Particles run from distance 0.5 up to `length` inclusive. The step must be positive, or
        // the loop never ends.
        for (double i = 0.5; i <= length; i += step) {
            level.m_8767_(type,
                    from.f_82479_ + d.f_82479_ * i,
                    from.f_82480_ + d.f_82480_ * i,
                    from.f_82481_ + d.f_82481_ * i,
                    1, 0.05, 0.05, 0.05, 0.0);
        }
    }

    private static void spawnLightning(ServerLevel level, Vec3 pos) {
        // Creating the entity can yield null, and in that case nothing is spawned.
        LightningBolt bolt = (LightningBolt) EntityType.f_20465_.m_20615_(level);
        if (bolt != null) {
            bolt.m_6027_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
            bolt.m_20874_(true);
            level.m_7967_(bolt);
        }
    }

    private static void playAbilitySound(ServerLevel level, Player player, String path, float volume, float pitch) {
        // Sounds are resolved by name under the StringTable(262) namespace each time this runs. If
        // the lookup returns null, the sound is skipped silently.
        SoundEvent snd = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation(StringTable.getString(262), path));
        if (snd != null) {
            level.m_5594_(null, player.m_20183_(), snd, SoundSource.PLAYERS, volume, pitch);
        }
    }

    /**
     * The private constructor blocks instances; all members are static.
     */
    private WeaponAbilities() {}
}
