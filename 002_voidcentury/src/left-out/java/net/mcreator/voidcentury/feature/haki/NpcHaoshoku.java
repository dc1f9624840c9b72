/*
 * Runs server-side haoshoku behaviour for mob types chosen by their registry id. Every living tick
 * a mob's shout flag is updated and its sovereign haki amplifier is raised to a floor. The mob
 * also gains the infusion effect if its living target is a haki user. Every tenth tick it
 * refreshes that effect, spawns the aura and may start the haoshoku technique, limited by a
 * cooldown. A hurt handler grants infusion when a haki user strikes an enabled mob, and both
 * timing values live in the mob's persistent NBT.
 */
package net.mcreator.voidcentury.feature.haki;

import java.util.Map;
import java.util.Set;

import net.mcreator.minepiece.init.MinepieceModMobEffects;
import net.mcreator.minepiece.procedures.LogicCooldownCombatProcedure;
import net.mcreator.minepiece.procedures.StartTechniqueEntityProcedure;
import net.mcreator.voidcentury.ability.HakiLevelManager;
import net.mcreator.voidcentury.ability.HakiSoundPlayer;
import net.mcreator.voidcentury.ability.ModEffects;
import net.mcreator.voidcentury.ability.PlayerSkills;
import net.mcreator.voidcentury.ability.WorldRules;
import net.mcreator.voidcentury.feature.clash.ClashDuel;
import net.mcreator.voidcentury.feature.covenant.CovenantSkill;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "voidcentury")
public final class NpcHaoshoku {

    private NpcHaoshoku() {}

    // Entities that start the haoshoku technique on their own when a target is near
    private static final Set<ResourceLocation> skillUserIds = Set.of(
            loc("minepiece", "edward_newgate"),
            loc("minepiece", "edward_newgate_heyday"),
            loc("minepiece", "sengoku"),
            loc("minepiece", "charlotte_linlin"),
            loc("minepiece", "charlotte_linlin_wano_country"),
            loc("minepiece", "kouzuki_oden"),
            loc("minepiece", "boa_hancock"),
            loc("minepiece", "chinjao"),
            loc("minepiece", "imu"),
            loc("voidcentury", "imu_second_form"),
            loc("voidcentury", "imu_third_form"),
            loc("hakminepiece", "rocks"),
            loc("voidcentury", "rocks_xebec"),
            loc("minepiece", "gunko"),
            loc("voidcentury", "gunko_imu"),
            loc("voidcentury", "killingham"),
            loc("voidcentury", "killingham_kirin"),
            loc("voidcentury", "sommers"),
            loc("voidcentury", "harald"),
            loc("minepiece", "scopper_gaban"),
            loc("minepiece", "scopper_gaban_old"),
            loc("voidcentury", "donquixote_doflamingo"),
            loc("voidcentury", "donquixote_doflamingo_boss"),
            loc("minepiece", "ethanbaron_v_nusjuro"),
            loc("hakminepiece", "jaygarcia_saturn"),
            loc("voidcentury", "saturn"),
            loc("voidcentury", "ju_peter"),
            loc("voidcentury", "ju_peter_beast"),
            loc("voidcentury", "marcus_mars"),
            loc("voidcentury", "marcus_mars_beast"),
            loc("voidcentury", "warcury"),
            loc("voidcentury", "warcury_beast"),
            loc("voidcentury", "loki"),
            loc("voidcentury", "nidhogg")
    );

    // Entities that can receive the infusion effect in combat
    private static final Set<ResourceLocation> hakiEnabledIds = Set.of(
            loc("minepiece", "luffy_wano_country"),
            loc("hakminepiece", "luffy_film_red"),
            loc("minepiece", "kaidou"),
            loc("minepiece", "gol_d_roger"),
            loc("hakminepiece", "roger_2"),
            loc("minepiece", "edward_newgate"),
            loc("minepiece", "edward_newgate_heyday"),
            loc("minepiece", "shanks"),
            loc("minepiece", "shanks_four_emperors"),
            loc("minepiece", "shanks_knightsof_god"),
            loc("minepiece", "monkey_d_garp"),
            loc("minepiece", "monkey_d_garp_2"),
            loc("minepiece", "scopper_gaban"),
            loc("minepiece", "scopper_gaban_old"),
            loc("minepiece", "silvers_rayleigh"),
            loc("minepiece", "silvers_rayleigh_old"),
            loc("minepiece", "charlotte_linlin"),
            loc("minepiece", "charlotte_linlin_wano_country"),
            loc("minepiece", "kouzuki_oden"),
            loc("hakminepiece", "rocks"),
            loc("voidcentury", "rocks_xebec"),
            loc("minepiece", "imu"),
            loc("voidcentury", "imu_second_form"),
            loc("voidcentury", "imu_third_form"),
            loc("voidcentury", "loki"),
            loc("voidcentury", "nidhogg")
    );

    /**
     * Values are levels, not amplifiers: enforceEffectLevel subtracts one, so loki's 10 becomes a
     * floor amplifier of 9.
     */
    private static final Map<ResourceLocation, Integer> hakiLimitByEntity = Map.of(
            loc("voidcentury", "loki"),   10,
            loc("voidcentury", "nidhogg"), 10
    );

    private static ResourceLocation loc(String namespace, String path) {
        return new ResourceLocation(namespace, path);
    }

    // Raises the amplifier of an active haoshoku effect to the entity's minimum level
    private static void enforceEffectLevel(Mob mob) {
        // A mob without the sovereign effect has nothing to raise, so it is skipped.
        MobEffectInstance inst = mob.m_21124_(PlayerSkills.getSovereignHakiEffect());
        if (inst == null) return;
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(mob.m_6095_());
        int limit;
        // Imu forms take their floor from HaoshokuLimit for the running server, while mapped
        // entities use a fixed value and all others get no floor.
        if (imuFormIds.contains(id)) {
            limit = HaoshokuLimit.getLimit(mob.m_20194_());
        } else if (hakiLimitByEntity.containsKey(id)) {
            limit = hakiLimitByEntity.get(id) - 1;
        } else {
            return;
        }
        // The amplifier is only ever raised, never lowered, and the current remaining duration is
        // passed on when it is reapplied.
        if (inst.m_19564_() < limit) {
            PlayerSkills.applySovereignHaki(mob, limit, inst.m_19557_());
        }
    }

    /**
     * Infusion lasts 40 ticks, so the 20-tick refresh in tickAura renews it before it runs out
     * while a target stays alive.
     */
    private static final int effectDurationTicks      = 40;
    /**
     * The same 255 is passed as the skill value and is matched against the "skill" NBT value in
     * updateShoutState to detect the active aura.
     */
    private static final double fullSkillValue        = 255.0;
    /**
     * A 2400-tick cooldown applies between self-started techniques, and the range of 24 blocks is
     * compared squared in onTick.
     */
    private static final long skillCooldownTicks      = 2400L;
    private static final String nextUseTimeKey        = "voidcentury_haoshoku_next";
    private static final double detectRange           = 24.0;

    /**
     * Static fields are set up at class load, before any event can call enforceEffectLevel, so
     * declaring the set after that method does no harm.
     */
    private static final Set<ResourceLocation> imuFormIds = Set.of(
            loc("minepiece", "imu"),
            loc("voidcentury", "imu_second_form"),
            loc("voidcentury", "imu_third_form")
    );

    private static final String shoutedKey = "voidcentury_haoshoku_shouted";

    @SubscribeEvent
    public static void onTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof Mob mob)) return;
        // NBT, effects and sounds are only changed on the server side.
        if (mob.m_9236_().m_5776_()) return;

        // These two steps run on every tick, ahead of the ten-tick throttle below.
        updateShoutState(mob);
        enforceEffectLevel(mob);

        LivingEntity target = mob.m_5448_();
        // The infusion check skips mobs that already have it, so the effect is not reapplied on
        // every tick.
        if (target != null && target.m_6084_()
                && !HaoshokuInfusion.hasInfusionEffect(mob)
                && HaoshokuInfusion.isHakiUser(target)
                && isHaokiEnabled(mob)) {
            applyHaokiEffect(mob);
        }

        // The aura and technique logic runs only when tickCount is a multiple of 10.
        if (mob.f_19797_ % 10 != 0) return;

        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(mob.m_6095_());
        boolean hasTarget = target != null && target.m_6084_();

        tickAura(mob, id, hasTarget);

        if (!skillUserIds.contains(id)) return;
        if (!hasTarget) return;
        // The check uses squared distance, so a target more than 576 squared blocks away, beyond
        // 24 blocks, is ignored.
        if (mob.m_20280_(target) > detectRange * detectRange) return;

        long currentTick = mob.m_9236_().m_46467_();
        // A missing key reads as 0, so the technique can fire on the first tick a target is in
        // range.
        if (currentTick < mob.getPersistentData().m_128454_(nextUseTimeKey)) return;
        // If the combat cooldown blocks the technique, no next-use time is written, so it is tried
        // again ten ticks later.
        if (LogicCooldownCombatProcedure.execute(mob)) return;

        // The cooldown is stored before the technique starts. Example: a use at game time 1000
        // blocks further uses until 3400.
        mob.getPersistentData().m_128356_(nextUseTimeKey, currentTick + skillCooldownTicks);
        double duration = 1;
        StartTechniqueEntityProcedure.execute(mob.m_9236_(), mob, duration, fullSkillValue, 0.0);
    }

    /**
     * Called only on ten-tick boundaries, so the aura spawns every 10 ticks and the effect refresh
     * fires on every second call. Example: tick 20 does both, tick 30 only spawns the aura.
     */
    private static void tickAura(Mob mob, ResourceLocation id, boolean hasTarget) {
        if (!hasTarget || !isHaokiEnabled(mob)) return;
        if (mob.f_19797_ % 20 == 0) applyHaokiEffect(mob);
        HaoshokuInfusion.spawnAura(mob);
    }

    /**
     * True for any mob type in either set, or for any entity with a covenant.
     */
    public static boolean hasHaoshoku(LivingEntity entity) {
        ResourceLocation id = EntityType.m_20613_(entity.m_6095_());
        return skillUserIds.contains(id)
                || hakiEnabledIds.contains(id)
                || CovenantSkill.hasCovenant(entity);
    }

    /**
     * Covenant holders count as enabled even when their type is not listed.
     */
    private static boolean isHaokiEnabled(Mob mob) {
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(mob.m_6095_());
        return hakiEnabledIds.contains(id) || CovenantSkill.hasCovenant(mob);
    }

    /**
     * Amplifier 0, with the ambient, visible and icon flags all off.
     */
    private static void applyHaokiEffect(Mob mob) {
        mob.m_7292_(new MobEffectInstance(ModEffects.haoshokuInfusion.get(), effectDurationTicks, 0, false, false, false));
    }

    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof Mob mob)) return;
        if (mob.m_9236_().m_5776_()) return;
        // Mobs that are already infused are skipped, so repeated hits do not reset the 40-tick
        // timer.
        if (HaoshokuInfusion.hasInfusionEffect(mob)) return;
        if (!(event.getSource().m_7639_() instanceof LivingEntity attacker)) return;
        // Self-inflicted damage never grants infusion.
        if (attacker == mob) return;
        if (HaoshokuInfusion.isHakiUser(attacker) && isHaokiEnabled(mob)) {
            applyHaokiEffect(mob);
        }
    }

    // Plays the entity's shout sound once each time the haoshoku skill becomes active
    private static void updateShoutState(Mob mob) {
        CompoundTag data = mob.getPersistentData();
        // Needs both an exact match of the stored skill value to 255 and the SKILL effect from the
        // other mod.
        boolean aura = data.m_128459_("skill") == fullSkillValue
                && mob.m_21023_(MinepieceModMobEffects.SKILL.get());

        if (!aura) {
            // Clearing the flag when the aura ends lets the next activation shout again.
            if (data.m_128471_(shoutedKey)) data.m_128473_(shoutedKey);
            return;
        }
        if (data.m_128471_(shoutedKey)) return;
        // The flag is set before the world-rule and duel checks, so a shout that is suppressed is
        // used up for that activation, not delayed.
        data.m_128379_(shoutedKey, true);
        if (!WorldRules.shoutsEnabled(mob.m_9236_())) return;

        if (ClashDuel.isInDuel(mob)) return;

        HakiLevelManager.HakiAnnouncement announce = HakiLevelManager.getAnnouncement(mob.m_6095_());
        // Types with no announcement or no sound stay silent. The sound plays at volume 2 and
        // pitch 1 at the mob's block position.
        if (announce != null && announce.sound() != null)
            mob.m_9236_().m_5594_(null, mob.m_20183_(), announce.sound(),
                    HakiSoundPlayer.SOUND_SOURCE, 2.0F, 1.0F);
    }
}
