package com.belsanex.c3fire.client.sequence.ui;

import com.belsanex.c3tool.tools.URLTools;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/** 
 * A select sequence class displays a list of stored sequences and makes it 
 * possible to load/edit them.
 */
public class SelectExistingSequencePanel extends JPanel {

  // Loggers
  private Logger infoLog;
  private Logger traceLog;
  private Logger errorLog;

  private URL codeBase;
  private Hashtable configUIHT;
  private ActionListener actionListener;
  private MouseListener mouseListener;
  private Vector existingSequences;

  // Creates logger
  private void initLoggers() {

    // Loggers are looked up by name, so every panel that uses "InfoLog" or "ErrorLog" shares the
    // same logger instance.
    infoLog = Logger.getLogger("InfoLog");
    // The trace logger name carries the full class name, so trace output can be switched on for
    // this panel alone.
    traceLog = Logger
        .getLogger("TraceLog-com.belsanex.c3fire.client.sequence.ui.SelectExistingSequencePanel");
    errorLog = Logger.getLogger("ErrorLog");
  }

  // General
  public void setCodeBase(URL codeBase) {
    this.codeBase = codeBase;
  }

  public void setConfigUIHT(Hashtable configUIHT) {
    this.configUIHT = configUIHT;
  }

  // Action Listener
  public void setActionListener(ActionListener actionListener) {
    this.actionListener = actionListener;
  }

  // Mouse Listener
  public void setMouseListener(MouseListener mouseListener) {
    this.mouseListener = mouseListener;
  }

  /**
   * The vector must hold only String elements, because makeLayout casts each one to String when it
   * builds the list.
   */
  public void setExistingSequences(Vector existingSequences) {
    this.existingSequences = existingSequences;
  }

  // Constructor
  public SelectExistingSequencePanel() {
    // The panel stays empty until doInit runs, because the config table, code base, listeners and
    // sequence vector have to be set first through their setters.
    super();
    initLoggers();
  }

  // Initializes instance variables and set up the layout
  public void doInit() {

    // Sets up the layout
    makeLayout();

  }

  // Prepare to close
  @Override
  protected void finalize() {
    // Clearing runs both from finalize and from close, so closeObject must cope with being called
    // twice and with fields that are already null.
    closeObject();
  }

  // Prepare to close
  public void close() {
    closeObject();
  }

  // Prepare to close
  private void closeObject() {

    // Remove components
    layoutDelete();

    // Remove references
    actionListener = null;
    // The loggers are cleared last, after layoutDelete, because no logging happens once the
    // components are gone.
    codeBase = null;
    configUIHT = null;
    existingSequences = null;
    mouseListener = null;
    errorLog = null;
    infoLog = null;

  }

  // Fonts

  private Font mainFont = null;
  // Colors
  private Color mainBackGroundColor;
  private Color mainForeGroundColor;
  private Color mainTextFieldBackGroundColor;
  private Color mainTextFieldWarningBackGroundColor;
  private Color mainBackGroundHighlightColor;
  private Color mainBackGroundShadowColor;

  // Main font
  // Reads font values from config file
  private void setMainFont(Hashtable configUIHT) {

    try {
      // A missing "MainFontSize" key makes the Integer parse throw, and the exception is caught
      // here, so mainFont keeps its earlier value (null on first use).
      mainFont = new Font((String) configUIHT.get("MainFontName"), Font.PLAIN,
          new Integer((String) configUIHT.get("MainFontSize")).intValue());
    } catch (Exception e) {

      errorLog.warning("Unable to parse 'MainFontName' or 'MainFontSize'.");
    }
  }

  // Main FrameBackGround Color
  // Read color values from config file
  private void setMainBackGroundColor(Hashtable configUIHT) {

    try {

      // Color.decode reads the string as an integer, for example "#FFFFFF" or "0xFFFFFF" gives
      // white, and an unparsable string throws NumberFormatException.
      mainBackGroundColor = Color.decode((String) configUIHT.get("MainBackGroundColor"));

    } catch (NumberFormatException e) {

      errorLog
          .severe("Unable to decode valuepair 'MainBackGroundColor' in user interface config file.");

    } catch (Exception e) {

      // This broader branch catches a missing key: the null string makes decode fail with
      // something other than NumberFormatException, and the colour field keeps its previous value.
      errorLog
          .severe("Unable to get variable 'MainBackGroundColor' in user interface config file.");
    }
  }

  // Main FrameForeGround Color
  // Read color values from config file
  private void setMainForeGroundColor(Hashtable configUIHT) {

    try {

      mainForeGroundColor = Color.decode((String) configUIHT.get("MainForeGroundColor"));

    } catch (NumberFormatException e) {

      errorLog
          .severe("Unable to decode valuepair 'MainForeGroundColor' in user interface config file.");

    } catch (Exception e) {

      errorLog
          .severe("Unable to get variable 'MainForeGroundColor' in user interface config file.");
    }
  }

  // Main FrameTextFieldBackGround Color
  // Read color values from config file
  private void setMainTextFieldBackGroundColor(Hashtable configUIHT) {

    try {

      mainTextFieldBackGroundColor =
          Color.decode((String) configUIHT.get("MainTextFieldBackGroundColor"));

    } catch (NumberFormatException e) {

      errorLog
          .severe("Unable to decode valuepair 'MainTextFieldBackGroundColor' in user interface config file.");

    } catch (Exception e) {

      errorLog
          .severe("Unable to get variable 'MainTextFieldBackGroundColor' in user interface config file.");
    }
  }

  // Main FrameTextFieldWarningBackGround Color
  // Read color values from config file
  private void setMainTextFieldWarningBackGroundColor(Hashtable configUIHT) {

    try {

      mainTextFieldWarningBackGroundColor =
          Color.decode((String) configUIHT.get("MainTextFieldWarningBackGroundColor"));

    } catch (NumberFormatException e) {

      errorLog
          .severe("Unable to decode valuepair 'MainTextFieldWarningBackGroundColor' in user interface config file.");

    } catch (Exception e) {

      errorLog
          .severe("Unable to get variable 'MainTextFieldWarningBackGroundColor' in user interface config file.");
    }
  }

  // Main FrameBackGroundHighlight Color
  // Read color values from config file
  private void setMainBackGroundHighlightColor(Hashtable configUIHT) {

    try {

      mainBackGroundHighlightColor =
          Color.decode((String) configUIHT.get("MainBackGroundHighlightColor"));

    } catch (NumberFormatException e) {

      errorLog
          .severe("Unable to decode valuepair 'MainBackGroundHighlightColor' in user interface config file.");

    } catch (Exception e) {

      errorLog
          .severe("Unable to get variable 'MainBackGroundHighlightColor' in user interface config file.");
    }
  }

  // Main FrameBackGroundShadow Color
  // Read color values from config file
  private void setMainBackGroundShadowColor(Hashtable configUIHT) {

    try {

      mainBackGroundShadowColor =
          Color.decode((String) configUIHT.get("MainBackGroundShadowColor"));

    } catch (NumberFormatException e) {

      errorLog
          .severe("Unable to decode valuepair 'MainBackGroundShadowColor' in user interface config file.");

    } catch (Exception e) {

      errorLog
          .severe("Unable to get variable 'MainBackGroundShadowColor' in user interface config file.");
    }
  }

  // JComponents
  private JLabel headLabel;

  /**
   * This stays "" if the key is absent only until the lookup runs, because Hashtable.get then
   * returns null and the label text becomes null.
   */
  public String headLabelSt = "";

  /**
   * The empty catch means a non-String value under this key is silently ignored and the previous
   * text is kept.
   */
  public void setHeadLabelSt(Hashtable ht) {

    try {
      headLabelSt =
          (String) ht
              .get("com.belsanex.c3fire.client.sequence.ui.SelectExistingSequencePanel-HeadLabelText");
    } catch (Exception e) {

    } // end try/catch
  } // end set headLabelSt

  public JButton selectButton;

  public String selectButtonSt = "";

  public void setSelectButtonSt(Hashtable ht) {

    try {
      selectButtonSt =
          (String) ht
              .get("com.belsanex.c3fire.client.sequence.ui.SelectExistingSequencePanel-SelectButtonText");
    } catch (Exception e) {

    } // end try/catch
  } // end setSelectButtonSt

  public JTextField nameTextField;
  private String nameTextFieldSt = "";

  public void setNameTextFieldSt(String nameTextFieldSt) {
    this.nameTextFieldSt = nameTextFieldSt;
  }

  private JPanel namesPanel;
  /**
   * Ten rows is the default when the config key is missing or not a whole number.
   */
  private int numberOfNameRows = 10;
  public JList nameList;

  // Water stamp image
  private Image waterStampImage;

  // Sets number of rows in the list depending on that thats set in the config file

  private void setNumberOfNameRows(Hashtable configUIHT) {

    // Get number of rows
    try {

      // The parsed value sets both the list's visible row count and the fixed height of the list
      // panel.
      numberOfNameRows =
          new Integer((String) configUIHT
              .get("com.belsanex.c3fire.client.sequence.ui.SelectExistingSequencePanel-NumberOfNameRows"))
              .intValue();

    } catch (Exception e) {

      errorLog
          .warning("Unable to parse 'com.belsanex.c3fire.client.sequence.ui.SelectExistingSequencePanel-NumberOfNameRows'.");
    }

    // End of: Get number of rows

  } // End of: setNumberOfNameRows()

  // Sets up the layout
  private void makeLayout() {

    // Read values from config file

    // Main frame layout
    setMainFont(configUIHT);
    // All config values are read before any component is built, because the components below take
    // these fields directly.
    setMainBackGroundColor(configUIHT);
    setMainBackGroundShadowColor(configUIHT);
    setMainBackGroundHighlightColor(configUIHT);
    setMainForeGroundColor(configUIHT);
    setMainTextFieldBackGroundColor(configUIHT);
    setMainTextFieldWarningBackGroundColor(configUIHT);

    setHeadLabelSt(configUIHT);

    setSelectButtonSt(configUIHT);

    // The row count must be read before the list panel size is worked out below.
    setNumberOfNameRows(configUIHT);

    // Load water stamp image
    loadWaterStamp(codeBase);

    // Sets main font
    setFont(mainFont);
    // A colour that failed to decode stays null here.
    setBackground(mainBackGroundColor);
    setForeground(mainForeGroundColor);

    // BoxLayout.Y_AXIS stacks the children top to bottom in the order they are added, so the order
    // of the add calls below is the visual order.
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

    // Empties space at nort
    add(Box.createRigidArea(new Dimension(80, 80)));

    // Add headLabel to the panel
    // With bordered text and center aligning
    try {
      // Creats headLabel
      headLabel = new JLabel(headLabelSt, JLabel.CENTER);
      headLabel.setFont(mainFont);
      headLabel.setBackground(mainBackGroundColor);
      headLabel.setForeground(mainForeGroundColor);
      // The empty border insets are top 10, left 50, bottom 5 and right 50 pixels, and they widen
      // the label's preferred size.
      headLabel.setBorder(BorderFactory.createEmptyBorder(10, 50, 5, 50));// add the border
      headLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
      // Append headlabel to panel
      add(headLabel);
    } catch (Exception e) {
      // Print error if it was unabel to create headlabel
      errorLog.warning("Unable to create headLabel");
    }

    // end adding headLabel

    // Empties some space
    add(Box.createRigidArea(new Dimension(30, 30)));

    // The head label height is used as the row height of the list
    int headLabelHight = headLabel.getPreferredSize().height;

    // Name list 
    // Creat a Panel for that as well
    JPanel nameListPanel = new JPanel();
    nameListPanel.setFont(mainFont);
    nameListPanel.setBackground(mainBackGroundColor);
    nameListPanel.setForeground(mainForeGroundColor);
    nameListPanel.setLayout(new BoxLayout(nameListPanel, BoxLayout.Y_AXIS));
    nameListPanel.setBorder(BorderFactory.createEmptyBorder(10, 30, 10, 30));

    int nameListPanelWidth = 300;// Preferred, minimum and maximum width of the panel
    // The label height is used as a row height, so with a 20 pixel label and 10 rows the panel is
    // 20 * 10 + 5 = 205 pixels high.
    int nameListPanelHight = headLabelHight * numberOfNameRows + 5;

    // To make sure that the jlist stays 
    nameListPanel.setPreferredSize(new Dimension(nameListPanelWidth, nameListPanelHight));
    // Setting the minimum and maximum to the same size as the preferred one stops BoxLayout from
    // stretching or squeezing the list panel.
    nameListPanel.setMinimumSize(new Dimension(nameListPanelWidth, nameListPanelHight));
    nameListPanel.setMaximumSize(new Dimension(nameListPanelWidth, nameListPanelHight));

    // Panel done, add to layout
    add(nameListPanel);

    // Makes a vector into and array for the list to take in
    String[] names = new String[existingSequences.size()];
    // An empty vector gives an empty list, and a null vector stops the layout at this point.
    for (int i = 0; i < existingSequences.size(); i++) {
      names[i] = (String) existingSequences.elementAt(i);
    }

    // The name list itself

    nameList = new JList(names);
    nameList.setFont(mainFont);
    nameList.setBackground(mainBackGroundColor);
    nameList.setForeground(mainForeGroundColor);
    nameList.setEnabled(true);
    // One mouse listener is shared with the owner, which reads clicks on the list, for example to
    // pick a sequence.
    nameList.addMouseListener(mouseListener);
    // The visible row count matches numberOfNameRows, so the scroll pane shows that many rows
    // before it scrolls.
    nameList.setVisibleRowCount(numberOfNameRows);// decides how many rows are to be shown

    // Creates a scroll pane of the list
    JScrollPane nameListScrollPane = new JScrollPane(nameList);

    // Add the list to the panel
    nameListPanel.add(nameListScrollPane);

    // Add empty rigid area after the Scroll Pan
    add(Box.createRigidArea(new Dimension(5, 5)));

    // Select/use button

    selectButton = new JButton(selectButtonSt);
    selectButton.setFont(mainFont);
    selectButton.setBackground(mainBackGroundColor);
    selectButton.setForeground(mainForeGroundColor);
    selectButton.setEnabled(true);
    selectButton.setVisible(true);
    // The button reports to the shared action listener, so the receiver tells its sources apart
    // through the event.
    selectButton.addActionListener(actionListener);
    selectButton.setAlignmentX(Component.CENTER_ALIGNMENT);
    add(selectButton);

    // TO Update the layout

    updateLayout();

  } // End of: makeLayout()

  // Updates panels and fields
  public void updateLayout() {

    // Calling validate and then invalidate lays out the children now and leaves the container
    // marked for another layout pass.
    validate();
    invalidate();

  } // End of: updateLayout()

  // Deletes the whole layout
  public void layoutDelete() {

    // The panel is hidden before removeAll, so it is not shown half emptied.
    setVisible(false);
    removeAll();

    // Remove references
    mainBackGroundColor = null;
    mainBackGroundHighlightColor = null;
    mainBackGroundShadowColor = null;
    mainFont = null;
    mainForeGroundColor = null;
    mainTextFieldBackGroundColor = null;
    mainTextFieldWarningBackGroundColor = null;
    headLabel = null;
    // The label and button texts become null, so calling makeLayout again without reading the
    // config would build components with null text.
    headLabelSt = null;
    namesPanel = null;
    nameTextField = null;
    nameTextFieldSt = null;
    selectButton = null;
    selectButtonSt = null;
    waterStampImage = null;

  } // End of: layoutDelete()

  // Draws the component using the Graphics class
  public void paintComponent(Graphics g) {

    // Do the paint of component stuff
    super.paintComponent(g);

    // Relayout application
    updateLayout();

    // Draw water stamp
    drawWaterStamp(g);

  } // End of: paintComponent(Graphics g)

  // Load water stamp image
  private void loadWaterStamp(URL codeBase) {

    // Loads the water stamp image

    URLTools urlTool = new URLTools();

    try {
      // The image path is appended to codeBase.toString(), so the code base must end with "/" for
      // the path to resolve inside it.
      waterStampImage = urlTool.getImage(codeBase + "pic/WaterStamp.gif", this);

    } catch (MalformedURLException e) {

      errorLog.warning("Unable to load water stamp image, java.net.MalformedURLException: url='"
          + codeBase + "pic/WaterStamp.gif" + "'");
    }

  } // End of: loadWaterStamp(URL codeBase)

  // Draw water stamp image
  private void drawWaterStamp(Graphics g) {

    // Nothing to draw if the image could not be loaded
    if (waterStampImage == null) {
      return;
    }

    // These are the horizontal and vertical offsets from each edge in pixels.
    int hor = 25;
    int ver = 20;

    // Draws the water stamp image in all four corners and setting an offset from the borders
    // Upper left
    g.drawImage(waterStampImage, hor, ver, this);
    // lover right
    g.drawImage(waterStampImage, this.getWidth() - waterStampImage.getWidth(this) - hor, this
        .getHeight() - waterStampImage.getHeight(this) - ver, this);
    // lover left
    g.drawImage(waterStampImage, hor, this.getHeight() - waterStampImage.getHeight(this) - ver,
        this);
    // uper right
    g.drawImage(waterStampImage, this.getWidth() - waterStampImage.getWidth(this) - hor, ver, this);

  } // End of: drawWaterStamp(Graphics g)

} // End of: SelectExistingSequencePanel
