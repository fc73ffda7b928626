/*
 * Builds the Swing panel where a user picks a role. It shows a headline and one RoleInfoPanel per
 * role in roleDataStorage, centred, with an image in each corner. The setters must run before
 * makeLayout. makeLayout reads colours, font and row spacing, creates the role panels, registers
 * this panel as their action listener and equalises their name-label widths. updateLayout
 * positions everything with absolute bounds, and paintComponent calls it whenever updateLayoutDone
 * is false. That flag is never set in this class, so in practice it runs on every paint. The first
 * enter-button click disables that button, locks out further clicks and sends that role's id to
 * gateMgr.
 */
package com.belsanex.c3fire.client.gate;

import com.belsanex.c3fire.client.role.RoleInfoPanel;
import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.global.role.RoleDataStorage;
import com.belsanex.c3tool.tools.URLTools;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Panel for selecting role to step into.
 */
public class SelectRolePanel extends JPanel implements ActionListener
{
	private transient Logger errorLog;
    	private transient Logger infoLog;
        private Environment env;
        private Hashtable configUIHT;
    	private URL codeBase;
   	/**
   	 * Its size sets the number of role panels. Roles are fetched by index 0 to size-1 through
   	 * getRoleWithIDNr.
   	 */
   	private RoleDataStorage roleDataStorage;
	private GateMgr gateMgr;

        public void setEnv(Environment env)
        {
                this.env = env;
        }

     	public void setConfigUIHT(Hashtable configUIHT)
        {
                this.configUIHT = configUIHT;
        }

	public void setCodeBase(URL codeBase)
        {
                this.codeBase = codeBase;
        }

        public void setRoleDataStorage(RoleDataStorage roleDataStorage)
        {
                this.roleDataStorage = roleDataStorage;
        }

	public void setGateMgr(GateMgr gateMgr)
        {
                this.gateMgr = gateMgr;
        }

	/**
	 * Only the loggers are set here; everything else waits for the setters and makeLayout.
	 */
	public SelectRolePanel()
	{
		infoLog  = Logger.getLogger("InfoLog");
                errorLog = Logger.getLogger("ErrorLog");
	}

	public void doInit()
        {
        }

        /**
         * Shares closeObject with close. A second run only repeats the Swing calls on already-null
         * fields.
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
		 * After this, layout, paint and click handling can't run again, because they dereference
		 * the nulled fields.
		 */
		private void closeObject()
        {
                setVisible(false);
                removeAll();
                errorLog = null;
                infoLog = null;
                removeAll();
                codeBase = null;
                configUIHT = null;
                gateMgr = null;
                headLabel = null;
                mainBackGroundColor = null;
                mainFont = null;
                mainForeGroundColor = null;
                roleDataStorage = null;
                roleInfoPanels = null;
                waterStampImage = null;
        }

        /**
         * Load font data from a config file and set up main font.
         * @param configUIHT source config file for font infodata.
         */
        private Font mainFont = null;
        /**
         * MainFontSize must be a decimal integer string. A missing key or a bad number leaves
         * mainFont null and only logs a warning.
         */
        private void setMainFont(Hashtable configUIHT)
        {
        	try
                {
                	mainFont = new Font((String)configUIHT.get("MainFontName"), Font.PLAIN, new Integer((String)configUIHT.get("MainFontSize")).intValue());
                }
                catch(Exception e)
                {
                	errorLog.warning("Unable to parse 'MainFontName' or 'MainFontSize'.");
                }
        }

        /**
         * Stays null if decoding fails. setBackground(null) then makes the panel use its parent's
         * background.
         */
        private Color mainBackGroundColor;
        /**
         * Load color data from a config file and set up main background color.
         * @param configUIHT source config file for color infodata.
         */
        private void setMainBackGroundColor(Hashtable configUIHT)
        {
                try
                {
                	mainBackGroundColor = Color.decode((String)configUIHT.get("MainBackGroundColor"));
                }
                catch(NumberFormatException e)
                {
                	errorLog.severe("Unable to decode valuepair 'MainBackGroundColor' in user interface config file.");
                }
                catch(Exception e)
                {
                	errorLog.severe("Unable to get variable 'MainBackGroundColor' in user interface config file.");
                }
        }

        private Color mainForeGroundColor;
        /**
         * Load color data from a config file and set up main foreground color for all text.
         * @param configUIHT source config file for color infodata.
         */
        private void setMainForeGroundColor(Hashtable configUIHT)
        {
        	try
                {
                	mainForeGroundColor = Color.decode((String)configUIHT.get("MainForeGroundColor"));
                }
                catch(NumberFormatException e)
                {
                	errorLog.severe("Unable to decode valuepair 'MainForeGroundColor' in user interface config file.");
                }
                catch(Exception e)
                {
                	errorLog.severe("Unable to get variable 'MainForeGroundColor' in user interface config file.");
                }

        }

	/**
	 * For changing size of the row with header lable in config file.
	 */
	private int headLabelRowSpace = 1;
	/**
	 * The value comes through env's language-string lookup, not from the table passed in. It is
	 * the pixel gap between the headline and the first role row, and stays 1 if parsing fails.
	 */
	private void setHeadLabelRowSpace(Hashtable configUIHT)
       	{
        	try
		{
			headLabelRowSpace = new Integer(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.client.gate.GateMgr","SelectRolePanel-HeadLabelRowSpace")).intValue();
		}catch(Exception e)
		{
			errorLog.warning("Unable to parse 'com.belsanex.c3fire.client.gate.SelectRolePanel-HeadLabelRowSpace'.");
		}
        }

	/**
	 * For changing size of the rows there all role infomation sits.
	 */
	private int roleInfoPanelRowSize = 1;
	/**
	 * The vertical step in pixels from one role row to the next, not a panel height. At the
	 * default of 1, rows would almost overlap.
	 */
	private void setRoleInfoPanelRowSize(Hashtable configUIHT)
       	{
        	try
		{
			roleInfoPanelRowSize = new Integer(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.client.gate.GateMgr","SelectRolePanel-RoleInfoPanelRowSize")).intValue();
		}catch(Exception e)
		{
			errorLog.warning("Unable to parse 'com.belsanex.c3fire.client.gate.SelectRolePanel-RoleInfoPanelRowSize'.");
		}
        }

	private FontMetrics fontMetrics;
	private JLabel headLabel;
        private RoleInfoPanel[] roleInfoPanels;
        /**
         * The config readers must run first, because the colours and font they set are applied to
         * the panel and headline right after.
         */
        public void makeLayout()
        {
        	setMainBackGroundColor(configUIHT);
        	setMainForeGroundColor(configUIHT);
        	setMainFont(configUIHT);
		setHeadLabelRowSpace(configUIHT);
		setRoleInfoPanelRowSize(configUIHT);

		//from config file.
        	setBackground(mainBackGroundColor);
		setForeground(mainForeGroundColor);
		setFont(mainFont);
		fontMetrics = getFontMetrics(mainFont);

		/*
                 * Config file for lable component must
                 * have key with same code name as in part
                 * of the implementation section that is located
                 * in makeLayout method.
                 */
		headLabel = new JLabel(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.client.gate.GateMgr","SelectRolePanel-HeadLabel"), SwingConstants.CENTER);
		headLabel.setBackground(mainBackGroundColor);
		headLabel.setForeground(mainForeGroundColor);
		headLabel.setFont(mainFont);
		add(headLabel);

		//role info panels
		{
			// The first pass builds and wires each role panel and tracks the widest name label.
			// The second pass gives every panel that width, so the columns line up. For example,
			// widths 60, 90 and 75 all become 90.
			int maxNameLabelSize = 0;
			roleInfoPanels = new RoleInfoPanel[roleDataStorage.getSize()];
			for(int i = 0; i < roleDataStorage.getSize(); i++)
			{
				roleInfoPanels[i] = new RoleInfoPanel();
				// This panel becomes every enter button's listener, so clicks reach
				// actionPerformed below.
				roleInfoPanels[i].setActionListener(this);
				roleInfoPanels[i].setConfigUIHT(configUIHT);
				roleInfoPanels[i].setRoleData(roleDataStorage.getRoleWithIDNr(i));
				roleInfoPanels[i].doInit();
				roleInfoPanels[i].layoutMake();

				roleInfoPanels[i].enterButton.setVisible(true);

				if(maxNameLabelSize < roleInfoPanels[i].nameLabel.getPreferredSize().width)
				{
					maxNameLabelSize = roleInfoPanels[i].nameLabel.getPreferredSize().width;
				}

				add(roleInfoPanels[i]);
			}
			for(int i = 0; i < roleDataStorage.getSize(); i++)
			{
				roleInfoPanels[i].setNameLabelSize(maxNameLabelSize);
			}
		}

		//water stamp image
                {
                        URLTools urlTool = new URLTools();
                        try
                        {
                                waterStampImage = urlTool.getImage(codeBase+"pic/WaterStamp.gif", this);
                        }catch(MalformedURLException e)
                        {
                               errorLog.warning("Unable to load water stamp image, java.net.MalformedURLException: url='"+codeBase+"pic/WaterStamp.gif"+"'");
                        }
                }
        }

	/**
	 * The equalisation is repeated at the first updateLayout. If every name label still reports
	 * width 0, the flag stays false and the pass runs again next time.
	 */
	private boolean nameLabelWidthDefined = false;
	private void setNameLabelWidth()
       	{
        	int maxNameLabelSize = 0;
        	for(int i = 0; i < roleDataStorage.getSize(); i++)
		{
			if(maxNameLabelSize < roleInfoPanels[i].nameLabel.getPreferredSize().width)
			{
				maxNameLabelSize = roleInfoPanels[i].nameLabel.getPreferredSize().width;
			}

		}
		for(int i = 0; i < roleDataStorage.getSize(); i++)
		{
			roleInfoPanels[i].setNameLabelSize(maxNameLabelSize);
		}

		if(maxNameLabelSize > 0)
                {
                        nameLabelWidthDefined = true;
                }
        }

	private boolean updateLayoutDone = false;
        public void updateLayout()
        {
		if(nameLabelWidthDefined == false)
                {
                        setNameLabelWidth();
                }

        	int headLabelPosX = (getSize().width-headLabel.getPreferredSize().width)/2;
                // Centres a block of headline, headLabelRowSpace and one roleInfoPanelRowSize step
                // per role. For example, height 500, headline 30, space 20, step 40 and 5 roles
                // give y = (500-30-20-200)/2 = 125, and the rows then start at 175, 215, 255 and
                // so on.
                int headLabelPosY = (getSize().height-headLabel.getPreferredSize().height-headLabelRowSpace-roleInfoPanelRowSize*roleDataStorage.getSize())/2;
		// Every row uses the x of roleInfoPanels[0], so at least one role must exist before
		// layout.
		int roleInfoPanelStartPosX = (getSize().width-roleInfoPanels[0].getPreferredSize().width)/2;
		int roleInfoPanelStartPosY = headLabelPosY+headLabel.getPreferredSize().height+headLabelRowSpace;

		headLabel.setBounds(headLabelPosX,headLabelPosY, headLabel.getPreferredSize().width,headLabel.getPreferredSize().height);

		for(int i = 0; i < roleDataStorage.getSize(); i++)
                {
                        roleInfoPanels[i].setBounds(roleInfoPanelStartPosX,roleInfoPanelStartPosY+roleInfoPanelRowSize*i, roleInfoPanels[i].getPreferredSize().width, roleInfoPanels[i].getPreferredSize().height);
                        roleInfoPanels[i].repaint();
                }

        }

	/**
	 * Used for ajusting the comonet content is siide the panel wirch give
	 * apperens of all comonets is centred.
	 */
	public void paintComponent(Graphics g)
       	{
        	super.paintComponent(g);
        	if(updateLayoutDone == false)
                {
        		updateLayout();
                }
		drawWaterStamp(g);
        }

	private Image waterStampImage;  // Water image

	private void drawWaterStamp(Graphics g)
	{
		if(waterStampImage == null)
		{
			return;
		}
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

	/**
	 * getGraphics returns null while the panel isn't displayable. The loop retries up to 100 times
	 * with no wait, then paints synchronously on the calling thread and disposes the context.
	 */
	public void doRepaint()
	{
        	Graphics graphics = null;
        	int nrOfTryes = 0;

        	while(graphics == null && nrOfTryes < 100)
                {
                	graphics  = getGraphics();
                	nrOfTryes++;
                }
        	if(graphics != null)
                {
                	paint(graphics);
                	graphics.dispose();
                }
	}


	/**
	 * A one-shot latch: once set, every later action event is ignored for the life of the panel.
	 */
	volatile boolean buttonPressed = false;
        /**
        *invoked when a action occurs.
        */
        public void actionPerformed(ActionEvent e)
        {
        	// Finds the role panel whose enter button fired, disables it and records its index.
        	if(buttonPressed == false)
                {
                	int foundI = 0;
		        for(int i = 0; i < roleDataStorage.getSize(); i++)
                	{
                		if(e.getSource() == roleInfoPanels[i].enterButton)
                        	{
					roleInfoPanels[i].enterButton.setEnabled(false);
					foundI = i;
				        buttonPressed = true;  //further clicks are ignored
                        	}
			}
			invalidate();
			validate();
			invalidate();
			validate();
			invalidate();
			validate();

			// Looks the role up by the same index used at creation, so the id sent belongs to the
			// row that was clicked.
			gateMgr.sendEnterRole(new Integer(roleDataStorage.getRoleWithIDNr(foundI).idNr));
       		}
       	}

}
