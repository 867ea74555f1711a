// Stand-in for NeoForge's deferred registers, not the real loader: entries are created when the host posts RegisterEvent.
package net.neoforged.neoforge.registries

import com.mojang.serialization.MapCodec
import java.util.function.Supplier
import net.minecraft.core.Registry
import net.minecraft.resources.ResourceKey
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.item.BlockItem
import net.minecraft.world.item.Item
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.state.BlockBehaviour
import net.neoforged.bus.api.Event
import net.neoforged.bus.api.IEventBus
import net.neoforged.neoforge.common.world.BiomeModifier

open class DeferredRegister<T> protected constructor(
    private val registryKey: ResourceKey<out Registry<T>>,
    private val namespace: String,
) {
    private val entries = mutableListOf<Pair<DeferredHolder<T, *>, (ResourceLocation) -> T>>()

    protected open fun <I : T> createHolder(key: ResourceKey<T>) = DeferredHolder<T, I>(key)

    /**
     * Neither a repeated name nor a call after RegisterEvent throws here, unlike NeoForge, which
     * rejects both; a repeated name keeps both entries and the later value wins in the event.
     */
    fun <I : T> register(name: String, factory: (ResourceLocation) -> I): DeferredHolder<T, I> {
        val location = ResourceLocation.fromNamespaceAndPath(namespace, name)
        val holder = createHolder<I>(ResourceKey.create(registryKey, location))
        entries += holder to factory
        return holder
    }

    fun <I : T> register(name: String, supplier: () -> I): DeferredHolder<T, I> = register(name) { _ -> supplier() }

    /** Creates the entries, in the order they were registered, when RegisterEvent comes for this registry. */
    fun register(bus: IEventBus) = bus.addListener(RegisterEvent::class.java) { event ->
        if (event.registryKey != registryKey) return@addListener
        for ((holder, factory) in entries) {
            val value = factory(holder.key.location)
            (value as? Item)?.id = holder.key.location
            holder.bind(value)
            event.register(holder.key.location, value as Any)
        }
    }

    class Blocks(namespace: String) : DeferredRegister<Block>(net.minecraft.core.registries.Registries.BLOCK, namespace) {
        override fun <I : Block> createHolder(key: ResourceKey<Block>) = DeferredBlock<I>(key)

        fun <B : Block> registerBlock(name: String, factory: (BlockBehaviour.Properties) -> B) =
            register(name) { _ -> factory(BlockBehaviour.Properties.of()) } as DeferredBlock<B>
    }

    class Items(namespace: String) : DeferredRegister<Item>(net.minecraft.core.registries.Registries.ITEM, namespace) {
        override fun <I : Item> createHolder(key: ResourceKey<Item>) = DeferredItem<I>(key)

        fun <I : Item> registerItem(name: String, factory: (Item.Properties) -> I) =
            register(name) { _ -> factory(Item.Properties()) } as DeferredItem<I>

        /** A BlockItem under the block's own name. */
        fun registerSimpleBlockItem(block: DeferredHolder<Block, out Block>) =
            registerItem(block.key.location.path) { properties -> BlockItem(block.get(), properties) }
    }

    companion object {
        @JvmStatic
        fun <T> create(registryKey: ResourceKey<out Registry<T>>, namespace: String) = DeferredRegister(registryKey, namespace)

        @JvmStatic
        fun createBlocks(namespace: String) = Blocks(namespace)

        @JvmStatic
        fun createItems(namespace: String) = Items(namespace)
    }
}

open class DeferredHolder<R, T : R>(val key: ResourceKey<R>) : Supplier<T> {
    private var value: T? = null

    internal fun bind(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        this.value = value as T
    }

    /**
     * Throws IllegalStateException when unbound, where NeoForge's DeferredHolder throws
     * NullPointerException.
     */
    override fun get(): T = value ?: throw IllegalStateException("$key is not registered yet")
}

class DeferredBlock<T : Block>(key: ResourceKey<Block>) : DeferredHolder<Block, T>(key)

class DeferredItem<T : Item>(key: ResourceKey<Item>) : DeferredHolder<Item, T>(key)

/** Posted by the host once per registry; collects every entry registered into it. */
class RegisterEvent(val registryKey: ResourceKey<out Registry<*>>) : Event() {
    val entries = linkedMapOf<ResourceLocation, Any>()

    fun register(id: ResourceLocation, value: Any) {
        entries[id] = value
    }
}

/**
 * One key here; NeoForge's Keys names many more registries.
 */
object NeoForgeRegistries {
    object Keys {
        val BIOME_MODIFIER_SERIALIZERS = ResourceKey.createRegistryKey<MapCodec<out BiomeModifier>>(
            ResourceLocation.fromNamespaceAndPath("neoforge", "biome_modifier_serializers")
        )
    }
}
