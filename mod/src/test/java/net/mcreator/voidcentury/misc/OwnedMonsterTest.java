/*
 * Checks how an owned monster picks targets, using an owner identifier written into its persistent
 * data, and how the flying kind moves and falls. Each test starts its own session through
 * Launcher.start() and builds mobs from the BbMobs types. The first test runs in a fixed order:
 * first no owner is stored, then the player's identifier is stored under the StringTable key, and
 * finally a second monster is set as the target and the melee goal gets one tick.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.entity.bb.BbMobs;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** An owned monster spares the owner named in its data and chases other targets; a blank owner spares no one; the flying kind flies. */
class OwnedMonsterTest {

    @Test
    void sparesItsOwnerAndChasesOthers() {
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        assertTrue(DefaultAttributes.hasSupplier(BbMobs.OWNED_MONSTER.get()));
        OwnedMonster monster = BbMobs.OWNED_MONSTER.get().m_20615_(player.m_9236_());
        assertTrue(monster.m_6779_(player), "no owner stored: the player is fair game");
        assertFalse(monster.m_7307_(player));

        // Writes the player's string identifier under the StringTable key, which is the entry the
        // monster reads as its owner. The two assertions that follow flip both results from the
        // ones above.
        monster.getPersistentData().m_128359_(StringTable.getString(2177), player.m_20149_());
        assertFalse(monster.m_6779_(player));
        assertTrue(monster.m_7307_(player));

        OwnedMonster prey = BbMobs.OWNED_MONSTER.get().m_20615_(player.m_9236_());
        // Puts the prey ten blocks along x from the monster, so after one tick of the goal the
        // monster is left with a path to follow, which the last assertion checks.
        prey.m_6021_(monster.m_20185_() + 10, monster.m_20186_(), monster.m_20189_());
        monster.m_6710_(prey);
        // The goal is built around the monster itself with the factor 1.2.
        MobMeleeGoal chase = new MobMeleeGoal(monster, 1.2);
        assertTrue(chase.m_8036_());
        chase.m_8037_();
        assertFalse(monster.m_21573_().m_26571_(), "a far target is chased");
    }

    @Test
    void flyingKindFliesOffTheGroundAndTakesNoFallDamage() {
        ServerPlayer player = Launcher.start().player();
        FlyingOwnedMonster flyer = BbMobs.FLYING_OWNED_MONSTER.get().m_20615_(player.m_9236_());
        assertTrue(flyer.m_21573_() instanceof net.minecraft.world.entity.ai.navigation.FlyingPathNavigation);
        // The flag is toggled both ways so the test shows that flight follows it directly and is
        // not fixed when the mob is created.
        flyer.m_6853_(true);
        assertFalse(flyer.m_29443_(), "on the ground it does not fly");
        flyer.m_6853_(false);
        assertTrue(flyer.m_29443_());
        // A fall of 30 with factor 1.0 still returns false, which fits the claim in the test name
        // that it takes no fall damage.
        assertFalse(flyer.m_142535_(30.0F, 1.0F, player.m_269291_().m_269264_()));
    }
}
