/*
 * Holds static helpers that launch a mob toward a point and time its next dash. The cooldown is
 * stored as an absolute game time under DASH_READY_KEY in the mob's persistent data. isDashReady
 * compares that time with the level's current time.
 */
package net.mcreator.voidcentury.ability;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public final class DashHelper {
    private static final String DASH_READY_KEY = "voidcentury_dash_ready";

    private DashHelper() {
    }

    public static boolean isDashReady(Mob mob) {
        return mob.m_9236_().m_46467_() >= mob.getPersistentData().m_128454_(DASH_READY_KEY);
    }

    public static void dash(Mob mob, double targetX, double targetY, double targetZ, double maxSpeed, double ySpeed, int cooldownTicks) {
        double dx = targetX - mob.m_20185_();
        double dz = targetZ - mob.m_20189_();
        double distance = Math.sqrt(dx * dx + dz * dz);
        // A target under 0.5 blocks away horizontally does nothing: no launch, no cooldown, no
        // effects.
        if (distance < 0.5D) return;
        // Speed grows with distance and is capped at maxSpeed. Distance 5 gives 0.3 + 0.9 = 1.2,
        // unless maxSpeed is lower.
        double horizontalSpeed = Math.min(maxSpeed, 0.3D + distance * 0.18D);
        // The horizontal direction is normalized before scaling, while ySpeed is applied exactly
        // as given.
        mob.m_20256_(new Vec3((dx / distance) * horizontalSpeed, ySpeed, (dz / distance) * horizontalSpeed));
        mob.f_19812_ = true;
        // The yaw comes from atan2 of the offset, minus 90 degrees, and the body yaw is then
        // copied from it.
        mob.m_146922_((float) (Math.atan2(dz, dx) * 180.0D / Math.PI) - 90.0F);
        mob.f_20883_ = mob.m_146908_();
        // The stored value is current time plus cooldownTicks, so a cooldown of 0 allows another
        // dash right away.
        mob.getPersistentData().m_128356_(DASH_READY_KEY, mob.m_9236_().m_46467_() + cooldownTicks);
        if (mob.m_9236_() instanceof ServerLevel level) {
            // Half the mob's height, used to center the first burst and to set its vertical
            // spread.
            double particleY = mob.m_20206_() * 0.5D;
            level.m_8767_(ParticleTypes.f_123766_, mob.m_20185_(), mob.m_20186_() + particleY, mob.m_20189_(), 3, 0.4D, particleY * 0.5D, 0.4D, 0.0D);
            level.m_8767_(ParticleTypes.f_123796_, mob.m_20185_(), mob.m_20186_() + 0.2D, mob.m_20189_(), 8, 0.3D, 0.1D, 0.3D, 0.05D);
            level.m_6263_(null, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(), SoundEvents.f_12317_, SoundSource.HOSTILE, 1.0F, 1.3F);
        }
    }
}
