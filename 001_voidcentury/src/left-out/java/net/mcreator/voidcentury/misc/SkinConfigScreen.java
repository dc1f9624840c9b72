/*
 * Edits one provider's endpoint, model, key and enabled flag, starting from AiConfig's active
 * provider. m_7856_ lays out the panel from the wrapped description height, then adds buttons and
 * edit boxes whose responders write into the screen's fields. Provider and toggle buttons change
 * the fields and call m_232761_, while the save buttons pass the fields to AiConfig.saveProvider.
 * m_88315_ draws the panel, labels and a status line built from the stored key.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/** Setup dialog for the AI provider: endpoint URL, model and API key. */
@OnlyIn(Dist.CLIENT)
public class SkinConfigScreen extends Screen {

	private static final int GUI_WIDTH = 320;
	private static final int FIELD_WIDTH = 140;

	private final Screen parent;
	private int left, top, height;
	private int urlY, modelY, keyY, statusY;
	private AiProviders.Provider skin = AiConfig.getActiveProvider();
	private String url = AiConfig.getUrl(skin);
	private String model = AiConfig.getModel(skin);
	private String key = "";
	/**
	 * Starts enabled when AiConfig reports enabled or not yet configured.
	 */
	private boolean enabled = AiConfig.isEnabled() || !AiConfig.isConfigured();

	public SkinConfigScreen(Screen parent) {
		super(Component.m_237115_(StringTable.getString(207)));
		this.parent = parent;
	}

	@Override
	protected void m_7856_() {
		super.m_7856_();
		// Wrapped line count times f_92712_: 3 lines at 9 would give 27, so urlY = 63, modelY =
		// 89, keyY = 119, statusY = 149 and height = 193.
		final int descriptionHeight = f_96547_.m_92923_(Component.m_237115_(StringTable.getString(208)), GUI_WIDTH - 32).size() * f_96547_.f_92712_;
		urlY = 28 + descriptionHeight + 8;
		modelY = urlY + 26;
		keyY = modelY + 30;
		statusY = keyY + 30;
		height = statusY + 16 + 18 + 10;
		left = (f_96543_ - GUI_WIDTH) / 2;
		// The panel's top edge is never closer than 4 to the top of the screen.
		top = Math.max(4, (f_96544_ - height) / 2);
		m_142416_(ScreenWidgets.createButton(left + 16, top + urlY, GUI_WIDTH - 124, 18, Component.m_237110_(StringTable.getString(209), new Object[] { AiConfig.getTitle(skin) }),
				button -> {
					// Cycles through the providers by ordinal and wraps from the last to the
					// first. URL and model reload for the new provider, and the typed key is
					// cleared.
					skin = AiProviders.Provider.values()[(skin.ordinal() + 1) % AiProviders.Provider.values().length];
					url = AiConfig.getUrl(skin);
					model = AiConfig.getModel(skin);
					key = "";
					m_232761_();
				}));
		m_142416_(ScreenWidgets.createButton(left + GUI_WIDTH - 104, top + urlY, 88, 18, Component.m_237115_(enabled ? StringTable.getString(210) : StringTable.getString(211)), button -> {
			enabled = !enabled;
			m_232761_();
		}));

		addTextBox(left + 16, top + modelY + 10, GUI_WIDTH - 32, StringTable.getString(212), url, skin.url.isEmpty() ? Component.m_237115_(StringTable.getString(213)) : Component.m_237113_(skin.url))
				.m_94151_(url -> this.url = url);
		final EditBox modelBox = addTextBox(left + 16, top + keyY + 10, FIELD_WIDTH, StringTable.getString(214), model, skin.model.isEmpty() ? Component.m_237115_(StringTable.getString(215)) : Component.m_237113_(skin.model));
		modelBox.m_94151_(model -> this.model = model);
		final EditBox keyBox = addTextBox(left + 24 + FIELD_WIDTH, top + keyY + 10, FIELD_WIDTH, StringTable.getString(216), key, Component.m_237115_(skin.needsKey ? StringTable.getString(217) : StringTable.getString(218)));
		keyBox.m_94151_(key -> this.key = key);
		// The key box draws a fixed string repeated once per visible character instead of the
		// typed text.
		keyBox.m_94149_((visible, offset) -> FormattedCharSequence.m_13714_(StringTable.getString(225).repeat(visible.length()), Style.f_131099_));
		// Focus goes to the key box when the provider needs a key and none is stored, and to the
		// model box otherwise.
		m_264313_(AiConfig.getKey(skin).isEmpty() && skin.needsKey ? keyBox : modelBox);

		final int buttonY = top + height - 26;
		m_142416_(ScreenWidgets.createButton(left + 16, buttonY, 96, 18, Component.m_237115_(StringTable.getString(219)), button -> {
			key = "";
			// Stores an empty key. A provider that needs a key is saved as disabled.
			AiConfig.saveProvider(skin, "", model, url, enabled && !skin.needsKey);
			m_232761_();
		}));
		m_142416_(ScreenWidgets.createButton(left + GUI_WIDTH - 152, buttonY, 66, 18, Component.m_237115_(StringTable.getString(220)), button -> {
			// A blank entry keeps the stored key; otherwise the typed key is saved with
			// surrounding whitespace stripped.
			final String secret = key.isBlank() ? AiConfig.getKey(skin) : key.strip();
			AiConfig.saveProvider(skin, secret, model, url, enabled);
			m_7379_();
		}));
		// Closes without saving, so edits that are only held in this screen's fields are dropped.
		m_142416_(ScreenWidgets.createButton(left + GUI_WIDTH - 82, buttonY, 66, 18, Component.m_237115_(StringTable.getString(221)), button -> m_7379_()));
	}

	private EditBox addTextBox(int x, int y, int width, String title, String value, Component hint) {
		final EditBox box = new EditBox(f_96547_, x, y, width, 16, Component.m_237115_(title));
		box.m_94199_(300);
		box.m_94144_(value);
		box.m_257771_(hint.m_6881_().m_130940_(ChatFormatting.DARK_GRAY));
		return (EditBox) m_142416_(box);
	}

	@Override
	public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
		m_280273_(guiGraphics);
		ScreenWidgets.drawPanel(guiGraphics, left, top, GUI_WIDTH, height);
		ScreenWidgets.drawTitle(guiGraphics, f_96547_, f_96539_, left + GUI_WIDTH / 2, top + 8);
		guiGraphics.m_280554_(f_96547_, Component.m_237115_(StringTable.getString(208)), left + 16, top + 28, GUI_WIDTH - 32, 0xFF2B1A0E);
		guiGraphics.m_280614_(f_96547_, Component.m_237115_(StringTable.getString(212)), left + 16, top + modelY, 0xFF8E1F18, false);
		guiGraphics.m_280614_(f_96547_, Component.m_237115_(StringTable.getString(214)), left + 16, top + keyY, 0xFF8E1F18, false);
		guiGraphics.m_280614_(f_96547_, Component.m_237115_(StringTable.getString(216)), left + 24 + FIELD_WIDTH, top + keyY, 0xFF8E1F18, false);
		final String storedKey = AiConfig.getKey(skin);
		// Shows only the last four characters of a stored key, so "abcdefgh" shows "efgh". Keys of
		// four characters or fewer are shown whole.
		final MutableComponent status = !storedKey.isEmpty()
				? Component.m_237110_(StringTable.getString(222), new Object[] { storedKey.length() > 4 ? storedKey.substring(storedKey.length() - 4) : storedKey })
				: Component.m_237115_(skin.needsKey ? StringTable.getString(223) : StringTable.getString(224));
		guiGraphics.m_280614_(f_96547_, status, left + 16, top + statusY, 0xFF6B5034, false);
		super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
	}

	@Override
	public void m_7379_() {
		// Only acts when f_96541_ is set, passing it the parent screen.
		if (f_96541_ != null)
			f_96541_.m_91152_(parent);
	}

	@Override
	public boolean m_7043_() {
		return false;
	}
}
