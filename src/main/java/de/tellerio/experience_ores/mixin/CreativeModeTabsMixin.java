/*
 * Exposes CreativeModeTabs' NATURAL_BLOCKS key through a Mixin accessor; the runtime replaces the
 * body, so the throw runs only if not applied.
 */
package de.tellerio.experience_ores.mixin;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(CreativeModeTabs.class)
public interface CreativeModeTabsMixin {
    @Accessor("NATURAL_BLOCKS")
    static ResourceKey<CreativeModeTab> getNaturalBlocks() {
        throw new AssertionError("Replaced by the Mixin runtime");
    }
}
