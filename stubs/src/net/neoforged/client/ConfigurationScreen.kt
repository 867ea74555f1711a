// Stand-in for NeoForge's config screens, not the real loader: the real screen lists a mod's configs; there is no renderer here.
package net.neoforged.neoforge.client.gui

import net.minecraft.client.gui.screens.Screen
import net.neoforged.fml.ModContainer

fun interface IConfigScreenFactory {
    fun createScreen(container: ModContainer, modListScreen: Screen): Screen
}

class ConfigurationScreen(val mod: ModContainer, val parent: Screen) : Screen()
