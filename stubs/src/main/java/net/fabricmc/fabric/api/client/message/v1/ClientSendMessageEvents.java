// Stand-in for Fabric API's ClientSendMessageEvents.
package net.fabricmc.fabric.api.client.message.v1;

import net.fabricmc.fabric.api.event.Event;

/**
 * Fabric's ALLOW_CHAT and MODIFY_CHAT are absent.
 */
public final class ClientSendMessageEvents {
    public static final Event<Chat> CHAT = new Event<>(listeners -> message -> listeners.forEach(l -> l.onSendChatMessage(message)));

    public interface Chat { void onSendChatMessage(String message); }
}
