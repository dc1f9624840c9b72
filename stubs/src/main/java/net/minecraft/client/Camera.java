// Stand-in for net.minecraft.client.Camera (written from the mod's callers): a settable position.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

public class Camera {
    private Vec3 position;

    /** getPosition; the origin until set */
    public Vec3 m_90583_() {
        if (position == null)
            position = new Vec3(0.0, 0.0, 0.0);
        return position;
    }

    public void setPosition(Vec3 position) {
        this.position = position;
    }

    private net.minecraft.world.entity.Entity entity;
    private boolean detached;
    private org.joml.Vector3f look = new org.joml.Vector3f(0.0F, 0.0F, 1.0F);

    /** setPosition(x, y, z) */
    public void m_90584_(double x, double y, double z) {
        setPosition(new Vec3(x, y, z));
    }

    /** getEntity: the entity the camera follows */
    public net.minecraft.world.entity.Entity m_90592_() {
        return entity;
    }

    /** isDetached: third person */
    public boolean m_90594_() {
        return detached;
    }

    /** getLookVector */
    public org.joml.Vector3f m_253058_() {
        return look;
    }

    /** What setup gives the camera: the entity it follows, whether detached, the look vector. */
    public void standInSetup(net.minecraft.world.entity.Entity entity, boolean detached, org.joml.Vector3f look) {
        this.entity = entity;
        this.detached = detached;
        if (look != null)
            this.look = look;
    }

    /** The position as set, or null while never set. */
    public Vec3 standInPosition() {
        return position;
    }


    /** getMaxZoom: how far the third-person camera may back off; nothing blocks it in the stand-in. */
    protected double m_90566_(double distance) {
        // Returns the asked distance unchanged, while the real getMaxZoom shortens it where blocks
        // lie between the camera and the entity it follows.
        return distance;
    }

    private final org.joml.Quaternionf rotation = new org.joml.Quaternionf();

    /** rotation: the camera's orientation (one object, turned in place) */
    public org.joml.Quaternionf m_253121_() {
        return rotation;
    }
}
