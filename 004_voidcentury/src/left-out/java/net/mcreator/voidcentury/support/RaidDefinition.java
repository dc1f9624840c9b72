/*
 * Describes one raid: its name, localized label, limit, repeatable and hidden flags, and an
 * ordered list of ShipDefinition steps. It is built either from a data JSON object, where steps
 * are sorted by level and absent fields take defaults, or from a network buffer filled by write.
 * findStep lets callers pick a step by its level.
 */
package net.mcreator.voidcentury.support;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;

import net.minecraft.network.FriendlyByteBuf;

public final class RaidDefinition {
    public final String name;
    public final LocalizedText label;
    public final int limit;
    public final boolean repeatable;
    public final boolean hidden;
    public final List<ShipDefinition> steps;

    public RaidDefinition(String name, LocalizedText label, int limit,
                          boolean repeatable, boolean hidden, List<ShipDefinition> steps) {
        this.name = name;
        this.label = label;
        this.limit = limit;
        this.repeatable = repeatable;
        this.hidden = hidden;
        this.steps = steps;
    }

    public static RaidDefinition fromJson(JsonObject object) {
        // The steps array is optional; without it the raid has no steps.
        List<ShipDefinition> steps = new ArrayList<>();
        if (object.has(net.mcreator.voidcentury.support.StringTable.lookup(2261))) {
            JsonArray array = object.getAsJsonArray(net.mcreator.voidcentury.support.StringTable.lookup(2261));
            for (JsonElement element : array) {
                ShipDefinition bucket = ShipDefinition.fromJson(element.getAsJsonObject());
                steps.add(bucket);
            }
        }
        // Steps end up in ascending level order; the list sort is stable, so steps that share a
        // level keep their JSON order and findStep returns the first of them.
        steps.sort(Comparator.comparingInt(bucket -> bucket.level));
        // Absent fields take defaults: the name becomes a fixed table string, the limit 100, and
        // both flags false; the label accepts a missing element because LocalizedText.fromJson
        // turns null into empty default-locale text.
        return new RaidDefinition(
                object.has(net.mcreator.voidcentury.support.StringTable.lookup(2262))
                        ? object.get(net.mcreator.voidcentury.support.StringTable.lookup(2262)).getAsString()
                        : net.mcreator.voidcentury.support.StringTable.lookup(2263),
                LocalizedText.fromJson(object.get(net.mcreator.voidcentury.support.StringTable.lookup(2264))),
                object.has(net.mcreator.voidcentury.support.StringTable.lookup(2265))
                        ? object.get(net.mcreator.voidcentury.support.StringTable.lookup(2265)).getAsInt()
                        : 100,
                object.has(net.mcreator.voidcentury.support.StringTable.lookup(2266))
                        && object.get(net.mcreator.voidcentury.support.StringTable.lookup(2266)).getAsBoolean(),
                object.has(net.mcreator.voidcentury.support.StringTable.lookup(2267))
                        && object.get(net.mcreator.voidcentury.support.StringTable.lookup(2267)).getAsBoolean(),
                steps);
    }

    public Optional<ShipDefinition> findStep(int level) {
        // Empty when no step has this level.
        return steps.stream().filter(step -> step.level == level).findFirst();
    }

    // The hidden flag is not sent; the receiving side always reads it as false.
    public void write(FriendlyByteBuf buffer) {
        // The field order here must match read: name capped at 64 characters, label, limit,
        // repeatable flag, step count, then each step.
        buffer.m_130072_(name, 64);
        label.write(buffer);
        buffer.m_130130_(limit);
        buffer.writeBoolean(repeatable);
        buffer.m_130130_(steps.size());
        for (ShipDefinition step : steps) {
            step.write(buffer, name);
        }
    }

    public static RaidDefinition read(FriendlyByteBuf buffer) {
        String name = buffer.m_130136_(64);
        LocalizedText label = LocalizedText.read(buffer);
        int limit = buffer.m_130242_();
        boolean repeatable = buffer.readBoolean();
        int count = buffer.m_130242_();
        // Steps are kept in the order received and not sorted again, so they follow the sender's
        // order.
        List<ShipDefinition> steps = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            steps.add(ShipDefinition.read(buffer));
        }
        return new RaidDefinition(name, label, limit, repeatable, false, steps);
    }
}
