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
 * <p><b>Description</b>&nbsp;<i>Is displayed if playing a session fails due to some error.</i></p>
 *
 */
public class ShowReplayErrorPanel
	extends	JPanel
{

    //****************************
    // Set methods
    //****************************

    /**
     *  The set method for field env
     */
    public void setEnv(Environment param) {
        // env must be set before makeLayout, since the label and button texts are read through it.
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
        // Must be set before makeLayout, because the listener is attached to okButton there; a
        // later call does not reach the button.
        this.actionListener = param;
    }

    /**
     *  The set method for field sessionData
     */
    public void setSessionData(SessionData param) {
        this.sessionData = param;
    }






     //Construct the panel
    public ShowReplayErrorPanel()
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
        // Runs closeObject even without a close call, so closeObject must be safe to repeat.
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

    private void closeObject()
    {
        // Hides the panel before its children are removed.
        setVisible(false);
        removeAll();

        // After this the panel must not log.
        errorLog = null;
        infoLog = null;

        removeAll();

        okButton = null;

        actionListener = null;
        codeBase = null;
        configUIHT = null;
        infoLabel1 = null;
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
    public JButton okButton;



    //Initialize component
    public void makeLayout()
    {

        // Set Layoutmanager to null
        setLayout(null);


        try
        {
            // Needs a numeric colour string. A missing key throws and falls into the generic
            // catch, leaving the default background.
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
            // On failure an empty label is used instead, since updateLayout requires it to be non-null.
            infoLabel1 = new JLabel(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.client.gate.GateMgr","ShowReplayErrorPanel-InfoLabel"),JLabel.CENTER);
                                                                    
            add(infoLabel1);
        }
        catch(Exception e)
        {
            errorLog.warning("Unable to create sessionIDLabel, variable "+
                "'com.belsanex.c3fire.client.gate.ShowReplayErrorPanel-InfoLabel'"+
                " in user interface config file.");
            infoLabel1 = new JLabel("",JLabel.CENTER);
            add(infoLabel1);
        }




        // create the ok button
        okButton = new JButton(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.client.gate.GateMgr","ShowReplayErrorPanel-OkButtonText"));
        // Not wrapped in a try, so a failing text lookup propagates out of makeLayout.
        okButton.setForeground(Color.black);
        // Copies the panel background as set just above, so the order of these steps matters.
        okButton.setBackground(this.getBackground());
        okButton.setEnabled(true);
        okButton.setVisible(true);
        // Uses the listener held at this moment; actionListener must already be set.
        okButton.addActionListener( actionListener );
        add(okButton);



        URLTools urlTool = new URLTools();
        try
        {
            // codeBase must end with "/" because the path is joined by concatenation.
            waterStampImage = urlTool.getImage(codeBase+ "pic/WaterStamp.gif",this);           
        }
        catch(MalformedURLException e)
        {
            errorLog.warning("Unable to load water stamp image, java.net.MalformedURLException: url='"+codeBase+"pic/WaterStamp.gif"+"'");
        }


        // arrange the objects
        updateLayout();

    }



    private int verticalGap = 10;
    private int horizontalGap = 10;

    public void updateLayout()
    {
        // Centres the label, gap and button as one block in the panel's own size. For example
        // height 600, label 20, button 30 and gap 10 give label y=270 and button y=300.
        infoLabel1.setBounds(
            (  this.getSize().width-infoLabel1.getPreferredSize().width    )/2,
            (  this.getSize().height-infoLabel1.getPreferredSize().height-okButton.getPreferredSize().height-verticalGap    )/2,
            infoLabel1.getPreferredSize().width,infoLabel1.getPreferredSize().height
        );

        // The button is placed below the label using the label's final y, so the label must be
        // positioned first.
        okButton.setBounds(
            (  this.getSize().width-okButton.getPreferredSize().width    )/2,
            infoLabel1.getLocation().y+infoLabel1.getPreferredSize().height+verticalGap,
            okButton.getPreferredSize().width, okButton.getPreferredSize().height
        );

        // update all components that must changed to the native screen
        invalidate();
        // mainFrame must be set before any layout or paint.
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

        // The layout is recomputed on every paint so positions follow the panel's current size.
        updateLayout();
        
        drawWaterStamp(g);

    }

    
    private Image waterStampImage;
    private void drawWaterStamp(Graphics g)
    {
        int hor = 25;
        int ver = 20;

        // Draws nothing until the image has loaded; a null image is skipped.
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
