/*
 * Registers the mod's blocks, block items, items and creative tabs from the Globals tables, places
 * those items in creative tabs, and supplies a biome modifier that adds placed features. The
 * companion object fills the deferred registers and the name-keyed maps when the class is first
 * touched. As a result every entry is queued before the constructor attaches the registers to the
 * mod event bus. The constructor then subscribes this instance, whose tab handler reads the item
 * map filled earlier.
 */
package de.tellerio.experience_ores

import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import de.tellerio.experience_ores.utils.ProjectProps
import java.util.function.Supplier
import net.minecraft.core.Holder
import net.minecraft.core.HolderSet
import net.minecraft.core.registries.Registries
import net.minecraft.network.chat.Component
import net.minecraft.resources.ResourceKey
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.item.CreativeModeTab
import net.minecraft.world.item.Item
import net.minecraft.world.level.ItemLike
import net.minecraft.world.level.biome.Biome
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.level.levelgen.GenerationStep
import net.minecraft.world.level.levelgen.placement.PlacedFeature
import net.neoforged.bus.api.IEventBus
import net.neoforged.bus.api.SubscribeEvent
import net.neoforged.fml.ModContainer
import net.neoforged.fml.common.Mod
import net.neoforged.neoforge.common.world.BiomeModifier
import net.neoforged.neoforge.common.world.ModifiableBiomeInfo
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent
import net.neoforged.neoforge.registries.DeferredBlock
import net.neoforged.neoforge.registries.DeferredHolder
import net.neoforged.neoforge.registries.DeferredItem
import net.neoforged.neoforge.registries.DeferredRegister
import net.neoforged.neoforge.registries.NeoForgeRegistries

@Mod("experience_ores")
class ExperienceOres(
    modEventBus: IEventBus,
    modContainer: ModContainer,
) {

    /**
     * By this point the companion init has queued every block, item, tab and codec on these
     * registers, and attaching them to the bus is what lets those entries take part in
     * registration.
     */
    init {
        loadConfigOptions()

        BLOCKS.register(modEventBus)
        ITEMS.register(modEventBus)
        CREATIVE_MODE_TABS.register(modEventBus)
        BIOME_MODIFIERS.register(modEventBus)

        // Needed for addCreative to receive tab events; without it the items are registered but
        // appear in no creative tab.
        modEventBus.register(this)
    }

    @SubscribeEvent
    fun addCreative(event: BuildCreativeModeTabContentsEvent) {
        // A name with no registered item is skipped, and each tab pair is handled on its own: the
        // inner return@forEach skips only that pair when the event is for another tab.
        Globals.itemInfos.forEach { (name, itemInfo) ->
            val registeredItem = registeredItems[name] ?: return@forEach
            val item = registeredItem.get() ?: return@forEach
            itemInfo.tabs.forEach { (tabRef, afterItemRef) ->
                val afterItem: ItemLike? = when (afterItemRef) {
                    is ItemReference.ItemKey -> afterItemRef.key
                    is ItemReference.ItemName -> registeredItems[afterItemRef.name]?.get()
                    null -> null
                }

                when (tabRef) {
                    is TabReference.TabKey -> {
                        if (event.tabKey != tabRef.key) return@forEach
                        // With an anchor the item is inserted right after it, visible in the tab
                        // and in search. With no anchor, because none was given or the named item
                        // is not registered, accept appends it to the tab instead.
                        afterItem?.let {
                            event.insertAfter(
                                it.asItem().defaultInstance,
                                item.defaultInstance,
                                CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS
                            )
                        } ?: event.accept(item)
                    }

                    is TabReference.TabName -> {
                        // A tab given by name is matched as one of this mod's tabs: a name ores
                        // only matches the key whose namespace is the modId from ProjectProps and
                        // whose path is ores.
                        val tab = ResourceLocation.fromNamespaceAndPath(
                            ProjectProps["modId"],
                            tabRef.name
                        )
                        val key = ResourceKey.create(
                            Registries.CREATIVE_MODE_TAB,
                            tab
                        )
                        if (event.tabKey != key) return@forEach
                        afterItem?.let {
                            event.insertAfter(
                                it.asItem().defaultInstance,
                                item.defaultInstance,
                                CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS
                            )
                        } ?: event.accept(item)
                    }
                }
            }
        }
    }

    /**
     * Adds every placed feature in the set to the given decoration step of whichever biome it is
     * applied to, with no filtering by biome.
     */
    data class AddFeaturesGlobalModifier(
        val features: HolderSet<PlacedFeature>, val step: GenerationStep.Decoration
    ) : BiomeModifier {
        override fun modify(
            biome: Holder<Biome>, phase: BiomeModifier.Phase, builder: ModifiableBiomeInfo.BiomeInfo.Builder
        ) {
            // Acts only in the ADD phase and leaves the other phases untouched, so each feature is
            // added once per biome.
            if (phase != BiomeModifier.Phase.ADD) return
            val generationSettings = builder.generationSettings
            this.features.forEach { holder ->
                generationSettings.addFeature(this.step, holder)
            }
        }

        override fun codec(): MapCodec<out BiomeModifier> = ADD_FEATURES_GLOBAL_MODIFIER.get()
    }

    companion object {
        val BLOCKS: DeferredRegister.Blocks = DeferredRegister.createBlocks("experience_ores")
        val ITEMS: DeferredRegister.Items = DeferredRegister.createItems("experience_ores")
        val CREATIVE_MODE_TABS: DeferredRegister<CreativeModeTab> =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "experience_ores")
        val BIOME_MODIFIERS: DeferredRegister<MapCodec<out BiomeModifier>> =
            DeferredRegister.create(NeoForgeRegistries.Keys.BIOME_MODIFIER_SERIALIZERS, "experience_ores")
        /**
         * Reads the modifier from a features list of placed features and a step decoration name,
         * and builds it through the data class constructor.
         */
        val ADD_FEATURES_GLOBAL_MODIFIER: Supplier<MapCodec<AddFeaturesGlobalModifier>> = BIOME_MODIFIERS.register(
            "add_features_global_modifier"
        ) { ->
            RecordCodecBuilder.mapCodec { instance ->
                instance.group(
                    PlacedFeature.LIST_CODEC.fieldOf("features").forGetter(AddFeaturesGlobalModifier::features),
                    GenerationStep.Decoration.CODEC.fieldOf("step")
                        .forGetter(AddFeaturesGlobalModifier::step)
                ).apply(instance, ::AddFeaturesGlobalModifier)
            }
        }

        /**
         * Registered entries keyed by their Globals name; addCreative and the tab icons look items
         * up here.
         */
        private val registeredItems: MutableMap<String, DeferredItem<out Item>> = mutableMapOf()
        private val registeredBlocks: MutableMap<String, DeferredBlock<Block>> = mutableMapOf()
        private val registeredTabs: MutableMap<String, DeferredHolder<CreativeModeTab, CreativeModeTab>> =
            mutableMapOf()

        init {
            // Runs before the Globals tables below are read.
            Globals.loadAssets()

            Globals.blocks.forEach { (name, constructor) ->
                registeredBlocks[name] = BLOCKS.registerBlock(name) { builder -> constructor(builder) }
                // Only an explicit false skips the block item, so a block with no blockInfos entry
                // still gets one.
                if (Globals.blockInfos[name]?.shouldCreateItem == false) return@forEach
                registeredItems[name] = ITEMS.registerSimpleBlockItem(registeredBlocks[name]!!)
            }

            Globals.items.forEach { (name, constructor) ->
                registeredItems[name] = ITEMS.registerItem(name) { constructor(it) }
            }

            Globals.creativeTabs.forEach { (id, tabInfo) ->
                registeredTabs[id] = CREATIVE_MODE_TABS.register(id) { _ ->
                    CreativeModeTab.builder()
                        .title(Component.translatable("itemGroup.${ProjectProps["modId"]}.$id"))
                        .icon {
                            // Dirt is the icon when the tab names no icon item or that name has no
                            // registered item; the lookup sits inside the supplier, so it runs
                            // only when the icon is requested.
                            val icon = tabInfo.iconItem ?: return@icon Blocks.DIRT.asItem().defaultInstance
                            registeredItems[icon]?.get()?.defaultInstance ?: Blocks.DIRT.asItem().defaultInstance
                        }
                        .build()
                }
            }
        }
    }
}
