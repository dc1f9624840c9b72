// Stand-in for net.minecraft.world.damagesource.DamageSources (written from the mod's callers).
package net.minecraft.world.damagesource;

/** Makes the common damage sources (keys named by the member names: nothing recalled). */
public class DamageSources {
    /**
     * Made from keys alone, so typeHolder() gives null for these, while every game source holds
     * its type.
     */
    private final DamageSource m269264 = new DamageSource(DamageTypes.key("m_269264_"), null, null);
    private final DamageSource m269425 = new DamageSource(DamageTypes.key("m_269425_"), null, null);

    /** Damage not tied to any attacker. */
    public DamageSource m_269264_() {
        return m269264;
    }

    public DamageSource m_269425_() {
        return m269425;
    }

    /** A hit by an entity (direct) on behalf of another (causing): both kept on the source. */
    public DamageSource m_269104_(net.minecraft.world.entity.Entity direct, net.minecraft.world.entity.Entity causing) {
        return new DamageSource(DamageTypes.key("m_269104_"), direct, causing);
    }

    private final DamageSource m269063 = new DamageSource(DamageTypes.key("m_269063_"), null, null);

    /** Drowning. */
    public DamageSource m_269063_() {
        return m269063;
    }

    private final DamageSource m269387 = new DamageSource(DamageTypes.key("m_269387_"), null, null);

    /** Burning (a fire damage source with no attacker). */
    public DamageSource m_269387_() {
        return m269387;
    }

    /** A player's melee hit: the player is both the direct and the causing entity. */
    public DamageSource m_269075_(net.minecraft.world.entity.player.Player player) {
        return new DamageSource(DamageTypes.key("m_269075_"), player, player);
    }
}
