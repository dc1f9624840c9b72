/*
 * Wraps a fixed list of seventeen sound suppliers as voice-line entries and keeps each player's
 * chosen line in persistent data under one key. apply stores the index plus one and plays the
 * sound; forPlayer and chosenIndex read it back, where a stored 0 (never set) means no choice.
 * forLevel, forType and voiceFor look entries up by index, entity type or sound path. A miss gives
 * NO_VOICE, null or -1 depending on the method.
 */
package net.mcreator.voidcentury.support;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The Haoshoku voice lines (the seventeen character voices of ModSounds, registered between
 * the Gear 5 sounds and the clash sound), as part 002's HakiLevelManager announcements. A
 * persistent entry keeps playing through a clash; the others are stopped for the clash sound.
 */
public final class EntitySounds {

	/**
	 * One voice line: a sound supplier read on demand and a persistent flag. Every entry built
	 * through entry(), and NO_VOICE, has the flag false.
	 */
	public static final class SoundEntry {
		private final Supplier<SoundEvent> sound;
		private final boolean persistent;

		SoundEntry(Supplier<SoundEvent> sound, boolean persistent) {
			this.sound = sound;
			this.persistent = persistent;
		}

		public boolean isPersistent() {
			return persistent;
		}

		/** The line's label (client/HaoshokuSoundScreen): its sound id; no file names the voices. */
		public Component name() {
			SoundEvent event = sound();
			// An unregistered sound is labelled "?" instead of failing.
			return Component.m_237113_(event == null ? "?" : event.m_11660_().toString());
		}

		/** Whether the host's own Haoshoku voice stays: only where the mod has no voice line to play. */
		public boolean allowsVoice() {
			return this == NO_VOICE;
		}

		/** The sound, or null while the sound register is not filled. */
		public SoundEvent sound() {
			try {
				// The supplier is read on every call, not cached, so an entry built before
				// registration returns its sound once the register is filled.
				return sound.get();
			} catch (RuntimeException notRegistered) {
				return null;
			}
		}
	}

	/**
	 * Order matters: a player's stored choice is an index into this list, so reordering or
	 * inserting entries changes which line saved players hear.
	 */
	public static final List<SoundEntry> ENTRIES = List.of(
			entry(ModSounds.sound3015), entry(ModSounds.sound3016), entry(ModSounds.sound3017),
			entry(ModSounds.sound3018), entry(ModSounds.sound3019), entry(ModSounds.sound3020),
			entry(ModSounds.sound3021), entry(ModSounds.sound3022), entry(ModSounds.sound3023),
			entry(ModSounds.sound3024), entry(ModSounds.sound3025), entry(ModSounds.sound3026),
			entry(ModSounds.sound3027), entry(ModSounds.sound3028), entry(ModSounds.sound3029),
			entry(ModSounds.sound3030), entry(ModSounds.sound3031));

	/** The entry of no voice line (an index outside ENTRIES). */
	private static final SoundEntry NO_VOICE = new SoundEntry(() -> null, false);

	private EntitySounds() {
	}

	private static SoundEntry entry(Supplier<SoundEvent> sound) {
		return new SoundEntry(sound, false);
	}

	/** Persistent-data key of the voice line a player last asked for (their announcement). */
	private static final String VOICE_KEY = "voidcentury_voice";

	/**
	 * A player's voice request: plays voice line {@code index} at the player and keeps it as the
	 * player's announcement (see {@link #forPlayer}); an unknown index does nothing.
	 */
	public static void apply(ServerPlayer player, int index) {
		// An out-of-range index returns before anything is written, so the stored choice stays as
		// it was.
		if (player == null || index < 0 || index >= ENTRIES.size())
			return;
		// Stored as index + 1 because a missing int tag reads back as 0. A stored 0 therefore
		// means never chosen, and index 0 is kept as 1.
		player.getPersistentData().m_128405_(VOICE_KEY, index + 1);
		SoundEvent sound = ENTRIES.get(index).sound();
		// While the sound is unregistered the choice is still saved but nothing plays; otherwise
		// it plays at volume 2, pitch 1.
		if (sound != null)
			player.m_9236_().m_5594_(null, player.m_20183_(), sound, SoundSource.PLAYERS, 2.0F, 1.0F);
	}

	/**
	 * The player's announcement (part 002's HakiLevelManager.getAnnouncement): the voice line the
	 * player last asked for, or null while they have none (a silent player).
	 */
	public static SoundEntry forPlayer(ServerPlayer player) {
		// A stored 3 gives index 2; an unset key reads 0, giving -1 and a null result.
		int index = player == null ? 0 : player.getPersistentData().m_128451_(VOICE_KEY) - 1;
		return index < 0 || index >= ENTRIES.size() ? null : ENTRIES.get(index);
	}

	/** The index of the player's chosen voice line, -1 while they have none (part 002's HaoshokuSounds.chosenIndex, which its haki sync sends). */
	public static int chosenIndex(ServerPlayer player) {
		// Returns the stored value minus one without a range check; forLevel turns any
		// out-of-range result into NO_VOICE.
		return player.getPersistentData().m_128451_(VOICE_KEY) - 1;
	}

	/** The voice line of a chosen index (as HakiClientState.getLevelOf gives it on the client), or the entry of no line. */
	public static SoundEntry forLevel(int index) {
		return index >= 0 && index < ENTRIES.size() ? ENTRIES.get(index) : NO_VOICE;
	}

	/** A mob type's own voice line: the one named after the type (its sound id's path is the type id's path), or null. */
	public static SoundEntry forType(EntityType<?> type) {
		// A null type or an unregistered one passes null to voiceFor, which returns -1. A type id
		// with path "foo" is matched against each sound id's path.
		int index = voiceFor(type == null || ForgeRegistries.ENTITY_TYPES.getKey(type) == null ? null
				: ForgeRegistries.ENTITY_TYPES.getKey(type).m_135815_());
		return index < 0 ? null : ENTRIES.get(index);
	}

	/** The index of the voice line of that name (its sound id's path), -1 for none. */
	public static int voiceFor(String name) {
		// Linear search; a null name ends the loop at once, and if two sounds share a path the
		// first one wins.
		for (int i = 0; name != null && i < ENTRIES.size(); i++) {
			SoundEvent sound = ENTRIES.get(i).sound();
			if (sound != null && sound.m_11660_().m_135815_().equals(name))
				return i;
		}
		return -1;
	}

	/** The voice line of a character skill, -1 for none: no part maps a skill to a line. */
	public static int voiceFor(double skill) {
		// The argument is ignored; every skill maps to -1.
		return -1;
	}
}
