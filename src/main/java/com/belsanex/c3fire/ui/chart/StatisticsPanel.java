/*
 * Lays out the chart interface panel and the main chart panel side by side with a 5-pixel gap
 * between them, on the background color from the config table. The config table and both panels
 * have to be set before doInit, because makeLayout reads the table and adds the panels.
 */
package com.belsanex.c3fire.ui.chart;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class StatisticsPanel extends JPanel {
   
    	private Logger infoLog;
        private Logger errorLog;
        private Hashtable configUIHT; 
                
        public ChartInterfacePanel chartInterfacePanel;
        private MainChartPanel mainChartPanel;

	public void initLoggers() {
        	infoLog=Logger.getLogger("InfoLog");
        	errorLog=Logger.getLogger("ErrorLog");
        	
	}
	public void setConfigUIHT(Hashtable configUIHT) {
		this.configUIHT = configUIHT;
	}
	public void setChartInterfacePanel(ChartInterfacePanel chartInterfacePanel) {
		this.chartInterfacePanel = chartInterfacePanel;
	}
	public void setMainChartPanel(MainChartPanel mainChartPanel) {
		this.mainChartPanel = mainChartPanel;
	}

	public StatisticsPanel() {
		initLoggers(); 
		
	}
        
	public void doInit() {
		makeLayout();
	}
	
        
	
	public void makeLayout() {
              
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		
		// Unlike OutputPanel's color setters, nothing here catches a missing or malformed
		// MainBackGroundColor, so the exception reaches the caller of doInit.
		setBackground(Color.decode((String) configUIHT.get("MainBackGroundColor")));
                add(chartInterfacePanel);
                add(Box.createRigidArea(new Dimension(5, 0)));
                add(mainChartPanel);
	}
        
        @Override
        public void paintComponent(Graphics g) {
		super.paintComponent(g);
	} 
}
