package net.mcreator.voidcentury.feature.mirror;

import net.mcreator.voidcentury.ability.DimensionKeys;
import net.mcreator.voidcentury.ability.MirrorWorldFeature;
import net.mcreator.voidcentury.ability.ModItems;
import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Travel between the {@link DimensionKeys#MIRROR_WORLD} dimension and the
 * place the player came from.
 *
 * <p>Entering saves the player's position and lands them on the Mirror World
 * surface at the same X/Z (see {@link MirrorWorldFeature}); leaving returns
 * them to the saved position, or to the overworld spawn if none was saved.
 * Inside the Mirror World players are kept above the void, and Charlotte
 * Linlin drops the mirror item.</p>
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class MirrorTravel {
    private MirrorTravel() {}

    private static final String RETURN_KEY = "voidcentury_mirror_return";

    /** Entities that drop the mirror item on death. */
    private static final java.util.Set<String> LINLIN_IDS = java.util.Set.of(
            "minepiece:charlotte_linlin", "minepiece:charlotte_linlin_wano_country");

    public static void switchDimension(ServerPlayer player) {
        if (player.m_9236_().m_46472_().equals(DimensionKeys.MIRROR_WORLD)) {
            returnFromMirror(player);
        } else {
            enterMirror(player);
        }
    }

    /** Saves the current position and moves the player to the Mirror World
     *  surface at the same X/Z. Returns false if the Mirror World isn't loaded. */
    public static boolean enterMirror(ServerPlayer player) {
        ServerLevel mirror = player.f_8924_.m_129880_(DimensionKeys.MIRROR_WORLD);
        // Nothing is saved when the dimension is absent, so an earlier return point stays intact.
        if (mirror == null) return false;
        CompoundTag ret = new CompoundTag();
        ret.m_128359_("dim", player.m_9236_().m_46472_().m_135782_().toString());
        ret.m_128347_("x", player.m_20185_());
        ret.m_128347_("y", player.m_20186_());
        ret.m_128347_("z", player.m_20189_());
        // The return point is saved before the teleport, so it holds the origin rather than the
        // Mirror World.
        getPersistedData(player).m_128365_(RETURN_KEY, ret);
        net.minecraft.core.BlockPos land = MirrorWorldFeature.findSurface(
                mirror, player.m_146903_(), player.m_146907_());
        // Adding 0.5 centres the player on the surface block.
        teleportTo(player, mirror, land.m_123341_() + 0.5, land.m_123342_(), land.m_123343_() + 0.5);
        player.m_5661_(Component.m_237115_("voidcentury.mirror.entered")
                .m_130940_(ChatFormatting.LIGHT_PURPLE), true);
        return true;
    }

    /** Back to the saved position (or world spawn if none was saved). */
    private static void returnFromMirror(ServerPlayer player) {
        CompoundTag ret = getPersistedData(player).m_128469_(RETURN_KEY);
        ServerLevel target = null;
        // With no saved return point, the player falls back to the overworld spawn.
        if (!ret.m_128456_()) {
            target = player.f_8924_.m_129880_(ResourceKey.m_135785_(
                    Registries.f_256858_, new ResourceLocation(ret.m_128461_("dim"))));
        }
        if (target == null) {
            ServerLevel overworld = player.f_8924_.m_129783_();
            net.minecraft.core.BlockPos spawn = overworld.m_220360_();
            teleportTo(player, overworld, spawn.m_123341_() + 0.5, spawn.m_123342_(), spawn.m_123343_() + 0.5);
        } else {
            teleportTo(player, target, ret.m_128459_("x"), ret.m_128459_("y"), ret.m_128459_("z"));
        }
        // The point is removed after use, so a later return without re-entering lands at the
        // overworld spawn.
        getPersistedData(player).m_128473_(RETURN_KEY);
        player.m_5661_(Component.m_237115_("voidcentury.mirror.left")
                .m_130940_(ChatFormatting.LIGHT_PURPLE), true);
    }

    private static void teleportTo(ServerPlayer player, ServerLevel level, double x, double y, double z) {
        player.m_8999_(level, x, y, z, player.m_146908_(), player.m_146909_());
        // Fall distance is reset so any distance fallen before the move is not carried over.
        player.f_19789_ = 0;
        level.m_6263_(null, x, y, z, SoundEvents.f_144243_, SoundSource.PLAYERS, 1.5f, 0.6f);
    }

    private static CompoundTag getPersistedData(Player player) {
        CompoundTag root = player.getPersistentData();
        // The sub-tag is created first so that writes to the returned tag land in the stored data.
        if (!root.m_128441_("PlayerPersisted")) {
            root.m_128365_("PlayerPersisted", new CompoundTag());
        }
        return root.m_128469_("PlayerPersisted");
    }

    /** In the Mirror World: touching one of the trigger blocks sends the player
     *  back out; dropping to y 49 or below puts them back on the surface. */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)
                || !player.m_9236_().m_46472_().equals(DimensionKeys.MIRROR_WORLD)) return;
        // Sent back with a short cooldown on the mirror item.
        if (isTouchingHazard(player)) {
            returnFromMirror(player);
            // The 40-tick cooldown is two seconds on the mirror item.
            player.m_36335_().m_41524_(net.mcreator.voidcentury.ability.ModItems.bruleeMirror.get(), 40);
            return;
        }
        // Only players at y 49 or below are moved back to the surface.
        if (player.m_20186_() > 49.0) return;
        net.minecraft.core.BlockPos spawn = MirrorWorldFeature.findSurface(
                player.m_284548_(), player.m_146903_(), player.m_146907_());
        player.m_6021_(spawn.m_123341_() + 0.5, spawn.m_123342_(), spawn.m_123343_() + 0.5);
        player.f_19789_ = 0;
        // Velocity is zeroed so the player does not keep falling after being placed.
        player.m_20334_(0, 0, 0);
    }

    /** Whether either trigger block is inside the player's slightly expanded bounding box. */
    private static boolean isTouchingHazard(ServerPlayer player) {
        // The 0.05 growth lets blocks merely touching the player count.
        net.minecraft.world.phys.AABB box = player.m_20191_().m_82400_(0.05);
        for (net.minecraft.core.BlockPos pos : net.minecraft.core.BlockPos.m_121940_(
                net.minecraft.core.BlockPos.m_274561_(box.f_82288_, box.f_82289_, box.f_82290_),
                net.minecraft.core.BlockPos.m_274561_(box.f_82291_, box.f_82292_, box.f_82293_))) {
            net.minecraft.world.level.block.state.BlockState s = player.m_9236_().m_8055_(pos);
            if (s.m_60713_(net.minecraft.world.level.block.Blocks.f_50147_)
                    || s.m_60713_(net.minecraft.world.level.block.Blocks.f_50203_)) return true;
        }
        return false;
    }

    /** Charlotte Linlin drops the mirror item on death. */
    @SubscribeEvent
    public static void onDrops(net.minecraftforge.event.entity.living.LivingDropsEvent event) {
        net.minecraft.world.entity.LivingEntity entity = event.getEntity();
        if (entity.m_9236_().m_5776_()) return;
        if (!LINLIN_IDS.contains(
                net.minecraft.world.entity.EntityType.m_20613_(entity.m_6095_()).toString())) return;
        event.getDrops().add(new net.minecraft.world.entity.item.ItemEntity(entity.m_9236_(),
                entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                new net.minecraft.world.item.ItemStack(ModItems.bruleeMirror.get())));
    }

    /** Enters the Mirror World unless already inside it; returns whether the player was moved. */
    public static boolean canEnterMirror(ServerPlayer player) {
        // Because of short-circuiting, enterMirror is never called while the player is already
        // inside.
        return !player.m_9236_().m_46472_().equals(DimensionKeys.MIRROR_WORLD) && enterMirror(player);
    }
}
