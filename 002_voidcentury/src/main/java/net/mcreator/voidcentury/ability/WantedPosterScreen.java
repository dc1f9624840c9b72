package net.mcreator.voidcentury.ability;

import net.mcreator.voidcentury.support.GuiPanels;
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
 * The wanted poster held in the player's hand, shown on screen with the target's 3D model, name and reward.
 */
@OnlyIn(Dist.CLIENT)
public class WantedPosterScreen extends Screen {

	private static final ResourceLocation POSTER_TEXTURE = new ResourceLocation("voidcentury", "textures/gui/wanted_poster.png");
	private static final ResourceLocation PHOTO_TEXTURE = new ResourceLocation("voidcentury", "textures/gui/wanted_photo.png");

	/**
	 * This is the poster texture size in pixels. Every inset and text position below is scaled by
	 * width / POSTER_WIDTH or height / POSTER_HEIGHT.
	 */
	public static final int POSTER_WIDTH = 507;
	public static final int POSTER_HEIGHT = 723;

	/** Where the *hole* for the photo is on the paper (texture pixels). */
	private static final int PHOTO_INSET_X = 42;
	private static final int PHOTO_INSET_Y = 160;
	private static final int PHOTO_RIGHT = 470;
	private static final int PHOTO_BOTTOM = 478;

	private static final int NAME_Y = 566;
	private static final int AMOUNT_Y = 616;
	private static final int NAME_COLOR = 0xFF3B2414;

	private final InteractionHand hand;
	private Entity previewEntity;
	public WantedPosterScreen(InteractionHand hand) {
		super(Component.m_237115_("item.voidcentury.wanted_poster"));
		this.hand = hand;
	}

	private CompoundTag readTag() {
		if (this.f_96541_ == null || this.f_96541_.f_91074_ == null)
			return null;
		return net.mcreator.voidcentury.support.DepthUtil.readTag(this.f_96541_.f_91074_.m_21120_(this.hand));
	}

	@Override
	public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTicks) {
		m_280273_(g);
		CompoundTag tag = readTag();
		// The tag is read from the hand every frame, so swapping or dropping the item closes the
		// screen on the next frame.
		if (tag == null) { // The poster is no longer in hand: close
			m_7379_();
			return;
		}

		EntityType<?> type = net.mcreator.voidcentury.support.DepthUtil.readEntityType(tag);
		// The preview entity is built once, from the current level.
		if (type != null && this.previewEntity == null && this.f_96541_.f_91073_ != null)
			this.previewEntity = type.m_20615_(this.f_96541_.f_91073_);

		// As large as the screen allows (up to 300px), keeping the 507:723 ratio of the texture.
		// We leave bottom space for the subtitle.
		int h = Math.min(this.f_96544_ - 40, 300);
		// For example, h = 300 gives w = 300 * 507 / 723 = 210.
		int w = h * POSTER_WIDTH / POSTER_HEIGHT;
		int x = (this.f_96543_ - w) / 2;
		int y = (this.f_96544_ - h) / 2 - 8;

		drawPoster(g, this.f_96547_, x, y, w, h, type, this.previewEntity, tag.m_128454_("reward"), mouseX, mouseY);

		// Subtitle: the target's coordinates when the poster has them, otherwise a usage hint.
		Component subtitle = tag.m_128441_("x") ? Component.m_237110_("voidcentury.wanted.coords", tag.m_128451_("x"), tag.m_128451_("z")) : Component.m_237115_("voidcentury.wanted.use");
		GuiPanels.drawCenteredText(g, this.f_96547_, subtitle, this.f_96543_ / 2, y + h + 6);

		super.m_88315_(g, mouseX, mouseY, partialTicks);
	}

	/**
	 * Draws a poster with the target's photo, name and reward; also used for the cards of the wanted board.
	 */
	public static void drawPoster(GuiGraphics g, Font font, int x, int y, int width, int height, EntityType<?> type, Entity entity, long reward, int mouseX, int mouseY) {
		g.m_280411_(POSTER_TEXTURE, x, y, width, height, 0, 0, POSTER_WIDTH, POSTER_HEIGHT, POSTER_WIDTH, POSTER_HEIGHT);

		// Photo area inside the paper, with the entity's model on it.
		int px1 = x + PHOTO_INSET_X * width / POSTER_WIDTH;
		int py1 = y + PHOTO_INSET_Y * height / POSTER_HEIGHT;
		int px2 = x + PHOTO_RIGHT * width / POSTER_WIDTH;
		int py2 = y + PHOTO_BOTTOM * height / POSTER_HEIGHT;
		// The 428x318 photo texture is stretched to fill the hole, whatever its scaled size.
		g.m_280411_(PHOTO_TEXTURE, px1, py1, px2 - px1, py2 - py1, 0, 0, 428, 318, 428, 318);
		if (entity instanceof LivingEntity livingEntity) {
			int photoH = py2 - py1;
			// The model is scaled to the photo height and clipped to the photo area.
			AbilityModelInfo.ModelBounds info = AbilityModelInfo.of(livingEntity);
			// A minimum of 2 keeps the model visible on very small board cards.
			int scale = (int) Math.max(2, photoH / info.height());
			int feetY = (py1 + py2) / 2 + (int) (info.yOffset() * scale);
			// Scissor enable and disable must stay paired, or later drawing stays clipped to the
			// photo.
			g.m_280588_(px1, py1, px2, py2);
			InventoryScreen.m_274545_(g, (px1 + px2) / 2, feetY, scale, 0, 0, livingEntity);
			g.m_280618_();
		}

		// Target name and reward, centered on the paper. The scale grows with the poster and shrinks when
		// the text is wider than 70% of it.
		int cx = x + width / 2;
		int maxWidth = (int) (width * 0.7);
		// A 150px-wide poster gives scale 1.0, and the name is drawn 10% larger than the reward.
		float baseScale = width / (float) 150;
		Component name = type == null ? Component.m_237113_("?") : type.m_20676_();
		// If the text width is 0, the float division gives Infinity and min() falls back to the
		// base scale.
		drawScaledText(g, font, name, cx, y + NAME_Y * height / POSTER_HEIGHT, Math.min(baseScale * 1.1F, (float) maxWidth / font.m_92852_(name)));
		Component amount = Component.m_237113_("฿ " + Belly.formatBelly(reward) + "-");
		drawScaledText(g, font, amount, cx, y + AMOUNT_Y * height / POSTER_HEIGHT, Math.min(baseScale, (float) maxWidth / font.m_92852_(amount)));
	}

	private static void drawScaledText(GuiGraphics g, Font font, Component text, int cx, int y, float scale) {
		// Push and pop must stay paired so the translate and scale do not leak into later drawing.
		g.m_280168_().m_85836_();
		g.m_280168_().m_252880_(cx, y, 0);
		g.m_280168_().m_85841_(scale, scale, 1);
		// The text is centred horizontally on cx. The -4 lifts it by about half a line so it is
		// also centred on y.
		g.m_280614_(font, text, -font.m_92852_(text) / 2, -4, NAME_COLOR, false);
		g.m_280168_().m_85849_();
	}

	@Override
	public boolean m_7043_() {
		return false; // Reading/study GUI: the game keeps running
	}

	public static void open(InteractionHand hand) {
		Minecraft.m_91087_().m_91152_(new WantedPosterScreen(hand));
	}
}
