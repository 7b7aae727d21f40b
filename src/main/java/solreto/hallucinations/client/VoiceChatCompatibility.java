/*
 * Registers a voice chat plugin under the mod's id that cancels each incoming voice sound on this
 * client while the static HallucinationManager.suppressVoiceChat reports true.
 */
package solreto.hallucinations.client;

import de.maxhenkel.voicechat.api.VoicechatPlugin;
import de.maxhenkel.voicechat.api.events.ClientReceiveSoundEvent;
import de.maxhenkel.voicechat.api.events.EventRegistration;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import solreto.hallucinations.Hallucinations;

@Environment(EnvType.CLIENT)
public final class VoiceChatCompatibility implements VoicechatPlugin {
    @Override
    public String getPluginId() {
        return Hallucinations.MOD_ID;
    }

    @Override
    public void registerEvents(EventRegistration registration) {
        // The check runs once per received sound, so suppression starts and stops as soon as the
        // manager's answer changes.
        registration.registerEvent(ClientReceiveSoundEvent.class, event -> {
            if (HallucinationManager.suppressVoiceChat()) event.cancel();
        });
    }
}
