/*
 * Hooks class_897 to force method_3921 to return false for an entity whenever
 * HallucinationManager.hideEntityName says so; otherwise the original method runs untouched.
 */
package solreto.hallucinations.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_897;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import solreto.hallucinations.client.HallucinationManager;

@Environment(EnvType.CLIENT)
@Mixin(class_897.class)
public abstract class EntityRendererMixin<T extends class_1297> {
    @Inject(method = "method_3921", at = @At("HEAD"), cancellable = true)
    private void hallucinations$hideShadowName(T entity, CallbackInfoReturnable<Boolean> cir) {
        // Injected at HEAD, so setting a value on the cancellable callback skips the original body
        // entirely.
        if (HallucinationManager.INSTANCE.hideEntityName(entity)) cir.setReturnValue(false);
    }
}
