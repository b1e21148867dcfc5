// Stand-in for Minecraft's game entry point: loads the mod as Forge does, runs one process as
// client and integrated server of a flat world, and reads typed player actions from standard input.
package net.minecraft.client.main;

import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.PoseStack;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;
import javax.imageio.ImageIO;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.MapItem;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.saveddata.maps.MapId;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.SimpleChannel;
import net.minecraftforge.registries.ForgeRegistries;
import org.lwjgl.glfw.GLFW;

public final class Main {
    private static final Map<String, Integer> KEYS = Map.of("enter", GLFW.GLFW_KEY_ENTER, "kp_enter", GLFW.GLFW_KEY_KP_ENTER,
            "space", GLFW.GLFW_KEY_SPACE, "escape", GLFW.GLFW_KEY_ESCAPE);
    public static PrintStream out = System.out;
    public static String modId;
    public static final Map<EntityType<?>, EntityRenderer<?, ?>> RENDERERS = new LinkedHashMap<>();
    public static ServerLevel server;
    public static ClientLevel client;
    private static final Minecraft MC = Minecraft.getInstance();

    public static void print(String line) {
        out.println(line);
    }

    /**
     * Unlike Minecraft's Main, which parses launch arguments and opens a window, this reads one
     * action per line of standard input until quit or end of input, and a failing action is
     * printed and skipped.
     */
    public static void main(String[] args) throws Exception {
        load();
        newWorld();
        print("Type one action a line (see README.md); quit ends.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            try {
                if (!act(line)) {
                    return;
                }
            } catch (Exception e) {
                print("could not " + line + ": " + e);
            }
        }
    }

    /** Loads the built mod once: constructs its @Mod class, posts registration, client setup and renderer events. */
    public static synchronized void load() throws Exception {
        if (modId != null) {
            return;
        }
        Class.forName(Items.class.getName());
        Path classes = Path.of(Main.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        List<Class<?>> subscribers = new ArrayList<>();
        Class<?> modClass = null;
        // Forge finds mods from their metadata; here the @Mod class is found by walking the
        // compiled classes directory, skipping net.minecraft and com.mojang packages, and client
        // subscribers are those whose @EventBusSubscriber value lists Dist.CLIENT.
        try (Stream<Path> files = Files.walk(classes)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String name = classes.relativize(file).toString().replace(File.separatorChar, '.').replaceAll("\\.class$", "");
                if (name.startsWith("net.minecraft") || name.startsWith("com.mojang")) {
                    continue;
                }
                Class<?> type = Class.forName(name, false, Main.class.getClassLoader());
                if (type.isAnnotationPresent(Mod.class)) {
                    modClass = type;
                }
                Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                if (subscriber != null && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
                    subscribers.add(type);
                }
            }
        }
        if (modClass == null) {
            throw new IllegalStateException("No @Mod class among the built classes in " + classes);
        }
        modId = modClass.getAnnotation(Mod.class).value();
        try (InputStream lang = Main.class.getClassLoader().getResourceAsStream("assets/" + modId + "/lang/en_us.json")) {
            if (lang != null) {
                JsonParser.parseReader(new InputStreamReader(lang, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()
                        .forEach(entry -> Component.LANGUAGE.put(entry.getKey(), entry.getValue().getAsString()));
            }
        }
        FMLJavaModLoadingContext context = new FMLJavaModLoadingContext();
        modClass.getConstructor(FMLJavaModLoadingContext.class).newInstance(context);
        context.getModBusGroup().registryListeners.forEach(Runnable::run);
        EntityRenderersEvent.RegisterRenderers renderers = new EntityRenderersEvent.RegisterRenderers();
        EntityRenderersEvent.RegisterLayerDefinitions layers = new EntityRenderersEvent.RegisterLayerDefinitions();
        // Events reach static @SubscribeEvent methods by direct reflective calls, not through
        // Forge's event bus, and only a method whose first parameter type is exactly the event's
        // class receives one.
        for (Object event : List.of(new FMLClientSetupEvent(), renderers, layers)) {
            for (Class<?> subscriber : subscribers) {
                for (Method method : subscriber.getDeclaredMethods()) {
                    if (method.isAnnotationPresent(SubscribeEvent.class) && method.getParameterTypes()[0] == event.getClass()) {
                        method.invoke(null, event);
                    }
                }
            }
        }
        EntityRendererProvider.Context bakery = new EntityRendererProvider.Context(layers.layers);
        renderers.renderers.forEach((type, provider) -> RENDERERS.put(type, provider.create(bakery)));

        print("loaded mod " + modId + " (" + modClass.getName() + ")");
        ForgeRegistries.ITEMS.entries.keySet().stream().filter(id -> id.namespace().equals(modId)).forEach(id -> print("item " + id));
        ForgeRegistries.ENTITY_TYPES.entries.keySet().forEach(id -> print("entity type " + id));
        Registries.CREATIVE_MODE_TAB.entries.forEach((id, tab) -> print("creative tab " + id + " \"" + tab.getDisplayName().getString() + "\""));
        for (SimpleChannel channel : SimpleChannel.ALL) {
            channel.messages.forEach((type, message) -> print("channel " + channel.name + " v" + channel.version + " message " + message.id + " " + type.getSimpleName()));
        }
        print("listeners: RightClickItem " + PlayerInteractEvent.RightClickItem.BUS.listenerCount()
                + ", InteractionKeyMappingTriggered " + InputEvent.InteractionKeyMappingTriggered.BUS.listenerCount());
        RENDERERS.forEach((type, renderer) -> print("renderer " + type + " " + renderer.getClass().getSimpleName()));
        layers.layers.keySet().forEach(layer -> print("layer " + layer));
    }

    /** A new flat world with the player standing at (0.5, 64, 0.5), in survival with empty hands. */
    public static void newWorld() {
        // Both levels are built on the same Terrain object, whereas Minecraft's client level gets
        // its blocks from server packets.
        Level.Terrain terrain = new Level.Terrain();
        server = new ServerLevel(terrain);
        client = new ClientLevel(terrain);
        MC.level = client;
        MC.serverPlayer = new ServerPlayer(server);
        MC.serverPlayer.setPos(0.5, 64.0, 0.5);
        server.addFreshEntity(MC.serverPlayer);
        MC.player = new LocalPlayer(client);
        MC.player.setId(MC.serverPlayer.getId());
        client.addFreshEntity(MC.player);
        MC.gui.setScreen(null);
        SimpleChannel.clear();
        mirror();
    }

    /** Performs one typed action; false ends the game. */
    public static boolean act(String line) throws Exception {
        String[] a = line.trim().split("\\s+");
        ServerPlayer player = MC.serverPlayer;
        Screen screen = MC.gui.screen();
        switch (a[0]) {
            case "" -> {
                return true;
            }
            case "quit" -> {
                return false;
            }
            case "give" -> {
                Item item = ForgeRegistries.ITEMS.entries.get(Identifier.parse(a[1]));
                int count = a.length > 2 ? Integer.parseInt(a[2]) : 0;
                // Unlike Minecraft's give command, a filled map takes the count as its scale byte,
                // other items clamp the count to between 1 and the item's stack limit, and an
                // unknown id leaves the hand empty instead of failing.
                ItemStack stack = item == Items.FILLED_MAP ? MapItem.create(server, player.getX(), player.getZ(), (byte) count)
                        : item == null ? ItemStack.EMPTY : new ItemStack(item, Math.max(1, Math.min(count, item.getMaxStackSize())));
                player.setItemInHand(InteractionHand.MAIN_HAND, stack);
                print("main hand: " + stack);
            }
            case "tp" -> {
                player.stopRiding();
                player.setPos(Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3]));
            }
            case "look" -> {
                player.setYRot(Float.parseFloat(a[1]));
                player.setXRot(Float.parseFloat(a[2]));
            }
            case "sneak" -> {
                player.setShiftKeyDown(a[1].equals("on"));
                if (player.isShiftKeyDown() && player.getVehicle() != null) {
                    print("dismounted " + player.getVehicle());
                    player.stopRiding();
                }
            }
            case "use" -> use(a);
            case "attack" -> {
                Entity target = server.getEntity(Integer.parseInt(a[1]));
                boolean hurt = target != null && target.hurtServer(server, new DamageSource("player", player), 1.0F);
                print("attacked " + target + ": " + (hurt ? "hurt" : "no harm"));
            }
            case "tick" -> {
                for (int i = a.length > 1 ? Integer.parseInt(a[1]) : 1; i > 0; i--) {
                    tick();
                }
            }
            case "setblock" -> {
                Block block = Blocks.BY_ID.get(Identifier.parse(a[4]).toString());
                server.setBlock(new BlockPos(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3])), block.defaultBlockState());
            }
            case "gamerule" -> {
                server.mobGriefing = Boolean.parseBoolean(a[2]);
                print("mobGriefing " + server.mobGriefing);
            }
            case "click" -> print(screen == null ? "no screen open"
                    : "click " + screen.mouseClicked(new MouseButtonEvent(Double.parseDouble(a[1]), Double.parseDouble(a[2]), Integer.parseInt(a[3])), false));
            case "key" -> print(screen == null ? "no screen open" : "key " + screen.keyPressed(new KeyEvent(KEYS.getOrDefault(a[1], 0))));
            case "screenshot" -> {
                if (screen == null) {
                    print("no screen open");
                } else {
                    GuiGraphicsExtractor graphics = frame(screen);
                    ImageIO.write(graphics.image, "png", new File(a[1]));
                    print("screenshot " + a[1] + ": " + String.join(" | ", graphics.texts));
                }
            }
            case "render" -> render();
            case "creative" -> {
                for (CreativeModeTab tab : Registries.CREATIVE_MODE_TAB.entries.values()) {
                    print("tab \"" + tab.getDisplayName().getString() + "\" icon " + tab.getIconItem() + " items " + tab.getDisplayItems());
                }
            }
            case "entities" -> server.getEntities().forEach(e -> print(e + (e.getFirstPassenger() == null ? "" : " ridden by " + e.getFirstPassenger().getId())));
            case "reload" -> reload();
            default -> print("unknown action: " + line);
        }
        mirror();
        if (MC.gui.screen() != null) {
            frame(MC.gui.screen());
        }
        return true;
    }

    /** The use key: a listener may take it; else the entity, the block or the held item is used. */
    private static void use(String[] a) {
        if (InputEvent.InteractionKeyMappingTriggered.BUS.post(new InputEvent.InteractionKeyMappingTriggered(true))) {
            return;
        }
        ServerPlayer player = MC.serverPlayer;
        if (a.length == 2) {
            Entity target = server.getEntity(Integer.parseInt(a[1]));
            Entity copy = client.getEntity(Integer.parseInt(a[1]));
            for (InteractionHand hand : InteractionHand.values()) {
                if (target == null || copy == null) {
                    print("no entity " + a[1]);
                    return;
                }
                InteractionResult result = copy.interact(MC.player, hand, copy.position());
                print("used " + target + " (" + hand + "): " + target.interact(player, hand, target.position()));
                if (result != InteractionResult.PASS) {
                    return;
                }
            }
        } else if (a.length == 4) {
            BlockPos pos = new BlockPos(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]));
            ItemStack stack = player.getMainHandItem();
            if (!stack.isEmpty()) {
                stack.getItem().useOn(new UseOnContext(client, MC.player, InteractionHand.MAIN_HAND, pos));
                print("used " + stack.getItem() + " on " + pos + ": " + stack.getItem().useOn(new UseOnContext(server, player, InteractionHand.MAIN_HAND, pos)));
            }
        } else if (!player.getMainHandItem().isEmpty()) {
            Item item = player.getMainHandItem().getItem();
            PlayerInteractEvent.RightClickItem onClient = new PlayerInteractEvent.RightClickItem(MC.player, InteractionHand.MAIN_HAND);
            if (PlayerInteractEvent.RightClickItem.BUS.post(onClient)) {
                print("use of " + item + " cancelled on the client: " + onClient.getCancellationResult());
                return;
            }
            PlayerInteractEvent.RightClickItem onServer = new PlayerInteractEvent.RightClickItem(player, InteractionHand.MAIN_HAND);
            if (PlayerInteractEvent.RightClickItem.BUS.post(onServer)) {
                print("use of " + item + " cancelled on the server: " + onServer.getCancellationResult());
                return;
            }
            print("used " + item + ": " + item.use(server, player, InteractionHand.MAIN_HAND));
        }
    }

    /**
     * One game tick: the server handles its messages, ticks and paints the map in the player's hand,
     * whose data it sends the client; the client mirrors it, then handles its messages and ticks.
     */
    public static void tick() {
        // Server and client run in one thread in a fixed order, where Minecraft runs the
        // integrated server on its own thread: server messages, server tick, held map update,
        // mirror, client messages, client tick.
        SimpleChannel.deliver(true);
        server.tickEntities();
        ItemStack held = MC.serverPlayer.getMainHandItem();
        if (held.is(Items.FILLED_MAP)) {
            MapId id = held.get(DataComponents.MAP_ID);
            ((MapItem) Items.FILLED_MAP).update(server, MC.serverPlayer, server.getMapData(id));
            // Hands the map data straight to the client instead of sending a map packet.
            client.receiveMapData(id, server.getMapData(id));
        }
        mirror();
        SimpleChannel.deliver(false);
        client.tickEntities();
    }

    /** Copies every server entity to the client level: id, position, rotation, synched data, rider and the player's hands. */
    private static void mirror() {
        // Where Minecraft syncs entities through packets, this copies them directly: a client copy
        // is created by type on first sight, updated on every call, discarded once the server
        // entity is gone, and its rider link rebuilt by id.
        for (Entity entity : server.getEntities()) {
            Entity copy = client.getEntity(entity.getId());
            if (copy == null) {
                copy = entity.getType().create(client);
                copy.setId(entity.getId());
                client.addFreshEntity(copy);
            }
            copy.snapTo(entity.getX(), entity.getY(), entity.getZ(), entity.getYRot(), entity.getXRot());
            copy.yRotO = entity.yRotO;
            copy.setShiftKeyDown(entity.isShiftKeyDown());
            copy.getEntityData().assignValues(entity.getEntityData());
        }
        for (Entity copy : client.getEntities()) {
            Entity entity = server.getEntity(copy.getId());
            if (entity == null) {
                copy.discard();
                continue;
            }
            Entity vehicle = entity.getVehicle() == null ? null : client.getEntity(entity.getVehicle().getId());
            if (copy.getVehicle() != vehicle) {
                copy.stopRiding();
                if (vehicle != null) {
                    copy.startRiding(vehicle);
                }
            }
        }
        for (InteractionHand hand : InteractionHand.values()) {
            MC.player.setItemInHand(hand, MC.serverPlayer.getItemInHand(hand).copy());
        }
    }

    /** Paints one frame of the screen, the mouse resting off the panel. */
    private static GuiGraphicsExtractor frame(Screen screen) {
        // Paints a single 854 x 480 frame with the mouse at (0, 0) on demand; Minecraft draws
        // frames continuously at the window's size.
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(Gui.WIDTH, Gui.HEIGHT);
        screen.extractRenderState(graphics, 0, 0, 1.0F);
        return graphics;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void render() {
        SubmitNodeCollector collector = new SubmitNodeCollector();
        for (Entity entity : client.getEntities()) {
            EntityRenderer renderer = RENDERERS.get(entity.getType());
            if (renderer != null) {
                EntityRenderState state = renderer.createRenderState();
                renderer.extractRenderState(entity, state, 1.0F);
                PoseStack poseStack = new PoseStack();
                poseStack.translate(state.x, state.y, state.z);
                renderer.submit(state, poseStack, collector, new CameraRenderState());
            }
        }
    }

    /** Saves every saved entity, unloads it and loads it back anew, as leaving and rejoining does. */
    private static void reload() {
        Map<EntityType<?>, List<ValueOutput>> saved = new LinkedHashMap<>();
        // Only entities whose shouldBeSaved is true are saved, removed and recreated by type from
        // the saved values within the same process, with nothing written to disk as Minecraft's
        // chunk saving does.
        for (Entity entity : server.getEntities()) {
            if (entity.shouldBeSaved()) {
                ValueOutput output = new ValueOutput();
                entity.saveWithoutId(output);
                saved.computeIfAbsent(entity.getType(), type -> new ArrayList<>()).add(output);
                print("saved " + entity + " " + output.values);
                entity.remove(Entity.RemovalReason.UNLOADED_TO_CHUNK);
            }
        }
        saved.forEach((type, outputs) -> outputs.forEach(output -> {
            Entity entity = type.create(server);
            entity.load(new ValueInput(output.values));
            server.addFreshEntity(entity);
        }));
    }
}
