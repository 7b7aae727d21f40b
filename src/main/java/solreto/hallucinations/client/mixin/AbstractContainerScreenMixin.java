package solreto.hallucinations.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_465;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

import solreto.hallucinations.client.HallucinationManager;

@Environment(EnvType.CLIENT)
@Mixin(class_465.class)
public abstract class AbstractContainerScreenMixin {
    /**
     * Only an empty slot is asked about; emptySlotDisguise answers the empty stack when no event
     * covers the slot, so it still draws empty.
     */
    @Redirect(method = "method_2385(Lnet/minecraft/class_332;Lnet/minecraft/class_1735;)V", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1735;method_7677()Lnet/minecraft/class_1799;"))
    private class_1799 hallucinations$showFakeItemInEmptySlot(class_1735 slot) {
        class_1799 stack = slot.method_7677();
        return stack.method_7960() ? HallucinationManager.INSTANCE.emptySlotDisguise(slot) : stack;
    }
}
