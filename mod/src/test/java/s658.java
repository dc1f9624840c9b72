/*
 * A Screen titled "menu" that adds three buttons with empty press actions in m_7856_ and keeps
 * each in a field; every field stays null until that method runs. kept is a third button, separate
 * from s660 and s661.
 */
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** Test stand-in for the host mod's menu screen, under its class name as the placeholder table gives it (s658), with the two fields the hider reads. */
public class s658 extends Screen {
    Button s660;
    Button s661;
    Button kept;

    public s658() {
        super(Component.m_237113_("menu"));
    }

    @Override
    protected void m_7856_() {
        s660 = m_142416_(Button.m_253074_(Component.m_237113_("a"), b -> { }).m_253136_());
        s661 = m_142416_(Button.m_253074_(Component.m_237113_("b"), b -> { }).m_253136_());
        kept = m_142416_(Button.m_253074_(Component.m_237113_("c"), b -> { }).m_253136_());
    }
}
