/*
 * Draws a JsonModel looked up by the texture passed at construction, instead of the inherited
 * humanoid geometry. Each render applies the transform of part f_102810_, tilts the JSON model by
 * the summed sway of the entity field and restores the pose stack. Callers set entity before a
 * render. It is cleared on every render that finds a model, so an old entity does not sway a later
 * draw.
 */
package net.mcreator.voidcentury.misc;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/** Humanoid model that renders the JSON model registered for its texture, attached to the body. */
@OnlyIn(Dist.CLIENT)
public class ZoanLayerModel extends HumanoidModel<LivingEntity> {
   public static final ResourceLocation BASE_TEXTURE = new ResourceLocation(StringTable.getString(72), StringTable.getString(1488));
   public static final ResourceLocation ALT_TEXTURE = new ResourceLocation(StringTable.getString(72), StringTable.getString(1489));
   private final ResourceLocation texture;
   /**
    * Package-visible; set just before rendering and read once by the next render that finds a
    * model.
    */
   LivingEntity entity;

   public ZoanLayerModel(ResourceLocation texture) {
      super(Minecraft.m_91087_().m_167973_().m_171103_(ModelLayers.f_171165_));
      this.texture = texture;
   }

   @Override
   public void m_7695_(PoseStack stack, VertexConsumer consumer, int light, int overlay, float r, float g, float b, float a) {
      JsonModel model = JsonModel.get(this.texture);
      // When no JsonModel exists for the texture nothing is drawn and entity stays as it was set.
      if (model == null)
         return;

      // Push and pop around the part transform keep it from leaking into whatever the caller draws
      // next.
      stack.m_85836_();
      this.f_102810_.m_104299_(stack);
      float swayZ = 0.0F;
      // Passes 1 to 3 of getSwayX are summed in degrees and converted to radians below; with sway
      // disabled or no entity the angle is 0.
      if (this.entity != null && EntitySwayHandler.isEnabled())
         for (int pass = 1; pass <= 3; pass++)
            swayZ += EntitySwayHandler.getSwayX(this.entity, pass);

      this.entity = null;
      model.render(stack, consumer, light, overlay, r, g, b, a, (float) Math.toRadians(swayZ));
      stack.m_85849_();
   }
}
