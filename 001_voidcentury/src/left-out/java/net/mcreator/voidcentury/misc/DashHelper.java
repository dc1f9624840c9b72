package net.mcreator.voidcentury.misc;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

// Dash helper for mobs: a cooldown check and a single leap toward a target.
public final class DashHelper {
    private static final String DASH_TAG = "voidcentury_dash_ready";

    private DashHelper() {
    }

    public static boolean isDashReady(Mob mob) {
        // The stored value is the first tick at which dashing is allowed again; dash writes it as
        // the current tick plus cooldown.
        return mob.m_9236_().m_46467_() >= mob.getPersistentData().m_128454_(JarIntegrity.getString(2183));
    }

    // One dash: a horizontal push toward the target (speed grows with distance, capped at maxH)
    // with the given vertical velocity, a turn to face the target, the cooldown stamped into the
    // mob's persistent data, and particles plus a sound on the server.
    public static void dash(Mob mob, double targetX, double targetY, double targetZ, double maxH, double y, int cooldown) {
        double dx = targetX - mob.m_20185_(), dz = targetZ - mob.m_20189_();
        double h = Math.sqrt(dx * dx + dz * dz);
        // Closer than 0.5 blocks horizontally there is no dash and no cooldown stamp; this also
        // keeps the division by h away from zero.
        if (h < 0.5)
            return;
        // Example: h = 4 gives 0.30 + 0.72 = 1.02, then capped at maxH.
        double speed = Math.min(maxH, 0.30 + h * 0.18);
        mob.m_20256_(new Vec3(dx / h * speed, y, dz / h * speed));
        mob.f_19812_ = true;
        // The -90 turns the atan2 angle into a facing yaw: a target straight along +Z (atan2 =
        // 90°) gives yaw 0.
        mob.m_146922_((float) (Math.atan2(dz, dx) * 180 / Math.PI) - 90f);
        mob.f_20883_ = mob.m_146908_();
        mob.getPersistentData().m_128356_(JarIntegrity.getString(2183), mob.m_9236_().m_46467_() + cooldown);
        if (mob.m_9236_() instanceof ServerLevel sl) {
            double halfHeight = mob.m_20206_() * 0.5;
            sl.m_8767_(ParticleTypes.f_123766_, mob.m_20185_(), mob.m_20186_() + halfHeight,
                    mob.m_20189_(), 3, 0.4, halfHeight * 0.5, 0.4, 0.0);
            sl.m_8767_(ParticleTypes.f_123796_, mob.m_20185_(), mob.m_20186_() + 0.2, mob.m_20189_(),
                    8, 0.3, 0.1, 0.3, 0.05);
            sl.m_6263_(null, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(), SoundEvents.f_12317_,
                    SoundSource.HOSTILE, 1f, 1.3f);
        }
    }

}
