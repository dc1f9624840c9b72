// Stand-in for net.minecraft.commands.CommandSourceStack: who runs a command (source, entity, level, position,
// permission level, server). Success and failure feedback goes to the source as messages.
package net.minecraft.commands;

import java.util.function.Supplier;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack {
    /**
     * Literal English text here; Minecraft's messages are the translatable keys
     * permissions.requires.player and permissions.requires.entity.
     */
    public static final SimpleCommandExceptionType f_81287_ = new SimpleCommandExceptionType(new LiteralMessage("A player is required to run this command here"));
    public static final SimpleCommandExceptionType f_81288_ = new SimpleCommandExceptionType(new LiteralMessage("An entity is required to run this command here"));

    private final CommandSource source;
    private final Vec3 worldPosition;
    private final ServerLevel level;
    private final int permissionLevel;
    private final String textName;
    private final Component displayName;
    private final MinecraftServer server;
    private final Object entity;
    private final boolean silent;

    /**
     * Takes no rotation; Minecraft's public constructor also takes a Vec2 rotation right after the
     * position.
     */
    public CommandSourceStack(CommandSource source, Vec3 position, ServerLevel level, int permissionLevel, String textName,
            Component displayName, MinecraftServer server, Entity entity) {
        this(source, position, level, permissionLevel, textName, displayName, server, entity, false);
    }

    protected CommandSourceStack(CommandSource source, Vec3 position, ServerLevel level, int permissionLevel, String textName,
            Component displayName, MinecraftServer server, Entity entity, boolean silent) {
        this(source, position, level, permissionLevel, textName, displayName, server, (Object) entity, silent);
    }

    private CommandSourceStack(CommandSource source, Vec3 position, ServerLevel level, int permissionLevel, String textName,
            Component displayName, MinecraftServer server, Object entity, boolean silent) {
        this.source = source;
        this.worldPosition = position;
        this.level = level;
        this.permissionLevel = permissionLevel;
        this.textName = textName;
        this.displayName = displayName;
        this.server = server;
        this.entity = entity;
        this.silent = silent;
    }

    /** The source of a player's commands: the player at its level and position, with its permission level. */
    public static CommandSourceStack forPlayer(ServerPlayer player, Vec3 position, ServerLevel level, int permissionLevel) {
        return new CommandSourceStack(player, position, level, permissionLevel, player.m_6302_(), player.m_5446_(), player.m_20194_(),
                (Object) player, false);
    }

    // ---- copies with one part changed ---------------------------------------------------------------

    /** With another entity (its name becomes the source's name). */
    public CommandSourceStack m_81329_(Entity entity) {
        Object player = entity;
        // Only a player's name and display name replace the old ones here; Minecraft takes them
        // from any entity, and returns this same object when the entity is unchanged.
        String name = player instanceof ServerPlayer sp ? sp.m_6302_() : textName;
        Component display = player instanceof ServerPlayer sp ? sp.m_5446_() : displayName;
        return new CommandSourceStack(source, worldPosition, level, permissionLevel, name, display, server, entity, silent);
    }

    /** With another position. */
    public CommandSourceStack m_81348_(Vec3 position) {
        // This and the other copy methods always build a new object; Minecraft's return this one
        // when the new value equals the current one, so identity checks on the result differ.
        return new CommandSourceStack(source, position, level, permissionLevel, textName, displayName, server, entity, silent);
    }

    /** With another level. */
    public CommandSourceStack m_81327_(ServerLevel level) {
        return new CommandSourceStack(source, worldPosition, level, permissionLevel, textName, displayName, server, entity, silent);
    }

    /** With another permission level. */
    public CommandSourceStack m_81325_(int permissionLevel) {
        return new CommandSourceStack(source, worldPosition, level, permissionLevel, textName, displayName, server, entity, silent);
    }

    /** With at least this permission level. */
    public CommandSourceStack m_81358_(int permissionLevel) {
        return permissionLevel <= this.permissionLevel ? this : m_81325_(permissionLevel);
    }

    /** With no feedback output. */
    public CommandSourceStack m_81324_() {
        return new CommandSourceStack(source, worldPosition, level, permissionLevel, textName, displayName, server, entity, true);
    }

    /** With another feedback receiver. */
    public CommandSourceStack m_81323_(CommandSource source) {
        return new CommandSourceStack(source, worldPosition, level, permissionLevel, textName, displayName, server, entity, silent);
    }

    // ---- what the source is ------------------------------------------------------------------------

    /** Whether the source has this permission level. */
    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    public int permissionLevel() {
        return permissionLevel;
    }

    public Vec3 m_81371_() {
        return worldPosition;
    }

    public ServerLevel m_81372_() {
        return level;
    }

    public MinecraftServer m_81377_() {
        return server;
    }

    public String m_81368_() {
        return textName;
    }

    public Component m_81357_() {
        return displayName;
    }

    /** The entity, or null. */
    public Entity m_81373_() {
        return (Entity) entity;
    }

    /** The entity; fails for a source without one. */
    public Entity m_81374_() throws CommandSyntaxException {
        if (entity == null)
            throw f_81288_.create();
        return (Entity) entity;
    }

    /** The player; fails for a source that is not a player. */
    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer player)
            return player;
        throw f_81287_.create();
    }

    /** The player, or null. */
    public ServerPlayer m_230896_() {
        return entity instanceof ServerPlayer player ? player : null;
    }

    /** Whether the source is a player. */
    public boolean m_230897_() {
        return entity instanceof ServerPlayer;
    }

    // ---- feedback ----------------------------------------------------------------------------------

    /** Success feedback to the source (made only if wanted); with {@code broadcast}, other operators hear of it too. */
    public void m_288197_(Supplier<Component> message, boolean broadcast) {
        boolean toSource = source.m_6999_() && !silent;
        boolean toAdmins = broadcast && source.m_6102_() && !silent;
        if (!toSource && !toAdmins)
            return;
        Component text = message.get();
        if (toSource)
            source.m_213846_(text);
        if (toAdmins && server != null)
            server.informAdmins(this, text);
    }

    /** Failure feedback to the source, in red. */
    public void m_81352_(Component message) {
        if (source.m_7028_() && !silent)
            source.m_213846_(Component.m_237119_().m_7220_(message).m_130940_(ChatFormatting.RED));
    }

    public CommandSource source() {
        return source;
    }
}
