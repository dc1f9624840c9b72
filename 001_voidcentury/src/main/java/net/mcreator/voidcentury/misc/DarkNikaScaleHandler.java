/*
 * Grows a player in the Dark Nika state to TARGET_SCALE on three Pehkui scale types and puts them
 * back when the state ends, checking once per server player tick. On the first Dark Nika tick it
 * saves the current target scales in a sub-tag of the player's persistent data and starts an eased
 * growth. After that, every fifth tick snaps back any drift. When the state ends, the saved values
 * return at once, the sub-tag is removed and the morph is broadcast. The presence of that sub-tag
 * is the only state shared between ticks: it means the scale is applied and still has to be
 * restored.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import virtuoel.pehkui.api.ScaleData;
import virtuoel.pehkui.api.ScaleType;
import virtuoel.pehkui.api.ScaleTypes;

@Mod.EventBusSubscriber(modid = "voidcentury")
public final class DarkNikaScaleHandler {

    /**
     * Used both as the target that is applied and as the value that drift is measured against.
     */
    public static final float TARGET_SCALE = 16.11111f;
    /**
     * Easing ticks for the first growth only; drift corrections pass 0.
     */
    private static final int SCALE_TICK_DELAY = 45;

    private static final String SCALE_TAG = "voidcentury_dark_nika_scale";

    private static final ScaleType[] SCALE_TYPES = {
        ScaleTypes.WIDTH,
        ScaleTypes.HEIGHT,
        ScaleTypes.STEP_HEIGHT
    };

    private static final String[] NBT_KEYS = {
        StringTable.getString(1475),
        StringTable.getString(1476),
        StringTable.getString(3463)
    };

    private DarkNikaScaleHandler() {}

    /**
     * True while the saved sub-tag exists, that is, from the first growth until the restore. A
     * player who has just left Dark Nika still passes the early exit because of it.
     */
    public static boolean hasScaleData(Player player) {
        return player.getPersistentData().m_128469_(StringTable.getString(2455)).m_128441_(StringTable.getString(3462));
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only server players are handled, and only at END, so each player is processed once per
        // tick.
        if (!(event.phase == TickEvent.Phase.END && event.player instanceof ServerPlayer player)) return;

        // Read once per tick, so both branches act on the same answer.
        boolean isDarkNika = EntityChecks.isDarkNika(player);

        // Early exit: not Dark Nika and no saved data means nothing to do
        if (!isDarkNika && !hasScaleData(player)) return;

        CompoundTag rootData = player.getPersistentData().m_128469_(StringTable.getString(2455));

        if (isDarkNika) {
            // The saved tag marks the scale as already applied. Originals are stored only on the
            // first tick, so later ticks never overwrite them with TARGET_SCALE.
            if (!rootData.m_128441_(StringTable.getString(3462))) {
                CompoundTag savedScales = new CompoundTag();
                for (int i = 0; i < SCALE_TYPES.length; i++) {
                    // NBT_KEYS and SCALE_TYPES pair up by index, so both arrays must keep the same
                    // length and order.
                    savedScales.m_128350_(NBT_KEYS[i], SCALE_TYPES[i].getScaleData(player).getTargetScale());
                }
                rootData.m_128365_(StringTable.getString(3462), savedScales);
                // The root tag is put back so the saved scales stay with the player data.
                player.getPersistentData().m_128365_(StringTable.getString(2455), rootData);

                for (ScaleType type : SCALE_TYPES) {
                    // The first application eases in over SCALE_TICK_DELAY ticks, which is 45.
                    applyScale(type.getScaleData(player), TARGET_SCALE, SCALE_TICK_DELAY);
                }
            } else {
                // Only check scale consistency periodically
                if (player.f_19797_ % 5 == 0) {
                    for (ScaleType type : SCALE_TYPES) {
                        ScaleData data = type.getScaleData(player);
                        // Drift above 0.01 snaps back at once with zero delay. The check runs only
                        // every 5th tick.
                        if (Math.abs(data.getTargetScale() - TARGET_SCALE) > 0.01f) {
                            applyScale(data, TARGET_SCALE, 0);
                        }
                    }
                }
            }
        } else {
            // Example: saved values of 1.0 and 0.8 return exactly, and a saved 0 becomes 1.0.
            CompoundTag savedScales = rootData.m_128469_(StringTable.getString(3462));
            for (int i = 0; i < SCALE_TYPES.length; i++) {
                float savedScale = savedScales.m_128457_(NBT_KEYS[i]);
                ScaleData data = SCALE_TYPES[i].getScaleData(player);
                // A saved value of zero or below falls back to 1.0.
                float restoredScale = savedScale > 0 ? savedScale : 1.0f;
                // Setting both the current and the target scale restores at once, with no
                // transition.
                data.setScale(restoredScale);
                data.setTargetScale(restoredScale);
            }
            // Removing the saved tag makes hasScaleData false, so later ticks exit early until the
            // player is Dark Nika again.
            rootData.m_128473_(StringTable.getString(3462));
            player.getPersistentData().m_128365_(StringTable.getString(2455), rootData);
            // Runs once per restore, because removing the tag makes later ticks exit early.
            net.mcreator.voidcentury.support.MorphNetwork.broadcastMorph(player);
        }
    }

    /**
     * Sets the tick delay, then the target, on one scale type. Callers pass 45 for the first
     * growth and 0 for a drift correction.
     */
    private static void applyScale(ScaleData data, float target, int delay) {
        data.setScaleTickDelay(delay);
        data.setTargetScale(target);
    }
}
