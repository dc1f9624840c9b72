/*
 * Checks the bounty path through the shared event bus. A monster type is registered under a
 * namespace taken from StringTable, and a KaidouEntity of that type dies at the player's hand. The
 * player's Belly balance must then grow by a payment computed from the mob. The same mob and
 * damage source go into a drops event whose list holds a trident and one other item, and only the
 * other item may remain. Both events learn who the killer is only through the DamageSource, so it
 * names the player as both of its entities.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.minepiece.entity.KaidouEntity;
import net.mcreator.voidcentury.feature.belly.Belly;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TridentItem;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.registries.ForgeRegistries;
import standin.launcher.Launcher;

/** A player who kills a hostile mob of a listed namespace is paid Belly, and the mob's gear drops are stripped. */
class BountyEventHandlerTest {

    @Test
    void killPaysBountyAndGearDropIsStripped() {
        ServerPlayer player = Launcher.start().player();
        ResourceLocation id = new ResourceLocation(StringTable.getString(262), "bounty_test_mob");
        // The type stays registered for the rest of the run, so it makes no mob itself (a random wanted poster could
        // pick one, and its kill would pay this bounty on top of the poster's).
        if (ForgeRegistries.ENTITY_TYPES.getValue(id) == null)
            ForgeRegistries.ENTITY_TYPES.register(id, EntityType.Builder.<KaidouEntity>m_20704_((type, level) -> null, MobCategory.MONSTER).m_20712_(id.toString()));
        @SuppressWarnings("unchecked")
        KaidouEntity mob = new KaidouEntity((EntityType<KaidouEntity>) ForgeRegistries.ENTITY_TYPES.getValue(id), player.m_9236_());
        DamageSource byPlayer = new DamageSource((Holder<DamageType>) null, player, player);
        // The balance is read just before the death event, so the check holds whatever Belly
        // earlier tests left on the shared player.
        long before = Belly.getBelly(player);
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(mob, byPlayer));
        // The payment is about 50 per unit of what m_21233_ returns, rounded to a multiple of 10,
        // with a floor of 100. A value of 20 gives 20 × 50 / 10 = 100, times 10 = 1000. A value of
        // 1 gives 5 × 10 = 50, raised to 100.
        long paid = Math.max(100L, Math.round(mob.m_21233_() * 50.0 / 10.0) * 10L);
        assertEquals(before + paid, Belly.getBelly(player));
        // The items are copied into an ArrayList so the handler can remove from it; the final size
        // is read from this same list.
        List<ItemEntity> drops = new ArrayList<>(List.of(
                new ItemEntity(player.m_9236_(), 0, 0, 0, new ItemStack(new TridentItem(new Item.Properties()))),
                new ItemEntity(player.m_9236_(), 0, 0, 0, new ItemStack(Items.f_42416_))));
        MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(mob, byPlayer, drops, 0, true));
        assertEquals(1, drops.size(), "the trident is stripped, the other item kept");
    }
}
