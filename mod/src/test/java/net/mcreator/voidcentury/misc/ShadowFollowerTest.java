/*
 * Checks that the mob types have default attributes registered. It then builds a ShadowFollower's
 * FollowOwnerGoal directly and drives canUse and tick by hand. The owner id is read from
 * persistent data under the StringTable 2177 key. A string that is not a UUID must make canUse
 * false, while the real owner's UUID, with the owner 100 blocks away, makes it true. One tick of
 * the goal must then move the follower to the owner's x.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.entity.bb.BbMobs;
import net.mcreator.voidcentury.init.VoidCenturyModEntities;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** Part 001's mobs, registered with attributes: the shadow follower goes to its owner, a bad owner id is no owner. */
class ShadowFollowerTest {

    @Test
    void followerJumpsToItsFarOwner() {
        Session session = Launcher.start();
        ServerPlayer owner = session.player();
        assertTrue(DefaultAttributes.hasSupplier(VoidCenturyModEntities.animatedKaidou.get()));
        assertTrue(DefaultAttributes.hasSupplier(BbMobs.FOLLOWER.get()));
        ShadowFollower follower = BbMobs.FOLLOWER.get().m_20615_(owner.m_9236_());
        // An inner-class goal bound to this follower, so it reads this follower's persistent data.
        FollowerEntity.FollowOwnerGoal goal = follower.new FollowOwnerGoal();
        follower.getPersistentData().m_128359_(StringTable.getString(2177), "not-a-uuid");
        assertFalse(goal.m_8036_());

        follower.getPersistentData().m_128359_(StringTable.getString(2177), owner.m_20149_());
        // Only x is moved, 100 blocks, so the follower is far from its owner along one axis.
        follower.m_6021_(owner.m_20185_() + 100, owner.m_20186_(), owner.m_20189_());
        assertTrue(goal.m_8036_());
        goal.m_8037_();
        // The tolerance of 1e-6 allows only for rounding, so a single step toward the owner would
        // fail; at this range the goal must move the follower all the way in one tick.
        assertEquals(owner.m_20185_(), follower.m_20185_(), 1e-6);
    }
}
