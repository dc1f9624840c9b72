// Stand-in for net.minecraft.world.entity.projectile.Projectile (written from the mod's callers): an entity shot by an owner.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class Projectile extends Entity {
    private Entity owner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    /** getOwner */
    public Entity m_19749_() {
        return owner;
    }

    /** setOwner */
    public void m_5602_(Entity owner) {
        this.owner = owner;
    }

    /** shoot(x, y, z, velocity, inaccuracy): the motion along (x, y, z) at that speed (the stand-in adds no spread). */
    public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) {
        // Only the motion is set; Minecraft also turns the projectile to face it.
        m_20256_(new net.minecraft.world.phys.Vec3(x, y, z).m_82541_().m_82490_(velocity));
    }

    /** shootFromRotation: shoots along the look direction of the given pitch and yaw (degrees). */
    public void m_37251_(Entity shooter, float xRot, float yRot, float zRot, float velocity, float inaccuracy) {
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(yRot);
        // Unlike Minecraft, the shooter's own motion is not added to the projectile's.
        m_6686_(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch + Math.toRadians(zRot)), Math.cos(yaw) * Math.cos(pitch), velocity, inaccuracy);
    }
}
