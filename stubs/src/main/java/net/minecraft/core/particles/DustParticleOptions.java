// Stand-in for net.minecraft.core.particles.DustParticleOptions (written from the mod's callers): a coloured dust particle of a size.
package net.minecraft.core.particles;

import org.joml.Vector3f;

public class DustParticleOptions implements ParticleOptions {
    /** The dust particle type. */
    public static final ParticleType<DustParticleOptions> TYPE = ParticleTypes.plain();

    private final Vector3f color;
    private final float scale;

    public DustParticleOptions(Vector3f color, float scale) {
        this.color = color;
        // This stub stores the scale as given, while the game's class clamps it to between 0.01
        // and 4.
        this.scale = scale;
    }

    public Vector3f getColor() {
        return color;
    }

    public float getScale() {
        return scale;
    }

    @Override
    public ParticleType<DustParticleOptions> m_6012_() {
        return TYPE;
    }

    @Override
    public void m_7711_(net.minecraft.network.FriendlyByteBuf buf) {
        buf.writeFloat(color.x()).writeFloat(color.y()).writeFloat(color.z()).writeFloat(scale);
    }

    @Override
    public String m_5942_() {
        return "dust " + color.x() + " " + color.y() + " " + color.z() + " " + scale;
    }
}
