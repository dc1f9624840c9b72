/*
 * Client-to-server request to choose a skill, carrying one int id. On the server the id is looked
 * up in SkillRegistry, and the skill's canChoose predicate is tested again against the sending
 * player. Only then does onChoose run and the player see a gold confirmation naming the skill.
 * register wires write, the buffer constructor and handle into the mod channel.
 */
package net.mcreator.voidcentury.ability;

import java.util.Optional;
import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.ChatFormatting;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class SkillChoosePacket {

    private final int skillId;

    public SkillChoosePacket(int skillId) {
        this.skillId = skillId;
    }

    public SkillChoosePacket(FriendlyByteBuf buffer) {
        // Must read with the counterpart of write's call so the id survives the round trip.
        this.skillId = buffer.m_130242_();
    }

    public static void write(SkillChoosePacket message, FriendlyByteBuf buffer) {
        buffer.m_130130_(message.skillId);
    }

    public static void handle(SkillChoosePacket message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // A missing sender, an unknown id or a failed requirement ends the task silently, and the
        // client gets no reply.
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) {
                return;
            }

            Optional<SkillRegistry.SkillDefinition> found = SkillRegistry.find(message.skillId);
            if (found.isEmpty()) {
                return;
            }

            SkillRegistry.SkillDefinition skill = found.get();

            // The server re-checks the requirement instead of trusting the client.
            if (!skill.canChoose().test(player)) {
                return;
            }

            // onChoose runs first, so the confirmation appears only if it returns without
            // throwing.
            skill.onChoose().accept(player);
            player.m_5661_(
                    Component.m_237110_("gui.voidcentury.skills.chosen", skill.displayName())
                            .m_130940_(ChatFormatting.GOLD),
                    true);
        });
        context.setPacketHandled(true);
    }

    public static void register() {
        VoidCenturyMod.addNetworkMessage(SkillChoosePacket.class, SkillChoosePacket::write,
                SkillChoosePacket::new, SkillChoosePacket::handle);
    }
}
