/*
 * Client particle whose lifetime, size, gravity and friction come from a ParticleKinds.Motion.
 * Depending on the motion, a particle may also be drawn at full brightness, start at a random roll
 * or slowly drift its roll. Provider builds one particle per spawn using the SpawnParams scale.
 * When the client config turns particles off, Provider instead spawns a vanilla particle mapped
 * from the kind and returns null.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.joml.Vector3f;

@OnlyIn(Dist.CLIENT)
public class VoidParticle extends TextureSheetParticle {
	private final SpriteSet spriteSet;
	private final boolean fullBright;
	private final float drift;

	protected VoidParticle(ClientLevel pLevel, double pX, double pY, double pZ, double pXd, double pYd, double pZd, SpriteSet sprites, ParticleKinds.Motion motion, float scaleScale) {
		super(pLevel, pX, pY, pZ);
		this.spriteSet = sprites;
		this.f_107215_ = pXd;
		this.f_107216_ = pYd;
		this.f_107217_ = pZd;
		// Physics is off, so the particle does not collide with blocks and moves only by its
		// velocity, gravity and friction.
		this.f_107219_ = false;
		// One random draw in [0, 1), shared by the size formula of whichever motion applies.
		float scatter = this.f_107223_.m_188501_();
		switch (motion) {
			case PUFF:
				// Lifetime runs from 18 to 26 ticks, since nextInt(9) yields 0 to 8, and size runs
				// from 0.45 to 0.75. Negative gravity makes the particle rise.
				this.f_107225_ = 18 + this.f_107223_.m_188503_(9);
				this.f_107663_ = 0.45F + scatter * 0.3F;
				this.f_107226_ = -0.25F;
				this.f_172258_ = 0.9F;
				break;
			case FLAME:
				this.f_107225_ = 12 + this.f_107223_.m_188503_(7);
				this.f_107663_ = 0.3F + scatter * 0.22F;
				this.f_107226_ = -0.6F;
				this.f_172258_ = 0.9F;
				break;
			case BOLT:
				this.f_107225_ = 6 + this.f_107223_.m_188503_(4);
				this.f_107663_ = 0.4F + scatter * 0.4F;
				this.f_107226_ = 0.0F;
				this.f_172258_ = 0.5F;
				break;
			case SPLASH:
				this.f_107225_ = 12 + this.f_107223_.m_188503_(5);
				this.f_107663_ = 0.32F + scatter * 0.24F;
				this.f_107226_ = 0.8F;
				this.f_172258_ = 0.94F;
				break;
			case SHARD:
				this.f_107225_ = 12 + this.f_107223_.m_188503_(6);
				this.f_107663_ = 0.28F + scatter * 0.2F;
				this.f_107226_ = 0.5F;
				this.f_172258_ = 0.9F;
				break;
			case BURST:
				this.f_107225_ = 6 + this.f_107223_.m_188503_(3);
				this.f_107663_ = 0.5F + scatter * 0.4F;
				this.f_107226_ = 0.0F;
				this.f_172258_ = 0.5F;
				break;
		}

		// Applied after the switch: a BOLT with scatter 0.5 has size 0.6, which becomes 0.9 at a
		// scale of 1.5.
		this.f_107663_ *= scaleScale;
		this.fullBright = motion != ParticleKinds.Motion.PUFF && motion != ParticleKinds.Motion.SPLASH;
		// PUFF, BOLT, SHARD and BURST start at a random roll. The old roll is set too, so the
		// first frame does not interpolate from zero.
		boolean spins = motion != ParticleKinds.Motion.FLAME && motion != ParticleKinds.Motion.SPLASH;
		if (spins) {
			float angle = this.f_107223_.m_188501_() * (float) (Math.PI * 2);
			this.f_107231_ = angle;
			this.f_107204_ = angle;
		}

		// Only PUFF drifts, adding between -0.03 and 0.03 to its roll each tick.
		this.drift = motion == ParticleKinds.Motion.PUFF ? (this.f_107223_.m_188501_() - 0.5F) * 0.06F : 0.0F;
		this.m_108339_(sprites);
	}

	public ParticleRenderType m_7556_() {
		return ParticleRenderType.f_107431_;
	}

	public void m_5989_() {
		// Saving the previous roll before super.tick lets rendering interpolate between the two
		// angles.
		this.f_107204_ = this.f_107231_;
		super.m_5989_();
		// Skipped once removed; otherwise the sprite follows the particle's age and the roll
		// advances by drift.
		if (!this.f_107220_) {
			this.m_108339_(this.spriteSet);
			this.f_107231_ += this.drift;
		}
	}

	protected int m_6355_(float partialTick) {
		// 15728880 packs block light and sky light, both at 15.
		return this.fullBright ? 15728880 : super.m_6355_(partialTick);
	}

	public static class Provider implements ParticleProvider<ParticleKinds.SpawnParams> {
		private final SpriteSet spriteSet;
		private final ParticleKinds.Motion family;
		/**
		 * Built once per provider, so the fallback needs no lookup per spawn.
		 */
		private final ParticleOptions particleOptions;

		public Provider(SpriteSet sprites, ParticleKinds kind) {
			this.spriteSet = sprites;
			this.family = kind.family;
			this.particleOptions = optionsFor(kind);
		}

		public Particle createParticle(ParticleKinds.SpawnParams params, ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
			// With particles disabled, the vanilla particle chosen by optionsFor is spawned with
			// the same position and velocity, and null tells the caller no custom particle was
			// made.
			if (!net.mcreator.voidcentury.VoidCenturyClientConfig.particlesEnabled()) {
				Minecraft.m_91087_().f_91061_.m_107370_(this.particleOptions, x, y, z, xSpeed, ySpeed, zSpeed);
				return null;
			}
			return new VoidParticle(level, x, y, z, xSpeed, ySpeed, zSpeed, this.spriteSet, this.family, params.scale);
		}

		private static ParticleOptions optionsFor(ParticleKinds kind) {
			return switch (kind) {
				case FLAME, FLAME_MAGMA -> ParticleTypes.f_123744_;
				case FLAME_BLUE -> ParticleTypes.f_123745_;
				case FLAME_BLACK, PUFF_SHADOW -> ParticleTypes.f_123755_;
				case BOLT, BOLT_GOLD, BOLT_PURPLE, BOLT_RED -> ParticleTypes.f_175830_;
				case SPLASH_WATER -> ParticleTypes.f_123769_;
				case SHARD_ICE -> ParticleTypes.f_175821_;
				case BURST, BURST_GOLD, BURST_RED -> ParticleTypes.f_123797_;
				case PUFF_POISON, SPLASH_VENOM -> dustOptions(0x5FBF3A);
				case SPLASH_VENOM_PURPLE -> dustOptions(0x8E3FBF);
				case SPLASH_BLOOD -> dustOptions(0x8A0A0A);
				case PUFF_SAND -> dustOptions(0xD8C38A);
				default -> ParticleTypes.f_123759_;
			};
		}

		private static ParticleOptions dustOptions(int rgb) {
			// Splits 0xRRGGBB into channels divided by 255, at dust size 1.5; for example,
			// 0x8A0A0A gives about 0.541, 0.039 and 0.039.
			return new DustParticleOptions(new Vector3f(((rgb >> 16) & 255) / 255.0F, ((rgb >> 8) & 255) / 255.0F, (rgb & 255) / 255.0F), 1.5F);
		}

		public Particle m_6966_(ParticleOptions type, ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
			// The cast assumes this provider is registered for a particle type whose options are
			// SpawnParams; any other options object would throw ClassCastException.
			return this.createParticle((ParticleKinds.SpawnParams)type, level, x, y, z, xSpeed, ySpeed, zSpeed);
		}
	}
}
