/*
 * Describes what a finished stage hands to a player and applies it. fromJson fills the final
 * fields from a JSON object, and an absent key becomes an empty list or zero. give then applies
 * items, experience, bounty and advancements, and runs the commands last. writeDisplay and
 * readDisplay carry only the display lines over a network buffer: first a count, then each line.
 */
package net.mcreator.voidcentury.feature.raid;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.feature.bounty.BountyLimit;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Tudo que uma etapa entrega ao jogador ao ser concluida: advancements, itens,
 * experiencia, recompensa e comandos.
 */
public class Rewards {
    public final List<String> advancements;
    public final List<ItemReward> items;
    public final List<String> commands;
    public final int experience;
    public final double bounty;
    /** Lines shown to the player describing the reward. */
    public final List<LocalizedText> display;

    /**
     * stack() resolves the id through the Forge item registry. When that lookup returns null it
     * yields the empty stack, which give skips.
     */
    public record ItemReward(String itemId, int count) {
        ItemStack stack() {
            Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(itemId));
            return item == null ? ItemStack.f_41583_ : new ItemStack(item, count);
        }
    }

    /**
     * Keeps the given list references without copying them, so RewardOverrides.effective can share
     * the stage's advancement and command lists.
     */
    public Rewards(List<String> advancements, List<ItemReward> items, List<String> commands,
                   int experience, double bounty, List<LocalizedText> display) {
        this.advancements = advancements;
        this.items = items;
        this.commands = commands;
        this.experience = experience;
        this.bounty = bounty;
        this.display = display;
    }

    public static Rewards fromJson(JsonObject json) {
        List<String> advancements = new ArrayList<>();
        List<ItemReward> items = new ArrayList<>();
        List<String> commands = new ArrayList<>();
        List<LocalizedText> display = new ArrayList<>();

        if (json != null) {
            for (JsonElement element : array(json, "advancements"))
                advancements.add(element.getAsString());

            for (JsonElement element : array(json, "items")) {
                JsonObject entry = element.getAsJsonObject();
                // An item entry without "count" defaults to one of that item.
                int count = entry.has("count") ? entry.get("count").getAsInt() : 1;
                items.add(new ItemReward(entry.get("item").getAsString(), count));
            }

            for (JsonElement element : array(json, "display"))
                display.add(LocalizedText.fromJson(element));

            for (JsonElement element : array(json, "commands"))
                commands.add(element.getAsString());
        }

        // Experience and bounty fall back to 0 when the JSON is null or lacks the key; for example
        // {"bounty": 1.5} gives experience 0 and bounty 1.5.
        return new Rewards(advancements, items, commands,
                json != null && json.has("experience") ? json.get("experience").getAsInt() : 0,
                json != null && json.has("bounty") ? json.get("bounty").getAsDouble() : 0.0,
                display);
    }

    private static JsonArray array(JsonObject json, String key) {
        return json.has(key) ? json.getAsJsonArray(key) : new JsonArray();
    }

    public void give(ServerPlayer player) {
        for (ItemReward reward : items) {
            ItemStack stack = reward.stack();
            // An empty stack is skipped. Otherwise the inventory call is tried first, and if it
            // reports false the stack goes to the player's drop call instead.
            if (!stack.m_41619_() && !player.m_150109_().m_36054_(stack))
                player.m_36176_(stack, false);
        }

        // Only positive values are applied, so zero or a negative amount does nothing.
        if (experience > 0) player.m_6756_(experience);
        if (bounty > 0) BountyLimit.addBounty(player, bounty);

        for (String advancement : advancements)
            grantAdvancement(player, new ResourceLocation(advancement));

        runCommands(player);
    }

    private void runCommands(ServerPlayer player) {
        // Returns before building a command source when there is nothing to run or the player has
        // no server.
        if (commands.isEmpty() || player.m_20194_() == null) return;

        // Derives from the server's command source, acting as the player at their position and
        // level with permission level 4.
        CommandSourceStack silent = player.m_20194_()
                .m_129893_()
                .m_81329_(player)
                .m_81348_(player.m_20182_())
                .m_81327_(player.m_284548_())
                .m_81325_(4)
                .m_81324_();

        for (String command : commands) {
            try {
                // Each "@s" is replaced by the player's profile name before dispatch, so "give @s
                // stone" becomes "give <name> stone". A failing command is caught and logged so
                // the remaining commands still run.
                player.m_20194_().m_129892_().m_230957_(silent,
                        command.replace("@s", player.m_36316_().getName()));
            } catch (Exception e) {
                VoidCenturyMod.LOGGER.warn("Missao: comando de recompensa falhou ({}): {}", command, e.toString());
            }
        }
    }

    public static void grantAdvancement(ServerPlayer player, ResourceLocation id) {
        if (player.m_20194_() == null) return;

        Advancement advancement = player.m_20194_().m_129889_().m_136041_(id);
        // An id with no matching advancement logs a warning and grants nothing.
        if (advancement == null) {
            VoidCenturyMod.LOGGER.warn("Missao: avanco de recompensa nao existe: {}", id);
            return;
        }

        AdvancementProgress progress = player.m_8960_().m_135996_(advancement);
        // Awards each criterion that the progress lists, one call per criterion.
        for (String criterion : progress.m_8219_())
            player.m_8960_().m_135988_(advancement, criterion);
    }

    public void writeDisplay(FriendlyByteBuf buffer) {
        // The count is written first; readDisplay reads it back and then reads exactly that many
        // lines, so the two methods must keep the same order.
        buffer.m_130130_(display.size());
        for (LocalizedText line : display) line.write(buffer);
    }

    public static List<LocalizedText> readDisplay(FriendlyByteBuf buffer) {
        int count = buffer.m_130242_();
        List<LocalizedText> lines = new ArrayList<>(count);
        for (int i = 0; i < count; i++) lines.add(LocalizedText.read(buffer));
        return lines;
    }
}
