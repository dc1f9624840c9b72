package net.mcreator.voidcentury.client.clash;

import net.mcreator.voidcentury.feature.haki.HaoshokuClashCinematic;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Câmera livre durante o confronto de haoshoku, movida pelas teclas de
 * movimento e presa a um raio do centro do confronto.
 */
@OnlyIn(Dist.CLIENT)
public final class ClashCamera {
    /**
     * Blocks per tick; holding the sprint key doubles it to 0.9.
     */
    private static final double SPEED = 0.45;
    /** Distância máxima do centro do confronto. */
    private static final double RANGE = 32.0;
    /** Distância atrás do jogador em que a câmera nasce. */
    private static final double BEHIND = 6.0;

    private static boolean active;
    private static Vec3 position = Vec3.f_82478_;
    private static Vec3 previous = Vec3.f_82478_;

    private ClashCamera() {
    }

    public static void start(Minecraft mc) {
        if (mc.f_91074_ == null) return;
        // Nasce atrás do jogador, na direção do olhar.
        position = mc.f_91074_.m_146892_().m_82549_(mc.f_91074_.m_20154_().m_82490_(-BEHIND));
        // previous equals position so that the first interpolated frame does not sweep in from the
        // old location.
        previous = position;
        active = true;
    }

    public static void stop() {
        active = false;
    }

    public static void tick(Minecraft mc) {
        if (!active || mc.f_91074_ == null) return;
        // previous is updated even when no key is held, so interpolation settles on a still
        // position.
        previous = position;
        Options o = mc.f_91066_;
        double dz = down(o.f_92085_) - down(o.f_92087_);
        double dx = down(o.f_92086_) - down(o.f_92088_);
        double dy = down(o.f_92089_) - down(o.f_92090_);
        if (dz == 0 && dx == 0 && dy == 0) return;

        double speed = o.f_92091_.m_90857_() ? 0.9 : SPEED;
        float yaw = mc.f_91074_.m_146908_() * 0.017453292F;
        // Sideways vector from yaw in radians (0.017453292 = pi/180), kept level so strafing does
        // not change height.
        Vec3 left = new Vec3(Mth.m_14089_(yaw), 0, Mth.m_14031_(yaw));
        Vec3 move = mc.f_91074_.m_20154_().m_82490_(dz).m_82549_(left.m_82490_(dx)).m_82520_(0, dy, 0);
        // Opposing keys can cancel to a zero vector, which cannot be normalized.
        if (move.m_82556_() <= 1.0E-6) return;
        // Direction is normalized so diagonal movement is no faster than straight movement.
        position = leash(position.m_82549_(move.m_82541_().m_82490_(speed)));
    }

    /** null enquanto a câmera não está ativa. */
    public static Vec3 position(float partialTick) {
        return active ? previous.m_165921_(position, partialTick) : null;
    }

    /**
     * Se a câmera se afasta mais de RANGE blocos do centro do confronto,
     * puxa-a de volta para a borda desse raio, na mesma direção.
     */
    private static Vec3 leash(Vec3 wanted) {
        Vec3 field = HaoshokuClashCinematic.middle();
        // With no clash center there is no leash; distances are compared squared to avoid a square
        // root.
        if (field == null || wanted.m_82557_(field) <= RANGE * RANGE) return wanted;
        return field.m_82549_(wanted.m_82546_(field).m_82541_().m_82490_(RANGE));
    }

    private static double down(KeyMapping key) {
        return key.m_90857_() ? 1.0 : 0.0;
    }
}
