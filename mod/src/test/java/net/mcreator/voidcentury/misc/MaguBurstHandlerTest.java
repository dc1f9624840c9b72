/*
 * Gives the launcher's player the Magu Magu devil fruit, builds a throwaway monster type and
 * instance in the player's level, and posts two hurt events sourced from the player: one before
 * and one after the burst flag is stored in the player's persistent data. The target's remaining
 * fire ticks show whether the handler acted.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.minepiece.init.MinepieceModItems;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** MaguBurstHandler: a Magu Magu user's hit sets the target on fire, once per cooldown; without the burst flag nothing burns. */
class MaguBurstHandlerTest {

    @Test
    void maguUserHitSetsTargetOnFire() {
        Session session = Launcher.start();
        session.tick(20); // the per-target cooldown counts from game time 0
        ServerPlayer player = session.player();
        PlayerSkillHelper.setDevilFruit(player, new ItemStack(MinepieceModItems.ITEM_DEVIL_FRUIT_MAGU_MAGU.get()));
        // The type gets a null factory because the instance is built directly below; 0.6 by 1.8 is
        // only its size.
        EntityType<Mob> type = EntityType.Builder.<Mob>m_20704_(null, MobCategory.MONSTER).m_20699_(0.6F, 1.8F).m_20712_("b1_target");
        // An anonymous subclass is needed because Mob is abstract.
        Mob target = new Mob(type, player.m_9236_()) {};

        // A player attack of 5 damage with the flag still unset: the handler must leave the target
        // unlit.
        MinecraftForge.EVENT_BUS.post(new LivingHurtEvent(target, player.m_269291_().m_269104_(player, player), 5));
        assertEquals(0, target.getRemainingFireTicks(), "burst flag off: no fire");

        // The flag goes into the player's persistent data under a string-table key with value 1.
        player.getPersistentData().m_128347_(StringTable.getString(1276), 1);
        MinecraftForge.EVENT_BUS.post(new LivingHurtEvent(target, player.m_269291_().m_269104_(player, player), 5));
        // Any positive fire count passes; the exact burn length is not checked.
        assertTrue(target.getRemainingFireTicks() > 0, "burst flag on: the target burns");
    }
}
