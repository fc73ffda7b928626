package com.belsanex.c3fire.ui.chart;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
	<p>ChartInterfacePanel handles the core JPanel for the ChartInterface solution. This panel contains the display panels for the vertical and horizontal axis as well as the output panel.</p>
*/
public class ChartInterfacePanel extends JPanel {
	
	// logger
	private Logger infoLog;
	private Logger errorLog;
	public void initLoggers(){ 
		// get loggers
		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");
	}
	private Hashtable configUIHT;
	public void setConfigUIHT(Hashtable tableHashtable){ configUIHT = tableHashtable; }
	private StatisticsMgr statisticsMgr;
	public void setStatisticsMgr(StatisticsMgr newStatisticsMgr){ statisticsMgr = newStatisticsMgr; }
	
	// public components
	public JPanel verticalPane;
	public JPanel horisontalPane;
	public JPanel skalaPane;
	public JPanel outputPanel;
	
	public ChartInterfacePanel(){
		
		// init loggers
		initLoggers();
		
	}
	
	/**
	 * verticalPane, horisontalPane and outputPanel must be set before this, since makeLayout adds
	 * them directly.
	 */
	public void doInit(){
		
		makeLayout();
		
	}
	
	public void makeLayout(){
		
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		// Throws if MainBackGroundColor is missing or malformed, as no fallback is applied here.
		setBackground((Color.decode((String)configUIHT.get("MainBackGroundColor"))));

		add(verticalPane);		
		add(Box.createRigidArea(new Dimension(0,5)));
		add(horisontalPane);
		// The vertical glue pushes outputPanel to the bottom while the two axis panes stay at the
		// top with a 5 pixel gap.
		add(Box.createVerticalGlue());
		add(outputPanel);
		
	}
	
	public void paintComponent(Graphics g) {
	
		super.paintComponent(g); // paint background
						
	} // end of paintComponent(Graphics g)
		
	// private methods
	
	private void updateSize(){

		int sizeWidth = getPreferredSize().width;
		int sizeHeight = getPreferredSize().height;
		
		setSize(sizeWidth, sizeHeight);
		
	}

	// get / set methods
	
	public void setVerticalPane(JPanel newPane){
		verticalPane = newPane;
	}
	public void setHorisontalPane(JPanel newPane){
		horisontalPane = newPane;		
	}
	public void setSkalaPane(JPanel newPane){
		skalaPane = newPane;		
	}
	public void setOutputPanel(JPanel newPanel){
		outputPanel = newPanel;		
	}
	
}
