package net.mcreator.voidcentury.ability;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;

import net.minecraft.network.FriendlyByteBuf;

/**
 * Um arco de raids: nome, ordem e a lista de stages, ordenada pelo id do stage.
 */
public final class RaidArc {
    public final String arcId;
    public final LocalizedText displayName;
    /** Ordem do arco; 100 se o JSON não diz. */
    public final int order;
    public final boolean special;
    /** Não vai pela rede: no lado que lê o pacote é sempre {@code false}. */
    public final boolean hidden;
    public final List<RaidStage> stages;

    public RaidArc(String arcId, LocalizedText displayName, int order, boolean special,
            boolean hidden, List<RaidStage> stages) {
        this.arcId = arcId;
        this.displayName = displayName;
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

        // A ordem no JSON não importa: os stages ficam ordenados pelo id.
        stages.sort(Comparator.comparingInt(stage -> stage.stageId));

        return new RaidArc(
                json.has("arc_id") ? json.get("arc_id").getAsString() : "unknown",
                LocalizedText.fromJson(json.get("display_name")),
                json.has("order") ? json.get("order").getAsInt() : 100,
                json.has("special") && json.get("special").getAsBoolean(),
                json.has("hidden") && json.get("hidden").getAsBoolean(),
                stages);
    }

    /** Stage pelo id, ou vazio se não houver. */
    public Optional<RaidStage> findStage(int stageId) {
        return this.stages.stream().filter(stage -> stage.stageId == stageId).findFirst();
    }

    /**
     * The field order here is the wire format. read must consume arcId, name, order, special,
     * count and stages in this same sequence.
     */
    public void write(FriendlyByteBuf buf) {
        buf.m_130072_(this.arcId, 64);
        this.displayName.write(buf);
        buf.m_130130_(this.order);
        buf.writeBoolean(this.special);
        // hidden is not written. read always rebuilds it as false.
        buf.m_130130_(this.stages.size());

        for (RaidStage stage : this.stages) {
            stage.write(buf, this.arcId);
        }
    }

    public static RaidArc read(FriendlyByteBuf buf) {
        String arcId = buf.m_130136_(64);
        LocalizedText displayName = LocalizedText.read(buf);
        int order = buf.m_130242_();
        boolean special = buf.readBoolean();
        int stageCount = buf.m_130242_();
        List<RaidStage> stages = new ArrayList<>(stageCount);

        for (int i = 0; i < stageCount; i++) {
            stages.add(RaidStage.read(buf));
        }

        // hidden is always false here, whatever the sender had.
        return new RaidArc(arcId, displayName, order, special, false, stages);
    }
}
