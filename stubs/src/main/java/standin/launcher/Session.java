// The stand-in launcher's running game: the server with its one player. run(line) takes a line of input as the
// launcher's standard input does ("/command" as the player, "tick N"); every message that reaches the player, and
// every command error, becomes one printed line.
package standin.launcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.ParseResults;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;

public final class Session {
    private static final BooleanSupplier HAS_TIME = () -> true;

    private final Consumer<String> out;
    private final List<String> lines = new ArrayList<>();
    private MinecraftServer server;
    private ServerPlayer player;

    Session(Consumer<String> out) {
        this.out = out;
    }

    void startServer(Launcher.LoadedMod mod) {
        IEventBus forge = MinecraftForge.EVENT_BUS;
        server = new MinecraftServer(0L);
        server.setServerThread(Thread.currentThread());
        server.setLogListener(c -> System.err.println("[server] " + c.getString()));
        Launcher.setCurrentServer(server);
        ServerLevel overworld = server.m_129783_();

        reloadData(forge);
        Events.post(forge, "net.minecraftforge.event.server.ServerAboutToStartEvent", server);
        CommandDispatcher<CommandSourceStack> dispatcher = server.m_129892_().m_82094_();
        CommandBuildContext buildContext = new CommandBuildContext() {
        };
        Events.post(forge, "net.minecraftforge.event.RegisterCommandsEvent", dispatcher, Launcher.selection(), buildContext);
        Events.post(forge, "net.minecraftforge.event.server.ServerStartingEvent", server);
        Events.post(forge, "net.minecraftforge.event.server.ServerStartedEvent", server);

        player = Launcher.newPlayer(server, overworld);
        player.setMessageListener(this::print);
        placeAtSpawn(player, overworld);
        server.m_6846_().addPlayer(player);
        overworld.m_7967_(player);
        Events.post(forge, "net.minecraftforge.event.entity.EntityJoinLevelEvent", player, overworld);
        Events.post(forge, "net.minecraftforge.event.entity.player.PlayerEvent$PlayerLoggedInEvent", player);
    }

    /** Loads the server's data as Forge does: the reload-listener event collects the listeners, then each reloads now. */
    private static void reloadData(IEventBus forge) {
        Event event = Events.post(forge, "net.minecraftforge.event.AddReloadListenerEvent");
        if (!(event instanceof AddReloadListenerEvent reload))
            return;
        ResourceManager resources = new ResourceManager() {
        };
        for (PreparableReloadListener listener : reload.getListeners()) {
            try {
                // Vanilla reloads through each listener's asynchronous prepare and apply stages;
                // here each listener's reloadNow runs in turn on the calling thread, so the data
                // is in place before the server start events.
                listener.reloadNow(resources);
            } catch (RuntimeException | LinkageError e) {
                System.err.println("[launcher] reload listener " + listener.getClass().getName() + " failed:");
                e.printStackTrace();
            }
        }
    }

    private static void placeAtSpawn(ServerPlayer player, ServerLevel level) {
        net.minecraft.core.BlockPos spawn = level.m_220360_();
        player.m_6034_(spawn.m_123341_() + 0.5, spawn.m_123342_(), spawn.m_123343_() + 0.5);
    }

    private void print(Component message) {
        print(message.getString());
    }

    private void print(String line) {
        lines.add(line);
        out.accept(line);
    }

    /** Runs one line of input and gives the lines it printed. */
    public List<String> run(String input) {
        int before = lines.size();
        String line = input.trim();
        if (line.isEmpty())
            return List.of();
        if (line.startsWith("/")) {
            runCommand(line.substring(1));
        } else if (line.equals("tick") || line.startsWith("tick ")) {
            String n = line.substring(4).trim();
            try {
                tick(n.isEmpty() ? 1 : Integer.parseInt(n));
            } catch (NumberFormatException e) {
                print("Expected a number of ticks: tick N");
            }
        } else {
            print("Unknown input (use /command or tick N): " + line);
        }
        return new ArrayList<>(lines.subList(before, lines.size()));
    }

    /** Runs a command (without its slash) as the player; prints its error if it fails. Returns its result (0 on failure). */
    public int runCommand(String command) {
        CommandSourceStack source = player.m_20203_();
        CommandDispatcher<CommandSourceStack> dispatcher = server.m_129892_().m_82094_();
        ParseResults<CommandSourceStack> parse = dispatcher.parse(command, source);
        // Forge's CommandEvent comes first: a cancelled command does not run.
        if (net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.CommandEvent(parse)))
            return 0;
        try {
            // Forge runs the parse results that CommandEvent holds after its listeners, so one of
            // them can swap the command; here the original parse always runs.
            return dispatcher.execute(parse);
        } catch (CommandSyntaxException e) {
            print(e.getMessage());
        } catch (RuntimeException | LinkageError e) {
            print("Command failed: " + e);
            e.printStackTrace();
        }
        return 0;
    }

    /** Runs server ticks: the server tick event (start), the queued tasks and level ticks, each player's tick events, the server tick event (end). */
    public void tick(int n) {
        IEventBus forge = MinecraftForge.EVENT_BUS;
        for (int i = 0; i < n; i++) {
            Events.post(forge, "net.minecraftforge.event.TickEvent$ServerTickEvent", "START", "SERVER", server, HAS_TIME);
            server.m_5705_(HAS_TIME);
            for (ServerLevel level : server.m_129785_()) {
                Events.post(forge, "net.minecraftforge.event.TickEvent$LevelTickEvent", "START", "SERVER", level, HAS_TIME);
                // Nothing runs between the START and END level events here, whereas Minecraft
                // ticks the level's blocks and entities between them.
                Events.post(forge, "net.minecraftforge.event.TickEvent$LevelTickEvent", "END", "SERVER", level, HAS_TIME);
            }
            for (ServerPlayer p : new ArrayList<>(server.m_6846_().m_11314_())) {
                Events.post(forge, "net.minecraftforge.event.TickEvent$PlayerTickEvent", "START", "SERVER", p);
                // Only the tick count and the item cooldowns advance here; a real player tick also
                // moves, updates and syncs the entity.
                p.f_19797_++;
                p.m_36335_().tick();
                Events.post(forge, "net.minecraftforge.event.TickEvent$PlayerTickEvent", "END", "SERVER", p);
            }
            Events.post(forge, "net.minecraftforge.event.TickEvent$ServerTickEvent", "END", "SERVER", server, HAS_TIME);
        }
    }

    /** Posts the server stopping event, stops the server, then posts the server stopped event. */
    public void stop() {
        Events.post(MinecraftForge.EVENT_BUS, "net.minecraftforge.event.server.ServerStoppingEvent", server);
        for (ServerPlayer p : new ArrayList<>(server.m_6846_().m_11314_())) {
            Events.post(MinecraftForge.EVENT_BUS, "net.minecraftforge.event.entity.player.PlayerEvent$PlayerLoggedOutEvent", p);
            server.m_6846_().m_11286_(p);
        }
        server.m_7570_(false);
        Events.post(MinecraftForge.EVENT_BUS, "net.minecraftforge.event.server.ServerStoppedEvent", server);
    }

    public MinecraftServer server() {
        return server;
    }

    public ServerPlayer player() {
        return player;
    }

    /** Every line printed so far. */
    public List<String> lines() {
        return Collections.unmodifiableList(lines);
    }
}
