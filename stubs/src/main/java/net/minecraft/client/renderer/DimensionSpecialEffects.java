// Stand-in for net.minecraft.client.renderer.DimensionSpecialEffects (written from the mod's callers): how a dimension's sky, clouds and fog look.
package net.minecraft.client.renderer;

import net.minecraft.world.phys.Vec3;

public abstract class DimensionSpecialEffects {
    private final float cloudLevel;
    private final boolean hasGround;
    private final SkyType skyType;
    private final boolean forceBrightLightmap;
    private final boolean constantAmbientLight;

    public DimensionSpecialEffects(float cloudLevel, boolean hasGround, SkyType skyType, boolean forceBrightLightmap,
            boolean constantAmbientLight) {
        this.cloudLevel = cloudLevel;
        this.hasGround = hasGround;
        this.skyType = skyType;
        this.forceBrightLightmap = forceBrightLightmap;
        this.constantAmbientLight = constantAmbientLight;
    }

    /** getBrightnessDependentFogColor */
    public abstract Vec3 m_5927_(Vec3 fogColor, float brightness);

    /** isFoggyAt */
    public abstract boolean m_5781_(int x, int y);

    /** getCloudHeight */
    public float m_108871_() {
        return cloudLevel;
    }

    /** hasGround */
    public boolean m_108882_() {
        return hasGround;
    }

    /** skyType */
    public SkyType m_108883_() {
        return skyType;
    }

    /** forceBrightLightmap */
    public boolean m_108884_() {
        return forceBrightLightmap;
    }

    /** constantAmbientLight */
    public boolean m_108885_() {
        return constantAmbientLight;
    }

    public enum SkyType {
        NONE, NORMAL, END
    }
}
