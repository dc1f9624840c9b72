package net.mcreator.voidcentury.ability;

import net.mcreator.voidcentury.support.PlayerSkillHelper;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.compat.HakminePieceBridge;
import net.mcreator.voidcentury.feature.raid.RaidManager;
import net.mcreator.voidcentury.feature.shichibukai.FleetAdmiralDuel;
import net.mcreator.voidcentury.feature.shichibukai.GovernmentInvitation;
import net.mcreator.voidcentury.feature.shichibukai.Titles;
import net.minecraft.ChatFormatting;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Server-side catalogue of the actions offered at an audience, their execution, and the packets
 * carrying the menu to the client and the chosen action back to the server.
 *
 * <p>The client draws the menu; the server executes. A crafted packet can name any action, so
 * {@link #getAvailableActions} is checked again in {@code runAction}.</p>
 */
public final class ShichibukaiActions {

    /**
     * Raid id passed to RaidManager.startRaid; it must match a raid known there or the raid is
     * refused.
     */
    public static final String MARINEFORD_RAID = "marineford";
    public static final int MARINEFORD_WAVES = 1;

    private ShichibukaiActions() {
    }

    /**
     * An action that can be taken at an audience.
     */
    public enum Action {
        BECOME_SHICHIBUKAI, RESIGN_SHICHIBUKAI, MARINEFORD_RAID, CHALLENGE_AKAINU
    }

    /**
     * Sends the player the menu of {@linkplain #getAvailableActions actions that he may take},
     * along with the id of the given {@code entity}, the member count and whether the
     * Shichibukai are active.
     */
    public static void sendActionList(ServerPlayer player, net.minecraft.world.entity.Entity entity) {
        // The list is computed from the player's crew and membership at send time; runAction
        // recomputes it, so a stale menu cannot grant an action.
        List<Action> actions = getAvailableActions(player);
        VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player),
                new ActionListPacket(actions, entity.m_19879_(),
                        Titles.state(player.f_8924_).free(),
                        Titles.state(player.f_8924_).abolished()));
    }

    /**
     * The actions that this player may take. A player without a crew counts as a pirate. Marines
     * may only challenge Akainu; pirates may join the Shichibukai, or resign if they are members;
     * everyone but the Marines may declare the Marineford raid.
     */
    public static List<Action> getAvailableActions(ServerPlayer player) {
        List<Action> list = new ArrayList<>();
        // A player with no crew is treated as a pirate, so he can join the Shichibukai and declare
        // the raid.
        HakminePieceBridge.Organization crew = HakminePieceBridge.organization(player).orElse(HakminePieceBridge.Organization.PIRATE);
        // Marines get CHALLENGE_AKAINU alone; returning early keeps MARINEFORD_RAID out of their
        // list.
        if (crew == HakminePieceBridge.Organization.MARINE) {
            list.add(Action.CHALLENGE_AKAINU);
            return list;
        }
        // Revolutionaries and other non-pirate crews skip this block and are offered only the
        // Marineford raid.
        if (crew == HakminePieceBridge.Organization.PIRATE) {
            if (Titles.isShichibukai(player))
                list.add(Action.RESIGN_SHICHIBUKAI);
            else
                list.add(Action.BECOME_SHICHIBUKAI);
        }
        list.add(Action.MARINEFORD_RAID);
        return list;
    }

    /**
     * Executes {@code action} for {@code player} and returns the message sent back to him.
     * Refuses, without changing anything, an action that the player does not have available.
     */
    public static Component runAction(ServerPlayer player, Action action) {
        // Packets can name any action, so availability is checked here before anything changes; a
        // refused action has no side effect.
        if (!getAvailableActions(player).contains(action))
            return Component.m_237115_("voidcentury.audience.refused").m_130940_(ChatFormatting.RED);
        // The switch covers every Action constant, so a new constant will not compile until it is
        // handled here.
        return switch (action) {
            case BECOME_SHICHIBUKAI -> becomeShichibukai(player);
            case RESIGN_SHICHIBUKAI -> resignShichibukai(player);
            case MARINEFORD_RAID -> startMarinefordRaid(player);
            case CHALLENGE_AKAINU -> FleetAdmiralDuel.challenge(player);
        };
    }

    /**
     * Appoints the player to the Shichibukai if he holds a government invitation and the
     * appointment is not refused. The invitation is consumed and the appointment announced to all
     * players.
     */
    private static Component becomeShichibukai(ServerPlayer player) {
        if (!GovernmentInvitation.hasInvitation(player))
            return Component.m_237115_("voidcentury.audience.no_invitation").m_130940_(ChatFormatting.RED);
        // The invitation is checked before tryAppoint, and consumed only after a successful
        // appointment, so a refusal leaves it in place.
        var refusal = Titles.grantShichibukai(player, PlayerSkillHelper.getBounty(player));
        if (refusal.isPresent())
            return Component.m_237115_(switch (refusal.get()) {
                case ABOLISHED -> "voidcentury.audience.abolished";
                case FULL -> "voidcentury.audience.full";
                // ALREADY and IS_ADMIRAL share the generic refusal message.
                case ALREADY, IS_ADMIRAL -> "voidcentury.audience.refused";
            }).m_130940_(ChatFormatting.RED);
        GovernmentInvitation.consumeInvitation(player);
        // The broadcast goes to every player on the server, not only those nearby.
        player.m_20194_().m_6846_().m_240416_(Component
                .m_237110_("voidcentury.shichibukai.appointed", player.m_5446_())
                .m_130940_(ChatFormatting.LIGHT_PURPLE), false);
        return Component.m_237115_("voidcentury.shichibukai.welcome").m_130940_(ChatFormatting.LIGHT_PURPLE);
    }

    /**
     * Removes the player from the Shichibukai and announces his resignation to all players.
     */
    private static Component resignShichibukai(ServerPlayer player) {
        // No membership check is needed here: runAction offers RESIGN_SHICHIBUKAI only to members.
        Titles.revokeShichibukai(player.f_8924_, player.m_20148_());
        player.m_20194_().m_6846_().m_240416_(Component
                .m_237110_("voidcentury.shichibukai.resigned", player.m_5446_())
                .m_130940_(ChatFormatting.GRAY), false);
        return Component.m_237115_("voidcentury.shichibukai.free").m_130940_(ChatFormatting.YELLOW);
    }

    /**
     * Starts the Marineford raid. A Shichibukai member loses his seat once it starts. If the raid
     * starts, the admiral entities around the player are removed.
     */
    private static Component startMarinefordRaid(ServerPlayer player) {
        // The seat is removed only after the raid has started, so a refused start keeps it.
        boolean wasShichibukai = Titles.isShichibukai(player);

        // A null result means the raid started; anything else is the refusal message.
        Component refusal = RaidManager.start(player, MARINEFORD_RAID, MARINEFORD_WAVES);
        if (refusal != null)
            return refusal.m_6881_().m_130940_(ChatFormatting.RED);
        if (wasShichibukai)
            Titles.revokeShichibukai(player.f_8924_, player.m_20148_());

        // Ships are removed only after a successful start, so a refused raid leaves the admirals
        // in place.
        discardNearbyShips(player);
        return Component.m_237115_("voidcentury.audience.war").m_130940_(ChatFormatting.DARK_RED);
    }

    // Removes every admiral entity within 64 blocks of the player.
    private static void discardNearbyShips(ServerPlayer player) {
        // The box is the player's bounding box grown by 64 blocks on every side, so the reach is
        // per axis rather than a sphere.
        for (Entity e : player.m_9236_().m_45933_(player, player.m_20191_().m_82400_(64)))
            if (e instanceof net.mcreator.voidcentury.support.ImmortalMob admiral)
                admiral.m_146870_();
    }

    /**
     * Menu of available actions, sent to the client when the audience opens.
     */
    public static class ActionListPacket {

        private final List<Action> actions;
        private final int entityId;
        private final int count;
        private final boolean active;

        public ActionListPacket(List<Action> actions, int entityId, int count, boolean active) {
            this.actions = actions;
            this.entityId = entityId;
            this.count = count;
            this.active = active;
        }

        /**
         * Reads the fields in the same order that encode writes them: action count, actions,
         * entity id, member count, active flag.
         */
        public ActionListPacket(FriendlyByteBuf buffer) {
            // The count comes from the packet, so the list is sized to whatever number the sender
            // wrote.
            int size = buffer.m_130242_();
            this.actions = new ArrayList<>(size);
            for (int i = 0; i < size; i++)
                this.actions.add(buffer.m_130066_(Action.class));
            this.entityId = buffer.m_130242_();
            this.count = buffer.m_130242_();
            this.active = buffer.readBoolean();
        }

        public static void encode(ActionListPacket message, FriendlyByteBuf buffer) {
            buffer.m_130130_(message.actions.size());
            for (Action a : message.actions)
                buffer.m_130068_(a);
            buffer.m_130130_(message.entityId);
            buffer.m_130130_(message.count);
            buffer.writeBoolean(message.active);
        }

        public static void handle(ActionListPacket message, Supplier<NetworkEvent.Context> contextSupplier) {
            NetworkEvent.Context context = contextSupplier.get();
            // The screen is opened on the main thread, and only on a client, so the dedicated
            // server never loads AudienceScreen.
            context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () ->
                    () -> AudienceScreen.open(message.actions, message.count, message.active)));
            context.setPacketHandled(true);
        }

        public static void register() {
            VoidCenturyMod.addNetworkMessage(ActionListPacket.class,
                    net.mcreator.voidcentury.ability.ShichibukaiActions.ActionListPacket::encode, ActionListPacket::new,
                    net.mcreator.voidcentury.ability.ShichibukaiActions.ActionListPacket::handle);
        }
    }

    /**
     * The player has chosen an action in the audience: executed server side, then confirmed by a
     * message.
     */
    public static class ActionPacket {

        private final Action action;

        public ActionPacket(Action action) {
            this.action = action;
        }

        public ActionPacket(FriendlyByteBuf buffer) {
            // Any constant can arrive from the client; runAction's availability check is what
            // restricts it.
            this.action = buffer.m_130066_(Action.class);
        }

        public static void encode(ActionPacket message, FriendlyByteBuf buffer) {
            buffer.m_130068_(message.action);
        }

        public static void handle(ActionPacket message, Supplier<NetworkEvent.Context> contextSupplier) {
            NetworkEvent.Context context = contextSupplier.get();
            context.enqueueWork(() -> {
                // The sender is null for packets that did not come from a player, so nothing is
                // done for them.
                ServerPlayer player = context.getSender();
                if (player == null)
                    return;
                // Actions are only accepted near an admiral entity.
                if (!isShipNearby(player))
                    return;
                // The outcome, success or refusal, is sent to the sender only, as a chat message.
                player.m_5661_(runAction(player, message.action), false);
            });
            context.setPacketHandled(true);
        }

        public static void register() {
            VoidCenturyMod.addNetworkMessage(ActionPacket.class,
                    net.mcreator.voidcentury.ability.ShichibukaiActions.ActionPacket::encode, ActionPacket::new,
                    net.mcreator.voidcentury.ability.ShichibukaiActions.ActionPacket::handle);
        }
    }

    /**
     * Whether an admiral entity is within 8 blocks of the player.
     */
    static boolean isShipNearby(ServerPlayer player) {
        // Same box test as discardNearbyShips with an 8-block margin; the first admiral found ends
        // the search.
        for (Entity e : player.m_9236_().m_45933_(player, player.m_20191_().m_82400_(8)))
            if (e instanceof net.mcreator.voidcentury.support.ImmortalMob)
                return true;
        return false;
    }

    public static void register() {
        ActionListPacket.register();
        ActionPacket.register();
    }

    /**
     * A new stack of the government orders item.
     */
    public static ItemStack createShipCapsule() {
        // The stack holds the government orders item, despite the method name, with a count of
        // one.
        return new ItemStack(net.mcreator.voidcentury.support.ItemRegistry.activation.get());
    }
}
