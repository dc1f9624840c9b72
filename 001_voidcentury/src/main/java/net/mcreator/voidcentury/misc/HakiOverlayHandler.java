package net.mcreator.voidcentury.misc;

import java.util.HashSet;
import java.util.Set;

import net.mcreator.minepiece.init.MinepieceModKeyMappings;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.Input;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-side handling of the Haki state sent by the server: hides the vanilla model of players in that state,
 * and for the local player hides the hand, freezes movement input, switches to a third-person camera and draws a
 * gauge on the HUD.
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
public final class HakiOverlayHandler {
    /** Entity ids of players whose vanilla player render is cancelled. */
    private static final Set<Integer> hiddenPlayerIds = new HashSet<>();
    /**
     * These three fields hold only the local player's state. Other entities change only
     * hiddenPlayerIds and WakeTextures.
     */
    private static boolean active;
    private static float hakiPercent;
    private static int hakiLevel;

    private static CameraType savedCameraType;

    private HakiOverlayHandler() {
    }

    /**
     * Applies the state received for an entity; the local player's own state also drives the camera, input and HUD.
     */
    public static void setHakiState(int entityId, boolean disguised, float percent, int level, int tierOrdinal) {
        Minecraft mc = Minecraft.m_91087_();
        // Every entity's state reaches WakeTextures. When not disguised the tier is -1, and
        // percent is scaled to 0..1 (75 becomes 0.75).
        WakeTextures.setEntityTier(entityId, disguised ? tierOrdinal : -1, percent / 100.0f);

        if (disguised) {
            hiddenPlayerIds.add(entityId);
        } else {
            hiddenPlayerIds.remove(entityId);
        }

        // Only a state for the local player's own id changes the HUD, the input and the camera.
        if (mc.f_91074_ != null && mc.f_91074_.m_19879_() == entityId) {
            active = disguised;
            hakiPercent = percent;
            hakiLevel = level;
        }
    }

    private static boolean isActive() {
        // Also requires a local player, so a leftover flag with no player never triggers the hooks
        // below.
        return active && Minecraft.m_91087_().f_91074_ != null;
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onRenderPlayer(RenderPlayerEvent.Pre event) {
        // Highest priority puts the cancel in place before other listeners handle the event.
        if (hiddenPlayerIds.contains(event.getEntity().m_19879_())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onRenderHand(RenderHandEvent event) {
        if (isActive())
            event.setCanceled(true);
    }

    /** Clears every movement key and the movement impulses while the local state is active. */
    @SubscribeEvent
    public static void onInput(MovementInputUpdateEvent event) {
        if (!isActive()) return;
        Input input = event.getInput();
        input.f_108571_ = false; input.f_108570_ = false;
        input.f_108569_ = false; input.f_108568_ = false;
        input.f_108573_ = false; input.f_108572_ = false;
        input.f_108566_ = 0.0f; input.f_108567_ = 0.0f;
    }

    /** Resets state when no level is loaded and switches the camera type in and out of third person. */
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();

        // With no level loaded, every hidden id and the active flag are dropped. The camera is
        // then restored further down in this same tick.
        if (mc.f_91073_ == null) {
            hiddenPlayerIds.clear();
            active = false;
        }

        // savedCameraType marks the switch as done. The player's own camera type is saved once,
        // then restored and cleared when the state ends.
        if (isActive() && savedCameraType == null) {
            savedCameraType = mc.f_91066_.m_92176_();
            mc.f_91066_.m_92157_(CameraType.THIRD_PERSON_BACK);
        } else if (!isActive() && savedCameraType != null) {
            mc.f_91066_.m_92157_(savedCameraType);
            savedCameraType = null;
        }
    }

    /**
     * When another entity is the camera entity, uses the local player's look angles and places the camera behind
     * that entity, pulled in front of any block in the way.
     */
    @SubscribeEvent
    public static void onCamera(ViewportEvent.ComputeCameraAngles event) {
        Minecraft mc = Minecraft.m_91087_();
        if (!isActive() || mc.f_91073_ == null) return;

        Entity camera = mc.m_91288_();
        // Nothing to do when the local player is itself the camera entity.
        if (camera == null || camera == mc.f_91074_) return;

        float partialTick = (float) event.getPartialTick();
        float yaw = mc.f_91074_.m_5675_(partialTick);
        float pitch = mc.f_91074_.m_5686_(partialTick);
        event.setYaw(yaw);
        event.setPitch(pitch);

        Vec3 lookDir = Vec3.m_82498_(pitch, yaw);
        // Example with a value of 1.8: the anchor sits 1.44 above the entity, and the camera goes
        // 1.8 × 1.1 + 4 = 5.98 back along the look direction.
        double motMag = camera.m_20206_();
        Vec3 playerCamera = camera.m_20318_(partialTick).m_82520_(0.0, motMag * 0.8, 0.0);
        Vec3 desired = playerCamera.m_82546_(lookDir.m_82490_(motMag * 1.1 + 4.0));

        // If a block lies between the anchor and the desired point, the camera moves to the hit
        // point plus 0.5 forward, toward the anchor.
        BlockHitResult hit = mc.f_91073_.m_45547_(new ClipContext(playerCamera, desired, ClipContext.Block.VISUAL, ClipContext.Fluid.NONE, camera));
        if (hit.m_6662_() != HitResult.Type.MISS) {
            desired = hit.m_82450_().m_82549_(lookDir.m_82490_(0.5));
        }
        event.getCamera().m_90584_(desired.f_82479_, desired.f_82480_, desired.f_82481_);
    }

    @SubscribeEvent
    public static void onHud(RenderGuiEvent.Post event) {
        if (!isActive()) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        GuiGraphics gui = event.getGuiGraphics();

        int screenWidth = gui.m_280182_();

        int barWidth = 182;
        // Centres the 182-wide bar. Example: a 427-wide screen gives (427 - 182) / 2 = 122.
        int barX = (screenWidth - barWidth) / 2;
        int barY = 30;

        // The two text lines sit 22 and 11 pixels above the bar.
        gui.m_280653_(mc.f_91062_, Component.m_237115_(StringTable.getString(688)), screenWidth / 2, barY - 22, 0xFF4A4A);
        gui.m_280653_(mc.f_91062_, Component.m_237110_(StringTable.getString(689), new Object[]{MinepieceModKeyMappings.KEY_HAOSHOKU_HAKI.m_90863_()}), screenWidth / 2, barY - 11, 0xE8E0D0);

        // This 1-pixel black border spans barY - 1 to barY + 7 around the 6-pixel bar.
        gui.m_280509_(barX - 1, barY - 1, barX + barWidth + 1, barY + 7, 0xFF000000);
        gui.m_280509_(barX, barY, barX + barWidth, barY + 6, 0xFF2A0E14);

        // Fill is capped at full width above 100%. Example: 50% gives 91 pixels, and 150% gives
        // 182.
        int fill = Math.round(barWidth * Math.min(1.0f, hakiPercent / 100.0f));
        gui.m_280509_(barX, barY, barX + fill, barY + 6, 0xFFE8C84A);
        // The top 2 pixels of the filled part get a lighter highlight.
        gui.m_280509_(barX, barY, barX + fill, barY + 2, 0xFFFFF0A8);
    }
}
