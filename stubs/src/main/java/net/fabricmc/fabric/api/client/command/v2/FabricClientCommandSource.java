// Stand-in for Fabric API's FabricClientCommandSource: the client a command runs on.
package net.fabricmc.fabric.api.client.command.v2;

import net.minecraft.class_310;

public class FabricClientCommandSource {
    public class_310 getClient() { return class_310.method_1551(); }
}
