package com.belsanex.c3fire.client.sequence.ui;

import com.belsanex.c3tool.tools.URLTools;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** 
 * A select new or existing sequence panel class displays a select list and makes
 * it possible to start to make an new sequence or to select and existing and quit.
 */
public class SelectNewOrExistingSequencePanel extends JPanel 
{
	
	// Loggers
	private Logger infoLog;
	/**
	 * The loggers are shared by name with the other panels that use "InfoLog" and "ErrorLog".
	 */
	private Logger errorLog;
		
	private URL codeBase;
	/**
	 * The frame reference is only stored here and cleared on close.
	 */
	private SequenceJFrame sequenceJFrame;
	private Hashtable configUIHT;
	private ActionListener actionListener;
	
	// Creates logger	
	public void initLoggers() 
	{
		
		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");
		
	}
	
	// General
	public void setCodeBase(URL codeBase) 
	{
		// The code base is read only when makeLayout loads the water stamp, so it must be set
		// before doInit.
		this.codeBase =  codeBase;
	}	
	
	// Reference
	public void setSequenceJFrame(SequenceJFrame sequenceJFrame) 
	{
		this.sequenceJFrame =  sequenceJFrame;
	}
	
	public void setConfigUIHT(Hashtable configUIHT) 
	{
		this.configUIHT = configUIHT;
	}
		
	// Action Listener
	public void setActionListener(ActionListener actionListener) 
	{
		this.actionListener = actionListener;
	}

	// Constructor
	public SelectNewOrExistingSequencePanel()
	{
		// The components are built only in doInit, after the config table, code base and action
		// listener have been set.
		initLoggers();
	}
	
	// Initializes instance variables and set up the layout
	public void doInit()
	{			
		
		// Sets up the layout
		makeLayout();
		
	}
	
	// Prepare to close
	protected void finalize() 
	{
		// Both finalize and close end up here, so closeObject may run twice and has to accept
		// fields that are already null.
		closeObject();		
	}
	
	// Prepare to close
	public void close() 
	{
		closeObject();		
	}
	
	// Prepare to close
	private void closeObject() 
	{
						
		// Remove components
		layoutDelete();
		
		// Remove references
		actionListener = null;
		codeBase = null;
		configUIHT = null;
		sequenceJFrame = null;
		errorLog = null;
		infoLog = null;
						
	}
	
	// Fonts
	private Font mainFont = null;
	
	// Colors
	private Color mainBackGroundColor;
	private Color mainForeGroundColor;
	
	// Main font
	// Reads font values from config file
	private void setMainFont(Hashtable configUIHT)
	{
		try
		{
			// Any failure here, including a missing key or a size that is not a number, leaves
			// mainFont null and is logged as a warning.
			mainFont = new Font((String) configUIHT.get("MainFontName"), Font.PLAIN, (new Integer((String) configUIHT.get("MainFontSize"))).intValue());
		}
		catch (Exception e)
		{
			errorLog.warning("Unable to parse 'MainFontName' or 'MainFontSize'.");			
		}
	} // End of: setMainFont()

	// Main FrameBackGround Color
	// Read color values from config file
	private void setMainBackGroundColor(Hashtable configUIHT)
	{
		try
		{
			// Color.decode accepts decimal, "#" or "0x" hexadecimal integers, and a missing key
			// falls through to the general catch below.
			mainBackGroundColor = Color.decode((String) configUIHT.get("MainBackGroundColor"));
		}
		catch(NumberFormatException e)
		{							
			errorLog.severe("Unable to decode valuepair 'MainBackGroundColor' in user interface config file."); 	
		}
		catch(Exception e)
		{
			errorLog.severe("Unable to get variable 'MainBackGroundColor' in user interface config file.");
		}
	} // End of: setMainBackGroundColor()

	// Main FrameForeGround Color
	// Read color values from config file
	private void setMainForeGroundColor(Hashtable configUIHT)
	{
		try
		{
			mainForeGroundColor = Color.decode((String) configUIHT.get("MainForeGroundColor"));
		}
		catch(NumberFormatException e)
		{							
			errorLog.severe("Unable to decode valuepair 'MainForeGroundColor' in user interface config file."); 	
		}
		catch(Exception e)
		{
			errorLog.severe("Unable to get variable 'MainForeGroundColor' in user interface config file.");
		}
	} // End of: setMainForeGroundColor()		
		
	// JComponents
	private JLabel headLabel1;
	public String headLabel1St ="";
	public void setHeadLabel1St(Hashtable ht){
		try
		{
			// A missing key leaves the text null, and a value of the wrong type is ignored without
			// logging.
			headLabel1St = (String) ht.get("com.belsanex.c3fire.client.sequence.ui.SelectNewOrExistingSequencePanel-Label1Text");
		} catch (Exception e) {
			
		} // end try/catch
		
	} // end set HeadLabel1St
	private JLabel headLabel2;
	public String headLabel2St ="";
	public void setHeadLabel2St(Hashtable ht){
		try
		{
			headLabel2St = (String) ht.get("com.belsanex.c3fire.client.sequence.ui.SelectNewOrExistingSequencePanel-Label2Text");
		} catch (Exception e) {
			
		} // end try/catch
		
	} // end set HeadLabel2St
	public JButton newButton;
	public String newButtonSt ="";
	public void setNewButtonSt(Hashtable ht){
		try
		{
			newButtonSt = (String) ht.get("com.belsanex.c3fire.client.sequence.ui.SelectNewOrExistingSequencePanel-NewButtonText");
		} catch (Exception e) {
			
		} // end try/catch
		
	} // end set newButtonSt
	public JButton loadButton;
	public String loadButtonSt ="";
	public void setLoadButtonSt(Hashtable ht){
		try
		{
			loadButtonSt = (String) ht.get("com.belsanex.c3fire.client.sequence.ui.SelectNewOrExistingSequencePanel-LoadButtonText");
		} catch (Exception e) {
			
		} // end try/catch
	} // end set loadButtonSt
	// Water stamp image 
	private Image waterStampImage;
	
	// Sets up the layout
	private void makeLayout() 
	{

		// Read values from config file
		
		// Get config file values
		setMainFont(configUIHT);
		// The colours and texts are read before any component is created, because each component
		// copies them when it is built.
		setMainBackGroundColor(configUIHT);
		setMainForeGroundColor(configUIHT);
		
		// Get Headlabels text
		setHeadLabel1St(configUIHT);
		setHeadLabel2St(configUIHT);
		// Get Button text
		setNewButtonSt(configUIHT);
		setLoadButtonSt(configUIHT);
		
		// Load water stamp image
		loadWaterStamp(codeBase);
		
		// Sets main font
		setFont(mainFont);
		setBackground(mainBackGroundColor);
		setForeground(mainForeGroundColor);
		// The vertical glue added first and last takes all the spare height, so the labels and
		// buttons stay centred vertically as one group.
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		
		// Make layout		
		// Places all components vertically centered and each centered horizontally 
		
		// Empties space at top of the panel
		add(Box.createVerticalGlue());
		
		// Add headLabel1 to the panel
		// With bordered text and center aligning
		try
		{				
			// Make headLabel1
			headLabel1 = new JLabel(headLabel1St, JLabel.CENTER);
			headLabel1.setFont(mainFont);
			headLabel1.setBackground(mainBackGroundColor);
			headLabel1.setForeground(mainForeGroundColor);
			// The insets are top 10, left 10, bottom 5 and right 10, so the first label sits close
			// above the second one.
			headLabel1.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));// Addt the border
			headLabel1.setAlignmentX(Component.CENTER_ALIGNMENT);
			// Append headLabel1 to panel
			add(headLabel1);			
		}
		catch(Exception e)
		{
			// Print error if it was unabel to create headLabel1
			errorLog.warning("Unable to create headLabel 1");
		}
		// end adding headLabel1
		
		try
		{
			// Make headLabel2
			headLabel2 = new JLabel(headLabel2St, JLabel.CENTER);
			headLabel2.setFont(mainFont);
			headLabel2.setBackground(mainBackGroundColor);
			headLabel2.setForeground(mainForeGroundColor);
			// The 20 pixel bottom inset separates the second label from the new button.
			headLabel2.setBorder(BorderFactory.createEmptyBorder(5, 10, 20, 10));// Addt the border
			headLabel2.setAlignmentX(Component.CENTER_ALIGNMENT);
			// Append headLabel2 to panel
			add(headLabel2);
			
			
		}
		catch(Exception e)
		{
			// Print error if it was unabel to create headLabel2
			errorLog.warning("Unable to create headLabel 2");
		}
		// end adding headLabel2
		
		// New button
		
		newButton = new JButton(newButtonSt);
		newButton.setFont(mainFont);				
		newButton.setBackground(mainBackGroundColor);
		newButton.setForeground(mainForeGroundColor);			
		newButton.setEnabled(true);
		newButton.setVisible(true);			
		// Both buttons send to the same listener, so the receiver tells them apart by the event
		// source, such as the public newButton and loadButton fields.
		newButton.addActionListener(this.actionListener);		
		newButton.setAlignmentX(Component.CENTER_ALIGNMENT);
                              
		// Sets up the component
		add(newButton); 			
		
		// end of new button
		
		
		// Empties rigid space between the buttons
		add(Box.createRigidArea(new Dimension(10, 10)));
		
                                                   
		// Load button
			
		loadButton = new JButton(loadButtonSt);
		loadButton.setFont(mainFont);				
		loadButton.setBackground(mainBackGroundColor);
		loadButton.setForeground(mainForeGroundColor);			
		loadButton.setEnabled(true);
		loadButton.setVisible(true);
		loadButton.addActionListener(this.actionListener);
		loadButton.setAlignmentX(Component.CENTER_ALIGNMENT);
                    
		// Sets up the component
		add(loadButton); 
			
		// end of load button
		
		
		// Empties space at bottom of the panel
		add(Box.createVerticalGlue());		
		
		// End of: Make layout
				
	} // End of: makeLayout()		
	
	// Deletes the whole layout
	public void layoutDelete() 
	{		
				
		// The components behind scene is not garbage collected if this is not done
		// When set to invisable it's only invisible but still eats memory 
		
		setVisible(false);
		// After removeAll the panel has no children, so doInit would have to run again to rebuild
		// it.
		removeAll();		
		
		// Remove references
		mainBackGroundColor = null;
		mainFont = null;		
		mainForeGroundColor = null;
		headLabel1 = null;
		headLabel1St = null;
		headLabel2 = null;
		headLabel2St = null;
		loadButton = null;
		loadButtonSt = null;
		waterStampImage = null;		
		
	} // End of: layoutDelete()
	
	// Draws the component using the Graphics class
	public void paintComponent (Graphics g) 
	{				
		// Do the paint of component stuff
		super.paintComponent(g);		
		
		// Draw water stamp
		drawWaterStamp(g);		
		
	} // End of: paintComponent(Graphics g)
	
	// Load water stamp image
	private void loadWaterStamp(URL codeBase)
	{
		// Loads the water stamp image
	
		URLTools urlTool = new URLTools();
		
		try
		{					
			// The image path is joined onto codeBase as a string, so the code base needs a
			// trailing "/".
			waterStampImage = urlTool.getImage(codeBase + "pic/WaterStamp.gif", this);
			
		}
		catch (MalformedURLException e)
		{			
				
			errorLog.warning("Unable to load water stamp image, java.net.MalformedURLException: url='" + codeBase + "pic/WaterStamp.gif" + "'");

		}
		
	} // End of: loadWaterStamp(URL codeBase)
	
	// Draw water stamp image
	private void drawWaterStamp (Graphics g) 
	{
		// Nothing to draw if the image could not be loaded
		if (waterStampImage == null)
		{
			return;
		}
		
		// The stamp is drawn 25 pixels in from the left and right edges and 20 pixels in from the
		// top and bottom edges.
		int hor = 25;
		int ver = 20;
		
		// Draws the water stamp image in all four corners and setting an offset from the borders
		// Upper left
		g.drawImage(waterStampImage, hor, ver, this);
		// lover right
		g.drawImage(waterStampImage, this.getWidth() - waterStampImage.getWidth(this)- hor, this.getHeight() - waterStampImage.getHeight(this) - ver, this);
		// lover left
		g.drawImage(waterStampImage, hor, this.getHeight() - waterStampImage.getHeight(this) - ver, this);
		// uper right
		g.drawImage(waterStampImage, this.getWidth() - waterStampImage.getWidth(this)- hor, ver, this);
		
	} // End of: drawWaterStamp(Graphics g)
	
} // End of: SelectNewOrExistingSequencePanel
