/*
 * Carries a snapshot of one player's haki state from the server to clients. send builds the
 * message on the server from a HakiState plus per-player lookups in other haki classes, then sends
 * it to the player and to everyone tracking them. encode writes every field, and the buffer
 * constructor reads them back in the same order. handle passes all nineteen values to
 * HakiClientState.accept on the client thread, and register hooks the three methods into the mod's
 * packet handler.
 */
package net.mcreator.voidcentury.feature.haki;

import java.util.UUID;
import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.client.HakiClientState;
import net.mcreator.voidcentury.compat.MinePieceBridge;
import net.mcreator.voidcentury.feature.character.JoyBoy;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Snapshot of one player's haki state, sent to that player and to everyone
 * tracking them.
 */
public class HakiSyncNetwork {
    private final UUID player;
    private final boolean hardening, autoDodge, joyBoy, gearFifth, hakiPage;
    private final int dodgeCharges, dodgeMax, futureSightCooldown, clashCooldown, sound, ryouTicks;
    private final float hakiEnergy;
    private final boolean hakiExhausted, infusion, unlockedFutureSight, unlockedRyou;
    private final int perfectDodges, kairosekiDamage;

    /**
     * Only send calls this. The argument order differs from the field declaration order, so match
     * values by name when adding a field.
     */
    private HakiSyncNetwork(UUID player, boolean hardening, boolean autoDodge, int dodgeCharges, int dodgeMax,
                            int futureSightCooldown, int clashCooldown, int sound,
                            boolean joyBoy, boolean gearFifth, int ryouTicks, boolean hakiPage,
                            float hakiEnergy, boolean hakiExhausted, boolean infusion,
                            boolean unlockedFutureSight, boolean unlockedRyou,
                            int perfectDodges, int kairosekiDamage) {
        this.player = player;
        this.hardening = hardening;
        this.autoDodge = autoDodge;
        this.dodgeCharges = dodgeCharges;
        this.dodgeMax = dodgeMax;
        this.futureSightCooldown = futureSightCooldown;
        this.clashCooldown = clashCooldown;
        this.sound = sound;
        this.joyBoy = joyBoy;
        this.gearFifth = gearFifth;
        this.ryouTicks = ryouTicks;
        this.hakiPage = hakiPage;
        this.hakiEnergy = hakiEnergy;
        this.hakiExhausted = hakiExhausted;
        this.infusion = infusion;
        this.unlockedFutureSight = unlockedFutureSight;
        this.unlockedRyou = unlockedRyou;
        this.perfectDodges = perfectDodges;
        this.kairosekiDamage = kairosekiDamage;
    }

    /**
     * Decoder: it reads the fields in exactly the order encode writes them. A field added to one
     * side must be added at the same position in the other, or every later value is read from the
     * wrong bytes.
     */
    public HakiSyncNetwork(FriendlyByteBuf buf) {
        player = buf.m_130259_();
        hardening = buf.readBoolean();
        autoDodge = buf.readBoolean();
        dodgeCharges = buf.m_130242_();
        dodgeMax = buf.m_130242_();
        futureSightCooldown = buf.m_130242_();
        clashCooldown = buf.m_130242_();
        sound = buf.m_130242_();
        joyBoy = buf.readBoolean();
        gearFifth = buf.readBoolean();
        ryouTicks = buf.m_130242_();
        hakiPage = buf.readBoolean();
        hakiEnergy = buf.readFloat();
        hakiExhausted = buf.readBoolean();
        infusion = buf.readBoolean();
        unlockedFutureSight = buf.readBoolean();
        unlockedRyou = buf.readBoolean();
        perfectDodges = buf.m_130242_();
        kairosekiDamage = buf.m_130242_();
    }

    /**
     * This write order is the wire format. The player UUID goes first, and hakiEnergy is the only
     * float among the booleans and ints.
     */
    public static void encode(HakiSyncNetwork m, FriendlyByteBuf buf) {
        buf.m_130077_(m.player);
        buf.writeBoolean(m.hardening);
        buf.writeBoolean(m.autoDodge);
        buf.m_130130_(m.dodgeCharges);
        buf.m_130130_(m.dodgeMax);
        buf.m_130130_(m.futureSightCooldown);
        buf.m_130130_(m.clashCooldown);
        buf.m_130130_(m.sound);
        buf.writeBoolean(m.joyBoy);
        buf.writeBoolean(m.gearFifth);
        buf.m_130130_(m.ryouTicks);
        buf.writeBoolean(m.hakiPage);
        buf.writeFloat(m.hakiEnergy);
        buf.writeBoolean(m.hakiExhausted);
        buf.writeBoolean(m.infusion);
        buf.writeBoolean(m.unlockedFutureSight);
        buf.writeBoolean(m.unlockedRyou);
        buf.m_130130_(m.perfectDodges);
        buf.m_130130_(m.kairosekiDamage);
    }

    /**
     * enqueueWork moves the update onto the main thread, and DistExecutor runs it only on the
     * client, so a dedicated server just marks the message handled. The nested lambdas keep
     * HakiClientState from being referenced on the server side.
     */
    public static void handle(HakiSyncNetwork m, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> HakiClientState.accept(m.player, m.hardening, m.autoDodge,
                        m.dodgeCharges, m.dodgeMax, m.futureSightCooldown, m.clashCooldown, m.sound,
                        m.joyBoy, m.gearFifth, m.ryouTicks, m.hakiPage, m.hakiEnergy, m.hakiExhausted,
                        m.infusion, m.unlockedFutureSight, m.unlockedRyou,
                        m.perfectDodges, m.kairosekiDamage)));
        context.setPacketHandled(true);
    }

    /**
     * hardening is sent as a flag that is true while hardeningTicks is above zero. Energy is
     * divided by 100, so a stored 75 arrives as 0.75f. The int cast on the kairoseki damage drops
     * any fraction, so 3.7 becomes 3.
     */
    public static void send(ServerPlayer entity, HakiState s) {
        HakiSyncNetwork message = new HakiSyncNetwork(entity.m_20148_(), s.hardeningTicks > 0,
                HakiState.isAutoDodgeOn(entity), s.dodgeCharges, HakiState.maxDodgeCharges(entity),
                s.futureSightCooldown, HaoshokuClash.cooldownLeft(entity), HaoshokuSounds.chosenIndex(entity),
                JoyBoy.has(entity), MinePieceBridge.isGearFifth(entity),
                s.ryouTicks, HakiPage.open(entity),
                (float) (s.hakiEnergy / 100.0), s.hakiExhausted, HaoshokuInfusion.unlocked(entity),
                FutureSight.unlocked(entity), Ryou.unlocked(entity),
                AutoDodge.perfectDodges(entity), (int) KairosekiWall.damage(entity));
        // TRACKING_ENTITY_AND_SELF: everyone tracking the player, plus the player themselves
        VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> entity), message);
    }

    /**
     * Registers encode, the buffer constructor as the decoder, and handle under this class.
     */
    public static void register() {
        VoidCenturyMod.addNetworkMessage(HakiSyncNetwork.class, HakiSyncNetwork::encode, HakiSyncNetwork::new,
                HakiSyncNetwork::handle);
    }
}
