// Stand-in for Fractal's ICreativeTabParent: the sub-tabs a creative tab holds.
package de.dafuqs.fractal.interfaces;

import java.util.List;

import de.dafuqs.fractal.api.CreativeSubTab;

public interface ICreativeTabParent {
	List<CreativeSubTab> fractal$getChildren();
}
