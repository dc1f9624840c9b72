/*
 * Builds a guard entity type under a hand-written id, gives the guard a chest item, and posts two
 * death events for it. The first must be cancelled, switch the guard's texture to "s70" and empty
 * its chest slot. The second must go through, so the handler tells a guard that has already
 * changed apart from one that has not.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.core.Holder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import standin.launcher.Launcher;

/** A Wano guard of 001's Gear 5 id does not die once: it transforms (Gear 5 look, armour off); the second death is real. */
class Gear5EventsTest {

    @Test
    void theFirstDeathOfAGear5GuardStartsTheTransformation() {
        var level = Launcher.start().player().m_284548_();
        // 001's own id for the guard (its register's namespace, entry 72); the built register's namespace is 004's.
        EntityType<MobArmorHelper.LuffyWanoCountryGuard> type = EntityType.Builder
                .<MobArmorHelper.LuffyWanoCountryGuard>m_20704_(MobArmorHelper.LuffyWanoCountryGuard::new, MobCategory.MONSTER)
                .m_20712_("s72:s2172");
        MobArmorHelper.LuffyWanoCountryGuard guard = type.m_20615_(level);
        // The chest item is put on first, so the empty slot after the first death shows the armour
        // was taken off.
        guard.m_8061_(EquipmentSlot.CHEST, new ItemStack(Items.f_42416_));
        // The source has no type, no attacker and no direct entity, so the outcome here does not
        // come from who dealt the blow.
        DamageSource source = new DamageSource((Holder<DamageType>) null, null, null);

        LivingDeathEvent death = new LivingDeathEvent(guard, source);
        MinecraftForge.EVENT_BUS.post(death);
        assertTrue(death.isCanceled());
        assertEquals("s70", guard.getTexture());
        assertTrue(guard.m_6844_(EquipmentSlot.CHEST).m_41619_(), "the guard loses its armour");

        // The same guard and the same source are reused, so only the guard's changed state sets
        // this event apart from the first.
        LivingDeathEvent second = new LivingDeathEvent(guard, source);
        MinecraftForge.EVENT_BUS.post(second);
        assertFalse(second.isCanceled());
    }
}
