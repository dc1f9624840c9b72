// Stand-in for net.minecraft.world.entity.player.Abilities (written from the mod's callers).
package net.minecraft.world.entity.player;

/** A player's abilities. */
public class Abilities {
    /** Builds instantly (creative mode). */
    public boolean f_35937_;
    /** Whether the player is flying. */
    public boolean f_35935_;
    /** mayfly: whether the player may fly. */
    public boolean f_35936_;
    /**
     * Minecraft also has invulnerable, mayBuild and walking speed; absent here.
     */
    private float flyingSpeed = 0.05F;

    /** getFlyingSpeed */
    public float m_35942_() {
        return flyingSpeed;
    }

    /** setFlyingSpeed */
    public void m_35943_(float speed) {
        this.flyingSpeed = speed;
    }
}
