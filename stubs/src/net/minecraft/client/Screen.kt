// Stand-in for Minecraft's screens, not the real game: there is no renderer here.
package net.minecraft.client.gui.screens

open class Screen
