/*
 * Filters particle spawns inside three YouPiece Gear 4 entity classes. Server particle sends
 * (ServerLevel.m_8767_) and client particle adds (Level.m_7106_) made from the listed methods are
 * redirected through blocked. A blocked particle is dropped, and anything else is forwarded with
 * its arguments unchanged. Because the mixin is merged into each target class, blocked tells the
 * entities apart by the runtime class name, and each entity gets its own set of blocked particle
 * types.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.voidcentury.misc.StringTable;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/*
 * Suppresses some of YouPiece Gear 4's particle effects.
 */
@Pseudo
@Mixin(targets = {
        "com.youpiece.skillz.gear4.entity.BlackMambaEntity",
        "com.youpiece.skillz.gear4.entity.BlackMambaSkyBarrageEntity",
        "com.youpiece.skillz.gear4.entity.KingCobraEntity"}, remap = false)
public class YouPieceGear4FxMixin {

    // Registry keys built from StringTable entries. Each one is compared with the registry key of
    // a particle's type, not with the particle instance.
    private static final ResourceLocation SHOCKWAVE = new ResourceLocation(
            StringTable.getString(262), StringTable.getString(6313));
    private static final ResourceLocation THUNDER_BLACK = new ResourceLocation(
            StringTable.getString(262), StringTable.getString(4385));
    private static final ResourceLocation FLAME_YELLOW = new ResourceLocation(
            StringTable.getString(262), StringTable.getString(5991));

    // Returning 0 stands in for the count from the skipped send, so callers that read the result
    // see no particles sent.
    @Redirect(method = {
            "m_8119_", "spawnHitParticles",
            "spawnApexShockwave", "spawnFinalImpact",
            "processImpact",
            "spawnImpactVFX"
    }, remap = false, require = 0,
                at = @At(value = "INVOKE", remap = false,
                        target = "Lnet/minecraft/server/level/ServerLevel;"
                                + "m_8767_(Lnet/minecraft/core/particles/ParticleOptions;"
                                + "DDDIDDDD)I"))
    private int voidcentury$send(ServerLevel level, ParticleOptions options,
                                 double x, double y, double z, int count,
                                 double dx, double dy, double dz, double speed) {
        // Arguments are passed through in their original order, so an allowed send behaves exactly
        // like the redirected call.
        return blocked(options) ? 0
                : level.m_8767_(options, x, y, z, count, dx, dy, dz, speed);
    }

    @Redirect(method = {"m_8119_", "spawnClientTrailParticles"}, remap = false, require = 0,
                at = @At(value = "INVOKE", remap = false,
                        target = "Lnet/minecraft/world/level/Level;"
                                + "m_7106_(Lnet/minecraft/core/particles/ParticleOptions;"
                                + "DDDDDD)V"))
    private void voidcentury$add(Level level, ParticleOptions options,
                                 double x, double y, double z, double dx, double dy, double dz) {
        // A blocked add simply does nothing, because the original returns void.
        if (!blocked(options))
            level.m_7106_(options, x, y, z, dx, dy, dz);
    }

    // Null options are never blocked and go straight to the original call, which keeps null
    // handling the same as YouPiece's own code.
    private boolean blocked(ParticleOptions options) {
        if (options == null) return false;
        // The key is looked up from the particle's type through the built-in particle registry, so
        // particles added by other mods are matched by their registered name.
        ResourceLocation key = BuiltInRegistries.f_257034_.m_7981_(options.m_6012_());
        // The target class's name decides which particles are blocked.
        if (getClass().getName().contains(StringTable.getString(6312))) return FLAME_YELLOW.equals(key);
        // For the other entities, the vanilla type in ParticleTypes.f_123796_ is matched by
        // identity, and SHOCKWAVE and THUNDER_BLACK are matched by key.
        return options.m_6012_() == ParticleTypes.f_123796_
                || SHOCKWAVE.equals(key) || THUNDER_BLACK.equals(key);
    }
}
