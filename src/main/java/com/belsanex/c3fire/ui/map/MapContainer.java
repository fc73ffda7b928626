/*
 * Composites a stack of map layers and child components into one offscreen workplace layer and
 * copies regions of it to the screen. doInit must run after the preferred size, code base, UI
 * config and main frame are set, because it sizes the workplace from them and hands them to the
 * control panel. Layers live in a MapLayerStorage in paint order: index 0 is drawn first, and
 * later entries are drawn over it. Redraws rebuild a region in three steps: blit the visible
 * layers into the workplace, paint the child components over them, then copy the region to the
 * screen.
 */
package com.belsanex.c3fire.ui.map;

import com.belsanex.c3fire.ui.map.ui.MapContainerControlPanel;
import com.belsanex.c3fire.ui.map.ui.MapLayerControlPanel;
import com.belsanex.c3fire.ui.map.ui.MapPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.net.URL;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JFrame;

/** 
	The MapContainer component holds the MapLayer components and
	paints them through a workplace buffer.
*/

public class MapContainer extends JComponent {
	
	private transient Logger errorLog, infoLog;
	
	protected Hashtable configUIHT;
	protected URL codeBase;	
	protected JFrame mainFrame;
	
	protected MapPanel mapPanel;	

	// The MapLayer workplace MapLayer is used
	// for double buffering of the workplaceBuffer. 
	protected MapLayer workplace;
	
	private Dimension preferredSize;

	private MapLayerStorage mapLayerStorage;
	
	public void initLoggers() {
		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog"); 
	}
		
	public void setConfigUIHT(Hashtable configUIHT) {
		this.configUIHT = configUIHT;
	}

	public void setCodeBase(URL codeBase) {
		this.codeBase=codeBase;
	}	
	
	public void setMainFrame(JFrame mainFrame) {
		this.mainFrame = mainFrame;
	}	

	public void setMapPanel(MapPanel mapPanel) {
		this.mapPanel = mapPanel;
	}	

	public MapPanel getMapPanel() {
		return mapPanel;
	}	
	
	
	public void setPreferredSize(Dimension preferredSize) {
		this.preferredSize = preferredSize;
	}	

	public Dimension getPreferredSize() {
		return preferredSize;
	}	
	
	public MapContainer() {
		initLoggers();
	}
	
	public void doInit() {
		// Any exception is only logged as a warning, so a failed init leaves later fields such as
		// mapLayerStorage null.
		try {	
			// Set AbsoluteLayout (just set to null)
			setLayout(null);
			
			// Set the background color
			setBackground(Color.WHITE);
                        
			// Set name
			setName("MapContainer");
			
			workplace = new MapLayer();
			
			workplace.setOffscreenImageSize(preferredSize);
			workplace.setName("WorkPlace");
			workplace.setParentComponent(this);
			
			// Init the offscreen image
			workplace.doInit();
			
			// Create MapLayerStorage
			mapLayerStorage = new MapLayerStorage();
		
			// Create MapContainerControlPanel
			createMapContainerControlPanel();
		} 
		catch(Exception e) { errorLog.warning("Error : "+e.toString()); }		
	}

	protected void finalize() {
		disposeObject();
	}
	
	public void dispose() {
		disposeObject();
	}

	/**
	 * Shared by dispose and finalize, so the layer buffers are released whether or not dispose is
	 * called explicitly.
	 */
	private void disposeObject() {
		setVisible(false);

		removeAll();
		mapPanel=null;
		
		if (workplace!=null) {
			workplace.dispose();
			workplace=null;
		}
		
		if (mapLayerStorage!=null) {
			mapLayerStorage.dispose();
			mapLayerStorage=null;
		}
		
		preferredSize=null;		
			
		errorLog=null;
		infoLog=null;		
	}
	
	/**
	 * Does not redraw the layers; it only copies the matching region of the workplace, so the
	 * workplace must already be up to date.
	 */
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		// Copy the clipped area from the workplace; on a full repaint that is the whole map.
		blitWorkplaceToScreen(g.getClipBounds(), g);
	}
	
	/* We have no own graphics context to the screen.
	Use the workplaces buffers graphics context and transfer
	it to the screen. */
	public void paintComponentOld(Graphics g) {		
		super.paintComponent(g);

		paintComponents((Rectangle)null, true);
		
		// True when the clip is a strict part of the component; then only that part is restored
		// from the buffer instead of rebuilding the whole map.
		if(windowDamaged(g)) {
			// Something are damaged in the screens graphicscontext
			// restore these from the workplace image
			blitWorkplaceToScreen(g.getClipBounds());
		} else {
			// Get the graphics to the workplace
			Graphics wpg = getWorkplaceGraphics();
			if (wpg!=null) {

				try {
					Dimension size = getSize();

					paintBackground();
				
					// Set clipping area to the whole image
					wpg.setClip(0, 0, size.width, size.height);
				
				
					// Go through all components attached to this container				
					
					super.paint(wpg);				

					blitWorkplaceToScreen();
				} finally {
					wpg.dispose();
				}
			}
		}
	}
	
	/* We don't need any repaint in this class */
	public void update(Graphics g) {
		paint(g);	
	}


	/**
	 * Top layers sit at the end of the storage; this count is how many there are.
	 */
	private int nrOfTopLayersAdded = 0;
	private Set topLayers = new HashSet();
	private MapContainerControlPanel mapContainerControlPanel;

	/**
	 * Requires doInit to have run, because both mapLayerStorage and mapContainerControlPanel are
	 * used here.
	 */
	public MapLayer createMapLayer(String name, boolean topLayer) {
		MapLayer mapLayer = new MapLayer();
		
		mapLayer.setName(name);
		mapLayer.setParentComponent(this);

		mapLayer.setOffscreenImageSize(preferredSize);
		mapLayer.doInit();

		MapLayerControlPanel mapLayerControlPanel = new MapLayerControlPanel();		
		mapLayerControlPanel.setCodeBase(codeBase);
		mapLayerControlPanel.setConfigUIHT(configUIHT);
		mapLayerControlPanel.setMainFrame(mainFrame);		
		mapLayerControlPanel.setName(name);
		mapLayerControlPanel.setMapContainer(this);
		mapLayerControlPanel.setMapLayer(mapLayer);
		mapLayerControlPanel.doInit();

		mapLayer.setMapLayerControlPanel(mapLayerControlPanel);

		if (topLayer) {		
			mapLayerStorage.add(mapLayer);
			topLayers.add(mapLayer);
			nrOfTopLayersAdded++;
		} else {
			// Non-top layers are inserted below the top layers
			mapLayerStorage.add(mapLayerStorage.size()-nrOfTopLayersAdded, mapLayer);
		}
		

		mapContainerControlPanel.updateMapLayerList();
		
		return mapLayer;
	}


	public MapLayer getMapLayerWithName(String name) {
		return mapLayerStorage.getMapLayerWithName(name);
	}


	public void removeMapLayerWithName(String name) {
		// The lookup must happen before the storage removal; the count drops only if this layer
		// was registered as a top layer.
		if (topLayers.remove(mapLayerStorage.getMapLayerWithName(name)))
			nrOfTopLayersAdded--;
		mapLayerStorage.removeMapLayerWithName(name);
	}

	// Layer 0 is never moved
	public void moveMapLayerUp(String name) {
		int currentPos = mapLayerStorage.getMapLayerPos(name);				
	
		// A layer at position 0 or at the last position stays put; with 4 layers, position 2 moves
		// to 3 and position 3 stays. A missing name gives -1 and is skipped.
		if ((currentPos<mapLayerStorage.size()-1) && (currentPos>0)) {
			moveMapLayer(currentPos, currentPos+1);
		}		
	}
	
	// No layer is moved below position 1
	public void moveMapLayerDown(String name) {
		int currentPos = mapLayerStorage.getMapLayerPos(name);				
	
		// Position 1 cannot move down, so nothing is ever placed at position 0.
		if (currentPos>1) {
			moveMapLayer(currentPos, currentPos-1);
		}
	}
	

	/**
	 * Removal shifts later indices down by one before the insert, so toPos is read against the
	 * shortened list.
	 */
	private void moveMapLayer(int fromPos, int toPos) {	
		MapLayer mapLayer = mapLayerStorage.getMapLayerAtPos(fromPos);
		mapLayerStorage.removeMapLayerAtPos(fromPos);
		mapLayerStorage.addMapLayerAtPos(toPos, mapLayer);
	}
	
	
	public void moveMapLayerToPos(String name, int pos) {
		int currentPos = mapLayerStorage.getMapLayerPos(name);					
		moveMapLayer(currentPos, pos);
	}
	

	public void createMapContainerControlPanel() {
		mapContainerControlPanel = new MapContainerControlPanel();		
		mapContainerControlPanel.setCodeBase(codeBase);
		mapContainerControlPanel.setConfigUIHT(configUIHT);
		mapContainerControlPanel.setMainFrame(mainFrame);
		mapContainerControlPanel.setPreferredSize(new Dimension(250, 250));
		mapContainerControlPanel.setMapLayerStorage(mapLayerStorage);
		mapContainerControlPanel.doInit();
	}

	private void setMapContainerControlPanel(MapContainerControlPanel mapContainerControlPanel) {
		this.mapContainerControlPanel = mapContainerControlPanel;
	}
	
	public MapContainerControlPanel getMapContainerControlPanel() {
		return mapContainerControlPanel;
	}	
		

	public void blitBackgroundToScreen() {
		blitBackgroundToScreen(null);
	}

	/**
	 * With r null each layer blits its full area; only layers whose visible flag is set are drawn.
	 */
	public void blitBackgroundToScreen(Rectangle r) {
		// Blit all MapLayers to this MapContainer 

		Graphics g = getGraphics();
		if (g!=null) {				
			try {
				for (int i=0; i<mapLayerStorage.size(); i++) {
					MapLayer mapLayer = (MapLayer)mapLayerStorage.elementAt(i); 
					if (mapLayer.getVisible())
						mapLayer.blitTo(g, r);
				}			
			} finally {
				g.dispose();
			}
		}
	}
	
	public void blitBackgroundToWorkplace() {
		blitBackgroundToWorkplace(null);
	}
	
	public void blitBackgroundToWorkplace(Rectangle r) {
		// Blit all MapLayers to this MapContainers workplace buffer

		Image workPlaceImage = workplace.getImage();

		for (int i=0; i<mapLayerStorage.size(); i++) {
			MapLayer mapLayer = (MapLayer)mapLayerStorage.elementAt(i); 
			if (mapLayer.getVisible())
				mapLayer.blitTo(workPlaceImage, r);
		}						
	}
	
	public void paintAllLayersToWorkplace() {
		paintAllLayersToWorkplace((Rectangle)null);
	}

	public void paintBackground() {
		paintBackground((Rectangle)null);
	}
	
	// Paint all MapLayers to this MapContainers workplace buffer
	public void paintAllLayersToWorkplace(Rectangle clip) {
		// Index 0 is blitted first, so higher indices cover lower ones.
		Graphics g = getWorkplaceGraphics();

		if (g!=null) {				
			try {
				if (clip!=null)
					g.setClip(clip);

				for (int i=0; i<mapLayerStorage.size(); i++) {
					MapLayer mapLayer = (MapLayer)mapLayerStorage.elementAt(i); 
					if (mapLayer.getVisible())
						mapLayer.blitTo(g, clip);
				}
			} finally {
				g.dispose();
			}
		}		
	}
    protected void paintBackground(Rectangle clip) {
		Graphics g = getWorkplaceGraphics();

		if (g!=null) {				
			try {
				if (clip!=null)
					g.setClip(clip);

				for (int i=0; i<mapLayerStorage.size(); i++) {
					MapLayer mapLayer = (MapLayer)mapLayerStorage.elementAt(i); 
					if (mapLayer.getVisible())
						mapLayer.blitTo(g, clip);
				}
			} finally {
				g.dispose();
			}
		}
	}
	
	public void printLightweightNames() {		
		int x = getComponentCount();
		for (int i = 0; i < x; i++) {
		   System.out.println(getComponent(i).getName());
		}
	}
	
	public void paintComponent(Component comp) {
		paintComponent(comp, true);
	}
	
	// Paint this component and transfer the painted area to the screen
	public void paintComponent(Component comp, boolean update) {
		Graphics wpg = getWorkplaceGraphics();
		Rectangle bounds = comp.getBounds();

		if (wpg!=null) {				
			try {
				Graphics compGraphics = wpg.create(bounds.x, bounds.y, bounds.width, bounds.height);
				comp.paint(compGraphics);
				
				if (update) {
					blitWorkplaceToScreen(bounds);
				}
			} finally {
				wpg.dispose();
			}
		}
	}
		
	/**
	 * A null clip clears clipping, so all children are painted over the whole workplace.
	 */
	public void paintComponents(Rectangle clip, boolean update) {
		Graphics wpg = getWorkplaceGraphics();

		if (wpg!=null) {				
			try {
				wpg.setClip(clip);
				super.paintChildren(wpg);
				if (update) {
					blitWorkplaceToScreen(clip);
				}
			} finally {
				wpg.dispose();
			}
		}
	}
	
	/**
	 * The component is hidden while painting so only the other children intersecting its bounds
	 * are redrawn, then it is shown again.
	 */
	protected void paintOverlappingComponents(Component comp) {
		Graphics wpg = getWorkplaceGraphics();
		Rectangle bounds = comp.getBounds();
		
		if (wpg!=null) {				
			try {
				wpg.setClip(bounds);
				comp.setVisible(false);
				super.paint(wpg);
				comp.setVisible(true);
			} finally {
				wpg.dispose();
			}
		}
		
	}
	
	public void eraseComponent(Component comp) {
		eraseComponent(comp, true);
	}
	
	/**
	 * The layers are restored first, then overlapping children are drawn over them; reversing this
	 * would wipe those children from the area.
	 */
	public void eraseComponent(Component comp, boolean update) {
		Rectangle bounds = comp.getBounds();
		blitBackgroundToWorkplace(bounds);
	
		paintOverlappingComponents(comp);
		
		if (update) {
			blitWorkplaceToScreen(bounds);
		}					
	}

	// Returns true if the position of the specified 'Component' 
	// should be handled as lightweight (its name ends with 'P')
	public boolean isLightweightPosition(Component component) {				
		return ((component.getName().charAt(component.getName().length()-1)) == 'P');
	}
	
	
	/**************************************************************************************
	* Workplace		  																	
	***************************************************************************************/
	
	// Return the workplace bufferimage for this MapContainer
	public Image getWorkplaceBuffer() {				
		return workplace.getImage();				
	}

	// Return the graphics to the workplacebuffer for this MapContainer
	public Graphics getWorkplaceGraphics() {
		return workplace.getGraphics();				
	}
	
	public void blitWorkplaceToScreen() {
		blitWorkplaceToScreen((Rectangle)null);
	}
	
	// Transfer the component/area to the screen
	public void blitWorkplaceToScreen(Rectangle r) {		
		Graphics g = getGraphics();		
		// getGraphics returns null when the component is not displayable, in which case nothing is
		// copied.
		if (g!=null) {
			try {		
				blitWorkplaceToScreen(r, g);
			} finally {
				g.dispose();
			}
		}
	}

	// Transfer the workplaceimage in the specified area 
	// to the given graphics context
	public void blitWorkplaceToScreen(Rectangle r, Graphics g) {
		workplace.blitTo(g, r);
	}
	
	/**
	 * For a 400x300 component, a clip of (0,0,400,300) gives false and a clip of (10,0,390,300)
	 * gives true.
	 */
	protected boolean windowDamaged(Graphics g) {
		Rectangle clip = g.getClipBounds();
		Dimension size = getSize();
			
		return (clip.x != 0 ||
			clip.y != 0 ||
			clip.width < size.width ||
			clip.height < size.height);
	}

	/**
	 * Same three-step refresh as the other update overloads, for the area at point with the given
	 * size.
	 */
	public void update(Point point, Dimension size) {
		Graphics g = getGraphics(); 
		if (g!=null) {				
			try {
				Rectangle rectangle = new Rectangle(point.x, point.y, size.width, size.height);				
				
				blitBackgroundToWorkplace(rectangle);
				paintComponents(rectangle, false);
				blitWorkplaceToScreen(rectangle);
			} finally {
				g.dispose();
			}
		}
	}

	public void update(int x1, int y1, int x2, int y2) {
		Graphics g = getGraphics(); 
		if (g!=null) {				
			try {
				// Corners are converted to width and height: (10,20,110,70) gives a 100 by 50
				// rectangle at (10,20).
				Rectangle rectangle = new Rectangle(x1, y1, x2-x1, y2-y1);								
			
				blitBackgroundToWorkplace(rectangle);
				paintComponents(rectangle, false);
				blitWorkplaceToScreen(rectangle);
			} finally {
				g.dispose();
			}
		}
	}

	public void update(Rectangle rectangle) {
		Graphics g = getGraphics(); 
		if (g!=null) {				
			try {
				blitBackgroundToWorkplace(rectangle);
				paintComponents(rectangle, false);
				blitWorkplaceToScreen(rectangle);
			} finally {
				g.dispose();
			}
		}
	}
}
