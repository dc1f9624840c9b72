/*
 * Installs a new client level, adds two item entities to it, and sends the visibility update for
 * one of them, checking m_20145_ on both. The update is sent once to hide and once to show. The
 * client level is then removed, and a hide must change nothing. The finally block clears the
 * client level even when an assertion fails.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import standin.launcher.Launcher;

/** The visibility packet hides and shows the entity of its id in the client's level; without a client level it is ignored. */
class EntityNetworkTest {

    @Test
    void visibilityReachesTheClientEntity() {
        Launcher.start();
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = new ClientLevel();
        mc.f_91073_ = level;
        try {
            ItemEntity shown = new ItemEntity(level, 0, 64, 0, new ItemStack(Items.f_42416_));
            ItemEntity other = new ItemEntity(level, 2, 64, 0, new ItemStack(Items.f_42416_));
            level.m_7967_(shown);
            level.m_7967_(other);
            EntityNetwork.sendEntityUpdate(shown, false);
            assertTrue(shown.m_20145_(), "hidden by the packet");
            // The second entity has its own id, so it stays unchanged only if the update finds its
            // target by id.
            assertFalse(other.m_20145_(), "only the entity of that id");
            EntityNetwork.sendEntityUpdate(shown, true);
            assertFalse(shown.m_20145_(), "shown again");
            mc.f_91073_ = null;
            // The entity is visible at this point, so a hide that went through would flip it;
            // staying false shows the update was dropped.
            EntityNetwork.sendEntityUpdate(shown, false);
            assertFalse(shown.m_20145_(), "no client level: ignored");
        } finally {
            mc.f_91073_ = null;
        }
    }
}
