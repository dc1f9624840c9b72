/*
 * Server-side logic for the Gomu fruit: picking the player's next technique and then carrying out
 * the chosen one. Selection runs through executeTechnique, which checks the fruit and gear state,
 * builds a cycle of ids through resolveTechnique (nextInCycle over buildTechniqueList, or
 * TechniqueCooldown.select) and reports the result through sendTechniqueMessage with a title key
 * and a range. handleTechniqueUse reads the chosen id back from AbilityHelper.getCounterRemainder
 * and dispatches on it. At the end of each player tick, onPlayerTick fires any delayed blast
 * stored in the player's persistent data and re-sends the displayed technique name when it no
 * longer matches. Shared state lives in persistent-data tags keyed by StringTable strings and in
 * the AbilityHelper player variables.
 */
package net.mcreator.voidcentury.misc;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.mcreator.minepiece.entity.EntityGomuArmEntity;
import net.mcreator.minepiece.init.MinepieceModAttributes;
import net.mcreator.minepiece.init.MinepieceModItems;
import net.mcreator.minepiece.init.MinepieceModMobEffects;
import net.mcreator.minepiece.init.MinepieceModParticleTypes;
import net.mcreator.minepiece.network.MinepieceModVariables;
import net.mcreator.minepiece.procedures.BlockDestroyAllDirectionProcedure;
import net.mcreator.minepiece.procedures.GomuGomuGatlingProcedure;
import net.mcreator.minepiece.procedures.GomuGomuRocketProcedure;
import net.mcreator.minepiece.procedures.GomuGomunoPistolProcedure;
import net.mcreator.minepiece.procedures.ReturnEntitySizeProcedure;
import net.mcreator.minepiece.procedures.TechniqueDecideProcedure;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "voidcentury")
public final class PermissionCheck {
  /**
   * Outside advanced mode getBaseTechniqueId also returns 23; in advanced mode handleTechniqueUse
   * maps the base id 37 onto this value.
   */
  public static final int DEFAULT_TECHNIQUE_ID = 23;
  public static final int ULTIMATE_TECHNIQUE_ID = 28;

  private static final String RED_HAWK_KEY = "voidcentury.technique.red_hawk";
  private static final String GIGANT_KEY = "voidcentury.technique.gomu_gigant";
  private static final String RED_ROC_KEY = "voidcentury.technique.red_roc";

  /**
   * SHORT_RANGE and LONG_RANGE are the range arguments passed to sendTechniqueMessage; gear two
   * selects the long one.
   */
  private static final double SHORT_RANGE = 400.0;
  static final double LONG_RANGE = 500.0;
  /**
   * MIN_HEIGHT is both the height floor in scaleGomuArms and the multiplier getRangeMultiplier
   * returns without gear two; MAX_HEIGHT is the multiplier with gear two.
   */
  private static final double MIN_HEIGHT = 1.8;
  private static final double MAX_HEIGHT = 2.9;
  /**
   * Burn value for the non-finisher lunge and the base value for the unenhanced charge in
   * startGomuCharge.
   */
  private static final int SHORT_TICKS = 6;

  /**
   * PUNCH_RANGE is scaled by entity size to give the cone length in startGomuCharge; SWEEP_RANGE
   * is passed as the cone's other argument.
   */
  private static final double PUNCH_RANGE = 20.0;
  private static final double SWEEP_RANGE = 20.0;
  private static final double POWER_THRESHOLD = 500.0;
  private static final double FLAME_RADIUS = 26.0;
  /**
   * Multiplied by the entity size to give the length of the delayed blast in tickPendingTechnique.
   */
  private static final double BLAST_RADIUS = 26.0;
  private static final int LONG_TICKS = 10;

  /**
   * Only static members, so no instances are created.
   */
  private PermissionCheck() {}

  // Techniques always offered in the normal selection cycle
  private static final int[] BASE_TECHNIQUE_IDS = { 21, 22, 24, 26, 27, 30 };

  /**
   * Runs a full executeTechnique, not a pure query, so a true result means a technique message was
   * also sent.
   */
  public static boolean isGomuActive(Entity entity) {
    return entity != null && canUseTechnique(entity, getSelectedTechnique(entity));
  }

  /**
   * The entity's m_6144_ flag is passed on as the backwards direction of the cycle.
   */
  public static boolean canUseTechnique(Entity entity, int technique) {
    return entity != null && executeTechnique(entity, technique, entity.m_6144_());
  }

  /**
   * Resets PlayerSelectNumber to 0 first so the cycle restarts: 0 is not among the fixed ids, so
   * nextInCycle or the awakened loop lands on the first entry, unless an equipment id is 0.
   */
  public static boolean triggerGomuTechnique(Entity entity) {
    if (entity == null || !AbilityHelper.getDevilFruit(entity).m_150930_(MinepieceModItems.ITEM_DEVIL_FRUIT_GOMU_GOMU.get()))
      return false;
    AbilityHelper.withPlayerVariables(entity,
        (Consumer<MinepieceModVariables.PlayerVariables>) v -> v.PlayerSelectNumber = 0.0);
    return executeTechnique(entity, 0, false);
  }

  /**
   * Returns true once a technique message has been sent or a technique cast. The checks run in a
   * fixed order, and an earlier branch shadows later ones for the same id.
   */
  private static boolean executeTechnique(Entity entity, int requested, boolean backwards) {
    ItemStack fruit = AbilityHelper.getDevilFruit(entity);
    // An empty stack or another fruit ends selection at once.
    if (fruit.m_41619_() || !fruit.m_150930_(MinepieceModItems.ITEM_DEVIL_FRUIT_GOMU_GOMU.get()))
      return false;
    if (entity instanceof LivingEntity living && GearFlightEvents.isGearThreeActive(living))
      return false;

    // hiddenState (gear four or the giant effect) goes into resolveTechnique's charged parameter,
    // which is what adds ids 28 and 29 to the cycle.
    boolean hiddenState = isTechniqueCharged(entity)
        || entity instanceof LivingEntity living && GiantScaleHandler.hasGiantEffect(living);
    boolean variantReady = DarkNikaChecker.isDarkNika(entity);
    // The awakened variant ignores requested and steps through CYCLE_TECHNIQUE_IDS. For example,
    // current 38 (index 6) going forward gives floorMod(7, 7) = 0, so 21; going backwards from 21
    // gives floorMod(-1, 7) = 6, so 38.
    if (variantReady && DarkNikaChecker.isAwakened(entity)) {
      int current = (int) AbilityHelper.getSelectNumber(entity);
      int index = -1;
      for (int i = 0; i < CYCLE_TECHNIQUE_IDS.length; i++)
        if (CYCLE_TECHNIQUE_IDS[i] == current)
          index = i;
      // An unknown current id starts at the first id going forward or the last id going backwards.
      index = index < 0 ? (backwards ? CYCLE_TECHNIQUE_IDS.length - 1 : 0)
          : Math.floorMod(index + (backwards ? -1 : 1), CYCLE_TECHNIQUE_IDS.length);
      applyTechnique(entity, CYCLE_TECHNIQUE_IDS[index]);
      return true;
    }
    // isSpecialGear is separate from hiddenState: it adds the equipment ids to the cycle and
    // enables the castTechnique branch below.
    boolean charged = TechniqueHelper.isSpecialGear(entity);
    // getBaseTechniqueId returns 37 or 23, so mode is positive here.
    int mode = getBaseTechniqueId();
    // The special argument is mode only for a living entity whose bounty is at least 500000000;
    // otherwise it is -1 and no mode id is added.
    int selected = resolveTechnique(
        (int) AbilityHelper.getSelectNumber(entity),
        requested,
        backwards,
        hiddenState,
        variantReady,
        (mode > 0 && entity instanceof LivingEntity living && AbilityHelper.getBounty(living) >= 500000000D)
            ? mode
            : -1,
        charged ? TechniqueHelper.getTechniqueIds(entity) : null,
        variantReady && TechniqueHelper.isTechniqueEnabled(),
        entity instanceof LivingEntity living && GearFlightEvents.isGearOneActive(living),
        SkillFactory.isEnabled(9989),
        FlightState.isFlying(entity),
        entity instanceof LivingEntity living && GiantScaleHandler.hasGiantEffect(living));
    // Checked before the generic mode branch, so with gear one active, id 23 gets this title and
    // the range from GearFlightEvents.getGearValue instead.
    if (selected == 23 && entity instanceof LivingEntity living && GearFlightEvents.isGearOneActive(living)) {
      String title = StringTable.getString(3350);
      sendTechniqueMessage(entity, selected, title, GearFlightEvents.getGearValue(SHORT_RANGE));
      return true;
    }
    // Id 31 only appears in the cycle when the variant is ready and TechniqueHelper allows it, and
    // it always uses range 350.
    if (variantReady && selected == 31) {
      String title = StringTable.getString(3351);
      sendTechniqueMessage(entity, selected, title, 350.0);
      return true;
    }
    // Casting needs a ServerPlayer; any other entity falls through to the table lookups.
    if (charged && TechniqueHelper.isTechniqueId(selected) && entity instanceof ServerPlayer player) {
      TechniqueHelper.castTechnique(player, selected);
      return true;
    }
    if (variantReady
        && (BossAttacks.isValidAttack(selected) || selected == 21 || selected == 22 || selected == 24)) {
      int resolved = entity instanceof LivingEntity living ? BossAttacks.resolveAttack(living, selected) : selected;
      // Table choice: awakened with a secondary entry gives the secondary entry; a BossAttacks
      // remap gives the remapped id's secondary entry; otherwise the primary entry. Each entry is
      // {title key, range}, and the range string must parse as a double.
      String[] data = DarkNikaChecker.isAwakened(entity) && SECONDARY_TECHNIQUE_TABLE.containsKey(selected)
          ? SECONDARY_TECHNIQUE_TABLE.get(selected)
          : resolved != selected ? SECONDARY_TECHNIQUE_TABLE.get(resolved)
              : PRIMARY_TECHNIQUE_TABLE.get(selected);
      // A null lookup (for example a remapped id with no secondary entry) falls through to the
      // mode and 28 branches.
      if (data != null) {
        sendTechniqueMessage(entity, selected, data[0], Double.parseDouble(data[1]));
        return true;
      }
    }
    if (mode > 0 && selected == mode) {
      // Gear two picks the second title and LONG_RANGE; otherwise SHORT_RANGE.
      boolean flying = isEnhanced(entity);
      String title = flying ? StringTable.getString(3352) : StringTable.getString(3353);
      sendTechniqueMessage(entity, mode, title, flying ? LONG_RANGE : SHORT_RANGE);
      return true;
    }
    if (selected == 28) {
      sendTechniqueMessage(entity, 28, StringTable.getString(3354), LONG_RANGE);
      return true;
    }
    // False means nothing was sent, so callers such as isGomuActive report the technique as
    // unusable.
    return false;
  }

  /**
   * Predicts the next id without changing it: with no-change set it returns the current value,
   * otherwise one step in the m_6144_ direction, e.g. 24.0 with the flag false gives 25.
   */
  private static int getSelectedTechnique(Entity entity) {
    double selected = AbilityHelper.getSelectNumber(entity);
    return AbilityHelper.isNoChangeTechnique(entity) ? (int) selected : (int) (selected + (entity.m_6144_() ? -1 : 1));
  }

  /**
   * Reads only SECONDARY_TECHNIQUE_TABLE with no null check; each caller passes an id from
   * CYCLE_TECHNIQUE_IDS, and all of those are keys there.
   */
  private static void applyTechnique(Entity entity, int technique) {
    String[] data = SECONDARY_TECHNIQUE_TABLE.get(technique);
    sendTechniqueMessage(entity, technique, data[0], Double.parseDouble(data[1]));
  }

  public static void selectDefaultTechnique(Entity entity) {
    applyTechnique(entity, CYCLE_TECHNIQUE_IDS[0]);
  }

  /**
   * Two selection paths. If variantReady, the result comes from nextInCycle over
   * buildTechniqueList and current is used; otherwise TechniqueCooldown.select sees only the
   * entries, requested and direction.
   */
  private static int resolveTechnique(
      int current,
      int requested,
      boolean backwards,
      boolean charged,
      boolean variantReady,
      int special,
      int[] equipment,
      boolean immediate,
      boolean primary,
      boolean featured,
      boolean flying,
      boolean overdrive) {
    // Extra entries go right before their base id, so they sit next to it in the cycle. For
    // example, primary true and nothing else gives [21, 22, 23, 24, 26, 27, 30], and special 37
    // alone gives [21, 22, 24, 26, 27, 30, 37].
    List<TechniqueCooldown.TechniqueEntry> entries = new ArrayList<>();
    for (int id : BASE_TECHNIQUE_IDS) {
      // Each of the three conditions adds its own 23 entry, so id 23 can appear more than once
      // before 24.
      if (id == 24 && special == 23)
        entries.add(new TechniqueCooldown.TechniqueEntry(23, "", 0, true));
      if (id == 24 && primary)
        entries.add(new TechniqueCooldown.TechniqueEntry(23, "", 0, true));
      if (id == 24 && equipment != null)
        entries.add(new TechniqueCooldown.TechniqueEntry(23, "", 0, true));
      if (id == 30 && charged)
        entries.add(new TechniqueCooldown.TechniqueEntry(28, "", 0, true));
      if (id == 30 && charged && variantReady)
        entries.add(new TechniqueCooldown.TechniqueEntry(29, "", 0, true));
      entries.add(new TechniqueCooldown.TechniqueEntry(id, "", 0, true));
    }
    if (immediate)
      entries.add(new TechniqueCooldown.TechniqueEntry(31, "", 0, true));
    if (equipment != null)
      for (int id : equipment)
        entries.add(new TechniqueCooldown.TechniqueEntry(id, "", 0, true));
    // Only ids above 23 are appended at the end; a special of 23 was already placed before 24.
    if (special > 23)
      entries.add(new TechniqueCooldown.TechniqueEntry(special, "", 0, true));
    if (variantReady)
      return nextInCycle(
          buildTechniqueList(charged, special, equipment, immediate, featured, flying, overdrive),
          current,
          requested,
          backwards);
    return TechniqueCooldown.select(entries, requested, backwards).resolve();
  }

  /**
   * Fixed order for the variant cycle. With every flag false, special -1 and no equipment it is
   * [21, 22, 24, 26, 27, 29, 30]; overdrive drops 39, 29 and 30.
   */
  private static List<Integer> buildTechniqueList(
      boolean charged,
      int special,
      int[] equipment,
      boolean immediate,
      boolean featured,
      boolean flying,
      boolean overdrive) {
    List<Integer> values = new ArrayList<>(List.of(21, 22, 24));
    if (equipment != null) {
      values.add(23);
      for (int id : equipment)
        values.add(id);
    }
    // The contains check keeps special from appearing twice, e.g. 23 when equipment already added
    // it.
    if (special > 0 && !values.contains(special))
      values.add(special);
    values.add(26);
    values.add(27);
    if (featured && !overdrive)
      values.add(39);
    if (charged)
      values.add(28);
    if (!overdrive)
      values.add(29);
    if (flying)
      values.add(40);
    if (!overdrive)
      values.add(30);
    if (immediate)
      values.add(31);
    return values;
  }

  /**
   * A current id that is present and equal to requested is kept as is. Otherwise the cycle wraps:
   * with [21, 22, 24, 26, 27, 29, 30], current 30 forward gives index 0, so 21; an unlisted
   * current going backwards gives 30.
   */
  private static int nextInCycle(List<Integer> values, int current, int requested, boolean backwards) {
    int index = values.indexOf(current);
    if (index >= 0 && requested == current)
      return current;
    if (index < 0)
      return backwards ? values.get(values.size() - 1) : values.get(0);
    return values.get(Math.floorMod(index + (backwards ? -1 : 1), values.size()));
  }

  private static boolean isTechniqueCharged(Entity entity) {
    return entity instanceof LivingEntity living && AbilityHelper.isGear4(living);
  }

  private static boolean isEnhanced(Entity entity) {
    return entity instanceof LivingEntity living && AbilityHelper.isGear2(living);
  }

  /**
   * Matches the class name of the chest item against a prefix from StringTable, so only item
   * classes whose fully qualified name starts with that prefix count.
   */
  public static boolean isWearingGomuArmor(LivingEntity entity) {
    return ((Object) entity.m_6844_(EquipmentSlot.CHEST).m_41720_()).getClass().getName()
        .startsWith(StringTable.getString(235));
  }

  /**
   * 37 in advanced mode, else 23; the same call is repeated wherever the mode id is needed, so it
   * follows config changes.
   */
  private static int getBaseTechniqueId() {
    return isInAdvancedMode() ? 37 : 23;
  }

  private static boolean isInAdvancedMode() {
    return ConfigGate.isModLoaded() || GearFlightEvents.isEnabled();
  }

  /**
   * Either state blocks handleTechniqueUse, syncTechniqueState and getRangeMultiplier.
   */
  private static boolean isSpecialState(LivingEntity entity) {
    if (isWearingGomuArmor(entity))
      return true;
    return GearFlightEvents.isGearThreeActive(entity);
  }

  /**
   * The title goes through Component.m_237115_ and is passed on as a plain string, together with
   * the range and the slot id.
   */
  private static void sendTechniqueMessage(Entity entity, int slot, String title, double range) {
    TechniqueDecideProcedure.execute(entity, false, true, range, slot, Component.m_237115_(title).getString());
  }

  public static boolean isTechniqueReady(Entity entity) {
    return isTechniqueCharged(entity);
  }

  // Runs the action with the gear effect replaced by one of the given amplifier (removed when negative),
  // then puts the original effect back.
  private static void withTemporaryEffect(ServerPlayer player, int amplifier, Runnable action) {
    Map<MobEffect, MobEffectInstance> effects = player.m_21221_();
    MobEffect effect = AbilityHelper.getGearEffect();
    MobEffectInstance original = effects.remove(effect);
    if (original != null && amplifier >= 0)
      effects.put(
          effect,
          new MobEffectInstance(effect, original.m_19557_(), amplifier, false, false));
    try {
      action.run();
    } finally {
      effects.remove(effect);
      if (original != null)
        effects.put(effect, original);
    }
  }

  /**
   * Scale is the final dimension value over max(1.8, current height), clamped to 1–4. For example,
   * 5.4 over 1.8 gives 3.0. Below 1.05 nothing changes.
   */
  private static void scaleGomuArms(ServerPlayer player) {
    EntityDimensions dimensions = PlayerScaleHandler.getFinalDimensions(player);
    double playerScale = dimensions == null
        ? 1.0
        : Math.min(4.0, Math.max(1.0, dimensions.f_20378_ / Math.max(MIN_HEIGHT, player.m_20206_())));
    if (playerScale < 1.05)
      return;
    // Only arms within 40 blocks whose m_21805_ matches the player's m_20148_ and which do not yet
    // carry the marker tag are scaled. The tag is set after scaling, so a later call does not
    // multiply the same arm again.
    for (EntityGomuArmEntity arm : player.m_9236_().m_6443_(EntityGomuArmEntity.class, player.m_20191_().m_82400_(40.0),
        candidate -> player.m_20148_().equals(candidate.m_21805_())
            && !candidate.getPersistentData().m_128471_(StringTable.getString(3355)))) {
      AttributeInstance size = arm.m_21051_(MinepieceModAttributes.SIZE.get());
      if (size != null)
        size.m_22100_(size.m_22115_() * playerScale);
      arm.getPersistentData().m_128379_(StringTable.getString(3355), true);
    }
  }

  /**
   * Checks run in priority order and the first match returns. Gear three and the chest-armor
   * prefix block everything. The pistol and gatling ids go to the awakened branch before the
   * rocket and gatling branches can see them.
   */
  public static boolean handleTechniqueUse(LevelAccessor world, Entity source) {
    if (!(source instanceof ServerPlayer player))
      return false;
    if (isSpecialState(player))
      return false;
    int slot = (int) AbilityHelper.getCounterRemainder(source);
    if (slot == 31 && DarkNikaChecker.isDarkNika(player) && TechniqueHelper.isTechniqueEnabled()) {
      HakminepieceCompat.triggerReachedPeak(world, player);
      return true;
    }
    if ((slot == PISTOL_ID || slot == GATLING_ID) && DarkNikaChecker.isAwakened(player)) {
      // Amplifier -1 removes the gear effect for the duration of the procedure; the arms it spawns
      // are then scaled to the player's size.
      withTemporaryEffect(player, -1, () -> {
        if (slot == PISTOL_ID)
          GomuGomunoPistolProcedure.execute(world, player.m_20185_(), player.m_20186_(), player.m_20189_(), player);
        else
          GomuGomuGatlingProcedure.execute(world, player);
      });
      scaleGomuArms(player);
      return true;
    }
    if (BossAttacks.applyState(player, slot)) {
      BossAttacks.runAttack(world, player, slot);
      return true;
    }
    // The dark arm clears skill state only while the StringTable 2070 value in persistent data is
    // exactly 0.
    if (slot == DARK_ARM_ID && player.getPersistentData().m_128459_(StringTable.getString(2070)) == 0
        && DarkNikaChecker.hasDarkArm(player)) {
      AbilityHelper.clearSkillState(player);
      return true;
    }
    if (slot == ROCKET_ID && DarkNikaChecker.isDarkNika(player)) {
      GomuGomuRocketProcedure.execute(world, player.m_20185_(), player.m_20186_(), player.m_20189_(), player);
      return true;
    }
    if (slot == GATLING_ID && DarkNikaChecker.isDarkNika(player)) {
      // Unlike the awakened branch, the gear effect is present here at amplifier 2 while the
      // gatling runs.
      withTemporaryEffect(player, 2, () -> GomuGomuGatlingProcedure.execute(world, player));
      return true;
    }
    int technique = (int) AbilityHelper.getCounterRemainder(source);
    // In advanced mode 23 becomes -1 (so it matches no case and returns false) and the base id 37
    // becomes 23. For example, a counter of 37 reaches the DEFAULT_TECHNIQUE_ID case.
    if (isInAdvancedMode()) {
      technique = technique == DEFAULT_TECHNIQUE_ID ? -1
          : technique == getBaseTechniqueId() ? DEFAULT_TECHNIQUE_ID : technique;
    }

    switch (technique) {
      case PISTOL_ID: {
        if (isTechniqueCharged(player))
          AbilityHelper.setSkillSelection(player, StringTable.getString(3357), SHORT_RANGE);
        // Returns false even when it sets a selection.
        return false;
      }
      case DEFAULT_TECHNIQUE_ID: {
        // The cost check must pass before any charge or attack happens.
        if (!CostChecker.hasEnough(player, 500000000D)) {
          return false;
        }
        boolean large = isEnhanced(player);
        CompoundTag data = player.getPersistentData();
        // The charge counter only grows while the 2070 value is below 15. Combo points are added
        // at charges 1, 10, 20 and so on.
        if (data.m_128459_(StringTable.getString(2070)) < 15.0) {
          int charge = data.m_128451_(StringTable.getString(3356)) + 1;
          data.m_128405_(StringTable.getString(3356), charge);
          if (charge == 1 || charge % 10 == 0)
            ComboCounter.addCombo(player, 1);
          if (player.m_9236_() instanceof ServerLevel level)
            spawnFlameParticles(level, player, charge);
        }

        // The arm attack's callback starts the lunge; gear two, read before the attack, is passed
        // on as the finisher flag.
        HandAttackHelper.handleArmAttack(world, player, null, 15, 22, true,
            (candidate, damage, extra) -> launchPlayerTowardsTarget(world, candidate, extra, large));
        return true;
      }
      case ULTIMATE_TECHNIQUE_ID:
        GiantScaleHandler.toggleGiant(player);
        AbilityHelper.clearSkillState(player);
        return true;
    }
    return false;
  }

  /**
   * Acts on the END phase only and on ServerPlayer only. The pending blast is handled before the
   * name sync on the same tick.
   */
  @SubscribeEvent
  public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
    if (event.phase != TickEvent.Phase.END)
      return;
    if (event.player instanceof ServerPlayer player) {
      tickPendingTechnique(player);
      syncTechniqueState(player);
    }
  }

  private static void syncTechniqueState(ServerPlayer player) {
    refreshTechniqueMessage(player);
    int mode = getBaseTechniqueId();
    // Only the mode id is re-synced, and not while a special state is active.
    if (mode < 0 || (int) AbilityHelper.getSelectNumber(player) != mode || isSpecialState(player))
      return;
    if (!AbilityHelper.getDevilFruit(player).m_150930_(MinepieceModItems.ITEM_DEVIL_FRUIT_GOMU_GOMU.get()))
      return;
    boolean enhanced = isEnhanced(player);
    String title = enhanced ? StringTable.getString(3352) : StringTable.getString(3353);
    // Re-sends only when the displayed name differs, e.g. right after gear two toggles, so the
    // message is not repeated every tick.
    if (!Component.m_237115_(title).getString().equals(AbilityHelper.getSelectName(player)))
      sendTechniqueMessage(player, mode, title, enhanced ? LONG_RANGE : SHORT_RANGE);
  }

  private static void refreshTechniqueMessage(ServerPlayer player) {
    int selected = (int) AbilityHelper.getSelectNumber(player);
    // Only ids 26 and 27 for the dark variant before awakening.
    if ((selected != 26 && selected != 27)
        || !DarkNikaChecker.isDarkNika(player)
        || DarkNikaChecker.isAwakened(player)
        || !AbilityHelper.getDevilFruit(player).m_150930_(MinepieceModItems.ITEM_DEVIL_FRUIT_GOMU_GOMU.get()))
      return;
    int resolved = BossAttacks.resolveAttack(player, selected);
    String[] data = resolved != selected ? SECONDARY_TECHNIQUE_TABLE.get(resolved)
        : PRIMARY_TECHNIQUE_TABLE.get(selected);
    if (!Component.m_237115_(data[0]).getString().equals(AbilityHelper.getSelectName(player)))
      sendTechniqueMessage(player, selected, data[0], Double.parseDouble(data[1]));
  }

  /**
   * Fires the blast scheduled by startGomuCharge once f_19797_ reaches the stored value. A stored
   * 0 means nothing is pending. Both tags are removed before acting, so the blast fires once.
   */
  private static void tickPendingTechnique(ServerPlayer player) {
    CompoundTag data = player.getPersistentData();
    int trigger = data.m_128451_(StringTable.getString(3358));
    if (trigger == 0 || player.f_19797_ < trigger)
      return;
    data.m_128473_(StringTable.getString(3358));
    int burn = data.m_128451_(StringTable.getString(3359));
    data.m_128473_(StringTable.getString(3359));
    // BLAST_RADIUS is scaled by entity size; for example, size 2 gives a 52-block cone and flame
    // trail.
    double size = BLAST_RADIUS * ReturnEntitySizeProcedure.execute(player);
    if (player.m_9236_() instanceof ServerLevel level)
      spawnFlameTrail(level, player, size);
    AttackUtil.playSound(player, SoundEvents.f_11874_, 1.8f, 0.8f);
    List<LivingEntity> targets = AttackUtil.getEntitiesInCone(player, size, BLAST_RADIUS);
    for (LivingEntity target : targets)
      target.m_20254_(burn);
  }

  private static void startGomuCharge(ServerPlayer player, boolean enhanced) {
    double scale = ReturnEntitySizeProcedure.execute(player);
    double power = player.getPersistentData().m_128459_(StringTable.getString(2080));
    // For example, power 5 gives round(10 × 1.5) = 15 enhanced or round(6 × 1.5) = 9 otherwise,
    // and a pitch of 1.4 − 0.4 = 1.0.
    int ticks = (int) Math.round((enhanced ? 10 : SHORT_TICKS) * (1.0 + power * 0.1));
    AttackUtil.playSound(player, SoundEvents.f_11874_, 1.6f, (float) (1.4 - power * 0.08));
    if (enhanced) {
      // The enhanced charge does not hit at once: it stores a trigger 20 ticks ahead and the burn
      // value for tickPendingTechnique.
      player.getPersistentData().m_128405_(StringTable.getString(3358), player.f_19797_ + 20);
      player.getPersistentData().m_128405_(StringTable.getString(3359), ticks);
      return;
    }
    if (player.m_9236_() instanceof ServerLevel level)
      spawnFlameTrail(level, player, PUNCH_RANGE * scale);
    List<LivingEntity> targets = AttackUtil.getEntitiesInCone(player, PUNCH_RANGE * scale, SWEEP_RANGE);
    for (LivingEntity target : targets)
      target.m_20254_(ticks);
  }

  /**
   * Returns 1.0 unless the player's counter holds the base mode id with the Gomu fruit and no
   * special state; then 2.9 with gear two, 1.8 without.
   */
  public static double getRangeMultiplier(Entity entity) {
    if (!(entity instanceof ServerPlayer player))
      return 1.0;
    if ((int) AbilityHelper.getCounterRemainder(player) != getBaseTechniqueId()
        || isSpecialState(player)
        || !AbilityHelper.getDevilFruit(player).m_150930_(MinepieceModItems.ITEM_DEVIL_FRUIT_GOMU_GOMU.get()))
      return 1.0;
    return isEnhanced(player) ? MAX_HEIGHT : MIN_HEIGHT;
  }

  /**
   * Grows linearly from 1 at ticket 0 to 14 at ticket 10 and stays at 14 after; ticket 5 gives
   * 7.5.
   */
  static double getSizeFactor(int ticket) {
    return 1.0 + 13.0 * Math.min(1.0, ticket / 10.0);
  }

  private static Vec3 getArmOrigin(ServerPlayer player) {
    // 0.017453292 converts degrees to radians. The origin sits 0.35 × size to the side and 1.4 ×
    // size up, both scaled by entity size.
    float yaw = player.f_20883_ * 0.017453292F;
    double size = ReturnEntitySizeProcedure.execute(player);
    return player.m_20182_().m_82520_(-Math.cos(yaw) * 0.35 * size, 1.4 * size, -Math.sin(yaw) * 0.35 * size);
  }

  private static void spawnFlameParticles(ServerLevel level, ServerPlayer player, int ticket) {
    double size = ReturnEntitySizeProcedure.execute(player);
    Vec3 origin = getArmOrigin(player);
    // Subtracting the look vector places the particles behind the arm origin, farther with charge:
    // ticket 10 at size 1 gives 10.5 blocks.
    Vec3 position = origin.m_82546_(player.m_20154_().m_82541_().m_82490_(0.75 * getSizeFactor(ticket) * size));
    AttackUtil.spawnParticles(level, MinepieceModParticleTypes.PARTICLE_FLAME.get(), position, 4, 0.2 * size, 0.02);
    AttackUtil.spawnParticles(level, ParticleTypes.f_123744_, position, 3, 0.15 * size, 0.01);
    // Sound plays on every fourth ticket only.
    if (ticket % 4 == 0)
      AttackUtil.playSound(player, SoundEvents.f_11936_, 1.0f, 1.2f);
  }

  /**
   * Reads the stored charge and then clears it, so each charge is spent once. scale lengthens the
   * reach and widens the hit. The finisher flag raises damage, burn and impact radius.
   */
  private static void launchPlayerTowardsTarget(
      LevelAccessor world,
      ServerPlayer player,
      double scale,
      boolean finisher) {
    if (!(player.m_9236_() instanceof ServerLevel level))
      return;
    CompoundTag data = player.getPersistentData();
    // The fraction reaches 1.0 at 20 charges; 10 charges give 0.5.
    double charge = Math.min(1.0, data.m_128451_(StringTable.getString(3356)) / 20.0);
    data.m_128473_(StringTable.getString(3356));
    ComboCounter.addCombo(player, 2);
    Vec3 direction = player.m_20154_().m_82541_();
    Vec3 eye = player.m_146892_();
    // Ray length is LUNGE_RANGE × scale, ignoring fluids; a miss uses the full length.
    BlockHitResult hit = level.m_45547_(new ClipContext(
        eye,
        eye.m_82549_(direction.m_82490_(LUNGE_RANGE * scale)),
        ClipContext.Block.COLLIDER,
        ClipContext.Fluid.NONE,
        player));
    double distance = hit.m_6662_() == HitResult.Type.MISS ? LUNGE_RANGE * scale
        : hit.m_82450_().m_82554_(eye);
    double width = 1.2 * scale;
    LivingEntity target = null;
    double nearest = distance;
    // Searches around the midpoint of the ray. A candidate counts if its center projects forward,
    // beyond the eye and short of the current nearest plus half its width, and lies within width +
    // half its width + a quarter of its height of the line. nearest shrinks with each hit, so the
    // closest candidate wins.
    for (LivingEntity candidate : AttackUtil.getEntitiesNear(
        player,
        eye.m_82549_(direction.m_82490_(distance * 0.5)),
        distance * 0.5 + width + 2.0)) {
      Vec3 toTarget = candidate.m_20191_().m_82399_().m_82546_(eye);
      double forward = toTarget.m_82526_(direction);
      double allowed = width + candidate.m_20205_() * 0.5 + candidate.m_20206_() * 0.25;
      if (forward > 0.0 && forward < nearest + candidate.m_20205_() * 0.5
          && toTarget.m_82546_(direction.m_82490_(forward)).m_82553_() <= allowed) {
        nearest = forward;
        target = candidate;
      }
    }
    // Stops half a body width short of the target, never below 1.
    double travel = target != null
        ? Math.max(1.0, nearest - target.m_20205_() * 0.5)
        : distance;
    // Speed is 1.8 × min(1, travel / 4) plus 0.15 upward; travel 2 gives 0.9.
    player.m_20256_(direction.m_82490_(1.8 * Math.min(1.0, travel / 4.0)).m_82520_(0, 0.15, 0));
    // Marks the player and sends the motion packet so the client applies the new velocity.
    player.f_19864_ = true;
    player.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(player));
    player.m_183634_();
    spawnFlameTrail(level, player, Math.max(2.0, travel));
    Vec3 impact = target != null
        ? target.m_20191_().m_82399_()
        : eye.m_82549_(direction.m_82490_(Math.max(2.0, travel)));
    AttackUtil.playSound(player, SoundEvents.f_11874_, 1.5f, 0.9f);
    level.m_6263_(null, impact.f_82479_, impact.f_82480_, impact.f_82481_, SoundEvents.f_11913_,
        SoundSource.PLAYERS, 1.8f, 0.85f);
    level.m_6263_(null, impact.f_82479_, impact.f_82480_, impact.f_82481_, SoundEvents.f_11705_,
        SoundSource.PLAYERS, 1.6f, 1.1f);
    level.m_8767_(ParticleTypes.f_123812_, impact.f_82479_, impact.f_82480_, impact.f_82481_, 1, 0, 0, 0, 0);
    AttackUtil.spawnParticles(level, MinepieceModParticleTypes.PARTICLE_FLAME.get(), impact, 40, 1.4 * scale, 0.08);
    AttackUtil.spawnParticles(level, ParticleTypes.f_123756_, impact, 12, 1.0 * scale, 0.1);
    // Charge 1 gives 55 damage, or about 88.6 as a finisher; charge 0 gives 25 or about 40.3.
    double damage = (25.0 + 30.0 * charge) * (finisher ? 1.611111111111111 : 1.0);
    int burn = finisher ? 10 : SHORT_TICKS;
    List<LivingEntity> struck = AttackUtil.getEntitiesNear(player, impact, 4.5 * scale * (finisher ? 1.4 : 1.0));
    for (LivingEntity enemy : struck) {
      AttackUtil.applyKnockback(player, enemy, damage);
      enemy.m_20254_(burn);
      AttackUtil.pushEntity(enemy, player.m_20182_(), 1.5, 0.4);
    }
    // Block breaking only runs when game rule f_46132_ is on. The four tags are set just before
    // the procedure and removed after, so they apply to that call only.
    if (level.m_46469_().m_46207_(GameRules.f_46132_)) {
      data.m_128347_(StringTable.getString(2773), 4.5 * scale);
      data.m_128347_(StringTable.getString(2774), 5.0);
      data.m_128379_(StringTable.getString(3360), true);
      data.m_128379_(StringTable.getString(3361), true);
      BlockDestroyAllDirectionProcedure.execute(level, impact.f_82479_, impact.f_82480_, impact.f_82481_, player);
      data.m_128473_(StringTable.getString(3360));
      data.m_128473_(StringTable.getString(3361));
    }
    // A 240-tick cooldown effect for players the guard does not treat as creative.
    if (!CreativeCooldownGuard.isCreativePlayer(player)) {
      MobEffectInstance cooldown = new MobEffectInstance(MinepieceModMobEffects.COOLDOWN_TIME.get(), 240, 0, false,
          false);
      player.m_7292_(cooldown);
    }
  }

  /**
   * Points are placed every 0.8 blocks from 1.0 up to size; size 2 gives points at 1.0 and 1.8,
   * and a size below 1 gives none.
   */
  private static void spawnFlameTrail(ServerLevel level, ServerPlayer player, double size) {
    Vec3 direction = player.m_20154_().m_82541_();
    for (double distance = 1.0; distance <= size; distance += 0.8) {
      Vec3 position = player.m_146892_().m_82549_(direction.m_82490_(distance));
      AttackUtil.spawnParticles(level, MinepieceModParticleTypes.PARTICLE_FLAME.get(), position, 5, 0.35, 0.02);
      AttackUtil.spawnParticles(level, MinepieceModParticleTypes.PARTICLE_FIRE_SPARK.get(), position, 3, 0.5, 0.04);
    }
  }

  /**
   * Each value is {title key, range string} for sendTechniqueMessage. Map.of is immutable and
   * rejects duplicate keys when the class is initialized.
   */
  private static final Map<Integer, String[]> PRIMARY_TECHNIQUE_TABLE = Map.of(
      21, new String[] { StringTable.getString(3357), StringTable.getString(3362) },
      22, new String[] { StringTable.getString(3363), StringTable.getString(3364) },
      24, new String[] { StringTable.getString(3365), StringTable.getString(3366) },
      26, new String[] { StringTable.getString(3367), StringTable.getString(3368) },
      27, new String[] { StringTable.getString(3369), StringTable.getString(3370) },
      29, new String[] { StringTable.getString(3371), StringTable.getString(3362) },
      30, new String[] { StringTable.getString(3372), StringTable.getString(3373) },
      39, new String[] { StringTable.getString(3374), StringTable.getString(3370) },
      40, new String[] { StringTable.getString(3375), StringTable.getString(3376) });

  /**
   * Used by awakened players and BossAttacks remaps. It must hold every id in CYCLE_TECHNIQUE_IDS,
   * because applyTechnique does not check for null.
   */
  private static final Map<Integer, String[]> SECONDARY_TECHNIQUE_TABLE = Map.of(
      21, new String[] { StringTable.getString(3377), StringTable.getString(3378) },
      24, new String[] { StringTable.getString(3379), StringTable.getString(3362) },
      27, new String[] { StringTable.getString(3380), StringTable.getString(3362) },
      29, new String[] { StringTable.getString(3381), StringTable.getString(3376) },
      30, new String[] { StringTable.getString(3382), StringTable.getString(3383) },
      32, new String[] { StringTable.getString(3384), StringTable.getString(3370) },
      38, new String[] { StringTable.getString(3385), StringTable.getString(3368) });

  /**
   * Order of the awakened cycle; the first entry is the default that selectDefaultTechnique
   * applies.
   */
  private static final int[] CYCLE_TECHNIQUE_IDS = { 21, 24, 27, 29, 30, 32, 38 };

  /**
   * These must stay compile-time constants because handleTechniqueUse uses them as switch case
   * labels.
   */
  private static final int PISTOL_ID = 21;
  private static final int ROCKET_ID = 22;
  private static final int GATLING_ID = 24;
  private static final int DARK_ARM_ID = 25;
  private static final String DARK_ARM_TAG = "voidcentury_dark_arm";
  private static final double DARK_ARM_RANGE = 400.0;
  private static final String DAWN_PISTOL_KEY = "voidcentury.technique.dawn_pistol";
  private static final int ROC_DELAY_TICKS = 20;
  private static final String ROC_FIRE_TAG = "voidcentury_roc_fire";
  private static final String ROC_BURN_TAG = "voidcentury_roc_burn";
  private static final String RED_HAWK_CHARGE_TAG = "voidcentury_red_hawk_charge";
  /**
   * Multiplied by the scale argument to give the ray length in launchPlayerTowardsTarget.
   */
  private static final double LUNGE_RANGE = 16.0;
  private static final double LUNGE_SPEED = 1.8;
  private static final double LUNGE_RADIUS = 4.5;
  private static final double LUNGE_BASE_DAMAGE = 25.0;
  private static final double LUNGE_MAX_DAMAGE = 55.0;
  private static final double LUNGE_FULL_CHARGE = 20.0;
  private static final int LUNGE_COOLDOWN = 240;
}
