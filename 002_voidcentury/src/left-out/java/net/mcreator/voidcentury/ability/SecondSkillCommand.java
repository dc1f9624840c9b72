/*
 * Stores one chosen technique value per player inside a nested persisted compound and provides a
 * command to save or clear it. The base command reads the player's current skill from
 * TechniquePages, saves it, then resets the pages. The reset subcommand resets the pages and
 * deletes the stored value. getSavedSkill is the read side and returns empty when nothing has been
 * saved.
 */
package net.mcreator.voidcentury.ability;

import java.util.OptionalDouble;

import net.mcreator.voidcentury.feature.character.TechniquePages;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.RegisterCommandsEvent;

public final class SecondSkillCommand {
    private static final String SKILL_TAG = "voidcentury_second_skill";

    private SecondSkillCommand() {}

    public static OptionalDouble getSavedSkill(Player player) {
        // getCompound yields an empty compound when the key is absent, so a player with no saved
        // data reads as empty instead of failing.
        CompoundTag persisted = player.getPersistentData().m_128469_("PlayerPersisted");
        return persisted.m_128441_("voidcentury_second_skill")
                ? OptionalDouble.of(persisted.m_128459_("voidcentury_second_skill"))
                : OptionalDouble.empty();
    }

    public static void registerCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands
                .m_82127_("voidcenturysecondtechnique")
                .executes(context -> {
                    // The command source must be a player. The skill is saved before resetPages
                    // runs, so the stored value is the one selected before the reset.
                    ServerPlayer source = ((CommandSourceStack) context.getSource()).m_81375_();
                    saveSkill(source, TechniquePages.getCurrentSkill((Player) source));
                    TechniquePages.resetPages(source);
                    source.m_5661_(Component.m_237115_("voidcentury.command.second_skill_saved"), false);
                    return 1;
                }).then(Commands
                .m_82127_("reset")
                .executes(context -> {
                    ServerPlayer source = ((CommandSourceStack) context.getSource()).m_81375_();
                    TechniquePages.resetPages(source);
                    CompoundTag data = source.getPersistentData();
                    CompoundTag persisted = data.m_128469_("PlayerPersisted");
                    persisted.m_128473_("voidcentury_second_skill");
                    // The compound is put back because the one fetched may be a fresh empty
                    // compound that is not yet attached to the persistent data. saveSkill does the
                    // same.
                    data.m_128365_("PlayerPersisted", persisted);
                    source.m_5661_(Component.m_237115_("voidcentury.command.second_skill_reset"), false);
                    return 1;
                })));
    }

    private static void saveSkill(ServerPlayer player, double skill) {
        CompoundTag data = player.getPersistentData();
        CompoundTag persisted = data.m_128469_("PlayerPersisted");
        persisted.m_128347_("voidcentury_second_skill", skill);
        // Saving a second skill here always removes the separate second-joyboy entry as well.
        persisted.m_128473_("voidcentury_second_joyboy");
        data.m_128365_("PlayerPersisted", persisted);
    }
}
