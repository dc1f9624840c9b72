package net.mcreator.voidcentury.feature.raid;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;

import net.minecraft.network.FriendlyByteBuf;

/** A chain of raid stages loaded from JSON. */
public final class RaidArc {
    public final String id;
    /** Per-language display name. */
    public final LocalizedText name;
    /** Sort order of the arc; 100 when not given. */
    public final int order;
    /** Whether the arc is marked special. */
    public final boolean special;
    /** Whether the arc is hidden; not sent over the network. */
    public final boolean hidden;
    public final List<RaidStage> stages;

    public RaidArc(String id, LocalizedText name, int order, boolean special, boolean hidden, List<RaidStage> stages) {
        this.id = id;
        this.name = name;
        this.order = order;
        this.special = special;
        this.hidden = hidden;
        this.stages = stages;
    }

    public static RaidArc fromJson(JsonObject json) {
        List<RaidStage> stages = new ArrayList<>();
        if (json.has("stages")) {
            for (JsonElement element : json.getAsJsonArray("stages")) {
                stages.add(RaidStage.fromJson(element.getAsJsonObject()));
            }
        }
        // Stages are kept in ascending id order whatever the order in the JSON.
        stages.sort(Comparator.comparingInt(s -> s.id));
        return new RaidArc(
                json.has("arc_id") ? json.get("arc_id").getAsString() : "unknown",
                LocalizedText.fromJson(json.get("display_name")),
                json.has("order") ? json.get("order").getAsInt() : 100,
                json.has("special") && json.get("special").getAsBoolean(),
                json.has("hidden") && json.get("hidden").getAsBoolean(),
                stages);
    }

    public Optional<RaidStage> stage(int id) {
        // Returns the first stage with the given id, or empty if no stage has it.
        return stages.stream().filter(s -> s.id == id).findFirst();
    }

    /** The arc's identity plus every stage; the hidden flag is not written. */
    public void write(FriendlyByteBuf buffer) {
        buffer.m_130072_(id, 64);
        name.write(buffer);
        buffer.m_130130_(order);
        buffer.writeBoolean(special);
        buffer.m_130130_(stages.size());
        for (RaidStage stage : stages)
            stage.write(buffer, id);
    }

    public static RaidArc read(FriendlyByteBuf buffer) {
        String arcId = buffer.m_130136_(64);
        LocalizedText name = LocalizedText.read(buffer);
        int order = buffer.m_130242_();
        boolean special = buffer.readBoolean();
        int count = buffer.m_130242_();
        List<RaidStage> stages = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            stages.add(RaidStage.read(buffer));
        }
        // hidden is not part of the network form.
        return new RaidArc(arcId, name, order, special, false, stages);
    }
}
