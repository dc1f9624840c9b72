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
}
