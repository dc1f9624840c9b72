/*
 * Sets ArmorClientExtensions.bodyModel to a new ArmorGeometryModel, then runs /s3 in two ways. Run
 * by the player, the reset packet reaches the client handler, which sets the cached model back to
 * null. Run with the server's own command source, the command throws CommandSyntaxException and
 * the model stays.
 */
package net.mcreator.voidcentury.support;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** /s3 sends the reset packet to the caller; its client handler drops the cached armour models. The console is refused. */
class ResetNetworkTest {

    @Test
    void packetReachesTheClientReset() {
        Session session = Launcher.start();
        // A model is put in place first, so the null afterwards can only come from the reset
        // handler.
        ArmorClientExtensions.bodyModel = new ArmorGeometryModel(ArmorGeometryModel.BODY_TEXTURE);
        session.run("/s3");
        assertNull(ArmorClientExtensions.bodyModel);
    }

    @Test
    void consoleIsRefused() {
        Session session = Launcher.start();
        ArmorClientExtensions.bodyModel = new ArmorGeometryModel(ArmorGeometryModel.BODY_TEXTURE);
        // This calls the dispatcher directly with the server's command source, not through
        // session.run, so the exception is thrown to the test instead of being turned into output.
        assertThrows(CommandSyntaxException.class,
                () -> session.server().m_129892_().m_82094_().execute("s3", session.server().m_129893_()));
        assertNotNull(ArmorClientExtensions.bodyModel);
        // The model left by the refused call is cleared here, so later tests do not start with a
        // cached model.
        ArmorClientExtensions.reset();
    }
}
