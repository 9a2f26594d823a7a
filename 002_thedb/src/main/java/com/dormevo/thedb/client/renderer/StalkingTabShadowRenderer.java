/*
 * Draws every stalking shadow with the standard player model and one fixed skin texture, whatever
 * the entity's assigned name.
 */
package com.dormevo.thedb.client.renderer;

import com.dormevo.thedb.entity.StalkingTabShadowEntity;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class StalkingTabShadowRenderer extends MobRenderer<StalkingTabShadowEntity, PlayerModel<StalkingTabShadowEntity>> {

    private static final ResourceLocation STEVE_LOCATION = new ResourceLocation("textures/entity/player/wide/steve.png");

    public StalkingTabShadowRenderer(EntityRendererProvider.Context context) {
        // The false argument picks the model's wide-arm variant, which matches the wide skin path,
        // and 0.5F is the shadow radius that MobRenderer takes.
        super(context,
                new PlayerModel<>(context.m_174023_(ModelLayers.f_171162_), false),
                0.5F);
    }

    @Override
    public ResourceLocation m_5478_(StalkingTabShadowEntity entity) {
        return STEVE_LOCATION;
    }
}
