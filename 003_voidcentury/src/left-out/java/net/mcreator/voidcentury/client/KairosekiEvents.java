/*
 * Keeps the Kairoseki wall of the arena dimension and turns hits on it into Ryuō progress. When a
 * server arena level loads, every wall position not holding the Kairoseki block is set back to it.
 * A starting left click on the wall by a player with Mantle level above zero adds damage to a
 * running total in the player's persisted NBT, then plays a sound and particles and shows
 * progress. The unlock check runs after each counted click and again on every 20th player tick, so
 * it is also re-checked without clicking.
 */
package net.mcreator.voidcentury.client;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Server-side handler for the Kairoseki arena wall.
 * Each left click on the wall adds Mantle-based damage to the player's persistent NBT;
 * once the damage reaches the cap and the Mantle power is high enough, Ryuō is unlocked.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class KairosekiEvents {

    /**
     * The wall is one plane at x = -497, spanning 7 z values by 6 y values, 42 blocks in all.
     */
    private static final int ARENA_MIN_X = -497;
    private static final int ARENA_MIN_Z = -756;
    private static final int ARENA_MAX_Z = -750;
    private static final int ARENA_MIN_Y = 116;
    private static final int ARENA_MAX_Y = 121;

    private static final String KAIROSEKI_DAMAGE_KEY = "voidcentury_kairoseki_damage";

    private static final int DAMAGE_INTERVAL_TICKS = 20;

    /**
     * Read from settings on every call rather than kept in a field.
     */
    private static double getKairosekiCap() {
        return ModSettings.kairosekiRequirement();
    }

    private KairosekiEvents() {}

    /**
     * All bounds are inclusive and x must match exactly: (-497, 118, -753) is inside, (-496, 118,
     * -753) is not.
     */
    private static boolean isInArena(BlockPos pos) {
        return pos.m_123341_() == ARENA_MIN_X
                && pos.m_123343_() >= ARENA_MIN_Z
                && pos.m_123343_() <= ARENA_MAX_Z
                && pos.m_123342_() >= ARENA_MIN_Y
                && pos.m_123342_() <= ARENA_MAX_Y;
    }

    private static BlockState getArenaBlockState() {
        return ModBlocks.KAIROSEKI.get().m_49966_();
    }

    @SubscribeEvent
    public static void onLevelLoad(LevelEvent.Load event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        if (level.m_46472_() != ModDimensions.ARENA) return;

        // Restore any missing wall block
        BlockState arena = getArenaBlockState();
        // Only the block type is compared, so a Kairoseki block in another state is left alone;
        // flag 3 updates neighbours and sends the change to clients.
        for (int z = ARENA_MIN_Z; z <= ARENA_MAX_Z; z++) {
            for (int y = ARENA_MIN_Y; y <= ARENA_MAX_Y; y++) {
                BlockPos pos = new BlockPos(ARENA_MIN_X, y, z);
                if (level.m_8055_(pos).m_60734_() != arena.m_60734_()) {
                    level.m_7731_(pos, arena, 3);
                }
            }
        }
    }

    @SubscribeEvent
    public static void onLeftClickBlock(PlayerInteractEvent.LeftClickBlock event) {
        if (event.getLevel().m_5776_()) return;                  // server-only
        // Only the START action counts, so each press of the button adds damage once.
        if (event.getAction() != PlayerInteractEvent.LeftClickBlock.Action.START) return;
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (player.m_9236_().m_46472_() != ModDimensions.ARENA) return;
        if (!isInArena(event.getPos())) return;

        int mantle = PlayerStats.getMantleLevel(player);
        // Players without Mantle level make no progress at all.
        if (mantle <= 0) return;

        // Mantle level 5 adds 10 per click: a stored 40 becomes 50.
        double damage = getKairosekiDamage(player) + mantle * 2.0;
        setKairosekiDamage(player, damage);

        player.m_9236_().m_5594_(null, event.getPos(),
                SoundEvents.f_12316_, SoundSource.BLOCKS, 0.8f, 0.6f);
        if (player.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_123797_,
                    event.getPos().m_123341_() + 0.5,
                    event.getPos().m_123342_() + 0.5,
                    event.getPos().m_123343_() + 0.5,
                    6, 0.3, 0.3, 0.3, 0.02);
        }

        if (!HakiRyou.hasRyou(player)) {
            // The shown value is clamped and truncated: damage 130.7 with cap 100 shows 100/100.
            double cap = getKairosekiCap();
            player.m_5661_(Component.m_237110_("voidcentury.message.kairoseki_progress",
                    (int) Math.min(damage, cap), (int) cap), true);
        }
        updateRyouWarning(player, damage);
    }

    public static double getKairosekiDamage(Player player) {
        // A player with no saved damage gets an empty compound, so this reads 0.
        CompoundTag persisted = player.getPersistentData().m_128469_(Player.PERSISTED_NBT_TAG);
        return persisted.m_128459_(KAIROSEKI_DAMAGE_KEY);
    }

    private static void setKairosekiDamage(Player player, double damage) {
        CompoundTag root = player.getPersistentData();
        CompoundTag persisted = root.m_128469_(Player.PERSISTED_NBT_TAG);
        persisted.m_128347_(KAIROSEKI_DAMAGE_KEY, damage);
        // Writing the compound back keeps the value when the persisted tag did not exist yet and
        // the one fetched was not attached to the root.
        root.m_128365_(Player.PERSISTED_NBT_TAG, persisted);
    }

    /** Unlocks Ryuō once the damage reaches the cap and the Mantle power meets the threshold. */
    private static void updateRyouWarning(ServerPlayer player, double damage) {
        // Below the cap or with Ryuō already held nothing happens; Mantle power must also reach
        // 1.5E9.
        if (damage < getKairosekiCap() || HakiRyou.hasRyou(player)) return;
        if (PlayerStats.getMantlePower(player) < HakiRyou.RYOU_THRESHOLD) return;
        PlayerStats.unlockAbility(player, HakiRyou.RYOU_KEY.toString());
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        // Runs only when the tick count is a multiple of 20.
        if (player.f_19797_ % DAMAGE_INTERVAL_TICKS != 0) return;
        updateRyouWarning(player, getKairosekiDamage(player));
    }
}
