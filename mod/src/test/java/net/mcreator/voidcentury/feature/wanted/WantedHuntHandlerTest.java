package net.mcreator.voidcentury.feature.wanted;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.entity.bb.BbMobs;
import net.mcreator.voidcentury.feature.belly.Belly;
import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import standin.launcher.Launcher;

/** At a poster's spot the wanted hunter appears; the player who kills it is paid the poster's belly and the poster is
 *  used up. (Called directly: other PlayerTick/LivingDeath listeners fail under the placeholder table and stop the post.) */
class WantedHuntHandlerTest {

    @Test
    void hunterAppearsAndKillingItPaysThePoster() {
        ServerPlayer player = Launcher.start().player();
        ItemStack poster = new ItemStack(Items.f_42416_);
        CompoundTag tag = poster.m_41784_();
        tag.m_128405_(StringDecoder.lookup(812), player.m_146903_());
        tag.m_128405_(StringDecoder.lookup(1108), player.m_146907_());
        tag.m_128359_(StringDecoder.lookup(1594), player.m_9236_().m_46472_().m_135782_().toString());
        tag.m_128359_("entity", EntityType.m_20613_(BbMobs.FOLLOWER.get()).toString());
        tag.m_128359_(StringDecoder.lookup(1600), "poster-1");
        tag.m_128356_(StringDecoder.lookup(1106), 500L);
        player.m_150109_().m_36054_(poster);
        long before = Belly.getBelly(player);

        WantedHunt.onPlayerTick(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        LivingEntity hunter = (LivingEntity) player.m_284548_().m_8791_(tag.m_128342_(StringDecoder.lookup(2763)));
        WantedHunt.onDeath(new LivingDeathEvent(hunter, new DamageSource((Holder<DamageType>) null, player, player)));
        assertEquals(before + 500, Belly.getBelly(player));
        assertEquals(0, poster.m_41613_());
    }
}
