/*
 * Hooks class_1799 in three places. At the start of method_7950, disguiseTooltip's list is
 * returned instead of the original when that list is non-null. method_7976 and method_7935 run
 * normally, and their results then pass through fakeUseAnimation and fakeUseDuration together with
 * the stack itself.
 */
package solreto.hallucinations.client.mixin;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1839;
import net.minecraft.class_2561;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import solreto.hallucinations.client.HallucinationManager;

@Environment(EnvType.CLIENT)
@Mixin(class_1799.class)
public abstract class ItemStackMixin {
    @Inject(method = "method_7950", at = @At("HEAD"), cancellable = true)
    private void hallucinations$fakeTooltip(
            class_1657 player,
            class_1836 flag,
            CallbackInfoReturnable<List<class_2561>> cir
    ) {
        // The double cast turns the mixin's this into the target type, which Java would not allow
        // directly.
        List<class_2561> disguised = HallucinationManager.INSTANCE.disguiseTooltip((class_1799) (Object) this, player, flag);
        // A null list means no disguise, and the original method then builds the tooltip as usual.
        if (disguised != null) cir.setReturnValue(disguised);
    }

    @Inject(method = "method_7976", at = @At("RETURN"), cancellable = true)
    private void hallucinations$fakeUseAnimation(CallbackInfoReturnable<class_1839> cir) {
        cir.setReturnValue(HallucinationManager.INSTANCE.fakeUseAnimation((class_1799) (Object) this, cir.getReturnValue()));
    }

    @Inject(method = "method_7935", at = @At("RETURN"), cancellable = true)
    private void hallucinations$fakeUseDuration(CallbackInfoReturnable<Integer> cir) {
        // Runs at RETURN, so fakeUseDuration sees the real duration and can pass it through
        // unchanged.
        cir.setReturnValue(HallucinationManager.INSTANCE.fakeUseDuration((class_1799) (Object) this, cir.getReturnValue()));
    }
}
