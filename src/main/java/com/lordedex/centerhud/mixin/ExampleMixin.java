package com.lordedex.centerhud.mixin;

import com.lordedex.centerhud.CenterHUD;

import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Placeholder mixin that logs when the server instance is constructed.
 *
 * {@code require = 0} keeps a failed injection from crashing the game at startup.
 */
@Mixin(MinecraftServer.class)
public abstract class ExampleMixin {
    /**
     * TAIL runs after the constructor body, so the message is logged only once the server object
     * is fully built.
     */
    @Inject(method = "<init>", at = @At("TAIL"), require = 0)
    private void centerHUD$onServerConstructed(CallbackInfo ci) {
        CenterHUD.LOGGER.info("Server instance constructed");
    }
}
