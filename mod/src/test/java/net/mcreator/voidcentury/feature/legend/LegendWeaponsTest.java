/*
 * Checks the Void Lance's lifesteal by posting the same 4-damage hurt event twice against one
 * follower mob, first bare-handed and then with the lance from LegendWeapons.createWeaponStack in
 * the main hand.
 */
package net.mcreator.voidcentury.feature.legend;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.ability.LegendWeaponItem;
import net.mcreator.voidcentury.entity.bb.BbMobs;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import standin.launcher.Launcher;

/** Legend weapons: a hit with the Void Lance heals its wielder 1.5; the same hit bare-handed heals nothing. */
class LegendWeaponsTest {

    private static void hit(ServerPlayer player, LivingEntity target) {
        MinecraftForge.EVENT_BUS.post(new LivingHurtEvent(target, new DamageSource((Holder<DamageType>) null, player, player), 4F));
    }

    @Test
    void voidLanceHitHealsTheWielder() {
        ServerPlayer player = Launcher.start().player();
        LivingEntity target = BbMobs.FOLLOWER.get().m_20615_(player.m_9236_());
        // Health is set below the maximum so that a heal can show; 10 plus the lance's 1.5 gives
        // the 11.5 checked at the end.
        player.m_21153_(10F);
        hit(player, target);
        assertEquals(10F, player.m_21223_(), "bare hand");

        player.m_21008_(InteractionHand.MAIN_HAND, LegendWeapons.createWeaponStack(LegendWeaponItem.LegendWeaponType.VOID_LANCE));
        hit(player, target);
        // The bare-hand hit before left health at 10, so the whole 1.5 here comes from the lance
        // hit.
        assertEquals(11.5F, player.m_21223_());
    }
}
