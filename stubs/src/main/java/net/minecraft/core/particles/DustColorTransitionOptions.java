// Stand-in for net.minecraft.core.particles.DustColorTransitionOptions (written from the mod's callers): a dust particle fading from one colour to another.
package net.minecraft.core.particles;

import org.joml.Vector3f;

public class DustColorTransitionOptions extends DustParticleOptions {
    private final Vector3f toColor;

    public DustColorTransitionOptions(Vector3f fromColor, Vector3f toColor, float scale) {
        // getType stays the one inherited from DustParticleOptions, not a separate
        // colour-transition type as in Minecraft.
        super(fromColor, scale);
        this.toColor = toColor;
    }

    public Vector3f getToColor() {
        return toColor;
    }
}
