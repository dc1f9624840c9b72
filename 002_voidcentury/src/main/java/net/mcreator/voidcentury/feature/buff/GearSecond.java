/*
 * Grants a movement speed bonus and sends particles around server-side players who pass three
 * checks: isGearFirst, hasGomuFruit, and an organization value of zero. Each END-phase player
 * tick, onPlayerTick asks isActive, lets updateSpeed bring the speed modifier in line with that
 * answer, and on every second tick spawns particles. The only state is the modifier itself, found
 * by its fixed UUID, so the bonus follows the checks without a stored toggle.
 */
package net.mcreator.voidcentury.feature.buff;

import java.util.UUID;

import net.mcreator.voidcentury.compat.HakminePieceBridge;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Gear Second: grants a movement speed bonus and a steady stream of
 * particles around the player while the gear is active.
 *
 * Active requires all of:
 *  - PlayerSkills.isGearFirst
 *  - PlayerSkills.hasGomuGomu
 *  - Crews.getCrewId == 0
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class GearSecond {

    private GearSecond() {
    }

    // ── Speed bonus ──────────────────────────────────────────────────────────
    private static final double SPEED_BONUS = 0.50;
    private static final UUID SPEED_MODIFIER_ID = UUID.fromString("a1b2c3d4-0003-4000-8000-000000000001");
    private static final String SPEED_MODIFIER_NAME = "voidcentury_gear2_speed";

    // ── Steam particles ──────────────────────────────────────────────────────
    private static final int PARTICLE_INTERVAL = 2;
    private static final int PARTICLE_COUNT = 4;

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END)
            return;
        Player player = event.player;
        // Client-side copies are skipped, so attribute changes and particle sends happen on the
        // server only.
        if (player.m_9236_().m_5776_()) return;
        boolean active = isActive(player);
        updateSpeed(player, active);
        // Because tickCount is taken modulo 2, an active player gets a particle burst every other
        // tick.
        if (active && player.f_19797_ % PARTICLE_INTERVAL == 0
                && player.m_9236_() instanceof ServerLevel level) {
            spawnParticles(level, player);
        }
    }

    private static boolean isActive(Player player) {
        if (!PlayerSkillHelper.isGearFirst(player))
            return false;
        if (!PlayerSkillHelper.hasGomuFruit(player))
            return false;
        // A player with no organization counts as PIRATE, and activation needs that organization's
        // value to be exactly 0.0.
        return HakminePieceBridge.organization(player).orElse(HakminePieceBridge.Organization.PIRATE).value() == 0.0;
    }

    private static void updateSpeed(Player player, boolean active) {
        AttributeInstance speed = player.m_21051_(Attributes.f_22279_);
        if (speed == null)
            return;
        boolean has = speed.m_22111_(SPEED_MODIFIER_ID) != null;
        // The modifier is added or removed only when the state changes, so an active player keeps
        // one modifier rather than having it re-added every tick.
        if (active == has)
            return;
        if (active) {
            // MULTIPLY_TOTAL with 0.50 multiplies the final speed by 1.5, so a speed of 0.1
            // becomes 0.15.
            speed.m_22118_(new AttributeModifier(SPEED_MODIFIER_ID,
                    SPEED_MODIFIER_NAME, SPEED_BONUS, AttributeModifier.Operation.MULTIPLY_TOTAL));
        } else {
            speed.m_22120_(SPEED_MODIFIER_ID);
        }
    }

    /**
     * Sends PARTICLE_COUNT particles centred 0.9 blocks above the feet, spread 0.35 horizontally
     * and 0.55 vertically, with speed 0.01.
     */
    private static void spawnParticles(ServerLevel level, Player player) {
        // Particles spread around the player's body.
        level.m_8767_(ParticleTypes.f_123796_,
                player.m_20185_(), player.m_20186_() + 0.9, player.m_20189_(),
                PARTICLE_COUNT, 0.35, 0.55, 0.35, 0.01);
    }
}
