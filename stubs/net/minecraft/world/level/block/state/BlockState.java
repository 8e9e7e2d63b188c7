// Stand-in for Minecraft's BlockState: a block, and whether it drops only for the right tool.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public class BlockState {
    private final Block block;
    private final boolean requiresTool;

    public BlockState(Block block, boolean requiresTool) { this.block = block; this.requiresTool = requiresTool; }

    public Block m_60734_() { return block; }
    public boolean canHarvestBlock(Level level, BlockPos pos, Player player) { return !requiresTool; }
}
