package net.mcreator.voidcentury.feature.shichibukai;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.mcreator.voidcentury.ability.CreativeCheck;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Buster Call — a bombardment at the issuer's location.
 *
 * <ol>
 *   <li>Ordering costs a 20-minute cooldown and arms a bombardment: a
 *       20-second warning is broadcast, then the bombardment opens fire
 *       for 45 seconds, {@code SHELLS_PER_VOLLEY} shells every half second,
 *       falling randomly inside a {@value #SIEGE_RANGE}-block circle.</li>
 *   <li>Each shell lands one second after it is marked, with a blast at
 *       the surface and a second one five blocks below.</li>
 * </ol>
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class BusterCall {

    /** Radius of the bombarded circle, in blocks. */
    public static final int SIEGE_RANGE = 50;

    /**
     * 400 ticks gives a 20 s warning at 20 ticks per second.
     */
    private static final int ORDER_DELAY_TICKS = 20 * 20;          // ~20 s warning
    /**
     * 900 ticks of firing; at one volley every 10 ticks that is 90 volleys, or 360 shells.
     */
    private static final int FIRE_THRESHOLD_TICKS = 15 * 60;                  // firing phase: last 900 ticks (~45 s)
    private static final int SHELL_INTERVAL_TICKS = 10;                       // one volley every 0.5 s
    private static final int SHELLS_PER_VOLLEY = 4;
    private static final float EXPLOSION_POWER = 6.0F;
    private static final boolean EXPLOSION_BREAKS_BLOCKS = true;
    private static final int UNUSED_FLAG_COUNT = 5;
    private static final int COOLDOWN_TICKS = 24000;        // 20 minutes

    /**
     * Holds the game tick when each player may order again; it is in memory only and is cleared on
     * shutdown.
     */
    private static final Map<UUID, Long> cooldowns = new HashMap<>();

    /** Clears the order cooldown for a player. */
    public static void clearCooldown(UUID playerId) {
        cooldowns.remove(playerId);
    }

    /** Remaining order cooldown in game ticks (0 = ready). */
    public static long remainingCooldown(UUID playerId, long now) {
        // An absent entry counts as ready at tick 0. For example, ready at 30000 and now 25000
        // leaves 5000.
        return Math.max(0, cooldowns.getOrDefault(playerId, 0L) - now);
    }

    private static final List<Bombardment> activeBombardments = new ArrayList<>();

    private BusterCall() {
    }

    /** Issues a bombardment order and broadcasts the warning. Returns a message for the issuer. */
    public static Component order(ServerPlayer player) {
        ServerLevel level = player.m_284548_();
        long now = level.m_46467_();
        long ready = cooldowns.getOrDefault(player.m_20148_(), 0L);
        // The cooldown is compared against this level's clock, and the stored value is absolute,
        // so ordering from another dimension uses that dimension's game time.
        if (now < ready)
            return Component.m_237110_("voidcentury.buster.cooldown", formatTicks(ready - now))
                    .m_130940_(ChatFormatting.RED);

        BlockPos center = player.m_20183_();
        for (Bombardment bombardment : activeBombardments) {
            // An order is refused when any running bombardment in the same level has its centre
            // within SIEGE_RANGE of the new centre, which keeps the circles from stacking heavily.
            if (bombardment.level == level && bombardment.center.m_123314_(center, SIEGE_RANGE))
                return Component.m_237115_("voidcentury.buster.busy").m_130940_(ChatFormatting.RED);
        }

        activeBombardments.add(new Bombardment(level, center));
        // Creative players still start a bombardment but never get a cooldown entry.
        if (!CreativeCheck.isCreative(player))
            cooldowns.put(player.m_20148_(), now + COOLDOWN_TICKS);
        level.m_5594_(null, center, SoundEvents.f_12355_.m_203334_(), SoundSource.HOSTILE, 4.0F, 0.5F);
        player.f_8924_.m_6846_().m_240416_(Component.m_237110_("voidcentury.buster.warning",
                center.m_123341_(), center.m_123343_(), formatTicks(ORDER_DELAY_TICKS))
                .m_130940_(ChatFormatting.DARK_RED), false);
        return Component.m_237110_("voidcentury.buster.ordered", formatTicks(ORDER_DELAY_TICKS))
                .m_130940_(ChatFormatting.GOLD);
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Handling only the END phase means bombardments advance exactly once per server tick.
        if (event.phase != TickEvent.Phase.END || activeBombardments.isEmpty())
            return;
        // A bombardment is removed once tick() reports that it has finished.
        activeBombardments.removeIf(bombardment -> bombardment.tick());
    }

    /** Bombardments and cooldowns do not survive a server shutdown. */
    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        activeBombardments.clear();
        // The cooldowns are wiped as well, so a restart resets every player's wait.
        cooldowns.clear();
    }

    // ==================== Bombardment ====================

    /**
     * A single running bombardment: a warning phase, then continuous fire —
     * each cycle marks {@code SHELLS_PER_VOLLEY} shells at random points in
     * the circle; every shell impacts 1 second later. The strike ends when
     * the last shell has landed.
     */
    static final class Bombardment {
        final ServerLevel level;
        final BlockPos center;
        private final List<Shell> shells = new ArrayList<>();
        /**
         * The countdown runs through both phases, 400 plus 900 ticks; firing starts once it
         * reaches 900 or less.
         */
        private int countdown = ORDER_DELAY_TICKS + FIRE_THRESHOLD_TICKS;
        private boolean warned;

        Bombardment(ServerLevel level, BlockPos center) {
            this.level = level;
            this.center = center;
        }

        boolean tick() {
            if (countdown > 0) {
                countdown--;
                // Because the decrement comes first, the first firing tick is at countdown 900,
                // and 900 % 10 == 0, so a volley fires at once.
                if (countdown <= FIRE_THRESHOLD_TICKS) {
                    if (!warned) {
                        warned = true;
                        level.m_7654_().m_6846_().m_240416_(
                                Component.m_237115_("voidcentury.buster.open_fire").m_130940_(ChatFormatting.DARK_RED),
                                false);
                    }
                    // Volleys fire at countdown 900, 890, and so on down to 0; the final one at 0
                    // still lands, because the shells keep ticking after the countdown ends.
                    if (countdown % SHELL_INTERVAL_TICKS == 0) {
                        for (int volley = 0; volley < SHELLS_PER_VOLLEY; volley++)
                            fireShell();
                    }
                }
            }

            Iterator<Shell> iterator = shells.iterator();
            while (iterator.hasNext()) {
                Shell shell = iterator.next();
                // The timer is decremented before it is tested, so a shell with timer 20 detonates
                // on its 20th tick, 1 s after it was marked.
                if (--shell.timer > 0)
                    continue;
                // Impact blast at the surface, setting fire.
                double x = shell.target.m_123341_() + 0.5;
                double z = shell.target.m_123343_() + 0.5;
                level.m_254877_(null, null, null, x, shell.target.m_123342_() + 0.5, z,
                        EXPLOSION_POWER, EXPLOSION_BREAKS_BLOCKS, Level.ExplosionInteraction.TNT);
                // Second blast five blocks below, without fire.
                level.m_254877_(null, null, null, x, shell.target.m_123342_() - 5, z,
                        EXPLOSION_POWER, false, Level.ExplosionInteraction.TNT);
                iterator.remove();
            }

            // The bombardment is done only after the firing phase has ended and every pending
            // shell has exploded.
            return countdown <= 0 && shells.isEmpty();
        }

        /** Marks one shell at a random point inside the siege circle. */
        private void fireShell() {
            double angle = level.f_46441_.m_188500_() * Math.PI * 2;
            // sqrt: uniform distribution over the circle area, not clustered at the centre.
            double distance = Math.sqrt(level.f_46441_.m_188500_()) * SIEGE_RANGE;
            double tx = center.m_123341_() + Math.cos(angle) * distance;
            double tz = center.m_123343_() + Math.sin(angle) * distance;

            BlockPos column = BlockPos.m_274561_(tx, center.m_123342_(), tz);
            // When the chunk is not loaded the shell is simply skipped, so a volley can drop fewer
            // than four shells.
            if (!level.m_46749_(column))
                return; // never dropped on unloaded chunks
            // The heightmap puts the impact on the top solid surface, ignoring leaves, instead of
            // at the issuer's Y level.
            BlockPos target = level.m_5452_(
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, column);

            shells.add(new Shell(target));
            // Marks the target with a sound and a particle column.
            level.m_5594_(null, target, SoundEvents.f_11932_, SoundSource.HOSTILE, 3.0F, 0.6F);
            level.m_8767_(ParticleTypes.f_123762_, target.m_123341_() + 0.5, target.m_123342_() + 6,
                    target.m_123343_() + 0.5, 24, 0.4, 5, 0.4, 0);
        }
    }

    /** A marked shell: counts down, then detonates. */
    static final class Shell {
        final BlockPos target;
        /**
         * 20 ticks, or 1 s; this is tied to SHELL_INTERVAL_TICKS, so changing the volley rate also
         * changes the fall time.
         */
        int timer = SHELL_INTERVAL_TICKS * 2;

        Shell(BlockPos target) {
            this.target = target;
        }
    }

    private static String formatTicks(long ticks) {
        // Negative values clamp to 0:00. For example, 400 ticks is 20 s and shows as "0:20".
        long seconds = Math.max(0, ticks) / 20;
        return String.format("%d:%02d", seconds / 60, seconds % 60);
    }
}
