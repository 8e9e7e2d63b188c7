/*
 * Registers the brigadier command diseasecraft contract <disease>. The command gives the named
 * disease to the immune system of whatever m_81375_ returns for the command source.
 */
package mc.Mitchellbrine.diseasecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;

import mc.Mitchellbrine.diseasecraft.capability.CapabilityManagement;
import mc.Mitchellbrine.diseasecraft.capability.ImmuneProvider;

import net.minecraft.commands.CommandSourceStack;

public class CommandsManager {

    // diseasecraft contract <disease>: 1 when contracted, 0 when already active or unknown
    public static void registerCommands(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(LiteralArgumentBuilder.<CommandSourceStack>literal("diseasecraft")
                .then(LiteralArgumentBuilder.<CommandSourceStack>literal("contract")
                        .then(RequiredArgumentBuilder.<CommandSourceStack, String>argument("disease", StringArgumentType.greedyString())
                                .executes(context -> context.getSource().m_81375_().getCapability(CapabilityManagement.IMMUNE_SYSTEM).orElseThrow(() -> ImmuneProvider.IMMUNE_SYSTEM_NOT_FOUND)
                                        .contractDisease(StringArgumentType.getString(context, "disease")) ? 1 : 0))));
    }

}
