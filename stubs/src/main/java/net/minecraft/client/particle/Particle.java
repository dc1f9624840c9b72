// Stand-in for net.minecraft.client.particle.Particle (a class the mod's mixins target; members written from the mod's callers).
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.RandomSource;

public abstract class Particle {
    protected ClientLevel f_107208_;
    /** Position, motion and whether it collides. */
    protected double f_107212_, f_107213_, f_107214_;
    protected double f_107215_, f_107216_, f_107217_;
    /** Position a tick ago, and whether it rests on the ground (the stand-in has no collision, so never). */
    protected double f_107209_, f_107210_, f_107211_;
    protected boolean f_107218_;
    protected boolean f_107219_ = true;
    /** Removed: it ticks and draws no more. */
    protected boolean f_107220_;
    protected final RandomSource f_107223_ = RandomSource.m_216327_();
    /** Ticks lived so far and the tick count at which the particle is removed. */
    protected int f_107224_;
    protected int f_107225_;
    protected float f_107226_;
    /** Roll now and a tick ago, and how much motion is kept each tick. */
    protected float f_107231_, f_107204_;
    protected float f_172258_ = 0.98F;
    /** Tint and opacity. */
    protected float f_107227_ = 1.0F, f_107228_ = 1.0F, f_107229_ = 1.0F, f_107230_ = 1.0F;

    protected Particle() {
    }

    protected Particle(ClientLevel level, double x, double y, double z) {
        this.f_107208_ = level;
        this.f_107212_ = x;
        this.f_107213_ = y;
        this.f_107214_ = z;
        this.f_107225_ = (int) (4.0F / (f_107223_.m_188501_() * 0.9F + 0.1F));
    }

    /** One tick: ages it (removed at its lifetime), falls by its gravity and moves, slowing by its friction. */
    public void m_5989_() {
        // The position a tick ago is never updated here, unlike the game's particle, which copies
        // the position into it first.
        if (f_107224_++ >= f_107225_) {
            f_107220_ = true;
            return;
        }
        f_107216_ -= 0.04 * f_107226_;
        // Motion is added directly rather than through m_6257_, so an override of that move is
        // bypassed; the game's tick calls move.
        f_107212_ += f_107215_;
        f_107213_ += f_107216_;
        f_107214_ += f_107217_;
        f_107215_ *= f_172258_;
        f_107216_ *= f_172258_;
        f_107217_ *= f_172258_;
    }

    /** setColor */
    public void m_107253_(float r, float g, float b) {
        f_107227_ = r;
        f_107228_ = g;
        f_107229_ = b;
    }

    /** remove: it ticks and draws no more. */
    public void m_107274_() {
        f_107220_ = true;
    }

    /** move: by the offsets, with nothing in the way. */
    public void m_6257_(double dx, double dy, double dz) {
        f_107212_ += dx;
        f_107213_ += dy;
        f_107214_ += dz;
    }

    /** The packed light it is drawn with; a plain stand-in for the level's light at its spot. */
    protected int m_6355_(float partialTick) {
        return 0;
    }

    public abstract ParticleRenderType m_7556_();

    public boolean m_107276_() {
        return !f_107220_;
    }

    /** getLifetime */
    public int m_107273_() {
        return f_107225_;
    }
}
