package com.belsanex.c3fire.ui.map.layer;

import com.belsanex.c3fire.global.map.layer.MapImageLayerStorage;
import com.belsanex.c3fire.global.map.layer.MapLayerQuickSelectStorage;
import com.belsanex.c3fire.ui.map.ui.MapBasePanel;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JButton;

/**
 * Die Klasse MapLayerQuickSelectlPanel stellt ein Panel zur Einstellung des Overlay
 * bereit.
**/
public class MapLayerQuickSelectlPanel extends MapBasePanel implements ActionListener {
	// Loggers
	protected transient Logger errorLog, infoLog;
	private MapImageLayerStorage mapImageLayerStorage;
	private MapLayerQuickSelectStorage mapLayerQuickSelectStorage;
	/**
	 * Erzeugt alle Logger
	 */
	private void initLoggers() {
		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");
	}
	public void setMapImageLayerStorage(MapImageLayerStorage mapImageLayerStorage) {
		this.mapImageLayerStorage = mapImageLayerStorage;
	}
	public MapImageLayerStorage getMapImageLayerStorage() {
		return mapImageLayerStorage;
	}
	public void createMapLayerQuickSelectStorage() {
		// Replaces any storage set before, so this must run before layoutMake for its buttons to
		// appear.
		mapLayerQuickSelectStorage = new MapLayerQuickSelectStorage();
	}
	public void setMapLayerQuickSelectStorage(MapLayerQuickSelectStorage mapLayerQuickSelectStorage) {
		this.mapLayerQuickSelectStorage = mapLayerQuickSelectStorage;
	}
	public MapLayerQuickSelectStorage getMapLayerQuickSelectStorage() {
		return mapLayerQuickSelectStorage;
	}
	/*************************************************************************
	* Erzeugt eine neues MapLayerQuickSelectlPanel.
	*
	*************************************************************************/
	public MapLayerQuickSelectlPanel() {
	    super();
	    initLoggers();
	}
	/**
	 * Verwaltungsfunktion: Initialisiert alles. Erzeugt alle Bilder. Setzt alle Werte auf den Anfangswert.
	 */
	public void doInit() {
		// Initialisiere Logger
		initLoggers();
		// Initialisiere übergeordnete Klasse
		super.doInit();
	}
	/**
	 * Wird von Garbage Collector beim löschen tiefe Löschen.
	 */
	protected void finalize() {
		// finalize and dispose both clear the layout and null the loggers, so no method that logs
		// may run after either of them.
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
		errorLog= null;
		infoLog= null;
	}
	/**
	 * Verwaltungsfunktion: Löscht eine Objekt tief und schließe es.
	 */
	public void close() {
		// Closing does the same work as dispose.
		disposeObject();		
	}
	/**
	 * Beschriftung des Panels
	 */
	private String panelLabelSt= "";
	private void setPanelLabelSt(Hashtable configUIHT) {
		try {
			// A missing key gives null rather than an exception, so the warning below is written
			// only if the value is not a String.
			panelLabelSt= (String) configUIHT.get("com.belsanex.c3fire.ui.map.layer.MapLayerQuickSelectlPanel-PanelLabel");
		}
		catch (Exception e) {
			errorLog.warning("Unable to get variable 'com.belsanex.c3fire.ui.map.layer.MapLayerQuickSelectlPanel-PanelLabel' in user interface config file.");
		}
	}
	/**
	 * Einstellung für das GridLayout (Anzahl von Zeilen und Spalten) der Knöpfe 
	 */
	private Dimension mapLayerQuickSelectButtonGridLayout= null;
	public void setMapLayerQuickSelectButtonGridLayout(Dimension mapLayerQuickSelectButtonGridLayout) {
		this.mapLayerQuickSelectButtonGridLayout= mapLayerQuickSelectButtonGridLayout;
	}
	public Dimension getMapLayerQuickSelectButtonGridLayout() {
		return mapLayerQuickSelectButtonGridLayout;
	}
	private int insets= 10;
	private void setInsets(Hashtable configUIHT) {
		try {
			// Parsing needs a decimal string; a missing key or text that is not a number leaves
			// the default of 10 and logs a warning.
			insets= new Integer((String) configUIHT.get("com.belsanex.c3fire.manager.sessionControlPanel-Insets")).intValue();
		}
		catch (Exception e) {
			errorLog.warning("Unable to parse 'com.belsanex.c3fire.manager.sessionControlPanel-Insets'.");
		}
	}
	private int insetsTop= 10;
	private void setInsetsTop(Hashtable configUIHT) {
		try {
			// Same rule as for insets: on failure the top inset keeps its default of 10.
			insetsTop= new Integer((String) configUIHT.get("com.belsanex.c3fire.manager.sessionControlPanel-InsetsTop")).intValue();
		}
		catch (Exception e) {
			errorLog.warning("Unable to parse 'com.belsanex.c3fire.manager.sessionControlPanel-InsetsTop'.");
		}
	}
	private int columSpace;
	private void setColumSpace(Hashtable configUIHT) {
		try {
			// On failure columSpace keeps its previous value, which starts at 0.
			columSpace= new Integer((String) configUIHT.get("com.belsanex.c3fire.manager.sessionControlPanel-ColumSpace")).intValue();
		}
		catch (Exception e) {
			errorLog.warning("Unable to parse 'com.belsanex.c3fire.manager.sessionControlPanel-ColumSpace'.");
		}
	}
	private FontMetrics fontMetrics;
	private int labelSizeX= 0;
	private int labelSizeY= 0;
	private int spaceSize= 0;
	/**
	 * Erzeugt und verändert das Layout des Panel. Muss bei jede Veränderung
	 * von wichtige Daten wie z.B. Größe von Fenster neu aufgerufen werden, damit
	 * das Panel sich entsprechend ändert.
	 */
	public void layoutMake() {
		// Rufe übergeordnete Klasse auf
		super.layoutMake();
		try {
			// Panel Beschriftung
			setPanelLabelSt(configUIHT);
			// Anzeigefläche des Panel und das Panel Selbst anpassen
			JButton butt;
			// The title is padded with a space on each side; a missing label key yields the text "
			// null ", because string concatenation turns null into "null".
			setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(" " + panelLabelSt + " "), BorderFactory.createEmptyBorder(4, 4, 4, 4)));
			// GridLayout takes rows then columns, so width is used as the row count and height as
			// the column count; a null grid setting throws here, the exception is caught below and
			// no buttons are added.
			setLayout(new GridLayout(mapLayerQuickSelectButtonGridLayout.width, mapLayerQuickSelectButtonGridLayout.height));
			// One button is added per stored quick-select name; the loop reads the whole name
			// array again on every pass, so its length must match getSize().
			for(int i= 0; i < mapLayerQuickSelectStorage.getSize(); i++) {
				butt= new JButton(mapLayerQuickSelectStorage.getAllMapLayerQuickSelectNames()[i]);
				butt.setForeground(globalColorForeground);
		    	butt.setBackground(globalColorBackground);
				butt.setEnabled(true);
				butt.setVisible(true);
				butt.addActionListener(this);
				add(butt);
			}
		}
		catch (Exception e) {
			// Any failure while building the layout is only logged, so the panel can stay partly
			// filled with the buttons added before the error.
			errorLog.severe("Error: " + e.toString());
		}
	}
	/**
	 * Verwaltungsfunktion: Löscht eine Objekt ohne schließe zu müsse.
	 */
	public void layoutDelete() {
		// Schaue dieses Objekt nicht mehr
		setVisible(false);
		// Lösche alle Objekte
		removeAll();
		// Lösche Referenzen, um Garbage Collection Arbeit zu erleichtern.
		fontMetrics= null;
		panelLabelSt= null;
	}
	private int buttonHorizontalGap= 10;
	private int labelButtonVerticalGap= 20;
	private MapLayerClientControl mapLayerClientControl;
	public void paintComponent(Graphics g) {
	    super.paintComponent(g);
	}
	/**
	* Fange Signale von Knöpfen ab und handle sie.
	* @param event Ereignis als ein Objekt.
	*/
	public void actionPerformed(ActionEvent event) {
		// The button text is handed on as the layer key, so the label shown must equal the name
		// the client control expects; a button click before setMapLayerClientControl throws a
		// NullPointerException.
		mapLayerClientControl.mapLayerKeyPressed(((JButton) event.getSource()).getText());
	}
	public void setMapLayerClientControl(MapLayerClientControl mapLayerClientControl) {
		this.mapLayerClientControl= mapLayerClientControl;
	}
}
