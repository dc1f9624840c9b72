/*
 * Exercises heart extraction through OpeOpeHeart and the events that end it: item right-clicks
 * posted by use, server ticks from the session, and a death event. OpeOpeHeart.isOut is the shared
 * state each test reads. The heart stack's count and the session's logged lines show whether a use
 * consumed the heart and why.
 */
package net.mcreator.voidcentury.feature.fruit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.support.HeartItem;
import net.mcreator.voidcentury.support.ItemRegistry;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.core.Holder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** A taken heart: its owner using it puts it back; a heart whose owner already has it back is stale and used up; a
 *  sneaking holder crushes it over 60 ticks, killing its owner; dying any other way also takes the heart back. */
class OpeOpeHeartTest {

    /**
     * Posts a main-hand right-click event for the stack; the handlers read the player, hand, stack
     * and level from it.
     */
    private static void use(ServerPlayer player, ItemStack stack) {
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, InteractionHand.MAIN_HAND, stack, player.m_9236_()));
    }

    @Test
    void ownerPutsTheHeartBackAndAStaleHeartIsUsedUp() {
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        assertTrue(OpeOpeHeart.extract(player, player));
        assertTrue(OpeOpeHeart.isOut(player));

        // The heart names the player's own UUID as its owner, so using it is the owner putting it
        // back. The count drops to 0 because the stack is used up.
        ItemStack heart = HeartItem.setOwner(new ItemStack(ItemRegistry.heart.get()), player.m_20148_(), "Dev");
        use(player, heart);
        assertFalse(OpeOpeHeart.isOut(player));
        assertEquals(0, heart.m_41613_());

        // A second heart for the same owner is stale because the heart is already back. It is
        // still used up, and the inert message must appear among the lines logged after before.
        ItemStack stale = HeartItem.setOwner(new ItemStack(ItemRegistry.heart.get()), player.m_20148_(), "Dev");
        int before = session.lines().size();
        use(player, stale);
        assertEquals(0, stale.m_41613_());
        assertTrue(session.lines().subList(before, session.lines().size()).contains("voidcentury.message.heart_inert"));
    }

    @Test
    void aSneakingHolderCrushesTheHeart() {
        Session session = Launcher.start();
        ServerPlayer victim = session.player();
        // A second player is created and added to the server's player list so he can hold the
        // victim's heart.
        ServerPlayer holder = new ServerPlayer(session.server(), victim.m_284548_(), "Holder");
        session.server().m_6846_().addPlayer(holder);
        assertTrue(OpeOpeHeart.extract(holder, victim));
        // extract places the heart in the holder's inventory. The test finds the first heart stack
        // there and moves it to the main hand before the sneaking use.
        ItemStack heart = holder.m_150109_().f_35974_.stream().filter(s -> s.m_150930_(ItemRegistry.heart.get())).findFirst().orElseThrow();
        holder.m_21008_(InteractionHand.MAIN_HAND, heart);
        holder.m_20260_(true);
        use(holder, heart);
        // After 59 ticks the victim is alive and the heart is still out. The sixtieth tick
        // finishes the crush, which kills him and puts the heart back.
        session.tick(59);
        assertTrue(victim.m_6084_() && OpeOpeHeart.isOut(victim), "the crush runs for 60 ticks");
        session.tick(1);
        assertFalse(victim.m_6084_());
        assertFalse(OpeOpeHeart.isOut(victim));
    }

    @Test
    void deathPutsTheHeartBack() {
        ServerPlayer player = Launcher.start().player();
        assertTrue(OpeOpeHeart.extract(player, player));
        // The damage source has null type and entities, so nothing in it refers to the heart. The
        // death event alone must put the heart back.
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(player, new DamageSource((Holder<DamageType>) null, null, null)));
        assertFalse(OpeOpeHeart.isOut(player));
    }
}
