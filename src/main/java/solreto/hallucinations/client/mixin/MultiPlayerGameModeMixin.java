/*
 * Hooks class_636 so that, at the start of method_2919, pretendBucketUse and then beginFakeUse are
 * asked with the player and hand. If either returns true, the original body is skipped and
 * class_1269.field_21466 is returned.
 */
package solreto.hallucinations.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_636;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import solreto.hallucinations.client.HallucinationManager;

@Environment(EnvType.CLIENT)
@Mixin(class_636.class)
public abstract class MultiPlayerGameModeMixin {
    @Inject(method = "method_2919", at = @At("HEAD"), cancellable = true)
    private void hallucinations$beginUsingFakeItem(
            class_1657 player,
            class_1268 hand,
            CallbackInfoReturnable<class_1269> cir
    ) {
        // The || short-circuits, so beginFakeUse is never called once pretendBucketUse has
        // returned true; swapping the two would change which manager method runs.
        if (HallucinationManager.INSTANCE.pretendBucketUse(player, hand)
                || HallucinationManager.INSTANCE.beginFakeUse(player, hand)) {
            cir.setReturnValue(class_1269.field_21466);
        }
    }
}
