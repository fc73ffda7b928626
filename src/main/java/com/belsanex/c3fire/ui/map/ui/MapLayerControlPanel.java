package com.belsanex.c3fire.ui.map.ui;

import com.belsanex.c3fire.ui.map.MapContainer;
import com.belsanex.c3fire.ui.map.MapLayer;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * One row for a single map layer: visibility checkbox, order spinner, name label and transparency
 * spinner; setMapLayer and setMapContainer must be called before doInit.
 */
public class MapLayerControlPanel extends MapBasePanel implements ItemListener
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
	private MapLayer mapLayer;
	//-------------------------------------------------------------------------
	// Object reference
    private MapContainer mapContainer;

	//-------------------------------------------------------------------------
    ///
    /// <p>Object's variables set/get methods
    ///
	//-------------------------------------------------------------------------
    public void setMapLayer(MapLayer _mapLayer) { mapLayer = _mapLayer; }
    public MapLayer getMapLayer() { return mapLayer; }

    public MapContainer getMapContainer() { return mapContainer; }
    public void setMapContainer(MapContainer _mapContainer) { mapContainer = _mapContainer; }

	//-------------------------------------------------------------------------
    ///
    /// <p>Constructor
    ///
	//-------------------------------------------------------------------------
    public MapLayerControlPanel()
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
		// Cleared after layoutDelete, so this panel cannot be rebuilt without new settings.
		configUIHT = null;

		// Dispose object
		mapContainer = null;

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
	//  Name label width methods
	//-------------------------------------------------------------------------
    public int getMapLayerNameLabelWidth() { return mapLayerNameLabel.getPreferredSize().width; }
    /**
     * Height keeps the label's current preferred height, and the width is pinned on all three
     * sizes so BoxLayout cannot resize it.
     */
    public void setMapLayerNameLabelWidth(int _width)
    {
    	Dimension d = new Dimension(_width, mapLayerNameLabel.getPreferredSize().height);
    	mapLayerNameLabel.setPreferredSize(d);
    	// Set also MaxumumSize
    	mapLayerNameLabel.setMaximumSize(d);
    	// Set also MinimumSize
    	mapLayerNameLabel.setMinimumSize(d);
    }

	//-------------------------------------------------------------------------
	// GUI elements
    private JLabel mapLayerNameLabel;
    /**
     * All of these fields are null until layoutMake runs; getMapLayerNameLabelWidth throws before
     * that.
     */
    private JCheckBox visibleCheckBox;
    private JSpinner transparanceSpinner;
    private SpinnerModel transparanceSpinnerModel;
    private JSpinner moverSpinner;
    private SpinnerModel moverSpinnerModel;

	//-------------------------------------------------------------------------
	//  Private attributes
	//-------------------------------------------------------------------------
    private int height = 0;

	//-------------------------------------------------------------------------
    ///
    /// <p>Method that create / make panel's layout.
    ///
	//-------------------------------------------------------------------------
    public void layoutMake()
    {
    	super.layoutMake();

    	// Create a list item
    	visibleCheckBox = new JCheckBox();
	    visibleCheckBox.setSelected(true);
	    visibleCheckBox.setBackground(globalColorBackground);
	    visibleCheckBox.addItemListener(this);

    	// mapLayer must be set before layoutMake, or getName throws here.
    	mapLayerNameLabel = new JLabel();
    	mapLayerNameLabel.setText(mapLayer.getName());

    	// Get height of label
    	height = (int)(mapLayerNameLabel.getPreferredSize().height*1.25);

    	// Make layer order controller (0 = move down, 2 = move up, 1 = rest)
    	moverSpinnerModel = new SpinnerNumberModel(new Integer(1),new Integer(0),new Integer(2),new Integer(1));
    	// Value 1 is the rest state; the listener resets the value to 1 after each step, so every
    	// click moves the layer exactly one place.
    	moverSpinner = new JSpinner(moverSpinnerModel);
    	// Height is 1.25 times the label height, for example a 16 pixel label gives 20, so the
    	// spinners are a little taller than the text.
    	Dimension d = new Dimension(20,height);
    	// Set also fixed size
		moverSpinner.setPreferredSize(d);
		// Set also MaxumumSize
		moverSpinner.setMaximumSize(d);
		// Set also MinimumSize
		moverSpinner.setMinimumSize(d);
	    moverSpinner.addChangeListener(new ChangeListener()
	    {
    		// This method is called whenever the spinner's value is changed.
            public void stateChanged(ChangeEvent e)
            {
                // Setting the value back to 1 fires this listener again, but 1 matches neither
                // branch, so there is no loop.
                if (((Integer)moverSpinnerModel.getValue()).intValue() == 0)
                {
                	// The background is re-blitted after the move so the new stacking order shows
                	// at once.
                	mapContainer.moveMapLayerDown(mapLayer.getName());
                    mapContainer.blitBackgroundToWorkplace();
                    mapContainer.blitWorkplaceToScreen();
                    // Reset a spinner
                    moverSpinnerModel.setValue(new Integer(1));
    	    		// Update name label list
    	    		mapContainer.getMapContainerControlPanel().updateMapLayerList();
                }
                else
                {
               		if (((Integer)moverSpinnerModel.getValue()).intValue() == 2)
                	{
                		mapContainer.moveMapLayerUp(mapLayer.getName());
                    	mapContainer.blitBackgroundToWorkplace();
                    	mapContainer.blitWorkplaceToScreen();
                    	// Reset a spinner
                    	moverSpinnerModel.setValue(new Integer(1));
    	    			// Update name label list
    	    			mapContainer.getMapContainerControlPanel().updateMapLayerList();
                	}
                }
            }
        });
    	// Make transparance controller
    	transparanceSpinnerModel = new SpinnerNumberModel(new Integer(100),new Integer(0),new Integer(100),new Integer(10));
    	// 0 to 100 in steps of 10, starting at 100, mapped to 0.0 to 1.0 below.
    	transparanceSpinner = new JSpinner(transparanceSpinnerModel);
    	d = new Dimension(50,height);
    	// Set also fixed size
		transparanceSpinner.setPreferredSize(d);
		// Set also MaxumumSize
		transparanceSpinner.setMaximumSize(d);
		// Set also MinimumSize
		transparanceSpinner.setMinimumSize(d);
    	transparanceSpinner.addChangeListener(new ChangeListener()
	    {
    		// This method is called whenever the spinner's value is changed.
            public void stateChanged(ChangeEvent e)
            {
            	// Divides by 100f, not 100, so integer division does not truncate; for example 70
            	// gives 0.7.
            	mapLayer.transparanceValue = ((Integer)transparanceSpinnerModel.getValue()).intValue()/100f;
                mapContainer.blitBackgroundToWorkplace();
                mapContainer.blitWorkplaceToScreen();
            }
        });

		// Set layout
	    setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

	    // Decorate panel'
	    setBorder(BorderFactory.createEmptyBorder(2,2,2,2));

	    // Controls
	    add(visibleCheckBox);
	    add(moverSpinner);
	    // Fixed 10 pixel gaps on either side of the name label.
	    add(Box.createRigidArea(new Dimension(10,0)));
	    add(mapLayerNameLabel);
	    add(Box.createRigidArea(new Dimension(10,0)));
	    add(transparanceSpinner);

		setVisible(true);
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

	//-------------------------------------------------------------------------
    ///
    /// <p>Method that is called imidly after you click on check box.
    ///
	//-------------------------------------------------------------------------
	public void itemStateChanged(ItemEvent e)
	{
	    // Any state other than SELECTED hides the layer; either way the map is redrawn from the
	    // background.
	    if (e.getStateChange() == ItemEvent.SELECTED)
	    {
	    	mapLayer.setVisible(true);
	    }
	    else
	    {
	    	mapLayer.setVisible(false);
	    }
	    // Update components
	    mapContainer.blitBackgroundToWorkplace();
	    mapContainer.blitWorkplaceToScreen();
    }
}
