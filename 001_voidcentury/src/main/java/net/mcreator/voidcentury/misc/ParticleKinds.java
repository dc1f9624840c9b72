package net.mcreator.voidcentury.misc;

import java.util.Locale;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.serialization.Codec;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.registries.RegistryObject;

/**
 * Part 001's own particle kinds: each is one particle type (registered by AllParticles under its
 * plain name) drawn by VoidParticle with the motion of its family, the first word of its name.
 */
public enum ParticleKinds {
	FLAME, FLAME_MAGMA, FLAME_BLUE, FLAME_BLACK,
	PUFF_STEAM, PUFF_SHADOW, PUFF_SAND, PUFF_POISON,
	BOLT, BOLT_GOLD, BOLT_PURPLE, BOLT_RED,
	SPLASH_WATER, SPLASH_VENOM, SPLASH_VENOM_PURPLE, SPLASH_BLOOD,
	SHARD_ICE,
	BURST, BURST_GOLD, BURST_RED;

	/** How a kind's particles move and look. */
	public enum Motion {
		PUFF, FLAME, BOLT, SPLASH, SHARD, BURST
	}

	public final String id = name().toLowerCase(Locale.ROOT);
	public final Motion family = Motion.valueOf(name().split("_")[0]);
	/** Set by AllParticles when it registers the kind. */
	public RegistryObject<KindType> type;

	/** One particle of this kind at the given size scale. */
	public SpawnParams create(double scale) {
		return new SpawnParams(this, (float) scale);
	}

	/** The registered type of one kind; its options are SpawnParams, read back as the kind and its scale. */
	public static class KindType extends ParticleType<SpawnParams> {
		private static final ParticleOptions.Deserializer<SpawnParams> DESERIALIZER = new ParticleOptions.Deserializer<>() {
			@Override
			public SpawnParams m_5739_(ParticleType<SpawnParams> type, StringReader reader) throws CommandSyntaxException {
				reader.expect(' ');
				return ((KindType) type).kind.create(reader.readFloat());
			}

			@Override
			public SpawnParams m_6507_(ParticleType<SpawnParams> type, FriendlyByteBuf buf) {
				return ((KindType) type).kind.create(buf.readFloat());
			}
		};

		public final ParticleKinds kind;

		public KindType(ParticleKinds kind) {
			super(false, DESERIALIZER);
			this.kind = kind;
		}

		@Override
		public Codec<SpawnParams> m_7652_() {
			return Codec.FLOAT.xmap(kind::create, params -> params.scale);
		}
	}

	/** A kind's particle and the scale it is drawn at. */
	public static class SpawnParams implements ParticleOptions {
		public final ParticleKinds kind;
		public final float scale;

		public SpawnParams(ParticleKinds kind, float scale) {
			this.kind = kind;
			this.scale = scale;
		}

		@Override
		public KindType m_6012_() {
			return kind.type.get();
		}

		@Override
		public void m_7711_(FriendlyByteBuf buf) {
			buf.writeFloat(scale);
		}

		@Override
		public String m_5942_() {
			return kind.type.getId() + " " + scale;
		}
	}
}
