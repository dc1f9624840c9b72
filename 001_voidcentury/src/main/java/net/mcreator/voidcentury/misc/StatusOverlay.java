package net.mcreator.voidcentury.misc;

import java.util.Locale;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.support.GuiPanels;
import net.mcreator.voidcentury.support.ItemRegistry;
import net.mcreator.voidcentury.support.OverlayRegistrar;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-side status overlay.
 *
 * <p>Keeps the last {@code StatusData} received from the server and draws a panel
 * at the top of the screen based on it.</p>
 *
 * <ul>
 *   <li>{@link #openGui} - opens the status screen and requests the current state.</li>
 *   <li>{@link #sendPacket(int, String)} - sends a {@code StatusSync.StatusPacket} to the server.</li>
 *   <li>{@link #isActive()} - whether the current state is active and the required mod is loaded.</li>
 *   <li>{@link #formatTime()} - timer text (server time plus locally elapsed seconds).</li>
 *   <li>{@link #register(RegisterGuiOverlaysEvent)} - registers the overlay that draws the panel.</li>
 * </ul>
 */
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class StatusOverlay {
    private StatusOverlay() {
    }

    /**
     * Written by setData and read by the render overlay, so volatile makes each reader see the
     * latest snapshot. It holds DEFAULT until the first packet arrives.
     */
    private static volatile DendenState.Snapshot data = DendenState.Snapshot.DEFAULT;

    /**
     * Returns the most recently received {@code StatusData} snapshot.
     */
    public static DendenState.Snapshot getData() {
        return data;
    }

    /**
     * Wall-clock time of the last setData. formatTime counts locally elapsed seconds from this
     * point.
     */
    private static volatile long lastUpdateTime;

    /**
     * Stores a newly received {@code StatusData} snapshot.
     */
    public static void setData(DendenState.Snapshot newData) {
        data = newData;
        pending = false;
        // Stamped right after the data is replaced, so elapsed time is measured from the
        // snapshot's arrival.
        lastUpdateTime = System.currentTimeMillis();
        // If the status screen is open, let it refresh with the new data.
        if (Minecraft.m_91087_().f_91080_ instanceof DendenScreen dden)
            dden.restoreFocus();
    }

    /**
     * Opens the status screen.
     */
    public static void openGui() {
        openGui(false);
    }

    /**
     * Opens the status screen. If {@code ifClosed} is true and another screen
     * is already open, nothing happens.
     */
    public static void openGui(boolean ifClosed) {
        Minecraft mc = Minecraft.m_91087_();
        // A non-null current screen means some screen is open. In that case an ifClosed call
        // leaves it alone.
        if (ifClosed && mc.f_91080_ != null)
            return;
        mc.m_91152_(new DendenScreen());
        // Requests the current state from the server.
        sendPacket(0, "");
    }

    /** Set by sendAction until the server's next state arrives. */
    private static volatile boolean pending;

    /** DendenScreen's name for the last state. */
    public static DendenState.Snapshot getState() {
        return data;
    }

    /** Sends an action and waits for the state it brings. */
    public static void sendAction(int action, String value) {
        pending = true;
        sendPacket(action, value);
    }

    public static boolean isPending() {
        return pending;
    }

    /** The call's timer, shown beside the call. */
    public static String getSideText() {
        return formatTime();
    }

    /**
     * Sends an action with a value to the server.
     */
    public static void sendPacket(int action, String statValue) {
        VoidCenturyMod.PACKET_HANDLER.sendToServer(new StatusSync.StatusPacket(action, statValue));
    }

    /**
     * True while the current state is active and the required mod is loaded.
     */
    public static boolean isActive() {
        return data.isActive() && ModList.get().isLoaded(StringTable.getString(697));
    }

    /**
     * Timer text: server-sent {@code seconds} plus the locally elapsed time, so the
     * display ticks even between packets.
     */
    public static String formatTime() {
        // Partial seconds are truncated. For example, seconds = 125 and 3.4 s since the packet
        // gives total 128, which is formatted as 2 and 8.
        int total = data.getSeconds() + (int) ((System.currentTimeMillis() - lastUpdateTime) / 1000L);
        return String.format(Locale.ROOT, StringTable.getString(698), total / 60, total % 60);
    }

    @SubscribeEvent
    public static void register(RegisterGuiOverlaysEvent event) {
        OverlayRegistrar.registerAboveAllOverlay(event, StringTable.getString(699), StatusOverlay::renderOverlay);
    }

    private static void renderOverlay(ForgeGui gui, GuiGraphics guiGraphics, float partialTick, int screenWidth,
                                      int screenHeight) {
        // Read the volatile field once so the whole frame uses one snapshot, even if setData
        // replaces it mid-render.
        DendenState.Snapshot current = data;

        Minecraft mc = Minecraft.m_91087_();
        // Hidden while idle, while the HUD is hidden, or while the status screen is open.
        if (current.getState() == 0 || mc.f_91066_.f_92062_ || mc.f_91080_ instanceof DendenScreen) return;

        Font font = mc.f_91062_;

        // State 2 makes the main line blink.
        boolean flashing = current.getState() == 2;

        MutableComponent mainText;
        switch (current.getState()) {
            case 2 ->
                    mainText = Component.m_237110_(StringTable.getString(700), current.getName());
            case 1 ->
                    mainText = Component.m_237110_(StringTable.getString(701), current.getName());
            default -> mainText = Component.m_237110_(StringTable.getString(702), current.getName(), formatTime());
        }

        // Optional second line for states 2 and 3.
        MutableComponent subText = null;
        if (flashing)
            subText = Component.m_237115_(StringTable.getString(703));
        else if (current.getState() == 3)
            subText = Component.m_237115_(isActive() ? StringTable.getString(704) : StringTable.getString(705));

        // Panel sized to fit the text, centered horizontally at y=26.
        int contentW = Math.max(font.m_92852_(mainText), subText == null ? 0 : font.m_92852_(subText));
        int dark = 0x55000000;

        int panelW = contentW + 32;
        int panelH = subText == null ? 22 : 30;
        // For a 100 px text width on a 320 px screen, panelW is 132 and panelX is 94.
        int panelX = (screenWidth - panelW) / 2;
        int panelY = 26;

        GuiPanels.drawSlot(guiGraphics, panelX, panelY, panelW, panelH, dark);

        // The 16 px item icon is centred vertically: offset 3 for the 22 px panel, 7 for the 30 px
        // panel.
        guiGraphics.m_280480_(
                new ItemStack((ItemLike) ItemRegistry.dockBlockItem.get()),
                panelX + 5,
                panelY + (panelH - 16) / 2);

        int textX = panelX + 26;
        int textY = panelY + (subText == null ? 7 : 5);

        // While flashing, the main line switches to white every other 400 ms.
        int mainColor = flashing && System.currentTimeMillis() / 400L % 2L == 0L ? 0xFFFFFFFF : 0xFFC9A048;
        guiGraphics.m_280614_(font, mainText, textX, textY, mainColor, false);

        if (subText != null)
            guiGraphics.m_280614_(font, subText, textX, panelY + 17, 0xFFC2AE88, false);
    }
}
