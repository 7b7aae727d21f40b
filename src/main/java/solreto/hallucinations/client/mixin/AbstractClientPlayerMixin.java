/*
 * Hooks class_742 so that HallucinationManager.borrowedSkin can replace what method_3117 returns,
 * given the player instance and the original class_2960.
 */
package solreto.hallucinations.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_742;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import solreto.hallucinations.client.HallucinationManager;

@Environment(EnvType.CLIENT)
@Mixin(class_742.class)
public abstract class AbstractClientPlayerMixin {
    @Inject(method = "method_3117", at = @At("RETURN"), cancellable = true)
    private void hallucinations$borrowAnotherPlayersSkin(CallbackInfoReturnable<class_2960> cir) {
        // Runs at RETURN, so the real value already exists; whatever borrowedSkin returns always
        // becomes the result, so handing back the original is how it signals no change.
        cir.setReturnValue(HallucinationManager.INSTANCE.borrowedSkin((class_742) (Object) this, cir.getReturnValue()));
    }
}
