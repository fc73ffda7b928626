package com.belsanex.c3fire.ui.map.layers;

import com.belsanex.c3fire.global.unit.UnitData;
import com.belsanex.c3fire.global.unit.UnitDataStorage;
import com.belsanex.c3fire.ui.map.ui.MapPanel;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.DirectColorModel;
import java.awt.image.RGBImageFilter;
import java.awt.image.WritableRaster;
import java.util.Hashtable;
import java.util.logging.Logger;

/**
 * Ebene der Karte welche Bilder darstellen kann und sich selbstständig aktualisieren kann, wenn Information zur Verfuegung stehen.
 */
public class MapLayer {
	// Loggers
	private Logger infoLog, errorLog;
	/**
	 * Erzeugt alle Logger
	 */
	public void initLoggers() {
		infoLog= Logger.getLogger("InfoLog");
		errorLog= Logger.getLogger("ErrorLog");
	}
	/**
	 * Ist eine benötigte Nachschlagetable
	 */
	private Hashtable configUIHT;
	/**
	 * Setze Nachschlagetabel für Benutzerschnittstelleninformationen.
	 */
	public void setConfigUIHT(Hashtable configUIHT) {
		this.configUIHT= configUIHT;
	}
	/**
	 * MapPanel worauf die Ebene dargestellt werden soll.
	 */
	public MapPanel mapPanel;
	/**
	 * MapPanel worauf die Ebene dargestellt werden soll.
	 */
	public void setMapPanel(MapPanel mapPanel) {
		this.mapPanel= mapPanel;
	}
	/**
	 * Wenn auf true gesetzt, dann wird Vollbild dargestellt. Ebenso wird Sicht von
	 * Einheiten nicht beachtet, da n keinem Sinn vorhanden ist.
	 */
	private boolean seeAllMap= true;
	/**
	 * Ist eine Speicher für Information über alle Einheiten im System
	 */
	private UnitDataStorage unitDataStorage;
	/**
	 * Ist die Rollennummer von dieser Ebene (Sicht bezieht sich darauf)
	 */
	private Integer roleIDNr;
	
	/**
	 * Wenn auf true gesetzt, dann wird Vollbild dargestellt. Ebenso wird Sicht von
	 * Einheiten nicht beachtet, da n keinem Sinn vorhanden ist.
	 * @param seeAllMap true für Vollbildsicht und false für normale Sicht.
	 */
	public void setSeeAllMap(boolean seeAllMap) {
		this.seeAllMap= seeAllMap;
	}
	/**
	 * Wenn true, dann wird die ganze Karte dargestellt. Ebenso wird Sicht von
	 * Einheiten nicht beachtet, da n keinem Sinn vorhanden ist.
	 * @return true bedeuted Vollbild ist an und false, dass normale sicht an.
	 */
	public boolean getSeeAllMap() {
		return seeAllMap;
	}
	/**
	 * Setze Referenz auf Einheiten - Speicher.
	 * @param unitDataStorage UnitDataStorage Objekt worauf es einen Referenz werden soll.
	 */
	public void setUnitDataStorage(UnitDataStorage unitDataStorage) {
		this.unitDataStorage= unitDataStorage;
	}
	/**
	 * Setze Rollennummer
	 */
	public void setRoleIDNr( Integer roleIDNr) {
		this.roleIDNr= roleIDNr;
	}
	
	/**
	 * Informationen über die Größe der Karte
	 */
	private Dimension mapSize= new Dimension(0,0);
	/**
	 * Größe einer Kartenposition in Pixel.
	 */
	private Integer mapPosSize;
	/**
	 * Setze MapSize.
	 * @param width Größe der Karte waagerecht (in Map Positionen).
	 */
	public void setMapSizeWidth(int width) {
		mapSize.width= width;
	}
	/**
	 * Setze MapSize.
	 * @param height Größe der Karte senkrecht (in Map Positionen).
	 */
	public void setMapSizeHeight(int height) {
		mapSize.height= height;
	}
	/**
	 * Setze MapSize.
	 * @param width Größe der Karte waagerecht (in Map Positionen).
	 * @param height Größe der Karte senkrecht (in Map Positionen).
	 */
	public void setMapSize(int width, int height) {
		mapSize.width= width;
		mapSize.height= height;
	}
	/**
	 * Setze MapSize.
	 * @param mapSize Größe der Karte (in Map Positionen).
	 */
	public void setMapSize(Dimension mapSize) {
		this.mapSize= mapSize;
	}
	/**
	 * Hole die Größer der Karte.
	 * @return Größer der Karte (in Map Positionen)
	 */
	public Dimension getMapSize() {
		return mapSize;
	}
	/**
	 * Nachschlagefunktion: Setze Größe der Karte.
	 */
	private void setMapSize(Hashtable ht) {
		try {setMapSizeWidth(new Integer((String) ht.get(new String("MapSizeX").toUpperCase())).intValue());} catch (Exception e) {}
		try {setMapSizeHeight(new Integer((String) ht.get(new String("MapSizeY").toUpperCase())).intValue());} catch (Exception e) {}
	}
	/**
	 * Setze Kartenpositionsgröße.
	 * @param mapPosSize Größe der Karte in Pixels pro Position.
	 */
	public void setMapPosSize(Integer mapPosSize) {
		this.mapPosSize= mapPosSize;
	}
	/**
	 * Nachschlagefunktion: Setze Kartenpositionsgröße.
	 */
	public void setMapPosSize(Hashtable ht) {
		try {
			mapPosSize= new Integer((String) ht.get(new String("MapPosSize").toUpperCase()));
		}
		catch (Exception e) {
		}
	}
	/**
	 * Hole Kartenpositionsgröße.
	 * @return Größe einer Kartenposition in Pixel.
	 */
	public Integer getMapPosSize() {
		return mapPosSize;
	}
	/**
	 * Ist der Name der Kartenebene
	 */
	private String mapLayerName= "";
	/**
	 * Ist die Kartenebene im MapContainer
	 */
	private com.belsanex.c3fire.ui.map.MapLayer mapLayer;
	/**
	 * Ist ein Bufer (Grafikobjekt)
	 */
	public BufferedImage bufferedImage;
	/**
	 * Ist ein Grafikobjekt für innere Verwendung
	 */
	private Graphics imageGraphics;
	/**
	 * Ist ein Nachzeicher, worauf direkt manipuliert werden kann, um die Ebene zu erzeugen.
	 */
	private WritableRaster bufferedImageRaster;
	/**
	 * Ist die Größe der Matrix
	 */
	Dimension mapPixelSize;
	/**
	 * Setze Kartenebenennamen.
	 */
	private void setMapLayerName(Hashtable configUIHT) {
		try {
			mapLayerName= (String) configUIHT.get("com.belsanex.c3fire.ui.map.MapMgr-MapLayerName");
			// A missing key gives the default name "Map".
			if (mapLayerName == null) {mapLayerName= "Map"; }
		}
		catch (Exception e) {
			errorLog.warning("Unable to get variable 'com.belsanex.c3fire.ui.map.layers.Matrix-MapLayerName' in user interface config file.");
		}
	}
	/**
	 * Ist das originale Bild der Karte
	 */
	private Image mapOrginalImage;
	/**
 	 * Erzeugt eine neues MapLayer.
	 */
	public MapLayer() {
		// Erzeuge alle Logger
	    initLoggers();
	}
	/**
	 * Verwaltungsfunktion: Initialisiert alles. Erzeugt alle Bilder. Setzt alle Werte auf den Anfangswert.
	 */
	public void doInit() {
		// Setze Karteebenennanmen
		setMapLayerName(configUIHT);
		// Erzeuge neues (leeres) Kartebild
		createMapImage();
		// Erzeuge Karteebene mit dem definierem Namen
		mapPanel.getMapContainer().removeMapLayerWithName(mapLayerName);
		// The layer must be built after createMapImage, because it takes bufferedImage as its
		// image.
		mapLayer= mapPanel.getMapContainer().createMapLayer(mapLayerName, false);
		// Setze Karte Bild
		mapLayer.setImage(bufferedImage);
	}
	/**
	 * Wird von Garbage Collector beim löschen tiefe Löschen.
	 */
	protected void finalize() {
		disposeObject();
	}
	/**
	 * Verwaltungsfunktion: Löscht eine Objekt tief.
	 */
	public void dispose() {
		disposeObject();
	}
	/**
	 * Löscht eine Objekt tief.
	 */
	private void disposeObject() {
		// Lösche Grafik
		layoutDelete();
		// Lösche Referenzen, um Garbage Collection Arbeit zu erleichtern.
		configUIHT= null;
		mapPanel= null;
		mapLayer= null;
		errorLog= null;
		infoLog= null;
	}
	/**
	 * Erzeuge eine neue Matrixebene.
	 */
	public void createMapImage() {
		try {
			// Erzeuge ein neues transparentes Bild in Kartengröße
			bufferedImage= new BufferedImage((mapSize.width * mapPosSize.intValue()) + 1, (mapSize.height * mapPosSize.intValue()) + 1, BufferedImage.TYPE_INT_ARGB);
			// The alpha raster has one band, so setting band 0 to zero in the clear methods makes
			// a pixel fully transparent without touching its colour.
			bufferedImageRaster= bufferedImage.getAlphaRaster();
			imageGraphics= bufferedImage.getGraphics();
			
			// In full-map view the whole original map is drawn at once; otherwise the image starts
			// transparent and is revealed area by area.
			if (seeAllMap == true) {
				// Zeichne das originale Kartenbild
				imageGraphics.drawImage(mapOrginalImage, 0, 0, mapPanel);
			}
		}
		catch (Exception e) {
			errorLog.warning("Error. ");
		}
	}
	/**
	 * Setze Grundkartebilde.
	 * @param mapOrginalImage Bild welches die originale Karte darstellt.
	 */
	public void setMapImage(Image mapOrginalImage) {
		this.mapOrginalImage= mapOrginalImage;
	}
	/**
	 * Aktualisiere Bild der Karteebene.
	 */
	public void updateMapImage() {
		// Aktualisiere Anzeige von Matrix Ebene
		mapPanel.getMapContainer().getMapLayerWithName(mapLayerName).setImage(bufferedImage);
		// Zeichne die Karte neu.
		mapPanel.updateMap();
	}
	/**
	 * Verwaltungsfunktion: Löscht eine Objekt ohne schließe zu müsse.
	 */
	public void layoutDelete() {
		// Lösche Grafik
		bufferedImage= null;
		// Lösche Referenzen, um Garbage Collection Arbeit zu erleichtern.
		imageGraphics= null;
	}
	/**
	 * Aktualisiere Bereich von einer Einheit
	 * @param unitData Information über dem Bereich, was die Einheit sieht.
	 */
	public void updateUnitVisibleArea(UnitData unitData) {
		// Hole den Bereich was die Einheit bereits gesehen hat
		updateVisibleArea(unitData.getVisibleAreaInPixels(mapSize, mapPosSize));
	}
	/**
	 * Zeichne die Karte in den neuen Bereich.
	 * @param clip Gebiedvon Karte zu zeichnen.
	 */
	public void updateVisibleArea(Rectangle clip) {
		if (imageGraphics != null){
			// Setze den Bereich wo gezeichnet werden soll (auf Seiten der Karte)
			if (clip != null) { imageGraphics.setClip(clip); }
			// Zeichne Karte
			if ((mapOrginalImage != null) && (mapPanel != null) && (mapPanel.getMapContainer() != null)) {
				// Wähle Transparenz
				Graphics2D g2d= (Graphics2D)imageGraphics;
				// Drawing uses SRC_OVER with transparanceValue as alpha, which is valid only from
				// 0.0 to 1.0; at 1.0 the map is drawn opaque.
				Composite alphaComp= AlphaComposite.getInstance(AlphaComposite.SRC_OVER, transparanceValue);
				g2d.setComposite(alphaComp);
				// Zeichne Bild
				g2d.drawImage(mapOrginalImage, 0, 0, mapPanel.getMapContainer());
				mapPanel.getMapContainer().update(clip);
			}
		}
	}
	public float transparanceValue= (float) 1.0;
	/**
	 * Löscht den Bereich von einer Einheit und testet, ob andere Einheiten diesem Bereich gesehen haben.
	 * Die anderen finden den neu gesehenen Gebiet und malen diesen neu.
	 * @param unitData Information über dem Bereich, was die Einheit nicht mehr sieht.
	 */
	public void clearUnitVisibleArea(UnitData unitData) {
		// Lösche sein Bereich von der Karte
		clearVisibleArea(unitData.getVisibleAreaInPixels(mapSize, mapPosSize));
		// Schneide den sichtbare Bereich und suche nur diese Einheiten welche ein
		// Teil dieses Bereichs noch sehen
		Rectangle rectangle= unitData.getVisibleArea(mapSize);
		// The unit's area is turned into inclusive end coordinates, so a region 3 positions wide
		// from x=5 checks positions 5 to 7.
		UnitData[] unitDataArray= unitDataStorage.getAllUnitsThatSeeSomePosInAreaExcept(rectangle.x, rectangle.y, rectangle.x + rectangle.width - 1, rectangle.y + rectangle.height - 1, unitData.getIDNr());
		// Aktualisiere die Sicht von diesen Einheiten die noch Information besitzen
		for (int i = 0; i < unitDataArray.length; i++) {
			// Only units that send information to this role may reveal the area again, so the view
			// stays what this role is allowed to see.
			if (unitDataArray[i].getIsUnitSendingInfoToThisRole(roleIDNr) == true) {
				updateUnitVisibleArea(unitDataArray[i]);
			}
		}
	}
	/**
	 * Lösche einen Bereich von Matrix.
	 * @param clip Gebiet von Matrix zu löschen.
	 */
	public void clearVisibleArea(Rectangle clip) {
		double[] array= null;
		// The clip is in pixels and must lie inside the raster, or getPixel throws.
		for (int x = clip.x; x < clip.x + clip.width; x++ ) {
			for (int y = clip.y; y < clip.y + clip.height; y++ ) {
				array= (double[]) bufferedImageRaster.getPixel(x,y, array);
				// Multiplying by zero sets alpha to 0, making the pixel transparent.
				array[0]= array[0] * 0;
				bufferedImageRaster.setPixel(x, y, array);
			}
		}
		// Aktualisiere Anzeige von Matrix Ebene
		mapPanel.getMapContainer().update(clip);
	}
	/**
	 * Rechteck um die Karte für andere Berechnungen.
	 */
	private Rectangle mapPixelRectangle= new Rectangle(0,0,0,0);
	/**
	 * Hole das Rechteck, welches dieses Bild auf die Karte einnimmt.
	 * @param imagePos Position des Bilds (in Kartenposition).
	 */
	private Rectangle getImagePixelRectangleOnMap(Point imagePos, Dimension imagePixelSize) {
		// The image is centred on the middle of a position, counted from 1. With 20 px per
		// position, position x=3 and a 10 px wide image, x is (2.5*20)+1-5 = 46.
		return new Rectangle((int) ((imagePos.x - 0.5) * mapPosSize.intValue()) + 1 - (imagePixelSize.width / 2), (int) ((imagePos.y - 0.5) * mapPosSize.intValue()) + 1 - (imagePixelSize.height / 2), imagePixelSize.width, imagePixelSize.height);
	}
	/**
	 * Hole das Rechteck, welches dieses Bild auf die Karte einnimmt (nur den sichbaren teil).
	 * @param imagePixelRectangle Rechteck des Bilds (in Pixel).
	 */
	private Rectangle getImagePixelRectangleOnMapCut(Rectangle imagePixelRectangle) {
		// The result is empty until mapPixelRectangle is set, because it starts at size 0.
		return (Rectangle) imagePixelRectangle.createIntersection(mapPixelRectangle);
	}
	/**
	 * Hole den sichtbaren Bereich von einem Bild welches nicht soweit auf die Karte soll.
	 * @param imageOnMapPixelRectangle Rechteck des Bilds (in Pixel), welches genau auf die Karte liegt.
	 */
	private Rectangle getVisibleImagePixelRectangleOnMap(Rectangle imageOnMapPixelRectangle) {
		// Ist ein Variable für den sichtbaren Bereich
		int unitX1= 0; int unitY1= 0; int unitX2= 0; int unitY2= 0; 
		// Schneiden den links linke teil
		if (imageOnMapPixelRectangle.x > 0) {
			unitX1= 0;
		}
		else {
			// A negative x means the image reaches past the left edge, so the visible part starts
			// that many pixels into the image.
			unitX1= -imageOnMapPixelRectangle.x;
		}
		// Schneiden den rechte teil
		if (imageOnMapPixelRectangle.x + imageOnMapPixelRectangle.width > mapPixelRectangle.width) {
			unitX2= mapPixelRectangle.width - imageOnMapPixelRectangle.x;
		}
		else {
			// Without cutting on the right, this equals the image width.
			unitX2= imageOnMapPixelRectangle.x + imageOnMapPixelRectangle.width - imageOnMapPixelRectangle.x;
		}
		// Schneiden den oben teil
		if (imageOnMapPixelRectangle.y > 0) {
			unitY1= 0;
		}
		else {
			unitY1= -imageOnMapPixelRectangle.y;
		}
		// Schneiden den unten teil
		if (imageOnMapPixelRectangle.y + imageOnMapPixelRectangle.height > mapPixelRectangle.height) {
			unitY2= mapPixelRectangle.height - imageOnMapPixelRectangle.y;
		}
		else {
			unitY2= imageOnMapPixelRectangle.y + imageOnMapPixelRectangle.height - imageOnMapPixelRectangle.y;
		}
		// The result is in the image's own coordinates, not map coordinates.
		return new Rectangle(unitX1, unitY1, unitX2 - unitX1, unitY2 - unitY1);
	}
	/**
	 * Hole den sichtbaren Bereich von einem Bild welches nicht auf dem Bereich soll.
	 * @param imagePixelRectangle Rechteck des Bilds (in Pixel), welches auf das areaPixelRectangle liegen muss.
	 * @param areaPixelRectangle Rechte Rechteck des Bilds (in Pixel). Das andere Rechteck muss auf diese Rechteck liegen.
	 */
	private Rectangle getVisibleImagePixelRectangleOnArea(Rectangle imagePixelRectangle, Rectangle areaPixelRectangle) {
		// Ist ein Variable für den sichtbaren Bereich
		int unitX1= 0; int unitY1= 0; int unitX2= 0; int unitY2= 0; 
		// Schneiden den links linke teil
		if (imagePixelRectangle.x > areaPixelRectangle.x) {
			unitX1= 0;
		}
		else {
			unitX1= areaPixelRectangle.x - imagePixelRectangle.x;
		}
		// Schneiden den rechte teil
		if (imagePixelRectangle.x + imagePixelRectangle.width > areaPixelRectangle.x + areaPixelRectangle.width) {
			unitX2= (areaPixelRectangle.x + areaPixelRectangle.width) - imagePixelRectangle.x;
		}
		else {
			unitX2= imagePixelRectangle.width;
		}
		// Schneiden den oben teil
		if (imagePixelRectangle.y > areaPixelRectangle.y) {
			unitY1= 0;
		}
		else {
			unitY1= areaPixelRectangle.y - imagePixelRectangle.y;
		}
		// Schneiden den unten teil
		if (imagePixelRectangle.y + imagePixelRectangle.height > areaPixelRectangle.y + areaPixelRectangle.height) {
			unitY2= (areaPixelRectangle.y + areaPixelRectangle.height) - imagePixelRectangle.y;
		}
		else {
			unitY2= imagePixelRectangle.height;
		}
		// Same clipping against the area instead of the map; both input rectangles are in map
		// pixels and the result is relative to the image.
		return new Rectangle(unitX1, unitY1, unitX2 - unitX1, unitY2 - unitY1);
	}
	/**
	 * Löscht ein Gebiet auf dem Bild.
	 */
	private void clearArea(int areaX1, int areaY1, int areaX2, int areaY2)  {
		double[] array= null;
		// The end coordinates are exclusive.
		for (int x = areaX1; x < areaX2; x++ ) {
			for (int y = areaY1; y < areaY2; y++ ) {
				array= (double[]) bufferedImageRaster.getPixel(x,y, array);
				array[0]= array[0] * 0;
				bufferedImageRaster.setPixel(x, y, array);
			}
		}
	}
	/**
	 * Filter zum Löschen einer makierten Farbe
	 */
	public class DissolveFilter extends RGBImageFilter {
		private int alpha;
		private int redTransparentColor;
		public DissolveFilter(int redTransparentColor) {
			// The filter depends only on the colour, not on the position, so filtering an index
			// colour model's palette gives the same result.
			this.canFilterIndexColorModel= true;
			this.redTransparentColor= redTransparentColor;
		}
		public int filterRGB(int x, int y, int rgb) {
			int a, r, g, b;
			DirectColorModel cm= (DirectColorModel) ColorModel.getRGBdefault();
			// Get ARGB components
			a= cm.getAlpha(rgb);
			r= cm.getRed(rgb);
			g= cm.getGreen(rgb);
			b= cm.getBlue(rgb);
			// Korrigiere Alphawert
			if (b == 0 && r == redTransparentColor && g == 0) {
				a= 0;
			}
			else {
				a= 255;
			}
			// Pack components
			return a << 24 | r << 16 | g << 8 | b;
		}
	}
}
