/*
 * Builds a client player who holds the Eternal Pose and sets nine named poses as the current pose
 * data. Using the item opens the screen. At eight poses a page, nine poses make two pages: the
 * next-page button brings Island 8 into the first slot, and pressing it closes the screen.
 */
package net.mcreator.voidcentury.ability;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;
import net.mcreator.voidcentury.client.pose.PoseClient;
import net.mcreator.voidcentury.feature.pose.Poses;
import net.mcreator.voidcentury.support.ItemRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import standin.launcher.Launcher;

/**
 * The Eternal Pose book: using it on the client opens PoseScreen with eight eternal poses a page and page buttons;
 * choosing a pose sends it and closes the screen.
 */
class PoseScreenTest {

    @Test
    void eternalBookPagesThroughItsPoses() {
        Launcher.start();
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = new ClientLevel();
        LocalPlayer player = new LocalPlayer(level, new GameProfile(UUID.randomUUID(), "Dev"));
        List<String[]> poses = new ArrayList<>();
        // Each entry is an id and a display name. The buttons show the display name.
        for (int i = 0; i < 9; i++)
            poses.add(new String[] {"island" + i, "Island " + i});
        // Only the last list, the poses, matters here. The other fields of the pose data are left
        // at -1, empty or zero.
        PoseClient.setCurrentPose(new Poses.PoseData(-1, "", "", 0F, List.of(), poses));
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ItemRegistry.poseEternal.get()));
        // The item's use is called directly on the client level, and that is what opens the
        // screen.
        player.m_21120_(InteractionHand.MAIN_HAND).m_41720_().m_7203_(level, player, InteractionHand.MAIN_HAND);
        PoseScreen screen = assertInstanceOf(PoseScreen.class, mc.f_91080_);
        // Pose buttons come first and the two page buttons last, so index 9 is the second page
        // button.
        assertEquals(10, screen.children().size(), "eight poses and two page buttons");
        ((Button) screen.children().get(9)).m_5691_(); // ">"
        // The second page holds only the ninth pose, which takes slot 0.
        assertEquals("Island 8", ((Button) screen.children().get(0)).m_6035_().getString());
        ((Button) screen.children().get(0)).m_5691_();
        // An empty current screen means choosing the pose closed it.
        assertNull(mc.f_91080_);
    }
}
