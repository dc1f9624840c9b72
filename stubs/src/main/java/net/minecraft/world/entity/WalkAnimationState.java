// Stand-in for net.minecraft.world.entity.WalkAnimationState (written from the mod's callers).
package net.minecraft.world.entity;

/** The limb-swing state of a living entity: a speed and a position that advance with it. */
public class WalkAnimationState {
    private float speedOld;
    private float speed;
    private float position;

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    /** Speed at a partial tick. */
    public float m_267711_(float partialTick) {
        return speedOld + (speed - speedOld) * partialTick;
    }

    public float speed() {
        return speed;
    }

    public float position() {
        return position;
    }

    /** Position at a partial tick. */
    public float position(float partialTick) {
        return position - speed * (1.0F - partialTick);
    }

    public void update(float newSpeed, float factor) {
        speedOld = speed;
        speed += (newSpeed - speed) * factor;
        position += speed;
    }

    /** update */
    public void m_267566_(float newSpeed, float factor) {
        update(newSpeed, factor);
    }

    /** speed */
    public float m_267731_() {
        return speed;
    }
}
