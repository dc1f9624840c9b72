package net.mcreator.voidcentury.client.clash;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.ability.ClashCameraHandler;
import net.mcreator.voidcentury.ability.ClashPacketHandler;
import net.mcreator.voidcentury.feature.haki.HaoshokuClashCinematic;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

// Durante o Clash de Haoshoku (modo cinemático), passa a câmera para
// terceira pessoa, vira o jogador para o centro do clash e trava
// movimento e ataque até o clash acabar; depois a câmera original volta.
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
public final class ClashControl {

    // Pitch base do enquadramento do clash (graus).
    private static final float CLASH_PITCH = 6f;
    // Desvio lateral do yaw em relação ao centro do clash (graus).
    private static final float YAW_OFFSET = 28f;
    /**
     * Distance from the clash used by the camera framing; public so other code can read the same
     * value.
     */
    public static final double CAMERA_DISTANCE = 2.6;

    /**
     * Holds the camera type from before the clash; non-null means the clash framing is applied and
     * must be undone.
     */
    private static CameraType savedCameraType = null;

    private ClashControl() {}

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Runs once per tick, at the END phase only, so the setup and restore are not done twice.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91066_ == null) return;

        if (HaoshokuClashCinematic.isActive()) {
            // Only on the first active tick: saving again later would capture the forced
            // third-person view and lose the player's own camera.
            if (savedCameraType == null) {
                savedCameraType = mc.f_91066_.m_92176_();
                // Salva a câmera atual e passa para terceira pessoa (atrás).
                mc.f_91066_.m_92157_(CameraType.THIRD_PERSON_BACK);
                faceClashTarget(mc);
                ClashCameraHandler.start(mc);
            }
            ClashCameraHandler.tick(mc);
        } else if (savedCameraType != null) {
            mc.f_91066_.m_92157_(savedCameraType);
            savedCameraType = null;
            ClashCameraHandler.stop();
        }
    }

    // Orienta o jogador para o centro do clash, com o desvio lateral de
    // YAW_OFFSET e um pitch que acompanha a diferença de altura.
    private static void faceClashTarget(Minecraft mc) {
        if (mc.f_91074_ == null) return;
        Vec3 center = HaoshokuClashCinematic.getCenter();
        Vec3 toCenter = center.m_82546_(mc.f_91074_.m_146892_());
        // Player standing at the center gives no usable direction, so the orientation is left
        // unchanged.
        if (toCenter.m_165925_() < 1.0e-4) return;
        // atan2(z, x) in degrees minus 90 gives Minecraft yaw; a target straight along +Z gives 90
        // - 90 = 0.
        float yaw = (float) (Mth.m_14136_(toCenter.f_82481_, toCenter.f_82479_)
                * (180.0 / Math.PI)) - 90f;
        // Positive dy means the eyes are above the center, so the pitch tilts downward.
        float dy = (float) (mc.f_91074_.m_146892_().f_82480_ - center.f_82480_);
        mc.f_91074_.m_146922_(yaw + YAW_OFFSET);
        // Height difference times 6, clamped to ±20 degrees: 2 blocks above gives 6 + 12 = 18
        // degrees.
        mc.f_91074_.m_146926_(CLASH_PITCH
                + Mth.m_14036_(dy * 6f, -20f, 20f));
        // Copies the body yaw into the head rotation so head and body face the same way.
        mc.f_91074_.m_5616_(mc.f_91074_.m_146908_());
    }

    // Zera toda a entrada de movimento enquanto o clash está ativo.
    @SubscribeEvent
    public static void onMovement(MovementInputUpdateEvent event) {
        if (!HaoshokuClashCinematic.isActive()) return;
        // Clears both movement axes and every key flag, so no walking, jumping or sneaking happens
        // during the clash.
        event.getInput().f_108567_ = 0f;
        event.getInput().f_108566_ = 0f;
        event.getInput().f_108568_ = false;
        event.getInput().f_108569_ = false;
        event.getInput().f_108570_ = false;
        event.getInput().f_108571_ = false;
        event.getInput().f_108572_ = false;
        event.getInput().f_108573_ = false;
    }

    // Cancela o ataque durante o clash; na fase intensa cada clique manda
    // um pacote de duelo ao servidor.
    @SubscribeEvent
    public static void onClick(InputEvent.InteractionKeyMappingTriggered event) {
        if (!event.isAttack()) return;
        if (!HaoshokuClashCinematic.isActive()) return;
        // Cancelling without a swing means no attack and no arm animation reach the world.
        event.setSwingHand(false);
        event.setCanceled(true);
        if (HaoshokuClashCinematic.isIntense()) {
            VoidCenturyMod.PACKET_HANDLER.sendToServer(new ClashPacketHandler.ClashDuelPacket());
        }
    }
}
