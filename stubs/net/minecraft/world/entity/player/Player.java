// Stand-in for Minecraft's Player: two hands, abilities and chat.
package net.minecraft.world.entity.player;

import java.util.EnumMap;
import java.util.Map;
import net.minecraft.client.main.Main;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends Entity {
    private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);
    private final Abilities abilities = new Abilities();

    protected Player(Level level) {
        super(EntityType.PLAYER, level);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        ItemStack stack = hands.getOrDefault(hand, ItemStack.EMPTY);
        return stack.isEmpty() ? ItemStack.EMPTY : stack;
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        hands.put(hand, stack);
    }

    public ItemStack getMainHandItem() {
        return getItemInHand(InteractionHand.MAIN_HAND);
    }

    public Abilities getAbilities() {
        return abilities;
    }

    /**
     * Hands the text to Main.print, not to the player's chat.
     */
    public void sendSystemMessage(Component message) {
        Main.print("[chat] " + message.getString());
    }

    /**
     * Applies no damage yet reports success; Minecraft's player loses health.
     */
    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        return true;
    }

    @Override
    public boolean shouldBeSaved() {
        return false;
    }
}
