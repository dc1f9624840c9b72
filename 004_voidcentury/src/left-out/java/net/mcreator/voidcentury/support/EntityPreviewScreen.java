package net.mcreator.voidcentury.support;

import net.mcreator.voidcentury.feature.belly.Belly;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Renders the entity stored on the held item as a preview panel: a backdrop
 * texture, a framed opening with the live entity inside it, the entity's
 * name beneath the opening and the Belly amount below that.
 */
@OnlyIn(Dist.CLIENT)
public class EntityPreviewScreen extends Screen {
    /**
     * Backdrop drawn first in drawPreview; the frame, entity and text are layered over it.
     */
    private static final ResourceLocation backgroundTexture =
            new ResourceLocation(StringDecoder.lookup(3), StringDecoder.lookup(1111));
    // Frame drawn over the entity-preview opening.
    private static final ResourceLocation frameTexture =
            new ResourceLocation(StringDecoder.lookup(3), StringDecoder.lookup(1112));

    // Intrinsic size of the backdrop texture.
    public static final int backgroundWidth = 507;
    public static final int backgroundHeight = 723;

    // The preview opening in the artwork, in intrinsic texture pixels.
    private static final int previewLeft = 42;
    private static final int previewTop = 160;
    private static final int previewRight = 470;
    private static final int previewBottom = 478;

    // Entity name line (intrinsic texture px), below the preview opening.
    private static final int nameY = 566;

    // Belly amount line (intrinsic texture px), just below the name.
    private static final int beltY = 616;

    // Dark brown text colour.
    private static final int textColor = 0xFF3B2414;

    private final InteractionHand hand;
    private Entity entity;

    public EntityPreviewScreen(InteractionHand hand) {
        super(Component.m_237115_(StringDecoder.lookup(1105)));
        this.hand = hand;
    }

    private CompoundTag readHeldTag() {
        if (this.f_96541_ == null || this.f_96541_.f_91074_ == null) return null;
        return DepthUtil.readTag(this.f_96541_.f_91074_.m_21120_(this.hand));
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(g);

        CompoundTag tag = readHeldTag();
        // Checked every frame, so the screen closes as soon as the held stack stops carrying a
        // tag.
        if (tag == null) {
            // The held item no longer carries a record — close the screen
            // instead of showing stale state.
            this.m_7379_();
            return;
        }
        EntityType<?> type = DepthUtil.readEntityType(tag);

        // Instantiate the stored type once so it can be rendered live.
        if (type != null && this.entity == null && this.f_96541_.f_91073_ != null) {
            // Created once and reused on later frames; if the level is absent or type is null,
            // entity stays null and no mob is drawn.
            this.entity = type.m_20615_(this.f_96541_.f_91073_);
        }

        // Fit the panel proportionally to the screen: at most 300 px tall,
        // capped by the screen height minus a 20 px margin top and bottom.
        int height = Math.min(this.f_96544_ - 40, 300);
        // Width follows the backdrop's 507:723 aspect, so a 300 px tall panel is 300*507/723 = 210
        // px wide (integer division).
        int width = height * backgroundWidth / backgroundHeight;
        int left = (this.f_96543_ - width) / 2;
        // Centred vertically, then lifted 8 px to leave room for the stats line drawn under the
        // panel.
        int top = (this.f_96544_ - height) / 2 - 8;

        drawPreview(g, this.f_96547_, left, top, width, height, type, this.entity, tag.m_128454_(StringDecoder.lookup(1106)), mouseX, mouseY);

        MutableComponent stats = tag.m_128441_(StringDecoder.lookup(812))
                ? Component.m_237110_(StringDecoder.lookup(1107), new Object[]{tag.m_128451_(StringDecoder.lookup(812)), tag.m_128451_(StringDecoder.lookup(1108))})
                : Component.m_237115_(StringDecoder.lookup(1109));
        // Drawn 6 px below the panel's bottom edge, centred on the screen.
        GuiPanels.drawCenteredText(g, this.f_96547_, stats, this.f_96543_ / 2, top + height + 6);

        // Called last so widgets from the superclass draw over the panel.
        super.m_88315_(g, mouseX, mouseY, partialTick);
    }

    /**
     * Render the backdrop, then a live mob preview clipped to the opening
     * inside the texture, with the entity's name and Belly amount rendered
     * below the opening. Texture and entity both scale with the requested
     * width/height.
     */
    public static void drawPreview(GuiGraphics g, Font font, int x, int y, int w, int h,
                                   EntityType<?> type, Entity previewEntity, long belly, int mouseX, int mouseY) {
        // Backdrop.
        g.m_280411_(backgroundTexture, x, y, w, h, 0, 0, backgroundWidth, backgroundHeight, backgroundWidth, backgroundHeight);

        // Compute the opening rectangle in screen coordinates so the entity
        // gets clipped to it via scissor.
        int openLeft = x + previewLeft * w / backgroundWidth;
        // Intrinsic opening coordinates are scaled by the same ratio as the backdrop; with w=210,
        // previewLeft 42 maps to 42*210/507 = 17 px.
        int openTop = y + previewTop * h / backgroundHeight;
        int openRight = x + previewRight * w / backgroundWidth;
        int openBottom = y + previewBottom * h / backgroundHeight;

        // Frame texture stretched over the opening.
        g.m_280411_(frameTexture, openLeft, openTop, openRight - openLeft, openBottom - openTop, 0, 0, 428, 318, 428, 318);

        // Live mob preview clipped to the opening.
        if (previewEntity instanceof LivingEntity le) {
            int innerHeight = openBottom - openTop;
            // Scale the model to the opening's height using EntityPreviewSizing,
            // shifting it vertically by the measured offset.
            EntityPreviewSizing.Sizing sizing = EntityPreviewSizing.measure(le);
            // Never below 2, so a tiny opening or a large divisor still shows a visible model.
            int scale = (int) Math.max(2, innerHeight / sizing.getDivisor());
            int centerX = (openLeft + openRight) / 2;
            // The offset is multiplied by the scale so the vertical shift grows with the model.
            int centerY = (openTop + openBottom) / 2 + (int) (sizing.getOffset() * scale);
            // Scissor must be enabled before rendering the entity and disabled right after, or
            // later drawing is clipped too.
            g.m_280588_(openLeft, openTop, openRight, openBottom);
            InventoryScreen.m_274545_(g, centerX, centerY, scale, 0.0F, 0.0F, le);
            g.m_280618_();
        }

        // Entity name + Belly amount, both drawn below the opening.
        // Centred on the panel's horizontal midline.
        int cx = x + w / 2;
        // Text may use at most 70% of panel width; the smaller of this and the nominal scale wins.
        int maxTextWidth = (int) (w * 0.7);
        // Nominal text scale is 1.0 at a 150 px wide panel.
        float nominal = w / 150.0F;

        Component name = type == null ? Component.m_237113_(StringDecoder.lookup(1110)) : type.m_20676_();
        // The name gets a 10% larger nominal scale than the Belly line.
        drawScaledText(g, font, name, cx, y + nameY * h / backgroundHeight, Math.min(nominal * 1.1F, (float) maxTextWidth / font.m_92852_(name)));

        MutableComponent beltAmount = Component.m_237113_("\u0e3f " + Belly.formatBelly(belly) + "-");
        drawScaledText(g, font, beltAmount, cx, y + beltY * h / backgroundHeight, Math.min(nominal, (float) maxTextWidth / font.m_92852_(beltAmount)));
    }

    /**
     * Draws text centred on (cx, cy) at the given scale; push and pop keep the transform from
     * leaking to later draws.
     */
    private static void drawScaledText(GuiGraphics g, Font font, Component text, int cx, int cy, float scale) {
        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(cx, cy, 0.0F);
        g.m_280168_().m_85841_(scale, scale, 1.0F);
        // Half the text width left and 4 px up centres the line around the translated origin
        // before scaling.
        g.m_280614_(font, text, -font.m_92852_(text) / 2, -4, textColor, false);
        g.m_280168_().m_85849_();
    }

    @Override
    public boolean m_7043_() {
        // Returning false keeps the game running while this screen is open.
        return false;
    }

    public static void open(InteractionHand hand) {
        Minecraft.m_91087_().m_91152_(new EntityPreviewScreen(hand));
    }
}
