/*
 * Shows a settings panel where the player picks an AI provider, turns AI on or off and edits that
 * provider's URL, model and key, then stores them through AiConfig. The screen's state lives in
 * the provider, urlText, modelText, keyText and aiEnabled fields. Button and text-field callbacks
 * write to these fields, and m_7856_ builds every widget from them, so the values outlive any
 * single widget. The layout offsets worked out in m_7856_ are kept in fields so that m_88315_
 * draws labels at the same heights as the widgets. Save writes everything and leaves the screen,
 * while Forget writes an empty key and keeps the screen open.
 */
package net.mcreator.voidcentury.ability;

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

/** AI configuration screen (provider / URL / model / key). */
@OnlyIn(Dist.CLIENT)
public class AiSettingsScreen extends Screen {
    /**
     * Fixed panel width. The about text wraps at this width minus 32, which leaves a margin of 16
     * on each side to match the x offset of 16 used by every left-aligned element.
     */
    private static final int PANEL_WIDTH = 320;
    /**
     * Width shared by the model and key fields. The model field spans 16 to 156 and the key field
     * starts at 24 + 140 = 164, so they sit side by side with an 8-pixel gap and end at 304, 16
     * short of the panel edge.
     */
    private static final int FIELD_WIDTH = 140;
    private final Screen lastScreen;

    private int panelX;
    private int panelY;
    private int panelHeight;
	/**
	 * Vertical offsets below panelY. m_7856_ fills them in and m_88315_ reads them again to place
	 * labels. urlY, modelY and keyY are all derived from aboutBottom.
	 */
	private int aboutBottom;
	private int urlY;
	private int modelY;
	private int keyY;

    /**
     * Initial values come from AiConfig for its current provider. keyText starts empty, so the
     * field never shows a stored key, and the status line shows only the key's tail.
     */
    private AiClient.Provider provider = AiConfig.currentProvider();
    private String urlText = AiConfig.getUrl(provider);
    private String modelText = AiConfig.getModel(provider);
    private String keyText = "";
    /**
     * Starts on when AI is enabled, and also when AiConfig reports that nothing is configured, so
     * the toggle reads on during a first visit.
     */
    private boolean aiEnabled = AiConfig.isEnabled() || !AiConfig.isConfigured();

    public AiSettingsScreen(Screen lastScreen) {
        super(Component.m_237115_("gui.voidcentury.ask.ai.title"));
        this.lastScreen = lastScreen;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // The wrapped line count of the about text decides how far down everything else goes:
        // aboutBottom is 28, where the text starts, plus the text's height plus 8. With
        // aboutBottom A, the URL label is at A+26, the model and key labels at A+56, the key
        // status at A+86, and the panel is A+130 tall.
        int aboutLines = this.f_96547_.m_92923_(Component.m_237115_("gui.voidcentury.ask.ai.about"), PANEL_WIDTH - 32).size();
        this.aboutBottom = 28 + aboutLines * this.f_96547_.f_92713_ + 8;
		this.urlY = this.aboutBottom + 26;
		this.modelY = this.urlY + 30;
		this.keyY = this.modelY + 30;
        this.panelHeight = this.keyY + 16 + 18 + 10;
        // Centred horizontally; for example, f_96543_ 480 gives panelX 80. The vertical position
        // is floored at 4, so a panel taller than the available space still starts near the top
        // instead of above it.
        this.panelX = (this.f_96543_ - PANEL_WIDTH) / 2;
        this.panelY = Math.max(4, (this.f_96544_ - this.panelHeight) / 2);

        // --- provider + on/off toggle ---
        this.m_142416_(ParchmentGui.createCenteredButton(this.panelX + 16,
            this.panelY + this.aboutBottom, 196, 18,
            Component.m_237110_("gui.voidcentury.ask.ai.provider", AiConfig.getDisplayName(this.provider)), b -> {
                // Moves to the next provider by ordinal and wraps from the last back to the first.
                // It then reloads that provider's stored URL and model, so unsaved edits made for
                // the previous provider are dropped.
                this.provider = AiClient.Provider.values()[(this.provider.ordinal() + 1) % AiClient.Provider.values().length];
                this.urlText = AiConfig.getUrl(this.provider);
                this.modelText = AiConfig.getModel(this.provider);
                this.keyText = ""; // The typed key is cleared when switching provider.
                this.m_232761_();
            }));
        this.m_142416_(ParchmentGui.createCenteredButton(this.panelX + 216,
            this.panelY + this.aboutBottom, 88, 18,
            Component.m_237115_(this.aiEnabled ? "gui.voidcentury.ask.ai.on" : "gui.voidcentury.ask.ai.off"), b -> {
                // Only flips the local flag. Nothing reaches AiConfig until Save or Forget is
                // pressed.
                this.aiEnabled = !this.aiEnabled;
                this.m_232761_();
            }));

        // --- URL (the hint shows the provider's default endpoint) ---
        this.createTextField(this.panelX + 16, this.panelY + this.urlY + 10, 288,
            "gui.voidcentury.ask.ai.url", this.urlText,
            this.provider.url.isEmpty()
                ? Component.m_237115_("gui.voidcentury.ask.ai.url.hint")
                : Component.m_237113_(this.provider.url))
            .m_94151_(v -> this.urlText = v);

        // --- model + key side by side (the key field censors its input) ---
        EditBox model = this.createTextField(this.panelX + 16, this.panelY + this.modelY + 10, FIELD_WIDTH,
            "gui.voidcentury.ask.ai.model", this.modelText,
            this.provider.model.isEmpty()
                ? Component.m_237115_("gui.voidcentury.ask.ai.model.hint")
                : Component.m_237113_(this.provider.model));
        // The responders copy each edit into the fields, so the values survive a widget rebuild
        // and reach the save calls.
        model.m_94151_(v -> this.modelText = v);
        EditBox key = this.createTextField(this.panelX + 24 + FIELD_WIDTH, this.panelY + this.modelY + 10,
            FIELD_WIDTH, "gui.voidcentury.ask.ai.key", this.keyText,
            Component.m_237115_(this.provider.needsKey ? "gui.voidcentury.ask.ai.key.hint" : "gui.voidcentury.ask.ai.key.optional"));
        key.m_94151_(v -> this.keyText = v);
        // Each character is drawn as one asterisk, so a 12-character key shows 12 stars. The text
        // held in keyText is not changed.
        key.m_94149_((s, integer) -> FormattedCharSequence.m_13714_("*".repeat(s.length()), Style.f_131099_));

        // Focus goes to the key field only when the provider requires a key and none is stored.
        // Otherwise the model field gets focus.
        this.m_264313_(AiConfig.getKey(this.provider).isEmpty() && this.provider.needsKey ? key : model);

        // --- footer actions ---
        int bottom = this.panelY + this.panelHeight - 26;
        this.m_142416_(ParchmentGui.createCenteredButton(this.panelX + 16, bottom, 96, 18,
            Component.m_237115_("gui.voidcentury.ask.ai.forget"), b -> {
                this.keyText = "";
                // Clears both the typed key and the stored key for this provider but keeps the
                // model and URL. AI stays enabled only if this provider needs no key. The screen
                // stays open.
                AiConfig.save(this.provider, "", this.modelText, this.urlText, this.aiEnabled && !this.provider.needsKey);
                this.m_232761_();
            }));
        this.m_142416_(ParchmentGui.createCenteredButton(this.panelX + PANEL_WIDTH - 152, bottom, 66, 18,
            Component.m_237115_("gui.voidcentury.ask.ai.save"), b -> {
                // A blank key field means keep what is stored, so saving without retyping never
                // wipes the key. A typed key has its surrounding whitespace stripped, so " abc "
                // is saved as "abc".
                String keyToSave = this.keyText.isBlank() ? AiConfig.getKey(this.provider) : this.keyText.strip();
                AiConfig.save(this.provider, keyToSave, this.modelText, this.urlText, this.aiEnabled);
                // Saving also leaves the screen and returns to lastScreen.
                this.m_7379_();
            }));
        this.m_142416_(ParchmentGui.createCenteredButton(this.panelX + PANEL_WIDTH - 82, bottom, 66, 18,
            Component.m_237115_("gui.voidcentury.ask.ai.back"), b -> this.m_7379_()));
    }

    /**
     * Makes a field 16 high, limited to 300 characters and prefilled with value, with the hint
     * recoloured dark gray. The same field is returned after being added through m_142416_, so
     * callers can attach responders or a formatter.
     */
    private EditBox createTextField(int x, int y, int width, String label, String value, Component hint) {
        EditBox field = new EditBox(this.f_96547_, x, y, width, 16, Component.m_237115_(label));
        field.m_94199_(300);
        field.m_94144_(value);
        field.m_257771_(hint.m_6881_().m_130940_(ChatFormatting.DARK_GRAY));
        return this.m_142416_(field);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        // Order matters here: background, then panel, then text on the panel. The super call comes
        // last, so whatever it draws lands over the parchment rather than under it.
        this.m_280273_(graphics);
        ParchmentGui.drawPanel(graphics, this.panelX, this.panelY, PANEL_WIDTH, this.panelHeight);
        ParchmentGui.drawTitle(graphics, this.f_96547_, this.f_96539_, this.panelX + PANEL_WIDTH / 2, this.panelY + 8);
        // Drawn at panelY + 28 with width PANEL_WIDTH - 32, the same start and wrap width m_7856_
        // used to measure aboutBottom, so the buttons sit just below this text.
        graphics.m_280554_(this.f_96547_, Component.m_237115_("gui.voidcentury.ask.ai.about"),
            this.panelX + 16, this.panelY + 28, PANEL_WIDTH - 32, -13952498);
        graphics.m_280614_(this.f_96547_, Component.m_237115_("gui.voidcentury.ask.ai.url"), this.panelX + 16,
            this.panelY + this.urlY, -7463144, false);
        graphics.m_280614_(this.f_96547_, Component.m_237115_("gui.voidcentury.ask.ai.model"), this.panelX + 16,
            this.panelY + this.modelY, -7463144, false);
        graphics.m_280614_(this.f_96547_, Component.m_237115_("gui.voidcentury.ask.ai.key"), this.panelX + 24 + FIELD_WIDTH,
            this.panelY + this.modelY, -7463144, false);

        // The status reads the stored key, not the field. It shows the key's last four characters,
        // or the whole key if it has four characters or fewer. With no stored key it says whether
        // the provider needs one.
        String stored = AiConfig.getKey(this.provider);
        MutableComponent keyStatus = !stored.isEmpty()
            ? Component.m_237110_("gui.voidcentury.ask.ai.key.saved",
                stored.length() > 4 ? stored.substring(stored.length() - 4) : stored)
            : Component.m_237115_(this.provider.needsKey ? "gui.voidcentury.ask.ai.key.none" : "gui.voidcentury.ask.ai.key.notneeded");
        graphics.m_280614_(this.f_96547_, keyStatus, this.panelX + 16, this.panelY + this.keyY, -9744332, false);
        super.m_88315_(graphics, mouseX, mouseY, partialTicks);
    }

    @Override
    public void m_7379_() {
        // When f_96541_ is null, nothing happens.
        if (this.f_96541_ != null)
            this.f_96541_.m_91152_(this.lastScreen);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
