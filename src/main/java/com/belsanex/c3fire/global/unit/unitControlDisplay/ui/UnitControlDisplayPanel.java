/*
 * Shows one exchangeable control panel inside a titled, scrollable BorderLayout panel. Setters
 * supply the environment and config table. doInit then runs layoutMake, which reads colors and the
 * title text from env, so setEnv must come first. setControlPanel hides the previous panel through
 * UnitControlDisplayPanelInterface, wraps the new one in a fresh container and scroll pane, lays
 * it out and tells it to show itself, so every panel passed in must implement that interface.
 * Helper methods turn property keys into localized labels looked up in configUIHT. dispose and
 * finalize both hide the panel and clear shared references.
 */
package com.belsanex.c3fire.global.unit.unitControlDisplay.ui;

import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.global.unit.unitInfoDisplay.UnitInfoDisplayDetailRow;
import com.belsanex.c3fire.global.unit.unitInfoDisplay.UnitInfoDisplayDetailStorage;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.table.TableModel;

/**
 * This class contains the panel where the current unit control panel is displayed.
 */
public class UnitControlDisplayPanel extends JPanel
{
   ///---------------- Logging functions ----------------
   protected transient Logger errorLog;
   protected transient Logger infoLog;

   ///---------------- initialize log facility -----------------
   private void initLoggers()
   {
      // Logger.getLogger returns the same logger for the same name, so every instance shares these
      // two, and calling this from both the constructor and doInit yields the same objects.
      infoLog = Logger.getLogger("InfoLog");
      errorLog = Logger.getLogger("ErrorLog");
   }

   ///---------------- Control active property ---------------
   private boolean active = false;

   /**
    * Only stores the flag; setting it changes neither visibility nor layout of this panel or the
    * hosted control panel.
    */
   public void setActive(boolean active)
   {
      this.active = active;
   }

   public boolean getActive()
   {
      return this.active;
   }
   ///---------------- instance variables ----------------
   /** Environment object. */
   private Environment env;

   /** Hashtable for parsing config file. */
   protected Hashtable configUIHT;

   /** Code base URL. */
   protected URL codeBase;

   /** Reference to the main frame. */
   protected JFrame mainFrame;

   /** Contains reference to the UnitInfoDisplayDetailStorage object. */
   private UnitInfoDisplayDetailStorage unitInfoDisplayDetailStorage;

   /** Contains reference to the UnitInformationDisplayDetailRow object.*/
   private UnitInfoDisplayDetailRow unitInfoDisplayDetailRow;

   /** Scrollpanel around the container panel. */
   private JScrollPane scrollPane;
   /** ContainerPanel. */
   private JPanel mainContainer;
   /**
    * The panel shown now. setControlPanel casts it to UnitControlDisplayPanelInterface, so
    * anything stored here must implement that interface or the cast throws ClassCastException.
    */
   private JPanel currentControlPanel;
   ///------------------ constructor -------------------

   public void setEnv(Environment env)
   {
      // Must be called before doInit, because layoutMake dereferences env for colors and the
      // title; with env still null the NullPointerException is caught in doInit and only logged.
      this.env = env;
   }

   public UnitControlDisplayPanel()
   {
      // Only loggers are set up here; the layout waits for doInit so that the setters can supply
      // env and config first.
      initLoggers();
   }

   public void doInit()
   {
      // Fetching the loggers again restores them if disposeObject had set them to null.
      initLoggers();
      try
      {
         // Any failure while building, such as a null env or a missing UI environment, ends
         // layoutMake early. The panel is then left without its title border, BorderLayout or
         // container, and only a warning is logged.
         layoutMake();
      }
      catch(Exception e)
      {
         errorLog.warning("Error: " + e.toString());
      }
   }

   ///------------------ setter methods ----------------------
   public void setConfigUIHT(Hashtable configUIHT)
   {
      // Source of every localized label used by createColumnNameVector and createPropertyVector.
      // While it is null, each lookup throws and is caught and logged as severe.
      this.configUIHT = configUIHT;
   }

   public void setCodeBase(URL codeBase)
   {
      this.codeBase = codeBase;
   }

   public void setMainFrame(JFrame mainFrame)
   {
      this.mainFrame = mainFrame;
   }

   public void setUnitInfoDisplayDetailStorage(UnitInfoDisplayDetailStorage unitInfoDisplayDetailStorage)
   {
      this.unitInfoDisplayDetailStorage = unitInfoDisplayDetailStorage;
   }

   public UnitInfoDisplayDetailStorage getUnitInfoDisplayDetailStorage()
   {
      return unitInfoDisplayDetailStorage;
   }

   public void setControlPanel(JPanel controlPanel)
   {
      // On the first call there is no previous panel, so the hide step is skipped. Later calls
      // hide the old panel before it is replaced and removed.
      if(currentControlPanel != null)
      {
         ((UnitControlDisplayPanelInterface)currentControlPanel).setUIVisible(false);
      }
      currentControlPanel = controlPanel;
      
      // rebuild display panel
      removeAll();
      // A new container and scroll pane are built on each call instead of reusing those from
      // layoutMake, because removeAll just took the old ones off this panel.
      mainContainer = new JPanel();
      mainContainer.setBorder(BorderFactory.createEmptyBorder());
      mainContainer.setLayout(new BorderLayout());
      // Unlike layoutMake, which adds the bare container, this path wraps the container in the
      // scroll pane before adding it. Scroll bars then appear only when the control panel's
      // preferred size exceeds the visible area.
      scrollPane = new JScrollPane(mainContainer);
      scrollPane.setBorder(BorderFactory.createEmptyBorder());
      scrollPane.setVerticalScrollBarPolicy(
      ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
      scrollPane.setHorizontalScrollBarPolicy(
      ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
      // "Center" is the BorderLayout center constraint. It depends on the BorderLayout that
      // layoutMake sets, so doInit has to run before the first call.
      add(scrollPane, "Center");
      // The control panel fills the container's center and stretches with it.
      mainContainer.add(controlPanel, "Center");
      
      // repaint only schedules a paint. validate lays the panel out now, and invalidate then marks
      // it dirty again, so the next validation pass lays it out once more.
      controlPanel.repaint();
      controlPanel.validate();
      controlPanel.invalidate();
      
      // The whole panel is laid out before the new control panel is told to show its UI. Showing
      // it therefore happens only after it is placed.
      layoutUpdate();
      
      ((UnitControlDisplayPanelInterface)currentControlPanel).setUIVisible(true);
   }

   ///------------------ business logic ----------------------
   /** Dynamic building of layout. **/
   protected void layoutMake()
   {
      // borders, colors, etc.
      setBackground(env.getUIEnv().globalColorBackground);
      // Colors come from the shared UI environment. The title text is looked up by this class's
      // full name with the key PanelLabel and padded with one space on each side. An inner empty
      // border adds 4 pixels left and right inside the titled frame.
      setForeground(env.getUIEnv().globalColorForeground);

      // create border with title
      setBorder(BorderFactory.createCompoundBorder(
      BorderFactory.createTitledBorder(" "+
      env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.unit.unitControlDisplay.ui.UnitControlDisplayPanel","PanelLabel")+" "),
      BorderFactory.createEmptyBorder(0, 4, 0, 4)));

      // The first container holds no control panel; setControlPanel later replaces it with one
      // that does.
      mainContainer = new JPanel();
      mainContainer.setBorder(BorderFactory.createEmptyBorder());
      mainContainer.setLayout(new BorderLayout());
      // This scroll pane is configured but not added here. Only setControlPanel puts a scroll pane
      // into the panel, so before that call the container sits directly in the center.
      scrollPane = new JScrollPane(mainContainer);
      scrollPane.setBorder(BorderFactory.createEmptyBorder());
      scrollPane.setVerticalScrollBarPolicy(
      ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
      scrollPane.setHorizontalScrollBarPolicy(
      ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);


      // create layout
      setLayout(new BorderLayout());

      // create and add components
      add(mainContainer, "Center");
   }

   /**
    * Hides the panel and drops the table reference. Child components and the current control panel
    * stay attached, so setVisible(true) would show them again.
    */
   public void layoutDelete()
   {
      // disable the panel
      setVisible(false);

      // delete data
      displayTable = null;
   }

   /** Revalidates the layout on every paint. **/
   @Override
   public void paintComponent (Graphics g)
   {
      // Every Swing repaint, for example after a resize, goes through layoutUpdate. The layout is
      // therefore recomputed whenever the panel is painted.
      super.paintComponent(g);
      this.layoutUpdate();
   }

   /**
    * validate lays out this panel and any invalid children. invalidate then marks this panel
    * invalid again, so the next validate pass, such as the one on the next paint, recomputes the
    * layout.
    */
   private void layoutUpdate()
   {
      this.validate();
      this.invalidate();
   }

   /** Creates a columnNameVector. **/
   private Vector createColumnNameVector()
   {
      // The two header labels go in fixed order, property first and value second. Each lookup
      // fails independently, so a returned vector has exactly two entries even when both lookups
      // fail.
      Vector columnNameVector = new Vector();
      // The empty default survives only when the lookup throws.
      String propertySt = "";

      try
      {
         // A missing key returns null without an exception, so null is added and nothing is
         // logged. Only a null table, or a value that is not a String, reaches the catch.
         propertySt =
         (String)configUIHT.get(
         "com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayDetailPanel-PropertyColumn");
      }
      catch(Exception e)
      {
         // After disposeObject has nulled the loggers, this call itself throws until doInit
         // fetches them again.
         errorLog.severe("Unable to get variable "+
                              "\'com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui."+
                              "UnitInfoDisplayDetailPanel-PropertyColumn\' "+
                              "in language config file.");
      }
      columnNameVector.add(propertySt);

      // Same lookup pattern as for the property header, with its own default, so a failure on the
      // first key does not affect this one.
      String valueSt = "";

      try
      {
         valueSt =
         (String)configUIHT.get(
         "com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayDetailPanel-ValueColumn");
      }
      catch(Exception e)
      {
         errorLog.severe("Unable to get variable "+
         "\'com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui."+
         "UnitInfoDisplayDetailPanel-ValueColumn\' "+
         "in language config file.");
      }
      // Second position, so the value label is header index 1.
      columnNameVector.add(valueSt);

      return columnNameVector;
   } // createColumnNameVector


   ///--------------- Property Vector -----------------
   private Vector propertyVector = null;

   /**
    * Returns null until createPropertyVector has run. Later calls return the same vector, which
    * keeps growing because nothing in this class clears it.
    */
   public Vector getPropertyVector()
   {
      return this.propertyVector;
   }

   ///--------------- Display Table ----------------------
   private JTable displayTable;

   /** Adds the localized name of each known property to the property vector. **/
   private void createPropertyVector(Vector columnDataVector)
   {
      
      // Created lazily and then kept, so a second call appends its labels after those of the first
      // instead of replacing them.
      if(propertyVector== null)
      {
         propertyVector= new Vector();
      }
      
      // Each element of columnDataVector is itself a Vector whose first element is the property
      // key. The empty vector created here is just replaced on the first pass.
      Vector propertyDataVector = new Vector();
      for(int i = 0; i< columnDataVector.size(); i++)
      {
         // The cast throws ClassCastException if an element is not a Vector. That exception, like
         // a null first element, leaves the method, because only the config lookups sit inside
         // try.
         propertyDataVector = (Vector)columnDataVector.elementAt(i);
         // Keys match case-insensitively; toUpperCase before equalsIgnoreCase does not change the
         // result. A row starting with "fuelLevel" matches FUELLEVEL and appends the FuelLevel
         // label. A key that matches no branch adds nothing, so after such a row, indices in
         // propertyVector no longer line up with rows in columnDataVector.
         if(((propertyDataVector.elementAt(0)).toString().toUpperCase()).
                                              equalsIgnoreCase("IDNAME"))
         {
            String idNameSt = "";

            try
            {
               // As in createColumnNameVector, a missing key adds null and logs nothing. The empty
               // default is used only when the lookup throws.
               idNameSt =
               (String)configUIHT.get(
               "com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayDetailPanel-IDName");
            }
            catch(Exception e)
            {
               errorLog.severe("Unable to get variable "+
                             "'com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui."+
                             "UnitInfoDisplayDetailPanel-IDName' "+
                             "in language config file.");
            }
            // Labels are appended in the order their rows appear in columnDataVector, not in the
            // order of these branches.
            propertyVector.add(idNameSt);
         }
         else if(((propertyDataVector.elementAt(0)).toString().toUpperCase()).
                                              equalsIgnoreCase("POS"))
         {
            String posSt = "";

            try
            {
               posSt =
               (String)configUIHT.get(
               "com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayDetailPanel-Pos");
            }
            catch(Exception e)
            {
               errorLog.severe("Unable to get variable "+
                             "'com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui."+
                             "UnitInfoDisplayDetailPanel-Pos' "+
                             "in language config file.");
            }
            propertyVector.add(posSt);
         }
         else if(((propertyDataVector.elementAt(0)).toString().toUpperCase()).
                                              equalsIgnoreCase("INTENTION"))
         {
            String intentionSt = "";

            try
            {
               intentionSt =
               (String)configUIHT.get(
               "com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayDetailPanel-Intention");
            }
            catch(Exception e)
            {
               errorLog.severe("Unable to get variable "+
                             "'com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui."+
                             "UnitInfoDisplayDetailPanel-Intention' "+
                             "in language config file.");
            }
            propertyVector.add(intentionSt);
         }
         else if(((propertyDataVector.elementAt(0)).toString().toUpperCase()).
                                              equalsIgnoreCase("ACTIVITY"))
         {
            String activitySt = "";

            try
            {
               activitySt =
               (String)configUIHT.get(
               "com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayDetailPanel-Activity");
            }
            catch(Exception e)
            {
               errorLog.severe("Unable to get variable "+
                             "'com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui."+
                             "UnitInfoDisplayDetailPanel-Activity' "+
                             "in language config file.");
            }
            propertyVector.add(activitySt);
         }
         else if(((propertyDataVector.elementAt(0)).toString().toUpperCase()).
                                              equalsIgnoreCase("COMMANDQUEUE"))
         {
            String queueSt = "";

            try
            {
               queueSt =
               (String)configUIHT.get(
               "com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayDetailPanel-CommandQueue");
            }
            catch(Exception e)
            {
               errorLog.severe("Unable to get variable "+
                             "'com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui."+
                             "UnitInfoDisplayDetailPanel-CommandQueue' "+
                             "in language config file.");
            }
            propertyVector.add(queueSt);
         }
         else if(((propertyDataVector.elementAt(0)).toString().toUpperCase()).
                                              equalsIgnoreCase("COMMANDDELAYTIME"))
         {
            String delayTimeSt = "";

            try
            {
               delayTimeSt =
               (String)configUIHT.get(
               "com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayDetailPanel-CommandDelayTime");
            }
            catch(Exception e)
            {
               errorLog.severe("Unable to get variable "+
                             "'com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui."+
                             "UnitInfoDisplayDetailPanel-CommandDelayTime' "+
                             "in language config file.");
            }
            propertyVector.add(delayTimeSt);
         }
         else if(((propertyDataVector.elementAt(0)).toString().toUpperCase()).
                                              equalsIgnoreCase("LONGNAME"))
         {
            String longNameSt = "";

            try
            {
               longNameSt =
               (String)configUIHT.get(
               "com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayDetailPanel-LongName");
            }
            catch(Exception e)
            {
               errorLog.severe("Unable to get variable "+
                             "'com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui."+
                             "UnitInfoDisplayDetailPanel-LongName' "+
                             "in language config file.");
            }
            propertyVector.add(longNameSt);
         }
         else if(((propertyDataVector.elementAt(0)).toString().toUpperCase()).
                                              equalsIgnoreCase("TYPE"))
         {
            String typeSt = "";

            try
            {
               typeSt =
               (String)configUIHT.get(
               "com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayDetailPanel-Type");
            }
            catch(Exception e)
            {
               errorLog.severe("Unable to get variable "+
                             "'com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui."+
                             "UnitInfoDisplayDetailPanel-Type' "+
                             "in language config file.");
            }
            propertyVector.add(typeSt);
         }
         else if(((propertyDataVector.elementAt(0)).toString().toUpperCase()).
                                              equalsIgnoreCase("SENDINFOTO"))
         {
            String sendInfoToSt = "";

            try
            {
               sendInfoToSt =
               (String)configUIHT.get(
               "com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayDetailPanel-SendInfoTo");
            }
            catch(Exception e)
            {
               errorLog.severe("Unable to get variable "+
                             "'com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui."+
                             "UnitInfoDisplayDetailPanel-SendInfoTo' "+
                             "in language config file.");
            }
            propertyVector.add(sendInfoToSt);
         }
         else if(((propertyDataVector.elementAt(0)).toString().toUpperCase()).
                                              equalsIgnoreCase("FUELLEVEL"))
         {
            String fuelLevelSt = "";
            try
            {
               fuelLevelSt =
               (String)configUIHT.get(
               "com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayDetailPanel-FuelLevel");
            }
            catch(Exception e)
            {
               errorLog.severe("Unable to get variable "+
                             "'com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui."+
                             "UnitInfoDisplayDetailPanel-FuelLevel' "+
                             "in language config file.");
            }
            propertyVector.add(fuelLevelSt);
         }
         else if(((propertyDataVector.elementAt(0)).toString().toUpperCase()).
                                              equalsIgnoreCase("FUELLEVELCOUNTDOWNSPEED"))
         {
            String fuelLevelCountDownSpeedSt = "";
            try
            {
               // This key and the FuelRefillSpeed key use the UnitInfoDisplayOutlinePanel prefix,
               // while all other labels here use UnitInfoDisplayDetailPanel. The config file must
               // provide them under that prefix.
               fuelLevelCountDownSpeedSt =
               (String)configUIHT.get(
               "com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayOutlinePanel-FuelLevelCountDownSpeed");
            }
            catch(Exception e)
            {
               errorLog.severe("Unable to get variable "+
                             "'com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui."+
                             "UnitInfoDisplayOutlinePanel-FuelLevelCountDownSpeed' "+
                             "in language config file.");
            }
            propertyVector.add(fuelLevelCountDownSpeedSt);
         }
         else if(((propertyDataVector.elementAt(0)).toString().toUpperCase()).
                                              equalsIgnoreCase("FUELREFILLSPEED"))
         {
            String fuelRefillSpeedSt = "";
            try
            {
               // Looked up under the UnitInfoDisplayOutlinePanel prefix, like the countdown speed
               // above.
               fuelRefillSpeedSt =
               (String)configUIHT.get(
               "com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayOutlinePanel-FuelRefillSpeed");
            }
            catch(Exception e)
            {
               errorLog.severe("Unable to get variable "+
                             "'com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui."+
                             "UnitInfoDisplayOutlinePanel-FuelRefillSpeed' "+
                             "in language config file.");
            }
            propertyVector.add(fuelRefillSpeedSt);
         }
         else if(((propertyDataVector.elementAt(0)).toString().toUpperCase()).
                                              equalsIgnoreCase("FUELTANKSIZE"))
         {
            String fuelTankSizeSt = "";
            try
            {
               fuelTankSizeSt =
               (String)configUIHT.get(
               "com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayDetailPanel-FuelTankSize");
            }
            catch(Exception e)
            {
               errorLog.severe("Unable to get variable "+
                             "'com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui."+
                             "UnitInfoDisplayDetailPanel-FuelTankSize' "+
                             "in language config file.");
            }
            propertyVector.add(fuelTankSizeSt);
         }
         else if(((propertyDataVector.elementAt(0)).toString().toUpperCase()).
                                              equalsIgnoreCase("WATERLEVEL"))
         {
            String waterLevelSt = "";
            try
            {
               waterLevelSt =
               (String)configUIHT.get(
               "com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayDetailPanel-WaterLevel");
            }
            catch(Exception e)
            {
               errorLog.severe("Unable to get variable "+
                             "'com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui."+
                             "UnitInfoDisplayDetailPanel-WaterLevel' "+
                             "in language config file.");
            }
            propertyVector.add(waterLevelSt);
         }
         else if(((propertyDataVector.elementAt(0)).toString().toUpperCase()).
                                              equalsIgnoreCase("WATERTANKSIZE"))
         {
            String waterTankSizeSt = "";
            try
            {
               waterTankSizeSt =
               (String)configUIHT.get(
               "com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayDetailPanel-WaterTankSize");
            }
            catch(Exception e)
            {
               errorLog.severe("Unable to get variable "+
                             "'com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui."+
                             "UnitInfoDisplayDetailPanel-WaterTankSize' "+
                             "in language config file.");
            }
            propertyVector.add(waterTankSizeSt);
         }
         else if(((propertyDataVector.elementAt(0)).toString().toUpperCase()).
                                              equalsIgnoreCase("WATERLEVELCOUNTDOWNSPEED"))
         {
            String waterLevelCountDownSpeedSt = "";
            try
            {
               waterLevelCountDownSpeedSt =
               (String)configUIHT.get(
               "com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayDetailPanel-WaterLevelCountDownSpeed");
            }
            catch(Exception e)
            {
               errorLog.severe("Unable to get variable "+
                             "'com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui."+
                             "UnitInfoDisplayDetailPanel-WaterLevelCountDownSpeed' "+
                             "in language config file.");
            }
            propertyVector.add(waterLevelCountDownSpeedSt);
         }
         else if(((propertyDataVector.elementAt(0)).toString().toUpperCase()).
                                              equalsIgnoreCase("WATERREFILLSPEED"))
         {
            String waterRefillSpeedSt = "";
            try
            {
               waterRefillSpeedSt =
               (String)configUIHT.get(
               "com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayDetailPanel-WaterRefillSpeed");
            }
            catch(Exception e)
            {
               errorLog.severe("Unable to get variable "+
                             "'com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui."+
                             "UnitInfoDisplayDetailPanel-WaterRefillSpeed' "+
                             "in language config file.");
            }
            propertyVector.add(waterRefillSpeedSt);
         }
         else if(((propertyDataVector.elementAt(0)).toString().toUpperCase()).
                                              equalsIgnoreCase("MOVINGSPEED"))
         {
            String movingSpeedSt = "";
            try
            {
               movingSpeedSt =
               (String)configUIHT.get(
               "com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayDetailPanel-MovingSpeed");
            }
            catch(Exception e)
            {
               errorLog.severe("Unable to get variable "+
                             "'com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui."+
                             "UnitInfoDisplayDetailPanel-MovingSpeed' "+
                             "in language config file.");
            }
            propertyVector.add(movingSpeedSt);
         }
         else if(((propertyDataVector.elementAt(0)).toString().toUpperCase()).
                                              equalsIgnoreCase("MOBILIZINGSPEED"))
         {
            String mobilizingSpeedSt = "";
            try
            {
               mobilizingSpeedSt =
               (String)configUIHT.get(
               "com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayDetailPanel-MobilizingSpeed");
            }
            catch(Exception e)
            {
               errorLog.severe("Unable to get variable "+
                             "'com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui."+
                             "UnitInfoDisplayDetailPanel-MobilizingSpeed' "+
                             "in language config file.");
            }
            propertyVector.add(mobilizingSpeedSt);
         }
         else if(((propertyDataVector.elementAt(0)).toString().toUpperCase()).
                                              equalsIgnoreCase("FIREFIGHTINGSPEED"))
         {
            String fireFightingSpeedSt = "";
            try
            {
               fireFightingSpeedSt =
               (String)configUIHT.get(
               "com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayDetailPanel-FireFightingSpeed");
            }
            catch(Exception e)
            {
               errorLog.severe("Unable to get variable "+
                             "'com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui."+
                             "UnitInfoDisplayDetailPanel-FireFightingSpeed' "+
                             "in language config file.");
            }
            propertyVector.add(fireFightingSpeedSt);
         }
         else if(((propertyDataVector.elementAt(0)).toString().toUpperCase()).
                                              equalsIgnoreCase("DEMOBILIZINGSPEED"))
         {
            String deMobilizingSpeedSt = "";
            try
            {
               deMobilizingSpeedSt =
               (String)configUIHT.get(
               "com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayDetailPanel-DeMobilizingSpeed");
            }
            catch(Exception e)
            {
               errorLog.severe("Unable to get variable "+
                             "'com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui."+
                             "UnitInfoDisplayDetailPanel-DeMobilizingSpeed' "+
                             "in language config file.");
            }
            propertyVector.add(deMobilizingSpeedSt);
         }
         else if(((propertyDataVector.elementAt(0)).toString().toUpperCase()).
                                              equalsIgnoreCase("FIREBREAKCREATESPEED"))
         {
            String fireBreakCreateSpeed = "";
            try
            {
               fireBreakCreateSpeed =
               (String)configUIHT.get(
               "com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayDetailPanel-FireBreakCreateSpeed");
            }
            catch(Exception e)
            {
               errorLog.severe("Unable to get variable "+
                             "'com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui."+
                             "UnitInfoDisplayDetailPanel-FireBreakCreateSpeed' "+
                             "in language config file.");
            }
            propertyVector.add(fireBreakCreateSpeed);
         }
      }
   } // createPropertyVector

   private TableModel displayTableModel;

   public TableModel getDisplayTableModel()
   {
      return displayTableModel;
   }


   ///--------------dispose function ------------
   @Override
   protected void finalize()
   {
      // Called during garbage-collector finalization, so the same cleanup as dispose runs even if
      // dispose was never called.
      disposeObject();
   }

   public void dispose()
   {
      // Each step only hides the panel or sets fields to null, so calling this again, or after
      // finalize, repeats harmlessly.
      disposeObject();
   }

   /**
    * Hides the layout before clearing references. Afterwards configUIHT and both loggers stay null
    * until setConfigUIHT and doInit supply them again.
    */
   private void disposeObject()
   {
      // dispose layout
      layoutDelete();

      // dispose variables
      configUIHT = null;

      // dispose log objects
      errorLog = null;
      // Cleared last. Any path that logs after this point needs doInit to fetch the loggers first.
      infoLog = null;
   }
   ///----------end dispose functions-------------
}
