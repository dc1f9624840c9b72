/*
 * Moves server players between two dimensions by position. The check runs when the player's tick
 * count is a multiple of 10, the OnePieceWorld feature is active and
 * FeatureRegistry.deltaSchematic holds a SchematicFeature with bounds. In Level.f_46428_, a player
 * at Y 215 or above who passes the m_20096_ check inside the footprint that LocationLookup returns
 * goes to ZOU at OVERWORLD_SPAWN facing SPAWN_YAW. In ZOU, a player more than 8 blocks below the
 * schematic bounds goes to the m_129783_ level at VOID_SPAWN. Each jump loads the target chunk
 * first and then shows a colored message.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "voidcentury")
public final class PortalTeleportHandler {

    private PortalTeleportHandler() {
    }

    static final int SPAWN_X = 517;
    static final int SPAWN_Z = 560;

    private static final int MIN_ENTRY_Y = 215;

    public static final BlockPos OVERWORLD_SPAWN = new BlockPos(-684, 52, -15);
    public static final float SPAWN_YAW = -90.0F;

    private static final BlockPos VOID_SPAWN = new BlockPos(-30916, 63, 9598);

    public static BlockPos getSpawnPos() {
        // Y is fixed at 63. X and Z are block-center coordinates passed through ChunkFilter before
        // use.
        return new BlockPos(net.mcreator.voidcentury.support.ChunkFilter.blockX(SPAWN_X + 0.5), 63, net.mcreator.voidcentury.support.ChunkFilter.blockZ(SPAWN_Z + 0.5));
    }

    private static net.mcreator.voidcentury.support.SchematicFeature getWorldState() {
        // The result is null when the optional is empty or holds another type, and onPlayerTick
        // treats null as a reason to do nothing.
        return net.mcreator.voidcentury.support.FeatureRegistry.deltaSchematic.isPresent()
                && net.mcreator.voidcentury.support.FeatureRegistry.deltaSchematic.get() instanceof net.mcreator.voidcentury.support.SchematicFeature ws ? ws : null;
    }

    // Standing in the entry region high up in the overworld sends the player to the void dimension;
    // falling below the structure there sends them back to the overworld.
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase passes, so the check runs once per player tick rather than twice.
        if (event.phase != TickEvent.Phase.END)
            return;
        if (!(event.player instanceof ServerPlayer sp))
            return;
        if (sp.f_19797_ % 10 != 0 || !net.mcreator.voidcentury.feature.world.OnePieceWorld.isActive())
            return;

        net.mcreator.voidcentury.support.SchematicFeature ws = getWorldState();
        if (ws == null || ws.getBounds() == null)
            return;

        if (sp.m_9236_().m_46472_() == Level.f_46428_) {
            net.mcreator.voidcentury.support.LocationLookup.LocationResult region = net.mcreator.voidcentury.support.LocationLookup.find(StringTable.getString(2368));
            if (region == null)
                return;

            // A player at Y 214.9 is still refused; the region counts only from 215 upward.
            if (!sp.m_20096_() || sp.m_20186_() < MIN_ENTRY_Y)
                return;

            BlockPos min = region.origin();
            double dx = sp.m_20185_() - min.m_123341_();
            double dz = sp.m_20189_() - min.m_123343_();
            // The footprint is half-open: with an origin X of 100 and a width of 16, X 100.0
            // through 115.99 passes and 116.0 fails.
            if (dx < 0 || dz < 0 || dx >= region.width() || dz >= region.depth())
                return;

            ServerLevel sl4 = sp.f_8924_.m_129880_(net.mcreator.voidcentury.ability.DimensionKeys.ZOU);
            if (sl4 == null)
                return;

            // Shifting right by 4 turns block coordinates into chunk coordinates and rounds down
            // for negatives, so -684 becomes chunk -43 and -15 becomes chunk -1.
            sl4.m_6325_(OVERWORLD_SPAWN.m_123341_() >> 4, OVERWORLD_SPAWN.m_123343_() >> 4);
            sp.m_8999_(sl4,
                    OVERWORLD_SPAWN.m_123341_() + 0.5, OVERWORLD_SPAWN.m_123342_(), OVERWORLD_SPAWN.m_123343_() + 0.5,
                    SPAWN_YAW, 0);
            sp.f_19789_ = 0;
            // The player has already moved, so the sound plays at the new position in the target
            // level.
            sl4.m_5594_(null, sp.m_20183_(), SoundEvents.f_11878_, SoundSource.AMBIENT, 1.0f, 0.4f);
            sp.m_5661_(Component.m_237115_(StringTable.getString(5986)).m_130940_(ChatFormatting.GREEN), true);

        } else if (sp.m_9236_().m_46472_() == net.mcreator.voidcentury.ability.DimensionKeys.ZOU) {
            // For example, if the bounds' minimum Y is 40, the return triggers below Y 32. Because
            // the check runs only every 10 ticks, the player may fall somewhat further first.
            if (sp.m_20186_() < ws.getBounds().f_82289_ - 8) {
                ServerLevel sl4 = sp.f_8924_.m_129783_();
                sl4.m_6325_(VOID_SPAWN.m_123341_() >> 4, VOID_SPAWN.m_123343_() >> 4);
                sp.m_8999_(sl4, VOID_SPAWN.m_123341_() + 0.5, VOID_SPAWN.m_123342_(), VOID_SPAWN.m_123343_() + 0.5, 0, 0);
                sp.f_19789_ = 0;
                sp.m_5661_(Component.m_237115_(StringTable.getString(5987)).m_130940_(ChatFormatting.AQUA), true);
            }
        }
    }
}
