/*
 * Adds two small icon buttons above the player inventory screen, each sending a different message
 * to the server when pressed. onInit builds the buttons after the screen has initialised and
 * stores them per screen in weak maps. onRender reads those maps every frame to move the buttons
 * with the inventory's left edge. Because the maps are weak and keyed by screen, entries for
 * discarded screens can be collected without explicit removal.
 */
package net.mcreator.voidcentury.misc;

import java.util.WeakHashMap;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
public final class InventoryButtons {
    private InventoryButtons() {
    }

    /**
     * X offsets are measured from the inventory's left edge. Offsets 126 and 148 leave 2 pixels
     * between two 20-wide buttons.
     */
    private static final int firstButtonX = 126;
    /**
     * Both buttons sit 22 pixels above half of the screen's f_96544_ value.
     */
    private static final int buttonYOffset = -22;
    private static final int buttonWidth = 20;
    private static final int buttonHeight = 18;
    private static final WeakHashMap<InventoryScreen, Button> firstButtons = new WeakHashMap<>();

    private static final int secondButtonX = 148;
    private static final WeakHashMap<InventoryScreen, Button> secondButtons = new WeakHashMap<>();

    @SubscribeEvent
    public static void onInit(ScreenEvent.Init.Post event) {
        if (!(event.getScreen() instanceof InventoryScreen screen)) return;

        // The label is an empty component, and an item icon is drawn on top instead. The last
        // lambda supplies the narration text.
        Button firstButton = new Button(
                screen.getGuiLeft() + firstButtonX,
                screen.f_96544_ / 2 + buttonYOffset,
                buttonWidth, buttonHeight,
                Component.m_237119_(),
                btn -> VoidCenturyMod.PACKET_HANDLER.sendToServer(new OpenMenuMessage()),
                (ButtonForFirstButton) -> Component.m_237115_(StringTable.getString(44))) {
            @Override
            protected void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
                // The icon is drawn after the button itself so it appears on top, inset 2 and 1
                // pixels from the button's corner.
                super.m_87963_(guiGraphics, mouseX, mouseY, partialTicks);
                guiGraphics.m_280480_(new ItemStack(net.mcreator.voidcentury.support.ItemRegistry.guiOpen.get()), m_252754_() + 2, m_252907_() + 1);
            }
        };

        firstButton.m_257544_(Tooltip.m_257550_(Component.m_237115_(StringTable.getString(44))));
        event.addListener(firstButton);
        // A second init of the same screen replaces the stored button, so onRender moves only the
        // newest one.
        firstButtons.put(screen, firstButton);

        // The text is built once and reused for both the narration lambda and the tooltip.
        MutableComponent secondButtonText = Component.m_237115_(StringTable.getString(1308));
        Button secondButton = new Button(
                screen.getGuiLeft() + secondButtonX,
                screen.f_96544_ / 2 + buttonYOffset,
                buttonWidth, buttonHeight,
                Component.m_237119_(),
                btn -> VoidCenturyMod.PACKET_HANDLER.sendToServer(new ModPackets.SecondaryMessage()),
                (ButtonForSecondButton) -> secondButtonText) {
            @Override
            protected void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
                super.m_87963_(guiGraphics, mouseX, mouseY, partialTicks);
                guiGraphics.m_280480_(new ItemStack(Items.f_42614_), m_252754_() + 2, m_252907_() + 1);
            }
        };

        secondButton.m_257544_(Tooltip.m_257550_(secondButtonText));
        event.addListener(secondButton);
        secondButtons.put(screen, secondButton);
    }

    // Keeps the buttons anchored to the inventory when its left edge moves (e.g. recipe book toggled).
    @SubscribeEvent
    public static void onRender(ScreenEvent.Render.Pre event) {
        if (!(event.getScreen() instanceof InventoryScreen screen)) return;

        Button firstButton = firstButtons.get(screen);
        // A screen with no stored button is skipped.
        if (firstButton != null) {
            firstButton.m_264152_(screen.getGuiLeft() + firstButtonX, screen.f_96544_ / 2 + buttonYOffset);
        }

        Button secondButton = secondButtons.get(screen);
        if (secondButton != null) {
            secondButton.m_264152_(screen.getGuiLeft() + secondButtonX, screen.f_96544_ / 2 + buttonYOffset);
        }
    }
}
