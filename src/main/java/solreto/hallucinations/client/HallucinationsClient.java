/*
 * Wires the HallucinationManager singleton into Fabric's client events and a client-side command
 * tree. initialize is called before any callback is registered, so the manager is set up before
 * the first tick, HUD render or chat send reaches it. The end of each tick, HUD rendering and
 * outgoing chat are forwarded to the manager, and a disconnect calls reset. Each /hallucinations
 * subcommand calls a manager method, and that method's int return becomes the command result.
 */
package solreto.hallucinations.client;

import com.mojang.brigadier.arguments.StringArgumentType;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.message.v1.ClientSendMessageEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;

/**
 * Loaded only on the client side, matching the client-only Fabric APIs it registers with.
 */
@Environment(EnvType.CLIENT)
public class HallucinationsClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // Must come before the registrations below, because every callback goes through the same
        // INSTANCE and expects it to be set up.
        HallucinationManager.INSTANCE.initialize();
        // Runs after every client tick; the method reference hands the event's client argument
        // straight to tick.
        ClientTickEvents.END_CLIENT_TICK.register(HallucinationManager.INSTANCE::tick);
        // Only the graphics object is passed on; the frame's tickDelta is dropped, so
        // renderOverlay cannot interpolate with it.
        HudRenderCallback.EVENT.register((graphics, tickDelta) -> HallucinationManager.INSTANCE.renderOverlay(graphics));
        // onChatSent receives the text of each chat message the player sends, through the event's
        // single string argument.
        ClientSendMessageEvents.CHAT.register(HallucinationManager.INSTANCE::onChatSent);
        // Clears manager state when the connection ends, so effects from one world or server do
        // not carry into the next.
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> HallucinationManager.INSTANCE.reset());
        // These commands run only on the client. Each handler ignores its context, except that
        // "item" reads one unquoted word: /hallucinations item stone passes "stone" to
        // commandItem, while bare /hallucinations item runs the no-argument overload.
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> dispatcher.register(
                ClientCommandManager.literal("hallucinations")
                        .then(ClientCommandManager.literal("status").executes(context -> HallucinationManager.INSTANCE.commandStatus()))
                        .then(ClientCommandManager.literal("toggle").executes(context -> HallucinationManager.INSTANCE.commandToggle()))
                        .then(ClientCommandManager.literal("notices").executes(context -> HallucinationManager.INSTANCE.commandNotices()))
                        .then(ClientCommandManager.literal("panic-toggle").executes(context -> HallucinationManager.INSTANCE.commandPanicToggle()))
                        .then(ClientCommandManager.literal("item")
                                .executes(context -> HallucinationManager.INSTANCE.commandItem())
                                .then(ClientCommandManager.argument("item", StringArgumentType.word())
                                        .executes(context -> HallucinationManager.INSTANCE.commandItem(StringArgumentType.getString(context, "item")))))
                        .then(ClientCommandManager.literal("face").executes(context -> HallucinationManager.INSTANCE.commandFace()))
                        .then(ClientCommandManager.literal("figure").executes(context -> HallucinationManager.INSTANCE.commandFigure()))
                        .then(ClientCommandManager.literal("sound").executes(context -> HallucinationManager.INSTANCE.commandSound()))
                        .then(ClientCommandManager.literal("ambient").executes(context -> HallucinationManager.INSTANCE.commandAmbient()))
                        .then(ClientCommandManager.literal("panic").executes(context -> HallucinationManager.INSTANCE.commandPanic()))
                        .then(ClientCommandManager.literal("friend").executes(context -> HallucinationManager.INSTANCE.commandFriend()))
                        .then(ClientCommandManager.literal("chat").executes(context -> HallucinationManager.INSTANCE.commandChat()))
                        .then(ClientCommandManager.literal("sky").executes(context -> HallucinationManager.INSTANCE.commandSky()))
                        .then(ClientCommandManager.literal("voice").executes(context -> HallucinationManager.INSTANCE.commandVoice()))
                        .then(ClientCommandManager.literal("stats").executes(context -> HallucinationManager.INSTANCE.commandStats()))
                        .then(ClientCommandManager.literal("block").executes(context -> HallucinationManager.INSTANCE.commandBlock()))
                        .then(ClientCommandManager.literal("mob").executes(context -> HallucinationManager.INSTANCE.commandMob()))
                        .then(ClientCommandManager.literal("screen").executes(context -> HallucinationManager.INSTANCE.commandScreen()))
                        .then(ClientCommandManager.literal("empty-item").executes(context -> HallucinationManager.INSTANCE.commandEmptyItem()))
                        .then(ClientCommandManager.literal("time").executes(context -> HallucinationManager.INSTANCE.commandTime()))
                        .then(ClientCommandManager.literal("config").executes(context -> HallucinationManager.INSTANCE.commandConfig()))
                        .then(ClientCommandManager.literal("reload-config").executes(context -> HallucinationManager.INSTANCE.commandReloadConfig()))
                        .then(ClientCommandManager.literal("clear").executes(context -> HallucinationManager.INSTANCE.commandClear()))
        ));
    }
}
