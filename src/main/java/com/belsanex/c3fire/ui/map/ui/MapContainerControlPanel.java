package com.belsanex.c3fire.ui.map.ui;

import com.belsanex.c3fire.ui.map.MapContainer;
import com.belsanex.c3fire.ui.map.MapLayer;
import com.belsanex.c3fire.ui.map.MapLayerStorage;

import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Side panel that lists one MapLayerControlPanel row per layer of the MapLayerStorage, in a
 * vertical box inside a scroll pane; setMapLayerStorage must be called before updateMapLayerList.
 */
public class MapContainerControlPanel extends MapBasePanel
{
	//-------------------------------------------------------------------------
	// Class methods
	//-------------------------------------------------------------------------
    private void initLoggers()
	{
		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");
	}

	//-------------------------------------------------------------------------
	// Attribute
	//-------------------------------------------------------------------------

	//-------------------------------------------------------------------------
	// Object reference
    private MapLayerStorage mapLayerStorage;
    private MapContainer mapContainer;

	//-------------------------------------------------------------------------
    ///
    /// <p>Object's variables set/get methods
    ///
	//-------------------------------------------------------------------------
    public void setMapLayerStorage(MapLayerStorage _mapLayerStorage) { mapLayerStorage = _mapLayerStorage; }

    /**
     * Returns the mapContainer field, which nothing in this class assigns, so it stays null unless
     * a subclass sets it.
     */
    public MapContainer getMapDBContainer() { return mapContainer; }

	//-------------------------------------------------------------------------
    ///
    /// <p>Size methods
    ///
	//-------------------------------------------------------------------------
    public void setPreferredSize(Dimension d)
    {
    	// Pinning maximum and minimum to the preferred size keeps BoxLayout parents from
    	// stretching or shrinking this panel.
    	super.setPreferredSize(d);
		// Set also MaxumumSize
		setMaximumSize(d);
		// Set also MinimumSize
		setMinimumSize(d);
	}

	//-------------------------------------------------------------------------
    ///
    /// <p>Constructor
    ///
	//-------------------------------------------------------------------------
    public MapContainerControlPanel()
	{
		super();
		// Update local Loggers
		initLoggers();
	}

	//-------------------------------------------------------------------------
    ///
    /// <p>Methode for initialise a class
    ///
	//-------------------------------------------------------------------------
    public void doInit()
	{
		// Call to super
		super.doInit();
		// Make layout
		layoutMake();
	}

	//-------------------------------------------------------------------------
    ///
    /// <p>Methode for cleanup before object remove.
    ///
	//-------------------------------------------------------------------------
    public void close()
	{
		// Call to super
		super.close();
	}

	//-------------------------------------------------------------------------
    ///
    /// <p>Finalize
    ///
	//-------------------------------------------------------------------------
    protected void finalize()
	{
		// Do a disposing
		disposeObject();
	}

	//-------------------------------------------------------------------------
    ///
    /// <p>Dispose
    ///
	//-------------------------------------------------------------------------
    public void dispose()
	{
		// Explicite disposing
		disposeObject();
	}

	//-------------------------------------------------------------------------
    ///
    /// <p>Dispose GUI components and object references.
    ///
	//-------------------------------------------------------------------------
    private void disposeObject()
	{
		// Dispose all GUI components
		layoutDelete();
		// Dropping the config table after layoutDelete means layoutMake cannot be run again on
		// this instance without a new table.
		configUIHT = null;

		// Dispose objects
		errorLog = null;
		infoLog = null;
	}

	//-------------------------------------------------------------------------
    ///
    /// <p>Synchonisation of AWT (Abstract Window Toolkit)
    ///
	//-------------------------------------------------------------------------
	public void syncNativeScreen()
	{
    	getToolkit().sync();
	}

	//-------------------------------------------------------------------------
    ///
    /// <p>Methode to set a variable and load a parameter for that that
    /// variable
    ///
	//-------------------------------------------------------------------------
    //--------------------------------------
    private String panelLabelSt = "";
    /**
     * A missing key leaves panelLabelSt null rather than throwing, so the border title then reads
     * " null "; only a non-String value reaches the catch.
     */
    private void setPanelLabelSt(Hashtable configUIHT)
    {
		try
		{
			panelLabelSt = (String)configUIHT.get("com.belsanex.c3fire.ui.map.ui.MapContainerControlPanel-BorderTitle");
		}
		catch (Exception e1)
		{
			errorLog.warning("Unable to get variable 'com.belsanex.c3fire.ui.map.ui.MapContainerControlPanel-BorderTitle' in user interface config file.");
		}
    }

	//-------------------------------------------------------------------------
    //  Private methods
	//-------------------------------------------------------------------------
    public int maxMapLayerNameLabelWidth = 0;

    /**
     * The width only ever grows, so a removed or renamed long layer name keeps the column wide
     * until this field is reset.
     */
    private void updateMaxMapLayerNameLabelWidth(int _width)
    {
    	maxMapLayerNameLabelWidth = Math.max(maxMapLayerNameLabelWidth,_width);
    }

	//-------------------------------------------------------------------------
	// GUI elements
    private JPanel mapLayerList;
    private JScrollPane mapLayerListScrollPane;

	//-------------------------------------------------------------------------
	//  Private methods
	//-------------------------------------------------------------------------
    private void createMapLayerList()
    {
    	mapLayerList = new JPanel();
    	// Create a layer manager
    	mapLayerList.setLayout(new BoxLayout(mapLayerList, BoxLayout.Y_AXIS));
    	mapLayerList.setVisible(true);
    	mapLayerList.setBackground(globalColorBackground);
    }

    /**
     * Rebuilds the list from storage; the first loop adds layers from the last index down, so the
     * top row is the highest index in storage.
     */
    public void updateMapLayerList()
    {
    	// Remove current content
    	mapLayerList.removeAll();

    	// Fill in-up list with content
    	for(int i=mapLayerStorage.size()-1; i>-1; i--)
    	{
    		// Get a map layer
    		MapLayer mapLayer = (MapLayer)mapLayerStorage.elementAt(i);
    		// Update max with of map layer name label
    		updateMaxMapLayerNameLabelWidth(mapLayer.getMapLayerControlPanel().getMapLayerNameLabelWidth());
    		// Add a map layer
    		mapLayerList.add(mapLayer.getMapLayerControlPanel());
    	}

    	// Second pass runs after every width is known, so all name labels get the same fixed width
    	// and the spinners line up in columns.
    	for(int i=0; i<mapLayerStorage.size(); i++)
    	{
    		// Get a map layer
    		MapLayer mapLayer = (MapLayer)mapLayerStorage.elementAt(i);
    		// Update MaxumumSize
    		mapLayer.getMapLayerControlPanel().setMapLayerNameLabelWidth(maxMapLayerNameLabelWidth);
    	}

    	// Schow list's content
    	mapLayerList.validate();
    	// validate then invalidate leaves the components marked invalid again, so the next layout
    	// pass recomputes them.
    	mapLayerList.invalidate();

       	mapLayerListScrollPane.validate();
       	mapLayerListScrollPane.invalidate();

       	validate();
       	invalidate();

    }

    private void createMapLayerListScrollPane(JPanel _mapLayerList)
    {
    	// The scroll pane takes over the layer list as its viewport view; the list must exist
    	// before this call.
    	mapLayerListScrollPane = new JScrollPane(_mapLayerList,
    			JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
    			JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		// 150 by 150 is only the preferred size; the enclosing layout can give more or less room.
		mapLayerListScrollPane.setPreferredSize(new Dimension(150,150));
		mapLayerListScrollPane.setAlignmentX(LEFT_ALIGNMENT);
		mapLayerListScrollPane.setBackground(globalColorBackground);
		mapLayerListScrollPane.setVisible(true);
    }

	//-------------------------------------------------------------------------
    ///
    /// <p>Method that create / make panel's layout.
    ///
	//-------------------------------------------------------------------------
    public void layoutMake()
    {
    	// Super runs first so that the global colours used below are set before they are applied.
    	super.layoutMake();

		try
		{
			// Get panel's label
			setPanelLabelSt(configUIHT);

			// Create a map layer add list
			createMapLayerList();
			createMapLayerListScrollPane(mapLayerList);

			setBackground(globalColorBackground);
		    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
			// The title is padded with one space on each side so it does not touch the border
			// line.
			setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(" "+panelLabelSt+" "),
		     	   											 BorderFactory.createEmptyBorder(4,4,4,4)));

			add(mapLayerListScrollPane);

			setVisible(true);
		}
		catch (Exception e)
		{
			// Any failure is only logged, so the panel may be left partly built, for example with
			// no scroll pane added.
			errorLog.warning("Error : "+e.toString());
		}
	}

   //-------------------------------------------------------------------------
    ///
    /// <p>Method that dispose panel's layout and GUI component's.
    ///
    ///
	//-------------------------------------------------------------------------
	public void layoutDelete()
	{
		// Set mySelf invisible
		setVisible(false);

		// Dispose components
		removeAll();

		// Parent's layout
		globalColorBackground = null;
		globalFont = null;
		globalColorForeground = null;
		globalColorPanelLineLight = null;
		globalColorPanelLineShadow = null;

		// Dispose local variables
		panelLabelSt = null;
	}

	//-------------------------------------------------------------------------
    ///
    /// <p>Method that update panel's graphics
    ///
    /// @param g Graphics, graphics environment for that panel.
    ///
	//-------------------------------------------------------------------------
    public void paintComponent(Graphics g)
    {
        super.paintComponent(g);
    }
}
