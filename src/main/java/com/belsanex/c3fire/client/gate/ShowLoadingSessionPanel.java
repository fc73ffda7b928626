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
 * <p><b>Description</b>&nbsp;<i>Is a panel that is displayed while the C3Fire is logging in to a already existing session.</i></p>
 *
 */
public class ShowLoadingSessionPanel
extends JPanel
{

    //**********************************
    // Constructors
    //**********************************

    /**
     * Constructs the ShowLoadingSessionPanel object
     */
    public ShowLoadingSessionPanel()
    {
        // Only creates the empty panel. The setters must be called before makeLayout, which reads
        // env, configUIHT, codeBase and mainFrame.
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
        // Releases the fields even if close was never called, so closeObject must tolerate
        // repeated calls.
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
        // The panel is hidden first so a partly emptied panel is not displayed.
        setVisible(false);

        // After this no logging method may be called.
        errorLog = null;
        infoLog = null;

        // Detaches headLabel before its reference is cleared.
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
            // A numeric colour string such as "#000000" is required. A missing key gives null,
            // which makes decode throw into the generic catch, and the default background stays.
            setBackground( Color.decode((String)configUIHT.get("MainBackGroundColor")));
        }
        catch(NumberFormatException e)
        {
            // The value is present but is not a parsable number.
            errorLog.severe("Unable to decode valuepair "+
                            "'MainBackGroundColor'"+
                            " in user interface config file.");
        }
        catch(Exception e)
        {
            // Covers a missing key or a value of another type than String.
            errorLog.severe("Unable to get variable "+
                            "'MainBackGroundColor'"+
                            " in user interface config file.");
        }



        try
        {
            // The text is read from the GateMgr language section. updateLayout needs headLabel to
            // be non-null.
            headLabel = new JLabel(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.client.gate.GateMgr","ShowLoadingSessionPanel-Label"),JLabel.CENTER);


            // The null layout means bounds are set only in updateLayout.
            add(headLabel);
        }
        catch(Exception e)
        {
            errorLog.warning("Unable to create Head Label");
        }




        URLTools urlTool = new URLTools();
        try
        {
            // String concatenation requires codeBase to end with "/" for the image path to resolve
            // under it.
            waterStampImage = urlTool.getImage(codeBase+ "pic/WaterStamp.gif",this);           
        }
        catch(MalformedURLException e)
        {
            errorLog.warning("Unable to load water stamp image, java.net.MalformedURLException: url='"+codeBase+"pic/WaterStamp.gif"+"'");
        }


        // Positions the label before the first paint.
        updateLayout();

    }





    /**
     * Defines the bounds for all components in the panel.
     */
    public void updateLayout()
    {
        
        // Centres on mainFrame's size. For example a 1024x768 frame and a 160x18 label give
        // (432,375).
        headLabel.setBounds(
            (  mainFrame.getSize().width-headLabel.getPreferredSize().width    )/2,
            (  mainFrame.getSize().height-headLabel.getPreferredSize().height    )/2,
            headLabel.getPreferredSize().width,headLabel.getPreferredSize().height   

        );       


        // update all components that must changed to the native screen
        invalidate();
        // Pushes the invalidated layout to the screen; mainFrame must be set.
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
        super.paintComponent(g);

        drawWaterStamp(g);

    }



    private void drawWaterStamp(Graphics g)
    {
        int hor = 25;
        int ver = 20;

        // Corner insets are 25 px horizontal and 20 px vertical. For example an 800x600 panel and
        // a 50x40 image put the bottom-right stamp at (725,540).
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
     * Used by makeLayout and cleared by close.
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
