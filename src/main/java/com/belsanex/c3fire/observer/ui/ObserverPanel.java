/*
 * A Swing panel that takes its colours, font and size from a table of UI configuration strings and
 * shows one child panel at a time in the centre of a BorderLayout. A caller sets the table with
 * setConfigUIHT before doInit. doInit reads the font and size, then makeLayout reads the colours,
 * sets the background and installs the layout that setActivePanel depends on. Each reader catches
 * and logs its own failure, so a bad entry leaves that field at its previous value. dispose, close
 * and finalize all go through disposeAllObjects, which removes the children and clears the stored
 * references.
 */
package com.belsanex.c3fire.observer.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.JPanel;

public class ObserverPanel
        extends JPanel
        implements ActionListener {

    /**
     * Marked transient, so serializing the panel skips them; the constructor fills them through
     * initLoggers.
     */
    private transient Logger errorLog;
    private transient Logger traceLog;
    private transient Logger infoLog;

    private URL codeBase;
    private ObserverFrame observerFrame;
    /**
     * Maps configuration keys to values. Every reader casts the value to String, so a value of
     * another type ends in that reader's catch block.
     */
    private Hashtable configUIHT;

    private Color mainBackGroundColor;
    private Color mainBackGroundHighlightColor;
    private Color mainBackGroundShadowColor;
    private Color mainForeGroundColor;

    /**
     * Initializes Logger Instances
     */
    public void initLoggers(){
        // Logger.getLogger returns one shared logger per name, so every panel instance writes to
        // the same named loggers.
        infoLog = Logger.getLogger("InfoLog");
        traceLog = Logger.getLogger("TraceLog-com.belsanex.c3fire.observer.ui.MainPanel");
        errorLog = Logger.getLogger("ErrorLog");
    }

    /**
     * Sets CodeBase Url
     * @param codeBase codeBase Url of Observer Application
     */
    public void setCodeBase(URL codeBase) {
        this.codeBase = codeBase;
    }

    public void setMainFrame(ObserverFrame observerFrame) {
        this.observerFrame = observerFrame;
    }


    public void setConfigUIHT(Hashtable configUIHT) {
        this.configUIHT = configUIHT;
    }

    /**
     * Constructor -> Initializes Loggers
     */
    public ObserverPanel() {
        // The loggers must exist before any reader runs, because every failure path logs through
        // errorLog.
        initLoggers();
    }

    /**
     * Reads font and size from the UI configuration and builds the layout
     */
    public void doInit() {
        // Colours are not read here; makeLayout reads them and also reads the font a second time,
        // which writes the same value again.
        setMainFont(configUIHT);
        setMainPanelSize(configUIHT);
        makeLayout();
    }

    /**
     * callled by system on Garbage Collection
     */
    protected void finalize() {
        disposeAllObjects();
    }

    /**
     * explicitly call this method to release resources
     * associated with this object (instead of waiting for finalization)
     */
    public void dispose() {
        disposeAllObjects();
    }

    /**
     * release resources of this object and all of its items
     */
    private void disposeAllObjects() {
        // Children are removed first, then the references are dropped. errorLog is cleared only
        // after the try block, so the catch can still log.
        try {
            removeAll();
            activePanel = null;
            codeBase = null;
            mainBackGroundColor = null;
            mainBackGroundHighlightColor = null;
            mainBackGroundShadowColor = null;
            mainFont = null;
            mainForeGroundColor = null;
            mainPanelSize = null;
            mainTextFieldBackGroundColor = null;
            mainTextFieldForeGroundColor = null;
            mainTextFieldWarningBackGroundColor = null;
            observerFrame = null;
            configUIHT = null;
        } catch (Exception e) {
            errorLog.severe("Error: unable reset player "+e.toString());
        }
        errorLog = null;
        infoLog = null;
    }

    public void close() {
        disposeAllObjects();
    }

    private void setMainBackGroundColor(Hashtable configUIHT) {
           try {
               // Color.decode reads forms such as "#336699" or "0x336699" as hex. A missing key
               // gives null, which throws NullPointerException and takes the second catch. A
               // malformed string takes the first catch. In both cases the field keeps its earlier
               // value, which is null unless it was set before.
               mainBackGroundColor = Color.decode((String) configUIHT.get("MainBackGroundColor"));
           } catch (NumberFormatException e) {
               errorLog.severe("Unable to decode valuepair 'MainBackGroundColor' in user interface config file.");
           } catch (Exception e) {
               errorLog.severe("Unable to get variable 'MainBackGroundColor' in user interface config file.");
           }
       }

       private void setMainBackGroundHighlightColor(Hashtable configUIHT) {
           try {
               mainBackGroundHighlightColor = Color.decode((String) configUIHT.get("MainBackGroundHighlightColor"));
           } catch (NumberFormatException e) {
               errorLog.severe("Unable to decode valuepair 'MainBackGroundHighlightColor' in user interface config file.");
           } catch (Exception e) {
               errorLog.severe("Unable to get variable 'MainBackGroundHighlightColor' in user interface config file.");
           }
       }

       private void setMainBackGroundShadowColor(Hashtable configUIHT) {
           try {
               mainBackGroundShadowColor = Color.decode((String) configUIHT.get("MainBackGroundShadowColor"));
           } catch (NumberFormatException e) {
               errorLog.severe("Unable to decode valuepair 'MainBackGroundShadowColor' in user interface config file.");
           } catch (Exception e) {
               errorLog.severe("Unable to get variable 'MainBackGroundShadowColor' in user interface config file.");
           }
       }

       private void setMainForeGroundColor(Hashtable configUIHT) {
           try {
               mainForeGroundColor = Color.decode((String) configUIHT.get("MainForeGroundColor"));
           } catch (NumberFormatException e) {
               errorLog.severe("Unable to decode valuepair 'MainForeGroundColor' in user interface config file.");
           } catch (Exception e) {
               errorLog.severe("Unable to get variable 'MainForeGroundColor' in user interface config file.");
           }
       }

   /**
    * Stays null until setMainFont succeeds.
    */
   private Font mainFont = null;
   private Color mainTextFieldWarningBackGroundColor;
   private Color mainTextFieldBackGroundColor;
   private Color mainTextFieldForeGroundColor;

   private void setMainFont(Hashtable configUIHT) {
       try {
           // For example, "Dialog" with "12" gives a plain 12-point font. A missing or non-numeric
           // size throws NumberFormatException, so mainFont keeps its prior value and only a
           // warning is logged.
           mainFont = new Font((String) configUIHT.get("MainFontName"), Font.PLAIN, new Integer((String) configUIHT.get("MainFontSize")).intValue());

       } catch (Exception e) {
           errorLog.warning("Unable to parse 'MainFontName' or 'MainFontSize'.");
       }
   }


   private void setMainTextFieldWarningBackGroundColor(Hashtable configUIHT) {
       try {

           // Follows the same decode and failure rules as setMainBackGroundColor: a bad or missing
           // entry keeps the earlier value.
           mainTextFieldWarningBackGroundColor = Color.decode((String) configUIHT.get("MainTextFieldWarningBackGroundColor"));
       } catch (NumberFormatException e) {
           errorLog.severe("Unable to decode valuepair 'MainTextFieldWarningBackGroundColor' in user interface config file.");
       } catch (Exception e) {
           errorLog.severe("Unable to get variable 'MainTextFieldWarningBackGroundColor' in user interface config file.");
       } // catch (Exception e)
   }  // setMainTextFieldWarningBackGroundColor

   private void setMainTextFieldBackGroundColor(Hashtable configUIHT) {
       try {

           mainTextFieldBackGroundColor = Color.decode((String) configUIHT.get("MainTextFieldBackGroundColor"));
       } catch (NumberFormatException e) {
           errorLog.severe("Unable to decode valuepair 'MainTextFieldBackGroundColor' in user interface config file.");
       } catch (Exception e) {
           errorLog.severe("Unable to get variable 'MainTextFieldBackGroundColor' in user interface config file.");
       } // catch (Exception e)
   }  // setMainTextFieldBackGroundColor

   private void setMainTextFieldForeGroundColor(Hashtable configUIHT) {
       try {
           mainTextFieldForeGroundColor = Color.decode((String) configUIHT.get("MainTextFieldForeGroundColor"));
       } // try
       catch (NumberFormatException e) {
           errorLog.severe("Unable to decode valuepair 'MainTextFieldForeGroundColor' in user interface config file.");
       } // catch (NumberFormatException e)
       catch (Exception e) {
           errorLog.severe("Unable to get variable 'MainTextFieldForeGroundColor' in user interface config file.");
       } // catch (Exception e)
   }  // setMainTextFieldForeGroundColor

    /**
     * The default of 670 by 430 remains whenever the configured size cannot be parsed.
     */
    private Dimension mainPanelSize = new Dimension(670, 430);

    public Dimension getMainPanelSize() {
           return mainPanelSize;
    }

    /**
     * Despite the name, this takes the config table and parses the size from it; it does not take
     * a size directly.
     */
    public void setMainPanelSize(Hashtable configUIHT) {
           String dimensionX = "";
           String dimensionY = "";

           try {
               // The value must be "width,height". For "800,600", indexOf gives 3, so the
               // substrings are "800" and "600", which gives Dimension(800, 600).
               String sizeSt = (String) configUIHT.get("com.belsanex.c3fire.analysis.ui.AnalysisFrame-FrameSize");
               // With no comma, separatorPos is -1 and substring(0, -1) throws, so the default
               // size is kept. The warning includes whatever parts were already cut.
               int separatorPos = sizeSt.indexOf(",");

               dimensionX = sizeSt.substring(0, separatorPos);
               dimensionY = sizeSt.substring(separatorPos + 1, sizeSt.length());
               mainPanelSize = new Dimension(new Integer(dimensionX).intValue(), new Integer(dimensionY).intValue());
           } catch (Exception e) {
               errorLog.warning("Unable to parse 'com.belsanex.c3fire.analysis.ui.AnalysisFrame-FrameSize', dimensionX='" + dimensionX + "', dimensionY='" + dimensionY + "'");
           }
       } 

   public void makeLayout() {
          try {
              setMainBackGroundColor(configUIHT);
              setMainBackGroundHighlightColor(configUIHT);
              setMainBackGroundShadowColor(configUIHT);
              setMainForeGroundColor(configUIHT);

              setMainFont(configUIHT);

              setMainTextFieldBackGroundColor(configUIHT);
              setMainTextFieldWarningBackGroundColor(configUIHT);
              setMainTextFieldForeGroundColor(configUIHT);

              // If the background colour failed to decode, this passes null.
              setBackground(mainBackGroundColor);
              // setActivePanel places children with BorderLayout.CENTER, so this layout must be
              // installed before the first call to it.
              setLayout(new BorderLayout());

              repaint();
          } catch (Exception e) {
              errorLog.severe("Error : "+e.toString());
          }  // catch (Exception e)
   } //makeLayout

   public void paintComponent(Graphics g) {
       super.paintComponent(g);
   } // paintComponent

   JPanel activePanel = null;

   /**
    * Replaces the shown child: the old panel is removed, and the new one fills the centre region.
    */
   public void setActivePanel(JPanel panel) {
          if (activePanel != null) {

              try {
                  // Failures while removing the old panel are ignored, so the new panel is still
                  // added.
                  remove(activePanel);
              } catch (Exception e) {

              } // catch (Exception e)
          } // if
          activePanel = panel;
          add(activePanel, BorderLayout.CENTER);
          // invalidate marks the layout stale and validate lays it out again at once, so the new
          // child is sized and shown without waiting for another layout pass.
          invalidate();
          validate();

   } // setActivePanel

   /**
    * Registered as a listener contract but does nothing with the events it receives.
    */
   public void actionPerformed(ActionEvent e) {

   } // actionPerformed

} // ObserverPanel
