// Stand-in for net.minecraft.server.level.ServerPlayer: a player on the stand-in server. System messages and client
// messages that reach the player are recorded (and handed to a listener: the stand-in launcher prints them).
package net.minecraft.server.level;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player implements CommandSource {
    public final MinecraftServer f_8924_;
    public ServerGamePacketListenerImpl f_8906_;
    private final String name;
    private final UUID uuid;
    private final PlayerAdvancements advancements;
    private final List<Component> received = new ArrayList<>();
    private Consumer<Component> messageListener = c -> {
    };
    private int permissionLevel;
    private String language = "en_us";
    private boolean disconnected;
    private ResourceKey<Level> respawnDimension;
    private BlockPos respawnPosition;
    private float respawnAngle;
    private boolean respawnForced;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, new com.mojang.authlib.GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name));
        this.f_8924_ = server;
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.advancements = new PlayerAdvancements(this);
        this.f_8906_ = new ServerGamePacketListenerImpl(this);
    }

    // ---- messages -------------------------------------------------------------------------------

    /** A system message to this player: recorded. */
    @Override
    public void m_213846_(Component message) {
        received.add(message);
        messageListener.accept(message);
    }

    /** A message on the chat or the action bar: recorded like a system message. */
    public void m_5661_(Component message, boolean actionBar) {
        m_213846_(message);
    }

    /** A system message, or an action-bar one. */
    public void m_240418_(Component message, boolean overlay) {
        m_213846_(message);
    }

    /** The messages that reached this player, oldest first. */
    public List<Component> receivedMessages() {
        return received;
    }

    /** Who hears of each message as it arrives (the launcher prints them). */
    public void setMessageListener(Consumer<Component> listener) {
        this.messageListener = listener == null ? c -> {
        } : listener;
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
        return true;
    }

    // ---- identity, level and server ----------------------------------------------------------------

    public UUID m_20148_() {
        return uuid;
    }

    public String m_20149_() {
        return uuid.toString();
    }

    /** The player's name. */
    public String m_6302_() {
        return name;
    }

    public Component m_7755_() {
        return Component.m_237113_(name);
    }

    public Component m_5446_() {
        return Component.m_237113_(name);
    }

    public MinecraftServer m_20194_() {
        return f_8924_;
    }

    /** The level the player is in. */
    public ServerLevel m_284548_() {
        return (ServerLevel) m_9236_();
    }

    /** Moves the player to a level and position. */
    public void m_8999_(ServerLevel target, double x, double y, double z, float yRot, float xRot) {
        setLevel(target);
        m_7678_(x, y, z, yRot, xRot);
    }

    public void setServerLevel(ServerLevel level) {
        setLevel(level);
    }

    public PlayerAdvancements m_8960_() {
        return advancements;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public boolean m_9232_() {
        return disconnected;
    }

    public void disconnect() {
        disconnected = true;
    }

    // ---- permissions and commands --------------------------------------------------------------------

    /** The operator level (4 for the single-player owner). */
    public int permissionLevel() {
        return permissionLevel;
    }

    public void setPermissionLevel(int level) {
        this.permissionLevel = level;
    }

    public boolean m_20310_(int level) {
        // The level is the stored field, 0 until set; the game looks it up from the server's
        // operator list for this player's profile.
        return permissionLevel >= level;
    }

    /** A command source for this player: its level, position and permission. */
    public CommandSourceStack m_20203_() {
        return CommandSourceStack.forPlayer(this, m_20182_(), m_284548_(), permissionLevel);
    }

    public boolean m_5833_() {
        // Always false in this stub, even after m_143403_ sets spectator; the game answers whether
        // the game mode is spectator.
        return false;
    }

    /** isCreative: the game mode is creative. */
    public boolean m_7500_() {
        return f_8941_.m_9290_() == net.minecraft.world.level.GameType.CREATIVE;
    }

    // ---- respawn point -----------------------------------------------------------------------------

    public BlockPos m_8961_() {
        return respawnPosition;
    }

    public ResourceKey<Level> m_8963_() {
        return respawnDimension;
    }

    public float m_8962_() {
        return respawnAngle;
    }

    public boolean m_8964_() {
        return respawnForced;
    }

    /** Sets the respawn point. */
    public void m_9158_(ResourceKey<Level> dimension, BlockPos pos, float angle, boolean forced, boolean sendMessage) {
        // sendMessage is ignored here; the game tells the player their spawn was set when it is
        // true and the point changed, and a null position also resets the angle and forced flag.
        this.respawnDimension = pos == null ? null : dimension;
        this.respawnPosition = pos;
        this.respawnAngle = angle;
        this.respawnForced = forced;
    }

    @Override
    public String toString() {
        return "ServerPlayer[" + name + "]";
    }

    private Component tabListDisplayName;

    /** Recomputes the tab-list name through the tab-list-name event (null: the normal name). */
    public void refreshTabListName() {
        net.minecraftforge.event.entity.player.PlayerEvent.TabListNameFormat event = new net.minecraftforge.event.entity.player.PlayerEvent.TabListNameFormat(this);
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(event);
        tabListDisplayName = event.getDisplayName();
    }

    /** The tab-list name set by the last refresh, or null for the normal name. */
    public Component getTabListDisplayName() {
        return tabListDisplayName;
    }

    /** gameMode: the player's game mode. */
    public final ServerPlayerGameMode f_8941_ = new ServerPlayerGameMode();

    /** setGameMode: true when the mode changed. */
    public boolean m_143403_(net.minecraft.world.level.GameType gameType) {
        if (f_8941_.m_9290_() == gameType) return false;
        f_8941_.standInSet(gameType);
        return true;
    }
}
