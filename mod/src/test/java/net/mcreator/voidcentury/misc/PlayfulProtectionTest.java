/*
 * Posts a damage event from a flagged attacker onto the Forge bus and checks that the handler caps
 * the amount so the player keeps exactly one health.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import net.minecraft.core.Holder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** A flagged (playful) attacker cannot bring a player below 1 HP. */
class PlayfulProtectionTest {

    @Test
    void damageFromAPlayfulAttackerLeavesOneHealth() {
        Session session = Launcher.start();
        // Any entity can carry the flag. An item entity holding an empty stack is used here, with
        // the boolean set under the StringTable key.
        Entity attacker = new ItemEntity(session.player().m_9236_(), 0, 0, 0, ItemStack.f_41583_);
        attacker.getPersistentData().m_128379_(StringTable.getString(5345), true);
        float health = session.player().m_21223_();
        // A hit of health + 10 would kill outright. The handler lowers it to health − 1, so 20
        // health and 30 damage become 19.
        LivingDamageEvent hit = new LivingDamageEvent(session.player(), new DamageSource((Holder<DamageType>) null, attacker, attacker), health + 10);
        MinecraftForge.EVENT_BUS.post(hit);
        assertEquals(health - 1.0F, hit.getAmount());
    }
}
