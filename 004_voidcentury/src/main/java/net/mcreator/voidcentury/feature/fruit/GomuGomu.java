/*
 * Adds extra techniques to the Gomu Gomu fruit on top of Minepiece's own. activateTechnique builds
 * a cycle of technique ids, adding 23 and 28 when the bounty and gear checks pass, and hands the
 * chosen id to Minepiece's TechniqueDecideProcedure. useTechnique then dispatches on the player's
 * combo value. The Red Hawk path banks a charge in persistent NBT while a flag is set and, on
 * release, fires a cone blast scaled by that charge; with Gear Second the blast is stored as a
 * resolve tick plus hit count and resolved later by the per-player tick handler. That handler also
 * re-applies the Red Hawk selection whenever its displayed name no longer matches the current Gear
 * Second state.
 */
package net.mcreator.voidcentury.feature.fruit;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.minepiece.init.MinepieceModItems;
import net.mcreator.minepiece.init.MinepieceModParticleTypes;
import net.mcreator.minepiece.procedures.GomuGomunoPistolProcedure;
import net.mcreator.minepiece.procedures.HakiEffectProcedure;
import net.mcreator.minepiece.procedures.ReturnEntitySizeProcedure;
import net.mcreator.minepiece.procedures.TechniqueDecideProcedure;
import net.mcreator.voidcentury.ability.CombatUtil;
import net.mcreator.voidcentury.support.CombatHelper;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.mcreator.voidcentury.support.StringDecoder;
import net.mcreator.voidcentury.support.TechniqueCycler;
import net.mcreator.voidcentury.support.ThresholdMessages;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Extra Gomu Gomu techniques for the Minepiece fruit: technique selection,
 * the charged pistol and Gomu Gigant.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class GomuGomu {

    /**
     * Used as an option id in selectTechnique, as a case in useTechnique and as the select number
     * that updateTechniqueDisplay watches, so all three change together.
     */
    public static final int redHawkTechniqueId = 23;

    /**
     * Inserted into the cycle just before 30 when Gear Fourth or the Gigant effect is active.
     */
    public static final int gomuGigantTechniqueId = 28;

    private static final String redHawkKey = "voidcentury.technique.red_hawk";

    private static final String gomuGigantKey = "voidcentury.technique.gomu_gigant";

    private static final String redRocKey = "voidcentury.technique.red_roc";

    /**
     * Damage handed to TechniqueDecideProcedure for Red Hawk without Gear Second.
     */
    private static final double lightDamage = 350.0;

    /**
     * Damage for Red Hawk with Gear Second and for Gomu Gigant.
     */
    static final double heavyDamage = 500.0;

    /* Pistol blast values without Gear Second; the boosted values below apply with it. */
    private static final double baseBlastRange = 30.0;

    /**
     * Number passed to m_20254_ for each entity hit, before charge scaling.
     */
    private static final int baseBlastHits = 6;

    /**
     * Cone length and trail length of the blast without Gear Second.
     */
    private static final double pistolRange = 20.0;

    /**
     * Second argument of getEntitiesInCone for the blast without Gear Second.
     */
    private static final double pistolRangeHit = 20.0;

    private static final double baseBlastWidth = 2.0;

    private static final double baseBlastHeight = 3.0;

    private static final double baseBlastDepth = 2.0;

    private static final double bossDamage = 500.0;

    private static final double boostedBlastRange = 48.0;

    /**
     * Cone length with Gear Second; applyDelayedBlast uses it directly, so the delayed cone
     * ignores charge.
     */
    private static final double slamRange = 26.0;

    private static final double slamWidth = 26.0;

    private static final double boostedBlastWidth = 3.2;

    private static final double boostedBlastHeight = 5.0;

    private static final double boostedBlastDepth = 3.0;

    private static final int boostedBlastHits = 10;

    private GomuGomu() {
    }

    /**
     * Selects the next technique for an entity holding the Gomu Gomu fruit.
     * Returns true when Red Hawk or Gomu Gigant was selected and applied.
     */
    public static boolean activateTechnique(Entity entity) {
        // Returns false, leaving selection to the caller, unless the entity holds the Gomu Gomu
        // fruit.
        if (entity == null) return false;
        ItemStack fruit = PlayerSkillHelper.getDevilFruit(entity);
        if (fruit.m_41619_()) return false;
        if (!fruit.m_150930_(MinepieceModItems.ITEM_DEVIL_FRUIT_GOMU_GOMU.get())) return false;

        // Gomu Gigant is offered with Gear Fourth or while the Gigant effect is active.
        boolean gigantActive = hasHakiAbility(entity) || entity instanceof LivingEntity le && GomuGomuGigant.hasGigantEffect(le);
        // Stage is the select number already stepped one place, so selectTechnique receives the
        // position being moved to.
        int stageId = techniqueStage(entity);
        // The bounty must reach 5E08 for Red Hawk to join the cycle; useTechnique checks the same
        // value again before firing it.
        int techniqueId = selectTechnique(stageId, entity.m_6144_(), gigantActive,
                entity instanceof LivingEntity powered && PlayerSkillHelper.getBounty(powered) >= 5E08);
        if (techniqueId == GomuGomu.redHawkTechniqueId) {
            // The name key and damage depend on Gear Second at selection time;
            // updateTechniqueDisplay re-applies them if that later changes.
            boolean gigant = hasGigantPower(entity);
            executeTechnique(entity, GomuGomu.redHawkTechniqueId, gigant ? StringDecoder.lookup(1674) : StringDecoder.lookup(1675), gigant ? GomuGomu.heavyDamage : GomuGomu.lightDamage);
            return true;
        }
        if (techniqueId == GomuGomu.gomuGigantTechniqueId) {
            executeTechnique(entity, GomuGomu.gomuGigantTechniqueId, StringDecoder.lookup(1676), GomuGomu.heavyDamage);
            return true;
        }
        return false;
    }

    /**
     * Steps the select number back by one when m_6144_ is true and forward otherwise, e.g. 22
     * becomes 23; with hasNoChangeTechnique it is returned unchanged.
     */
    private static int techniqueStage(Entity entity) {
        double number = PlayerSkillHelper.getSelectNumber(entity);
        return PlayerSkillHelper.hasNoChangeTechnique(entity) ? (int) number : (int) (number + (entity.m_6144_() ? -1 : 1));
    }

    /** Technique ids in selection order. Red Hawk is inserted before 24 and Gomu Gigant before 30 when available. */
    private static final int[] techniqueIds = {21, 22, 24, 26, 27, 30};
    private static final int hawkStageId = 24;
    private static final int roundStageId = 21;
    /**
     * With both flags true the options become 21, 22, 23, 24, 26, 27, 28, 30; with neither they
     * are the six base ids, so the extra ids exist only while their condition holds.
     */
    private static int selectTechnique(int stage, boolean crouching, boolean gigantActive, boolean exploreActive) {
        List<TechniqueCycler.TechniqueOption> options = new ArrayList<>();
        for (int id : techniqueIds) {
            if (id == hawkStageId && exploreActive) {
                options.add(new TechniqueCycler.TechniqueOption(redHawkTechniqueId, "", 0, true));
            }
            if (id == 30 && gigantActive) {
                options.add(new TechniqueCycler.TechniqueOption(gomuGigantTechniqueId, "", 0, true));
            }
            options.add(new TechniqueCycler.TechniqueOption(id, "", 0, true));
        }
        return TechniqueCycler.select(options, stage, crouching).getTechniqueId();
    }

    /**
     * True only for a living entity in Gear Fourth; this is the check that lets Gomu Gigant into
     * the cycle and unlocks the case-21 skill.
     */
    private static boolean hasHakiAbility(Entity entity) {
        return entity instanceof LivingEntity le && PlayerSkillHelper.isGearFourth(le);
    }

    /**
     * True only for a living entity in Gear Second; it picks the heavier Red Hawk variant, the
     * delayed blast and the larger range multiplier.
     */
    private static boolean hasGigantPower(Entity entity) {
        return entity instanceof LivingEntity le && PlayerSkillHelper.isGearSecond(le);
    }

    /**
     * The key is turned into text on the server and passed as the technique's display name, which
     * updateTechniqueDisplay later compares against.
     */
    private static void executeTechnique(Entity entity, int techniqueId, String nameKey, double damage) {
        TechniqueDecideProcedure.execute(entity, false, true, damage, techniqueId,
                Component.m_237115_(nameKey).getString());
    }

    public static boolean isHakiActive(Entity entity) {
        return hasHakiAbility(entity);
    }

    /* Charged pistol values. */
    private static final double pistolCost = 400.0;

    private static final String dawnPistolKey = "voidcentury.technique.dawn_pistol";

    /**
     * Added per charging call, so filling from 0 to maxCharge takes 25 calls.
     */
    private static final double chargeRate = 0.2;

    private static final double maxCharge = 5.0;

    /**
     * Charge needed for the Haki effect on release; seven charging calls reach 1.4, six only 1.2.
     */
    private static final double hakiThreshold = 1.25;

    private static final double powerScale = 0.1;

    private static final String chargeCounterKey = "cnt6";

    private static final String pressZKey = "PRESS_Z";

    /**
     * Ticks between releasing a Gear Second pistol and its blast resolving.
     */
    private static final int delayTicks = 20;

    private static final String rocFireKey = "voidcentury_roc_fire";

    private static final String rocBurnKey = "voidcentury_roc_burn";

    /**
     * Returns true only when the Red Hawk branch passed its threshold or the Gomu Gigant branch
     * ran; every other combo value returns false.
     */
    public static boolean useTechnique(LevelAccessor world, Entity entity) {
        if (!(entity instanceof ServerPlayer player)) return false;

        int combo = (int) PlayerSkillHelper.getComboProgress(entity);
        // In advanced mode Red Hawk sits on slot 37 (as in getRangeMultiplier and 001's PermissionCheck).
        if (combo == 37 && (net.mcreator.voidcentury.misc.ConfigGate.isModLoaded() || net.mcreator.voidcentury.misc.GearFlightEvents.isEnabled()))
            combo = redHawkTechniqueId;
        switch (combo) {
            // With Gear Fourth the pistol skill is selected at pistolCost, yet false is still
            // returned in both cases.
            case 21 -> {
                if (hasHakiAbility(player)) {
                    PlayerSkillHelper.selectSkill(player, StringDecoder.lookup(1677), pistolCost);
                }
                return false;
            }
            case redHawkTechniqueId -> {
                if (!ThresholdMessages.checkThreshold(player, 5E08)) return false;
                boolean gigant = hasGigantPower(player);
                // While a hold is active only Minepiece's pistol runs; otherwise the
                // charge-or-release step decides.
                if (CombatHelper.isHoldActive(player)) {
                    firePistolProcedure(world, player);
                } else {
                    chargeDawnPistol(world, player, gigant);
                }
                return true;
            }
            case gomuGigantTechniqueId -> {
                // The skill is reset right after activation so the Gigant technique does not stay
                // selected.
                GomuGomuGigant.activate(player);
                PlayerSkillHelper.resetSkill(player);
                return true;
            }
            default -> {
                return false;
            }
        }
    }

    /** Resolves pending delayed blasts and keeps the Red Hawk technique name up to date. */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        // Delayed blasts resolve before the display check, independently of which technique is
        // selected.
        applyDelayedBlast(player);

        updateTechniqueDisplay(player);
    }

    private static void updateTechniqueDisplay(ServerPlayer player) {
        // Only acts while the select number is Red Hawk and the fruit is Gomu Gomu.
        if ((int) PlayerSkillHelper.getSelectNumber(player) != redHawkTechniqueId) return;
        if (!PlayerSkillHelper.getDevilFruit(player).m_150930_(MinepieceModItems.ITEM_DEVIL_FRUIT_GOMU_GOMU.get())) return;

        boolean gigant = hasGigantPower(player);
        String key = gigant ? StringDecoder.lookup(1674) : StringDecoder.lookup(1675);
        String name = Component.m_237115_(key).getString();
        // Matching names mean nothing changed; this stops executeTechnique from running every tick
        // and only re-applies it when Gear Second toggles.
        if (name.equals(PlayerSkillHelper.getSelectName(player))) return;
        executeTechnique(player, redHawkTechniqueId, key, gigant ? GomuGomu.heavyDamage : GomuGomu.lightDamage);
    }

    private static void chargeDawnPistol(LevelAccessor world, ServerPlayer player, boolean giantVariant) {
        CompoundTag data = player.getPersistentData();
        double charge = data.m_128459_(StringDecoder.lookup(1678));

        // While this flag is set each call banks charge; the first call without it releases the
        // stored charge.
        if (data.m_128471_(StringDecoder.lookup(1141))) {
            // Charging: bank toward the cap and start the wind-up animation on a fresh charge.
            double newCharge = Math.min(charge + GomuGomu.chargeRate, GomuGomu.maxCharge);
            data.m_128347_(StringDecoder.lookup(1678), newCharge);
            // The wind-up animation plays only on the call that starts from an empty charge.
            if (charge <= 0) {
                CombatUtil.applyAnimation(world, player, CombatUtil.AttackAnimation.ENERGY_CHARGE);
            }
            spawnChargeParticles(player, charge, newCharge);
            return;
        }

        // Released: reset the charge, fire, hold the player and run Minepiece's pistol.
        data.m_128347_(StringDecoder.lookup(1678), 0);
        // Gets the charge read before the reset, so the banked amount still scales the shot.
        fireGomuPistol(world, player, charge, giantVariant);
        CombatHelper.holdFor(player, 24);
        firePistolProcedure(world, player);
    }

    private static void spawnChargeParticles(ServerPlayer player, double oldCharge, double newCharge) {
        if (!(player.m_9236_() instanceof ServerLevel level)) return;
        double scale = ReturnEntitySizeProcedure.execute(player);

        // Particles switch type once the charge is full.
        ParticleOptions type = newCharge >= GomuGomu.maxCharge ? ParticleTypes.f_123808_ : ParticleTypes.f_123797_;
        level.m_8767_(type,
                player.m_20185_(), player.m_20186_() + player.m_20206_() * 0.5, player.m_20189_(),
                (int) (2 * scale), player.m_20205_() * 0.5, player.m_20206_() * 0.5, player.m_20205_() * 0.5, 0.0);

        // The sound plays only on the call that crosses the cap, not on later calls at full
        // charge.
        if (oldCharge < GomuGomu.maxCharge && newCharge >= GomuGomu.maxCharge) {
            CombatHelper.playSound(player, SoundEvents.f_11874_, 0.9f, 1.8f);
        }
    }

    private static void fireGomuPistol(LevelAccessor world, ServerPlayer player, double charge, boolean giantVariant) {
        // Scale is 1.0 with no charge and 1.5 at the 5.0 cap.
        double scale = 1.0 + charge * GomuGomu.powerScale;
        double range = giantVariant ? GomuGomu.boostedBlastRange : GomuGomu.baseBlastRange;
        double slamR = giantVariant ? GomuGomu.slamRange : GomuGomu.pistolRange;
        double ranger = giantVariant ? GomuGomu.slamWidth : GomuGomu.pistolRangeHit;
        double width = giantVariant ? GomuGomu.boostedBlastWidth : GomuGomu.baseBlastWidth;
        double height = giantVariant ? GomuGomu.boostedBlastHeight : GomuGomu.baseBlastHeight;
        double depth = giantVariant ? GomuGomu.boostedBlastDepth : GomuGomu.baseBlastDepth;
        int hits = giantVariant ? GomuGomu.boostedBlastHits : GomuGomu.baseBlastHits;

        CombatUtil.applyAnimation(world, player, CombatUtil.AttackAnimation.GOMU_PISTOL);

        // Pitch drops with charge, from 1.4 at zero to 1.0 at full charge.
        CombatHelper.playSound(player, SoundEvents.f_11874_, 1.6f, (float) (1.4 - charge * 0.08));

        // The Gear Second variant draws its trail when the delayed blast resolves.
        if (!giantVariant && player.m_9236_() instanceof ServerLevel level) {
            spawnPistolTrail(level, player, slamR);
        }

        if (charge >= GomuGomu.hakiThreshold) {
            HakiEffectProcedure.execute(world, player.m_20185_(), player.m_20186_(), player.m_20189_(), player);
        }

        // Only range and width grow with scale; height and depth keep their base values.
        CombatHelper.storePunchData(player, range * scale, slamR, width * scale, height, depth);

        // At full charge 6 base hits become 9 and 10 boosted hits become 15.
        int scaledHits = (int) Math.round(hits * scale);
        // The Gear Second blast stores its resolve tick and hit count instead of hitting now; a
        // second release before it resolves overwrites both values.
        if (giantVariant) {
            // Schedule the blast; applyDelayedBlast resolves it after delayTicks.
            player.getPersistentData().m_128405_(StringDecoder.lookup(1679), player.f_19797_ + GomuGomu.delayTicks);
            player.getPersistentData().m_128405_(StringDecoder.lookup(1680), scaledHits);
            return;
        }

        // The base variant hits at once in a cone of pistolRange by pistolRangeHit.
        for (LivingEntity entity : CombatHelper.getEntitiesInCone(player, slamR, ranger)) {
            entity.m_20254_(scaledHits);
        }
    }

    /** Resolves a scheduled Gear Second pistol blast once its tick has been reached. */
    private static void applyDelayedBlast(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        int resolveTick = data.m_128451_(StringDecoder.lookup(1679));
        // A stored tick of 0 means nothing is pending; both keys are removed before the effects so
        // each scheduled blast fires once.
        if (resolveTick == 0 || player.f_19797_ < resolveTick) return;
        data.m_128473_(StringDecoder.lookup(1679));
        int hits = data.m_128451_(StringDecoder.lookup(1680));
        data.m_128473_(StringDecoder.lookup(1680));

        if (player.m_9236_() instanceof ServerLevel level) {
            spawnPistolTrail(level, player, GomuGomu.slamRange);
        }
        CombatHelper.playSound(player, SoundEvents.f_11874_, 1.8f, 0.8f);

        for (LivingEntity entity : CombatHelper.getEntitiesInCone(player, GomuGomu.slamRange, GomuGomu.slamWidth)) {
            entity.m_20254_(hits);
        }
    }

    /** Runs Minepiece's {@code GomuGomunoPistolProcedure} with the combo value temporarily set to 21,
     *  then restores the previous value. */
    private static void firePistolProcedure(LevelAccessor world, ServerPlayer player) {
        // Minepiece's procedure reads the combo value, so it is set to 21 for the call and then
        // put back to the saved value.
        double savedSkillType = PlayerSkillHelper.getComboProgress(player);
        PlayerSkillHelper.setComboCount(player, roundStageId);
        GomuGomunoPistolProcedure.execute(world, player.m_20185_(), player.m_20186_(), player.m_20189_(), player);
        PlayerSkillHelper.setComboCount(player, savedSkillType);
    }

    /** Draws a forward line of flame particles from the player's eyes out to {@code length}. */
    private static void spawnPistolTrail(ServerLevel world, ServerPlayer player, double length) {
        Vec3 dir = player.m_20154_().m_82541_();
        // Positions start one block out and step 0.8, so a length of 20 gives 24 positions, the
        // last at 19.4.
        for (double step = 1.0; step <= length; step += 0.8) {
            Vec3 pos = player.m_146892_().m_82549_(dir.m_82490_(step));
            CombatHelper.spawnParticles(world, MinepieceModParticleTypes.PARTICLE_FLAME.get(), pos, 5, 0.35, 0.02);
            CombatHelper.spawnParticles(world, MinepieceModParticleTypes.PARTICLE_FIRE_SPARK.get(), pos, 3, 0.5, 0.04);
        }
    }

    /** Moved in from 001's left-out misc/PermissionCheck (its other version), for 001 GearFlightEvents. */
    public static boolean isWearingGomuArmor(LivingEntity entity) {
        // Compares the class name of the chest-slot item with a prefix from the string table.
        return ((Object) entity.m_6844_(net.minecraft.world.entity.EquipmentSlot.CHEST).m_41720_()).getClass().getName()
            .startsWith(net.mcreator.voidcentury.misc.StringTable.getString(235));
    }

    /** Moved in from 001's left-out misc/PermissionCheck (its other version), for 001 RedHawkPunchMixin: the strong
     * punch's range grows while the base technique (37 in advanced mode, else 23) is selected on the Gomu fruit. */
    public static double getRangeMultiplier(Entity entity) {
        // Non-players and any case outside the selected base technique on the Gomu fruit get 1.0.
        if (!(entity instanceof ServerPlayer player))
            return 1.0;
        boolean advanced = net.mcreator.voidcentury.misc.ConfigGate.isModLoaded() || net.mcreator.voidcentury.misc.GearFlightEvents.isEnabled();
        // Gomu armor or Gear Three also returns 1.0, so the larger reach applies only outside
        // those states.
        boolean special = isWearingGomuArmor(player) || net.mcreator.voidcentury.misc.GearFlightEvents.isGearThreeActive(player);
        if ((int) PlayerSkillHelper.getComboProgress(player) != (advanced ? 37 : 23)
            || special
            || !PlayerSkillHelper.getDevilFruit(player).m_150930_(MinepieceModItems.ITEM_DEVIL_FRUIT_GOMU_GOMU.get()))
            return 1.0;
        // Gear Second gives 2.9, otherwise 1.8.
        return hasGigantPower(player) ? 2.9 : 1.8;
    }

    /** Read-only form of 001's left-out PermissionCheck.isGomuActive (which ran the selection): the entity holds the
     * Gomu fruit, is not in Gear Three, and has a technique selected. Safe on the client. */
    public static boolean isGomuActive(Entity entity) {
        // Reads state only and runs no selection; a select number of 0 counts as no technique
        // chosen.
        return entity != null && PlayerSkillHelper.hasGomuFruit(entity)
            && !(entity instanceof LivingEntity living && net.mcreator.voidcentury.misc.GearFlightEvents.isGearThreeActive(living))
            && (int) PlayerSkillHelper.getSelectNumber(entity) != 0;
    }
}
