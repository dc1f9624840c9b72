/*
 * Keeps a second skill number in a nested compound tag inside the player's persistent data, with a
 * command to set or clear it. The root command copies the player's current skill value into that
 * slot, unless the debug flag sends it down the debug path, and its subcommand removes the slot.
 * Both sync skill data and send the player a translated message. getSecondSkill reads the same
 * slot back, and register2 must receive the command registration event for the commands to exist.
 */
package net.mcreator.voidcentury.misc;

import java.util.OptionalDouble;

import net.minecraft.commands.Commands;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.RegisterCommandsEvent;

public final class SecondSkillCommand {
    private static final String secondSkillKey = "voidcentury_second_skill";

    private SecondSkillCommand() {
    }

    // The stored second skill value, or empty when none is stored.
    public static OptionalDouble getSecondSkill(Player player) {
        CompoundTag data = player.getPersistentData().m_128469_(StringTable.getString(2455));
        // The value is read only when its key exists, so a player with no stored slot gets an
        // empty result rather than zero.
        return data.m_128441_(StringTable.getString(2750)) ? OptionalDouble.of(data.m_128459_(StringTable.getString(2750))) : OptionalDouble.empty();
    }

    public static void register2(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.m_82127_(StringTable.getString(560)).executes(context -> {
            ServerPlayer player = context.getSource().m_81375_();
            // With the debug flag on, the debug skill is applied and nothing is stored or synced.
            if (DebugFlags.isEnabled()) {
                DebugFlags.applyDebugSkill(player);
                return 1;
            }
            setSecondSkill(player, PlayerValues.getSkillValue((Player) player));
            PlayerValues.syncSkillData(player);
            player.m_5661_(Component.m_237115_(StringTable.getString(2753)), false);
            return 1;
        }).then(Commands.m_82127_(StringTable.getString(2658)).executes(context -> {
            ServerPlayer player = context.getSource().m_81375_();
            PlayerValues.syncSkillData(player);
            CompoundTag data = player.getPersistentData();
            CompoundTag persistent = data.m_128469_(StringTable.getString(2455));
            persistent.m_128473_(StringTable.getString(2750));
            // Putting the nested tag back under its key keeps the removal in the player's data,
            // whichever object the lookup returned.
            data.m_128365_(StringTable.getString(2455), persistent);
            player.m_5661_(Component.m_237115_(StringTable.getString(2752)), false);
            return 1;
        })));
    }

    public static void setSecondSkill(ServerPlayer player, double value) {
        CompoundTag data = player.getPersistentData();
        CompoundTag persistent = data.m_128469_(StringTable.getString(2455));
        persistent.m_128347_(StringTable.getString(2750), value);
        // Storing a new value also removes another key from the same nested tag, so the two never
        // remain side by side after a set.
        persistent.m_128473_(StringTable.getString(2751));
        data.m_128365_(StringTable.getString(2455), persistent);
    }
}
