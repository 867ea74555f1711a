// Stand-in for Minecraft's random source, not the real game.
package net.minecraft.util

class RandomSource(val random: java.util.Random = java.util.Random())
