/*
 * Hooks class_898 so that, at the start of method_3954, HallucinationManager.hideRealEntity is
 * asked about the entity. When it answers true, the whole call is cancelled and none of the
 * method's own work runs for that entity.
 */
package solreto.hallucinations.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_898;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import solreto.hallucinations.client.HallucinationManager;

@Environment(EnvType.CLIENT)
@Mixin(class_898.class)
public abstract class EntityRenderDispatcherMixin {
    @Inject(method = "method_3954", at = @At("HEAD"), cancellable = true)
    private <E extends class_1297> void hallucinations$hideMaskedMob(
            E entity,
            double x,
            double y,
            double z,
            float yaw,
            float tickDelta,
            class_4587 matrices,
            class_4597 vertices,
            int light,
            CallbackInfo ci
    ) {
        if (HallucinationManager.INSTANCE.hideRealEntity(entity)) ci.cancel();
    }
}
