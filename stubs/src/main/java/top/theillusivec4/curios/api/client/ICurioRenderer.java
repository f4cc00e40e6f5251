// Stand-in for Curios' ICurioRenderer: draws an item worn in a curio slot.
package top.theillusivec4.curios.api.client;

public interface ICurioRenderer {
}
