/*
 * On the client, adds small entity previews to technique selection screens. When such a screen
 * finishes initializing, onInit matches each widget's translation key against translationMap,
 * restyles matched labels, and records widget-to-entity pairs. onRender then draws a preview
 * beside each recorded widget, but only while that same screen is current. Preview entities are
 * built once per location and cached, rebuilt when the client level changes, and locations that
 * fail to build or render are kept in failedEntities and skipped afterwards.
 */
package net.mcreator.voidcentury.misc;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.mcreator.minepiece.client.gui.SelectTechniqueScreen;
import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import org.joml.Quaternionf;

@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
public final class EntityPreviewHandler {

	private EntityPreviewHandler() {
	}

	static final ResourceLocation playerLocation = new ResourceLocation(StringTable.getString(72), StringTable.getString(448));

	private static final Map<String, String> translationMap = new HashMap<>();
	private static final Map<String, String> idAliases;
	private static final ResourceLocation fallbackLocation;
	private static final String skillScreenClassName = "net.mcreator.hakminepiece.client.gui.GuiSkillSelectScreen";
	private static final Map<AbstractWidget, ResourceLocation> widgetLocations = new HashMap<>();

	private static Screen currentScreen;
	/**
	 * Each cached entity belongs to the level it was made in, and getPreviewEntity replaces it
	 * when the client level differs.
	 */
	private static final Map<ResourceLocation, LivingEntity> entityCache = new HashMap<>();
	private static final Set<ResourceLocation> failedEntities = new HashSet<>();
	/**
	 * Fixed height and vertical offset for two entity paths, which drawEntity uses in place of the
	 * measured size.
	 */
	private static final Map<ResourceLocation, EntityRenderHelper.EntityRenderSize> sizeOverrides;

	static {
		// Each pair maps a translation-key suffix to an entity location string, and a later
		// duplicate key would overwrite an earlier one. The four keys below all map to the player
		// location.
		for (String[] pair : new String[][]{{StringTable.getString(449), StringTable.getString(450)}, {StringTable.getString(451), StringTable.getString(452)}, {StringTable.getString(453), StringTable.getString(454)}, {StringTable.getString(455), StringTable.getString(456)}, {StringTable.getString(457), StringTable.getString(458)}, {StringTable.getString(459), StringTable.getString(460)}, {StringTable.getString(461), StringTable.getString(462)}, {StringTable.getString(463), StringTable.getString(464)}, {StringTable.getString(465), StringTable.getString(466)}, {StringTable.getString(467), StringTable.getString(468)}, {StringTable.getString(469), StringTable.getString(470)}, {StringTable.getString(471), StringTable.getString(472)},
				{StringTable.getString(473), StringTable.getString(474)}, {StringTable.getString(475), StringTable.getString(476)}, {StringTable.getString(477), StringTable.getString(478)}, {StringTable.getString(479), StringTable.getString(480)}, {StringTable.getString(481), StringTable.getString(482)}, {StringTable.getString(483), StringTable.getString(484)}, {StringTable.getString(485), StringTable.getString(486)}, {StringTable.getString(487), StringTable.getString(488)}, {StringTable.getString(489), StringTable.getString(490)}, {StringTable.getString(491), StringTable.getString(492)}, {StringTable.getString(493), StringTable.getString(494)}, {StringTable.getString(495), StringTable.getString(496)},
				{StringTable.getString(497), StringTable.getString(498)}, {StringTable.getString(499), StringTable.getString(500)}, {StringTable.getString(501), StringTable.getString(502)}, {StringTable.getString(503), StringTable.getString(504)}, {StringTable.getString(505), StringTable.getString(506)}, {StringTable.getString(507), StringTable.getString(508)}, {StringTable.getString(509), StringTable.getString(510)}, {StringTable.getString(511), StringTable.getString(512)}, {StringTable.getString(513), StringTable.getString(514)}, {StringTable.getString(515), StringTable.getString(516)}, {StringTable.getString(517), StringTable.getString(518)}, {StringTable.getString(519), StringTable.getString(520)},
				{StringTable.getString(521), StringTable.getString(522)}}) translationMap.put(pair[0], pair[1]);
		for (String key : new String[]{StringTable.getString(523), StringTable.getString(524), StringTable.getString(525), StringTable.getString(526)}) translationMap.put(key, playerLocation.toString());

		idAliases = Map.of(StringTable.getString(441), StringTable.getString(527));

		fallbackLocation = new ResourceLocation(StringTable.getString(528), StringTable.getString(441));

		sizeOverrides = Map.of(new ResourceLocation(StringTable.getString(72), StringTable.getString(529)), new EntityRenderHelper.EntityRenderSize(2.236f, 0.8579999f), new ResourceLocation(StringTable.getString(72), StringTable.getString(530)), new EntityRenderHelper.EntityRenderSize(2.449375f, 1.0481250f));
	}

	/**
	 * Key 441 yields fallbackLocation only when that type is registered, and otherwise falls
	 * through to the alias lookup. Keys with prefix 442 lose their first four characters and go to
	 * CooldownActiveCheck.getFruitLocation. Anything else returns null unless idAliases has it.
	 */
	static ResourceLocation resolveLocation(String key) {
		if (key.equals(StringTable.getString(441)) && ForgeRegistries.ENTITY_TYPES.containsKey(fallbackLocation)) return fallbackLocation;
		if (key.startsWith(StringTable.getString(442))) return CooldownActiveCheck.getFruitLocation(key.substring(4));
		String alias = idAliases.get(key);
		return alias == null ? null : new ResourceLocation(alias);
	}

	static Component styleComponent(Component component) {
		return component.m_6881_().m_130946_(StringTable.getString(443));
	}

	private static boolean isTechniqueScreen(Screen screen) {
		// Matches the SelectTechniqueScreen type, or a class whose name equals string 444 exactly;
		// subclasses of that second class do not match.
		return screen instanceof SelectTechniqueScreen || screen.getClass().getName().equals(StringTable.getString(444));
	}

	@SubscribeEvent
	public static void onInit(ScreenEvent.Init.Post post) {
		Screen screen = post.getScreen();
		if (!isTechniqueScreen(screen)) return;

		// Clearing first drops widgets from an earlier screen, and currentScreen lets onRender
		// ignore every other screen.
		widgetLocations.clear();
		currentScreen = screen;
		for (GuiEventListener listener : screen.m_6702_()) {
			if (listener instanceof AbstractWidget widget && widget.m_6035_().m_214077_() instanceof TranslatableContents contents) {
				String text = contents.m_237508_();
				// Only the text after the last separator is looked up, with matches of the regex
				// in string 446 removed; keys without the separator are skipped.
				int lastIndexOf = text.lastIndexOf(StringTable.getString(445));
				if (lastIndexOf < 0) continue;

				String alias = translationMap.get(text.substring(lastIndexOf + StringTable.getString(445).length()).replaceAll(StringTable.getString(446), ""));
				// Widgets whose shown text contains a Private Use Area glyph are left unstyled and
				// get no preview.
				if (alias != null && !hasPrivateUseGlyph(widget.m_6035_().getString())) {
					widget.m_93666_(styleComponent(widget.m_6035_()));
					widgetLocations.put(widget, new ResourceLocation(alias));
				}
			}
		}
	}

	@SubscribeEvent
	public static void onRender(ScreenEvent.Render.Post post) {
		if (post.getScreen() != currentScreen) return;
		widgetLocations.forEach((widget, location) -> {
			if (widget.f_93624_) renderWidgetIcon(post.getGuiGraphics(), widget, location);
		});
	}

	// Characters in the Unicode Private Use Area (U+E000..U+F8FF)
	private static boolean hasPrivateUseGlyph(String text) {
		return text.chars().anyMatch(c -> c >= 57344 && c <= 63743);
	}

	static void renderWidgetIcon(GuiGraphics graphics, AbstractWidget widget, ResourceLocation location) {
		// Despite their names, centerX and centerY are the top-left corner of the icon box. For
		// example, m_252754_ 10, m_5711_ 100, m_252907_ 20 and m_93694_ 20 give a 16-pixel box at
		// (91, 22).
		int iconSize = widget.m_93694_() - 4, centerX = widget.m_252754_() + widget.m_5711_() - iconSize - 3, centerY = widget.m_252907_() + 2;
		drawEntity(graphics, centerX, centerY, iconSize, location);
	}

	private static LivingEntity getPreviewEntity(ResourceLocation location) {
		Minecraft minecraft = Minecraft.m_91087_();
		if (minecraft.f_91073_ == null || failedEntities.contains(location)) return null;
		if (playerLocation.equals(location)) return minecraft.f_91074_;

		LivingEntity entity = entityCache.get(location);
		// A cached entity from another level is discarded, and a new one is built in the current
		// level.
		if (entity == null || entity.m_9236_() != minecraft.f_91073_) {
			EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(location);
			// Only a location that is also registered (containsKey) yields an entity. A type that
			// builds nothing or builds a non-living entity is recorded as failed and is not
			// retried.
			Entity created = type != null && ForgeRegistries.ENTITY_TYPES.containsKey(location) ? type.m_20615_(minecraft.f_91073_) : null;
			if (created instanceof LivingEntity living) {
				entity = living;
				entityCache.put(location, entity);
			} else {
				failedEntities.add(location);
				return null;
			}
		}
		return entity;
	}

	private static void drawEntity(GuiGraphics graphics, int x, int y, int iconSize, ResourceLocation location) {
		LivingEntity entity = getPreviewEntity(location);
		if (entity == null) return;
		int scale;
		int offsetY;
		if (entity instanceof Player player) {
			float baseHeight = 1.62f;
			// With iconSize 16 and getReachScale 1, scale = round(16*2.90/1.62) = 29 and offsetY =
			// y + 8 + round(1.62*1.08*29) = y + 59. A larger reach scale shrinks the player.
			scale = Math.max(1, Math.round((float) iconSize * 2.90f / baseHeight / net.mcreator.voidcentury.feature.morph.MorphSize.getReachScale(player)));
			offsetY = y + iconSize / 2 + Math.round(baseHeight * 1.08f * scale);
		} else {
			// An override takes the place of the measured size. For example, iconSize 16 with
			// override height 2.236 gives scale round(20/2.236) = 9 and offsetY = y + 8 +
			// round(0.858*9) = y + 16.
			EntityRenderHelper.EntityRenderSize renderSize = sizeOverrides.getOrDefault(location, EntityRenderHelper.getRenderSize(entity));
			scale = Math.max(1, Math.round((float) iconSize * 1.25f / renderSize.getHeight()));
			offsetY = y + iconSize / 2 + Math.round(renderSize.getYOffset() * scale);
		}

		int centerX = x + iconSize / 2;
		// All eight rotation values are saved because the same object is drawn again on later
		// frames, and for the player location it is the live local player. The finally block puts
		// every one back.
		float savedYBodyRotO = entity.f_20884_, savedYBodyRot = entity.f_20883_, savedYRot = entity.m_146908_(), savedYRotO = entity.f_19859_, savedXRot = entity.m_146909_(), savedXRotO = entity.f_19860_, savedYHeadRot = entity.f_20885_, savedYHeadRotO = entity.f_20886_;
		// Body, yaw and head are set to 180 and pitch to 0, so every preview is drawn in one fixed
		// pose whatever the entity's real rotation.
		entity.f_20884_ = 180.0f;
		entity.f_20883_ = 180.0f;
		entity.m_146922_(180.0f);
		entity.f_19859_ = 180.0f;
		entity.m_146926_(0.0f);
		entity.f_19860_ = 0.0f;
		entity.f_20886_ = 180.0f;
		entity.f_20885_ = 180.0f;

		// The area passed to m_280588_ is the icon square. The matching m_280618_ sits in finally,
		// so it runs even when rendering throws.
		graphics.m_280588_(x, y, x + iconSize, y + iconSize);
		try {
			InventoryScreen.m_280432_(graphics, centerX, offsetY, scale, (new Quaternionf()).rotateZ((float) Math.PI), null, entity);
		} catch (RuntimeException e) {
			failedEntities.add(location);
			VoidCenturyMod.LOGGER.warn(StringTable.getString(447), location, e);
		} finally {
			graphics.m_280618_();
			entity.f_20884_ = savedYBodyRotO;
			entity.f_20883_ = savedYBodyRot;
			entity.m_146922_(savedYRot);
			entity.f_19859_ = savedYRotO;
			entity.m_146926_(savedXRot);
			entity.f_19860_ = savedXRotO;
			entity.f_20885_ = savedYHeadRot;
			entity.f_20886_ = savedYHeadRotO;
		}
	}

}
