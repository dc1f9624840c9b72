// Stand-in for net.minecraft.server.MinecraftServer: the stand-in server. It holds the levels (made on first request
// for a dimension key), the player list, the game rules, the commands, the advancements and the tick count; each tick
// runs the queued tasks and ticks the levels. Log and admin messages are handed to a listener.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.Consumer;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;

public class MinecraftServer implements CommandSource, Runnable {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final GameRules gameRules = new GameRules();
    private final Commands commands = new Commands(Commands.CommandSelection.INTEGRATED, null);
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final long seed;
    private final net.minecraft.core.RegistryAccess registryAccess = new net.minecraft.core.RegistryAccess.Plain();
    private Consumer<Component> logListener = c -> {
    };
    private int tickCount;
    private boolean running = true;
    private Thread serverThread = Thread.currentThread();

    public MinecraftServer(long seed) {
        this.seed = seed;
    }

    public MinecraftServer() {
        this(0L);
    }

    // ---- levels -------------------------------------------------------------------------------------

    private ResourceKey<Level> overworldKey() {
        return Level.f_46428_;
    }

    /** The level of a dimension (made on first request, as every dimension of the mod exists on a real server). */
    public ServerLevel m_129880_(ResourceKey<Level> key) {
        if (key == null)
            return null;
        return levels.computeIfAbsent(key, k -> new ServerLevel(this, k, seed));
    }

    /** The overworld. */
    public ServerLevel m_129783_() {
        ResourceKey<Level> key = overworldKey();
        if (key == null) {
            if (levels.isEmpty())
                levels.put(null, new ServerLevel(this, null, seed));
            return levels.values().iterator().next();
        }
        return m_129880_(key);
    }

    /** The levels made so far. */
    public Iterable<ServerLevel> m_129785_() {
        return new ArrayList<>(levels.values());
    }

    public Set<ResourceKey<Level>> m_129784_() {
        return levels.keySet();
    }

    // ---- parts --------------------------------------------------------------------------------------

    public PlayerList m_6846_() {
        return playerList;
    }

    public GameRules m_129900_() {
        return gameRules;
    }

    public Commands m_129892_() {
        return commands;
    }

    public ServerAdvancementManager m_129889_() {
        return advancements;
    }

    /** A command source for the server itself (console): permission level 4, no entity. */
    public CommandSourceStack m_129893_() {
        ServerLevel overworld = m_129783_();
        return new CommandSourceStack(this, null, overworld, 4, "Server", Component.m_237113_("Server"), this, null);
    }

    /** registryAccess: the server's registries (one plain set, made empty and filled by whoever registers). */
    public net.minecraft.core.RegistryAccess m_206579_() {
        return registryAccess;
    }

    public long seed() {
        return seed;
    }

    // ---- ticks and tasks ----------------------------------------------------------------------------

    /** Ticks run so far. */
    public int m_129921_() {
        return tickCount;
    }

    /** Queues a task for the next tick. */
    public void m_6937_(TickTask task) {
        tasks.add(task);
    }

    /** Runs a task now on the server thread, else queues it. */
    public void m_18707_(Runnable task) {
        if (m_18695_())
            task.run();
        else
            tasks.add(task);
    }

    /** Queues a task for the next tick. */
    public void execute(Runnable task) {
        // This stub always queues; the game's execute runs the task at once when called on the
        // server thread and queues it only from other threads.
        tasks.add(task);
    }

    public boolean m_18695_() {
        return Thread.currentThread() == serverThread;
    }

    public void setServerThread(Thread thread) {
        this.serverThread = thread;
    }

    /** One tick: count it, run the queued tasks, tick the levels. */
    public void m_5705_(java.util.function.BooleanSupplier hasTime) {
        tickCount++;
        Runnable task;
        int queued = tasks.size();
        // Running queued tasks inside the tick is this stub's doing; the game runs them from its
        // event loop between ticks, not in tickServer.
        for (int i = 0; i < queued && (task = tasks.poll()) != null; i++)
            task.run();
        for (ServerLevel level : m_129785_())
            level.m_8793_(hasTime);
    }

    public boolean m_129918_() {
        return running;
    }

    public void m_7570_(boolean wait) {
        // The wait flag is ignored here; the game's halt also joins the server thread when it is
        // true.
        running = false;
    }

    public boolean m_6982_() {
        return false;
    }

    public boolean m_129792_() {
        return true;
    }

    /**
     * Empty in this stub; the game's run starts the server and loops through ticks until it stops,
     * so here ticks come only from calls to m_5705_.
     */
    @Override
    public void run() {
    }

    // ---- messages -----------------------------------------------------------------------------------

    /** Who hears the server log messages. */
    public void setLogListener(Consumer<Component> listener) {
        this.logListener = listener == null ? c -> {
        } : listener;
    }

    /** A message to the server log. */
    @Override
    public void m_213846_(Component message) {
        logListener.accept(message);
    }

    @Override
    public boolean m_6999_() {
        return true;
    }

    @Override
    public boolean m_7028_() {
        return true;
    }

    @Override
    public boolean m_6102_() {
        return false;
    }

    /** Tells the other operators (and the log) what a source did, as "[name: message]" in gray italics. */
    public void informAdmins(CommandSourceStack source, Component message) {
        Component line = Component.m_237110_("chat.type.admin", source.m_81357_(), message)
                .m_130944_(net.minecraft.ChatFormatting.GRAY, net.minecraft.ChatFormatting.ITALIC);
        Object self = source.m_230896_();
        // No game rule is read here; in the game operators hear this only while
        // sendCommandFeedback is on, and the log only while logAdminCommands is on.
        for (ServerPlayer player : playerList.m_11314_())
            if (player != self && playerList.isOp(player))
                player.m_213846_(line);
        if (source.source() != this)
            m_213846_(line);
    }

    public Collection<ServerPlayer> players() {
        return playerList.m_11314_();
    }

    public List<ServerLevel> levelList() {
        List<ServerLevel> list = new ArrayList<>();
        m_129785_().forEach(list::add);
        return list;
    }

    private final net.minecraft.world.level.storage.WorldData standInWorldData = new net.minecraft.world.level.storage.WorldData();

    /** getWorldData: the world's saved settings (stored). */
    public net.minecraft.world.level.storage.WorldData m_129910_() {
        return standInWorldData;
    }

    /** getWorldPath(resource): the stand-in world folder (under the temp folder; nothing is saved there). */
    public java.nio.file.Path m_129843_(net.minecraft.world.level.storage.LevelResource resource) {
        return java.nio.file.Path.of(System.getProperty("java.io.tmpdir"), "standin-world").resolve(resource.m_78187_()).normalize();
    }

    /** isUnderSpawnProtection (the stand-in server protects no spawn area) */
    public boolean m_7762_(net.minecraft.server.level.ServerLevel level, net.minecraft.core.BlockPos pos, net.minecraft.world.entity.player.Player player) {
        return false;
    }
}
