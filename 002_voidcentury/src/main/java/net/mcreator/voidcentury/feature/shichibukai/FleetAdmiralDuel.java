package net.mcreator.voidcentury.feature.shichibukai;

import java.util.UUID;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.support.ImmortalMob;
import net.mcreator.voidcentury.ability.ShichibukaiActions;
import net.mcreator.voidcentury.init.VoidCenturyModEntities;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The player challenges the Fleet Admiral.
 *
 * <ol>
 *   <li>An admiral entity within 8 blocks is replaced by MinePiece's Akainu,
 *       which targets the challenger right away.</li>
 *   <li>Duel: the Admiral gets +300% health, +200% damage, +10 armor,
 *       +25% movement speed and full knockback resistance. If the
 *       challenger lands the killing blow, he takes the title and the
 *       ship capsule.</li>
 *   <li>Two seconds after the Admiral dies, the mod's own entity returns
 *       to the spot.</li>
 * </ol>
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class FleetAdmiralDuel {

    /**
     * The entity's persistent data holds the challenger's UUID under this key, which marks the
     * entity as a duel opponent for onDeath.
     */
    private static final String DUEL_TAG = "voidcentury_duel";

    /** MinePiece Akainu ids, tried in order. */
    private static final ResourceLocation[] ADMIRAL_IDS = {
            new ResourceLocation("minepiece", "akainu_fleet_admira"),
            new ResourceLocation("minepiece", "akainu")};

    /** Duel differentials: +300% hp, +200% damage, +10 armor, +25% speed. */
    private static final double HEALTH_SCALE = 3.0;
    /**
     * With MULTIPLY_TOTAL, 2.0 multiplies the final damage by 3, so +200%; in the same way a
     * health scale of 3.0 gives four times the health.
     */
    private static final double DAMAGE_SCALE = 2.0;
    private static final double ARMOR_BONUS = 10.0;
    /**
     * With MULTIPLY_TOTAL this is ×1.25 of the final speed value.
     */
    private static final double SPEED_BONUS = 0.25;             // +25% of the base speed

    private FleetAdmiralDuel() {
    }

    // ==================== Trigger ====================

    /**
     * Replaces the nearby admiral with a boosted Akainu that targets the
     * challenger. Returns the message for the challenger; the refusal
     * message when no admiral is close enough or no Akainu can be spawned.
     */
    public static Component challenge(ServerPlayer player) {
        ServerLevel level = player.m_284548_();
        ImmortalMob admiral = findAdmiralNearby(player);
        if (admiral == null)
            return Component.m_237115_("voidcentury.audience.refused").m_130940_(ChatFormatting.RED);

        // The nearby admiral is replaced by MinePiece's Akainu.
        BlockPos presence = admiral.m_20183_();
        // The type is resolved before the admiral is removed, so a missing Akainu type leaves the
        // original admiral untouched.
        EntityType<?> akainu = findAdmiralType();
        if (akainu == null) {
            VoidCenturyMod.LOGGER.warn("[titles] nenhum Akainu do MinePiece encontrado");
            return Component.m_237115_("voidcentury.audience.refused").m_130940_(ChatFormatting.RED);
        }
        // The admiral is removed before the spawn, so a failed spawn has to be followed by a
        // replacement entity.
        admiral.m_146870_();
        Entity spawned = akainu.m_262496_(level, presence, MobSpawnType.EVENT);
        if (spawned == null) {
            // Spawn failed: the removed admiral is replaced by the mod's own entity.
            spawnReinforcement(level, presence);
            return Component.m_237115_("voidcentury.audience.refused").m_130940_(ChatFormatting.RED);
        }

        // The tag is written before the stats and the target are set, so it is always in place
        // whatever the spawned type is; a non-Mob still carries the duel tag.
        spawned.getPersistentData().m_128362_(DUEL_TAG, player.m_20148_());
        if (spawned instanceof Mob duelist) {
            applyAdmiralStats(duelist);
            duelist.m_6710_(player);            // targets the challenger right away
            // Marked persistent so the duel opponent is not despawned while far from players.
            duelist.m_21530_();                 // never despawns
        }
        level.m_5594_(null, presence, SoundEvents.f_12563_, SoundSource.HOSTILE, 1.0F, 0.8F);

        player.m_20194_().m_6846_().m_240416_(
                Component.m_237110_("voidcentury.admiral.challenged", player.m_5446_())
                        .m_130940_(ChatFormatting.DARK_RED), false);
        return Component.m_237115_("voidcentury.admiral.begin").m_130940_(ChatFormatting.RED);
    }

    // ==================== Duel kill ====================

    /** Killing the Admiral grants the title (only for the one who landed the hit). */
    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        Entity dead = event.getEntity();
        // Only entities carrying the duel tag are handled; every other death is ignored.
        if (!dead.getPersistentData().m_128403_(DUEL_TAG))
            return;
        if (!(dead.m_9236_() instanceof ServerLevel level))
            return;
        UUID challengerId = dead.getPersistentData().m_128342_(DUEL_TAG);
        BlockPos invocationSpot = dead.m_20183_();
        // Two seconds later the mod's own entity returns to the spot.
        VoidCenturyMod.queueServerWork(40, () -> spawnReinforcement(level, invocationSpot));
        ServerPlayer duelist = level.m_7654_().m_6846_().m_11259_(challengerId);
        if (duelist == null)
            return;
        // The title goes only to the challenger who caused the killing hit; a kill by anyone else,
        // or by nothing, gives no title.
        if (!duelist.m_20148_().equals(challengerId) || event.getSource().m_7639_() == null
                || !challengerId.equals(event.getSource().m_7639_().m_20148_())) {
            return;
        }
        Titles.setFleetAdmiral(duelist);
        // Ship capsule: into the inventory, or dropped if it does not fit.
        if (!duelist.m_150109_().m_36054_(ShichibukaiActions.createShipCapsule()))
            duelist.m_36176_(ShichibukaiActions.createShipCapsule(), false);
        // The crowning is announced to the whole server.
        level.m_5594_(null, duelist.m_20183_(), SoundEvents.f_12275_, SoundSource.PLAYERS, 1.0F, 1.0F);
        duelist.m_20194_().m_6846_().m_240416_(
                Component.m_237110_("voidcentury.admiral.crowned", duelist.m_5446_())
                        .m_130940_(ChatFormatting.AQUA), false);
    }

    // ==================== Fighter ====================

    private static final UUID HEALTH_MODIFIER_ID = UUID.fromString("a1b2c3d4-000a-4000-8000-000000000001");
    private static final UUID DAMAGE_MODIFIER_ID = UUID.fromString("a1b2c3d4-000a-4000-8000-000000000002");
    private static final UUID ARMOR_MODIFIER_ID = UUID.fromString("a1b2c3d4-000a-4000-8000-000000000003");
    private static final UUID KNOCKBACK_MODIFIER_ID = UUID.fromString("a1b2c3d4-000a-4000-8000-000000000004");
    private static final UUID SPEED_MODIFIER_ID = UUID.fromString("a1b2c3d4-000a-4000-8000-000000000005");

    private static void applyAdmiralStats(Mob duelist) {
        // MULTIPLY_TOTAL 3.0 turns max health into four times its value, e.g. 100 becomes 400.
        applyModifier(duelist, Attributes.f_22276_, HEALTH_MODIFIER_ID, "voidcentury_admiral_health", HEALTH_SCALE, AttributeModifier.Operation.MULTIPLY_TOTAL);
        applyModifier(duelist, Attributes.f_22281_, DAMAGE_MODIFIER_ID, "voidcentury_admiral_damage", DAMAGE_SCALE, AttributeModifier.Operation.MULTIPLY_TOTAL);
        applyModifier(duelist, Attributes.f_22284_, ARMOR_MODIFIER_ID, "voidcentury_admiral_armor", ARMOR_BONUS, AttributeModifier.Operation.ADDITION);
        applyModifier(duelist, Attributes.f_22279_, SPEED_MODIFIER_ID, "voidcentury_admiral_speed", SPEED_BONUS, AttributeModifier.Operation.MULTIPLY_TOTAL);
        // An addition of 1.0 brings knockback resistance to full immunity.
        applyModifier(duelist, Attributes.f_22278_, KNOCKBACK_MODIFIER_ID, "voidcentury_admiral_knockback", 1.0, AttributeModifier.Operation.ADDITION);
        // Heal up to the boosted maximum.
        duelist.m_21153_(duelist.m_21233_());
    }

    private static void applyModifier(Mob duelist, Attribute attribute, UUID id, String name, double amount, AttributeModifier.Operation operation) {
        AttributeInstance instance = duelist.m_21051_(attribute);
        if (instance == null)
            return;
        // Removing any modifier with the same UUID first means that applying again replaces it
        // instead of throwing a duplicate-modifier error.
        instance.m_22120_(id);
        instance.m_22125_(new AttributeModifier(id, name, amount, operation));
    }

    // ==================== Reinforcement ====================

    /** Spawns the mod's own entity at the given spot. */
    private static void spawnReinforcement(ServerLevel level, BlockPos center) {
        EntityType<?> afterlife = VoidCenturyModEntities.beastCreature.get();
        // The spawn result is ignored, so a failed replacement spawn passes silently.
        afterlife.m_262496_(level, center, MobSpawnType.EVENT);
    }

    // ==================== Helpers ====================

    /** The Admiral close enough (8 blocks) to be challenged. */
    private static ImmortalMob findAdmiralNearby(ServerPlayer player) {
        // This searches within 8 blocks around the player's bounding box and returns the first
        // AdmiralEntity found, in list order rather than by nearest.
        for (Entity nearby : player.m_9236_().m_45933_(player, player.m_20191_().m_82400_(8))) {
            if (nearby instanceof ImmortalMob admiral)
                return admiral;
        }
        return null;
    }

    private static EntityType<?> findAdmiralType() {
        for (ResourceLocation id : ADMIRAL_IDS) {
            EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(id);
            if (type != null)
                return type;
        }
        return null;
    }
}
