package com.belsanex.c3fire.ui.map;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.Hashtable;

import org.junit.jupiter.api.Test;

/**
 * The map is the stack of layers of the MapContainer. The container paints its
 * visible layers, lowest first, into its workplace buffer; a top layer stays above layers added
 * later, a hidden layer is left out and a layer's transparance is applied.
 * Needs a display (Xvfb) for the layer control panels.
 */
class MapLayerStackTest {

	@Test
	void visibleLayersArePaintedLowestFirstWithTheirTransparance() {
		MapContainer mapContainer = new MapContainer();
		// doInit reads its UI settings from this table, and an empty table is enough for painting
		// layers.
		mapContainer.setConfigUIHT(new Hashtable());
		mapContainer.setPreferredSize(new Dimension(20, 20));
		mapContainer.doInit();

		// The second argument makes Units a top layer, so Map and Fires, created after it, still
		// paint below it.
		MapLayer units = mapContainer.createMapLayer("Units", true);
		MapLayer map = mapContainer.createMapLayer("Map", false);
		MapLayer fires = mapContainer.createMapLayer("Fires", false);
		assertEquals(units, mapContainer.getMapLayerWithName("units"), "names are found in any case");

		// Map is opaque blue everywhere. Fires is a fresh ARGB image, so it is fully transparent
		// except for one red pixel at (5, 5).
		map.setImage(filled(Color.BLUE, null));
		fires.setImage(filled(null, Color.RED));
		// the unit layer's own offscreen image is drawn into through its graphics
		Graphics g = units.getGraphics();
		g.setColor(Color.GREEN);
		g.fillRect(5, 5, 1, 1);
		g.dispose();

		mapContainer.blitBackgroundToWorkplace();
		// At (0, 0) only Map has colour, so blue there shows that the upper layers let it through.
		assertEquals(Color.GREEN.getRGB(), pixel(mapContainer, 5, 5), "the top layer stays above layers added after it");
		assertEquals(Color.BLUE.getRGB(), pixel(mapContainer, 0, 0));

		units.setVisible(false);
		// Only the 1x1 area at (5, 5) is repainted, which is the only pixel read afterwards.
		mapContainer.blitBackgroundToWorkplace(new Rectangle(5, 5, 1, 1));
		assertEquals(Color.RED.getRGB(), pixel(mapContainer, 5, 5), "a hidden layer is left out");

		fires.transparanceValue = 0.0f;
		mapContainer.blitBackgroundToWorkplace(new Rectangle(5, 5, 1, 1));
		assertEquals(Color.BLUE.getRGB(), pixel(mapContainer, 5, 5), "a fully transparent layer shows what is below");

		mapContainer.moveMapLayerDown("Fires");
		// Opacity is restored, so red at (5, 5) can only mean Fires still lies above Map.
		fires.transparanceValue = 1.0f;
		mapContainer.blitBackgroundToWorkplace(new Rectangle(5, 5, 1, 1));
		assertEquals(Color.RED.getRGB(), pixel(mapContainer, 5, 5), "layer 0 is never moved, so Fires stays above Map");
	}

	/**
	 * Builds a 20x20 ARGB image that stays transparent where nothing is painted. `all` fills every
	 * pixel and `centre` paints pixel (5, 5); either may be null.
	 */
	private static BufferedImage filled(Color all, Color centre) {
		BufferedImage image = new BufferedImage(20, 20, BufferedImage.TYPE_INT_ARGB);
		Graphics g = image.getGraphics();
		if (all != null) {
			g.setColor(all);
			g.fillRect(0, 0, 20, 20);
		}
		if (centre != null) {
			g.setColor(centre);
			g.fillRect(5, 5, 1, 1);
		}
		g.dispose();
		return image;
	}

	private static int pixel(MapContainer mapContainer, int x, int y) {
		// The cast holds only while the workplace buffer is a BufferedImage.
		return ((BufferedImage) mapContainer.getWorkplaceBuffer()).getRGB(x, y);
	}
}
