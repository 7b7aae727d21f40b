/*
 * Hooks class_918 so that two methods replace their class_1799 argument, at their start, with
 * HallucinationManager.disguise's result, the same substitution GuiGraphicsMixin applies in
 * class_332.
 */
package solreto.hallucinations.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_918;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

import solreto.hallucinations.client.HallucinationManager;

@Environment(EnvType.CLIENT)
@Mixin(class_918.class)
public abstract class ItemRendererMixin {
    /**
     * Each descriptor has a single class_1799 parameter, so argsOnly picks it unambiguously, and
     * the returned stack is used for the rest of the method.
     */
    @ModifyVariable(method = {
            "method_23178(Lnet/minecraft/class_1799;Lnet/minecraft/class_811;IILnet/minecraft/class_4587;Lnet/minecraft/class_4597;Lnet/minecraft/class_1937;I)V",
            "method_23177(Lnet/minecraft/class_1309;Lnet/minecraft/class_1799;Lnet/minecraft/class_811;ZLnet/minecraft/class_4587;Lnet/minecraft/class_4597;Lnet/minecraft/class_1937;III)V"
    }, at = @At("HEAD"), argsOnly = true)
    private class_1799 hallucinations$disguiseRenderedItem(class_1799 original) {
        return HallucinationManager.INSTANCE.disguise(original);
    }
}
