/*
 * Draws a timed client-side sky event around a stored world position: a dark sphere, a cloud dome,
 * falling light streaks, a ground halo, rising dust, and a field of coloured columns that vanish
 * outward from the centre as time passes. configure fills static state from a packed int array,
 * sorting the columns by horizontal distance and grouping them into square cells. Each event
 * handler first calls getAge, which turns the level's time into an age relative to startTick and
 * returns NaN when nothing should be shown. The same age then drives the render passes, the fog
 * tint, the camera shake and a full-screen flash. All state is static and shared by these
 * handlers, and expiry frees the cached GPU buffers.
 */
package net.mcreator.voidcentury.misc;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexBuffer;
import com.mojang.blaze3d.vertex.VertexFormat;

import it.unimi.dsi.fastutil.ints.IntArrayList;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;
import org.lwjgl.opengl.GL11;

/**
 * Client-only subscriber, so these static handlers are registered on the mod's event bus without
 * needing an instance.
 */
@Mod.EventBusSubscriber(value = Dist.CLIENT, modid = "voidcentury")
public final class VoidSkyEffects {

   private static final int streakCount = 60;   private static final int fadeDistance = 50;
   private static Vec3 center;
   private static int radius;
   private static int particleSize;
   private static int baseY;
   private static int sampleDensity;
   private static long startTick;
   private static ResourceKey<Level> dimension;
   private static int maxAge;
   /**
    * Parallel arrays, one entry per column, kept in ascending order of horizontal distance from
    * the centre; posX and posZ are already multiplied by particleSize.
    */
   private static float[] posX, posZ, distances;
   private static int[] posY, colors;
   private static int cellSize;
   /**
    * Per-cell data indexed by cell slot: cellIndices lists column indices in ascending distance,
    * and the near, far and centre arrays are derived from it in configure.
    */
   private static int[][] cellIndices;
   private static float[] cellNearDist, cellFarDist, cellCenterX, cellCenterZ;
   private static VertexBuffer[] cellBuffers;
   private static final int domeLayer = 0;
   private static final int starLayer = 1;
   private static final int dustLayer = 2;
   private static final int haloLayer = 3;

   private VoidSkyEffects() {
   }

   /**
    * Does nothing when there is no client level. Otherwise it replaces any previous event, so old
    * vertex buffers are closed before the new data is stored.
    */
   public static void configure(double worldX, double worldY, double worldZ, int eventRadius, long eventStartTick, int newParticleSize, int newBaseY, int newSampleDensity, int[] raw) {
      Minecraft client = Minecraft.m_91087_();
      if (client.f_91073_ == null) return;
      releaseBuffers();
      center = new Vec3(worldX, worldY, worldZ);
      radius = eventRadius;
      startTick = eventStartTick;
      particleSize = Math.max(1, newParticleSize);
      baseY = newBaseY;
      sampleDensity = Math.max(1, newSampleDensity);
      dimension = client.f_91073_.m_46472_();
      // The event stays alive for at least 420 ticks, or longer if the outermost ring would still
      // be disappearing. For example, radius 160 and sampleDensity 1 give areaFor = 100π ≈ 314.2,
      // and 314.2 + 110 = 424.2, so maxAge is 424.
      maxAge = (int) Math.max(420.0D, areaFor(radius) + 50.0D + 60.0D);
      // raw holds four ints per column: x, z, top y and RGB colour
      int n = raw.length / 4;
      Integer[] order = new Integer[n];
      float[] dists = new float[n];
      for (int i = 0; i < n; i++) {
         order[i] = i;
         float dx = raw[i * 4] * particleSize;
         float dz = raw[i * 4 + 1] * particleSize;
         dists[i] = (float) Math.sqrt((double) (dx * dx + dz * dz));
      }
      // Sorts indices rather than data so the five arrays can be filled in one pass. Object sort
      // is stable, so columns at equal distance keep their input order.
      Arrays.sort(order, (a, b) -> Float.compare(dists[a], dists[b]));
      posX = new float[n];
      posZ = new float[n];
      distances = new float[n];
      posY = new int[n];
      colors = new int[n];
      for (int i = 0; i < n; i++) {
         int source = order[i];
         posX[i] = raw[source * 4] * particleSize;
         posZ[i] = raw[source * 4 + 1] * particleSize;
         posY[i] = raw[source * 4 + 2];
         colors[i] = raw[source * 4 + 3];
         distances[i] = dists[source];
      }
      // Cells are at least 32 blocks wide, or eight columns wide for large particles; particleSize
      // 6 gives 48.
      cellSize = Math.max(32, particleSize * 8);
      // group columns into square cells keyed by packed cell x and z
      Map<Long, IntArrayList> groups = new LinkedHashMap<>();
      for (int i = 0; i < n; i++) {
         // floorDiv rounds toward negative infinity, so posX -5 with cellSize 32 lands in cell -1
         // rather than 0. Cell x goes in the high 32 bits and cell z in the low bits.
         long key = ((long) Math.floorDiv((int) Math.floor(posX[i]), cellSize) << 32) | (Math.floorDiv((int) Math.floor(posZ[i]), cellSize) & 4294967295L);
         // Columns are visited in distance order, so each group's list is also sorted by distance.
         // This is what lets the first and last entries serve as the cell's nearest and farthest
         // distances.
         groups.computeIfAbsent(key, x -> new IntArrayList()).add(i);
      }
      int m = groups.size();
      int slot = 0;
      cellIndices = new int[m][];
      cellNearDist = new float[m];
      cellFarDist = new float[m];
      cellCenterX = new float[m];
      cellCenterZ = new float[m];
      for (Map.Entry<Long, IntArrayList> entry : groups.entrySet()) {
         int[] group = entry.getValue().toIntArray();
         cellIndices[slot] = group;
         cellNearDist[slot] = distances[group[0]];
         cellFarDist[slot] = distances[group[group.length - 1]];
         // Unpacks the cell x from the high half and places the centre in the middle of the cell,
         // so cell -1 with size 32 has centre -16.
         cellCenterX[slot] = ((int) (entry.getKey() >> 32) + 0.5F) * cellSize;
         // Casting the key to int keeps only the low half, recovering the signed cell z.
         cellCenterZ[slot] = ((int) (long) entry.getKey() + 0.5F) * cellSize;
         slot++;
      }
   }

   /**
    * Clearing center also ends the event, because getAge returns NaN while center is null.
    */
   private static void releaseBuffers() {
      if (cellBuffers != null)
         for (VertexBuffer buffer : cellBuffers)
            if (buffer != null) buffer.close();
      cellBuffers = null;
      center = null;
   }

   /**
    * Maps a horizontal distance in blocks to the age at which that ring is reached: the area of a
    * disc measured in 16-block units, divided by sampleDensity. Radius 32 with density 2 gives
    * π·4/2 ≈ 6.28 ticks.
    */
   private static double areaFor(double blockRadius) {
      return Math.PI * (blockRadius / 16.0D) * (blockRadius / 16.0D) / sampleDensity;
   }

   /**
    * NaN is the sentinel every handler checks. Age can be negative before the event's start, and
    * it includes the partial tick so motion is smooth between ticks.
    */
   private static double getAge(float partialTick) {
      Minecraft client = Minecraft.m_91087_();
      if (center == null || client.f_91073_ == null || client.f_91073_.m_46472_() != dimension) return Double.NaN;
      double age = client.f_91073_.m_46467_() + partialTick - startTick;
      // Past maxAge the buffers are freed here, so expiry happens on whichever handler first asks.
      if (age > maxAge) {
         releaseBuffers();
         return Double.NaN;
      }
      return age;
   }

   /**
    * Fades in from age -400 to -300, holds at 1 until 200, then fades to 0 by 400. For example,
    * -350 gives 0.5 and 300 gives 0.5.
    */
   private static double alphaCurve(double age) {
      if (age < -400.0D) return 0.0D;
      if (age < -300.0D) return (age + 400.0D) / 100.0D;
      if (age < 200.0D) return 1.0D;
      return Math.max(0.0D, 1.0D - (age - 200.0D) / 200.0D);
   }

   /**
    * Returns 1 when the far edge of the event (camera distance plus radius plus 32) fits within
    * 85% of a value read from the game renderer; otherwise it returns the ratio. Budget 200 and
    * distance 400 give 0.5.
    */
   private static float brightnessAt(Vec3 camera) {
      double budget = Minecraft.m_91087_().f_91063_.m_172790_() * 0.85D;
      double distance = Math.sqrt((camera.f_82479_ - center.f_82479_) * (camera.f_82479_ - center.f_82479_) + (camera.f_82481_ - center.f_82481_) * (camera.f_82481_ - center.f_82481_)) + radius + 32.0D;
      return distance > budget ? (float) (budget / distance) : 1.0F;
   }

   private static Matrix4f buildTransform(PoseStack poseStack, Vec3 camera) {
      float brightness = brightnessAt(camera);
      // Because the scale comes before the translate in the chain, each vertex's offset from the
      // camera is multiplied by the factor, pulling distant geometry closer along the same line
      // while keeping its on-screen size.
      return new Matrix4f(poseStack.m_85850_().m_252922_()).scale(brightness).translate((float) (center.f_82479_ - camera.f_82479_), (float) (center.f_82480_ - camera.f_82480_), (float) (center.f_82481_ - camera.f_82481_));
   }

   @SubscribeEvent
   public static void onRender(RenderLevelStageEvent event) {
      // Only two stages draw: the sphere and columns after the sky, and the translucent effects
      // after weather.
      if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_SKY && event.getStage() != RenderLevelStageEvent.Stage.AFTER_WEATHER) return;
      double age = getAge(event.getPartialTick());
      if (Double.isNaN(age)) return;
      Vec3 camera = event.getCamera().m_90583_();
      PoseStack poseStack = event.getPoseStack();
      PoseStack modelView = RenderSystem.getModelViewStack();
      // The model-view stack is pushed and altered here, then popped in finally, so the stack
      // stays balanced even if a render pass throws.
      modelView.m_85836_();
      modelView.m_166856_();
      RenderSystem.applyModelViewMatrix();
      try {
         renderStage(event, age, camera, poseStack);
      } finally {
         modelView.m_85849_();
         RenderSystem.applyModelViewMatrix();
      }
   }

   private static void renderStage(RenderLevelStageEvent event, double age, Vec3 camera, PoseStack poseStack) {
      if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_SKY) {
         double strength = alphaCurve(age);
         // alphaCurve's value is passed as the sphere's age argument and scales its vertex alpha.
         if (strength > 0.0D) renderSphere(poseStack, strength);
         renderCells(buildTransform(poseStack, camera), event.getProjectionMatrix(), age, camera);
         return;
      }
      // Unlike buildTransform, this matrix is not brightness-scaled, so the effects sit at their
      // true world offset from the centre.
      Matrix4f poseMatrix = new Matrix4f(poseStack.m_85850_().m_252922_()).translate((float) (center.f_82479_ - camera.f_82479_), (float) (center.f_82480_ - camera.f_82480_), (float) (center.f_82481_ - camera.f_82481_));
      // Additive blending without depth writes means the four passes below do not hide each other.
      beginLayer(true);
      RenderSystem.enableDepthTest();
      RenderSystem.depthFunc(515);
      // GL_DEPTH_CLAMP
      GL11.glEnable(34383);
      drawPass(1, buffer -> addStars(buffer, poseMatrix, age, camera));
      drawPass(0, buffer -> addCloudDome(buffer, poseMatrix, age));
      drawPass(2, buffer -> addDust(buffer, poseMatrix, age));
      drawPass(3, buffer -> addHalo(buffer, poseMatrix, age));
      GL11.glDisable(34383);
      endLayer();
   }

   /**
    * shaderActive is set before fill runs because addVertex and the effect builders read it.
    * Without the custom shader the vertex format has no texture coordinates, and addVertex skips
    * writing them.
    */
   private static void drawPass(int layer, Consumer<BufferBuilder> fill) {
      ShaderInstance shader = ModRenderTypes.getPositionShader();
      shaderActive = shader != null;
      BufferBuilder buffer = Tesselator.m_85913_().m_85915_();
      buffer.m_166779_(VertexFormat.Mode.QUADS, shaderActive ? DefaultVertexFormat.f_85818_ : DefaultVertexFormat.f_85815_);
      fill.accept(buffer);
      if (shaderActive) {
         // The layer number is sent to the shader as an integer uniform, so a single shader can
         // style each pass differently.
         shader.m_173356_(StringTable.getString(892)).m_5985_(layer);
         RenderSystem.setShader(() -> shader);
      } else {
         RenderSystem.setShader(GameRenderer::m_172811_);
      }
      BufferUploader.m_231202_(buffer.m_231175_());
   }

   private static void addVertex(BufferBuilder buffer, Matrix4f transform, float x, float y, float z, float red, float green, float blue, float alpha, float u, float v) {
      buffer.m_252986_(transform, x, y, z).m_85950_(red, green, blue, alpha);
      if (shaderActive) buffer.m_7421_(u, v);
      buffer.m_5752_();
   }

   private static boolean shaderActive;

   /**
    * Equal heights produce a flat quad spanning the x and z ranges. Otherwise it produces an
    * upright quad from (x1,z1) to (x2,z2) between the two heights. The argument order is x, z, y.
    */
   private static void addBeam(BufferBuilder buffer, Matrix4f transform, float x1, float z1, float y1, float x2, float z2, float y2, float red, float green, float blue, float alpha) {
      if (y1 == y2) {
         addVertex(buffer, transform, x1, y1, z1, red, green, blue, alpha, 0.0F, 0.0F);
         addVertex(buffer, transform, x2, y1, z1, red, green, blue, alpha, 1.0F, 0.0F);
         addVertex(buffer, transform, x2, y1, z2, red, green, blue, alpha, 1.0F, 1.0F);
         addVertex(buffer, transform, x1, y1, z2, red, green, blue, alpha, 0.0F, 1.0F);
      } else {
         addVertex(buffer, transform, x1, y1, z1, red, green, blue, alpha, 0.0F, 0.0F);
         addVertex(buffer, transform, x2, y1, z2, red, green, blue, alpha, 1.0F, 0.0F);
         addVertex(buffer, transform, x2, y2, z2, red, green, blue, alpha, 1.0F, 1.0F);
         addVertex(buffer, transform, x1, y2, z1, red, green, blue, alpha, 0.0F, 1.0F);
      }
   }

   /**
    * Builds an upright quad centred on (x,z), stretched halfSize along the given horizontal
    * direction, with its y2 edge at 40% of the alpha.
    */
   private static void addBillboard(BufferBuilder buffer, Matrix4f transform, float x, float z, float offsetX, float offsetZ, float halfSize, float y1, float y2, float red, float green, float blue, float alpha) {
      addVertex(buffer, transform, x - offsetX * halfSize, y1, z - offsetZ * halfSize, red, green, blue, alpha, 0.0F, 0.0F);
      addVertex(buffer, transform, x + offsetX * halfSize, y1, z + offsetZ * halfSize, red, green, blue, alpha, 1.0F, 0.0F);
      addVertex(buffer, transform, x + offsetX * halfSize, y2, z + offsetZ * halfSize, red, green, blue, alpha * 0.4F, 1.0F, 1.0F);
      addVertex(buffer, transform, x - offsetX * halfSize, y2, z - offsetZ * halfSize, red, green, blue, alpha * 0.4F, 0.0F, 1.0F);
   }

   /**
    * Writes opaque vertices in position-and-colour format, with no texture coordinates, for the
    * column geometry.
    */
   private static void addQuad(BufferBuilder buffer, Matrix4f transform, float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3, float x4, float y4, float z4, float red, float green, float blue) {
      buffer.m_252986_(transform, x1, y1, z1).m_85950_(red, green, blue, 1.0F).m_5752_();
      buffer.m_252986_(transform, x2, y2, z2).m_85950_(red, green, blue, 1.0F).m_5752_();
      buffer.m_252986_(transform, x3, y3, z3).m_85950_(red, green, blue, 1.0F).m_5752_();
      buffer.m_252986_(transform, x4, y4, z4).m_85950_(red, green, blue, 1.0F).m_5752_();
   }

   /**
    * Cell buffers are built on first use after configure, so the GPU work happens on the render
    * thread rather than when the data arrives.
    */
   private static void renderCells(Matrix4f transform, Matrix4f projection, double age, Vec3 camera) {
      if (cellIndices == null || cellIndices.length == 0) return;
      if (cellBuffers == null) {
         cellBuffers = new VertexBuffer[cellIndices.length];
         for (int i = 0; i < cellIndices.length; i++) cellBuffers[i] = buildCellBuffer(cellIndices[i]);
      }
      double fromX = camera.f_82479_ - center.f_82479_;
      double fromZ = camera.f_82481_ - center.f_82481_;
      // While the camera is inside the event radius, no columns are drawn.
      if (fromX * fromX + fromZ * fromZ < (double) radius * radius) return;
      double gateSquared = ((double) Minecraft.m_91087_().f_91066_.m_193772_() * 16 - 12.0D) * ((double) Minecraft.m_91087_().f_91066_.m_193772_() * 16 - 12.0D);
      // The tint ramps smoothly from age -100 to 0; at full strength green is scaled by 0.65 and
      // blue by 0.82.
      float light = (float) ((age < -100.0D) ? 0.0D : smoothstep((age + 100.0D) / 100.0D));
      RenderSystem.enableDepthTest();
      RenderSystem.depthMask(true);
      RenderSystem.disableBlend();
      RenderSystem.enableCull();
      RenderSystem.setShaderColor(1.0F, 1.0F - 0.35F * light, 1.0F - 0.18F * light, 1.0F);
      BufferBuilder immediate = null;
      for (int i = 0; i < cellIndices.length; i++) {
         // Once age reaches the farthest column's area, every column in the cell has vanished and
         // the cell is skipped.
         if (cellBuffers[i] == null || age >= areaFor(cellFarDist[i])) continue;
         // only cells beyond the loaded render distance are drawn
         double outsideX = Math.max(Math.abs(fromX - cellCenterX[i]) - cellSize / 2.0D, 0.0D);
         double outsideZ = Math.max(Math.abs(fromZ - cellCenterZ[i]) - cellSize / 2.0D, 0.0D);
         if (outsideX * outsideX + outsideZ * outsideZ < gateSquared) continue;
         // If even the nearest column has not vanished yet, the whole cell draws from its cached
         // buffer. Otherwise columns are drawn one by one, keeping only those whose ring has not
         // yet been reached. At age 6.3 with density 2, a column at distance 32 (area ≈ 6.28) is
         // already gone.
         if (age < areaFor(cellNearDist[i])) {
            cellBuffers[i].m_85921_();
            cellBuffers[i].m_253207_(transform, projection, GameRenderer.m_172811_());
            VertexBuffer.m_85931_();
         } else {
            // One shared builder gathers every partly vanished cell, so they are uploaded in a
            // single draw after the loop.
            if (immediate == null) {
               immediate = Tesselator.m_85913_().m_85915_();
               immediate.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);
            }
            for (int index : cellIndices[i])
               if (age < areaFor(distances[index])) addCell(immediate, transform, index);
         }
      }
      if (immediate != null) {
         RenderSystem.setShader(GameRenderer::m_172811_);
         BufferUploader.m_231202_(immediate.m_231175_());
      }
      RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
      RenderSystem.enableCull();
      RenderSystem.clear(256, Minecraft.f_91002_);
   }

   /**
    * Built with an identity matrix, so the stored vertices are centre-relative and the view
    * transform is supplied at draw time.
    */
   private static VertexBuffer buildCellBuffer(int[] group) {
      if (group.length == 0) return null;
      BufferBuilder builder = Tesselator.m_85913_().m_85915_();
      builder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);
      Matrix4f identity = new Matrix4f();
      for (int index : group) addCell(builder, identity, index);
      VertexBuffer buffer = new VertexBuffer(VertexBuffer.Usage.STATIC);
      buffer.m_85921_();
      buffer.m_231221_(builder.m_231175_());
      VertexBuffer.m_85931_();
      return buffer;
   }

   /**
    * Each column is a box from just under its top height down to baseY - 2, measured relative to
    * the centre's y. It has a full-colour top face, z-facing sides darkened to 72% and x-facing
    * sides to 60%, and no bottom face.
    */
   private static void addCell(BufferBuilder buffer, Matrix4f transform, int index) {
      float half = particleSize / 2.0F;
      float x1 = posX[index] - half, x2 = posX[index] + half;
      float z1 = posZ[index] - half, z2 = posZ[index] + half;
      float y1 = (float) (posY[index] - 0.5D - center.f_82480_);
      float y2 = (float) (baseY - 2 - center.f_82480_);
      float red = ((colors[index] >> 16) & 255) / 255.0F;
      float green = ((colors[index] >> 8) & 255) / 255.0F;
      float blue = (colors[index] & 255) / 255.0F;
      addQuad(buffer, transform, x1, y1, z1, x1, y1, z2, x2, y1, z2, x2, y1, z1, red, green, blue);
      float front = 0.72F;
      addQuad(buffer, transform, x1, y2, z1, x1, y1, z1, x2, y1, z1, x2, y2, z1, red * front, green * front, blue * front);
      addQuad(buffer, transform, x1, y2, z2, x2, y2, z2, x2, y1, z2, x1, y1, z2, red * front, green * front, blue * front);
      float side = 0.6F;
      addQuad(buffer, transform, x1, y2, z1, x1, y2, z2, x1, y1, z2, x1, y1, z1, red * side, green * side, blue * side);
      addQuad(buffer, transform, x2, y2, z1, x2, y1, z1, x2, y1, z2, x2, y2, z2, red * side, green * side, blue * side);
   }

   private static void addDust(BufferBuilder buffer, Matrix4f transform, double age) {
      if (posX == null || age < 0.0D) return;
      // These radii invert areaFor, so the range holds columns whose ring was reached within the
      // last 50 ticks. With age 100 and density 1, endRadius ≈ 90.3 and startRadius ≈ 63.8.
      double endRadius = 16.0D * Math.sqrt(age * sampleDensity / Math.PI);
      // Before age 50 the start radius is -1, so the search starts from index 0.
      double startRadius = (age > 50.0D) ? (16.0D * Math.sqrt((age - 50.0D) * sampleDensity / Math.PI)) : -1.0D;
      int start = findStartIndex(startRadius);
      int end = findStartIndex(endRadius);
      for (int i = start; i < end; i++) {
         // blockAge runs from 0 to 1 over the 50 ticks after a column vanishes, and each column's
         // dust lives only in that window.
         double blockAge = (age - areaFor(distances[i])) / 50.0D;
         if (blockAge < 0.0D || blockAge >= 1.0D) continue;
         // A per-index hash gives each particle a fixed drift, rise height and size, so it moves
         // the same way every frame.
         long hash = i * -7046029254386353131L;
         float offsetX = ((hash >>> 8 & 255L) / 255.0F - 0.5F) * particleSize;
         float offsetZ = ((hash >>> 16 & 255L) / 255.0F - 0.5F) * particleSize;
         // Rise grows faster than linearly, by a power of 1.6, up to 24 to 55 blocks depending on
         // the hash.
         float rise = (float) (Math.pow(blockAge, 1.6D) * (24L + (hash >>> 24 & 31L)));
         float size = particleSize * 0.5F * (float) (1.0D - blockAge * 0.75D);
         float px = posX[i] + offsetX * (float) blockAge;
         float pz = posZ[i] + offsetZ * (float) blockAge;
         float py = (float) (posY[i] - center.f_82480_) + rise;
         // Colour shifts toward a pale pink within the first quarter of the lifetime, while alpha
         // falls linearly from 0.9.
         float white = (float) Math.min(1.0D, blockAge * 4.0D);
         float alpha = (float) (1.0D - blockAge) * 0.9F;
         float red = ((colors[i] >> 16) & 255) / 255.0F;
         float green = ((colors[i] >> 8) & 255) / 255.0F;
         float blue = (colors[i] & 255) / 255.0F;
         float r = Mth.m_14179_(white, red, 1.0F);
         float g = Mth.m_14179_(white, green, 0.72F);
         float b = Mth.m_14179_(white, blue, 0.88F);
         // One flat square and two upright squares crossing through the same point, so the
         // particle shows from any side.
         addBeam(buffer, transform, px - size, pz - size, py, px + size, pz + size, py, r, g, b, alpha);
         addBeam(buffer, transform, px - size, pz, py - size, px + size, pz, py + size, r, g, b, alpha * 0.8F);
         addBeam(buffer, transform, px, pz - size, py - size, px, pz + size, py + size, r, g, b, alpha * 0.8F);
      }
   }

   /**
    * Lower-bound binary search over the sorted distances, returning the first index whose distance
    * is at least radius. A negative radius gives 0, and a radius beyond every column gives
    * distances.length.
    */
   private static int findStartIndex(double radius) {
      int low = 0;
      int high = distances.length;
      while (low < high) {
         int mid = (low + high) >>> 1;
         if (distances[mid] < radius) low = mid + 1;
         else high = mid;
      }
      return low;
   }

   /**
    * theta runs from 0 at the rim to π/2 at the top, and the dome is lowered by 6 blocks. Higher
    * vertices get more green and blue, and the texture coordinates are phi and theta as fractions
    * of their full ranges.
    */
   private static void addDomeVertex(BufferBuilder buffer, Matrix4f transform, float domeRadius, double theta, double phi, float alpha) {
      float worldY = (float) Math.sin(theta);
      addVertex(buffer, transform,
         (float) (Math.cos(theta) * Math.cos(phi) * domeRadius),
         worldY * domeRadius - 6.0F,
         (float) (Math.cos(theta) * Math.sin(phi) * domeRadius),
         1.0F, 0.42F + 0.55F * worldY, 0.72F + 0.26F * worldY, alpha,
         (float) (phi / (2.0D * Math.PI)), (float) (theta / (Math.PI / 2.0D)));
   }

   private static void addCloudDome(BufferBuilder buffer, Matrix4f transform, double age) {
      if (age < -100.0D || age > 200.0D) return;
      // The dome grows from 0.2 to 1.08 times the radius between ages -100 and 0. At age -50,
      // smoothstep(0.5) = 0.5 gives 0.64 times the radius.
      double growth = (age < 0.0D) ? smoothstep((age + 100.0D) / 100.0D) : 1.0D;
      float domeRadius = (float) (radius * (0.2D + 0.88D * growth));
      // Fully visible until age 80, then fading linearly to nothing at 200.
      float fade = (float) ((age < 80.0D) ? 1.0D : Math.max(0.0D, 1.0D - (age - 80.0D) / 120.0D));
      float flicker = (float) (0.85D + 0.15D * Math.sin(age * 0.6D));
      int latSteps = 14;
      int lonSteps = 72;
      for (int lat = 0; lat < latSteps; lat++) {
         for (int lon = 0; lon < lonSteps; lon++) {
            double t1 = Math.PI / 2 * lat / latSteps;
            double t2 = Math.PI / 2 * (lat + 1) / latSteps;
            double p1 = 2.0D * Math.PI * lon / lonSteps;
            double p2 = 2.0D * Math.PI * (lon + 1) / lonSteps;
            // Without the shader, each longitude strip gets its own alpha factor between 0.55 and
            // 1, which changes every 3 ticks.
            float alpha = 0.42F * fade * flicker * (shaderActive ? 1.0F : (float) (0.55D + 0.45D * Math.abs(Math.sin(lon * 12.9898D + Math.floor(age / 3.0D) * 0.7D))));
            addDomeVertex(buffer, transform, domeRadius, t1, p1, alpha);
            addDomeVertex(buffer, transform, domeRadius, t1, p2, alpha);
            addDomeVertex(buffer, transform, domeRadius, t2, p2, alpha);
            addDomeVertex(buffer, transform, domeRadius, t2, p1, alpha);
         }
      }
   }

   private static void addHalo(BufferBuilder buffer, Matrix4f transform, double age) {
      if (age < 0.0D || age > 140.0D) return;
      double growth = smoothstep(age / 140.0D);
      // Over 140 ticks the inner edge grows from 0.9 to 2.3 times the radius, the band widens from
      // 10 to 40 blocks, and alpha falls from 0.55 to 0.
      float inner = (float) (radius * (0.9D + 1.4D * growth));
      float outer = inner + 10.0F + (float) (30.0D * growth);
      float alpha = (float) (0.55D * (1.0D - age / 140.0D));
      float y = (float) (baseY + 0.6D - center.f_82480_);
      int segments = 128;
      // Without the shader the outer edge is transparent, so vertex interpolation fades the ring
      // outward. With it, the edge alpha matches and texture coordinates from 0 to 1 across the
      // band are left to the shader.
      float edgeAlpha = shaderActive ? alpha : 0.0F;
      for (int i = 0; i < segments; i++) {
         double a1 = 2.0D * Math.PI * i / segments;
         double a2 = 2.0D * Math.PI * (i + 1) / segments;
         float cos1 = (float) Math.cos(a1), sin1 = (float) Math.sin(a1);
         float cos2 = (float) Math.cos(a2), sin2 = (float) Math.sin(a2);
         float u1 = (float) i / segments, u2 = (float) (i + 1) / segments;
         addVertex(buffer, transform, cos1 * inner, y, sin1 * inner, 1.0F, 0.55F, 0.8F, alpha, u1, 0.0F);
         addVertex(buffer, transform, cos2 * inner, y, sin2 * inner, 1.0F, 0.55F, 0.8F, alpha, u2, 0.0F);
         addVertex(buffer, transform, cos2 * outer, y, sin2 * outer, 1.0F, 0.9F, 1.0F, edgeAlpha, u2, 1.0F);
         addVertex(buffer, transform, cos1 * outer, y, sin1 * outer, 1.0F, 0.9F, 1.0F, edgeAlpha, u1, 1.0F);
      }
   }

   private static void renderSphere(PoseStack poseStack, double age) {
      beginLayer(false);
      BufferBuilder buffer = Tesselator.m_85913_().m_85915_();
      buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);
      // The pose matrix is used without moving to the centre, so this sphere of radius 120
      // surrounds the camera.
      Matrix4f transform = poseStack.m_85850_().m_252922_();
      int latSteps = 8, lonSteps = 24;
      float sphereRadius = 120.0F;
      for (int lat = 0; lat < latSteps; lat++) {
         for (int lon = 0; lon < lonSteps; lon++) {
            // Latitude runs the full range from -π/2 to π/2, so the sphere is closed, and h maps
            // it from 0 at the bottom to 1 at the top.
            double t1 = Math.PI * lat / latSteps - Math.PI / 2;
            double t2 = Math.PI * (lat + 1) / latSteps - Math.PI / 2;
            double p1 = 2.0D * Math.PI * lon / lonSteps;
            double p2 = 2.0D * Math.PI * (lon + 1) / lonSteps;
            float h1 = (float) ((Math.sin(t1) + 1.0D) / 2.0D);
            float h2 = (float) ((Math.sin(t2) + 1.0D) / 2.0D);
            addSphereVertex(buffer, transform, sphereRadius, t1, p1, h1, age);
            addSphereVertex(buffer, transform, sphereRadius, t1, p2, h1, age);
            addSphereVertex(buffer, transform, sphereRadius, t2, p2, h2, age);
            addSphereVertex(buffer, transform, sphereRadius, t2, p1, h2, age);
         }
      }
      BufferUploader.m_231202_(buffer.m_231175_());
      endLayer();
   }

   private static void addSphereVertex(BufferBuilder buffer, Matrix4f transform, float sphereRadius, double theta, double phi, float height, double age) {
      buffer.m_252986_(transform,
         (float) (Math.cos(theta) * Math.cos(phi) * sphereRadius),
         (float) (Math.sin(theta) * sphereRadius),
         (float) (Math.cos(theta) * Math.sin(phi) * sphereRadius)
      ).m_85950_(0.45F + 0.5F * height, 0.04F + 0.12F * height, 0.08F + 0.14F * height, (float) (age * (0.55D + 0.25D * height))).m_5752_();
   }

   private static void addStars(BufferBuilder buffer, Matrix4f transform, double age, Vec3 camera) {
      if (age < -240.0D || age > 80.0D) return;
      // Seeded from the radius and start tick, so each frame draws the same streaks.
      Random random = new Random(radius * 31L + startTick);
      float topZ = 380.0F;
      for (int i = 0; i < 60; i++) {
         // Star i appears 4.5 ticks after the previous one plus up to 6 ticks of jitter. The first
         // appears at -240 or up to 6 ticks later, and the 60th at 25.5 or up to 6 ticks later.
         double appear = -240.0D + i * 4.5D + random.nextDouble() * 6.0D;
         double angle = random.nextDouble() * Math.PI * 2.0D;
         double distance = Math.sqrt(random.nextDouble()) * radius * 0.85D;
         float starX = (float) (Math.cos(angle) * distance);
         float starY = (float) (Math.sin(angle) * distance);
         float halfWidth = 0.8F + random.nextFloat() * 1.6F;
         // Every random value for this star is drawn before skipping it, so skipping does not
         // shift the values of later stars.
         if (age < appear) continue;
         double speed = 20.0D;
         // The lower end drops from topZ to -10 over 20 ticks after appearing, so each streak
         // reaches down from the top height.
         float descent = (float) (topZ - (topZ + 10.0F) * Mth.m_14008_((age - appear) / speed, 0.0D, 1.0D));
         // Streaks stay fully bright until age 40 and fade out by 80.
         float live = (float) ((age > 40.0D) ? Math.max(0.0D, 1.0D - (age - 40.0D) / 40.0D) : 1.0D);
         double dx = camera.f_82479_ - (center.f_82479_ + starX);
         double dy = camera.f_82481_ - (center.f_82481_ + starY);
         double distanceToCamera = Math.sqrt(dx * dx + dy * dy) + 0.0001D;
         // horizontal direction facing the camera
         float screenX = (float) (-dy / distanceToCamera);
         float screenY = (float) (dx / distanceToCamera);
         if (shaderActive) {
            // With the shader, one wide quad is drawn. Without it, a wider faint quad and a narrow
            // bright core are layered.
            addBillboard(buffer, transform, starX, starY, screenX, screenY, halfWidth * 3.2F, descent, topZ, 1.0F, 0.55F, 0.82F, 0.95F * live);
         } else {
            addBillboard(buffer, transform, starX, starY, screenX, screenY, halfWidth * 2.6F, descent, topZ, 1.0F, 0.45F, 0.75F, 0.3F * live);
            addBillboard(buffer, transform, starX, starY, screenX, screenY, halfWidth, descent, topZ, 1.0F, 0.95F, 1.0F, 0.85F * live);
         }
      }
   }

   /**
    * Clamps to the range 0 to 1, then eases in and out, for example 0.25 gives 0.15625.
    */
   private static double smoothstep(double value) {
      double clamped = Mth.m_14008_(value, 0.0D, 1.0D);
      return clamped * clamped * (3.0D - 2.0D * clamped);
   }

   private static void beginLayer(boolean additive) {
      RenderSystem.enableBlend();
      if (additive) RenderSystem.blendFunc(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE);
      else RenderSystem.defaultBlendFunc();
      RenderSystem.depthMask(false);
      // Culling is off because the dome, sphere and billboards are seen from both sides.
      RenderSystem.disableCull();
      RenderSystem.setShader(GameRenderer::m_172811_);
   }

   /**
    * Restores the state that the render passes expect, undoing beginLayer.
    */
   private static void endLayer() {
      RenderSystem.enableCull();
      RenderSystem.depthMask(true);
      RenderSystem.defaultBlendFunc();
      RenderSystem.disableBlend();
   }

   @SubscribeEvent
   public static void onFogColor(ViewportEvent.ComputeFogColor event) {
      double age = getAge((float) event.getPartialTick());
      if (Double.isNaN(age)) return;
      // Fog blends toward a deep red by up to 80% while alphaCurve is at its peak.
      float strength = (float) alphaCurve(age) * 0.8F;
      event.setRed(Mth.m_14179_(strength, event.getRed(), 0.78F));
      event.setGreen(Mth.m_14179_(strength, event.getGreen(), 0.12F));
      event.setBlue(Mth.m_14179_(strength, event.getBlue(), 0.22F));
   }

   @SubscribeEvent
   public static void onCamera(ViewportEvent.ComputeCameraAngles event) {
      double age = getAge((float) event.getPartialTick());
      if (Double.isNaN(age) || age < -30.0D || age > 80.0D) return;
      // Shake is full strength at the centre and weakens with distance down to a floor of 0.15. At
      // twice the radius away it is 0.5.
      double proximity = Math.max(0.15D, 1.0D - event.getCamera().m_90583_().m_82554_(center) / (radius * 4.0D));
      // Ramps up over the 30 ticks before age 0, then falls to zero by 80. At age 0 at the centre
      // the peak amplitude is 2.2.
      double strength = ((age < 0.0D) ? ((age + 30.0D) / 30.0D) : Math.max(0.0D, 1.0D - age / 80.0D)) * proximity * 2.2D;
      double wave = age * 1.7D;
      // The three axes use different frequencies and phases so they do not swing in step, and roll
      // is damped to 60%.
      event.setPitch((float) (event.getPitch() + Math.sin(wave * 3.1D) * strength));
      event.setYaw((float) (event.getYaw() + Math.sin(wave * 2.3D + 1.0D) * strength));
      event.setRoll((float) (event.getRoll() + Math.sin(wave * 1.7D + 2.0D) * strength * 0.6D));
   }

   @SubscribeEvent
   public static void onGui(RenderGuiEvent.Post event) {
      double age = getAge(event.getPartialTick());
      if (Double.isNaN(age) || age < -15.0D || age > 40.0D) return;
      // The flash ramps up from age -15, holds until 6, then fades out by 40.
      double strength = (age < 0.0D) ? ((age + 15.0D) / 15.0D) : ((age < 6.0D) ? 1.0D : Math.max(0.0D, 1.0D - (age - 6.0D) / 34.0D));
      int alpha = (int) (strength * 0.9D * 255.0D);
      GuiGraphics g = event.getGuiGraphics();
      // The alpha goes in the top byte of the ARGB colour, with a maximum of 229, and the fill
      // covers the whole screen.
      g.m_280509_(0, 0, g.m_280182_(), g.m_280206_(), (alpha << 24) | 0xFFE6F2);
   }
}
