/*
 * Client screen for a VoidContainerMenu that shows up to four items matching the stack in the
 * menu's input slot as buttons. The button for the item already held is marked and does nothing; a
 * click on any other passes its row index on through the game. The screen keeps a snapshot of the
 * input between frames and refreshes when the live input differs, so the buttons follow the new
 * stack. Panels and slot frames are drawn with filled rectangles, and a nested class binds the
 * screen to the menu type during client setup.
 */
package net.mcreator.voidcentury.client;

import java.util.List;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.misc.ItemTagHelper;
import net.mcreator.voidcentury.misc.StringTable;
import net.mcreator.voidcentury.misc.ModMenus;
import net.mcreator.voidcentury.support.GuiPanels;
import net.mcreator.voidcentury.misc.VoidContainerMenu;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@OnlyIn(Dist.CLIENT)
public class FruitSwapScreen extends AbstractContainerScreen<VoidContainerMenu> {
    private static final int LIST_X = 52, LIST_WIDTH = 116, ROW_HEIGHT = 14;
    private ItemStack cachedStack = ItemStack.f_41583_;

    public FruitSwapScreen(VoidContainerMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        // Sets fixed layout values 176, 166 and 73. The first two are also passed to drawPanel as
        // the panel size in m_7286_, and the slot frames drawn there fit inside them: the hotbar
        // frames end 17 px below y+142, at 159.
        f_97726_ = 176;
        f_97727_ = 166;
        f_97731_ = 73;
    }

    @Override
    protected void m_181908_() {
        super.m_181908_();
        // Runs repeatedly. m_232761_ is called only when the live input no longer matches
        // cachedStack, the snapshot stored in m_7856_, so an unchanged input triggers nothing.
        if (!ItemStack.m_41728_(cachedStack, f_97732_.getInputStack())) {
            m_232761_();
        }
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // The snapshot is retaken on each build, so the comparison in m_181908_ measures change
        // since the current buttons were made.
        cachedStack = f_97732_.getInputStack().m_41777_();
        List<Item> matches = ItemTagHelper.findMatchingItems(cachedStack);
        // Draws at most four rows, each 16 px below the last, starting 18 px under the top. For
        // example, row 2 starts at f_97736_ + 50, and because rows are 14 px tall this leaves a 2
        // px gap between them.
        for (int i = 0; i < matches.size() && i < 4; i++) {
            Item item = matches.get(i);
            // Copied into an effectively final local because the click lambda cannot capture the
            // loop variable.
            int index = i;
            boolean isCurrent = cachedStack.m_150930_(item);
            m_142416_(GuiPanels.createButton(f_97735_ + LIST_X, f_97736_ + 18 + i * 16, LIST_WIDTH, ROW_HEIGHT, Component.m_237113_((isCurrent ? StringTable.getString(835) : "") + ItemTagHelper.getModName(item)), button -> {
                // The current item's button does nothing. Any other button passes its row index,
                // together with the menu's f_38840_, to m_105208_.
                if (!isCurrent) f_96541_.f_91072_.m_105208_(f_97732_.f_38840_, index);
            }, i));
        }
    }

    protected void m_7286_(GuiGraphics g, float partial, int mx, int my) {
        int x = f_97735_, y = f_97736_;
        GuiPanels.drawPanel(g, x, y, f_97726_, f_97727_);
        // Draws one input frame at (26,35), then the 3×9 inventory grid from y+84 and the 9-slot
        // row at y+142, all on an 18 px pitch.
        drawSlot(g, x + 26, y + 35);
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 9; j++) {
                drawSlot(g, x + 8 + j * 18, y + 84 + i * 18);
            }
        }
        for (int i = 0; i < 9; i++) {
            drawSlot(g, x + 8 + i * 18, y + 142);
        }
    }

    private static void drawSlot(GuiGraphics g, int x, int y) {
        // A darker square, one pixel larger on each side, makes an 18×18 border. The 16×16 fill is
        // then drawn over it.
        g.m_280509_(x - 1, y - 1, x + 17, y + 17, 0xFF6B4A2A);
        g.m_280509_(x, y, x + 16, y + 16, 0xFF8B7355);
    }

    protected void m_280003_(GuiGraphics g, int mx, int my) {
        g.m_280614_(f_96547_, f_96539_, f_97728_, f_97729_, 0xFF2B1A0E, false);
        g.m_280614_(f_96547_, f_169604_, f_97730_, f_97731_, 0xFF2B1A0E, false);
        // When the input is empty there are no buttons, so a hint wrapped to LIST_WIDTH is drawn
        // in the list area instead.
        if (f_97732_.getInputStack().m_41619_()) {
            g.m_280554_(f_96547_, Component.m_237115_(StringTable.getString(836)), LIST_X, 22, LIST_WIDTH, 0xFF6B5034);
        }
    }

    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float partial) {
        // m_280273_ runs before super draws and m_280072_ runs after it, so whatever the latter
        // draws lands on top of everything else.
        m_280273_(g);
        super.m_88315_(g, mx, my, partial);
        m_280072_(g, mx, my);
    }

    @Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT, modid = VoidCenturyMod.MODID)
    public static final class Registration {
        private Registration() {
        }

        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event) {
            // enqueueWork defers the binding to the main thread rather than running it on the
            // parallel setup worker.
            event.enqueueWork(() -> MenuScreens.m_96206_(ModMenus.CONTAINER_MENU.get(), (menu, inv, title) -> new FruitSwapScreen(menu, inv, title)));
        }
    }
}
