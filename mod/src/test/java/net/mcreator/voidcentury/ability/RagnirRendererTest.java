/*
 * Collects the client extensions that the hammer item registers and asks the first one for an arm
 * pose with two different stacks. The hammer stack gets a pose. A Gram stack gets null, which
 * leaves the default pose.
 */
package net.mcreator.voidcentury.ability;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.support.ItemRegistry;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import standin.launcher.Launcher;

/** The legend weapons' client extensions (Forge's initializeClient): the Ragnir hammer is held in its raised arm pose, the other legend weapons in the default one. */
class RagnirRendererTest {

    @Test
    void theHammerIsHeldInItsOwnArmPose() {
        ServerPlayer player = Launcher.start().player();
        List<IClientItemExtensions> extensions = new ArrayList<>();
        // initializeClient hands its extensions to the consumer, which collects them in the list.
        ItemRegistry.ragnirHammer.get().initializeClient(extensions::add);
        // Taking index 0 assumes at least one extension was registered. An empty list throws here.
        IClientItemExtensions hammer = extensions.get(0);
        assertNotNull(hammer.getArmPose(player, InteractionHand.MAIN_HAND, new ItemStack(ItemRegistry.ragnirHammer.get())));
        // The same extension is asked about a Gram stack and must return null, so the pose is
        // chosen by the stack in hand.
        assertNull(hammer.getArmPose(player, InteractionHand.MAIN_HAND, new ItemStack(ItemRegistry.gram.get())));
    }
}
