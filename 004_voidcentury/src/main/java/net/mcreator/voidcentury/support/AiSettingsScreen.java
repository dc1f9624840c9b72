/*
 * Edits the AI service settings kept by AiSettings: service choice, URL, model, key and an on/off
 * toggle. The constructor reads the saved values into fields, and m_7856_ computes the panel
 * layout and builds widgets whose responders write typed text back into those fields. Because the
 * fields hold the edits, changing the service or flipping the toggle can call m_232761_ without
 * losing typed input. The Clear button and the Save button write through AiSettings.saveSettings;
 * Save and the third button both close the screen, and the third button saves nothing.
 */
package net.mcreator.voidcentury.support;

import java.util.List;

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

/**
 * Экран настроек ИИ: сервис, адрес, модель, ключ
 * и переключатель «использовать или нет».
 */
@OnlyIn(Dist.CLIENT)
public class AiSettingsScreen extends Screen {

    private static final int WIDTH = 320;
    /**
     * Model and key fields sit side by side: 16 + 140 + 8 + 140 = 304, leaving a 16-pixel right
     * margin inside the 320-pixel panel.
     */
    private static final int FIELD_WIDTH = 140;

    /**
     * Screen handed to m_91152_ when this one closes.
     */
    private final Screen parent;

    /**
     * Layout values set in m_7856_ and read by the render method, so m_7856_ must run before the
     * first render.
     */
    private int left;
    private int top;
    private int panelHeight;
    private int providerY;
    private int urlY;
    private int modelY;
    private int statusY;

    private AiService.AiProvider provider;
    private String url;
    private String model;
    /**
     * Starts empty and is never loaded from storage, so the saved key is never placed in the
     * field; the status line shows only its tail.
     */
    private String key = "";
    private boolean enabled;

    public AiSettingsScreen(Screen parent) {
        super(Component.m_237115_(StringDecoder.lookup(121)));
        this.parent = parent;
        this.provider = AiSettings.getActiveProvider();
        this.url = AiSettings.getUrl(this.provider);
        this.model = AiSettings.getModel(this.provider);
        // Пока сервис не настроен, переключатель показываем включённым.
        this.enabled = AiSettings.isEnabled() || !AiSettings.isConfigured();
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        List<FormattedCharSequence> description = this.f_96547_.m_92923_(Component.m_237115_(StringDecoder.lookup(122)), WIDTH - 32);
        // With 3 wrapped description lines of height 9, providerY is 63, urlY 89, modelY 119,
        // statusY 149 and panelHeight 149 + 44 = 193.
        this.providerY = 28 + description.size() * this.f_96547_.f_92710_ + 8;
        this.urlY = this.providerY + 26;
        this.modelY = this.urlY + 30;
        this.statusY = this.modelY + 30;
        this.panelHeight = this.statusY + 16 + 18 + 10;
        this.left = (this.f_96543_ - WIDTH) / 2;
        // Keeps the panel at least 4 pixels below the top edge on windows shorter than the panel.
        this.top = Math.max(4, (this.f_96544_ - this.panelHeight) / 2);

        this.m_142416_(GuiPanels.createCenteredButton(
            this.left + 16, this.top + this.providerY, 196, 18,
            Component.m_237110_(StringDecoder.lookup(123), AiSettings.getProviderTitle(this.provider)), button -> {
                // Переключаем сервис: берём его адрес и модель, а введённый ключ сбрасываем —
                // ключ одного сервиса не подходит другому.
                this.provider = AiService.AiProvider.values()[(this.provider.ordinal() + 1) % AiService.AiProvider.values().length];
                // These fields feed the text boxes built further down in m_7856_, so they must be
                // set before the m_232761_ call below.
                this.url = AiSettings.getUrl(this.provider);
                this.model = AiSettings.getModel(this.provider);
                this.key = "";
                this.m_232761_();
            }));
        this.m_142416_(GuiPanels.createCenteredButton(
            this.left + WIDTH - 16 - 88, this.top + this.providerY, 88, 18,
            Component.m_237115_(this.enabled ? StringDecoder.lookup(124) : StringDecoder.lookup(125)), button -> {
                this.enabled = !this.enabled;
                this.m_232761_();
            }));

        // The hint shows the service's default URL, or a translated hint when that default is
        // empty.
        EditBox fullUrlField = this.addTextField(this.left + 16, this.top + this.urlY + 10, WIDTH - 32, StringDecoder.lookup(126), this.url,
                this.provider.url.isEmpty()
                        ? Component.m_237115_(StringDecoder.lookup(127))
                        : Component.m_237113_(this.provider.url));
        fullUrlField.m_94151_(text -> this.url = text);
        EditBox modelField = this.addTextField(this.left + 16, this.top + this.modelY + 10, FIELD_WIDTH, StringDecoder.lookup(128), this.model,
                this.provider.model.isEmpty()
                        ? Component.m_237115_(StringDecoder.lookup(129))
                        : Component.m_237113_(this.provider.model));
        modelField.m_94151_(text -> this.model = text);
        EditBox apiKeyField = this.addTextField(this.left + 16 + FIELD_WIDTH + 8, this.top + this.modelY + 10, FIELD_WIDTH, StringDecoder.lookup(130), this.key,
                Component.m_237115_(this.provider.needsKey ? StringDecoder.lookup(131) : StringDecoder.lookup(132)));
        apiKeyField.m_94151_(text -> this.key = text);
        // Поле для пароля: вместо ключа на экране — только маска по числу символов.
        apiKeyField.m_94149_((text, firstCharacter) ->
                FormattedCharSequence.m_13714_(StringDecoder.lookup(139).repeat(text.length()), Style.f_131099_));
        // Puts focus on the key field when the service needs a key and none is saved; otherwise on
        // the model field.
        this.m_264313_(AiSettings.getKey(this.provider).isEmpty() && this.provider.needsKey ? apiKeyField : modelField);

        int bottomY = this.top + this.panelHeight - 18 - 8;
        this.m_142416_(GuiPanels.createCenteredButton(
            this.left + 16, bottomY, 96, 18, Component.m_237115_(StringDecoder.lookup(133)), button -> {
                // Стираем сохранённый ключ и сразу записываем настройку.
                this.key = "";
                // Saves the typed model and URL along with the empty key, and keeps the toggle on
                // only for services that need no key.
                AiSettings.saveSettings(this.provider, "", this.model, this.url, this.enabled && !this.provider.needsKey);
                this.m_232761_();
            }));
        this.m_142416_(GuiPanels.createCenteredButton(
            this.left + WIDTH - 152, bottomY, 66, 18, Component.m_237115_(StringDecoder.lookup(134)), button -> {
                // Ключ не вводили — сохранённый остаётся нетронутым.
                String keyToSave = this.key.isBlank() ? AiSettings.getKey(this.provider) : this.key.strip();
                AiSettings.saveSettings(this.provider, keyToSave, this.model, this.url, this.enabled);
                // Closes right after saving, so the rebuilt layout is not needed here.
                this.m_7379_();
            }));
        this.m_142416_(GuiPanels.createCenteredButton(
            this.left + WIDTH - 16 - 66, bottomY, 66, 18, Component.m_237115_(StringDecoder.lookup(135)), button -> this.m_7379_()));
    }

    private EditBox addTextField(int fieldX, int fieldY, int width, String narrationKey, String value, Component hint) {
        EditBox field = new EditBox(this.f_96547_, fieldX, fieldY, width, 16, Component.m_237115_(narrationKey));
        // Input is capped at 300 characters; fields are 16 pixels tall.
        field.m_94199_(300);
        field.m_94144_(value);
        field.m_257771_(hint.m_6881_().m_130940_(ChatFormatting.DARK_GRAY));
        // Returns the field after adding it so callers can attach responders.
        return this.m_142416_(field);
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);
        GuiPanels.drawPanel(guiGraphics, this.left, this.top, WIDTH, this.panelHeight);
        GuiPanels.drawCenteredText(guiGraphics, this.f_96547_, this.f_96539_, this.left + WIDTH / 2, this.top + 8);
        guiGraphics.m_280554_(this.f_96547_, Component.m_237115_(StringDecoder.lookup(122)),
            this.left + 16, this.top + 28, WIDTH - 32, 0xFF2B1A0E);

        // Labels sit at urlY and modelY; their text boxes start 10 pixels lower.
        guiGraphics.m_280614_(this.f_96547_, Component.m_237115_(StringDecoder.lookup(126)), this.left + 16, this.top + this.urlY, 0xFF8E1F18, false);
        guiGraphics.m_280614_(this.f_96547_, Component.m_237115_(StringDecoder.lookup(128)), this.left + 16, this.top + this.modelY, 0xFF8E1F18, false);
        guiGraphics.m_280614_(this.f_96547_, Component.m_237115_(StringDecoder.lookup(130)),
                this.left + 16 + FIELD_WIDTH + 8, this.top + this.modelY, 0xFF8E1F18, false);

        // Reads the saved key, not the typed one, so the status line changes only after a save or
        // clear.
        String existingKey = AiSettings.getKey(this.provider);
        MutableComponent status = !existingKey.isEmpty()
                ? Component.m_237110_(StringDecoder.lookup(136), existingKey.length() > 4 ? existingKey.substring(existingKey.length() - 4) : existingKey)
                : Component.m_237115_(this.provider.needsKey ? StringDecoder.lookup(137) : StringDecoder.lookup(138));
        guiGraphics.m_280614_(this.f_96547_, status, this.left + 16, this.top + this.statusY, 0xFF6B5034, false);

        // Called last so the buttons and text boxes draw over the panel.
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    @Override
    public void m_7379_() {
        if (this.f_96541_ != null) {
            this.f_96541_.m_91152_(this.parent);
        }
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
