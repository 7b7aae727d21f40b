/*
 * Hooks class_332 so that five methods swap their class_1799 argument, at their start, for
 * whatever HallucinationManager.disguise returns. The rest of each method then works on the
 * replacement.
 */
package solreto.hallucinations.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_332;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

import solreto.hallucinations.client.HallucinationManager;

@Environment(EnvType.CLIENT)
@Mixin(class_332.class)
public abstract class GuiGraphicsMixin {
    /**
     * The full descriptors pin each overload; argsOnly with the class_1799 type picks that
     * parameter, which each listed signature has exactly once.
     */
    @ModifyVariable(method = {
            "method_51427(Lnet/minecraft/class_1799;II)V",
            "method_51428(Lnet/minecraft/class_1799;III)V",
            "method_51429(Lnet/minecraft/class_1799;IIII)V",
            "method_51423(Lnet/minecraft/class_1309;Lnet/minecraft/class_1799;III)V",
            "method_51446(Lnet/minecraft/class_327;Lnet/minecraft/class_1799;II)V"
    }, at = @At("HEAD"), argsOnly = true)
    private class_1799 hallucinations$disguiseGuiItem(class_1799 original) {
        return HallucinationManager.INSTANCE.disguise(original);
    }
}
