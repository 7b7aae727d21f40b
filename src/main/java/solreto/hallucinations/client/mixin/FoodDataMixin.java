/*
 * Hooks class_1702 so that method_7586's int result passes through HallucinationManager.fakeFood,
 * and whatever fakeFood yields is returned.
 */
package solreto.hallucinations.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1702;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import solreto.hallucinations.client.HallucinationManager;

@Environment(EnvType.CLIENT)
@Mixin(class_1702.class)
public abstract class FoodDataMixin {
    @Inject(method = "method_7586", at = @At("RETURN"), cancellable = true)
    private void hallucinations$falseHudHunger(CallbackInfoReturnable<Integer> cir) {
        // fakeFood gets only the value, not the class_1702 instance, so any change it makes
        // applies to every instance that calls method_7586.
        cir.setReturnValue(HallucinationManager.INSTANCE.fakeFood(cir.getReturnValue()));
    }
}
