/*
 * Hooks class_329 to bracket method_1760: beginStatRender runs when it starts and endStatRender
 * when it returns, so the manager can tell which calls happen inside it.
 */
package solreto.hallucinations.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_329;
import net.minecraft.class_332;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import solreto.hallucinations.client.HallucinationManager;

@Environment(EnvType.CLIENT)
@Mixin(class_329.class)
public abstract class GuiMixin {
    @Inject(method = "method_1760", at = @At("HEAD"))
    private void hallucinations$beginFalseStats(class_332 graphics, CallbackInfo ci) {
        HallucinationManager.INSTANCE.beginStatRender();
    }

    /**
     * RETURN injections fire only on normal returns, so if method_1760 throws, endStatRender is
     * not called for that frame.
     */
    @Inject(method = "method_1760", at = @At("RETURN"))
    private void hallucinations$endFalseStats(class_332 graphics, CallbackInfo ci) {
        HallucinationManager.INSTANCE.endStatRender();
    }
}
