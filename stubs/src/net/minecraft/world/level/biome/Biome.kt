// Stand-in for Minecraft's biomes, not the real game.
package net.minecraft.world.level.biome

class Biome
