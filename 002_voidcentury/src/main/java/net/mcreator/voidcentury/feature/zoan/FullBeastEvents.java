/*
 * Keeps each online player's full-beast state in step on the server. Every fifth server tick it
 * revokes the state when the player can no longer transform, adds or removes four fixed-id
 * attribute bonuses, sets flight and fly speed, and broadcasts a morph icon only when it changes.
 * Death clears all of this at once, and logout drops the cached icon so the next icon change is
 * broadcast. spawnSizeParticles stands apart as a particle burst scaled by entity size.
 */
package net.mcreator.voidcentury.feature.zoan;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import net.mcreator.voidcentury.ability.BeastState;
import net.mcreator.minepiece.procedures.ReturnEntitySizeProcedure;
import net.mcreator.voidcentury.VoidCenturyGameRules;
import net.mcreator.voidcentury.misc.StringTable;
import net.mcreator.voidcentury.support.MorphNetwork;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Abilities;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.server.ServerLifecycleHooks;

@Mod.EventBusSubscriber(modid = "voidcentury")
public class FullBeastEvents {

    /**
     * At 20 ticks a second, players are updated four times per second.
     */
    private static final int TICK_INTERVAL = 5;

    /**
     * Fixed ids let each pass find its own modifier again, to test for it or remove it, without
     * touching other modifiers on the same attribute.
     */
    private static final UUID DAMAGE_UUID = UUID.fromString("a1b2c3d4-0003-4000-8000-000000000001");
    private static final UUID HEALTH_UUID = UUID.fromString("a1b2c3d4-0003-4000-8000-000000000002");
    private static final UUID ARMOR_UUID = UUID.fromString("a1b2c3d4-0003-4000-8000-000000000003");
    private static final UUID KNOCKBACK_UUID = UUID.fromString("a1b2c3d4-0003-4000-8000-000000000004");

    /**
     * Flat amounts added with ADDITION on top of the base values, e.g. 20 max health becomes 50
     * while active.
     */
    private static final double DAMAGE_BONUS = 14.0;
    private static final double HEALTH_BONUS = 30.0;
    private static final double ARMOR_BONUS = 10.0;
    private static final double KNOCKBACK_BONUS = 0.8;

    /**
     * Holds the last icon broadcast for each player UUID; a missing entry means no icon, so null
     * icons are removed rather than stored.
     */
    private static final Map<UUID, ResourceLocation> activeIcons = new HashMap<>();

    private static int tickCounter = 0;

    private static final float NORMAL_FLY_SPEED = 0.05F;
    private static final float BEAST_FLY_SPEED = 0.08F;

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        if (++tickCounter % TICK_INTERVAL != 0) {
            return;
        }
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) {
            return;
        }
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            updatePlayer(player);
        }
    }

    private static void updatePlayer(ServerPlayer player) {
        boolean active = BeastState.isFullBeast(player);
        // Clearing the stored flag here means a player who loses the ability leaves the form on
        // the next pass without any request.
        if (active && !FullBeastForms.canTransform(player)) {
            BeastState.setFullBeast(player, false);
            active = false;
        }

        FullBeastForms.Beast morph = active
                ? FullBeastForms.forEntity(player)
                : null;

        // Stat bonuses need both the form and the beastBuff game rule, whereas flight and the icon
        // follow the form alone.
        applyAttributeBonuses(player,
                active && VoidCenturyGameRules.beastBuff(player.m_9236_()));
        applyAbilities(player, morph);

        // Outside full beast the icon can still be a hybrid model from resolveIcon, so a non-null
        // icon does not mean the form is active.
        ResourceLocation icon = morph != null ? morph.entity() : resolveIcon(player);
        setIcon(player, icon);

        BeastTechniques.enforce(player);
    }

    private static ResourceLocation resolveIcon(ServerPlayer player) {
        if (!VoidCenturyGameRules.npcHybridModel(player.m_9236_())) {
            return null;
        }
        // Form values below 1.0 give no hybrid icon, e.g. 0.5 yields null while 1.0 and above use
        // the forEntity beast.
        if (PlayerSkillHelper.getPlayerForm(player) < 1.0) {
            return null;
        }
        FullBeastForms.Beast morph = FullBeastForms.forEntity(player);
        return morph == null ? null : morph.entity();
    }

    private static void setIcon(ServerPlayer player, ResourceLocation icon) {
        UUID id = player.m_20148_();
        // Objects.equals matches null with null, so a player with no icon and no entry triggers no
        // broadcast.
        if (Objects.equals(activeIcons.get(id), icon)) {
            return;
        }
        if (icon == null) {
            activeIcons.remove(id);
        } else {
            activeIcons.put(id, icon);
        }
        MorphNetwork.broadcastMorphChange(player, icon);
    }

    private static void applyAbilities(ServerPlayer player, FullBeastForms.Beast morph) {
        Abilities abilities = player.m_150110_();
        boolean morphActive = morph != null;
        // Creative and spectator players keep flight, so leaving the form does not take it from
        // them.
        boolean allowFlight = morphActive || player.m_7500_()
                || player.m_5833_();
        float flySpeed = morphActive ? BEAST_FLY_SPEED : NORMAL_FLY_SPEED;
        // Returning on unchanged state avoids calling m_6885_ and resending abilities every five
        // ticks.
        if (abilities.f_35936_ == allowFlight && abilities.m_35942_() == flySpeed) {
            return;
        }
        abilities.f_35936_ = allowFlight;
        abilities.m_35943_(flySpeed);
        if (!allowFlight) {
            // Turning flight permission off also ends any current flight, so an airborne player
            // falls.
            abilities.f_35935_ = false;
        }
        player.m_6885_();
    }

    private static void applyAttributeBonuses(ServerPlayer player, boolean active) {
        applyAttributeModifier(player, Attributes.f_22281_, DAMAGE_UUID, "voidcentury_beast_damage", DAMAGE_BONUS, active);
        applyAttributeModifier(player, Attributes.f_22276_, HEALTH_UUID, "voidcentury_beast_health", HEALTH_BONUS, active);
        applyAttributeModifier(player, Attributes.f_22284_, ARMOR_UUID, "voidcentury_beast_armor", ARMOR_BONUS, active);
        applyAttributeModifier(player, Attributes.f_22278_, KNOCKBACK_UUID, "voidcentury_beast_knockback", KNOCKBACK_BONUS, active);
    }

    private static void applyAttributeModifier(ServerPlayer player, Attribute attribute,
            UUID id, String name, double amount, boolean apply) {
        AttributeInstance instance = player.m_21051_(attribute);
        if (instance == null) {
            return;
        }
        // The presence check keeps each bonus to a single copy; the game throws when a modifier
        // whose id is already applied is added again.
        boolean present = instance.m_22111_(id) != null;
        if (apply && !present) {
            instance.m_22125_(new AttributeModifier(
                    id, name, amount, AttributeModifier.Operation.ADDITION));
        } else if (!apply && present) {
            instance.m_22120_(id);
            // Removing the health bonus lowers the maximum but not current health, e.g. 45 of 50
            // would stay 45 against a new max of 20, so health is clamped to 20.
            if (attribute == Attributes.f_22276_
                    && player.m_21223_() > player.m_21233_()) {
                player.m_21153_(player.m_21233_());
            }
        }
    }

    /**
     * Death reverts every effect at once instead of waiting up to five ticks for the next pass.
     */
    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            BeastState.setFullBeast(player, false);
            applyAttributeBonuses(player, false);
            applyAbilities(player, null);
            setIcon(player, null);
        }
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // Only the icon cache is cleared; attribute modifiers and abilities stay on the player.
        activeIcons.remove(event.getEntity().m_20148_());
    }

    /** The size-scaled burst of a form change (moved in from 001's misc/FormHandler, the copy that holds it). */
    public static void spawnSizeParticles(LivingEntity entity) {
        if (!(entity.m_9236_() instanceof ServerLevel server)) return;
        double size = ReturnEntitySizeProcedure.execute(entity);
        // Particles are centred 1.2 blocks above the entity's Y position.
        double centerY = entity.m_20186_() + 1.2;
        String[] particles = {StringTable.getString(5990), StringTable.getString(5991)};
        for (int i = 0; i < particles.length; i++) {
            // Each id is looked up in the particle registry, and a missing type or one that isn't
            // a ParticleOptions is skipped.
            if (ForgeRegistries.PARTICLE_TYPES.getValue(new ResourceLocation(StringTable.getString(262), particles[i])) instanceof ParticleOptions particle) {
                // The first particle gets 40 × size and the second 20 × size, truncated, so size
                // 1.5 gives 60 and 30; the spread is 2.6, 1.1, 2.6 with speed 0.5.
                server.m_8767_(particle, entity.m_20185_(), centerY, entity.m_20189_(), (int) ((i == 0 ? 40 : 20) * size), 2.6, 1.1, 2.6, 0.5);
            }
        }
    }
}
