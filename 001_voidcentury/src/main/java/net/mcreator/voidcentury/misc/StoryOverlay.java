/*
 * Draws a timed speech box on the client HUD. show stores the title, body, start time and portrait
 * entity in static fields, and render, registered as an overlay above all others, reads them every
 * frame. The body types out at 45 characters per second, holds for 2.6 seconds and fades over half
 * a second; it is then cleared, which hides the box until the next show. Portrait entities are
 * built once per id and cached, either as a story citizen with its own texture or as any
 * registered entity type.
 */
package net.mcreator.voidcentury.misc;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.mcreator.voidcentury.init.VoidCenturyModEntities;
import net.mcreator.voidcentury.support.CitizenBody;
import net.mcreator.voidcentury.support.CitizenEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Renders the story speech box with typewriter body text and an entity portrait.
 * Portrait = real entity rendered in inventory-style GUI.
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class StoryOverlay {

    private static final int OVERLAY_WIDTH  = 300;
    private static final int OVERLAY_HEIGHT = 58;
    private static final int PORTRAIT_SIZE = 46;
    private static final float CHARS_PER_SECOND = 45.0f;
    private static final long HOLD_MS = 2600;
    private static final long FADE_MS = 500;

    private StoryOverlay() {}

    private static String titleText = "";
    private static String bodyText = "";
    private static Entity portraitEntity;
    private static long startTime;

    /**
     * Portrait entities keyed by id string. Each entry belongs to the level it was created in.
     */
    private static final Map<String, Entity> entityCache = new HashMap<>();

    public static void show(String title, String body, String entityId) {
        titleText = title;
        bodyText = body;
        startTime = System.currentTimeMillis();
        // The portrait is reset first, so an empty id or an absent world shows no portrait rather
        // than the previous one.
        portraitEntity = null;

        Minecraft mc = Minecraft.m_91087_();
        if (!entityId.isEmpty() && mc.f_91073_ != null) {
            // computeIfAbsent stores nothing when the factory returns null, so an unknown id is
            // tried again on each show.
            portraitEntity = entityCache.computeIfAbsent(entityId, id -> {
                ResourceLocation rl = ResourceLocation.m_135820_(id);
                // A null parse result skips both branches and gives no portrait. Paths with the
                // story prefix lose their first six characters to form the texture name.
                if (rl != null && rl.m_135815_().startsWith(StringTable.getString(1722))) {
                    // Virtual CitizenEntity with custom texture
                    return createStoryEntity(mc, rl.m_135815_().substring(6));
                }
                EntityType<?> type = rl == null ? null : ForgeRegistries.ENTITY_TYPES.getValue(rl);
                return type == null ? null : type.m_20615_(mc.f_91073_);
            });
            // A cached entity from an earlier level is stale. The whole cache is cleared and show
            // runs again, this time creating entities in the current level.
            if (portraitEntity != null && portraitEntity.m_9236_() != mc.f_91073_) {
                entityCache.clear();
                show(title, body, entityId);
            }
        }
    }

    private static Entity createStoryEntity(Minecraft mc, String textureName) {
        CitizenEntity e = VoidCenturyModEntities.miscStalker.get().m_20615_(mc.f_91073_);
        if (e == null) return null;
        // One texture name also switches the citizen to the SKYPIEAN body variant. Every name is
        // resolved to textures/entity/story/<name>.png.
        if (textureName.equals(StringTable.getString(1720))) e.setVariant(CitizenBody.SKYPIEAN);
        e.textureLocation = new ResourceLocation(StringTable.getString(72),
                "textures/entity/story/" + textureName + ".png");
        return e;
    }

    @SubscribeEvent
    public static void onRegisterOverlays(RegisterGuiOverlaysEvent event) {
        event.registerAboveAll(StringTable.getString(1721), (gui, g, pt, sw, sh) -> render(g, sw, sh));
    }

    private static void render(GuiGraphics g, int sw, int sh) {
        // An empty body means nothing is showing; render clears the body itself once the fade
        // ends.
        if (bodyText.isEmpty()) return;
        Font font = Minecraft.m_91087_().f_91062_;
        long elapsed = System.currentTimeMillis() - startTime;

        // Example with a 90-character body: after 1 second, 45 characters show. Typing ends at
        // 2000 ms, the hold lasts until 4600 ms, and the fade runs until 5100 ms, after which the
        // text is cleared.
        int visibleChars = (int) Math.min(bodyText.length(), elapsed * CHARS_PER_SECOND / 1000f);
        long totalTypeMs = (long) (bodyText.length() * 1000 / CHARS_PER_SECOND) + HOLD_MS;
        long fadeElapsed = elapsed - totalTypeMs;
        if (fadeElapsed > FADE_MS) { bodyText = ""; return; }

        // Alpha falls linearly during the fade, so 250 ms in gives 0.5, or 127. It is clamped to
        // 8..255 for the colour bytes.
        float alpha = fadeElapsed > 0 ? 1f - (fadeElapsed / (float) FADE_MS) : 1f;
        int a = Mth.m_14045_((int) (alpha * 255), 0x08, 0xFF);

        int x = (sw - OVERLAY_WIDTH) / 2;
        // The box is centred horizontally, with its bottom edge 62 px above the bottom of the
        // screen.
        int y = sh - OVERLAY_HEIGHT - 62;

        // Background
        g.m_280509_(x, y, x + OVERLAY_WIDTH, y + OVERLAY_HEIGHT, ((int)(a * 0.78f) << 24) | 0x120E0A);
        // Border
        int border = (a << 24) | 0xC9A24A;
        g.m_280509_(x, y, x + OVERLAY_WIDTH, y + 1, border);
        g.m_280509_(x, y + OVERLAY_HEIGHT - 1, x + OVERLAY_WIDTH, y + OVERLAY_HEIGHT, border);
        g.m_280509_(x, y, x + 1, y + OVERLAY_HEIGHT, border);
        g.m_280509_(x + OVERLAY_WIDTH - 1, y, x + OVERLAY_WIDTH, y + OVERLAY_HEIGHT, border);

        // Portrait box
        int px = x + 6, py = y + 6;
        // The portrait frame is a border-coloured rectangle 1 px larger on every side, with the
        // dark fill drawn over its inside.
        g.m_280509_(px - 1, py - 1, px + PORTRAIT_SIZE + 1, py + PORTRAIT_SIZE + 1, border);
        g.m_280509_(px, py, px + PORTRAIT_SIZE, py + PORTRAIT_SIZE, (a << 24) | 0x2A2420);

        int textX = x + 10;
        // Real entity rendered in portrait
        if (portraitEntity instanceof LivingEntity le) {
            EntitySizeTable.EntitySize size = EntitySizeTable.getSize(le);
            // The scale fits the table height into 46 px, with a minimum of 2; a height of 1.8
            // gives 25. vOff moves the draw point by the table's Y offset times that scale.
            int scale = (int) Math.max(2f, PORTRAIT_SIZE / size.getHeight());
            int vOff = py + PORTRAIT_SIZE / 2 + (int)(size.getYOffset() * scale);
            // The entity draw sits between a call given the portrait rectangle and its closing
            // call.
            g.m_280588_(px, py, px + PORTRAIT_SIZE, py + PORTRAIT_SIZE);
            InventoryScreen.m_274545_(g,
                    px + PORTRAIT_SIZE / 2, vOff, scale, 0, 0, le);
            g.m_280618_();
            // With a portrait, the text starts at x + 60 instead of x + 10.
            textX = px + PORTRAIT_SIZE + 8;
        }

        // Title
        if (!titleText.isEmpty())
            g.m_280614_(font, Component.m_237113_(titleText),
                    textX, y + 7, (a << 24) | 0xF2C14E, true);

        // Body
        List<FormattedCharSequence> lines = font.m_92923_(
                Component.m_237113_(bodyText.substring(0, visibleChars)),
                OVERLAY_WIDTH - 8 - (textX - x));
        // The wrap width shrinks as the text start moves: 232 px with a portrait, 282 px without.
        // The body starts below the title when there is one. At most three lines are drawn, 10 px
        // apart, so longer text is cut off.
        int ty = y + (titleText.isEmpty() ? 8 : 20);
        for (int i = 0; i < lines.size() && i < 3; i++, ty += 10)
            g.m_280649_(font, lines.get(i), textX, ty, (a << 24) | 0xF0EAE0, false);
    }
}
