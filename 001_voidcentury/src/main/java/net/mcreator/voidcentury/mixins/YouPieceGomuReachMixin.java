/*
 * Enlarges the hit area of four YouPiece gum-gum release methods by the player's giant scale. At
 * HEAD, the scale and the player's position go into static fields. The redirected entity-box query
 * scales its box about that position, and the redirected Vec3 distance divides by the same scale.
 * At RETURN the scale is reset to 1. These fields are shared by all four classes and every player,
 * so they stay correct only while releases do not overlap.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.voidcentury.feature.fruit.GomuGomuGigant;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.AABB;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/*
 * Scales YouPiece Gum Gum attack reach by our giant scale.
 */
@Pseudo
@Mixin(targets = {
        "com.youpiece.skillz.gomu.GumGumBazookaController",
        "com.youpiece.skillz.gomu.GumGumWhipController",
        "com.youpiece.skillz.gomu.GumGumStampController",
        "com.youpiece.skillz.gomu.GumGumAxeController"}, remap = false)
public class YouPieceGomuReachMixin {

    // Captured at the start of a release and reset when it returns.
    @Unique private static float voidcentury$reach = 1.0F;
    // Position of the releasing player at HEAD, used as the centre of scaling. It is read only
    // when the scale is above 1.
    @Unique private static double voidcentury$x, voidcentury$y, voidcentury$z;

    @Inject(method = {"releaseBlast", "releaseSweep", "releaseKick", "releaseSlam"},
            at = @At("HEAD"), remap = false, require = 0)
    private static void voidcentury$start(ServerPlayer player, CallbackInfo ci) {
        // The cast picks the LivingEntity overload of getGiantScale.
        voidcentury$reach = GomuGomuGigant.getGiantScale((net.minecraft.world.entity.LivingEntity) player);
        voidcentury$x = player.m_20185_();
        voidcentury$y = player.m_20186_();
        voidcentury$z = player.m_20189_();
    }

    @Inject(method = {"releaseBlast", "releaseSweep", "releaseKick", "releaseSlam"},
            at = @At("RETURN"), remap = false, require = 0)
    private static void voidcentury$end(ServerPlayer player, CallbackInfo ci) {
        // Resetting to 1 makes any later distance or box query outside a release pass through
        // unchanged.
        voidcentury$reach = 1.0F;
    }

    @Redirect(method = {"releaseBlast", "releaseSweep", "releaseKick", "releaseSlam"}, remap = false, require = 0,
            at = @At(value = "INVOKE", remap = false,
                    target = "Lnet/minecraft/server/level/ServerLevel;m_6443_(Ljava/lang/Class;"
                            + "Lnet/minecraft/world/phys/AABB;Ljava/util/function/Predicate;)Ljava/util/List;"))
    private static <T extends net.minecraft.world.entity.Entity> java.util.List<T> voidcentury$box(
            ServerLevel level, Class<T> filter, AABB area, java.util.function.Predicate<? super T> predicate) {
        // Each field is read once into a local, so a single query uses one consistent scale and
        // centre.
        final float scale = voidcentury$reach;
        // A scale of 1 or below leaves the box untouched, so small scales never shrink the reach.
        if (scale > 1.0F) {
            final double cx = voidcentury$x, cy = voidcentury$y, cz = voidcentury$z;
            // Scale every side of the box away from the player's position at release.
            area = new AABB(cx + (area.f_82288_ - cx) * scale, cy + (area.f_82289_ - cy) * scale, cz + (area.f_82290_ - cz) * scale,
                    cx + (area.f_82291_ - cx) * scale, cy + (area.f_82292_ - cy) * scale, cz + (area.f_82293_ - cz) * scale);
        }
        return level.m_6443_(filter, area, predicate);
    }

    // Dividing by reach makes YouPiece's fixed range checks pass proportionally farther. With
    // reach 2, a true distance of 8 is reported as 4, matching a box twice as large.
    @Redirect(method = {"releaseBlast", "releaseSweep", "releaseKick", "releaseSlam"}, remap = false, require = 0,
            at = @At(value = "INVOKE", remap = false,
                    target = "Lnet/minecraft/world/phys/Vec3;m_82554_(Lnet/minecraft/world/phys/Vec3;)D"))
    private static double voidcentury$distance(net.minecraft.world.phys.Vec3 player,
                                               net.minecraft.world.phys.Vec3 aim) {
        // Distances are divided by the reach so they match the scaled box.
        return player.m_82554_(aim) / voidcentury$reach;
    }
}
