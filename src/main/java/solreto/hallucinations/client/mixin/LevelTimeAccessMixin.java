/*
 * Hooks the interface class_5424 so that method_30274's float result passes through
 * HallucinationManager.acceleratedTimeOfDay. Only an implementer that is a class_638 is changed;
 * any other implementer gets the original value.
 */
package solreto.hallucinations.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_5424;
import net.minecraft.class_638;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import solreto.hallucinations.client.HallucinationManager;

@Environment(EnvType.CLIENT)
@Mixin(class_5424.class)
public interface LevelTimeAccessMixin {
    /**
     * partialTick is unused; it is declared only because the handler lists the target's arguments.
     */
    @Inject(method = "method_30274", at = @At("RETURN"), cancellable = true)
    private void hallucinations$accelerateSkyTime(float partialTick, CallbackInfoReturnable<Float> cir) {
        // Only the client-side level is affected
        if (this instanceof class_638) {
            cir.setReturnValue(HallucinationManager.INSTANCE.acceleratedTimeOfDay(cir.getReturnValue()));
        }
    }
}
