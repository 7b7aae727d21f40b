// Stand-in for the Simple Voice Chat API's ClientReceiveSoundEvent: one received voice packet, which a listener may cancel.
package de.maxhenkel.voicechat.api.events;

public class ClientReceiveSoundEvent {
    private final String sender;
    private boolean cancelled;

    public ClientReceiveSoundEvent(String sender) { this.sender = sender; }
    public String getSender() { return this.sender; }
    public void cancel() { this.cancelled = true; }
    public boolean isCancelled() { return this.cancelled; }
}
