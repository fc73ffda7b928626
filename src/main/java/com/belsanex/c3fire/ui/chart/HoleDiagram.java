/*
 * Lays out a ChartPanel and a LeftOfDiagram side by side along the x-axis, against the configured
 * light background and inside an empty border with 15 px at the top. Both panels and the config
 * table must be set before doInit, because makeLayout adds the panels and reads the colour.
 */
package com.belsanex.c3fire.ui.chart;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class HoleDiagram extends JPanel{
	
	private Logger infoLog;
	private Logger errorLog;
	private Hashtable configUIHT;
	private StatisticsMgr statisticsMgr;
	public ChartMgr chartMgr;
	
	public ChartPanel chartPanel;
	public LeftOfDiagram leftOfDiagram;
	
	public void initLoggers() {
		infoLog = Logger.getLogger("InfoLog"); 
		errorLog = Logger.getLogger("ErrorLog");
	}

	public void setConfigUIHT(Hashtable configUIHT) {
		this.configUIHT = configUIHT;
	}

	public void setStatisticsMgr(StatisticsMgr statisticsMgr) {
		this.statisticsMgr = statisticsMgr;
	}

	public void setChartMgr(ChartMgr chartMgr) {
		this.chartMgr = chartMgr;
	}
	
	public HoleDiagram() {
		initLoggers();
	}
	
	public void doInit() {
		makeLayout();
	}
	
	/**
	 * Child order fixes position: the chart is added first, so it sits on the left.
	 */
	public void makeLayout() {
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		setBackground(Color.decode((String)configUIHT.get("MainPanelLineLightColor")));
		setBorder(BorderFactory.createEmptyBorder(15, 5, 5, 5));
		
		add(chartPanel);
		add(leftOfDiagram);
	}
	
	@Override
	public void paintComponent(Graphics g)
	{
	  super.paintComponent(g);
	}

	public void setChartPanel(ChartPanel chartPanel) {
		this.chartPanel = chartPanel;
	}

	public void setLeftOfDiagram(LeftOfDiagram leftOfDiagram) {
		this.leftOfDiagram = leftOfDiagram;
	}
	
}// HoleDiagram
