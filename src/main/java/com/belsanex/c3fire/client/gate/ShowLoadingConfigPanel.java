package com.belsanex.c3fire.client.gate;

import com.belsanex.c3fire.client.ui.MainFrame;
import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.global.sessionData.SessionData;
import com.belsanex.c3tool.tools.URLTools;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * <p><b>Description</b>&nbsp;<i>The panel that is displayed when the client is loading the UI configuration file.</i></p>
 *
 */
public class ShowLoadingConfigPanel
extends JPanel
{

    //**********************************
    // Constructors
    //**********************************

    /**
     * Constructs the ShowLoadingConfigPanel object
     */
    public ShowLoadingConfigPanel()
    {
        // Only creates the empty panel. The setters must then be called before makeLayout, since
        // makeLayout reads env, configUIHT, codeBase and mainFrame.
        super();
    }

    //**********************************
    // Init and close methods
    //**********************************

    /**
     * Does the first init  
     */
    public void doInit()
    {
    
    
    }

    /**
     * Closes the object. This is an auxiliary method for the finalize() and close method. Furthermore this object includes all close methods in such a way that the object can be used even if the close methods have been already called before.
     */
    protected void finalize()
    {
        // Lets the fields be released even when close was never called. closeObject can therefore
        // run twice and must keep working when fields are already null.
        closeObject();
    }

    /**
     * This method is called if the object is to be removed from memory manually.
     */
    public void close()
    {
        closeObject();
    }

    private void closeObject()
    {
        // The panel is hidden before its children are removed, so a half-emptied panel is never
        // shown.
        setVisible(false);

        // From here on the loggers are null, so no method that logs may be called after close.
        errorLog = null;
        infoLog = null;

        // Detaches headLabel from this panel before the field reference is dropped.
        removeAll();

        actionListener = null;
        codeBase = null;
        configUIHT = null;
        headLabel = null;
        mainFrame = null;
        sessionData = null;


        waterStampImage = null;

    }






    //**********************************
    // Set methods
    //**********************************

    /**
     *  The set method for field env
     */
    public void setEnv(Environment param) {
        this.env = param;
    }


    /**
     *  The set method for field codeBase
     */
    public void setCodeBase(URL param) {
        this.codeBase = param;
    }


    /**
     *  The set method for field mainFrame
     */
    public void setMainFrame(MainFrame param) {
        this.mainFrame = param;
    }


    /**
     *  The set method for field configUIHT
     */
    public void setConfigUIHT(Hashtable param) {
        this.configUIHT = param;
    }

    /**
     *  The set method for field actionListener
     */
    public void setActionListener(ActionListener param) {
        this.actionListener = param;
    }

    /**
     *  The set method for field sessionData
     */
    public void setSessionData(SessionData param) {
        this.sessionData = param;
    }






    //**********************************
    // Methods For creating and updating the layout
    //**********************************



    /**
     * Here all components are created and any initialisation is made.
     */
    public void makeLayout()
    {

        // Set Layoutmanager to null
        setLayout(null);


        try
        {
            // Color.decode takes a numeric string such as "#FFFFFF" (white). A missing key gives
            // null, which makes decode throw and lands in the generic catch. In every failure case
            // the panel keeps its default background.
            setBackground( Color.decode((String)configUIHT.get("MainBackGroundColor")));
        }
        catch(NumberFormatException e)
        {
            // The key exists but its value is not a parsable number.
            errorLog.severe("Unable to decode valuepair "+
                            "'MainBackGroundColor'"+
                            " in user interface config file.");
        }
        catch(Exception e)
        {
            // Any other failure, such as a missing key or a value that is not a String.
            errorLog.severe("Unable to get variable "+
                            "'MainBackGroundColor'"+
                            " in user interface config file.");
        }



        try
        {
            // The text comes from the GateMgr section of the language config. If this fails,
            // headLabel stays null, yet updateLayout requires it to be non-null.
            headLabel = new JLabel(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.client.gate.GateMgr","ShowLoadingConfigPanel-Label"),JLabel.CENTER);


            // With a null layout manager the label has no size until updateLayout sets its bounds.
            add(headLabel);
        }
        catch(Exception e)
        {
            errorLog.warning("Unable to create Head Label");
        }




        URLTools urlTool = new URLTools();
        try
        {
            // The URL is built by plain string concatenation, so codeBase must end with "/". For
            // example ".../app/" gives ".../app/pic/WaterStamp.gif".
            waterStampImage = urlTool.getImage(codeBase+ "pic/WaterStamp.gif",this);           
        }
        catch(MalformedURLException e)
        {
            // A failed load only leaves waterStampImage null, and drawWaterStamp then skips the
            // stamps.
            errorLog.warning("Unable to load water stamp image, java.net.MalformedURLException: url='"+codeBase+"pic/WaterStamp.gif"+"'");
        }


        // Sets the label bounds at once so the first paint shows it centred.
        updateLayout();

    }





    /**
     * Defines the bounds for all components in the panel.
     */
    public void updateLayout()
    {
        
        // Centres against mainFrame's size, not the panel's. For example a 800x600 frame and a
        // 200x20 label give (300,290).
        headLabel.setBounds(
            (  mainFrame.getSize().width-headLabel.getPreferredSize().width    )/2,
            (  mainFrame.getSize().height-headLabel.getPreferredSize().height    )/2,
            headLabel.getPreferredSize().width,headLabel.getPreferredSize().height   

        );       


        // update all components that must changed to the native screen
        invalidate();
        // invalidate marks the layout stale; syncNativeScreen then pushes the changes to the
        // screen.
        mainFrame.syncNativeScreen();


    }


    

    //**********************************
    // Methods For drawing
    //**********************************     

    /**
     * The method is called every time the panel display must be newly calculated and drawn.
     */
    public void paintComponent(Graphics g) 
    {
        // The background is painted first so the stamps are drawn on top of it.
        super.paintComponent(g);

        drawWaterStamp(g);

    }



    private void drawWaterStamp(Graphics g)
    {
        int hor = 25;
        int ver = 20;

        // Stamps sit 25 px in from the sides and 20 px from top and bottom. Image.getWidth returns
        // -1 while the size is still unknown, which shifts the right and bottom stamps by one
        // pixel until repaint.
        if( g != null && waterStampImage != null )
        {
            // top-left
            g.drawImage( waterStampImage, hor, ver, this );

            // bottom-right
            g.drawImage( waterStampImage,
                this.getWidth() - waterStampImage.getWidth(this) - hor,
                this.getHeight() - waterStampImage.getHeight(this) - ver,
                this
            );


            //bottom-left
            g.drawImage( waterStampImage, hor, this.getHeight() - waterStampImage.getHeight(this) - ver, this );


            //top-right
            g.drawImage( waterStampImage, this.getWidth() - waterStampImage.getWidth(this) - hor, ver, this );
        }

    }


    //**********************************
    // Internal variables
    //**********************************

    // field that contain objects
    private Logger infoLog = Logger.getLogger("InfoLog");
    /**
     * makeLayout needs errorLog to report failures; close sets it to null.
     */
    private Logger errorLog = Logger.getLogger("ErrorLog");
    private Environment env;
    private URL codeBase;
    private MainFrame mainFrame;
    private Hashtable configUIHT;
    private ActionListener actionListener;
    private SessionData sessionData;


    // field that contain UI Objects
    private JLabel headLabel;



    // other fields
    private Image waterStampImage;
}
