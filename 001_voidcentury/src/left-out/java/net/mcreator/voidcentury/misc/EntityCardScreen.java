package net.mcreator.voidcentury.misc;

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
 * The capture card: background art, a live render of the captured entity,
 * its name and the bounty beneath it.
 */
@OnlyIn(Dist.CLIENT)
public class EntityCardScreen extends Screen {
	private static final ResourceLocation backgroundTexture =
			new ResourceLocation(StringTable.getString(72), StringTable.getString(1966));
	private static final ResourceLocation overlayTexture =
			new ResourceLocation(StringTable.getString(72), StringTable.getString(1967));

	/** Background art dimensions in pixels. */
	public static final int backgroundWidth = 507;
	/** Background art dimensions in pixels. */
	public static final int backgroundHeight = 723;

	/** Snapshot opening bounds inside the background art (507x723 reference). */
	private static final int portraitLeft = 42;
	/** Top edge of the snapshot opening. */
	private static final int portraitTop = 160;
	/** Right edge of the snapshot opening. */
	private static final int portraitRight = 470;
	/** Bottom edge of the snapshot opening. */
	private static final int portraitBottom = 478;
	/** Vertical position of the card name. */
	private static final int nameY = 566;
	/** Vertical position of the bounty readout. */
	private static final int bountyY = 616;
	/** Text colour. */
	private static final int textColor = 0xFF3B2414;

	private final InteractionHand hand;
	private Entity previewEntity;

	/** Creates the viewer for the captured entity held in the given hand. */
	public EntityCardScreen(InteractionHand hand) {
		super(Component.m_237115_(StringTable.getString(1968)));
		this.hand = hand;
	}

	private CompoundTag getHeldItemTag() {
		if (this.f_96541_ == null || this.f_96541_.f_91074_ == null) return null;
		return CaptureData.getCaptureTag(this.f_96541_.f_91074_.m_21120_(this.hand));
	}

	/** Draws the snapshot, the live entity and the captured data. */
	@Override
	public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
		this.m_280273_(g);
		CompoundTag tag = this.getHeldItemTag();
		if (tag == null) {
			// The hand no longer holds capture data, so the screen closes itself instead of
			// drawing.
			this.m_7379_();
			return;
		}
		EntityType type = CaptureData.getEntityType(tag);
		// Created only once and reused every frame afterwards. It stays null while the type is
		// unknown or there is no level.
		if (type != null && this.previewEntity == null && this.f_96541_.f_91073_ != null) {
			this.previewEntity = type.m_20615_(this.f_96541_.f_91073_);
		}
		// The card keeps the art's 507:723 ratio and is capped at 300 high. At 300 it is 210 wide
		// (152100 / 723, truncated). On a 200-high screen it is 160 high and 112 wide.
		int cardHeight = Math.min(this.f_96544_ - 40, 300);
		int cardWidth = cardHeight * 507 / 723;
		int cardX = (this.f_96543_ - cardWidth) / 2;
		// Shifted up 8 pixels to leave room for the status line drawn 6 below the card.
		int cardY = (this.f_96544_ - cardHeight) / 2 - 8;
		renderCard(g, this.f_96547_, cardX, cardY, cardWidth, cardHeight, type, this.previewEntity, tag.m_128454_(StringTable.getString(1969)), mouseX, mouseY);
		MutableComponent status = tag.m_128441_(StringTable.getString(379))
				? Component.m_237110_(StringTable.getString(1970), new Object[]{Integer.valueOf(tag.m_128451_(StringTable.getString(379))),
				Integer.valueOf(tag.m_128451_(StringTable.getString(1971)))})
				: Component.m_237115_(StringTable.getString(1972));
		ScreenDrawing.drawCentered(g, this.f_96547_, status, this.f_96543_ / 2, cardY + cardHeight + 6);
		super.m_88315_(g, mouseX, mouseY, partialTick);
	}

	/**
	 * Draws a capture card filling the given box: the background art, a live
	 * render of the entity in the snapshot opening (if it is a living entity)
	 * and the entity name with the formatted bounty below.
	 */
	public static void renderCard(GuiGraphics g, Font font, int x, int y, int width, int height, EntityType<?> type, Entity entity, long bounty, int mouseX, int mouseY) {
		g.m_280411_(backgroundTexture, x, y, width, height, 0.0f, 0.0f, backgroundWidth, backgroundHeight, backgroundWidth, backgroundHeight);
		// Art coordinates are scaled to the box and truncated. For a 210x300 card the opening
		// spans x+17..x+194 and y+66..y+198, so it is 177x132.
		int portraitX = x + portraitLeft * width / backgroundWidth;
		int portraitY = y + portraitTop * height / backgroundHeight;
		int portraitEndX = x + portraitRight * width / backgroundWidth;
		int portraitEndY = y + portraitBottom * height / backgroundHeight;
		// The overlay source is 428x318, which equals the opening's size in the art (470-42 by
		// 478-160).
		g.m_280411_(overlayTexture, portraitX, portraitY, portraitEndX - portraitX, portraitEndY - portraitY, 0.0f, 0.0f, 428, 318, 428, 318);
		if (entity instanceof LivingEntity living) {
			int portraitHeight = portraitEndY - portraitY;
			EntitySizeTable.EntitySize size = EntitySizeTable.getSize(living);
			// Fits the entity height to the opening, never below 2, truncated to int. An opening
			// 132 high and an entity 2 high give 66.
			int scale = (int) Math.max(2.0f, portraitHeight / size.getHeight());
			int renderX = (portraitX + portraitEndX) / 2;
			int renderY = (portraitY + portraitEndY) / 2 + (int) (size.getYOffset() * scale);
			g.m_280588_(portraitX, portraitY, portraitEndX, portraitEndY);
			InventoryScreen.m_274545_(g, renderX, renderY, scale, 0.0f, 0.0f, living);
			g.m_280618_();
		}
		int centerX = x + width / 2;
		// Both text lines are shrunk to fit 70% of the card width. A 210-wide card gives a 147
		// limit and a base scale of 1.4, and the name is capped at 1.54.
		int longMaxWidth = (int) (width * 0.7);
		float baseScale = width / 150.0f;
		Component name = type == null ? Component.m_237113_(StringTable.getString(1965)) : type.m_20676_();
		// For a zero-width name the division gives infinity, so min falls back to the size cap.
		float nameScale = Math.min(baseScale * 1.1f, longMaxWidth / (float) font.m_92852_(name));
		renderScaledText(g, font, name, centerX, y + nameY * height / backgroundHeight, nameScale);
		Component bountyText = Component.m_237113_("\u0e3f " + BellyManager.formatBelly(bounty) + "-");
		float bountyScale = Math.min(baseScale, longMaxWidth / (float) font.m_92852_(bountyText));
		renderScaledText(g, font, bountyText, centerX, y + bountyY * height / backgroundHeight, bountyScale);
	}

	private static void renderScaledText(GuiGraphics g, Font font, Component text, int centerX, int top, float scale) {
		g.m_280168_().m_85836_();
		g.m_280168_().m_252880_((float) centerX, (float) top, 0.0f);
		g.m_280168_().m_85841_(scale, scale, 1.0f);
		// Drawn at minus half the width in scaled space, so the text stays centred on centerX at
		// any scale. The -4 raises it roughly half a line.
		g.m_280614_(font, text, -font.m_92852_(text) / 2, -4, textColor, false);
		g.m_280168_().m_85849_();
	}

	/** The card does not pause the game. */
	public boolean m_7043_() {
		return false;
	}

	/** Opens the viewer for the captured entity in the given hand. */
	public static void open(InteractionHand hand) {
		Minecraft.m_91087_().m_91152_(new EntityCardScreen(hand));
	}
}
