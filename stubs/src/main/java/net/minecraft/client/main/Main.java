// Stand-in for the game's start with Fabric Loader: loads the mods through their fabric.mod.json, builds a small world and runs it 20 ticks a second on typed lines.
package net.minecraft.client.main;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.Command;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import de.maxhenkel.voicechat.api.VoicechatPlugin;
import de.maxhenkel.voicechat.api.events.ClientReceiveSoundEvent;
import de.maxhenkel.voicechat.api.events.EventRegistration;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.message.v1.ClientSendMessageEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_3965;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_640;
import net.minecraft.class_7157;
import net.minecraft.class_745;
import net.minecraft.class_746;
import net.minecraft.class_7923;

public final class Main {
    /** Where each line the player would see or hear goes: standard output, or a test's list. */
    public static Consumer<String> out = System.out::println;
    public static final EventRegistration VOICE = new EventRegistration();
    private static boolean loaded;

    public final class_310 client = class_310.method_1551();
    private final CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
    private int attackTicks, useTicks, ticks;
    private boolean tinted;

    public static void show(String line) { out.accept(line); }

    public static void main(String[] args) throws Exception {
        // The game directory is the first bare argument, defaulting to run, where Minecraft's Main
        // parses named options such as --gameDir.
        Main game = start(Path.of(args.length > 0 ? args[0] : "run"));
        LinkedBlockingQueue<String> typed = new LinkedBlockingQueue<>();
        AtomicBoolean ended = new AtomicBoolean();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) typed.add(line);
            } catch (Exception ignored) { }
            ended.set(true);
        }, "typed lines");
        reader.setDaemon(true);
        reader.start();
        show("Type chat, /hallucinations <sub>, or the keys and moves /attack [x y z], /use, /tp x y z; end the input to quit.");
        while (!ended.get() || !typed.isEmpty()) {
            long next = System.nanoTime() + 50_000_000L;
            String line = typed.poll();
            if (line != null && !line.isBlank()) game.type(line);
            game.tick();
            Thread.sleep(Math.max(0L, (next - System.nanoTime()) / 1_000_000L));
        }
        game.disconnect();
    }

    /** Loads the mods once (main, then client, then voice chat entrypoints), then joins a new world. */
    public static Main start(Path gameDir) throws Exception {
        if (!loaded) {
            // Loading these classes runs their static registrations, so the registries are filled
            // before any mod initializer reads them.
            for (Class<?> type : List.of(class_2246.class, class_1802.class, class_3417.class, class_1299.class)) Class.forName(type.getName(), true, Main.class.getClassLoader());
            FabricLoader loader = FabricLoader.getInstance();
            loader.load(gameDir);
            loader.getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
            loader.getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
            loader.getEntrypoints("voicechat", VoicechatPlugin.class).forEach(plugin -> plugin.registerEvents(VOICE));
            loaded = true;
        }
        return new Main();
    }

    private Main() {
        class_638 world = new class_638(class_1937.field_25179);
        this.client.networkHandler = new class_634();
        this.client.field_1687 = world;
        this.client.field_1765 = null;
        this.client.field_1724 = new class_746(world, profile("Player"));
        // Standing at y 64 puts the player on the stone, whose top layer is y 63.
        this.client.field_1724.method_5814(0.5, 64.0, 0.5);
        class_1661 inventory = this.client.field_1724.method_31548();
        inventory.method_5447(0, new class_1799(class_1802.field_8403));
        inventory.method_5447(1, new class_1799(class_7923.field_41178.method_10223(new class_2960("cobblestone")), 32));
        inventory.method_5447(2, new class_1799(class_1802.field_8229, 5));
        inventory.method_5447(3, new class_1799(class_1802.field_8705));
        inventory.method_5447(8, new class_1799(class_1802.field_8810, 16));
        this.client.networkHandler.add(new class_640(this.client.field_1724.method_7334()));
        world.method_18107(1, this.client.field_1724);
        join(2, new class_745(world, profile("Alex")), 3.5, 2.5);
        join(3, new class_745(world, profile("Steve")), -3.5, -1.5);
        join(4, mob("zombie", world), 8.5, 3.5);
        join(5, mob("cow", world), -6.5, 9.5);
        join(6, mob("skeleton", world), 11.5, -6.5);
        Command<FabricClientCommandSource> attack = context -> { this.attackTicks = 1; return 1; };
        this.dispatcher.register(ClientCommandManager.literal("attack").executes(attack).then(coordinates(context -> {
            this.client.field_1765 = new class_3965(at(context), class_2350.field_11036);
            return attack.run(context);
        })));
        this.dispatcher.register(ClientCommandManager.literal("use").executes(context -> { this.useTicks = 10; return 1; }));
        this.dispatcher.register(ClientCommandManager.literal("tp").then(coordinates(context -> {
            class_2338 pos = at(context);
            this.client.field_1724.method_5814(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5);
            return 1;
        })));
        // Commands are registered once, when a Main is built, where Fabric fires this callback
        // each time the client joins a server.
        ClientCommandRegistrationCallback.EVENT.invoker().register(this.dispatcher, new class_7157());
    }

    private static class_1297 mob(String type, class_638 world) { return class_7923.field_41177.method_10223(new class_2960(type)).method_5883(world); }

    /** Puts an entity on the ground of the world; another player joins the player list too. */
    private void join(int id, class_1297 entity, double x, double z) {
        if (entity instanceof class_745 player) this.client.networkHandler.add(new class_640(player.method_7334()));
        entity.method_5814(x, 64.0, z);
        this.client.field_1687.method_2942(id, entity);
    }

    private static GameProfile profile(String name) { return new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name); }

    private static RequiredArgumentBuilder<FabricClientCommandSource, String> coordinates(Command<FabricClientCommandSource> command) {
        return ClientCommandManager.argument("x", StringArgumentType.word()).then(ClientCommandManager.argument("y", StringArgumentType.word())
                .then(ClientCommandManager.argument("z", StringArgumentType.word()).executes(command)));
    }

    private static class_2338 at(CommandContext<FabricClientCommandSource> context) {
        return new class_2338(Integer.parseInt(StringArgumentType.getString(context, "x")), Integer.parseInt(StringArgumentType.getString(context, "y")), Integer.parseInt(StringArgumentType.getString(context, "z")));
    }

    /** A typed line: a client command when it starts with /, else chat the server echoes back. */
    public void type(String line) {
        if (!line.startsWith("/")) {
            ClientSendMessageEvents.CHAT.invoker().onSendChatMessage(line);
            this.client.field_1705.method_1743().method_1812(class_2561.method_43470("<" + this.client.field_1724.method_7334().getName() + "> " + line));
            return;
        }
        try {
            this.dispatcher.execute(line.substring(1), new FabricClientCommandSource());
        } catch (CommandSyntaxException exception) {
            this.client.field_1705.method_1743().method_1812(class_2561.method_43470(exception.getMessage()));
        } catch (RuntimeException exception) {
            exception.printStackTrace();
            this.client.field_1705.method_1743().method_1812(class_2561.method_43470("An unexpected error occurred trying to execute that command"));
        }
    }

    /** One client tick: keys, world time, the end-of-tick event, a voice packet now and then, the HUD. */
    public void tick() {
        this.ticks++;
        // A /attack holds the attack key down for one tick, and /use holds the use key for ten.
        this.client.field_1690.field_1886.method_23481(this.attackTicks-- > 0);
        this.client.field_1690.field_1904.method_23481(this.useTicks-- > 0);
        class_638 world = this.client.field_1687;
        if (world != null) world.method_29089(world.method_8532() + 1);
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this.client);
        if (world == null) return;
        // Every 200 ticks, ten seconds at 20 ticks a second, one voice packet comes from the first
        // listed player who is not the local player.
        if (this.ticks % 200 == 0) {
            for (class_640 entry : this.client.networkHandler.method_2880()) {
                if (entry.method_2966().getId().equals(this.client.field_1724.method_5667())) continue;
                ClientReceiveSoundEvent packet = VOICE.dispatch(new ClientReceiveSoundEvent(entry.method_2966().getName()));
                show("voice from " + packet.getSender() + (packet.isCancelled() ? ": cancelled" : ": heard"));
                break;
            }
        }
        // The HUD is a fixed 427 by 240 scaled screen drawn with tick delta 0, where Minecraft
        // sizes it from the window and the GUI scale.
        class_332 graphics = new class_332(427, 240);
        HudRenderCallback.EVENT.invoker().onHudRender(graphics, 0.0F);
        // Only changes are shown: fills appearing print the first fill's colour, and all fills
        // going print screen clear.
        if (graphics.fills.isEmpty() == this.tinted) {
            this.tinted = !this.tinted;
            show(this.tinted ? String.format("screen tinted %08X", graphics.fills.get(0)[4]) : "screen clear");
        }
        if (!world.particles.isEmpty()) show(world.particles.size() + " " + world.particles.get(0).name() + " particles");
        world.particles.clear();
    }

    /** Leaving the world: the disconnect event, then no world or player. */
    public void disconnect() {
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(this.client.method_1562(), this.client);
        this.client.field_1724 = null;
        this.client.field_1687 = null;
        this.client.networkHandler = null;
        show("disconnected");
    }
}
