/*
 * Hooks class_1309 so that method_6032's float result passes through
 * HallucinationManager.fakeHealth, and the value it yields is returned.
 */
package solreto.hallucinations.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import solreto.hallucinations.client.HallucinationManager;

@Environment(EnvType.CLIENT)
@Mixin(class_1309.class)
public abstract class LivingEntityMixin {
    @Inject(method = "method_6032", at = @At("RETURN"), cancellable = true)
    private void hallucinations$falseHudHealth(CallbackInfoReturnable<Float> cir) {
        // fakeHealth gets only the value, not the entity, so whatever it changes applies to every
        // class_1309 that calls method_6032.
        cir.setReturnValue(HallucinationManager.INSTANCE.fakeHealth(cir.getReturnValue()));
    }
}
