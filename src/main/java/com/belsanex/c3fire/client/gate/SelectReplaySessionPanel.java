/*
 * Builds the Swing panel shown when logging in to replay a session. It has a centred headline, a
 * row with a session label, text field and select button, a second label, a "last session" button,
 * a log-folder button and an image in each corner. The setters must inject env, codeBase,
 * mainFrame, configUIHT and actionListener before makeLayout runs, because makeLayout reads all of
 * them. makeLayout creates the children and wires all three buttons to the injected listener.
 * updateLayout places everything by absolute bounds from the panel's current size, and
 * paintComponent runs it again on each paint.
 */
package com.belsanex.c3fire.client.gate;

import com.belsanex.c3fire.client.ui.MainFrame;
import com.belsanex.c3fire.global.env.Environment;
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
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Panel for selecting sessionID when you are
 * loging in as a replay.
 */
public class SelectReplaySessionPanel extends JPanel
{
	private Logger infoLog;

        private Logger tracePaintLog;
        private Logger errorLog;
        private Environment env;
        private URL codeBase;
	private MainFrame mainFrame;
        private Hashtable configUIHT;
        /**
         * Shared by all three buttons, so the handler tells them apart by comparing the event
         * source with the public button fields.
         */
        private ActionListener actionListener;

        public void setEnv(Environment env)
        {
                this.env = env;
        }

        public void setCodeBase(URL codeBase)
        {
                this.codeBase = codeBase;
        }

        public void setMainFrame(MainFrame mainFrame)
        {
                this.mainFrame = mainFrame;
        }

        public void setConfigUIHT(Hashtable configUIHT)
        {
                this.configUIHT = configUIHT;
        }

        public void setActionListener(ActionListener actionListener)
        {
                this.actionListener = actionListener;
        }

        private JLabel head1Label;
        private JLabel head2Label;
        private JLabel sessionNumberLable;
        /**
         * These are public so the code handling button events can reach the buttons and the
         * entered text. They are null until makeLayout runs, and the nulled ones stay null after
         * close.
         */
        public JTextField sessionNumberTextField;
        public JButton selectedSessionButton;
        public JButton lastSessionButton;
        public JButton selectLogFolderButton;

        /**
         * Only the loggers are set here; everything else waits for the setters and makeLayout.
         */
        public SelectReplaySessionPanel()
        {
		infoLog        = Logger.getLogger("InfoLog");
                errorLog       = Logger.getLogger("ErrorLog");
        }

        public void doInit()
        {
        }

        /**
         * finalize and close share closeObject. A second run finds the fields already null and
         * only repeats the Swing calls.
         */
        protected void finalize()
        {
                closeObject();
        }

        public void close()
        {
                closeObject();
        }
        /**
         * After this, makeLayout and updateLayout can't be called again, because they dereference
         * the fields nulled here.
         */
        private void closeObject()
        {
                setVisible(false);
                removeAll();
                errorLog = null;
		infoLog  = null;
                removeAll();
                lastSessionButton = null;
                selectedSessionButton = null;
                sessionNumberTextField = null;
                actionListener = null;
                codeBase = null;
                configUIHT = null;
                head1Label = null;
                head2Label = null;
                mainFrame = null;
                sessionNumberLable = null;
		waterStampImage  = null;
        }

        /**
         * Call once, after every setter. The null layout means children get positions only from
         * updateLayout.
         */
        public void makeLayout()
        {
        	setLayout(null);

                try
                {
                	// Color.decode throws NumberFormatException for bad text and
                	// NullPointerException for a missing key or a missing table. The missing cases
                	// fall into the second catch. Either way the panel keeps its default
                	// background.
                	setBackground(Color.decode((String)configUIHT.get("MainBackGroundColor")));
                } catch(NumberFormatException e)
                {
                	errorLog.severe("Unable to decode valuepair 'MainBackGroundColor' in user interface config file.");
                } catch(Exception e)
                {
                	errorLog.severe("Unable to get variable 'MainBackGroundColor' in user interface config file.");
                }

                // Unlike the labels below, a failed lookup here is not caught, so it aborts
                // makeLayout before any later child exists.
                head1Label = new JLabel(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.client.gate.GateMgr","SelectReplaySessionPanel-Lable1Text"), SwingConstants.CENTER);
                add(head1Label);

		// Unlike head1Label, the second label, the session label and the buttons may fail; a
		// failed label is replaced by an empty one, so updateLayout can still read its size.
		try
		{
                	head2Label = new JLabel(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.client.gate.GateMgr","SelectReplaySessionPanel-Lable2Text"), SwingConstants.CENTER);
                	add(head2Label);
		} catch(Exception e)
		{
			errorLog.warning("Unable to create head2Label, variable 'com.belsanex.c3fire.client.gate.SelectReplaySessionPanel-Lable2Text' in user interface config file.");
			head2Label = new JLabel("", SwingConstants.CENTER);
			add(head2Label);
		}


		try
		{
                	sessionNumberLable = new JLabel(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.client.gate.GateMgr","SelectReplaySessionPanel-SessionNumberLableText"), SwingConstants.CENTER);
                	add(sessionNumberLable);
                } catch(Exception e)
                {
                	errorLog.warning("Unable to create sessionNumberLable, variable 'com.belsanex.c3fire.client.gate.SelectReplaySessionPanel-SessionNumberLableText' in user interface config file.");
                	sessionNumberLable = new JLabel("", SwingConstants.CENTER);
                	add(sessionNumberLable);
                }

		// The width from these 18 columns is part of the session row's total width, which centres
		// label, field and button together.
		sessionNumberTextField = new JTextField(18); //when lables cahanges chage sessionNumberLable pos
		add(sessionNumberTextField);

		// The buttons copy getBackground(), so they must be created after setBackground above.
		// Their lookups are not caught either.
		selectedSessionButton = new JButton(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.client.gate.GateMgr","SelectReplaySessionPanel-SelectedSessionButtonText"));
                selectedSessionButton.setForeground(Color.black);
                selectedSessionButton.setBackground(getBackground());
                selectedSessionButton.setEnabled(true);
                selectedSessionButton.setVisible(true);
                selectedSessionButton.addActionListener(actionListener);
                add(selectedSessionButton);

		lastSessionButton = new JButton(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.client.gate.GateMgr","SelectReplaySessionPanel-LastSessionButtonText"));
                lastSessionButton.setForeground(Color.black);
                lastSessionButton.setBackground(getBackground());
                lastSessionButton.setEnabled(true);
                lastSessionButton.setVisible(true);
                lastSessionButton.addActionListener(actionListener);
                add(lastSessionButton);

		selectLogFolderButton = new JButton(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.client.gate.GateMgr","SelectReplaySessionPanel-SelectLogFolderButtonText"));
                selectLogFolderButton.setForeground(Color.black);
                selectLogFolderButton.setBackground(getBackground());
                selectLogFolderButton.setEnabled(true);
                selectLogFolderButton.setVisible(true);
                selectLogFolderButton.addActionListener(actionListener);
                add(selectLogFolderButton);

		//water stamp image
		{
			URLTools urlTool = new URLTools();
			try
			{
				// The URL is made by joining codeBase's text with a relative path, so codeBase
				// must end with a slash for the image to resolve under it. If loading fails,
				// waterStampImage stays null and the corners stay empty.
				waterStampImage = urlTool.getImage(codeBase+"pic/WaterStamp.gif", this);
			}catch(MalformedURLException e)
			{
				errorLog.warning("Unable to load water stamp image, java.net.MalformedURLException: url='"+codeBase+"pic/WaterStamp.gif"+"'");
			}
		}

		// The panel may still have zero size here, giving negative positions. The next paint
		// corrects them.
		updateLayout();
	}

	/**
	 * Pixel gaps between the session row's parts and between rows. The log-folder button uses half
	 * the vertical gap.
	 */
	private int horizontalGap = 10;
	private int verticalGap = 20;
	public void updateLayout()
       	{
        	// Centres by preferred width. For example, a panel 800 wide and a label 200 wide give
        	// x = 300.
        	int head1LabelXpos = (getSize().width-head1Label.getPreferredSize().width)/2;
        	int head2LabelXpos = (getSize().width-head2Label.getPreferredSize().width)/2;
        	// Centres the whole session row. For example, width 800, label 100, field 200, button
        	// 80 and two gaps of 10 give (800-400)/2 = 200.
        	int sessionNumberLableXpos = (getSize().width-sessionNumberLable.getPreferredSize().width - sessionNumberTextField.getPreferredSize().width - selectedSessionButton.getPreferredSize().width - horizontalGap*2)/2;
        	int lastSessionButtonXpos = (getSize().width-lastSessionButton.getPreferredSize().width)/2;
        	int selectLogFolderButtonXpos = (getSize().width-selectLogFolderButton.getPreferredSize().width)/2;
        	// Centres a block made of head1, head2, the select button, the last-session button and
        	// three gaps. For example, height 600 with 20, 20, 26, 26 and 60 gives y = (600-152)/2
        	// = 224.
        	int head1LabelYpos = (getSize().height-head1Label.getPreferredSize().height-head2Label.getPreferredSize().height-selectedSessionButton.getPreferredSize().height-lastSessionButton.getPreferredSize().height-verticalGap*3)/2;

                head1Label.setBounds(head1LabelXpos,head1LabelYpos,head1Label.getPreferredSize().width,head1Label.getPreferredSize().height);

                // The session label, field and button share one y: head1's bottom plus
                // verticalGap.
                sessionNumberLable.setBounds(sessionNumberLableXpos,head1LabelYpos+head1Label.getPreferredSize().height+verticalGap,sessionNumberLable.getPreferredSize().width,sessionNumberLable.getPreferredSize().height);
                // Each x is taken from the previous component's actual bounds set just above, so
                // these calls must stay in this order.
                sessionNumberTextField.setBounds((int)sessionNumberLable.getLocation().getX() + sessionNumberLable.getSize().width + horizontalGap,head1LabelYpos+head1Label.getPreferredSize().height+verticalGap,sessionNumberTextField.getPreferredSize().width,sessionNumberTextField.getPreferredSize().height);
                selectedSessionButton.setBounds((int)sessionNumberTextField.getLocation().getX() + sessionNumberTextField.getSize().width + horizontalGap,head1LabelYpos+head1Label.getPreferredSize().height+verticalGap,selectedSessionButton.getPreferredSize().width,selectedSessionButton.getPreferredSize().height);

                // The rows below chain downwards from the actual y of the component above them.
                head2Label.setBounds(head2LabelXpos,(int)selectedSessionButton.getLocation().getY()+selectedSessionButton.getPreferredSize().height+verticalGap,head2Label.getPreferredSize().width,head2Label.getPreferredSize().height);

                lastSessionButton.setBounds(lastSessionButtonXpos,(int)head2Label.getLocation().getY() + head2Label.getPreferredSize().height + verticalGap,lastSessionButton.getPreferredSize().width, lastSessionButton.getPreferredSize().height);

                selectLogFolderButton.setBounds(selectLogFolderButtonXpos,(int)lastSessionButton.getLocation().getY() + lastSessionButton.getPreferredSize().height + verticalGap/2,selectLogFolderButton.getPreferredSize().width, selectLogFolderButton.getPreferredSize().height);

                invalidate();

		// mainFrame is dereferenced on every layout pass, including the first one inside
		// makeLayout, so it must be set by then.
		mainFrame.syncNativeScreen();
        }

	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		// Re-laying out on every paint keeps the content centred after resizes without a separate
		// resize listener.
		updateLayout();
		drawWaterStamp(g);
	}

	/**
	 * null until makeLayout loads it, and stays null if that load fails.
	 */
	private Image waterStampImage;  // Water image

	/**
	 * Draws the same image in all four corners, inset 25 horizontally and 20 vertically; a null
	 * image after a failed load draws nothing.
	 */
	private void drawWaterStamp(Graphics g)
	{
		if (waterStampImage == null)
			return;
		int hor = 25;
		int ver = 20;

		//up left
		g.drawImage(waterStampImage, hor, ver, this);
		//down rigth
		g.drawImage(waterStampImage , getWidth()-waterStampImage.getWidth(this)-hor,  getHeight()-waterStampImage.getHeight(this)-ver , this);
		//down left
		g.drawImage(waterStampImage , hor,  getHeight()-waterStampImage.getHeight(this)-ver , this);
		//up rigth
		g.drawImage(waterStampImage ,  getWidth()-waterStampImage.getWidth(this)-hor, ver, this);
	}
}
