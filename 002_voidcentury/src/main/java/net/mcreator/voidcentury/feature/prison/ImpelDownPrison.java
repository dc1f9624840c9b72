/*
 * Runs the prison's travel system from server events: every tenth end-of-tick it checks each
 * player in Level.f_46428_ for the portal, then keeps one guide mob per PrisonGuide post in the
 * IMPEL_DOWN level. A player standing inside the structure's bounds on the required block is sent
 * to LEVEL_ENTRY_POS; right-clicking a guide moves them to another point or, for TO_LEVEL5, opens
 * a client confirmation screen whose answer returns as GoToLevel5Packet. Every teleport writes an
 * end tick into the shared cooldowns map, which the portal check reads and logout clears. Guides
 * are recognised only by the enum name stored under GUIDE_NBT_KEY in their persistent data.
 */
package net.mcreator.voidcentury.feature.prison;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.ability.DescendConfirmScreen;
import net.mcreator.voidcentury.ability.DimensionKeys;
import net.mcreator.voidcentury.support.ImpelDownStructure;
import net.mcreator.voidcentury.support.Footprint;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Infra da prisao: portal do overworld para o Impel Down a partir da
 * estrutura, e guias na dimensao que levam o jogador a outros pontos.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class ImpelDownPrison {

    /** Mob do Minepiece usado como guia. */
    private static final ResourceLocation GUIDE_ENTITY_ID = new ResourceLocation("minepiece", "marine");
    /**
     * Persistent-data key whose value is the PrisonGuide name; findGuide, onHurt and onInteract
     * all treat an entity as a guide only when it holds a non-empty value here.
     */
    private static final String GUIDE_NBT_KEY = "voidcentury_prison_guide";
    /** Destino no overworld, relativo a origem da estrutura. */
    private static final BlockPos PRISON_OFFSET = new BlockPos(159, 36, 323);
    /** Chegada no Impel Down pelo portal do overworld. */
    private static final BlockPos LEVEL_ENTRY_POS = new BlockPos(-38, 71, -4);
    /**
     * Lands 2 blocks along X from the TO_LEVEL5 post (46, 3, -11), so a player sent to level 4
     * arrives beside the guide that leads further down.
     */
    private static final BlockPos LEVEL4_POS = new BlockPos(48, 3, -11);
    /**
     * Lands 2 blocks along X from the TO_LEVEL4 post (-50, 91, 751), beside the guide that leads
     * back up.
     */
    private static final BlockPos LEVEL5_POS = new BlockPos(-48, 91, 751);
    /**
     * Added to the current game time on each teleport, giving 100 ticks (5 seconds at 20 ticks per
     * second) before the portal check may fire again for that player.
     */
    private static final int COOLDOWN_TICKS = 100;
    /**
     * onServerTick does its work only when the incremented counter is a multiple of this, so every
     * 10th end phase.
     */
    private static final int CHECK_INTERVAL = 10;
    /**
     * Radius passed with the guide's post to the mob in configureGuide.
     */
    private static final int LEASH_RADIUS = 5;
    private static final int GUIDE_LIMIT = 16;
    /**
     * Player UUID to the game tick when the portal cooldown ends; written by both teleport paths,
     * read by checkPlayerPortal, removed on logout.
     */
    private static final Map<UUID, Long> cooldowns = new HashMap<>();
    /**
     * Counts end-phase server ticks to pace onServerTick by CHECK_INTERVAL.
     */
    private static int tickCounter = 0;
    // Raio horizontal de busca dos guias em volta do posto.
    private static final int GUIDE_SEARCH_RADIUS = 32;
    private ImpelDownPrison() {}
    /** Os 3 guias da prisao e seus postos. */
    public enum PrisonGuide {
        /**
         * Each post is near the arrival point of the trip leading to it: (-35, 71, -3) is 3 blocks
         * along X from LEVEL_ENTRY_POS (-38, 71, -4).
         */
        TO_OVERWORLD(new BlockPos(-35, 71, -3), 90f),
        TO_LEVEL5(new BlockPos(46, 3, -11), 90f),
        TO_LEVEL4(new BlockPos(-50, 91, 751), 90f);
        final BlockPos where;
        final float yaw;
        PrisonGuide(BlockPos where, float yaw) {
            this.where = where; this.yaw = yaw;
        }
        /**
         * Builds the translation key from the lowercased constant name, so TO_LEVEL5 becomes
         * "entity.voidcentury.guide.to_level5", shown in aqua.
         */
        public Component getDisplayName() {
            return Component.m_237115_("entity.voidcentury.guide." + name().toLowerCase())
                .m_130940_(ChatFormatting.AQUA);
        }
    }
    // ===== Portal (overworld -> Impel Down) =====
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Handles only the END phase so the work runs once per server tick instead of twice.
        if (event.phase != TickEvent.Phase.END) return;
        if (++tickCounter % CHECK_INTERVAL != 0) return;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            if (player.m_9236_().m_46472_() == Level.f_46428_) checkPlayerPortal(player);
        }
        maintainGuides(server);
    }
    /**
     * Steps run from cheapest to costliest: cooldown, schematic, structure origin, position
     * bounds, block underfoot, then the target level; the first failing step ends the check with
     * no teleport.
     */
    private static void checkPlayerPortal(ServerPlayer player) {
        long now = player.m_9236_().m_46467_();
        Long endTick = cooldowns.get(player.m_20148_());
        // No map entry means no cooldown; an entry only blocks while the current time is below the
        // stored end tick.
        if (endTick != null && now < endTick) return;
        ServerLevel overworld = (ServerLevel) player.m_9236_();
        Footprint schematic = ImpelDownStructure.INFO.loadSchematic();
        if (schematic == null) return;
        BlockPos origin = ImpelDownStructure.INFO.findPosition(overworld, overworld.m_7328_());
        if (origin == null) return;
        BlockPos feet = player.m_20183_();
        // Each axis is a half-open range from the origin: with origin x 100 and size 20, x 100 to
        // 119 counts as inside and x 120 does not.
        boolean insideX = feet.m_123341_() >= origin.m_123341_() && feet.m_123341_() < origin.m_123341_() + schematic.getSizeX();
        boolean insideZ = feet.m_123343_() >= origin.m_123343_() && feet.m_123343_() < origin.m_123343_() + schematic.getSizeZ();
        boolean insideY = feet.m_123342_() >= origin.m_123342_() && feet.m_123342_() < origin.m_123342_() + schematic.getHeight();
        if (!(insideX && insideZ && insideY)) return;
        BlockPos below = feet.m_7495_();
        // The block directly under the player's feet must be Blocks.f_50207_; standing anywhere
        // else inside the structure does nothing.
        if (!overworld.m_8055_(below).m_60713_(Blocks.f_50207_)) return;
        ServerLevel impelDown = player.f_8924_.m_129880_(DimensionKeys.IMPEL_DOWN);
        if (impelDown == null) {
            VoidCenturyMod.LOGGER.warn("[impeldown] dimensao {} nao existe, portal cancelado",
                DimensionKeys.IMPEL_DOWN.m_135782_());
            return;
        }
        teleportPlayer(player, impelDown, LEVEL_ENTRY_POS, now);
        player.m_5661_(Component.m_237115_("voidcentury.message.entered_impeldown")
            .m_130940_(ChatFormatting.DARK_AQUA), true);
    }
    /**
     * Mantem os guias no Impel Down: cria os que faltam, reconfigura os
     * existentes e devolve ao posto quem se afastou demais.
     */
    private static void maintainGuides(MinecraftServer server) {
        // This local holds the IMPEL_DOWN level even though it is named overworld.
        ServerLevel overworld = server.m_129880_(DimensionKeys.IMPEL_DOWN);
        if (overworld == null) return;
        for (PrisonGuide guide : PrisonGuide.values()) {
            // A post failing this level check is skipped for this pass, so its guide is neither
            // spawned nor corrected until the check passes.
            if (!overworld.m_143340_(guide.where)) continue;
            Entity entity = findGuide(overworld, guide);
            if (entity == null) {
                spawnGuide(overworld, guide);
                continue;
            }
            // Reapplied on every pass, so any change to these mob settings made between passes is
            // undone.
            if (entity instanceof Mob mob) configureGuide(mob, guide);
            // distancia ao quadrado ate o centro do bloco do posto
            Vec3 center = getGuideCenter(guide);
            // Squared distance, so 256.0 means more than 16 blocks from the centre of the post
            // block; the guide is then moved back facing its post yaw.
            if (entity.m_20238_(center) > 256.0) {
                entity.m_7678_(guide.where.m_123341_() + 0.5, guide.where.m_123342_(),
                    guide.where.m_123343_() + 0.5, guide.yaw, 0);
            }
        }
    }
    /**
     * Called both at spawn and on each maintenance pass; it clears any current target and, through
     * the always-true predicate, removes every goal in f_21346_.
     */
    private static void configureGuide(Mob mob, PrisonGuide guide) {
        mob.m_21557_(false);
        mob.m_20242_(true);
        mob.m_21446_(guide.where, LEASH_RADIUS);
        if (mob.m_5448_() != null) {
            mob.m_6710_(null);
        }
        mob.f_21346_.m_262460_(goal -> true);
    }
    /**
     * Guia nao leva dano, exceto de jogador em modo criativo e de um tipo de
     * dano especifico.
     */
    @SubscribeEvent
    public static void onHurt(LivingAttackEvent event) {
        // A missing key yields an empty string, so ordinary entities leave the event untouched.
        if (event.getEntity().getPersistentData().m_128461_(GUIDE_NBT_KEY).isEmpty()) return;
        // Attacks from a player for whom m_7500_ is true pass through, leaving a way to remove a
        // guide by hand.
        if (event.getSource().m_7639_() instanceof Player attacker && attacker.m_7500_()) return;
        if (event.getSource().m_276093_(DamageTypes.f_286979_)) return;
        event.setCanceled(true);
    }
    private static Entity findGuide(ServerLevel level, PrisonGuide guide) {
        // The box spans 32 blocks each way horizontally but the level's full height, so a guide
        // that fell or climbed is still found.
        AABB scan = new AABB(
            guide.where.m_123341_() - GUIDE_SEARCH_RADIUS, level.m_141937_(),
            guide.where.m_123343_() - GUIDE_SEARCH_RADIUS,
            guide.where.m_123341_() + GUIDE_SEARCH_RADIUS, level.m_151558_(),
            guide.where.m_123343_() + GUIDE_SEARCH_RADIUS);
        // o mais proximo do posto fica; os repetidos sao apagados
        Vec3 center = getGuideCenter(guide);
        List<Entity> found = level.m_6249_((Entity) null, scan,
            entity -> guide.name().equals(entity.getPersistentData().m_128461_(GUIDE_NBT_KEY)));
        if (found.isEmpty()) return null;
        // Sorted by squared distance to the post centre: with three matches the nearest is kept
        // and the other two are discarded and logged as "2 repetidos".
        found.sort(Comparator.comparingDouble(entity -> entity.m_20238_(center)));
        for (int i = 1; i < found.size(); i++) found.get(i).m_146870_();
        if (found.size() > 1)
            VoidCenturyMod.LOGGER.info("[impeldown] guia {}: {} repetidos apagados",
                guide, found.size() - 1);
        return found.get(0);
    }
    private static Vec3 getGuideCenter(PrisonGuide guide) {
        return new Vec3(guide.where.m_123341_() + 0.5, guide.where.m_123342_(), guide.where.m_123343_() + 0.5);
    }
    /**
     * Gives up with a warning when the registry has no type for GUIDE_ENTITY_ID or the created
     * entity is not a Mob.
     */
    private static void spawnGuide(ServerLevel level, PrisonGuide guide) {
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(GUIDE_ENTITY_ID);
        if (type == null) {
            VoidCenturyMod.LOGGER.warn("[impeldown] entidade {} nao existe, sem guia", GUIDE_ENTITY_ID);
            return;
        }
        Entity entity = type.m_20615_(level);
        if (!(entity instanceof Mob mob)) {
            VoidCenturyMod.LOGGER.warn("[impeldown] {} nao e um mob, sem guia", GUIDE_ENTITY_ID);
            return;
        }
        mob.m_7678_(guide.where.m_123341_() + 0.5, guide.where.m_123342_(), guide.where.m_123343_() + 0.5, guide.yaw, 0);
        mob.m_20331_(true);
        mob.m_21530_();
        mob.m_6593_(guide.getDisplayName());
        mob.m_20340_(true);
        // Tagging before the entity is added means the next findGuide pass finds this mob instead
        // of spawning another.
        mob.getPersistentData().m_128359_(GUIDE_NBT_KEY, guide.name());
        configureGuide(mob, guide);
        level.m_7967_(mob);
        VoidCenturyMod.LOGGER.info("[impeldown] guia {} nasceu em {}", guide, guide.where);
    }
    // ===== Fala com o guia =====
    @SubscribeEvent
    public static void onInteract(PlayerInteractEvent.EntityInteract event) {
        // Runs only on the server side, where the teleports and packet sending happen.
        if (event.getLevel().m_5776_()) return;
        String guideName = event.getTarget().getPersistentData().m_128461_(GUIDE_NBT_KEY);
        if (guideName.isEmpty()) return;
        // substitui a interacao normal com o mob
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        PrisonGuide guide;
        try {
            // A stored name that matches no current constant throws here; the interaction is then
            // silently ignored.
            guide = PrisonGuide.valueOf(guideName);
        } catch (IllegalArgumentException e) {
            return;
        }
        switch (guide) {
            case TO_OVERWORLD -> teleportToPrison(player);
            case TO_LEVEL4 -> teleportToLevel4(player);
            // TO_LEVEL5 does not move the player; it asks the client to confirm, and the move
            // happens only when GoToLevel5Packet comes back.
            case TO_LEVEL5 -> VoidCenturyMod.PACKET_HANDLER.send(
                PacketDistributor.PLAYER.with(() -> player), new OpenGuideScreenPacket());
        }
    }
    /**
     * Volta ao overworld: recalcula a origem da estrutura e soma o offset;
     * sem estrutura, usa o spawn do mundo.
     */
    private static void teleportToPrison(ServerPlayer player) {
        ServerLevel overworld = player.f_8924_.m_129783_();
        Footprint schematic = ImpelDownStructure.INFO.loadSchematic();
        BlockPos origin = schematic == null
            ? null
            : ImpelDownStructure.INFO.findPosition(overworld, overworld.m_7328_());
        // Example: a structure origin at (1000, 64, -200) plus the offset (159, 36, 323) gives
        // (1159, 100, 123); the player lands at the centre of that block.
        BlockPos target = origin != null ? origin.m_121955_(PRISON_OFFSET) : overworld.m_220360_();
        player.m_8999_(overworld, target.m_123341_() + 0.5, target.m_123342_(), target.m_123343_() + 0.5,
            player.m_146908_(), player.m_146909_());
        player.f_19789_ = 0;
        // The cooldown keeps checkPlayerPortal from sending the player straight back should the
        // landing spot meet the portal conditions.
        cooldowns.put(player.m_20148_(), overworld.m_46467_() + COOLDOWN_TICKS);
    }
    private static void teleportToLevel4(ServerPlayer player) {
        teleportWithMessage(player, LEVEL4_POS, "voidcentury.message.impeldown_level4");
    }
    /** Usado pelo GoToLevel5Packet. */
    static void teleportToLevel5(ServerPlayer player) {
        teleportWithMessage(player, LEVEL5_POS, "voidcentury.message.impeldown_level5");
    }
    /**
     * Does nothing, not even the message, when the IMPEL_DOWN level is absent.
     */
    private static void teleportWithMessage(ServerPlayer player, BlockPos pos, String message) {
        ServerLevel impelDown = player.f_8924_.m_129880_(DimensionKeys.IMPEL_DOWN);
        if (impelDown == null) return;
        teleportPlayer(player, impelDown, pos, player.m_9236_().m_46467_());
        player.m_5661_(Component.m_237115_(message).m_130940_(ChatFormatting.DARK_AQUA), true);
    }
    /**
     * Passes the player's own m_146908_ and m_146909_ so the view direction is kept, centres the
     * player on the block, plays a sound at the destination and starts the cooldown from the given
     * time.
     */
    private static void teleportPlayer(ServerPlayer player, ServerLevel target, BlockPos pos, long now) {
        player.m_8999_(target, pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5,
            player.m_146908_(), player.m_146909_());
        player.f_19789_ = 0;
        target.m_5594_(null, pos, SoundEvents.f_12056_, SoundSource.PLAYERS, 0.7f, 0.6f);
        cooldowns.put(player.m_20148_(), now + COOLDOWN_TICKS);
    }
    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // Dropping the entry keeps the map from growing and means a player who rejoins has no
        // cooldown.
        cooldowns.remove(event.getEntity().m_20148_());
    }
    /**
     * Abre no cliente a tela de confirmacao do guia TO_LEVEL5.
     */
    public static class OpenGuideScreenPacket {
        /**
         * Carries no data: encode writes nothing and the buffer constructor reads nothing.
         */
        public OpenGuideScreenPacket() {}
        public OpenGuideScreenPacket(FriendlyByteBuf buffer) {}
        public static void encode(OpenGuideScreenPacket message, FriendlyByteBuf buffer) {}
        public static void handle(OpenGuideScreenPacket message, Supplier<NetworkEvent.Context> ctx) {
            NetworkEvent.Context context = ctx.get();
            // Queued onto the main thread and run only on the client distribution, so a server
            // receiving it does nothing.
            context.enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> DescendConfirmScreen.open()));
            context.setPacketHandled(true);
        }
        public static void register() {
            VoidCenturyMod.addNetworkMessage(OpenGuideScreenPacket.class,
                OpenGuideScreenPacket::encode, OpenGuideScreenPacket::new, OpenGuideScreenPacket::handle);
        }
    }
    /**
     * O servidor revalida a distancia do guia antes de mover o jogador: nao
     * confia que o cliente esta onde devia estar quando confirmou.
     */
    public static class GoToLevel5Packet {
        /**
         * Only true moves the player; a packet carrying false is ignored.
         */
        private final boolean goToLevel5;
        public GoToLevel5Packet(boolean goToLevel5) { this.goToLevel5 = goToLevel5; }
        public GoToLevel5Packet(FriendlyByteBuf buffer) { this.goToLevel5 = buffer.readBoolean(); }
        public static void encode(GoToLevel5Packet message, FriendlyByteBuf buffer) {
            buffer.writeBoolean(message.goToLevel5);
        }
        public static void handle(GoToLevel5Packet message, Supplier<NetworkEvent.Context> ctx) {
            NetworkEvent.Context context = ctx.get();
            context.enqueueWork(() -> {
                ServerPlayer player = context.getSender();
                if (player == null || !message.goToLevel5) return;
                // Checked against the TO_LEVEL5 post (46, 3, -11): a player at (52, 3, -11), 6
                // blocks away, passes; one at (56, 3, -11), 10 away, is rejected.
                if (!canUsePortal(player, PrisonGuide.TO_LEVEL5)) return;
                teleportToLevel5(player);
            });
            context.setPacketHandled(true);
        }
        public static void register() {
            VoidCenturyMod.addNetworkMessage(GoToLevel5Packet.class,
                GoToLevel5Packet::encode, GoToLevel5Packet::new, GoToLevel5Packet::handle);
        }
    }
    /**
     * So vale de dentro do Impel Down e a menos de 8 blocos do posto do guia.
     */
    static boolean canUsePortal(ServerPlayer player, PrisonGuide guide) {
        // Both conditions must hold: the player's current level is IMPEL_DOWN and their block
        // position is within 8 blocks of the guide's post.
        return player.m_9236_().m_46472_() == DimensionKeys.IMPEL_DOWN
            && player.m_20183_().m_123314_(guide.where, 8.0);
    }
    /**
     * Registers both packets; the TO_LEVEL5 confirmation needs both, one to open the screen and
     * one to carry the answer back.
     */
    public static void registerPackets() {
        OpenGuideScreenPacket.register();
        GoToLevel5Packet.register();
    }
}
