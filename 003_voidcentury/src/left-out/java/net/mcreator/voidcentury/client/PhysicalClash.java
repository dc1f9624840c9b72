package net.mcreator.voidcentury.client;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Physical clash: when two players both struck recently, are off cooldown, are not locked and face
 * each other within reach, a physical clash is started between them through {@link ClashRules}.
 * Each player has a separate physical-clash cooldown.
 */
@Mod.EventBusSubscriber(modid = VoidCenturyMod.MODID)
public final class PhysicalClash {

    private PhysicalClash() {}

    private static final int PAIR_INTERVAL = 2; // ticks between proximity evaluations
    private static final int ATTACK_WINDOW = 20; // ticks a stored knockback stays live
    private static final double REACH = 5.0; // blocks
    private static final int CLASH_COOLDOWN = 400; // 20 seconds, both users
    private static final double FRONT_DOT_LIMIT = -0.35; // look directions at least ~110 degrees apart

    private static final String KNOCKBACK_TAG = "voidcentury_knockback_used";
    private static final String CLASH_TAG = "voidcentury_last_physical_clash";

    /** Stores the game time at which a player released a knockback strike. */
    public static void markKnockback(Entity entity) {
        if (entity instanceof ServerPlayer player) {
            player.getPersistentData().m_128356_(KNOCKBACK_TAG, player.m_9236_().m_46467_());
            VoidCenturyMod.LOGGER.info("[choque fisico] {} soltou o golpe", player.m_36316_().getName());
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        // Pairs are evaluated on every second tick of the player's own tick count; players whose
        // counts differ in parity still meet, since each side runs its own check.
        if (player.f_19797_ % PAIR_INTERVAL != 0) return;
        // The cheap self checks run before the area query so that players with no live strike
        // never scan for neighbours.
        if (!hasRecentKnockback(player) || isClashCooling(player)) return;
        if (ClashRules.isLocked(player)) return;

        AABB box = player.m_20191_().m_82400_(REACH);
        // The box is the player's bounds grown by REACH on every side, so the search is a cube,
        // not a sphere; facingEachOther then narrows it.
        for (Player other : player.m_9236_().m_6443_(Player.class, box, p -> p != player && p.m_6084_())) {
            if (!hasRecentKnockback(other) || isClashCooling(other) || ClashRules.isLocked(other)
                    || !facingEachOther(player, other)) {
                VoidCenturyMod.LOGGER.info("[choque fisico] {} x {} recusado: golpe={} espera={} preso={} frente={}",
                        player.m_36316_().getName(), other.m_36316_().getName(), hasRecentKnockback(other),
                        isClashCooling(other), ClashRules.isLocked(other), facingEachOther(player, other));
                continue;
            }
            if (!PlayerStats.canFight(player, other)) continue;
            // Only a started clash stamps the cooldown on both players; the return stops one
            // player from joining a second clash in the same tick.
            if (ClashRules.tryStart(player, other, ClashRules.ClashType.PHYSICAL, true)) {
                recordClash(player);
                recordClash(other);
                return;
            }
        }
    }

    /**
     * Both users must look roughly opposite ways, and {@code self} must be looking toward {@code other}.
     */
    private static boolean facingEachOther(LivingEntity self, LivingEntity other) {
        Vec3 fromSelf = self.m_20154_();
        // A dot product of unit look vectors; -0.35 means the views must be at least about 110
        // degrees apart. Head-on gives -1.
        if (fromSelf.m_82526_(other.m_20154_()) > FRONT_DOT_LIMIT) return false;
        Vec3 toOther = other.m_20182_().m_82546_(self.m_20182_()).m_82541_();
        // The direction to the other player must lie within about 72 degrees of self's view (cos ≈
        // 0.3). Only self's aim is tested here; the other side's aim is tested when that player's
        // own tick runs.
        return fromSelf.m_82526_(toOther) > 0.3;
    }

    private static boolean hasRecentKnockback(LivingEntity entity) {
        long last = entity.getPersistentData().m_128454_(KNOCKBACK_TAG);
        // A missing tag reads as 0, so a player who never struck counts as having no strike.
        if (last <= 0) return false;
        long elapsed = entity.m_9236_().m_46467_() - last;
        // With a strike stamped at tick 1000, the strike stays live through tick 1020 inclusive.
        return elapsed <= ATTACK_WINDOW;
    }

    private static boolean isClashCooling(LivingEntity entity) {
        return clashCooldownLeft(entity) > 0;
    }

    /** Ticks left on an entity's physical-clash cooldown; 0 means free to clash again. */
    public static int clashCooldownLeft(LivingEntity entity) {
        long last = entity.getPersistentData().m_128454_(CLASH_TAG);
        // An absent stamp means no clash was ever recorded, so there is no cooldown.
        if (last <= 0) return 0;
        long elapsed = entity.m_9236_().m_46467_() - last;
        if (elapsed >= CLASH_COOLDOWN) return 0;
        // Example: clashed at tick 1000, now 1100, so 300 ticks remain; from tick 1400 on, the
        // result is 0.
        return (int) (CLASH_COOLDOWN - elapsed);
    }

    private static void recordClash(LivingEntity entity) {
        entity.getPersistentData().m_128356_(CLASH_TAG, entity.m_9236_().m_46467_());
    }
}
