/*
 * Keeps a temporary transformation lock as an absolute expiry tick in the entity's persistent
 * data. lockForm stores the current world time plus lockDuration, and getRemainingSeconds turns
 * what is left into whole seconds. The server tick handler deletes the key once world time reaches
 * it. Because the stored value is absolute, calling lockForm again restarts the full window rather
 * than extending it.
 */
package net.mcreator.voidcentury.feature.character;

import net.mcreator.voidcentury.ability.WifiTechnique;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Trava temporaria de transformacao, guardada nos dados persistentes da
 * entidade ate o tick de expiracao.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class FormLock {

    private static final String formLockKey = "voidcentury_form_lock";
    /**
     * 30 seconds at 20 ticks per second, so 600 ticks.
     */
    public static final int lockDuration = 30 * 20;

    private FormLock() {
    }

    /**
     * Segundos restantes da trava. 0 se nao esta travado.
     */
    public static long getRemainingSeconds(LivingEntity entity) {
        if (!entity.getPersistentData().m_128441_(formLockKey)) {
            return 0L;
        }
        long remaining = entity.getPersistentData().m_128454_(formLockKey) - entity.m_9236_().m_46467_();
        // Partial seconds round up, so the result reaches 0 only at expiry: 21 ticks left gives
        // (21+19)/20 = 2, and 1 tick gives 1.
        return remaining <= 0L ? 0L : (remaining + 19L) / 20L;
    }

    public static void lockForm(LivingEntity entity) {
        entity.getPersistentData().m_128356_(formLockKey, entity.m_9236_().m_46467_() + lockDuration);
    }

    @SubscribeEvent
    public static void onTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        // Expiry is only handled on the server side.
        if (entity.m_9236_().m_5776_()) {
            return;
        }
        if (!entity.getPersistentData().m_128441_(formLockKey)) {
            return;
        }
        if (entity.m_9236_().m_46467_() >= entity.getPersistentData().m_128454_(formLockKey)) {
            entity.getPersistentData().m_128473_(formLockKey);
            return;
        }

        WifiTechnique.isProtected(entity);
    }
}
