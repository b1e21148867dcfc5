// Stand-in for Minecraft's SoundEvents: the sounds that the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;

public final class SoundEvents {
    public static final SoundEvent ITEM_FRAME_ADD_ITEM = new SoundEvent("minecraft:entity.item_frame.add_item");
    public static final Holder<SoundEvent> ARMOR_EQUIP_IRON = new SoundEvent("minecraft:item.armor.equip_iron");
    public static final SoundEvent RAVAGER_ROAR = new SoundEvent("minecraft:entity.ravager.roar");
    public static final SoundEvent FIREWORK_ROCKET_LAUNCH = new SoundEvent("minecraft:entity.firework_rocket.launch");
    public static final Holder<SoundEvent> GENERIC_EXPLODE = new SoundEvent("minecraft:entity.generic.explode");
    public static final Holder<SoundEvent> TRIDENT_RIPTIDE_1 = new SoundEvent("minecraft:item.trident.riptide_1");
}
