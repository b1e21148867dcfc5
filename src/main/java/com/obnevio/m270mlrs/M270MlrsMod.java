/*
 * Registers the mod's items, creative tab, entity types and network channel with Forge, and wires
 * the events that use them. The deferred registers are bound to the mod bus in the constructor,
 * and each RegistryObject resolves only after that registration has run. The channel carries three
 * packet types, each with a fixed id and handled on the main thread. On the server, a right-click
 * listener stops filled-map use while the player rides the truck. A client-only nested class
 * registers the truck, rocket and target-marker renderers and model layers.
 */
package com.obnevio.m270mlrs;

import com.obnevio.m270mlrs.client.M270ClientEvents;
import com.obnevio.m270mlrs.client.M270TargetMarkerRenderer;
import com.obnevio.m270mlrs.client.M270TruckModel;
import com.obnevio.m270mlrs.client.M270TruckRenderer;
import com.obnevio.m270mlrs.client.MlrsRocketModel;
import com.obnevio.m270mlrs.client.MlrsRocketRenderer;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.ChannelBuilder;
import net.minecraftforge.network.SimpleChannel;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod(M270MlrsMod.MOD_ID)
public class M270MlrsMod {
    public static final String MOD_ID = "m270mlrs";
    /**
     * Protocol version given to the channel builder; change it whenever any packet's wire format
     * changes.
     */
    private static final int NETWORK_VERSION = 1;

    public static final SimpleChannel NETWORK = ChannelBuilder.named("m270mlrs:network")
            .networkProtocolVersion(NETWORK_VERSION)
            .simpleChannel();

    /**
     * Calling get() on these registers' entries before register(modEventBus) has run, as the
     * constructor does, fails because the entries are not yet populated.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, MOD_ID);
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, MOD_ID);
    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, MOD_ID);

    /**
     * stacksTo(1) keeps each truck item in its own stack; the setId key must use the same name as
     * the register call.
     */
    public static final RegistryObject<Item> M270_TRUCK_ITEM =
            ITEMS.register("m270_truck", () -> new M270TruckItem(new Item.Properties()
                    .setId(ITEMS.key("m270_truck")).stacksTo(1)));
    public static final RegistryObject<Item> MLRS_ROCKET_ITEM =
            ITEMS.register("mlrs_rocket", () -> new MlrsRocketItem(new Item.Properties()
                    .setId(ITEMS.key("mlrs_rocket"))));
    /**
     * The icon supplier defers M270_TRUCK_ITEM.get() until the tab is built or drawn, after the
     * item registry is filled.
     */
    public static final RegistryObject<CreativeModeTab> M270_CREATIVE_TAB =
            CREATIVE_TABS.register("m270_mlrs", () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.m270mlrs"))
                    .icon(() -> new ItemStack(M270_TRUCK_ITEM.get()))
                    .displayItems((parameters, output) -> {
                        output.accept(M270_TRUCK_ITEM.get());
                        output.accept(MLRS_ROCKET_ITEM.get());
                    })
                    .build());

    /**
     * The hitbox is 8 blocks wide and 4 tall; updateInterval(1) sends position updates every tick
     * so the driven vehicle moves smoothly on clients.
     */
    public static final RegistryObject<EntityType<M270TruckEntity>> M270_TRUCK = ENTITY_TYPES.register("m270_truck",
            () -> EntityType.Builder.of(M270TruckEntity::new, MobCategory.MISC)
                    .sized(8.0F, 4.0F)
                    .clientTrackingRange(12)
                    .updateInterval(1)
                    .build(ENTITY_TYPES.key("m270_truck")));
    public static final RegistryObject<EntityType<MlrsRocketEntity>> MLRS_ROCKET = ENTITY_TYPES.register("mlrs_rocket",
            () -> EntityType.Builder.<MlrsRocketEntity>of(MlrsRocketEntity::new, MobCategory.MISC)
                    .sized(0.35F, 0.35F)
                    .clientTrackingRange(12)
                    .updateInterval(1)
                    .build(ENTITY_TYPES.key("mlrs_rocket")));
    /**
     * The tracking range of 80 is far larger than the truck's and rocket's 12, so the marker stays
     * visible at long firing distances.
     */
    public static final RegistryObject<EntityType<M270TargetMarkerEntity>> TARGET_MARKER = ENTITY_TYPES.register("target_marker",
            () -> EntityType.Builder.<M270TargetMarkerEntity>of(M270TargetMarkerEntity::new, MobCategory.MISC)
                    .sized(0.5F, 0.2F)
                    .clientTrackingRange(80)
                    .updateInterval(1)
                    .build(ENTITY_TYPES.key("target_marker")));

    /**
     * All three registers must be added to the mod bus during construction, before registry events
     * fire.
     */
    public M270MlrsMod(FMLJavaModLoadingContext context) {
        var modEventBus = context.getModBusGroup();
        ITEMS.register(modEventBus);
        ENTITY_TYPES.register(modEventBus);
        CREATIVE_TABS.register(modEventBus);
        // The listener goes on the right-click item event's own bus, not the mod bus, because it
        // reacts to gameplay events.
        PlayerInteractEvent.RightClickItem.BUS.addListener(this::onRightClickItem);

        this.registerNetwork();
    }

    /**
     * Ids 0, 1 and 2 must stay unique and identical on both sides, and build() must follow the
     * last add().
     */
    private void registerNetwork() {
        NETWORK.messageBuilder(SetTargetPacket.class, 0)
                .encoder(SetTargetPacket::encode)
                .decoder(SetTargetPacket::decode)
                .consumerMainThread(SetTargetPacket::handle)
                .add();
        NETWORK.messageBuilder(RequestMapPacket.class, 1)
                .encoder(RequestMapPacket::encode)
                .decoder(RequestMapPacket::decode)
                .consumerMainThread(RequestMapPacket::handle)
                .add();
        NETWORK.messageBuilder(MapDataPacket.class, 2)
                .encoder(MapDataPacket::encode)
                .decoder(MapDataPacket::decode)
                .consumerMainThread(MapDataPacket::handle)
                .add();
        NETWORK.build();
    }

    // Suppresses the normal filled-map use while the player rides the truck.
    private boolean onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        // The client is ignored, so only the server decides and no client-side map opening is
        // cancelled here.
        if (event.getLevel().isClientSide()) {
            return false;
        }

        // Players who are not riding, or who ride any other vehicle, keep normal item behaviour.
        if (!(event.getEntity().getVehicle() instanceof M270TruckEntity)) {
            return false;
        }

        ItemStack stack = event.getItemStack();
        if (stack.is(Items.FILLED_MAP)) {
            // Setting a success result makes the cancelled click count as handled, not as a failed
            // use; returning true cancels the event.
            event.setCancellationResult(InteractionResult.SUCCESS_SERVER);
            return true;
        }
        return false;
    }

    /**
     * Restricting this class to the client keeps renderer and model classes from loading on a
     * dedicated server.
     */
    @Mod.EventBusSubscriber(modid = MOD_ID, value = Dist.CLIENT)
    public static final class ClientEvents {
        private ClientEvents() {
        }

        @SubscribeEvent
        public static void clientSetup(FMLClientSetupEvent event) {
            // Delegates the remaining client-side hookups to the client events class once client
            // setup runs.
            M270ClientEvents.register();
        }

        @SubscribeEvent
        public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
            // Each entity type is paired with its renderer constructor, so the types must already
            // be registered when this event fires.
            event.registerEntityRenderer(M270_TRUCK.get(), M270TruckRenderer::new);
            event.registerEntityRenderer(MLRS_ROCKET.get(), MlrsRocketRenderer::new);
            event.registerEntityRenderer(TARGET_MARKER.get(), M270TargetMarkerRenderer::new);
        }

        @SubscribeEvent
        public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
            // Layer definitions supply the model geometry that the renderers bake from these layer
            // locations.
            event.registerLayerDefinition(M270TruckModel.LAYER_LOCATION, M270TruckModel::createBodyLayer);
            event.registerLayerDefinition(MlrsRocketModel.LAYER_LOCATION, MlrsRocketModel::createBodyLayer);
            event.registerLayerDefinition(M270TargetMarkerRenderer.LAYER_LOCATION, M270TargetMarkerRenderer::createBodyLayer);
        }
    }
}
