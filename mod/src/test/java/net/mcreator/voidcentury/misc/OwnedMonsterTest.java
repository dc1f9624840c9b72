package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.entity.bb.BbMobs;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** An owned monster spares the owner named in its data and chases other targets; a blank owner spares no one. */
class OwnedMonsterTest {

    @Test
    void sparesItsOwnerAndChasesOthers() {
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        assertTrue(DefaultAttributes.hasSupplier(BbMobs.OWNED_MONSTER.get()));
        OwnedMonster monster = BbMobs.OWNED_MONSTER.get().m_20615_(player.m_9236_());
        assertTrue(monster.m_6779_(player), "no owner stored: the player is fair game");
        assertFalse(monster.m_7307_(player));

        monster.getPersistentData().m_128359_(StringTable.getString(2177), player.m_20149_());
        assertFalse(monster.m_6779_(player));
        assertTrue(monster.m_7307_(player));

        OwnedMonster prey = BbMobs.OWNED_MONSTER.get().m_20615_(player.m_9236_());
        prey.m_6021_(monster.m_20185_() + 10, monster.m_20186_(), monster.m_20189_());
        monster.m_6710_(prey);
        MobMeleeGoal chase = new MobMeleeGoal(monster, 1.2);
        assertTrue(chase.m_8036_());
        chase.m_8037_();
        assertFalse(monster.m_21573_().m_26571_(), "a far target is chased");
    }
}
