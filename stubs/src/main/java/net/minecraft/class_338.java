// Stand-in for Minecraft's ChatHud: the chat lines, each shown as the game shows it, without formatting codes.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.main.Main;

public class class_338 {
    public final List<class_2561> messages = new ArrayList<>();

    public void method_1812(class_2561 message) {
        this.messages.add(message);
        Main.show("[chat] " + message.getString().replaceAll("§.", ""));
    }
}
