/*
 * Keeps each online player's beast-state bonuses, flight, particles and synced form in step with
 * the current state by re-checking every player on a fixed tick interval. Each check runs
 * refreshPlayer, which first drops a beast state that is no longer allowed, then toggles attribute
 * modifiers, flight and movement bonuses, spawns wing particles and finally records and syncs the
 * form location. The form last synced for each player is kept in a shared map keyed by UUID, so a
 * sync is sent only when that value changes. Death and logout events clear the same state right
 * away instead of waiting for the next tick.
 */
package net.mcreator.voidcentury.misc;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import net.mcreator.minepiece.procedures.ReturnEntitySizeProcedure;
import net.mcreator.voidcentury.misc.ExclusiveFormCheck.FormStateHolder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Abilities;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.server.ServerLifecycleHooks;

@Mod.EventBusSubscriber(modid = "voidcentury")
public class FormHandler {
    /**
     * Ticks between refreshes; at a server rate of 20 ticks per second a refresh runs four times a
     * second.
     */
    private static final int TICK_INTERVAL = 5;
    /**
     * Each modifier has a fixed UUID so the same modifier can later be found by id and removed,
     * and re-adding is skipped while it is present.
     */
    private static final UUID ATTACK_MODIFIER_ID = UUID.fromString(JarIntegrity.getString(2560));
    private static final UUID HEALTH_MODIFIER_ID = UUID.fromString(JarIntegrity.getString(5998));
    private static final UUID REACH_MODIFIER_ID = UUID.fromString(JarIntegrity.getString(5999));
    private static final UUID SIZE_MODIFIER_ID = UUID.fromString(JarIntegrity.getString(6000));
    private static final UUID MOVE_SPEED_MODIFIER_ID = UUID.fromString(JarIntegrity.getString(6001));
    private static final UUID STEP_HEIGHT_MODIFIER_ID = UUID.fromString(JarIntegrity.getString(6002));
    private static final double ATTACK_BONUS = 14.0;
    private static final double HEALTH_BONUS = 30.0;
    private static final double REACH_BONUS = 10.0;
    private static final double SIZE_BONUS = 0.8;
    /**
     * Last form location synced per player UUID. getForm reads it, applyForm writes it and logout
     * removes it; a missing entry means no form.
     */
    private static final Map<UUID, ResourceLocation> playerForms = new HashMap<>();
    /**
     * Counts END ticks only; the modulo check below acts on every fifth value (5, 10, 15 ...).
     */
    private static int tickCounter = 0;

    /**
     * Runs once per server tick; handling only the END phase keeps it from running twice per tick.
     */
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        tickCounter++;
        if (tickCounter % TICK_INTERVAL != 0) return;

        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;

        // Refreshes every online player in turn on the same tick.
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            refreshPlayer(player);
        }
    }

    /** Applies every beast-state side effect for one player: attributes, flight, particles and form sync. */
    private static void refreshPlayer(ServerPlayer player) {
        boolean beast = BeastState.isBeast(player);
        // The allowed check runs before the form lookup, so a state dropped here leaves form null
        // and every later step takes its "off" path this same tick.
        if (beast && !ExclusiveFormCheck.isAllowed(player)) {
            // No longer allowed: drop the beast state.
            BeastState.setBeast(player, false);
            beast = false;
        }
        FormStateHolder form = beast ? ExclusiveFormCheck.currentForm(player) : null;

        // Size bonuses need both the beast state and a valid dimension; outside such a dimension
        // they are removed even while the state is kept.
        applySizeModifiers(player, beast && DimensionCheck.isValidDimension(player.m_9236_()));
        applyFlight(player, form);
        // Speed and step bonuses apply only to forms that are not ground forms, and never when
        // there is no form.
        applyMovementModifiers(player, form != null && !ExclusiveFormCheck.isGroundForm(form));

        if (form == ExclusiveFormCheck.WINGS) {
            spawnWingParticles(player);
        }
        // A beast form wins; otherwise resolveForm may still supply a form location, and null
        // clears the tracked form.
        applyForm(player, form != null ? form.getLocation() : resolveForm(player));
        MinePieceManager.refresh(player);
    }

    /** The form to sync for a player outside the beast state, or null. */
    private static ResourceLocation resolveForm(ServerPlayer player) {
        // All three conditions must hold: spawn dimension, a form value of at least 1.0, and a
        // form found by ExclusiveFormCheck.
        if (!DimensionCheck.isSpawnDimension(player.m_9236_())) return null;
        if (AbilityHelper.getPlayerForm(player) < 1.0) return null;
        FormStateHolder utility = ExclusiveFormCheck.findForm(player);
        return utility == null ? null : utility.getLocation();
    }

    /** Updates the tracked form for a player and syncs when it actually changed. */
    private static void applyForm(ServerPlayer player, ResourceLocation location) {
        UUID uuid = player.m_20148_();
        // Objects.equals treats two nulls as equal, so a player without a form triggers no sync
        // each tick.
        if (Objects.equals(playerForms.get(uuid), location)) return;
        if (location == null) {
            playerForms.remove(uuid);
        } else {
            playerForms.put(uuid, location);
        }
        // Sent after the map is updated, including for null, so the client is told when a form is
        // cleared.
        NetworkPackets2.syncLocation(player, location);
        player.m_6210_();
    }

    /** The form tracked for a player, or null. */
    public static ResourceLocation getForm(Player player) {
        return playerForms.get(player.m_20148_());
    }

    /**
     * Returns early when nothing changed so ability updates are sent only on a real change. The
     * form argument is not read here.
     */
    private static void applyFlight(ServerPlayer player, FormStateHolder form) {
        Abilities abilities = player.m_150110_();
        boolean cloaked = CloakManager.isCloaked(player);
        // While cloaked anyone may fly; otherwise creative/spectator keeps their game-mode flight.
        boolean wantsFlight = cloaked || player.m_7500_() || player.m_5833_();
        // Cloaked players get double the normal flight speed (0.1 against 0.05).
        float wantedSpeed = cloaked ? 0.1F : 0.05F;
        if (abilities.f_35936_ == wantsFlight && abilities.m_35942_() == wantedSpeed) return;

        abilities.f_35936_ = wantsFlight;
        abilities.m_35943_(wantedSpeed);
        // Taking away flight also clears the flying flag so a player in the air is not left
        // flying.
        if (!wantsFlight) {
            abilities.f_35935_ = false;
        }
        player.m_6885_();
    }

    /** Particles at both sides of the player plus a trail behind. */
    private static void spawnWingParticles(ServerPlayer player) {
        ServerLevel server = player.m_284548_();
        // Turns the player's yaw into a sideways vector (cos, sin) and a backward vector (sin,
        // -cos). At yaw 0 the sides sit at x ±3.2 and the trail at z -2.2 from the player.
        double rad = Math.toRadians(player.m_146908_());
        double sideX = Math.cos(rad), sideZ = Math.sin(rad);
        double backX = Math.sin(rad), backZ = -Math.cos(rad);
        double shoulderY = player.m_20186_() + 1.4;
        // side takes only -1 and 1, putting one burst on each side at shoulder height.
        for (int side = -1; side <= 1; side += 2) {
            server.m_8767_(ParticleTypes.f_123745_,
                    player.m_20185_() + sideX * 3.2 * side, shoulderY,
                    player.m_20189_() + sideZ * 3.2 * side, 3, 1.0, 0.3, 0.8, 0.01);
        }
        // Trail burst sits 0.3 below shoulder height, with fewer particles and a tighter spread
        // than the side bursts.
        server.m_8767_(ParticleTypes.f_123745_,
                player.m_20185_() + backX * 2.2, shoulderY - 0.3,
                player.m_20189_() + backZ * 2.2, 2, 0.5, 0.2, 0.5, 0.01);
    }

    /** Spawns the size-scaled particles while the player is in the wing form. */
    public static void spawnPlayerParticles(ServerPlayer player) {
        if (ExclusiveFormCheck.currentForm(player) == ExclusiveFormCheck.WINGS) {
            spawnSizeParticles(player);
        }
    }

    /**
     * Only acts on a server level; on the client side the method returns without spawning
     * anything.
     */
    public static void spawnSizeParticles(LivingEntity entity) {
        if (!(entity.m_9236_() instanceof ServerLevel server)) return;
        // Particle counts scale with entity size: size 1.5 gives 60 and 30 particles, and the int
        // cast truncates, so size 0 gives none.
        double size = ReturnEntitySizeProcedure.execute(entity);
        double centerY = entity.m_20186_() + 1.2;
        String[] particles = {JarIntegrity.getString(5990), JarIntegrity.getString(5991)};
        // Index 0 uses the larger base count of 40, index 1 uses 20.
        for (int i = 0; i < particles.length; i++) {
            if (ForgeRegistries.PARTICLE_TYPES.getValue(new ResourceLocation(JarIntegrity.getString(262), particles[i])) instanceof ParticleOptions particle) {
                // A name that does not resolve to registered particle options is skipped without
                // error.
                server.m_8767_(particle, entity.m_20185_(), centerY, entity.m_20189_(), (int) ((i == 0 ? 40 : 20) * size), 2.6, 1.1, 2.6, 0.5);
            }
        }
    }

    /**
     * MULTIPLY_BASE with 0.3 adds 30% of base movement speed; step height is raised by 0.5 blocks
     * by addition.
     */
    private static void applyMovementModifiers(ServerPlayer player, boolean apply) {
        toggleAttributeModifier(player, Attributes.f_22279_, MOVE_SPEED_MODIFIER_ID,
                JarIntegrity.getString(5992), 0.3, apply, AttributeModifier.Operation.MULTIPLY_BASE);
        toggleAttributeModifier(player, ForgeMod.STEP_HEIGHT_ADDITION.get(), STEP_HEIGHT_MODIFIER_ID,
                JarIntegrity.getString(5993), 0.5, apply, AttributeModifier.Operation.ADDITION);
    }

    /**
     * Four additive bonuses switched together: +14 attack, +30 health, +10 reach, +0.8 size.
     */
    private static void applySizeModifiers(ServerPlayer player, boolean apply) {
        toggleAttribute(player, Attributes.f_22281_, ATTACK_MODIFIER_ID, JarIntegrity.getString(5994), ATTACK_BONUS, apply);
        toggleAttribute(player, Attributes.f_22276_, HEALTH_MODIFIER_ID, JarIntegrity.getString(5995), HEALTH_BONUS, apply);
        toggleAttribute(player, Attributes.f_22284_, REACH_MODIFIER_ID, JarIntegrity.getString(5996), REACH_BONUS, apply);
        toggleAttribute(player, Attributes.f_22278_, SIZE_MODIFIER_ID, JarIntegrity.getString(5997), SIZE_BONUS, apply);
    }

    /**
     * Shorthand for the additive case.
     */
    private static void toggleAttribute(ServerPlayer player, Attribute attribute, UUID modifierId, String name, double amount, boolean apply) {
        toggleAttributeModifier(player, attribute, modifierId, name, amount, apply, AttributeModifier.Operation.ADDITION);
    }

    /** Adds or removes one attribute modifier; also clamps health when losing beast-state. */
    private static void toggleAttributeModifier(ServerPlayer player, Attribute attribute, UUID modifierId, String name,
            double amount, boolean apply, AttributeModifier.Operation operation) {
        // Players without this attribute are skipped.
        AttributeInstance instance = player.m_21051_(attribute);
        if (instance == null) return;
        // Checking for an existing modifier by id makes each toggle idempotent, so the refresh
        // every fifth tick never stacks bonuses.
        boolean has = instance.m_22111_(modifierId) != null;
        if (apply && !has) {
            instance.m_22125_(new AttributeModifier(modifierId, name, amount, operation));
        } else if (!apply && has) {
            instance.m_22120_(modifierId);
            // After the health bonus is removed, current health can exceed the new maximum; for
            // example health 45 with max dropping from 50 to 20 is set to 20.
            if (attribute == Attributes.f_22276_ && player.m_21223_() > player.m_21233_()) {
                player.m_21153_(player.m_21233_());
            }
        }
    }

    /** Reapplies the flight abilities for one player from the current beast state. */
    public static void refreshForm(ServerPlayer player) {
        // Only flight is reapplied here; attributes and form sync wait for the next tick refresh.
        applyFlight(player, BeastState.isBeast(player) ? ExclusiveFormCheck.currentForm(player) : null);
    }

    /**
     * Clears every beast effect at once on a player's death, in the same order as the tick
     * refresh, rather than waiting for the next refresh.
     */
    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            BeastState.setBeast(player, false);
            applySizeModifiers(player, false);
            applyFlight(player, (FormStateHolder) null);
            applyMovementModifiers(player, false);
            applyForm(player, (ResourceLocation) null);
        }
    }

    /**
     * Dropping the entry means a player who rejoins with a form differs from the map and gets a
     * fresh sync.
     */
    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        playerForms.remove(event.getEntity().m_20148_());
    }
}
