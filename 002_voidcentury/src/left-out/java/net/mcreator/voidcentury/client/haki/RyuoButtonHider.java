package net.mcreator.voidcentury.client.haki;

import java.lang.reflect.Field;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.feature.rules.ClientRules;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

// Esconde botões do MenuScreen do HakminePiece quando a regra do cliente
// pede. Ao abrir a tela (ScreenEvent.Init.Post), acha cada botão pelo nome
// do campo via reflexão e o remove da tela com `removeListener`. Se o campo
// mudar de nome, o botão só deixa de sumir e fica um aviso no log.
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
public final class RyuoButtonHider {

    private static final String MENU_SCREEN_CLASS = "net.mcreator.hakminepiece.client.gui.MenuScreen";
    // Campos dos botões removidos do menu.
    private static final String[] HIDDEN_BUTTONS = {"button_empty2", "button_empty3"};

    private RyuoButtonHider() {}

    @SubscribeEvent
    public static void onScreenInit(ScreenEvent.Init.Post event) {
        if (!ClientRules.shouldHideRyuoButtons()) return;
        // Compared by class name, so this mod needs no compile-time dependency on HakminePiece.
        if (!event.getScreen().getClass().getName().equals(MENU_SCREEN_CLASS)) return;
        for (String fieldName : HIDDEN_BUTTONS) {
            hideButton(event, fieldName);
        }
    }

    private static void hideButton(ScreenEvent.Init.Post event, String fieldName) {
        try {
            // getDeclaredField only sees fields declared directly in MenuScreen, not inherited
            // ones.
            Field field = event.getScreen().getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            Object value = field.get(event.getScreen());
            // A null field or a field that is not a widget is skipped without a warning.
            if (value instanceof AbstractWidget widget) {
                // Removes the widget from the screen, so it is neither drawn nor clickable.
                event.removeListener(widget);
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            // Campo ausente ou reflexão bloqueada: não quebra o menu, só o
            // botão não some.
            VoidCenturyMod.LOGGER.warn("Nao deu para tirar o botao {} do menu do HakminePiece: {}",
                    fieldName, e.toString());
        }
    }
}
