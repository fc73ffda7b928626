/*
 * Shows the current session id as a centred block of four text lines and an OK button, with a
 * watermark image in each corner. The caller supplies the environment, code base, main frame, UI
 * config table, action listener and session data through the setters, then calls makeLayout.
 * makeLayout builds the components, loads the image and calls updateLayout. Because the layout
 * manager is null, updateLayout places every component by hand, and paintComponent calls it again
 * on each repaint. close and finalize both call closeObject, which hides the panel, removes its
 * children and drops its references.
 */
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

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * <p><b>Description</b>&nbsp;<i>In this panel is displayed the session id of the current session.</i></p>
 *
 */
public class ShowSessionIDPanel
	extends	JPanel
{

    //****************************
    // Set methods
    //****************************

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
        // The listener is attached to the OK button only inside makeLayout, so it must be set
        // before that call. Setting it later does not reach an existing button.
        this.actionListener = param;
    }

    /**
     *  The set method for field sessionData
     */
    public void setSessionData(SessionData param) {
        // sessionID is read once, when the fourth label is built, so a later change is not shown.
        this.sessionData = param;
    }






    //Construct the panel
    public ShowSessionIDPanel()
    {
        super();

    }



    public void doInit()
    {
        // no init needed
    }

    /**
     * Add a finalize method so all objects will be unlinked
     */
    protected void finalize()
    {
        closeObject();
    }


    /**
     * This method is called if the object is to be removed from
     * memory manually.
     */
    public void close()
    {
        closeObject();
    }

    /**
     * It only hides the panel, removes children and assigns null, so running it again from
     * finalize after close does no further work. After it runs, makeLayout and updateLayout would
     * dereference the nulled fields.
     */
    private void closeObject()
    {
        setVisible(false);
        removeAll();

        setVisible(false);
        removeAll();

        errorLog = null;
        infoLog = null;

        removeAll();

        okButton = null;

        actionListener = null;
        codeBase = null;
        configUIHT = null;
        infoLabel1 = null;
        infoLabel2 = null;
        infoLabel3 = null;
        infoLabel4 = null;
        mainFrame = null;
        sessionData = null;


        waterStampImage = null;

    }






    //************************************************
    // Variable
    //************************************************

    // field that contain objects
    private Logger infoLog = Logger.getLogger("InfoLog");
    private Logger errorLog = Logger.getLogger("ErrorLog");
    private Environment env;
    private URL codeBase;
    private MainFrame mainFrame;
    private Hashtable configUIHT;
    private ActionListener actionListener;
    private SessionData sessionData;


    // field that contain UI Objects
    private JLabel infoLabel1; 
    private JLabel infoLabel2;
    private JLabel infoLabel3; 
    private JLabel infoLabel4;
    public JButton okButton;



    //Initialize component
    public void makeLayout()
    {

        // Set Layoutmanager to null
        setLayout(null);


        // Color.decode accepts forms such as "#336699" or "0x336699" and throws
        // NumberFormatException on other text. A missing key passes null and a non-String value
        // fails the cast; the generic handler catches both. In every failure case the panel keeps
        // its default background.
        try
        {
            setBackground( Color.decode((String)configUIHT.get("MainBackGroundColor")));
        }
        catch(NumberFormatException e)
        {
            errorLog.severe("Unable to decode valuepair "+
                            "'MainBackGroundColor'"+
                            " in user interface config file.");
        }
        catch(Exception e)
        {
            errorLog.severe("Unable to get variable "+
                            "'MainBackGroundColor'"+
                            " in user interface config file.");
        }



        try
        {
            infoLabel1 = new JLabel(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.client.gate.GateMgr","ShowSessionID-SessionIDLabel1"),JLabel.CENTER);
            add(infoLabel1);
        }
        catch(Exception e)
        {
            errorLog.warning("Unable to create sessionIDLabel 1");
        }



        try
        {
            infoLabel2 = new JLabel(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.client.gate.GateMgr","ShowSessionID-SessionIDLabel2"),JLabel.CENTER);
            add(infoLabel2);
        }
        catch(Exception e)
        {
            errorLog.warning("Unable to create sessionIDLabel 2");
        }



        try
        {
            infoLabel3 = new JLabel(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.client.gate.GateMgr","ShowSessionID-SessionIDLabel3"),JLabel.CENTER);
            add(infoLabel3);
        }
        catch(Exception e)
        {
            errorLog.warning("Unable to create sessionIDLabel 3");
        }



        try
        {
            // The config text is joined to the id with " = ", so a text of "Session" and an id of
            // 42 give "Session = 42". A null sessionData throws here and is only logged.
            infoLabel4 = new JLabel(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.client.gate.GateMgr","ShowSessionID-SessionIDLabel4")+" = "+sessionData.sessionID,JLabel.CENTER);
            add(infoLabel4);
        }
        catch(Exception e)
        {
            errorLog.warning("Unable to create sessionIDLabel 4");
        }



        // create the ok button
        okButton = new JButton(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.client.gate.GateMgr","ShowSessionID-OkButtonText"));
        okButton.setForeground(Color.black);
        // This copies the panel background, so it must run after the background is set above.
        okButton.setBackground(this.getBackground());
        okButton.setEnabled(true);
        okButton.setVisible(true);
        okButton.addActionListener( actionListener );
        add(okButton);



        URLTools urlTool = new URLTools();
        try
        {
            // The URL is built by string concatenation, so codeBase must end with a slash:
            // ".../app/" gives ".../app/pic/WaterStamp.gif". A null codeBase becomes the text
            // "null", and only MalformedURLException is caught.
            waterStampImage = urlTool.getImage(codeBase+ "pic/WaterStamp.gif",this);           
        }
        catch(MalformedURLException e)
        {
            errorLog.warning("Unable to load water stamp image, java.net.MalformedURLException: url='"+codeBase+"pic/WaterStamp.gif"+"'");
        }


        // arrange the objects
        updateLayout();

    }



    /**
     * Rows 1 to 3 touch because verticalGap is 0. verticalGapLarge adds 20 pixels above the fourth
     * label and above the button.
     */
    private int verticalGap = 0;
    private int buttonHorizontalGap = 10;
    private int verticalGapLarge = 20;

    public void updateLayout()
    {
        // The block height is taken as four times the first label's height, plus the button height
        // and the gaps, and the top is centred on the panel height. For example, with a panel 400
        // high, labels 16 high and a button 26 high, the block is 64+26+0+40=130 and the top is
        // y=(400-130)/2=135.
        infoLabel1.setBounds(
            (  this.getSize().width-infoLabel1.getPreferredSize().width    )/2,
            (  this.getSize().height-4*infoLabel1.getPreferredSize().height-okButton.getPreferredSize().height-2*verticalGap-2*verticalGapLarge    )/2,
            infoLabel1.getPreferredSize().width,infoLabel1.getPreferredSize().height
        );


        // Each later row starts below the previous row's actual y and is centred on its own
        // preferred width. With the example numbers, the rows fall at 151, 167 and 203, the button
        // at 239, and the block ends at 265, which is 135+130.
        infoLabel2.setBounds(
            (  this.getSize().width-infoLabel2.getPreferredSize().width    )/2,
            infoLabel1.getLocation().y+infoLabel1.getPreferredSize().height+verticalGap,
            infoLabel2.getPreferredSize().width, infoLabel2.getPreferredSize().height
        );


        infoLabel3.setBounds(
            (  this.getSize().width-infoLabel3.getPreferredSize().width    )/2,
            infoLabel2.getLocation().y+infoLabel2.getPreferredSize().height+verticalGap,
            infoLabel3.getPreferredSize().width, infoLabel3.getPreferredSize().height
        );


        infoLabel4.setBounds(
            (  this.getSize().width-infoLabel4.getPreferredSize().width    )/2,
            infoLabel3.getLocation().y+infoLabel3.getPreferredSize().height+verticalGapLarge,
            infoLabel4.getPreferredSize().width, infoLabel4.getPreferredSize().height
        );


        okButton.setBounds(
            (  this.getSize().width-okButton.getPreferredSize().width    )/2,
            infoLabel4.getLocation().y+infoLabel4.getPreferredSize().height+verticalGapLarge,
            okButton.getPreferredSize().width, okButton.getPreferredSize().height
        );


        // update all components that must changed to the native screen
        invalidate();
        // This needs mainFrame to be set before makeLayout, which calls this method directly.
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

        // Without a layout manager, repeating the layout on each paint keeps the rows centred when
        // the panel is resized. It also means that painting needs every label, the button and
        // mainFrame to be present.
        updateLayout();
        
        drawWaterStamp(g);

    }

    
    private Image waterStampImage;
    /**
     * The image is drawn four times, inset 25 pixels from the left and right edges and 20 pixels
     * from the top and bottom. With a 600x400 panel and a 50x30 image, the bottom-right copy sits
     * at (525, 350). Until the image loads, getWidth and getHeight can return -1. Passing the
     * panel as the image observer lets it repaint once the image is ready.
     */
    private void drawWaterStamp(Graphics g)
    {
        int hor = 25;
        int ver = 20;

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


}
