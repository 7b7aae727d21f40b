package solreto.hallucinations.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_761;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

import solreto.hallucinations.client.HallucinationManager;

@Environment(EnvType.CLIENT)
@Mixin(class_761.class)
public abstract class LevelRendererMixin {
    /**
     * The sky binds the sun and then the moon phases through the same call, so both identifiers
     * pass through swapSkyTexture, which hands back any other texture unchanged.
     */
    @ModifyArg(method = "method_3257(Lnet/minecraft/class_4587;Lorg/joml/Matrix4f;FLnet/minecraft/class_4184;ZLjava/lang/Runnable;)V", at = @At(value = "INVOKE", target = "Lcom/mojang/blaze3d/systems/RenderSystem;setShaderTexture(ILnet/minecraft/class_2960;)V"), index = 1)
    private class_2960 hallucinations$swapSunAndMoon(class_2960 texture) {
        return HallucinationManager.INSTANCE.swapSkyTexture(texture);
    }
}
