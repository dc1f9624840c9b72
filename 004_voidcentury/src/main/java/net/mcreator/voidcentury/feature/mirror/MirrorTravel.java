package net.mcreator.voidcentury.feature.mirror;

import java.util.Set;

import net.mcreator.voidcentury.ability.DimensionKeys;
import net.mcreator.voidcentury.support.ItemRegistry;
import net.mcreator.voidcentury.support.MirrorWorldFeature;
import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * MIRROR WORLD - MIRROR USAGE
 *
 * Using the mirror sends the player into the mirror world and stores the
 * way back in the player's persistent data. Using it again, or touching a
 * return block inside the mirror world, brings the player back.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class MirrorTravel {

    private static final String RETURN_TAG = "voidcentury_mirror_return";

    /** Entity ids that drop the mirror item on death. */
    private static final Set<String> BLOCKED_DROP_IDS =
            Set.of(StringDecoder.lookup(1768), StringDecoder.lookup(1769));

    private MirrorTravel() {}

    // ================================================================
    // MIRROR ITEM - USE IT TO ENTER THE WORLD
    // ================================================================

    /** Routes a mirror use: elsewhere -> mirror world, mirror world -> back home. */
    public static void handleMirrorUse(ServerPlayer player) {
        if (player.m_9236_().m_46472_() == DimensionKeys.MIRROR_WORLD)
            returnFromMirror(player);
        else
            travelToMirror(player);
    }

    /** Sends the player onto the mirror world surface and saves the way back. */
    public static boolean travelToMirror(ServerPlayer player) {
        ServerLevel mirrorWorld = player.f_8924_.m_129880_(DimensionKeys.MIRROR_WORLD);
        if (mirrorWorld == null) return false;

        // Remember the way back (dimension + exact coordinates).
        CompoundTag back = new CompoundTag();
        // The dimension id is stored as a string and rebuilt into a level key on return.
        back.m_128359_(StringDecoder.lookup(1594), player.m_9236_().m_46472_().m_135782_().toString());
        back.m_128347_(StringDecoder.lookup(812), player.m_20185_());
        back.m_128347_(StringDecoder.lookup(1864), player.m_20186_());
        back.m_128347_(StringDecoder.lookup(1108), player.m_20189_());
        // Overwrites any earlier return point, so the latest entry is where the player goes back
        // to.
        getTravelData(player).m_128365_(StringDecoder.lookup(1865), back);

        // Land on the surface at the player's x/z.
        BlockPos landing = MirrorWorldFeature.findSurface(mirrorWorld,
                player.m_146903_(), player.m_146907_());
        teleportPlayer(player, mirrorWorld, landing.m_123341_() + 0.5,
                landing.m_123342_(), landing.m_123343_() + 0.5);

        player.m_5661_(Component.m_237115_(StringDecoder.lookup(1866))
                .m_130940_(ChatFormatting.LIGHT_PURPLE), true);
        return true;
    }

    /** Returns the player to their saved spot, or to the overworld spawn. */
    private static void returnFromMirror(ServerPlayer player) {
        CompoundTag back = getTravelData(player).m_128469_(StringDecoder.lookup(1865));
        ServerLevel destination = null;
        // An empty tag means no saved return point; the player then goes to the overworld spawn.
        if (!back.m_128456_()) {
            ResourceKey<Level> dimension = ResourceKey.m_135785_(Registries.f_256858_,
                    new ResourceLocation(back.m_128461_(StringDecoder.lookup(1594))));
            // A saved dimension that no longer loads yields null and also falls back to the
            // overworld spawn.
            destination = player.f_8924_.m_129880_(dimension);
        }

        // Fallback: spawn point of the overworld.
        if (destination == null) {
            ServerLevel overworld = player.f_8924_.m_129783_();
            BlockPos spawn = overworld.m_220360_();
            teleportPlayer(player, overworld, spawn.m_123341_() + 0.5,
                    spawn.m_123342_(), spawn.m_123343_() + 0.5);
        } else {
            teleportPlayer(player, destination, back.m_128459_(StringDecoder.lookup(812)),
                    back.m_128459_(StringDecoder.lookup(1864)), back.m_128459_(StringDecoder.lookup(1108)));
        }
        // The return point is used once and removed, so a later use of the mirror inside starts
        // from the fallback.
        getTravelData(player).m_128473_(StringDecoder.lookup(1865));

        player.m_5661_(Component.m_237115_(StringDecoder.lookup(1867))
                .m_130940_(ChatFormatting.LIGHT_PURPLE), true);
    }

    private static void teleportPlayer(ServerPlayer player, ServerLevel level,
                                       double x, double y, double z) {
        player.m_8999_(level, x, y, z, player.m_146908_(), player.m_146909_());
        // Clearing fall distance also stops damage carried over from a fall before the teleport.
        player.f_19789_ = 0.0F; // no fall damage at the landing spot
        level.m_6263_(null, x, y, z, SoundEvents.f_144243_,
                SoundSource.PLAYERS, 1.5F, 0.6F);
    }

    private static CompoundTag getTravelData(Player player) {
        CompoundTag persistent = player.getPersistentData();
        // Creates the sub-tag on first use so callers always get a tag that is stored in the
        // player's data.
        if (!persistent.m_128441_(StringDecoder.lookup(1363)))
            persistent.m_128365_(StringDecoder.lookup(1363), new CompoundTag());
        return persistent.m_128469_(StringDecoder.lookup(1363));
    }

    // ================================================================
    // PORTAL RETURN + FALL CATCH (server tick)
    // ================================================================

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        if (player.m_9236_().m_46472_() != DimensionKeys.MIRROR_WORLD) return;

        // Touching a return block brings you home.
        if (touchingPortalBlock(player)) {
            returnFromMirror(player);
            // Briefly put the mirror item on cooldown.
            player.m_36335_().m_41524_(ItemRegistry.mirror.get(), 40);
            return;
        }

        // Below y 49: put the player back on the surface.
        if (player.m_20186_() > 49.0) return;
        BlockPos spawn = MirrorWorldFeature.findSurface(player.m_284548_(), player.m_146903_(), player.m_146907_());
        player.m_6021_(spawn.m_123341_() + 0.5, spawn.m_123342_(), spawn.m_123343_() + 0.5);
        player.f_19789_ = 0.0F;
        player.m_20334_(0.0, 0.0, 0.0);
    }

    private static boolean touchingPortalBlock(ServerPlayer player) {
        // Grown by 0.05 so standing next to or on a return block counts as touching it.
        AABB box = player.m_20191_().m_82400_(0.05);
        for (BlockPos pos : BlockPos.m_121940_(BlockPos.m_274561_(
                box.f_82288_, box.f_82289_, box.f_82290_), BlockPos.m_274561_(box.f_82291_, box.f_82292_, box.f_82293_))) {
            BlockState state = player.m_9236_().m_8055_(pos);
            if (state.m_60713_(Blocks.f_50147_) || state.m_60713_(Blocks.f_50203_))
                return true;
        }
        return false;
    }

    // ================================================================
    // MIRROR ITEM DROPS
    // ================================================================

    @SubscribeEvent
    public static void onDrops(LivingDropsEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().m_5776_()) return;
        if (BLOCKED_DROP_IDS.contains(EntityType.m_20613_(entity.m_6095_()).toString()))
            event.getDrops().add(new ItemEntity(entity.m_9236_(), entity.m_20185_(),
                    entity.m_20186_(), entity.m_20189_(),
                    new ItemStack(ItemRegistry.mirror.get())));
    }

    /**
     * Enters the mirror world unless the player is already there. Returns
     * whether the player was moved.
     */
    public static boolean tryEnterMirror(ServerPlayer player) {
        if (player.m_9236_().m_46472_() == DimensionKeys.MIRROR_WORLD) return false;
        return travelToMirror(player);
    }
}
