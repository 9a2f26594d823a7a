// Stand-in for the host (Minecraft 1.16 names): the attributes; each is the same as its 1.20 name.
package net.minecraft.entity.ai.attributes;

public class Attributes {
    public static final Attribute field_233818_a_ = net.minecraft.world.entity.ai.attributes.Attributes.f_22276_;
    public static final Attribute field_233819_b_ = net.minecraft.world.entity.ai.attributes.Attributes.f_22277_;
    public static final Attribute field_233820_c_ = net.minecraft.world.entity.ai.attributes.Attributes.f_22278_;
    public static final Attribute field_233821_d_ = net.minecraft.world.entity.ai.attributes.Attributes.f_22279_;
}
