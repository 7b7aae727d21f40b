// Stand-in for Fabric API's FabricClientCommandSource: the source a client command runs for.
package net.fabricmc.fabric.api.client.command.v2;

public class FabricClientCommandSource { }
