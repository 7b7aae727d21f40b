/*
 * Hooks class_1937 so that, when this object is a class_638, method_8532's long result is replaced
 * by HallucinationManager.acceleratedDayTime of it; other class_1937 instances are unchanged.
 */
package solreto.hallucinations.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1937;
import net.minecraft.class_638;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import solreto.hallucinations.client.HallucinationManager;

@Environment(EnvType.CLIENT)
@Mixin(class_1937.class)
public abstract class LevelTimeMixin {
    @Inject(method = "method_8532", at = @At("RETURN"), cancellable = true)
    private void hallucinations$accelerateVisibleTime(CallbackInfoReturnable<Long> cir) {
        // The cast to Object lets this instanceof check compile, since Java rejects it between the
        // mixin class and the unrelated class_638.
        if ((Object) this instanceof class_638) {
            cir.setReturnValue(HallucinationManager.INSTANCE.acceleratedDayTime(cir.getReturnValue()));
        }
    }
}
