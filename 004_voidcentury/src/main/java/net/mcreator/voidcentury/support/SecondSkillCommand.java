/*
 * Saves a double under a nested compound in the player's persistent data and reads it back. The
 * root command stores the current value from TechniquePages and refreshes the pages. Its child
 * subcommand refreshes the pages first and then removes the value. getSkillValue returns the
 * stored value, or an empty result when it is missing.
 */
package net.mcreator.voidcentury.support;

import java.util.OptionalDouble;

import net.mcreator.voidcentury.feature.character.TechniquePages;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.RegisterCommandsEvent;

/** Command that saves or clears the player's second skill value in persistent data. */
public final class SecondSkillCommand {

    private static final String SECOND_SKILL_KEY = "voidcentury_second_skill";

    private SecondSkillCommand() {}

    /** Returns the saved skill value from the persistent data tag, if present. */
    public static OptionalDouble getSkillValue(Player player) {
        // When the compound is missing, this returns an empty tag, so a missing compound or a
        // missing key both give an empty result here.
        CompoundTag pdata = player.getPersistentData().m_128469_(StringDecoder.lookup(1363));
        return pdata.m_128441_(StringDecoder.lookup(1495))
                ? OptionalDouble.of(pdata.m_128459_(StringDecoder.lookup(1495))) : OptionalDouble.empty();
    }

    /** Registers the command: the root saves the value, its child clears it. */
    public static void registerCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.m_82127_(StringDecoder.lookup(262))
                .executes(ctx -> {
                    ServerPlayer player = ctx.getSource().m_81375_();
                    // The value is read before refresh runs. In the clear branch, by contrast,
                    // refresh runs before the key is removed.
                    setSkillValue(player, TechniquePages.currentValue((Player) player));
                    TechniquePages.refresh(player);
                    player.m_5661_(Component.m_237115_(StringDecoder.lookup(1498)),
                            false);
                    return 1;
                })
                .then(Commands.m_82127_(StringDecoder.lookup(1470))
                        .executes(ctx -> {
                            ServerPlayer player = ctx.getSource().m_81375_();
                            TechniquePages.refresh(player);
                            CompoundTag pdata = player.getPersistentData();
                            CompoundTag pb = pdata.m_128469_(StringDecoder.lookup(1363));
                            pb.m_128473_(StringDecoder.lookup(1495));
                            // The compound is written back because a compound that did not exist
                            // is returned as a new tag not yet attached to the persistent data.
                            pdata.m_128365_(StringDecoder.lookup(1363), pb);
                            player.m_5661_(Component.m_237115_(StringDecoder.lookup(1497)),
                                    false);
                            return 1;
                        })
                )
        );
    }

    private static void setSkillValue(ServerPlayer player, double value) {
        CompoundTag pdata = player.getPersistentData();
        CompoundTag pb = pdata.m_128469_(StringDecoder.lookup(1363));
        pb.m_128347_(StringDecoder.lookup(1495), value);
        // Saving a value also removes a second key from the same compound.
        pb.m_128473_(StringDecoder.lookup(1496));
        pdata.m_128365_(StringDecoder.lookup(1363), pb);
    }
}
