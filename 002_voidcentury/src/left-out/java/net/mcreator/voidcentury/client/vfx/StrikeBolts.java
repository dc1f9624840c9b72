/*
 * Draws lightning-like bolts around nearby "minepiece:entity_strike" entities, and hides the
 * strike's own model and name tag. Both happen only while the local player has a combo of at least
 * 4 and an active Haoshoku infusion. Each frame, the level-render handler collects strikes up to 8
 * ticks old near the camera. It then renders them in two passes: a wide primary-colour pass and a
 * thin secondary-colour pass. A client command toggles chat output describing strikes and the
 * player's skill state.
 */
package net.mcreator.voidcentury.client.vfx;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;

import net.mcreator.voidcentury.ability.PlayerSkills;
import net.mcreator.voidcentury.feature.haki.HaoshokuColors;
import net.mcreator.voidcentury.feature.haki.HaoshokuDischargeRenderer;
import net.mcreator.voidcentury.feature.haki.HaoshokuInfusion;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.RenderNameTagEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import org.joml.Matrix4f;

import software.bernie.geckolib.event.GeoRenderEvent;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(value = Dist.CLIENT, modid = "voidcentury")
public final class StrikeBolts {
   private static final ResourceLocation strikeType = new ResourceLocation("minepiece", "entity_strike");
   private static final double searchRange = 48.0;
   private static final int maxStrikeAge = 8;
   private static final int boltCount = 9;
   private static final int pointCount = 5;
   private static final float boltRadius = 2.2F;
   private static final float jitter = 0.08F;
   private static final int sparkCount = 4;
   private static final float sparkLength = 1.8F;
   private static final float sparkScale = 0.5F;
   private static boolean debugEnabled = false;

   private StrikeBolts() {
   }

   /**
    * Matches on the registry key of the entity's type, so only that exact type counts.
    */
   private static boolean isStrike(Entity entity) {
      return strikeType.equals(ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_()));
   }

   /**
    * Drawing the bolts and hiding the strike model both use this one check, so the custom bolts
    * are drawn in the same frames in which the original model is hidden.
    */
   private static boolean isInfusionReady() {
      Minecraft mc = Minecraft.m_91087_();
      return mc.f_91074_ != null
         && PlayerSkills.getCombo(mc.f_91074_) >= 4
         && HaoshokuInfusion.isActive(mc.f_91074_);
   }

   public static boolean isActive() {
      return isInfusionReady();
   }

   @SubscribeEvent
   public static void onRegisterClientCommands(RegisterClientCommandsEvent event) {
      event.getDispatcher()
         .register(
            Commands.m_82127_("lcvfx")
               .executes(
                  ctx -> {
                     // Clearing the last logged id makes the next strike be reported even if it
                     // has the same id as the last one logged.
                     debugEnabled = !debugEnabled;
                     lastDebugEntityId = -1;
                     ((CommandSourceStack)ctx.getSource())
                        .m_288197_(() -> Component.m_237113_("[lcvfx] leitura " + (debugEnabled ? "ligada" : "desligada")), false);
                     return 1;
                  }
               )
         );
   }

   private static void sendDebugMessage(String message) {
      Minecraft mc = Minecraft.m_91087_();
      if (mc.f_91074_ != null) {
         mc.f_91074_.m_5661_(Component.m_237113_(message), false);
      }
   }

   private static int lastDebugEntityId = -1;

   /**
    * Only skips an entity whose id matches the one just logged. If two strikes alternate, each is
    * logged again.
    */
   private static void logEntityDebug(Entity entity) {
      Minecraft mc = Minecraft.m_91087_();
      if (mc.f_91074_ != null && entity.m_19879_() != lastDebugEntityId) {
         lastDebugEntityId = entity.m_19879_();
         sendDebugMessage(
            "[lcvfx] #"
               + entity.m_19879_()
               + " tex="
               + PlayerSkills.getTexture(entity)
               + " anim="
               + PlayerSkills.getAnimation(entity)
               + " | combo="
               + PlayerSkills.getCombo(mc.f_91074_)
               + " skill="
               + PlayerSkills.getSkill(mc.f_91074_)
               + " cooldown="
               + PlayerSkills.getCooldown(mc.f_91074_)
               + " tecnica="
               + PlayerSkills.getTechnique(mc.f_91074_)
               + " slotNBT="
               + PlayerSkills.getSlotNbt(mc.f_91074_)
               + " armamento="
               + PlayerSkills.getArmament(mc.f_91074_)
         );
      }
   }

   @SubscribeEvent
   public static void onRenderLevel(RenderLevelStageEvent event) {
      if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_PARTICLES) {
         Minecraft mc = Minecraft.m_91087_();
         ClientLevel level = mc.f_91073_;
         if (level != null && mc.f_91074_ != null) {
            Vec3 cam = event.getCamera().m_90583_();
            // The box is the camera point grown by 48 in every direction, so this is a cube rather
            // than a sphere. The age limit of 8 matches the fade in renderBolts, so older strikes
            // would be invisible anyway.
            List<Entity> strikes = level.m_6249_(
               null, new AABB(cam, cam).m_82400_(48.0), entity -> entity.f_19797_ <= 8 && isStrike(entity)
            );
            if (debugEnabled) {
               for (Entity e : strikes) {
                  // Limiting output to the first two ticks of a strike's life keeps the chat from
                  // filling up every frame.
                  if (e.f_19797_ <= 1) {
                     logEntityDebug(e);
                  }
               }
            }

            if (isInfusionReady()) {
               if (!strikes.isEmpty()) {
                  PoseStack pose = event.getPoseStack();
                  MultiBufferSource.BufferSource buffers = mc.m_91269_().m_110104_();
                  float pt = event.getPartialTick();
                  HaoshokuColors.Color colorA = HaoshokuColors.primary();
                  // The primary pass uses a bolt scale of 0.08. The second pass reuses the same
                  // strikes with a derived secondary colour and a thinner scale of about 0.028, so
                  // a thin line is laid over the wider one.
                  renderBolts(pose, buffers, RenderType.m_110502_(), strikes, cam, pt, colorA, 0.08F);
                  renderBolts(pose, buffers, RenderType.m_269166_(), strikes, cam, pt, HaoshokuColors.secondary(colorA), 0.027999999F);
               }
            }
         }
      }
   }

   /**
    * Poses each strike relative to the camera and draws its arcs into one buffer for the given
    * render type. The batch is then ended so this pass is drawn before the next one starts.
    */
   private static void renderBolts(PoseStack pose, MultiBufferSource.BufferSource buffers, RenderType type, List<Entity> strikes, Vec3 cam, float pt, HaoshokuColors.Color colorA, float scale) {
      VertexConsumer vc = buffers.m_6299_(type);

      for (Entity strike : strikes) {
         Vec3 origin = strike.m_20318_(pt);
         float age = strike.f_19797_ + pt;
         // Alpha falls off linearly with age. Example: tick 4 plus partial tick 0.5 gives fade 1 −
         // 4.5 / 8 = 0.4375 and alpha 111. From age 8 on, alpha is 0 and the strike is skipped.
         float fade = Math.max(0.0F, 1.0F - age / 8.0F);
         int alpha = (int)(255.0F * fade);
         if (alpha > 0) {
            pose.m_85836_();
            // Translating by origin minus camera puts the arc in camera-relative space, which
            // matches the camera-relative level render pose.
            pose.m_85837_(origin.f_82479_ - cam.f_82479_, origin.f_82480_ - cam.f_82480_, origin.f_82481_ - cam.f_82481_);
            Matrix4f matrix = pose.m_85850_().m_252922_();
            Vec3 toCam = cam.m_82546_(origin);
            renderBoltArc(matrix, vc, toCam, strike.m_19879_(), age, alpha, colorA, 2.2F, scale);
            pose.m_85849_();
         }
      }

      buffers.m_109912_(type);
   }

   /**
    * The random draws must stay in this exact order: every bolt and spark takes its values from
    * one seeded sequence, so adding or reordering a draw changes every shape.
    */
   private static void renderBoltArc(
      Matrix4f matrix, VertexConsumer vc, Vec3 toCam, int seed, float age, int alpha, HaoshokuColors.Color colorA, float radius, float scale
   ) {
      // seeded by entity id so each strike keeps the same bolt shape every frame
      RandomSource rng = RandomSource.m_216335_((long)seed * 1315423911L);

      for (int b = 0; b < 9; b++) {
         Vec3 axis = new Vec3(rng.m_188500_() * 2.0 - 1.0, rng.m_188500_() * 2.0 - 1.0, rng.m_188500_() * 2.0 - 1.0);
         // An axis this close to zero cannot be normalised, so that bolt is dropped. Its three
         // draws are still used up, so the later bolts keep their shapes.
         if (!(axis.m_82556_() < 1.0E-4)) {
            axis = axis.m_82541_();
            Vec3[] chain = new Vec3[5];
            chain[0] = Vec3.f_82478_;

            for (int i = 1; i < 5; i++) {
               // Chain point i lies i/4 of the radius along the axis, with random jitter that
               // grows with i. With radius 2.2, the tip is at 2.2 and each offset is within
               // ±0.352.
               double spread = radius * i / 4.0;
               double wobble = radius * 0.08 * i;
               chain[i] = axis.m_82490_(spread)
                  .m_82520_((rng.m_188500_() - 0.5) * wobble, (rng.m_188500_() - 0.5) * wobble, (rng.m_188500_() - 0.5) * wobble);
            }

            HaoshokuDischargeRenderer.drawBolt(matrix, vc, toCam, chain, scale, colorA, alpha, age);
         }
      }

      for (int s = 0; s < 4; s++) {
         // The vertical component falls in [0.4, 1.0) before normalising, so sparks always point
         // upward. Each spark is one straight segment of 2.2 × 1.8 = 3.96, drawn at half the bolt
         // scale.
         Vec3 axis = new Vec3(rng.m_188500_() * 2.0 - 1.0, rng.m_188500_() * 0.6 + 0.4, rng.m_188500_() * 2.0 - 1.0).m_82541_();
         Vec3[] spark = new Vec3[]{Vec3.f_82478_, axis.m_82490_(radius * 1.8F)};
         HaoshokuDischargeRenderer.drawBolt(matrix, vc, toCam, spark, scale * 0.5F, colorA, alpha, age);
      }
   }

   @SubscribeEvent
   public static void onRenderStrike(GeoRenderEvent.Entity.Pre event) {
      boolean hide = shouldHide(event.getEntity());
      // This prints a chat line on every render call for a strike while debug is on, not once per
      // strike.
      if (debugEnabled && isStrike(event.getEntity())) {
         sendDebugMessage("[lcvfx] geo #" + event.getEntity().m_19879_() + " esconder=" + hide);
      }
      if (hide) {
         // Cancelling the pre-render event stops the strike's model from being drawn, so only the
         // bolts from onRenderLevel remain.
         event.setCanceled(true);
      }
   }

   @SubscribeEvent
   public static void onStrikeNameTag(RenderNameTagEvent event) {
      if (shouldHide(event.getEntity())) {
         event.setResult(Event.Result.DENY);
      }
   }

   private static boolean shouldHide(Entity entity) {
      return isStrike(entity) && isInfusionReady();
   }
}
