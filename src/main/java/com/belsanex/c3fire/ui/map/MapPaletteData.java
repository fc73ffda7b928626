/*
 * Keeps the map's single current palette choice: the plain pointer, the aim tool, or a fire,
 * object, symbol or unit entry held as an index, with -1 meaning none. Each setter records its own
 * choice, resets the other indexes and the pointer and aim flags, and asks the other registered
 * palette panels to unselect, so one choice shows at a time. An ammunition shooter display
 * manager, if given, has its aim hidden or unselected and is dropped when the choice moves away.
 * The is-queries report a choice only while map manipulation is enabled.
 */
package com.belsanex.c3fire.ui.map;

import com.belsanex.c3fire.ui.fire.ui.FirePalettePanel;
import com.belsanex.c3fire.ui.object.ui.ObjectPalettePanel;
import com.belsanex.c3fire.ui.symbol.ui.SymbolPalettePanel;
import com.belsanex.c3fire.ui.unit.ui.UnitPalettePanel;

import java.util.logging.Logger;

public class MapPaletteData {

    private Logger infoLog;
    private Logger errorLog;
    
    /**
     * The fire, object, symbol and unit setters and setAimSelected(boolean) call this without a
     * null check, so it must be set before they run; the no-argument pointer and aim setters skip
     * it when absent.
     */
    private com.belsanex.c3fire.ui.map.ui.MapPointerPositionPanel mapPointerPositionPanel;
    /**
     * Kept while aiming: setAimSelected() and setAimSelected(true) leave it in place, and
     * setAimSelected(false) drops it without a call. Every other selection setter first calls
     * aimHide on it, or aimUnselect in setPointerSelected(boolean), and then sets it to null.
     */
    private com.belsanex.c3fire.global.unit.unitControlDisplay.AmmunitionShooterControlDisplayMgr ammunitionShooterControlDisplayMgr;
    /**
     * Each panel is optional and every setter skips a null one; the setter for a kind leaves that
     * kind's own panel alone, so the pick shown there stays visible.
     */
    public com.belsanex.c3fire.ui.symbol.ui.SymbolPalettePanel symbolPalettePanel;
    public com.belsanex.c3fire.ui.object.ui.ObjectPalettePanel objectPalettePanel;
    public com.belsanex.c3fire.ui.unit.ui.UnitPalettePanel unitPalettePanel;
    public com.belsanex.c3fire.ui.fire.ui.FirePalettePanel firePalettePanel;
    
    private void initLoggers() {
        infoLog = Logger.getLogger("InfoLog");
        errorLog = Logger.getLogger("ErrorLog");
    }
    
    public void setMapPointerPositionPanel(com.belsanex.c3fire.ui.map.ui.MapPointerPositionPanel mapPointerPositionPanel) {
        this.mapPointerPositionPanel = mapPointerPositionPanel;
    }
    
    public com.belsanex.c3fire.ui.map.ui.MapPointerPositionPanel getMapPointerPositionPanel() {
        return this.mapPointerPositionPanel;
    }
        
    public void setAmmunitionShooterControlDisplayMgr(com.belsanex.c3fire.global.unit.unitControlDisplay.AmmunitionShooterControlDisplayMgr ammunitionShooterControlDisplayMgr) {
        this.ammunitionShooterControlDisplayMgr = ammunitionShooterControlDisplayMgr;
    }
        
    public void setSymbolPalettePanel(SymbolPalettePanel symbolPalettePanel) {
        this.symbolPalettePanel = symbolPalettePanel;
    }
    
    public void setObjectPalettePanel(ObjectPalettePanel objectPalettePanel) {
        this.objectPalettePanel = objectPalettePanel;
    }
    
    public void setUnitPalettePanel(UnitPalettePanel unitPalettePanel) {
        this.unitPalettePanel = unitPalettePanel;
    }
    
    public void setFirePalettePanel(FirePalettePanel firePalettePanel) {
        this.firePalettePanel = firePalettePanel;
    }
        
    public MapPaletteData() {
        initLoggers();
    }

    /**
     * Starts in pointer mode, which clears every other choice and tells the panels registered so
     * far; panels set afterwards are not updated by this call.
     */
    public void doInit() {
        setPointerSelected();
    }
    
    @Override
    protected void finalize() {
        disposeObject();
    }
    
    public void dispose() {
        disposeObject();
    }
    
    private void disposeObject() {
        symbolPalettePanel = null;
        objectPalettePanel = null;
        unitPalettePanel = null;
        errorLog = null;
        infoLog = null;
    }
        
    /**
     * The is-queries test for values above -1, so any index from 0 up counts as a choice.
     */
    private int selectedFire = -1;
    private int selectedObject = -1;
    private int selectedSymbol = -1;
    private int selectedUnit = -1;
    // 1 = unit position, 2 = unit intention
    private int selectedUnitType = 0;
    
    private boolean pointerSelected = false;
    private boolean aimSelected = false;
    
	/**
	 * Unlike the no-argument form, this unselects all four panels including the fire panel, calls
	 * aimUnselect instead of aimHide, leaves the aim flag as it is and does not notify the pointer
	 * position panel.
	 */
	public void setPointerSelected(boolean pointerSelected) {
		this.pointerSelected = pointerSelected;
		
		// Unselect other
		selectedFire = -1;
		selectedObject = -1;
		selectedUnit = -1;
	    selectedSymbol = -1;
		
		if (symbolPalettePanel != null) {
			symbolPalettePanel.unselect();
		}
		if (unitPalettePanel != null) {
			unitPalettePanel.unselect();
		}
		if (objectPalettePanel != null) {
			objectPalettePanel.unselect();
		}
		if (firePalettePanel != null) {
			firePalettePanel.unselect();
		}
		
		if (ammunitionShooterControlDisplayMgr != null) {
			ammunitionShooterControlDisplayMgr.aimUnselect();
			
			ammunitionShooterControlDisplayMgr = null;
		}
	}
    
	/**
	 * With true, every index is cleared and all four panels unselect, then the pointer flag turns
	 * off. With false, the shooter manager is dropped and the pointer flag turns back on as the
	 * default, so after setAimSelected(false) isPointerSelected is true while manipulation is
	 * enabled.
	 */
	public void setAimSelected(boolean aimSelected) {
		this.aimSelected = aimSelected;
		
		if (aimSelected == true) {
			// Unselect other
			selectedFire = -1;
			selectedObject = -1;
			selectedUnit = -1;
		    selectedSymbol = -1;
			
			if (symbolPalettePanel != null) {
				symbolPalettePanel.unselect();
			}
			if (unitPalettePanel != null) {
				unitPalettePanel.unselect();
			}
			if (objectPalettePanel != null) {
				objectPalettePanel.unselect();
			}
			if (firePalettePanel != null) {
				firePalettePanel.unselect();
			}
		}
		
		this.aimSelected = aimSelected;
		
		if (aimSelected == false) {
			ammunitionShooterControlDisplayMgr = null;
			
			// put position selected on default
			pointerSelected = true;
		}
		else
		{
			pointerSelected = false;
		}
		
		mapPointerPositionPanel.setPointerSelected(pointerSelected);
	}
	
    /**
     * Only the unit, object and symbol panels are unselected, so the fire panel keeps its pick;
     * pointer and aim both switch off and the pointer position panel is told.
     */
    public void setFireSelected(int selectedFire) {
    	this.selectedFire = selectedFire;
    	
    	// Unselect others
		selectedObject = -1;
		selectedUnit = -1;
		selectedSymbol = -1;
    	
        if (unitPalettePanel != null) {
            unitPalettePanel.unselect();
        }
        if (objectPalettePanel != null) {
            objectPalettePanel.unselect();
        }
        if (symbolPalettePanel != null) {
            symbolPalettePanel.unselect();
        }

        this.pointerSelected = false;
        this.aimSelected = false;
        
		if (ammunitionShooterControlDisplayMgr != null) {
			ammunitionShooterControlDisplayMgr.aimHide();
			
			ammunitionShooterControlDisplayMgr = null;
		}
        
		mapPointerPositionPanel.setPointerSelected(pointerSelected);
    }
    
    /**
     * Same pattern as setFireSelected, here sparing the object panel.
     */
    public void setObjectSelected(int selectedObject) {
    	this.selectedFire = -1;
        this.selectedObject = selectedObject;
        this.selectedUnit = -1;
        this.selectedSymbol = -1;

        if (unitPalettePanel != null) {
            unitPalettePanel.unselect();
        }
        if (firePalettePanel != null) {
            firePalettePanel.unselect();
        }
        if (symbolPalettePanel != null) {
            symbolPalettePanel.unselect();
        }

        this.pointerSelected = false;
        this.aimSelected = false;
        
		if (ammunitionShooterControlDisplayMgr != null) {
			ammunitionShooterControlDisplayMgr.aimHide();
			
			ammunitionShooterControlDisplayMgr = null;
		}
        
		mapPointerPositionPanel.setPointerSelected(pointerSelected);
    }

    /**
     * Same pattern as setFireSelected, here sparing the symbol panel.
     */
    public void setSymbolSelected(int selectedSymbol) {
    	this.selectedFire = -1;
        this.selectedObject = -1;
        this.selectedUnit = -1;
        this.selectedSymbol = selectedSymbol;

        if (unitPalettePanel != null) {
            unitPalettePanel.unselect();
        }
        if (firePalettePanel != null) {
            firePalettePanel.unselect();
        }
        if (objectPalettePanel != null) {
            objectPalettePanel.unselect();
        }

        this.pointerSelected = false;
        this.aimSelected = false;
        
		if (ammunitionShooterControlDisplayMgr != null) {
			ammunitionShooterControlDisplayMgr.aimHide();
			
			ammunitionShooterControlDisplayMgr = null;
		}
		
		mapPointerPositionPanel.setPointerSelected(pointerSelected);
    }

    /**
     * The type decides which unit query reports: with index 4 and type 2, isUnitIntentionSelected
     * is true and isUnitPositionSelected false while manipulation is enabled. The shooter manager
     * is hidden first, and the unit panel keeps its pick.
     */
    public void setUnitSelected(int selectedUnit, int selectedUnitType) {
    	if (ammunitionShooterControlDisplayMgr != null) {
    		ammunitionShooterControlDisplayMgr.aimHide();
    		
    		ammunitionShooterControlDisplayMgr = null;
    	}
    	
        this.selectedFire = -1;
        this.selectedObject = -1;
        this.selectedUnit = selectedUnit;
        this.selectedSymbol = -1;
        this.selectedUnitType = selectedUnitType;

        this.pointerSelected = false;
        this.aimSelected = false;
        
        mapPointerPositionPanel.setPointerSelected(pointerSelected);
        
        if (firePalettePanel != null) {
            firePalettePanel.unselect();
        }
        if (objectPalettePanel != null) {
            objectPalettePanel.unselect();
        }
        if (symbolPalettePanel != null) {
            symbolPalettePanel.unselect();
        }
    }

    /**
     * Used by doInit as the default mode. The unit panel gets setPointerSelected rather than
     * unselect, and the null check on the pointer position panel lets this run before that panel
     * is set.
     */
    public void setPointerSelected() {
    	// Unselect other
        this.selectedFire = -1;
        this.selectedObject = -1;
        this.selectedUnit = -1;
        this.selectedUnitType = 1;
        this.selectedSymbol = -1;
    	
        this.pointerSelected = true;
        this.aimSelected = false;
       
		if (ammunitionShooterControlDisplayMgr != null) {
			ammunitionShooterControlDisplayMgr.aimHide();
			
			ammunitionShooterControlDisplayMgr = null;
		}
		
		if (mapPointerPositionPanel != null) {
	        mapPointerPositionPanel.setPointerSelected(pointerSelected);
		}
        
        if (unitPalettePanel != null) {
            unitPalettePanel.setPointerSelected();
        }
        if (firePalettePanel != null) {
            firePalettePanel.unselect();
        }
        if (objectPalettePanel != null) {
            objectPalettePanel.unselect();
        }
        if (symbolPalettePanel != null) {
            symbolPalettePanel.unselect();
        }
    }
    
    /**
     * Mirrors the no-argument pointer setter with the flags swapped, but keeps the shooter manager
     * in place until a later selection change hides it.
     */
    public void setAimSelected() {
    	// Unselect other
        this.selectedFire = -1;
        this.selectedObject = -1;
        this.selectedUnit = -1;
        this.selectedUnitType = 1;
        this.selectedSymbol = -1;
    	
        this.pointerSelected = false;
        this.aimSelected = true;
       
		if (mapPointerPositionPanel != null) {
	        mapPointerPositionPanel.setPointerSelected(pointerSelected);
		}
        
        if (unitPalettePanel != null) {
            unitPalettePanel.setPointerSelected();
        }
        if (firePalettePanel != null) {
            firePalettePanel.unselect();
        }
        if (objectPalettePanel != null) {
            objectPalettePanel.unselect();
        }
        if (symbolPalettePanel != null) {
            symbolPalettePanel.unselect();
        }
    }
        
    
	/**
	 * These return the stored index even while map manipulation is disabled, unlike the is-queries
	 * below.
	 */
	public int getSelectedFire() {
		return selectedFire;
	}
	public int getSelectedObject() {
		return selectedObject;
	}
	public int getSelectedSymbol() {
		return selectedSymbol;
	}
	public int getSelectedUnit() {
		return selectedUnit;
	}

	/**
	 * @return	true if map manipulation is enabled and the pointer is selected
	 */
	public boolean isPointerSelected() {
		return (mapManipulationEnabled && pointerSelected);
	}
	/**
	 * Each query ANDs with the manipulation flag, so with it off all report false however the
	 * selection was set.
	 */
	public boolean isAimSelected() {
		return (mapManipulationEnabled && aimSelected);
	}
	public boolean isObjectSelected() {
		return (mapManipulationEnabled && (selectedObject > -1));
	}
	public boolean isSymbolSelected() {
		return (mapManipulationEnabled && (selectedSymbol > -1));
	}
	public boolean isFireStatusSelected() {
		return (mapManipulationEnabled && (selectedFire > -1));
	}
	public boolean isUnitPositionSelected() {
		return (mapManipulationEnabled && (selectedUnit > -1) && (selectedUnitType == 1));
	}
	public boolean isUnitIntentionSelected() {
		return (mapManipulationEnabled && (selectedUnit > -1) && (selectedUnitType == 2));
	}
	
	/**
	 * Off by default; setters still record selections while it is off, and they start being
	 * reported once it is enabled.
	 */
	private boolean mapManipulationEnabled = false;
	
	public void setMapManipulationEnabled(boolean mapManipulation) {
		this.mapManipulationEnabled = mapManipulation;
	}
	
	public boolean getMapManipulationEnabled() {
		return this.mapManipulationEnabled;
	}
	
}
