/*
 * Builds an ability from a JSON object, using defaults where keys are absent, and keeps its effect
 * entries ordered by count. write and read encode and decode it on a network buffer in one fixed
 * field order. The two methods must change together.
 */
package net.mcreator.voidcentury.misc;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;

import net.minecraft.network.FriendlyByteBuf;

/** A definition loaded from JSON and synced to clients over the network. */
public final class AbilityDefinition {
	public final String name;
	public final LocalizedText shape;
	public final int cooldown;
	public final boolean repeatable;
	public final boolean instant;               // not sent over the network; read copies get false
	public final List<EffectEntry> effects; // sorted by count ascending

	public AbilityDefinition(String name, LocalizedText shape, int cooldown,
			boolean repeatable, boolean instant, List<EffectEntry> effects) {
		this.name = name;
		this.shape = shape;
		this.cooldown = cooldown;
		this.repeatable = repeatable;
		this.instant = instant;
		this.effects = effects;
	}

	public static AbilityDefinition fromJson(JsonObject json) {
		List<EffectEntry> list = new ArrayList<>();

		if (json.has(StringTable.getString(4701))) {
			for (JsonElement element : json.getAsJsonArray(StringTable.getString(4701)))
				list.add(EffectEntry.fromJson(element.getAsJsonObject()));
		}

		// List.sort is stable, so entries with equal counts keep their JSON order, and findEffect
		// then returns the first of them.
		list.sort(Comparator.comparingInt(e -> e.count));

		// Absent keys fall back: the cooldown to 100, and both flags to false because of the
		// short-circuit &&.
		return new AbilityDefinition(
				json.has(StringTable.getString(4702)) ? json.get(StringTable.getString(4702)).getAsString() : StringTable.getString(4703),
				LocalizedText.fromJson(json.get(StringTable.getString(4704))),
				json.has(StringTable.getString(4705)) ? json.get(StringTable.getString(4705)).getAsInt() : 100,
				json.has(StringTable.getString(1452)) && json.get(StringTable.getString(1452)).getAsBoolean(),
				json.has(StringTable.getString(4706)) && json.get(StringTable.getString(4706)).getAsBoolean(),
				list);
	}

	/**
	 * Matches the count exactly by a linear scan. With entries of counts 1 and 3, asking for 2
	 * gives an empty Optional.
	 */
	public Optional<EffectEntry> findEffect(int count) {

		return effects.stream().filter(e -> e.count == count).findFirst();
	}

	public void write(FriendlyByteBuf buf) {
		buf.m_130072_(name, 64);
		shape.write(buf);
		buf.m_130130_(cooldown);
		buf.writeBoolean(repeatable);
		// The size is written before the entries so that read knows how many entries to decode.
		buf.m_130130_(effects.size());
		for (EffectEntry entry : effects)
			entry.writeToBuffer(buf, name);
	}

	/**
	 * Fields are read in the order write wrote them. A mismatch would misread every following
	 * field.
	 */
	public static AbilityDefinition read(FriendlyByteBuf buf) {
		String name = buf.m_130136_(64);
		LocalizedText shape = LocalizedText.read(buf);
		int cooldown = buf.m_130242_();
		boolean repeatable = buf.readBoolean();
		int size = buf.m_130242_();
		List<EffectEntry> effects = new ArrayList<>(size);
		for (int i = 0; i < size; i++)
			effects.add(EffectEntry.readFromBuffer(buf));
		return new AbilityDefinition(name, shape, cooldown, repeatable, false, effects);
	}
}
