/*
 * Defines a drifting client particle and the provider that creates it. The constructor randomises
 * the tick limit, rotation, sway, tint and several other fields. Each tick, m_5989_ damps the
 * speeds, moves the particle with a sinusoidal wobble, spins it by its own sway amount and fades
 * f_107230_ over its final 20 ticks before removal.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class WispParticle extends TextureSheetParticle {

    private final float sway;
    private final float swayPhase;

    protected WispParticle(ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed, SpriteSet sprites) {
        super(level, x, y, z);
        this.m_108335_(sprites);
        this.f_107215_ = xSpeed;
        // 0.04 is added to the vertical speed, so even a spawn with zero speed starts by rising.
        this.f_107216_ = ySpeed + 0.04;
        this.f_107217_ = zSpeed;

        this.f_107663_ = 0.05F + this.f_107223_.m_188501_() * 0.05F;
        // f_107225_ is the tick limit compared against the counter f_107224_ in m_5989_.
        this.f_107225_ = 60 + this.f_107223_.m_188503_(50);
        this.f_107219_ = true;
        this.f_107226_ = 0.0F;

        // Both fields start at the same random angle, and m_5989_ copies f_107231_ into f_107204_
        // each tick.
        this.f_107231_ = this.f_107204_ = this.f_107223_.m_188501_() * ((float) Math.PI * 2.0F);
        this.sway = (this.f_107223_.m_188501_() - 0.5F) * 0.35F;
        this.swayPhase = this.f_107223_.m_188501_() * ((float) Math.PI * 2.0F);

        float b = this.f_107223_.m_188501_() * 0.12F;
        // With b = 0.1 the tint is (1, 0.9, 0.94): the second argument drops by b and the third by
        // 0.6·b.
        this.m_107253_(1.0F, 1.0F - b, 1.0F - b * 0.6F);
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    @Override
    public void m_5989_() {
        // The previous-value fields are copied from the current ones before anything moves.
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;
        this.f_107204_ = this.f_107231_;

        // The counter is compared before it is incremented, so a particle with limit 60 is removed
        // on its 61st tick.
        if (this.f_107224_++ >= this.f_107225_) {
            this.m_107274_();
        } else {
            this.f_107215_ *= 0.9;
            this.f_107217_ *= 0.9;
            // Vertical speed decays by 0.9 and loses 0.004 per tick, never going below -0.035. The
            // early rise therefore turns into a slow, capped fall.
            this.f_107216_ = Math.max(-0.035, this.f_107216_ * 0.9 - 0.004);

            // The wobble is added to the motion passed to m_6257_ but not stored in the speed
            // fields, so it does not build up through the damping.
            float dx = Mth.m_14031_((float) this.f_107224_ * 0.18F + this.swayPhase) * 0.012F;
            float dz = Mth.m_14089_((float) this.f_107224_ * 0.15F + this.swayPhase) * 0.008F;
            this.m_6257_(this.f_107215_ + (double) dx, this.f_107216_, this.f_107217_ + (double) dz);

            // When f_107218_ is true, the spin stops and the horizontal speeds are halved on top
            // of the 0.9 damping.
            this.f_107231_ += this.f_107218_ ? 0.0F : this.sway * (0.6F + 0.4F * Mth.m_14031_((float) this.f_107224_ * 0.1F + this.swayPhase));

            if (this.f_107218_) {
                this.f_107215_ *= 0.5;
                this.f_107217_ *= 0.5;
            }

            // f_107230_ stays at 1 until 20 ticks remain. For example, 10 ticks left gives 0.5.
            this.f_107230_ = Math.min(1.0F, (float) (this.f_107225_ - this.f_107224_) / 20.0F);
        }
    }

    public static class WispParticleFactory implements ParticleProvider<SimpleParticleType> {

        private final SpriteSet sprites;

        public WispParticleFactory(SpriteSet spriteSet) {
            this.sprites = spriteSet;
        }

        /**
         * createParticle forwards here, and every new wisp shares the provider's sprite set.
         */
        public Particle createWisp(SimpleParticleType type, ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
            return new WispParticle(level, x, y, z, xSpeed, ySpeed, zSpeed, this.sprites);
        }

        @Override
        public Particle createParticle(SimpleParticleType options, ClientLevel level, double x, double y, double z, double a, double b, double c) {
            return this.createWisp(options, level, x, y, z, a, b, c);
        }
    }
}
