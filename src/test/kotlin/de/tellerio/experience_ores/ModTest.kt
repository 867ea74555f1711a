/*
 * Starts the mod once from its built classes and checks what it registers, how its config file and
 * experience options behave, where its ores go in the creative tabs, what its shipped biome
 * modifier adds and its config screen factory. All tests share that game and the four XPOptions,
 * so a test that changes an option resets it.
 */
package de.tellerio.experience_ores

import de.tellerio.experience_ores.options.XPOptions
import java.nio.file.Path
import kotlin.io.path.createDirectories
import kotlin.io.path.createTempDirectory
import kotlin.io.path.writeText
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertSame
import kotlin.test.assertTrue
import net.minecraft.client.gui.screens.Screen
import net.minecraft.core.Holder
import net.minecraft.core.registries.Registries
import net.minecraft.resources.ResourceKey
import net.minecraft.resources.ResourceLocation
import net.minecraft.util.RandomSource
import net.minecraft.world.item.CreativeModeTabs
import net.minecraft.world.item.Items
import net.minecraft.world.level.block.DropExperienceBlock
import net.minecraft.world.level.levelgen.GenerationStep
import net.minecraft.world.level.levelgen.placement.PlacedFeature
import net.neoforged.fml.loading.FMLPaths
import net.neoforged.neoforge.client.gui.ConfigurationScreen
import net.neoforged.neoforge.common.world.BiomeModifier
import net.neoforged.neoforge.registries.NeoForgeRegistries
import standin.Game

/** The mod started once per JVM, as the stand-in launcher starts it, from the built classes. */
private val game by lazy {
    // Set before the start, so whatever FMLPaths resolves during startup lands in a fresh
    // temporary folder.
    FMLPaths.gameDir = createTempDirectory()
    Game(Path.of("target/classes"), Game::class.java.classLoader)
}
/**
 * Must match the registration order and stay index-aligned with options, which the drop test zips
 * with it.
 */
private val ores = listOf("overworld_ore", "deepslate_ore", "nether_ore", "end_ore")
private val options = XPOptions.run { listOf(overworld_xp, deepslate_xp, nether_xp, end_xp) }
private fun ids(key: ResourceKey<*>) = game.registries.getValue(key).keys.map { it.toString() }
private fun entry(key: ResourceKey<*>, name: String) = game.registries.getValue(key).getValue(ResourceLocation("experience_ores", name))

class ModTest {
    @Test
    fun `start registers the ores, their block items and the biome modifier codec`() {
        val expected = ores.map { "experience_ores:$it" }
        assertEquals(expected, ids(Registries.BLOCK))
        assertEquals(expected, ids(Registries.ITEM))
        assertEquals(listOf("experience_ores:add_features_global_modifier"), ids(NeoForgeRegistries.Keys.BIOME_MODIFIER_SERIALIZERS))
    }

    @Test
    fun `config file applies valid whole numbers and leaves the rest`() {
        // A fresh game folder, so the first load finds no config file; the file is written later.
        val file = createTempDirectory().also { FMLPaths.gameDir = it }.resolve("config").createDirectories().resolve("experience_ores.json")
        loadConfigOptions()
        assertEquals(listOf(7, 7, 7, 7), options.map { it.value })
        // Only overworld 12 and end 100 are expected to apply; deepslate 0, nether 2.5 and the key
        // other are not.
        file.writeText("""{"overworld_xp": 12, "deepslate_xp": 0, "nether_xp": 2.5, "end_xp": 100, "other": 5}""")
        loadConfigOptions()
        file.writeText("""{"overworld_xp": "ten", "deepslate_xp": 101}""")
        loadConfigOptions()
        // The string and 101 are refused, so overworld keeps 12 from the first file, and end, left
        // out, keeps 100.
        assertEquals(listOf(12, 7, 7, 100), options.map { it.value })
        // Malformed JSON must throw; so must a valid file with an array value, with the mod id in
        // the message.
        file.writeText("{")
        assertFailsWith<Exception> { loadConfigOptions() }
        file.writeText("""{"end_xp": [1]}""")
        assertTrue("experience_ores" in assertFailsWith<RuntimeException> { loadConfigOptions() }.message!!)
        options.forEach { it.reset() }
    }

    @Test
    fun `a break drops the experience its option holds at that moment`() {
        ores.zip(options).forEach { (name, option) ->
            val block = entry(Registries.BLOCK, name) as DropExperienceBlock
            // Setting 40, then 3, shows each break reads the option's current value, not one fixed
            // at registration.
            for (xp in listOf(40, 3)) {
                option.value = xp
                assertEquals(xp, block.experienceForBreak(RandomSource()))
            }
            option.reset()
        }
    }

    @Test
    fun `the ores follow deepslate coal ore in the natural blocks tab only`() {
        // The ores must come right after deepslate coal ore, in registration order, ahead of iron
        // ore.
        val tab = game.tab(CreativeModeTabs.NATURAL_BLOCKS, Items.DIRT, Items.DEEPSLATE_COAL_ORE, Items.IRON_ORE)
        assertEquals(listOf(Items.DIRT, Items.DEEPSLATE_COAL_ORE) + ores.map { entry(Registries.ITEM, it) } + Items.IRON_ORE, tab.map { it.item })
        assertEquals(listOf(Items.STONE), game.tab(CreativeModeTabs.BUILDING_BLOCKS, Items.STONE).map { it.item })
    }

    @Test
    fun `the shipped biome modifier adds the four placed features in the ADD phase only`() {
        val json = javaClass.getResource("/data/experience_ores/neoforge/biome_modifier/experience_ores.json")!!.readText()
        val features = ores.map { Holder.Reference<PlacedFeature>(ResourceLocation("experience_ores", it)) }
        val added = game.modifyBiome(json)
        // Each ore name, as a placed feature in the mod's namespace, is expected under
        // UNDERGROUND_ORES in ADD only.
        assertEquals<Any?>(mapOf(GenerationStep.Decoration.UNDERGROUND_ORES to features), added[BiomeModifier.Phase.ADD])
        assertTrue(added.filterKeys { it != BiomeModifier.Phase.ADD }.values.all { it.isEmpty() })
    }

    @Test
    fun `the config screen factory keeps the parent screen`() {
        val parent = Screen()
        assertSame<Screen>(parent, (game.configScreen(parent) as ConfigurationScreen).parent)
    }
}
