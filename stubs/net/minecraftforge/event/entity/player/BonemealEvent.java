// Stand-in for Forge's BonemealEvent.
package net.minecraftforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Not cancelable here, unlike Forge's.
 */
public class BonemealEvent extends PlayerEvent {
    private final BlockPos pos;
    private final BlockState block;

    public BonemealEvent(Player player, BlockPos pos, BlockState block) {
        super(player);
        this.pos = pos;
        this.block = block;
    }

    public Level getWorld() { return getPlayer().m_20193_(); }
    public BlockPos getPos() { return pos; }
    public BlockState getBlock() { return block; }
}
