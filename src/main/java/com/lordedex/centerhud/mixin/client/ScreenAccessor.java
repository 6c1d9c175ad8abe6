/*
 * A Mixin invoker that exposes Screen's addRenderableWidget. Code outside Screen subclasses can
 * cast a Screen to this interface and add a widget that renders, takes input and can be narrated.
 */
package com.lordedex.centerhud.mixin.client;

import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.screens.Screen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(Screen.class)
public interface ScreenAccessor {
    @Invoker("addRenderableWidget")
    <T extends GuiEventListener & Renderable & NarratableEntry> T centerHUD$addRenderableWidget(T widget);
}
