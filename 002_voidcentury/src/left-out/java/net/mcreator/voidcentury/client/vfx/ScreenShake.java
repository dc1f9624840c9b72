/*
 * Runs a client-side camera shake that fades out over a set number of ticks. startShake sets a
 * countdown and starts a timed post shader for the same span. The tick handler lowers the
 * countdown, and the camera handler adds oscillating yaw, pitch and roll offsets scaled by how
 * much time is left. All state is static, so a new call replaces any shake already running.
 */
package net.mcreator.voidcentury.client.vfx;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(value = Dist.CLIENT, modid = "voidcentury")
public final class ScreenShake {
   private static final ResourceLocation quakeShader = new ResourceLocation("voidcentury", "shaders/post/gura_quake.json");
   private static int shakeTicks = 0;
   private static int shakeDuration = 0;
   private static float shakeIntensity = 0.0F;

   private ScreenShake() {
   }

   /**
    * Both counters get the same value so the fade starts at full strength. A duration of zero or
    * less leaves the camera untouched.
    */
   public static void startShake(int durationTicks, float intensity) {
      shakeTicks = durationTicks;
      shakeDuration = durationTicks;
      shakeIntensity = intensity;
      TimedShader.play(quakeShader, durationTicks);
   }

   @SubscribeEvent
   public static void onClientTick(TickEvent.ClientTickEvent event) {
      if (event.phase == TickEvent.Phase.END && shakeTicks > 0) {
         shakeTicks--;
      }
   }

   @SubscribeEvent
   public static void onCamera(ViewportEvent.ComputeCameraAngles event) {
      if (shakeTicks <= 0 || shakeDuration <= 0) {
         return;
      }
      Minecraft minecraft = Minecraft.m_91087_();
      if (minecraft.f_91073_ == null) {
         return;
      }
      float partialTick = (float)event.getPartialTick();
      // Subtracting the partial tick smooths the fade between ticks. Example: a 20-tick shake with
      // 10 ticks left and partial tick 0.5 gives decay 9.5 / 20 = 0.475. Intensity 3 then swings
      // yaw by up to 1.425, pitch by up to 0.855 and roll by up to 0.71.
      float decay = (shakeTicks - partialTick) / shakeDuration;
      if (decay <= 0.0F) {
         return;
      }
      float time = minecraft.f_91073_.m_46467_() + partialTick;
      float amp = shakeIntensity * decay;
      event.setYaw(event.getYaw() + (float)Math.sin(time * 4.1) * amp);
      event.setPitch(event.getPitch() + (float)Math.cos(time * 5.3) * amp * 0.6F);
      event.setRoll(event.getRoll() + (float)Math.sin(time * 3.3) * amp * 0.5F);
   }
}
