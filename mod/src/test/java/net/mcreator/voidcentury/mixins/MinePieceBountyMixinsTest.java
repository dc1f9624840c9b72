/*
 * Checks the two bounty hooks by calling them through reflection with a real Brigadier context
 * instead of a running command. addCommand builds a small dispatcher tree, runs the typed text as
 * the session player and captures the context that executes receives; hook then calls a named
 * static hook with the player's level, that context and a fresh CallbackInfo. The first test
 * places a plain bounty write between the influence hook and the keepBounty hook, so influence
 * sees the bounty before the host changes it and keepBounty sees it afterwards. The second test
 * calls the settle hook alone and reads the capability and the session's output.
 */
package net.mcreator.voidcentury.mixins;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import net.mcreator.minepiece.network.MinepieceModVariables;
import net.mcreator.voidcentury.misc.BountyInfluence;
import net.mcreator.voidcentury.misc.RevolutionManager;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.selector.EntitySelector;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModList;
import standin.launcher.Launcher;
import standin.launcher.Session;

/**
 * The host's bounty commands, hooked as the mixins would: for a truce player the amount goes to influence and the
 * bounty is kept; afterwards every target's bounty is stored as its old bounty too, and the add form is announced.
 */
class MinePieceBountyMixinsTest {

    /** The context of a typed "add" bounty command (its literal is entry 2497, as the hooks look for). */
    private static CommandContext<CommandSourceStack> addCommand(Session session, String typed) throws Exception {
        // The executes callback only stores the context, so the method returns whatever context
        // the dispatcher built for the matched path; text that does not parse makes execute throw
        // before get is reached.
        AtomicReference<CommandContext<CommandSourceStack>> got = new AtomicReference<>();
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        // Only the full literal, entity and double path has executes, so "s2497 Dev 2000" parses
        // as the literal, the selector Dev and the double 2000.0, and the hooks can read both
        // arguments from the returned context.
        dispatcher.register(LiteralArgumentBuilder.<CommandSourceStack>literal("s2497")
                .then(RequiredArgumentBuilder.<CommandSourceStack, EntitySelector>argument("s5817", EntityArgument.m_91470_())
                        .then(RequiredArgumentBuilder.<CommandSourceStack, Double>argument("s2517", DoubleArgumentType.doubleArg())
                                .executes(c -> { got.set(c); return 1; }))));
        dispatcher.execute(typed, session.player().m_20203_());
        return got.get();
    }

    /**
     * The hook is found by its exact parameter list and invoked with a null receiver, so it has to
     * be static; a renamed hook or a changed signature fails here with NoSuchMethodException. The
     * CallbackInfo is built non-cancellable.
     */
    private static void hook(Class<?> mixin, String name, CommandContext<CommandSourceStack> context, ServerPlayer player) throws Exception {
        Method m = mixin.getDeclaredMethod(name, LevelAccessor.class, CommandContext.class, CallbackInfo.class);
        m.setAccessible(true);
        m.invoke(null, player.m_9236_(), context, new CallbackInfo("execute", false));
    }

    @Test
    void aTrucePlayersAddedBountyBecomesInfluence() throws Exception {
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        // The hakminepiece container makes the mod list report that mod as loaded while the hooks
        // run, and the finally removes it so later tests start without it.
        ModList.get().add(new ModContainer("hakminepiece"), Path.of("hakminepiece"));
        try {
            // Worked case: truce 3.0 and bounty 5000, then an add of 2000. The host write raises
            // the bounty to 7000, keepBounty puts it back to 5000, and the 2000 is counted as
            // influence on both the server and the client side.
            RevolutionManager.setTruceValue(player, 3.0);
            PlayerSkillHelper.setBounty(player, 5000);
            CommandContext<CommandSourceStack> add = addCommand(session, "s2497 Dev 2000");
            hook(MinePieceBountyInfluenceMixin.class, "voidcentury$influence", add, player);
            PlayerSkillHelper.setBounty(player, 7000); // the host's own procedure
            hook(MinePieceBountyInfluenceMixin.class, "voidcentury$keepBounty", add, player);
            assertEquals(2000.0, BountyInfluence.get(player));
            assertEquals(2000.0, BountyInfluence.getInfluence(), "synced to the client");
            assertEquals(5000.0, PlayerSkillHelper.getBounty(player), "the bounty is kept");

            // With truce 0 the same sequence leaves the host's 7000 in place, which shows that the
            // restore depends on the truce value. Influence is not checked again here.
            RevolutionManager.setTruceValue(player, 0.0);
            hook(MinePieceBountyInfluenceMixin.class, "voidcentury$influence", add, player);
            PlayerSkillHelper.setBounty(player, 7000);
            hook(MinePieceBountyInfluenceMixin.class, "voidcentury$keepBounty", add, player);
            assertEquals(7000.0, PlayerSkillHelper.getBounty(player), "no truce: the command's bounty stands");
        } finally {
            ModList.get().remove("hakminepiece");
        }
    }

    @Test
    void theAddFormStoresTheOldBountyAndAnnouncesIt() throws Exception {
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        // The 9000 written here differs from the typed amount 9, so the assertion tells the two
        // apart: PlayerBountyOld must hold the command's 9.0, not the bounty stored before.
        PlayerSkillHelper.setBounty(player, 9000);
        hook(MinePieceBountySetMixin.class, "voidcentury$settle", addCommand(session, "s2497 Dev 9"), player);
        // orElse(0.0) turns a missing capability into a failed assertion instead of an exception.
        assertEquals(9.0, player.getCapability(MinepieceModVariables.PLAYER_VARIABLES_CAPABILITY).map(v -> v.PlayerBountyOld).orElse(0.0));
        assertTrue(session.lines().stream().anyMatch(l -> l.contains("s6302")), String.valueOf(session.lines()));
    }
}
