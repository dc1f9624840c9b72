// Stand-in for net.minecraft.commands.CommandSource: who receives a command's feedback.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;

public interface CommandSource {
    /** A source that hears nothing. */
    CommandSource f_80164_ = new CommandSource() {
        @Override
        public void m_213846_(Component message) {
        }

        @Override
        public boolean m_6999_() {
            return false;
        }

        @Override
        public boolean m_7028_() {
            return false;
        }

        @Override
        public boolean m_6102_() {
            return false;
        }
    };

    /** Receives a message. */
    void m_213846_(Component message);

    /** Whether success feedback is wanted. */
    boolean m_6999_();

    /** Whether failure feedback is wanted. */
    boolean m_7028_();

    /** Whether operators are told of this source's commands. */
    boolean m_6102_();
}
