// Stand-in for net.minecraft.client.Camera (written from the mod's callers): a settable position.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

public class Camera {
    private Vec3 position;

    /** getPosition; the origin until set */
    public Vec3 m_90583_() {
        if (position == null)
            position = StandInValues.vector(0.0, 0.0, 0.0);
        return position;
    }

    public void setPosition(Vec3 position) {
        this.position = position;
    }

    /** setPosition(x, y, z) */
    protected void m_90584_(double x, double y, double z) {
        setPosition(new Vec3(x, y, z));
    }

    /** getMaxZoom: how far the third-person camera may back off; nothing blocks it in the stand-in. */
    protected double m_90566_(double distance) {
        return distance;
    }
}
