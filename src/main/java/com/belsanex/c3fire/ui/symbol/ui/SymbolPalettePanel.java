package com.belsanex.c3fire.ui.symbol.ui;

import com.belsanex.c3fire.global.symbol.SymbolType;
import com.belsanex.c3fire.global.symbol.SymbolTypeStorage;
import com.belsanex.c3fire.ui.map.MapPaletteData;
import com.belsanex.c3fire.ui.map.ui.MapBasePanel;
import com.belsanex.c3fire.ui.symbol.SymbolClientControl;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.ImageObserver;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.logging.Logger;

import javax.swing.BorderFactory;

/**
 * The symbol palette for the map-gui.
 */
public class SymbolPalettePanel extends MapBasePanel implements ImageObserver, MouseListener {
    public void initLoggers() {
        infoLog = Logger.getLogger("InfoLog");
        errorLog = Logger.getLogger("ErrorLog");
    }

    /**
     * The symbols which are maybe visible in the session.
     */
    private SymbolTypeStorage symbolTypeStorage = null;

    /**
     * Sets the maybe visible symbols in the session.
     */
    public void setSymbolTypeStorage(SymbolTypeStorage symbolTypeStorage) {
        // The session list is refreshed before the storage is kept, so later reads see all its
        // symbols.
        symbolTypeStorage.setAllSymbolTypesInTheSession();
        this.symbolTypeStorage = symbolTypeStorage;
    }

    // ####################################################################### //

    /**
     * String to hold symbol names visible in palette, separated by space or comma.
     */
    private String visibleSymbolsInPalette = "";

    /**
     * Symbol names to be shown in palette, separated by space or comma.
     */
    public void setVisibleSymbolsInPalette(String visibleSymbolsInPalette) {
        this.visibleSymbolsInPalette = visibleSymbolsInPalette;
    }

    /**
     * Returns the symbol names visible in the palette, as they were set.
     */
    public String getVisibleSymbolsInPalette() {
        return visibleSymbolsInPalette;
    }

    /**
     * The symbols which are visible in the session.
     */
    private SymbolTypeStorage visibleSymbolTypeStorage = null;

    private MapPaletteData mapPaletteData;

    /**
     * Builds the storage of visible symbols from the symbol names in the palette string.
     */
    private void setVisibleSymbolTypeStorage(SymbolTypeStorage symbolTypeStorage, String visibleSymbolsInPalette) {
        try {
            visibleSymbolTypeStorage = new SymbolTypeStorage();

            // The list of session symbols is refreshed from the storage before it is read.
            symbolTypeStorage.setAllSymbolTypesInTheSession();

            SymbolType[] symbolTypes = symbolTypeStorage.getAllSymbolTypeInTheSession();
            if (visibleSymbolsInPalette.length() > 0) {
                visibleSymbolTypeStorage.insertNewSymbolType(symbolTypes[0].getIDName(), new Integer(12));
            }

            // ### Check if the symbol is in the list.
            for (int i = 0; i < symbolTypes.length; i++) {
                // Null entries in the session array are skipped.
                if (symbolTypes[i] != null) {
                    // ### Read with StringTokenizer the words of the string.
                    StringTokenizer tokens = new StringTokenizer(visibleSymbolsInPalette.toUpperCase(), " ,");
                    while (tokens.hasMoreTokens()) {
                        String symbol = tokens.nextToken();
                        if (symbol.equalsIgnoreCase(symbolTypes[i].getIDName())) {
                            visibleSymbolTypeStorage.insertNewSymbolType(symbolTypes[i]);
                        }
                    }
                }
            }

            // The list of the visible storage is refreshed after all inserts, so
            // getAllSymbolTypeInTheSession and size reflect them.
            visibleSymbolTypeStorage.setAllSymbolTypesInTheSession();

        } catch (Exception e) {
            // Any failure leaves the visible storage filled only up to the point of failure. It is
            // only logged.
            errorLog.fine("Error : " + e.toString());
        }
    }

    /**
     * The symbols which are visible in the session.
     */
    public SymbolTypeStorage getVisibleSymbolTypeStorage() {
        return visibleSymbolTypeStorage;
    }

    /**
     * The shared object for the clients activities.
     */
    public void setMapPaletteData(MapPaletteData mapPaletteData) {
        this.mapPaletteData = mapPaletteData;
    }

    /** The client of the map. */
    private SymbolClientControl symbolClientControl;

    public void setSymbolClientControl(SymbolClientControl symbolClientControl) {
        this.symbolClientControl = symbolClientControl;
    }

    public SymbolClientControl getSymbolClientControl() {
        return symbolClientControl;
    }

    // ####################################################################### //

    /**
     * Creates the symbol palette panel.
     * 
     */
    public SymbolPalettePanel() {
        super();
        initLoggers();
    }

    /**
     * Init the process.
     */
    @Override
    public void doInit() {
        super.doInit();

        // layoutMake reads the size of visibleSymbolTypeStorage, so the visible storage has to be
        // built here before layout runs. If it is still null there, the exception is caught in
        // layoutMake and the panel keeps no size.
        this.setVisibleSymbolTypeStorage(symbolTypeStorage, visibleSymbolsInPalette);
    }

    /**
     * Finalizes disposal template.
     */
    @Override
    protected void finalize() {
        disposeAllGivenObjects();
        disposeAllCreatedObjects();
    }

    /**
     * Disposes this instance.
     */
    public void dispose() {
        // Given references are dropped first, then layoutDelete hides the panel and clears the
        // fonts, colours and cached image. After this the panel cannot be laid out or painted
        // again without new values.
        disposeAllGivenObjects();
        disposeAllCreatedObjects();
    }

    /**
     * Disposes all objects which were not created by this instance.
     */
    private void disposeAllGivenObjects() {
        configUIHT = null;
        mapPaletteData = null;
        symbolTypeStorage = null;
        visibleSymbolsInPalette = null;
        visibleSymbolTypeStorage = null;
    }

    /**
     * Disposes all objects which were created by this instance.
     */
    private void disposeAllCreatedObjects() {
        layoutDelete();

        // ### Loggers.
        // ###########
        infoLog = null;
        errorLog = null;
    }

    // ####################################################################### //

    /**
     * Label for the tap panel.
     */
    private String panelLabelSt = "";

    /**
     * Sets the panel-label from the configureUiHT for the tap panel.
     * 
     */
    private void setPanelLabelSt(Hashtable configUIHT) {
        try {
            panelLabelSt = (String) configUIHT.get("com.belsanex.c3fire.ui.symbol.ui.SymbolPalettePanel-PanelLabel");
        } catch (Exception e) {
            errorLog.warning("Unable to get variable 'com.belsanex.c3fire.ui.symbol.ui.SymbolPalettePanel-PanelLabel' in user interface " + "config file.");
        }
    }

    /**
     * Sizes for the tap panel.
     */
    private int panelSizeX = 100;

    /**
     * The complete palette picture can be generated from the session. So only
     * the background image is painted once and the selection box is painted anew.
     */
    private Image backGroundImage;

    /**
     * Sets the panel-sizes from the configureUiHT for the tap panel.
     * 
     */
    private void setPanelSizeX(Hashtable configUIHT) {
        try {
            // A missing or non-numeric value keeps the default width of 100.
            panelSizeX = Integer.parseInt((String) configUIHT.get("com.belsanex.c3fire.ui.symbol.ui.SymbolPalettePanel-SizeX"));
        } catch (Exception e) {
            errorLog.warning("Unable to get variable 'com.belsanex.c3fire.ui.symbol.ui.SymbolPalettePanel-SizeX' in user interface " + "config file.");
        }
    }

    /**
     * View.
     */
    private int posSize = 0;
    private int fixImageX = 0;
    private int fixImageY = 0;
    private int fixRectX = 0;
    private int fixRectY = 0;
    private int fixStringX = 0;
    private int fixStringY = 0;
    private int stepY = 0;
    private int labelSizeY = 0;
    private int spaceSize = 0;
    private FontMetrics fontMetrics;
    private Dimension size;

    /**
     * Layout of the symbol palette panel.
     */
    @Override
    public void layoutMake() {
        super.layoutMake();
        try {
            addMouseListener(this);

            // ### Set the Variables for the Tap.
            setPanelLabelSt(configUIHT);
            setPanelSizeX(configUIHT);

            // ### Calculate position.
            fontMetrics = this.getFontMetrics(globalFont);
            size = new Dimension(this.panelSizeX, 0);

            // With a font height of 15, labelSizeY is 10 and spaceSize is 6 (integer division).
            labelSizeY = fontMetrics.getHeight() * 2 / 3;
            spaceSize = labelSizeY * 2 / 3;

            int startY = (5);
            int startX = (-3 - 6);

            posSize = (int) (globalFont.getSize() * 1.5);
            // All positions grow with posSize, so the palette scales with the font. With font size
            // 12, posSize is 18 and startX is -9. That gives fixImageX = 19 - 9 = 10, fixRectX = 9
            // and fixStringX = 45 - 9 = 36. Vertically it gives fixImageY = 24, fixRectY = 23 and
            // fixStringY = 37.
            fixImageX = (int) (1.1 * posSize) + startX;
            fixImageY = startY + (int) (1.1 * posSize);
            fixRectX = posSize + startX;
            fixRectY = startY + posSize;
            fixStringX = (int) (2.5 * posSize) + startX;
            fixStringY = startY + (int) (1.8 * posSize);
            stepY = (int) (1.3 * posSize);
            // There is one step per visible symbol plus one and a half steps for the border and
            // title. With stepY 23 and 4 symbols the height is 23 * 5.5 - 5 = 121.
            size.height = (int) (stepY * (visibleSymbolTypeStorage.size() + 1.5) - 5);

            this.setSize(size);
            this.setPreferredSize(size);
            this.setMaximumSize(size);
            this.setMinimumSize(size);

            // The spaces keep the title text from touching the border line.
            this.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(" " + panelLabelSt + " "), BorderFactory.createEmptyBorder(4, 4, 4, 4)));

        } catch (Exception e) {
            synchronized (System.out) {
                System.out.println(this.getClass().getName() + ".init : Error:\n");
                e.printStackTrace(System.out);
            }
        }
    }

    /**
     * Deletes all objects which were created by the class.
     */
    public void layoutDelete() {
        // The panel is hidden first, so no paint runs against the fields cleared below.
        setVisible(false);

        backGroundImage = null;
        fontMetrics = null;
        globalColorBackground = null;
        globalFont = null;
        globalColorForeground = null;
        globalColorPanelLineLight = null;
        globalColorPanelLineShadow = null;
        globalColorPanelLineText = null;
        panelLabelSt = null;
        size = null;
    }

    /**
     * Draws the background image with the image and name of each visible symbol.
     * 
     */
    public void drawBackGroundImage() {
        // ### Create image which contains all object which can not change.
        // ###############################################################
        backGroundImage = this.createImage(size.width, size.height);
        Graphics backGroundImageGraphics = backGroundImage.getGraphics();

        SymbolType[] symbolTypes = visibleSymbolTypeStorage.getAllSymbolTypeInTheSession();

        for (int i = 0; i < symbolTypes.length; i++) {
        }

        // ### Draw objects.
        for (int y = 0; y < symbolTypes.length; y++) {
            if (symbolTypes[y].image != null) {
                try {
                    backGroundImageGraphics.drawImage(symbolTypes[y].image, fixImageX, fixImageY + (y * stepY), this);
                } catch (Exception e) {
                    errorLog.warning("Error: Unable to draw image obj = '" + symbolTypes[y].getIDName() + "'");
                }
            }
            backGroundImageGraphics.drawString(symbolTypes[y].getIDName(), fixStringX, fixStringY + (y * stepY));
        }
        // This also draws the boxes into the cached image, so it starts with the selection current
        // at build time. paintComponent then paints the current selection over it.
        drawSelectSymboler(backGroundImageGraphics);

        backGroundImageGraphics.dispose();
    }

    /**
     * Paint the border of this panel or tap with the globalPanel-color
     * variables.
     */
    public void drawPanelBorder(String name, int x1, int y1, int x2, int y2, Color light, Color shadow, Graphics g) {
        // ### Attributes.
        int i = fontMetrics.stringWidth(panelLabelSt);

        g.setColor(globalColorPanelLineText);
        // The label starts one and a half spaceSize in from the left edge. That sits inside the
        // gap left in the top border lines.
        g.drawString(panelLabelSt, x1 + spaceSize * 9 / 6, y1 + labelSizeY);

        // ### Shadow.
        g.setColor(shadow);
        g.drawLine(x1, y1 + labelSizeY / 2, x1, y2);
        g.drawLine(x2 - 1, y1 + labelSizeY / 2 + 2, x2 - 1, y2);
        g.drawLine(x1, y1 + labelSizeY / 2, x1 + spaceSize, y1 + labelSizeY / 2); // 1/3
        // The top line is split around the label. It runs from x1 to x1 + spaceSize, then resumes
        // at x1 + 2 * spaceSize plus the label width.
        g.drawLine(x1 + 2 * spaceSize + i, y1 + labelSizeY / 2, x2, y1 + labelSizeY / 2); // 2/3
        g.drawLine(x1 + 2, y2 - 1, x2, y2 - 1);

        // ### Light.
        g.setColor(light);
        g.drawLine(x1 + 1, y1 + labelSizeY / 2 + 1, x1 + 1, y2 - 2);
        // The light lines are offset by one pixel from the shadow lines to give a raised edge.
        g.drawLine(x2, y1 + labelSizeY / 2 + 1, x2, y2 - 1);
        g.drawLine(x1 + 1, y1 + labelSizeY / 2 + 1, x1 + spaceSize, y1 + labelSizeY / 2 + 1); // 1/3
        g.drawLine(x1 + 2 * spaceSize + i, y1 + labelSizeY / 2 + 1, x2 - 2, y1 + labelSizeY / 2 + 1); // 2/3
        g.drawLine(x1 + 1, y2, x2 - 1, y2);

        g.setColor(Color.black);
    }

    /**
     * Draws the selection boxes of the symbols. The selected symbol gets a
     * white box, the others a gray and black one.
     * 
     */
    public void drawSelectSymboler(Graphics g) {
        if (g != null) {
            SymbolType[] symbolTypes = visibleSymbolTypeStorage.getAllSymbolTypeInTheSession();
            for (int y = 0; y < symbolTypes.length; y++) {
                if (symbolTypes[y].image != null) {
                    g.drawImage(symbolTypes[y].image, fixImageX, fixImageY + (y * stepY), this);
                }

                // The selected symbol gets a double white box. The others get a light gray outer
                // and black inner box, so an earlier white box is fully overwritten.
                if (selectedNr == y) {
                    g.setColor(Color.white);
                    g.drawRect(fixRectX, fixRectY + (y * stepY), posSize, posSize);
                    g.drawRect(fixRectX - 1, fixRectY + (y * stepY) - 1, posSize + 2, posSize + 2);
                    g.setColor(Color.black);
                } else {
                    g.setColor(Color.lightGray);
                    g.drawRect(fixRectX - 1, fixRectY + (y * stepY) - 1, posSize + 2, posSize + 2);
                    g.setColor(Color.black);
                    g.drawRect(fixRectX, fixRectY + (y * stepY), posSize, posSize);
                }
            }
        }
    }

    /**
     * Paints this component.
     * 
     */
    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);

        // The background holds everything that does not change with selection. It is built once,
        // on the first paint after layout has set size, and reused after that. layoutDelete clears
        // it.
        if (backGroundImage == null) {
            drawBackGroundImage();
        }
        // Selection boxes are painted over the cached background on every paint, so a change of
        // selection never needs the background rebuilt.
        g.drawImage(backGroundImage, 0, 0, this);
        drawSelectSymboler(g);
    }

    /**
     * Returns the preferred size of this component.
     * 
     * @return the preferred size
     */
    @Override
    public Dimension getPreferredSize() {
        return size;
    }

    // ####################################################################### //

    /**
     * Index of the selected symbol, -1 if none is selected.
     */
    public int selectedNr = -1;

    /**
     * Sets the TapPanel enabled or disabled.
     */
    private boolean enabled = false;

    @Override
    public void setEnabled(boolean enabled) {
        // Only the field is set, and super is not called, so Swing's enabled state is not changed
        // by this. Mouse selection depends on mapManipulationEnabled instead.
        this.enabled = enabled;
    }

    /**
     * Returns the selected symbol-index of the field. From selectedNr the active
     * field.
     * 
     */
    public int getSelectedNr() {
        return selectedNr;
    }

    /**
     * Returns the selected symbol of the field. From selectedNr the active field.
     * 
     */
    public SymbolType getSelectedIDSymbol() {
        // This is only valid while a symbol is selected. With selectedNr at -1 the array access
        // throws.
        return visibleSymbolTypeStorage.getAllSymbolTypeInTheSession()[getSelectedNr()];
    }

    /**
     * Returns the name of the selected symbol of the field. From selectedNr the active field.
     * 
     */
    public String getSelectedIDName() {
        return visibleSymbolTypeStorage.getSymbolTypeWithIDNr(new Integer(getSelectedNr())).getIDName();
    }

    /**
     * Unselect the selected symboler.
     * 
     */
    public void unselect() {
        try {
            selectedNr = -1;
            // This draws straight onto the current screen graphics instead of waiting for a
            // repaint. getGraphics can return null when the panel is not displayable, and
            // drawSelectSymboler ignores a null Graphics.
            drawSelectSymboler(getGraphics());
        } catch (Exception e) {
            // No graphics available.
        }
    }

    /**
     * Selects the symbol whose box was pressed with the mouse.
     * 
     */
    public void mousePressed(MouseEvent event) {
        // Presses are ignored unless map manipulation is enabled.
        if (mapManipulationEnabled) {
            int pointX = event.getX();
            int pointY = event.getY();

            // ### Check if a symbol is selected.
            int ymax = visibleSymbolTypeStorage.size();
            for (int y = 0; y < ymax; y++) {
                // The comparisons are strict, so a press exactly on a box edge selects nothing.
                // Row y covers fixRectY + y * stepY up to posSize below it, the same area
                // drawSelectSymboler outlines.
                if (pointX > fixRectX && pointX < fixRectX + posSize && pointY > fixRectY + (y * stepY) && pointY < fixRectY + (y * stepY) + posSize) {
                    selectedNr = y;
                    drawSelectSymboler(getGraphics());
                    // selectedNr is an index into the order of getAllSymbolTypeInTheSession.
                    // Hit-testing and drawing must use the same order for the reported ID number
                    // to match the box pressed.
                    mapPaletteData.setSymbolSelected(getSelectedIDSymbol().getIDNr());
                    // Setting y to ymax ends the loop, so only the first matching row is selected.
                    y = ymax;
                }
            }
        }
    }

    public void mouseEntered(MouseEvent event) {
    } // Dummy

    public void mouseExited(MouseEvent event) {
    } // Dummy

    public void mouseReleased(MouseEvent event) {
    } // Dummy

    public void mouseClicked(MouseEvent event) {
    } // Dummy

    // ######################################################################## //

    /**
     * This attribute indicate if map-manipulation of the tap is enabled.
     */
    private boolean mapManipulationEnabled = false;

    /**
     * Enables or disables map-manipulation functions.
     */
    public void setMapManipulationEnabled(boolean mapManipulationEnabled) {
        this.mapManipulationEnabled = mapManipulationEnabled;
    }

    /**
     * Returns mapManipulationEnabled.
     * 
     * @return mapManipulationEnabled (true, if enabled).
     */
    public boolean getMapManipulationEnabled() {
        return mapManipulationEnabled;
    }
}
