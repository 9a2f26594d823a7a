/*
 * Gives AzamanatesdEntity its client renderer: a MobRenderer over a PlayerModel built from the
 * baked ModelLayers.f_171162_ layer, with one fixed skin.
 */
package com.dormevo.thedb.client;

import com.dormevo.thedb.entity.AzamanatesdEntity;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Draws the azamanatesd with the vanilla wide-arm player model and the mod's own
 * azamanatesd texture.
 */
@OnlyIn(Dist.CLIENT)
public class AzamanatesdRenderer extends MobRenderer<AzamanatesdEntity, PlayerModel<AzamanatesdEntity>> {

    /**
     * Resolves to assets/thedb/textures/entity/azamanatesd.png in the mod's resources.
     */
    private static final ResourceLocation TEXTURE = new ResourceLocation("thedb", "textures/entity/azamanatesd.png");

    public AzamanatesdRenderer(EntityRendererProvider.Context context) {
        // Passing false keeps the wide arms, and 0.5F is the radius of the shadow cast under the
        // mob.
        super(context,
                new PlayerModel<>(context.m_174023_(ModelLayers.f_171162_), false),
                0.5F);
    }

    /**
     * Every instance gets the same texture, whatever its state.
     */
    @Override
    public ResourceLocation m_5478_(AzamanatesdEntity entity) {
        return TEXTURE;
    }
}
