// Stand-in for mod.chloeprime.aaaparticles.api.common.ParticleEmitterInfo (AAA particles; written from the mod's callers): an emitter's effect, place, binding and scale, kept as set.
package mod.chloeprime.aaaparticles.api.common;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class ParticleEmitterInfo {
    public final ResourceLocation effek;
    private Vec3 position = Vec3.f_82478_;
    private Entity boundEntity;
    private double relX, relY, relZ;
    private float scaleX = 1, scaleY = 1, scaleZ = 1;

    public ParticleEmitterInfo(ResourceLocation effek) {
        this.effek = effek;
    }

    public ParticleEmitterInfo position(Vec3 position) {
        this.position = position;
        return this;
    }

    public ParticleEmitterInfo bindOnEntity(Entity entity) {
        this.boundEntity = entity;
        return this;
    }

    public ParticleEmitterInfo entitySpaceRelativePosition(double x, double y, double z) {
        this.relX = x;
        this.relY = y;
        this.relZ = z;
        return this;
    }

    public ParticleEmitterInfo scale(float x, float y, float z) {
        this.scaleX = x;
        this.scaleY = y;
        this.scaleZ = z;
        return this;
    }

    public Vec3 position() {
        return position;
    }

    public Entity boundEntity() {
        return boundEntity;
    }

    public Vec3 relativePosition() {
        return new Vec3(relX, relY, relZ);
    }

    public float[] scale() {
        return new float[] { scaleX, scaleY, scaleZ };
    }
}
