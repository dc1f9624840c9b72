package net.mcreator.voidcentury.misc;

import net.mcreator.voidcentury.support.PlayerSkillHelper;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Marine gear as a disguise: marine mobs leave a player wearing it alone until the
 * player attacks a marine or is spotted by a nearby mob. Then the disguise is blown
 * for a while and nearby mobs are rallied onto the player. At a high bounty, mobs
 * may also spot the player from close range.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class MarineAggroHandler {

/** Ticks between checks. */
private static final int CHECK_INTERVAL = 40;

/** Radius in which mobs are rallied onto a player whose disguise is blown. */
private static final double ALERT_RANGE = 24.0;

/** Bounty at or above which mobs may also spot the player from close range. */
private static final double SPEED_THRESHOLD = 3e8;

/** How close a targeting mob must be to notice a hunted player. */
private static final double ATTACK_RANGE = 6.0;

/** Chance that a close-range marine/mob notices a wanted player (once per check). */
private static final float ALERT_CHANCE = 0.25f;

/** How long the disguise stays blown, in ticks. */
private static final int COOLDOWN_TICKS = 40 * 60;

/**
 * Distance within which a player at or above SPEED_THRESHOLD may be noticed with CLOSE_CHANCE, in
 * addition to the ATTACK_RANGE roll.
 */
private static final double CLOSE_RANGE = 4.0;

/** Radius in which mobs are checked around a disguised player. */
private static final double SCAN_RANGE = 16.0;

/** Chance that a close-range mob notices a player at or above the bounty threshold. */
private static final float CLOSE_CHANCE = 0.05f;

/**
 * Entity paths that count as target mobs; other mobs qualify by max health.
 */
private static final Set<String> TARGET_MOB_IDS = Set.of(
        StringTable.getString(2860),
        StringTable.getString(2861),
        StringTable.getString(2533),
        StringTable.getString(2532),
        StringTable.getString(2534),
        StringTable.getString(2535),
        StringTable.getString(2862),
        StringTable.getString(2863),
        StringTable.getString(2864),
        StringTable.getString(2865),
        StringTable.getString(2866),
        StringTable.getString(503),
        StringTable.getString(2867),
        StringTable.getString(2868),
        StringTable.getString(2869),
        StringTable.getString(2870),
        StringTable.getString(2530),
        StringTable.getString(2531),
        StringTable.getString(2871),
        StringTable.getString(2872)
);

/** Player UUID -> game time until which the disguise is blown. */
private static final Map<UUID, Long> cooldownUntil = new HashMap<>();

private MarineAggroHandler() {}

// --- helpers ------------------------------------------------------------

public static boolean isWearingMarineArmor(Player player) {
    ItemStack chest = player.m_6844_(EquipmentSlot.CHEST);
    // An empty chest slot yields no id, so the registry is never asked about it.
    ResourceLocation id = chest.m_41619_() ? null : ForgeRegistries.ITEMS.getKey(chest.m_41720_());
    if (id == null || !id.m_135827_().equals(StringTable.getString(262))) return false;
    String path = id.m_135815_();
    return path.startsWith(StringTable.getString(2854)) || path.startsWith(StringTable.getString(2855))
            || path.startsWith(StringTable.getString(2856));
}

/** True while the player wears marine gear, has not blown the disguise and is not a marine. */
public static boolean isHuntable(Player player) {
    // A player with no crew type counts as not a marine and can still be disguised.
    return isWearingMarineArmor(player) && !isOnCooldown(player)
        && net.mcreator.voidcentury.entity.bb.BbFaction.sideOf(player) != net.mcreator.voidcentury.entity.bb.BbFaction.Side.MARINE;
}

private static boolean isOnCooldown(Player player) {
    // With no entry the bound is Long.MIN_VALUE, so the result is false. Expired entries stay in
    // the map, and this comparison alone ends the cooldown.
    return player.m_9236_().m_46467_() < cooldownUntil.getOrDefault(player.m_20148_(), Long.MIN_VALUE);
}

private static boolean isMarineEntity(Entity e) {
    // Players never count as marines, whatever faction they report.
    return !(e instanceof Player) && net.mcreator.voidcentury.entity.bb.BbFaction.sideOf(e) == net.mcreator.voidcentury.entity.bb.BbFaction.Side.MARINE;
}

private static boolean isTargetMob(Mob m) {
    ResourceLocation id = EntityType.m_20613_(m.m_6095_());
    boolean listed = id.m_135827_().equals(StringTable.getString(262)) && TARGET_MOB_IDS.contains(id.m_135815_());
    // Any mob with at least 300 max health qualifies even if it is not listed.
    boolean strong = m.m_21233_() >= 300.0F;
    return listed || strong;
}

// --- targeting rule: marines leave a disguised player alone ----------------

/** A marine entity can never target a player whose disguise holds. */
@SubscribeEvent(priority = EventPriority.LOW)
public static void onTarget(LivingChangeTargetEvent event) {
    // Only server players are protected. Clearing a target (null) falls through here.
    if (!(event.getNewTarget() instanceof ServerPlayer player)) return;
    // LOW priority means this runs after listeners at normal priority.
    if (isMarineEntity(event.getEntity()) && isHuntable(player)) {
        event.setCanceled(true);
    }
}

// --- trigger: a disguised player attacks a marine -> disguise is blown ------

/**
 * Attacking a marine while disguised blows the disguise.
 */
@SubscribeEvent
public static void onAttack(LivingAttackEvent event) {
    if (!(event.getSource().m_7639_() instanceof ServerPlayer player)) return;
    if (!isMarineEntity(event.getEntity())) return;
    // These are the same conditions as isHuntable. Hits during a running cooldown do not extend
    // it.
    if (isWearingMarineArmor(player) && !isOnCooldown(player)
        && net.mcreator.voidcentury.entity.bb.BbFaction.sideOf(player) != net.mcreator.voidcentury.entity.bb.BbFaction.Side.MARINE) {
        // A null spotter selects the warning for a self-blown disguise.
        startCooldown(player, null);
    }
}

// --- per-check: nearby mobs may see through the disguise -------------------

@SubscribeEvent
public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
    // Player ticks fire in both phases and on both sides, so only the server END phase is handled.
    if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) return;
    // Each player is checked every 40 ticks, timed by that player's own tick count.
    if (player.f_19797_ % CHECK_INTERVAL != 0) return;
    // Creative and spectator players are never scanned.
    if (!isHuntable(player) || player.m_7500_() || player.m_5833_()) return;

    // Set for any target mob in the scan box, even one without line of sight. It drives the status
    // message.
    boolean spotted = false;
    boolean above = PlayerSkillHelper.getBounty(player) >= SPEED_THRESHOLD;
    AABB area = player.m_20191_().m_82400_(SCAN_RANGE);
    // The inflated box reaches past 16 blocks at its corners.
    for (Mob mob : player.m_9236_().m_6443_(Mob.class, area, MarineAggroHandler::isTargetMob)) {
        spotted = true;
        // A disguised player is no target.
        if (mob.m_5448_() == player) mob.m_6710_(null);
        double dist = mob.m_20270_(player);
        // A mob without line of sight has already lost its target and still sets spotted, but it
        // cannot raise the alarm.
        if (!mob.m_142582_(player)) continue;
        // The second roll runs only if the first fails. For one mob within 4 blocks and a bounty
        // at the threshold, the chance is 1 - 0.75 * 0.95 = 0.2875 per check.
        boolean alerted = (dist <= ATTACK_RANGE && isTargetMob(mob)
                && player.m_217043_().m_188501_() < ALERT_CHANCE)
            || (above && dist <= CLOSE_RANGE
                && player.m_217043_().m_188501_() < CLOSE_CHANCE);
        if (alerted) {
            startCooldown(player, mob);
            // One alert per check ends the scan and skips the status message.
            return;
        }
    }
    if (spotted) {
        // Shown on the action bar.
        player.m_5661_(Component.m_237115_(StringTable.getString(2857))
                .m_130940_(ChatFormatting.DARK_AQUA), true);
    }
}

private static void startCooldown(ServerPlayer player, Mob spotter) {
    // The cooldown is set before the rally below, so onTarget no longer cancels the new targets.
    // 2400 ticks is two minutes at 20 ticks per second. Any earlier entry is overwritten.
    cooldownUntil.put(player.m_20148_(), player.m_9236_().m_46467_() + COOLDOWN_TICKS);

    // Warning, once, to the player.
    player.m_5661_(spotter == null
        ? Component.m_237115_(StringTable.getString(2858)).m_130944_(ChatFormatting.RED, ChatFormatting.BOLD)
        : Component.m_237110_(StringTable.getString(2859), spotter.m_5446_())
            .m_130944_(ChatFormatting.RED, ChatFormatting.BOLD), false);
    // With a null player argument the sound is played to everyone nearby, including this player.
    player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11699_,
            SoundSource.HOSTILE, 1.5f, 1.2f);

    // Rally nearby mobs without a living target onto the player.
    for (Mob mob : player.m_9236_().m_6443_(Mob.class,
            player.m_20191_().m_82400_(ALERT_RANGE), MarineAggroHandler::isTargetMob)) {
        // Mobs already fighting something alive keep their target.
        if (mob.m_5448_() == null || !mob.m_5448_().m_6084_()) {
            mob.m_6710_(player);
        }
    }
}
}
