// Stand-in for the Simple Voice Chat API's VoicechatPlugin, found through the "voicechat" entrypoint.
package de.maxhenkel.voicechat.api;

import de.maxhenkel.voicechat.api.events.EventRegistration;

public interface VoicechatPlugin {
    String getPluginId();
    void registerEvents(EventRegistration registration);
}
