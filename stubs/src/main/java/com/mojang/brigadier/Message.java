// Stand-in for com.mojang.brigadier.Message: a text a command error or feedback carries.
package com.mojang.brigadier;

public interface Message {
    String getString();
}
