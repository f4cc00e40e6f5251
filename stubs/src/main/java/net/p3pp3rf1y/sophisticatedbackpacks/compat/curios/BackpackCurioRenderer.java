// Stand-in for Sophisticated Backpacks' BackpackCurioRenderer: draws a backpack worn in a Curios slot, nothing is drawn here.
package net.p3pp3rf1y.sophisticatedbackpacks.compat.curios;

import top.theillusivec4.curios.api.client.ICurioRenderer;

public class BackpackCurioRenderer implements ICurioRenderer {
}
