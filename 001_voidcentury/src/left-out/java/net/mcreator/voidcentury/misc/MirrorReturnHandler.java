/*
 * Moves server players between their current dimension and the VOID_DIM_FIFTH level, and back
 * again. Before the outbound trip it saves the origin dimension id and coordinates in a nested
 * compound inside the player's persistent data, and the return trip reads and then deletes that
 * record. A server tick handler keeps players in the void dimension from sinking to Y 49 or lower
 * and sends them home when they touch one of two block types. A drop handler adds a cldItem to the
 * loot of certain mob types.
 */
package net.mcreator.voidcentury.misc;

import java.util.Set;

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

@Mod.EventBusSubscriber(modid = "voidcentury")
public final class MirrorReturnHandler {
    private static final String MIRROR_RETURN_TAG = "voidcentury_mirror_return";
    /**
     * Entity type ids checked by onDrops. Set.of rejects duplicates, so these two table entries
     * must differ or class initialization fails.
     */
    private static final Set<String> dropMobIds = Set.of(
            StringTable.getString(3555), StringTable.getString(3556)
    );

    private MirrorReturnHandler() {
    }

    /**
     * Picks the direction from the current dimension, so calling this repeatedly alternates the
     * player between the void level and the saved origin.
     */
    public static void returnPlayer(ServerPlayer player) {
        ResourceKey<Level> currentDim = player.m_9236_().m_46472_();

        if (currentDim == VoidDimensions.VOID_DIM_FIFTH) {
            returnFromMirror(player);
        } else {
            sendToMirror(player);
        }
    }

    /**
     * Returns false, with no data written, when the server has no void level loaded. Any earlier
     * record is overwritten, so only the most recent origin is kept.
     */
    public static boolean sendToMirror(ServerPlayer player) {
        var server = player.f_8924_;
        ServerLevel voidLevel = server.m_129880_(VoidDimensions.VOID_DIM_FIFTH);
        if (voidLevel == null) {
            return false;
        }

        CompoundTag tag = new CompoundTag();
        tag.m_128359_(StringTable.getString(2953), player.m_9236_().m_46472_().m_135782_().toString());
        tag.m_128347_(StringTable.getString(379), player.m_20185_());
        tag.m_128347_(StringTable.getString(3726), player.m_20186_());
        tag.m_128347_(StringTable.getString(1971), player.m_20189_());
        getReturnData(player).m_128365_(StringTable.getString(3727), tag);

        // The surface column comes from the player's block x and z, and 0.5 is added to centre on
        // it: surface (10, 70, -5) gives a teleport to (10.5, 70, -4.5).
        BlockPos surface = MirrorWorldFeature.findSurfacePos(voidLevel, player.m_146903_(), player.m_146907_());
        teleportPlayer(player, voidLevel, surface.m_123341_() + 0.5, surface.m_123342_(), surface.m_123343_() + 0.5);
        player.m_5661_(Component.m_237115_(StringTable.getString(3728)).m_130940_(ChatFormatting.LIGHT_PURPLE), true);
        return true;
    }

    private static void returnFromMirror(ServerPlayer player) {
        // A missing record comes back as an empty compound, which leaves destination null.
        CompoundTag tag = getReturnData(player).m_128469_(StringTable.getString(3727));
        ServerLevel destination = null;
        if (!tag.m_128456_()) {
            ResourceLocation level = new ResourceLocation(tag.m_128461_(StringTable.getString(2953)));
            destination = player.f_8924_.m_129880_(ResourceKey.m_135785_(Registries.f_256858_, level));
        }
        // Null also covers a saved dimension the server no longer has, so the player lands at the
        // fallback level's spawn position instead.
        if (destination == null) {
            ServerLevel fallback = player.f_8924_.m_129783_();
            BlockPos spawn = fallback.m_220360_();
            teleportPlayer(player, fallback, spawn.m_123341_() + 0.5, spawn.m_123342_(), spawn.m_123343_() + 0.5);
        } else {
            teleportPlayer(player, destination, tag.m_128459_(StringTable.getString(379)), tag.m_128459_(StringTable.getString(3726)), tag.m_128459_(StringTable.getString(1971)));
        }

        // The record is removed after every return, so a second return with no new send goes to
        // the fallback.
        getReturnData(player).m_128473_(StringTable.getString(3727));
        player.m_5661_(Component.m_237115_(StringTable.getString(3729)).m_130940_(ChatFormatting.LIGHT_PURPLE), true);
    }

    /**
     * Keeps the player's current yaw and pitch, zeroes f_19789_ after the move, and plays the
     * sound at the arrival point with no excluded player.
     */
    private static void teleportPlayer(ServerPlayer player, ServerLevel destination, double x, double y, double z) {
        player.m_8999_(destination, x, y, z, player.m_146908_(), player.m_146909_());
        player.f_19789_ = 0.0f;
        destination.m_6263_(null, x, y, z, SoundEvents.f_144243_, SoundSource.PLAYERS, 1.5f, 0.6f);
    }

    /**
     * Creates the sub-compound lazily. The returned tag is the stored instance, so writes through
     * it persist in the player's data.
     */
    private static CompoundTag getReturnData(Player player) {
        CompoundTag persistent = player.getPersistentData();
        if (!persistent.m_128441_(StringTable.getString(2455))) {
            persistent.m_128365_(StringTable.getString(2455), new CompoundTag());
        }
        return persistent.m_128469_(StringTable.getString(2455));
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Runs once per tick, at the END phase, and only for server-side players.
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) {
            return;
        }

        if (player.m_9236_().m_46472_() != VoidDimensions.VOID_DIM_FIFTH) {
            return;
        }

        // The portal check comes before the height check, so touching either block returns the
        // player from any height. cldItem is then put on a 40-tick cooldown.
        if (isInPortalBlock(player)) {
            returnFromMirror(player);
            player.m_36335_().m_41524_(ItemRegistry.cldItem.get(), 40);
            return;
        }

        // The bound is strict: at y = 49.0 the player is lifted, at 49.01 they are not.
        if (player.m_20186_() > 49.0) {
            return;
        }

        ServerLevel level = player.m_284548_();
        BlockPos surface = MirrorWorldFeature.findSurfacePos(level, player.m_146903_(), player.m_146907_());
        // Same-level move to the column surface. Clearing f_19789_ and motion keeps the fall from
        // carrying over after the lift.
        player.m_6021_(surface.m_123341_() + 0.5, surface.m_123342_(), surface.m_123343_() + 0.5);
        player.f_19789_ = 0.0f;
        player.m_20334_(0, 0, 0);
    }

    private static boolean isInPortalBlock(ServerPlayer player) {
        // The box is grown by 0.05 on each side, so blocks the player only touches, without
        // overlapping, still count. Each block cell in the range is checked, stopping at the first
        // match.
        AABB box = player.m_20191_().m_82400_(0.05);
        Iterable<BlockPos> positions = BlockPos.m_121940_(
                BlockPos.m_274561_(box.f_82288_, box.f_82289_, box.f_82290_),
                BlockPos.m_274561_(box.f_82291_, box.f_82292_, box.f_82293_)
        );
        for (BlockPos pos : positions) {
            BlockState state = player.m_9236_().m_8055_(pos);
            if (state.m_60713_(Blocks.f_50147_) || state.m_60713_(Blocks.f_50203_)) {
                return true;
            }
        }
        return false;
    }

    @SubscribeEvent
    public static void onDrops(LivingDropsEvent event) {
        LivingEntity entity = event.getEntity();
        String id = EntityType.m_20613_(entity.m_6095_()).toString();
        // m_128461_ yields an empty string when the key is absent, so an entity of this type with
        // no stored value counts as unmarked.
        boolean unmarkedMatch = id.equals(StringTable.getString(3730)) && entity.getPersistentData().m_128461_(StringTable.getString(3731)).isEmpty();
        // Returns on the client side, or when the id is neither in dropMobIds nor an unmarked
        // match. Otherwise one cldItem is added on top of the normal drops.
        if (entity.m_9236_().m_5776_() || !dropMobIds.contains(id) && !unmarkedMatch) {
            return;
        }
        event.getDrops().add(new ItemEntity(
                entity.m_9236_(),
                entity.m_20185_(),
                entity.m_20186_(),
                entity.m_20189_(),
                new ItemStack(ItemRegistry.cldItem.get())
        ));
    }

    /**
     * Short-circuits to false when the player is already in the void dimension, and otherwise
     * returns sendToMirror's result.
     */
    public static boolean sendToMirrorIfOutside(ServerPlayer player) {
        return player.m_9236_().m_46472_() != VoidDimensions.VOID_DIM_FIFTH && sendToMirror(player);
    }
}
