// Stand-in for the game's launcher and NeoForge's mod loading, not the real game: starts one mod as a physical client.
package standin

import com.mojang.serialization.MapCodec
import java.lang.annotation.ElementType
import java.net.URLClassLoader
import java.nio.file.FileSystems
import java.nio.file.Files
import java.nio.file.Path
import kotlin.io.path.readText
import kotlin.system.exitProcess
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import net.minecraft.client.gui.screens.Screen
import net.minecraft.core.Holder
import net.minecraft.core.registries.Registries
import net.minecraft.resources.ResourceKey
import net.minecraft.resources.ResourceLocation
import net.minecraft.util.RandomSource
import net.minecraft.world.item.CreativeModeTab
import net.minecraft.world.item.CreativeModeTabs
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraft.world.level.biome.Biome
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.DropExperienceBlock
import net.neoforged.api.distmarker.Dist
import net.neoforged.bus.api.BusBuilder
import net.neoforged.bus.api.IEventBus
import net.neoforged.fml.ModContainer
import net.neoforged.fml.ModList
import net.neoforged.fml.common.Mod
import net.neoforged.fml.loading.FMLPaths
import net.neoforged.neoforge.client.gui.IConfigScreenFactory
import net.neoforged.neoforge.common.world.BiomeModifier
import net.neoforged.neoforge.common.world.ModifiableBiomeInfo
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent
import net.neoforged.neoforge.registries.NeoForgeRegistries
import net.neoforged.neoforge.registries.RegisterEvent
import net.neoforged.neoforgespi.language.IModFileInfo
import net.neoforged.neoforgespi.language.ModFileScanData
import net.neoforged.neoforgespi.locating.IModFile

/** The game's part in starting the mod whose files lie under [root], as a physical client. */
class Game(val root: Path, loader: ClassLoader) {
    /**
     * Only the first [[mods]] entry's modId is read here, while NeoForge loads every [[mods]]
     * entry a mods.toml declares.
     */
    val modId = Regex("""\[\[mods]][^\[]*?modId\s*=\s*"([^"]+)"""")
        .find(root.resolve("META-INF/neoforge.mods.toml").readText())?.groupValues?.get(1)
        ?: throw IllegalStateException("No modId in META-INF/neoforge.mods.toml")
    val bus: IEventBus = BusBuilder.builder().build()
    val container = ModContainer(modId)
    val mods = mutableListOf<Any>()
    val registries = linkedMapOf<ResourceKey<*>, Map<ResourceLocation, Any>>()

    init {
        val scan = ModFileScanData.scan(root)
        ModList.get().addModFile(modId, object : IModFileInfo, IModFile {
            override val file get() = this
            override val scanResult = scan
        })
        Thread.currentThread().contextClassLoader = loader
        for (data in scan.getAnnotatedBy(Mod::class.java, ElementType.TYPE).toList()) {
            val clazz = Class.forName(data.clazz().className, true, loader)
            val mod = clazz.getAnnotation(Mod::class.java)
            if (mod.value != modId || Dist.CLIENT !in mod.dist) continue
            val constructor = clazz.constructors.single()
            val args = constructor.parameterTypes.map {
                when (it) {
                    IEventBus::class.java -> bus
                    ModContainer::class.java -> container
                    Dist::class.java -> Dist.CLIENT
                    else -> throw IllegalArgumentException("Cannot pass a $it to $clazz")
                }
            }
            mods += constructor.newInstance(*args.toTypedArray())
        }
        // Only these four registries get a RegisterEvent here, each posted once, whereas NeoForge
        // posts one for every registry.
        for (key in listOf(Registries.BLOCK, Registries.ITEM, Registries.CREATIVE_MODE_TAB, NeoForgeRegistries.Keys.BIOME_MODIFIER_SERIALIZERS)) {
            registries[key] = bus.post(RegisterEvent(key)).entries
        }
    }

    /**
     * The tab holds only the items passed in here, whereas NeoForge fills the event with the tab's
     * own vanilla contents before mods add to it.
     */
    fun tab(key: ResourceKey<CreativeModeTab>, vararg items: Item): List<ItemStack> =
        bus.post(BuildCreativeModeTabContentsEvent(key, items.map { it.defaultInstance })).entries

    /** Decodes a biome modifier with the codec registered under its type and applies it once per phase. */
    fun modifyBiome(json: String) = Json.parseToJsonElement(json).jsonObject.let { obj ->
        val type = ResourceLocation.parse(obj.getValue("type").jsonPrimitive.content)
        @Suppress("UNCHECKED_CAST")
        val codec = registries.getValue(NeoForgeRegistries.Keys.BIOME_MODIFIER_SERIALIZERS)[type] as MapCodec<out BiomeModifier>?
            ?: throw IllegalArgumentException("No biome modifier type $type")
        val modifier = codec.decode(obj)
        // Each phase here starts from a fresh builder for one empty biome, so features added in an
        // earlier phase do not carry over; NeoForge runs every phase on the same builder for each
        // registered biome.
        BiomeModifier.Phase.entries.associateWith { phase ->
            ModifiableBiomeInfo.BiomeInfo.Builder().also { modifier.modify(Holder.Direct(Biome()), phase, it) }.generationSettings.features
        }
    }

    fun configScreen(parent: Screen): Screen? =
        container.getCustomExtension(IConfigScreenFactory::class.java).map { it.createScreen(container, parent) }.orElse(null)
}

fun main(args: Array<String>) {
    val jar = Path.of(args.singleOrNull() ?: throw IllegalArgumentException("Usage: Launcher <mod jar>")).toAbsolutePath()
    try {
        FileSystems.newFileSystem(jar).use { start(Game(it.getPath("/"), URLClassLoader(arrayOf(jar.toUri().toURL()), Game::class.java.classLoader))) }
    } catch (e: Throwable) {
        System.err.println("Start failed:")
        generateSequence(e) { it.cause }.forEach { System.err.println("  $it") }
        exitProcess(1)
    }
}

private fun start(game: Game) {
    println("[1] mod ${game.modId} from META-INF/neoforge.mods.toml, game directory ${FMLPaths.gameDir}")
    println("[2] constructed @Mod classes: ${game.mods.joinToString { it.javaClass.name }}")
    for ((key, entries) in game.registries) println("[3] registered in $key: ${entries.keys.joinToString()}")
    println("[4] tab ${CreativeModeTabs.NATURAL_BLOCKS}: ${game.tab(CreativeModeTabs.NATURAL_BLOCKS, Items.DIRT, Items.COAL_ORE, Items.DEEPSLATE_COAL_ORE, Items.IRON_ORE).joinToString()}")
    println("[4] tab ${CreativeModeTabs.BUILDING_BLOCKS}: ${game.tab(CreativeModeTabs.BUILDING_BLOCKS, Items.STONE).joinToString()}")
    for ((id, block) in game.registries.getValue(Registries.BLOCK)) {
        val properties = (block as Block).properties
        val xp = (block as? DropExperienceBlock)?.let { ", XP per break ${it.experienceForBreak(RandomSource())}" } ?: ""
        println("[5] block $id: hardness ${properties.hardness}, blast resistance ${properties.resistance}, sound ${properties.sound}$xp")
    }
    val modifiers = Files.walk(game.root.resolve("data")).use { paths ->
        paths.filter { it.toString().matches(Regex("""/data/[^/]+/neoforge/biome_modifier/[^/]+\.json""")) }.sorted().toList()
    }
    for (path in modifiers) {
        println("[6] biome modifier $path:")
        try {
            game.modifyBiome(path.readText()).forEach { (phase, features) -> println("      $phase: ${features.ifEmpty { "nothing" }}") }
        } catch (e: Exception) {
            println("      decode error: $e")
        }
    }
    val parent = Screen()
    val screen = game.configScreen(parent)
    println("[7] config screen: ${screen?.javaClass?.name}, parent is the screen passed: ${(screen as? net.neoforged.neoforge.client.gui.ConfigurationScreen)?.parent === parent}")
}
