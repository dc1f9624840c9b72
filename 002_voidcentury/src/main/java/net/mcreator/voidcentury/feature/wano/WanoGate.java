package net.mcreator.voidcentury.feature.wano;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.support.ChunkFilter;
import net.mcreator.voidcentury.ability.DimensionKeys;
import net.mcreator.voidcentury.support.WanderingMob;
import net.mcreator.voidcentury.support.FeatureRegistry;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.mcreator.voidcentury.support.SchematicFeature;
import net.mcreator.voidcentury.ability.WanoPostsData;
import net.mcreator.voidcentury.ability.WanoWarningScreen;
import net.mcreator.voidcentury.feature.sea.SeaAreas;
import net.mcreator.voidcentury.feature.world.OnePieceWorld;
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
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Kin'emon guides and the Wano / Onigashima travel.
 *
 * Guides are kept at their posts; right-clicking one opens a warning screen on
 * the client, and the confirmed choice teleports the player. A player standing
 * in one of the Wano structure portals is sent to Onigashima.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class WanoGate {

    /** Tag every guide carries so other mods' NPCs are never touched. */
    private static final String GUIDE_TAG = "voidcentury_wano_guide";

    /** Old generic tag value, claimed by the TO_WANO guide. */
    private static final String GUIDE_TAG_NAME = "voidcentury_wano_guide";

    /** Arrival at Wano, structure-local. */
    private static final BlockPos WANO_ARRIVAL_OFFSET = new BlockPos(2405, 97, 2608);

    private static final float WANO_YAW = -90F;

    private static final BlockPos ONIGASHIMA_ARRIVAL_OFFSET = new BlockPos(150, 9, 283);

    private static final float ONIGASHIMA_YAW = 180F;

    private static final BlockPos LEAVE_ONIGASHIMA_OFFSET = new BlockPos(837, 116, 2435);

    private static final float LEAVE_WANO_YAW = -90F;

    /**
     * Structure-local Wano portal corners. A player at the same x, within
     * PORTAL_HEIGHT blocks up and PORTAL_WIDTH blocks along z, is inside.
     */
    private static final BlockPos[] PORTAL_OFFSETS = {
            new BlockPos(823, 118, 2442),
            new BlockPos(823, 118, 2426),
    };

    private static final int PORTAL_HEIGHT = 3;
    private static final int PORTAL_WIDTH = 3;

    /** Cooldown after a portal teleport so the new position is not re-triggered. */
    private static final int COOLDOWN_TICKS = 20 * 5;

    private static final int TICK_INTERVAL = 10;

    /** Radius a guide is restricted to around its post. */
    private static final int GUIDE_LEASH_RANGE = 6;

    private static final int SPAWN_CHECK_DELAY = 20;

    // Guide lookup radius and terrain search.
    private static final double SEARCH_RADIUS = 12.0D;
    private static final int SEARCH_ATTEMPTS = 4096;
    private static final int NEW_WORLD_X_MIN = -20000;
    private static final int NEW_WORLD_X_SPAN = 40000;
    private static final int NEW_WORLD_Z_MIN = 1000;
    private static final int NEW_WORLD_Z_SPAN = 2000;
    private static final int SURFACE_MARGIN = 2;

    private static final Map<UUID, Long> cooldowns = new HashMap<>();

    private static int tickCounter = 0;

    /** Memoized random-spot search (not the post). */
    private static long cachedSeed;
    private static BlockPos cachedPosition;
    private static boolean cachedNewWorld;

    private WanoGate() {
    }

    /** The guides. */
    public enum GuideType {

        /** Waits in the overworld, at its saved post or a searched dry spot. */
        TO_WANO("voidcentury:kinemon", null, null, null, null, 0F),

        /** Waits in Onigashima, dressed as a beast pirate. */
        FROM_ONIGASHIMA("minepiece:pirate", "steve_pirate1", "uniform_beast_pirate", () -> FeatureRegistry.gammaSchematicFar, new BlockPos(157, 9, 276), 45F),

        /** Waits in Wano. */
        LEAVE_WANO("voidcentury:kinemon", null, null, () -> FeatureRegistry.gammaSchematic, new BlockPos(2461, 103, 2617), 90F);

        /** Entity id spawned for the guide. */
        final String entity;

        /** Skin texture, or null for none. */
        final String texture;

        /**
         * Outfit piece prefix ("<prefix>_helmet" and the three others).
         * Null means no outfit: only items that are installed get equipped,
         * so wearing this is purely cosmetic and a missing mod changes nothing.
         */
        final String outfit;

        private final Supplier<RegistryObject<?>> home;
        private final BlockPos local;
        final float yaw;

        GuideType(String entity, String texture, String outfit, Supplier<RegistryObject<?>> home, BlockPos offset, float yaw) {
            this.entity = entity;
            this.texture = texture;
            this.outfit = outfit;
            this.home = home;
            this.local = offset;
            this.yaw = yaw;
        }

        /** The guide's name, as shown over their head. */
        public Component displayName() {
            return Component.m_237115_("entity.voidcentury.guide." + getLowerName())
                    .m_130940_(this == FROM_ONIGASHIMA ? ChatFormatting.DARK_RED : ChatFormatting.GOLD);
        }

        /**
         * Enum name lowercase
         * Used in the guide's translation key
         */
        public String getLowerName() {
            return name().toLowerCase(Locale.ROOT);
        }

        ServerLevel getLevel(MinecraftServer server) {
            if (home == null) {
                // Guides with no home structure live in the overworld.
                return server.m_129783_();
            }
            SchematicFeature site = resolveSpawnPoint(home.get());
            // If the home structure cannot be resolved, the Wano dimension is used.
            return server.m_129880_(site != null ? site.getDimension() : DimensionKeys.WANO);
        }

        BlockPos findPosition(MinecraftServer server) {
        	// A saved post always takes precedence over the structure offset or the searched spot.
        	BlockPos post = WanoPostsData.get(server).getPost(this.name());
        	if (post != null) {
        		return post;
        	}
            if (home == null) {
                return findGuidePosition(server.m_129783_());
            }
            SchematicFeature site = resolveSpawnPoint(home.get());
            // Without a resolved site there is no post, and the tick skips this guide.
            return site == null ? null : site.getBasePos().m_121955_(local);
        }


    }

    /**
     * Kin'emon's spot in the overworld: the first dry land column among seeded
     * random points, around the belt center in One Piece worlds or inside the
     * New World sea otherwise. The result is memoized and logged.
     */
    public static synchronized BlockPos findGuidePosition(ServerLevel level) {
        long seed = level.m_7328_();
        // The cache holds only while both the seed and the One Piece world mode are unchanged;
        // either one changing forces a new search.
        if (cachedPosition != null && cachedSeed == seed && cachedNewWorld == OnePieceWorld.isActive()) {
            return cachedPosition;
        }
        ChunkGenerator generator = level.m_7726_().m_8481_();
        RandomState environment = level.m_7726_().m_214994_();
        int seaLevel = generator.m_6337_();
        // Mixing the world seed with a fixed constant makes the search repeatable for a given
        // world while keeping it separate from other seeded randomness.
        RandomSource random = RandomSource.m_216335_(seed ^ 0x4b494e454d4fL); // "KINEMO"
        boolean newWorld = OnePieceWorld.isActive();
        BlockPos mankSite = ChunkFilter.spawnOrigin();

        for (int attempt = 0; attempt < SEARCH_ATTEMPTS; attempt++) {
        	// The spread grows every 64 attempts. Attempts 0 to 63 land within ±32 of the belt
        	// center, attempts 64 to 127 within ±64, and the last attempt (4095) within ±2048.
        	int x = newWorld ? mankSite.m_123341_() + (1 + attempt / 64) * (random.m_188503_(65) - 32)
        			: NEW_WORLD_X_MIN + random.m_188503_(NEW_WORLD_X_SPAN);
        	int z = newWorld ? mankSite.m_123343_() + (1 + attempt / 64) * (random.m_188503_(65) - 32)
        			: NEW_WORLD_Z_MIN + random.m_188503_(NEW_WORLD_Z_SPAN);
            if (!newWorld && !SeaAreas.isInside(SeaAreas.SeaAreaId.NEW_WORLD, level, x, z)) {
                continue;
            }
            int surfaceY = generator.m_214096_(x, z, Heightmap.Types.WORLD_SURFACE_WG, level, environment);
            // The column must be at least two blocks above sea level. With a sea level of 63, that
            // means a surface y of 65 or higher.
            if (surfaceY >= seaLevel + SURFACE_MARGIN) {
                cachedSeed = seed;
                cachedNewWorld = newWorld;
                cachedPosition = new BlockPos(x, surfaceY, z);
                VoidCenturyMod.LOGGER.info("[wano] Kin'emon esta em x={} y={} z={}", x, surfaceY, z);
                return cachedPosition;
            }
        }
        // The fallback is cached as well, so a world with no dry column is searched only once.
        cachedSeed = seed;
        cachedNewWorld = newWorld;
        cachedPosition = newWorld
        		? new BlockPos(mankSite.m_123341_(), seaLevel + 1, mankSite.m_123343_())
        		: new BlockPos(NEW_WORLD_X_MIN, seaLevel + 1, 2000);
        VoidCenturyMod.LOGGER.warn("[wano] nenhuma terra no Novo Mundo; Kin'emon ficou em {}", cachedPosition);
        return cachedPosition;
    }

    /**
     * Keeps the guides at their posts, and watches the structure portal for
     * players in Wano's dimension.
     */
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        // Guides and portals are checked every 10th tick, which is twice a second at 20 TPS.
        if (++tickCounter % TICK_INTERVAL != 0) {
            return;
        }
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) {
            return;
        }
        SchematicFeature wanoSite = resolveSpawnPoint(FeatureRegistry.gammaSchematic);
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            if (wanoSite != null && player.m_9236_().m_46472_() == wanoSite.getDimension()) {
                checkPortalEntry(player);
            }
        }
        for (GuideType type : GuideType.values()) {
            tickGuide(server, type);
        }
    }

    private static void tickGuide(MinecraftServer server, GuideType type) {
        SchematicFeature wanoSite = resolveSpawnPoint(FeatureRegistry.gammaSchematic);
        // Once the Wano site reports ready, only the Onigashima guide is maintained here.
        if (type != GuideType.FROM_ONIGASHIMA && wanoSite != null && wanoSite.isActive()) {
            return;
        }
        ServerLevel level = type.getLevel(server);
        if (level == null) {
            return;
        }
        BlockPos pos = type.findPosition(server);
        // Guides are only kept where the post is already loaded, so this tick never spawns into
        // unloaded ground.
        if (pos == null || !level.m_143340_(pos)) {
            return;
        }
        Entity existing = findExistingGuide(level, type, pos);
        if (existing == null) {
            spawnGuide(level, type, pos);
        } else {
            if (existing instanceof Mob mob) {
                pinGuide(mob, pos);
            }
            // 400 is the squared distance, so a guide that drifts more than 20 blocks from its
            // post is moved back.
            if (existing.m_20238_(new Vec3(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D)) > 400D) {
                existing.m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D, type.yaw, 0F);
            }
        }
    }

    /**
     * Keeps a guide's AI on, restricts it to its post, and clears its target
     * and target goals.
     */
    private static void pinGuide(Mob mob, BlockPos pos) {
        mob.m_21557_(false);
        mob.m_21446_(pos, GUIDE_LEASH_RANGE);
        if (mob.m_5448_() != null) {
            mob.m_6710_(null);
        }
        // Every target goal is removed, which leaves the guide with no way to pick a new target.
        mob.f_21346_.m_262460_(goal -> true); // drop every target goal
    }

    /**
     * Finds the guide of this type near its post and removes duplicates.
     * Guides with the old generic tag value are claimed by TO_WANO.
     */
    private static Entity findExistingGuide(ServerLevel level, GuideType type, BlockPos pos) {
        Entity canonical = null;
        // Any entity near the post can be a candidate; only the tag decides which of them are
        // guides.
        List<Entity> candidates = level.m_6249_((Entity) null, new AABB(pos).m_82400_(SEARCH_RADIUS), entity -> true);
        for (Entity entity : candidates) {
            String mark = entity.getPersistentData().m_128461_(GUIDE_TAG);
            if (mark.isEmpty()) {
                continue;
            }
            // A guide carrying the generic value is rewritten to the TO_WANO name, so it is
            // claimed only once.
            if (GUIDE_TAG_NAME.equals(mark) && type == GuideType.TO_WANO) {
                entity.getPersistentData().m_128359_(GUIDE_TAG_NAME, type.name());
            } else if (!type.name().equals(mark)) {
                continue;
            }
            if (canonical == null) {
                canonical = entity;
            } else {
                // The first matching entity in the list is kept, and every later match is
                // discarded.
                entity.m_146870_();
                VoidCenturyMod.LOGGER.info("[wano] guia {} repetido, apaguei um", type);
            }
        }
        return canonical;
    }

    /**
     * An untagged Kin'emon joining the overworld or Wano becomes that world's
     * guide: its spot is saved as the post and every other guide of the kind
     * nearby goes.
     */
    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        if (event.getLevel().m_5776_()) {
            return;
        }
        if (!(event.getEntity() instanceof WanderingMob mob)) {
            return;

        }
        // Tagged mobs are skipped, including guides spawned by spawnGuide, so a reload or respawn
        // never moves the saved post.
        if (!mob.getPersistentData().m_128461_(GUIDE_TAG).isEmpty()) {
            return;
        }
        ServerLevel level = (ServerLevel) event.getLevel();
        GuideType type;
        if (level.m_46472_() == Level.f_46428_) {
            type = GuideType.TO_WANO;

        } else if (level.m_46472_() == DimensionKeys.WANO) {
            type = GuideType.LEAVE_WANO;

        } else {
            return;
        }

        BlockPos pos = mob.m_20183_();

        // The post is saved before tagging, so findPosition returns this spot from the next tick
        // on.
        WanoPostsData.get(level.m_7654_()).setPost(type.name(), pos);

        mob.getPersistentData().m_128359_(GUIDE_TAG_NAME, type.name());

        mob.m_20331_(true);

        mob.m_21530_();

        mob.m_6593_(type.displayName());

        mob.m_20340_(true);
        mob.m_21446_(pos, GUIDE_LEASH_RANGE);
        removeOtherGuides(level, type, mob);
        VoidCenturyMod.LOGGER.info("[wano] guia {} mudou para {}", type, pos);

    }

    /**
     * Removes every other guide of this kind, or with the old generic tag
     * value, within 256 blocks of the kept one.
     */
    private static void removeOtherGuides(ServerLevel level, GuideType type, Entity kept) {
        // The 256-block sweep is much wider than the 12-block lookup, so stale guides far from the
        // new post are caught too.
        List<Entity> nearby = level.m_6249_((Entity) null, new AABB(kept.m_20183_()).m_82400_(256D), e -> e != kept);
        for (Entity entity : nearby) {
            String mark = entity.getPersistentData().m_128461_(GUIDE_TAG);
            if (type.name().equals(mark) || GUIDE_TAG_NAME.equals(mark)) {
                entity.m_146870_();
                VoidCenturyMod.LOGGER.info("[wano] guia {} anterior apagado", type);
            }
        }
    }

    /**
     * The guides are immortal: attacks do nothing, except from creative players
     * and the one damage type checked below.
     */
    @SubscribeEvent
    public static void onHurt(LivingAttackEvent event) {
        if (event.getEntity().getPersistentData().m_128461_(GUIDE_TAG).isEmpty()) {
            return;
        }
        // Creative players can still hurt a guide, which lets them remove one by hand.
        if (event.getSource().m_7639_() instanceof Player attacker && attacker.m_7500_()) {
            return;
        }
        // This one damage type also passes through the guide's immunity.
        if (event.getSource().m_276093_(DamageTypes.f_286979_)) {
            return;
        }
        event.setCanceled(true);
    }

    /**
     * Spawns a new guide at its post and pins it there.
     */
    private static void spawnGuide(ServerLevel level, GuideType type, BlockPos pos) {
        ResourceLocation id = new ResourceLocation(type.entity);
        EntityType<?> entityType = ForgeRegistries.ENTITY_TYPES.getValue(id);
        if (entityType == null) {
            VoidCenturyMod.LOGGER.warn("[wano] entidade {} nao existe, sem guia {}", id, type);
            return;
        }
        // Entity types that do not create a Mob are refused, because the guide needs the leash,
        // targeting and equipment calls.
        if (!(entityType.m_20615_(level) instanceof Mob mob)) {
            VoidCenturyMod.LOGGER.warn("[wano] {} nao e um mob, sem guia {}", id, type);
            return;

        }

        mob.m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D, type.yaw, 0F);

        mob.m_20331_(true);

        mob.m_21530_();

        mob.m_6593_(type.displayName());

        mob.m_20340_(true);
        // The tag is set before the mob is added to the level, so onEntityJoin sees it as tagged
        // and leaves the post alone.
        mob.getPersistentData().m_128359_(GUIDE_TAG_NAME, type.name());
        pinGuide(mob, pos);
        applyAppearance(mob, type);
        // The mob is added only after it has been positioned, tagged, pinned and dressed.
        level.m_7967_(mob);
        VoidCenturyMod.LOGGER.info("[wano] guia {} nasceu em {}", type, pos);

    }

    /**
     * Applies the skin texture and outfit of the type, when it has them. The
     * outfit only uses items that are installed.
     */
    private static void applyAppearance(Mob mob, GuideType type) {
        if (type.texture != null) {
            PlayerSkillHelper.setEntityTexture(mob, type.texture);
        }
        if (type.outfit == null) {
            return;
        }
        equipOutfitPiece(mob, EquipmentSlot.HEAD, type.outfit + "_helmet");
        equipOutfitPiece(mob, EquipmentSlot.CHEST, type.outfit + "_chestplate");
        equipOutfitPiece(mob, EquipmentSlot.LEGS, type.outfit + "_leggings");
        equipOutfitPiece(mob, EquipmentSlot.FEET, type.outfit + "_boots");
    }

    /** Outfit pieces come from the hakminepiece mod; missing ones are skipped. */
    private static void equipOutfitPiece(Mob mob, EquipmentSlot slot, String item) {
        Item piece = ForgeRegistries.ITEMS.getValue(new ResourceLocation("hakminepiece", item));
        if (piece == null) {
            VoidCenturyMod.LOGGER.info("[wano] {} nao esta instalado, guia sem essa peca", item);
            return;
        }
        mob.m_8061_(slot, new ItemStack(piece));
        // A drop chance of 0 keeps outfit pieces from dropping.
        mob.m_21409_(slot, 0F); // never dropped
    }

    /**
     * Sends a player standing in one of the Wano portals to Onigashima,
     * unless the travel cooldown is still running.
     */
    private static void checkPortalEntry(ServerPlayer player) {
        long now = player.m_9236_().m_46467_();
        Long readyAt = cooldowns.get(player.m_20148_());
        // Game time is read from the player's current level, and the stored value is the tick at
        // which travel is allowed again.
        if (readyAt != null && now < readyAt) {
            return;
        }

        SchematicFeature wanoSite = resolveSpawnPoint(FeatureRegistry.gammaSchematic);
        if (wanoSite == null) {
            return;

        }
        BlockPos anchor = wanoSite.getBasePos();
        BlockPos player_pos = player.m_20183_();
        for (BlockPos offset : PORTAL_OFFSETS) {
            BlockPos basePos = anchor.m_121955_(offset);
            // The x coordinate must match exactly. y must fall in [base, base+3) and z in [base,
            // base+3), so with offset z 2442 the portal covers local z 2442 to 2444.
            if (player_pos.m_123341_() == basePos.m_123341_()
                    && player_pos.m_123342_() >= basePos.m_123342_()
                    && player_pos.m_123342_() < basePos.m_123342_() + PORTAL_HEIGHT
                    && player_pos.m_123343_() >= basePos.m_123343_()
                    && player_pos.m_123343_() < basePos.m_123343_() + PORTAL_WIDTH) {

                teleportToOnigashima(player, now);
                return;

            }
        }
    }

    private static void teleportToOnigashima(ServerPlayer player, long now) {
        SchematicFeature onigashimaSite = resolveSpawnPoint(FeatureRegistry.gammaSchematicFar);
        if (onigashimaSite == null) {
            return;
        }
        ServerLevel targetLevel = player.f_8924_.m_129880_(onigashimaSite.getDimension());
        if (targetLevel == null) {
            return;
        }
        BlockPos landing = onigashimaSite.getBasePos().m_121955_(ONIGASHIMA_ARRIVAL_OFFSET);

        teleportPlayer(player, targetLevel, landing, ONIGASHIMA_YAW, now);
        player.m_5661_(Component.m_237115_("voidcentury.message.entered_onigashima").m_130940_(ChatFormatting.DARK_RED), true);
    }

    static SchematicFeature resolveSpawnPoint(RegistryObject<?> structure) {
        // Returns null if the structure is not registered or is not a SiteStructure, and every
        // caller treats null as "do nothing".
        return structure.isPresent() && structure.get() instanceof SchematicFeature site ? site : null;
    }

    /**
     * Right-click a guide: open the Wano warning on the player's screen.
     */
    @SubscribeEvent
    public static void onInteract(PlayerInteractEvent.EntityInteract event) {
        if (event.getLevel().m_5776_()) {
            return;
        }
        String mark = event.getTarget().getPersistentData().m_128461_(GUIDE_TAG);
        if (mark.isEmpty()) {
            return;
        }
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
        if (event.getEntity() instanceof ServerPlayer player) {
            GuideType guide;
            try {
                // The generic tag value maps to TO_WANO. Any other unknown mark sends no packet.
                guide = GuideType.valueOf(GUIDE_TAG_NAME.equals(mark) ? GuideType.TO_WANO.name() : mark);
            } catch (IllegalArgumentException unknown) {
                return;
            }
            // The guide travels to the client as its enum ordinal, so the client screen must index
            // guides in the same order.
            VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player), new GuideSyncPacket(guide));
        }
    }

    /**
     * Carries out the travel the given guide offers.
     */
    static void performTravel(ServerPlayer player, GuideType guide) {
        switch (guide) {
            case TO_WANO -> travelToWano(player);
            case FROM_ONIGASHIMA -> leaveOnigashima(player);
            case LEAVE_WANO -> leaveWano(player);
        }
    }

    /** Overworld guide: travel to Wano. */
    private static void travelToWano(ServerPlayer player) {
        ServerLevel targetLevel = player.f_8924_.m_129880_(DimensionKeys.WANO);
        if (targetLevel == null) {
            VoidCenturyMod.LOGGER.warn("[wano] dimensao {} nao existe, viagem cancelada", DimensionKeys.WANO.m_135782_());
            return;

        }
        SchematicFeature wanoSite = resolveSpawnPoint(FeatureRegistry.gammaSchematic);
        if (wanoSite == null) {
            return;
        }
        BlockPos landing = wanoSite.getBasePos().m_121955_(WANO_ARRIVAL_OFFSET);
        teleportPlayer(player, targetLevel, landing, WANO_YAW, player.m_9236_().m_46467_());
        player.m_5661_(Component.m_237115_("voidcentury.message.entered_wano").m_130940_(ChatFormatting.GOLD), true);
    }

    /** Onigashima guide: back to Wano. */
    private static void leaveOnigashima(ServerPlayer player) {
        SchematicFeature wanoSite = resolveSpawnPoint(FeatureRegistry.gammaSchematic);
        ServerLevel targetLevel = wanoSite != null ? player.f_8924_.m_129880_(wanoSite.getDimension()) : null;
        if (targetLevel == null) {

            return;
        }
        BlockPos landing = wanoSite.getBasePos().m_121955_(LEAVE_ONIGASHIMA_OFFSET);
        teleportPlayer(player, targetLevel, landing, LEAVE_WANO_YAW, player.m_9236_().m_46467_());
        player.m_5661_(Component.m_237115_("voidcentury.message.left_onigashima").m_130940_(ChatFormatting.GOLD), true);
    }

    /** Wano guide: back to the overworld, beside Kin'emon's spot. */
    private static void leaveWano(ServerPlayer player) {
        ServerLevel target = player.f_8924_.m_129783_();
        // The player lands two blocks along x and one block up from Kin'emon's spot, beside the
        // guide rather than on top of it.
        BlockPos landing = GuideType.TO_WANO.findPosition(player.f_8924_).m_7918_(2, 1, 0);
        teleportPlayer(player, target, landing, player.m_146908_(), player.m_9236_().m_46467_());
        player.m_5661_(Component.m_237115_("voidcentury.message.left_wano").m_130940_(ChatFormatting.AQUA), true);
    }

    private static void teleportPlayer(ServerPlayer player, ServerLevel target, BlockPos pos, float bodyYaw, long now) {
        player.m_8999_(target, pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D, bodyYaw, player.m_146909_());
        // Fall distance is cleared so a drop taken before teleporting does not cause damage on
        // arrival.
        player.f_19789_ = 0F;
        target.m_5594_(null, pos, SoundEvents.f_144243_, SoundSource.PLAYERS, 0.7F, 0.8F);
        // Every teleport sets the cooldown, including guide travel, so the 100 ticks (5 seconds)
        // also stop an immediate portal trigger.
        cooldowns.put(player.m_20148_(), now + COOLDOWN_TICKS);
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // The entry is removed on logout so the map does not keep every player who ever travelled.
        cooldowns.remove(event.getEntity().m_20148_());
    }

    /** Server to client: show the warning menu for one guide. */
    public static class GuideSyncPacket {

        private final int guideIndex;

        public GuideSyncPacket(GuideType guide) {
            // Sending the ordinal ties the wire format to declaration order, so reordering the
            // GuideType constants changes which travel a client request triggers.
            this.guideIndex = guide.ordinal();

        }

        public GuideSyncPacket(FriendlyByteBuf buffer) {
            this.guideIndex = buffer.m_130242_();
        }

        public static void encode(GuideSyncPacket message, FriendlyByteBuf buffer) {
            buffer.m_130130_(message.guideIndex);
        }

        public static void handle(GuideSyncPacket message, Supplier<NetworkEvent.Context> contextSupplier) {
            NetworkEvent.Context context = contextSupplier.get();
            int guideIndex = message.guideIndex;
            // The screen is opened on the main thread and only on the client side.
            context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> WanoWarningScreen.open(guideIndex)));
            context.setPacketHandled(true);

        }

        public static void register() {

            VoidCenturyMod.addNetworkMessage(GuideSyncPacket.class, GuideSyncPacket::encode, GuideSyncPacket::new, GuideSyncPacket::handle);
        }
    }

    /** Client to server: the guide the player's menu choice acts on. */
    public static class TravelRequestPacket {

        private final int guideIndex;
        private final boolean travel;

        public TravelRequestPacket(int guideIndex, boolean travel) {
            this.guideIndex = guideIndex;
            this.travel = travel;
        }

        public TravelRequestPacket(FriendlyByteBuf buffer) {

            this.guideIndex = buffer.m_130242_();
            this.travel = buffer.readBoolean();

        }

        public static void encode(TravelRequestPacket message, FriendlyByteBuf buffer) {
            buffer.m_130130_(message.guideIndex);
            buffer.writeBoolean(message.travel);
        }

        public static void handle(TravelRequestPacket message, Supplier<NetworkEvent.Context> contextSupplier) {
            NetworkEvent.Context context = contextSupplier.get();

            context.enqueueWork(() -> {

                ServerPlayer player = context.getSender();

                // Requests where the player declined travel are ignored.
                if (player == null || !message.travel) {

                    return;

                }

                // The index comes from the client and is range-checked before it is used as an
                // array index.
                if (message.guideIndex < 0 || message.guideIndex >= GuideType.values().length) {

                    return;

                }
                GuideType guide = GuideType.values()[message.guideIndex];

                // Only honoured next to the guide's post, in its world.
                if (!canUseGuide(player, guide)) {

                    return;

                }
                performTravel(player, guide);

            });

            context.setPacketHandled(true);

        }

        public static void register() {
            VoidCenturyMod.addNetworkMessage(TravelRequestPacket.class, net.mcreator.voidcentury.feature.wano.WanoGate.TravelRequestPacket::encode,

                    TravelRequestPacket::new, net.mcreator.voidcentury.feature.wano.WanoGate.TravelRequestPacket::handle);
        }
    }

    /** A player may only travel within 12 blocks of the guide's post, in its world. */
    static boolean canUseGuide(ServerPlayer player, GuideType guide) {
        ServerLevel guideLevel = guide.getLevel(player.f_8924_);
        BlockPos position = guide.findPosition(player.f_8924_);
        // The player must be in the guide's own level and closer than 12 blocks to its post.
        return guideLevel != null && position != null && player.m_9236_() == guideLevel && player.m_20183_().m_123314_(position, 12.0D);
    }

    public static void registerPackets() {
        GuideSyncPacket.register();
        TravelRequestPacket.register();
    }
}
