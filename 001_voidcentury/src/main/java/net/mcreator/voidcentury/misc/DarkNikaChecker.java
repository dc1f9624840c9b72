/*
 * Answers Dark Nika questions by passing the state check to EntityChecks, and keeps two things of
 * its own: a persistent use mark on the player and a client-side set of UUIDs. sync sends an
 * AllowedPacket to every client, and each client's handler adds or removes the UUID in ALLOWED,
 * which isAllowed reads. register must run before sync sends anything.
 */
package net.mcreator.voidcentury.misc;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Written from its callers (no part holds it): the readers' side of the Dark Nika switch that EntityChecks keeps.
 * Only players carry the state; GearFlightEvents clears it when gear 3 is dropped. Clients learn who is in Dark
 * Nika through AllowedPacket (isAllowed, read by ClientHoverHandler).
 */
public final class DarkNikaChecker {
    /**
     * Written only by AllowedPacket.handle on the receiving side and never cleared here, so an
     * entry stays until a packet turns it off.
     */
    private static final Set<UUID> ALLOWED = ConcurrentHashMap.newKeySet();

    private DarkNikaChecker() {}

    public static boolean isDarkNika(Entity entity) {
        // Non-players always answer false without EntityChecks being asked.
        return entity instanceof Player player && EntityChecks.isDarkNikaActive(player);
    }

    public static boolean isDarkNikaEntity(Entity entity) {
        return isDarkNika(entity);
    }

    /** Whom Imu fears and whom a tether cannot hold (Unstoppable): a player in the Dark Nika state. */
    public static boolean isNikaExempt(Entity entity) {
        return isDarkNika(entity);
    }

    /** A fearful mob starts a charge (FearfulEntity): the game time is kept on it. */
    public static void onChargeStart(Entity entity) {
        // Stores the level's game time under a fixed key, replacing any earlier start.
        entity.getPersistentData().m_128356_("voidcentury_charge_start", entity.m_9236_().m_46467_());
    }

    public static void clearDarkNika(Player player) {
        EntityChecks.deactivateDarkNika(player);
    }

    /** DevilKeyHandler's use mark: once the form's ability is used, the transform key no longer reaches the host's
     *  gear press while the form lasts (a new form starts unmarked: EntityChecks.activateDarkNika). */
    static final String USED = "voidcentury_dark_nika_used";

    public static void markUsed(Player player) {
        player.getPersistentData().m_128379_(USED, true);
    }

    public static boolean isBlocked(Entity entity) {
        // Blocking needs both the active form and the use mark; a mark left over while the form is
        // off blocks nothing.
        return isDarkNika(entity) && entity.getPersistentData().m_128471_(USED);
    }

    /** Client side: whether the server last said this player is in Dark Nika. */
    public static boolean isAllowed(UUID player) {
        return ALLOWED.contains(player);
    }

    /** Tells every client that the player's Dark Nika switch changed. */
    static void sync(Player player, boolean on) {
        // Sends only when the player's level is not the client side, so a call made on a client
        // sends nothing.
        if (!player.m_9236_().m_5776_())
            VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.ALL.noArg(), new AllowedPacket(player.m_20148_(), on));
    }

    public static void register() {
        VoidCenturyMod.addNetworkMessage(AllowedPacket.class, AllowedPacket::encode, AllowedPacket::new, AllowedPacket::handle);
    }

    public record AllowedPacket(UUID player, boolean allowed) {
        public AllowedPacket(FriendlyByteBuf buf) {
            // Reads the UUID first and the boolean second, matching encode.
            this(buf.m_130259_(), buf.readBoolean());
        }

        public static void encode(AllowedPacket msg, FriendlyByteBuf buf) {
            buf.m_130077_(msg.player);
            buf.writeBoolean(msg.allowed);
        }

        public static void handle(AllowedPacket msg, Supplier<NetworkEvent.Context> ctx) {
            // The set change is queued onto the main thread, and the packet is marked handled
            // right away.
            ctx.get().enqueueWork(() -> {
                if (msg.allowed)
                    ALLOWED.add(msg.player);
                else
                    ALLOWED.remove(msg.player);
            });
            ctx.get().setPacketHandled(true);
        }
    }
}
