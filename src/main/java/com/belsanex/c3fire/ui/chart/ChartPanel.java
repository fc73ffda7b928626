/*
 * Draws a bar chart of integer values on a grid whose origin sits 50 px from the left and 100 px
 * above the bottom edge, using fonts, colours and sizes looked up in configUIHT. Data comes either
 * as chartVector, one decimal-string height per time slot, or as chartTypeVector, amountBarTypes
 * height-and-type entries per slot drawn side by side. Each paint first raises the vertical range
 * to fit the largest value and grows the slot count in steps of 10 until every entry fits. It then
 * derives pixel-per-unit scales and draws grid lines, bars built from unit cells, time ticks,
 * labels and axes. setConfigUIHT must run before doInit and before the first paint, because both
 * read the table.
 */
package com.belsanex.c3fire.ui.chart;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JPanel;

public class ChartPanel extends JPanel{

	private Logger infoLog;
	private Logger errorLog;
	/**
	 * Read on every paint for colours, and by doInit and setMainChartPanelSize for the font and
	 * the size entry.
	 */
	private Hashtable configUIHT;
	private ChartMgr chartMgr;
	private String barColor;
	/**
	 * Heights as decimal strings, one bar per time slot; a non-numeric entry makes paintComponent
	 * throw NumberFormatException.
	 */
	private Vector chartVector;
	/**
	 * Number of consecutive chartTypeVector entries that share one time slot; the paint divides by
	 * it whenever that vector is non-empty, so it must then be at least 1.
	 */
	int amountBarTypes;
	private Vector chartTypeVector;
	/**
	 * Reset to false at the start of each grid pass so the bottom-offset remainder is added to the
	 * grid counter only once per paint.
	 */
	boolean verticalBottomCompForHorisontalLines;
	private FontMetrics fontMetrics;

	public void initLoggers() {
		infoLog = Logger.getLogger("InfoLog"); 
		errorLog = Logger.getLogger("ErrorLog");
	}

	public void setConfigUIHT(Hashtable configUIHT) {
		this.configUIHT = configUIHT;
	}

	public void setChartMgr(ChartMgr chartMgr) {
		this.chartMgr = chartMgr;
	}

	public void setBarColor(String barColor) {
		this.barColor = barColor;
	}

	public void setChartVector(Vector chartVector) {
		this.chartVector = chartVector;
	}

	public Vector getChartVector() {
		return chartVector;
	}
	
	public void clearChartVector () {
		if (chartVector != null) {
			chartVector.clear();
		}
	}

	/**
	 * The entry count and amountBarTypes are set together because the paint derives the slot count
	 * as size / amountBarTypes.
	 */
	public void setChartTypeVector(Vector chartTypeVector, int amountBarTypes) {
		this.chartTypeVector = chartTypeVector;
		this.amountBarTypes =  amountBarTypes;
	}

	public void clearChartTypeVector () {
		if (chartTypeVector != null) {
			chartTypeVector.clear();
		}
	}
	

	public ChartPanel() {
		initLoggers();
	}

	/**
	 * Must run after setConfigUIHT and before the first paint, since paintComponent places labels
	 * with fontMetrics.
	 */
	public void doInit() {
		setMainFont(configUIHT);
		setFont(mainFont);		
		fontMetrics = getFontMetrics(mainFont);

	}


	private Font mainFont = null; 
	private void setMainFont(Hashtable configUIHT) {
		// If the size is missing or not a number, a warning is logged and the panel's current
		// font is kept.
		try {
			mainFont = new Font((String)configUIHT.get("MainFontName"), Font.PLAIN, 
					(new Integer((String)configUIHT.get("MainFontSize")).intValue()));
		} catch(Exception e) {
			errorLog.warning("Unable to parse 'MainFontName' or 'MainFontSize'.");
			mainFont = getFont();
		}
	}	

	/**
	 * Replaced by setMainChartPanelSize; returned directly by getPreferredSize.
	 */
	public Dimension preferredSize = new Dimension(400, 400); 
	boolean vectorStillIs;
	boolean typeVectorStillIs;
	private String chartName;
	private String verticalSt;
	private String horisontalSt;

	@Override
	public Dimension getPreferredSize() { return preferredSize; }

	/**
	 * The config value is "width,height" for the neighbouring panel, and only the width is used.
	 * Example: sizeX 800, sizeY 600, entry "150,300" gives a preferred size of 636x578 and an
	 * actual size of 640x578. If the entry lacks a comma or a number, the exception is caught, a
	 * warning is logged and the size stays as it was.
	 */
	public void setMainChartPanelSize(int sizeX, int sizeY) {
		try {
			String sizeSt = (String)configUIHT.get("com.belsanex.c3fire.ui.chart.LeftOfDiagram-PanelSize");
			int separatorPos = sizeSt.indexOf(",");
			String preferredSizeXForLeft = sizeSt.substring(0, separatorPos);
			preferredSize = new Dimension(sizeX-new Integer(preferredSizeXForLeft).intValue()-14, (sizeY-22));

			setSize(sizeX-new Integer(preferredSizeXForLeft).intValue()-10, (sizeY-22));

		} catch(Exception e) {
			errorLog.warning("Unable to parse 'com.belsanex.c3fire.ui.chart.LeftOfDiagram-PanelSize'");
		}


		// horisontalPliggMax stays 0 until the first paint, and the multipliers divide by it, so
		// rescaling is skipped until then.
		if (horisontalPliggMax > 0) {newHorisontalMultipel(); newVerticalMultipel();} 
		repaint();
	} // setMainChartPanelSize


	@Override
	public void paintComponent(Graphics g) { 
		super.paintComponent(g); 

		Graphics2D g2d = (Graphics2D)g; 

		g2d.setPaint(Color.decode((String)configUIHT.get("MainPanelLineLightColor")));
		g2d.fillRect(0, 0, getSize().width,getSize().height );


		g2d.setStroke(new BasicStroke(1f));

		// First, raise the vertical max if any existing statistic value is higher.
		if (chartVector != null) {
			for (int i = 0; i < chartVector.size();i ++) {
				String heightSt = (String)chartVector.elementAt(i);
				// Any value above the current top triggers a raise; the raise is applied before
				// scales are computed below.
				int heightInt = new Integer(heightSt).intValue();
				if (heightInt > verticalTopInt) {
					// Example: verticalPliggMax 40 and a value of 57 raise the max to 60, and the
					// top label becomes "60".
					setCorrectedVerticalPliggMax(heightInt);
				}
			}
		}

		// Each entry is a table with "type" and "height" keys holding decimal strings.
		if (chartTypeVector != null) {
			for (int i = 0; i < chartTypeVector.size(); i++) {
				Hashtable timeBarTypeHT = (Hashtable)chartTypeVector.elementAt(i);
				int heightInt = new Integer((String)timeBarTypeHT.get("height")).intValue();
				if (heightInt > verticalTopInt) {
					setCorrectedVerticalPliggMax(heightInt);
				}
			}
		}


		// The horizontal count is reset on every paint and then starts again at 10 slots; it
		// grows by 10 more until the data fits, before anything is drawn.
		horisontalPliggMax = 0;
		newHorisontalPliggMax();
		while (chartVector != null && horisontalPliggMax < chartVector.size()) {
			newHorisontalPliggMax();
		}
		// Example: 25 entries with 2 types per slot give 25/2 = 12 slots needed, so the count
		// grows from 10 to 20.
		while (chartTypeVector != null && chartTypeVector.size() > 0 && horisontalPliggMax < chartTypeVector.size()/amountBarTypes) {
			newHorisontalPliggMax();
		}
		// Runs after any raise so that the vertical scale reflects the new top.
		newVerticalPliggMax();


		g2d.setPaint(Color.decode((String)configUIHT.get("MainForeGroundColor")));

		int ji = 0;
		verticalBottomCompForHorisontalLines = false;

		// ji counts units since the last grid line, and a line with its value label is drawn each
		// time it reaches verticalAmountMarkInt.
		for (int j = 0; j < verticalPliggMax; j++) { 
			ji = ji + 1 ;

			// Changes first time because of verticalBottomArgument.
			if (verticalBottomInt > 0 && verticalBottomCompForHorisontalLines == false) {
				verticalBottomCompForHorisontalLines = true;
				int verticalBottomComp = verticalBottomInt;

				// Reduce the bottom offset to what remains after whole mark intervals.
				while (verticalBottomComp >= verticalAmountMarkInt) {
					verticalBottomComp = verticalBottomComp-verticalAmountMarkInt;
				}
				// Example: bottom 7 and mark 5 leave a remainder of 2, so the first line is drawn
				// at j+1 = 3 with label 10, keeping labels on multiples of 5.
				ji = verticalBottomComp + ji;
			}

			if (ji == verticalAmountMarkInt) {

				g2d.draw(new Line2D.Double( 51, (getSize().height-100)-((j+1)*verticalMultipel),
						(horisontalMultipel*horisontalPliggMax)+50, (getSize().height-100)-((j+1)*verticalMultipel)));

				g2d.setPaint(Color.decode((String)configUIHT.get("MainForeGroundColor")));
				ji = 0;
				// The label shows the absolute value, the unit index plus the bottom offset.
				g2d.drawString(new Integer((j+1)+verticalBottomInt).toString(), 0,
						(getSize().height-100)-((j+1)*verticalMultipel)+fontMetrics.getHeight()/3);
				verticalPligg = new Line2D.Double( 40, (getSize().height-100)-((j+1)*verticalMultipel), 
						50, (getSize().height-100)-((j+1)*verticalMultipel));
				g2d.draw(verticalPligg);

			}// if (ji == verticalAmountMarkInt)

		}// for (int j = 0; j < verticalPliggMax; j++) {


		// Each bar is drawn as a stack of one-unit cells; units below verticalBottomInt are
		// counted but not drawn.
		if (chartVector != null) {
			vectorStillIs = true;
			if (chartVector.size()> 0) {
				while (vectorStillIs == true) {
					for (int i = 0; i < horisontalPliggMax; i++) {
						if (i < chartVector.size()) {
							String heightSt = (String)chartVector.elementAt(i);
							int heightInt = new Integer(heightSt).intValue();

							int ii = 0;
							int y = 0;
							for (int k = 0;k < heightInt;k++){

								ii = ii+1;
								// y is the cell's row above the axis; negative rows fall under the
								// bottom cut.
								y = k - verticalBottomInt;

								if (y >= 0) {
									g2d.setPaint(Color.decode((String)configUIHT.get("MainForeGroundColor")));
									g2d.drawLine(50+(horisontalMultipel*i), (getSize().height-100)-((y+1)*verticalMultipel), 
											50+(horisontalMultipel*i), ((getSize().height-100)-((y+1)*verticalMultipel))+verticalMultipel);
									g2d.drawLine((50+(horisontalMultipel*i)+horisontalMultipel), (getSize().height-100)-((y+1)*verticalMultipel), 
											50+(horisontalMultipel*i)+horisontalMultipel, 
											((getSize().height-100)-((y+1)*verticalMultipel))+verticalMultipel);

									g2d.setPaint(Color.decode((String)configUIHT.get(barColor)));

									g2d.drawLine(51+(horisontalMultipel*i), (getSize().height-100)-((y+1)*verticalMultipel), 
											(49+(horisontalMultipel*i)+horisontalMultipel), (getSize().height-100)-((y+1)*verticalMultipel));

									// ii also counts hidden cells. Example: help 1 and bottom 3
									// give ii 1 to 3 on hidden cells, then ii reaches 4 = 1+3 on
									// the first visible cell, where the help line is drawn and ii
									// restarts.
									if (ii == verticalHelpLinesInt || ii == verticalHelpLinesInt+verticalBottomInt) {
										g2d.setPaint(Color.decode((String)configUIHT.get("MainForeGroundColor")));
										g2d.drawLine(51+(horisontalMultipel*i), (getSize().height-100)-((y+1)*verticalMultipel), 
												(49+(horisontalMultipel*i)+horisontalMultipel), (getSize().height-100)-((y+1)*verticalMultipel));

										ii = 0;
									}

									g2d.setPaint(Color.decode((String)configUIHT.get(barColor)));
									// The fill is inset by one pixel on each side so the cell's
									// outline lines stay visible.
									g2d.fillRect(51+(horisontalMultipel*i), (getSize().height-99)-((y+1)*verticalMultipel), 
											(horisontalMultipel-1), (verticalMultipel-1));
								}

							}//for (int k = 0;k < heightInt;k++){

							g2d.setPaint(Color.decode((String)configUIHT.get("MainForeGroundColor")));

							// Redraws the top edge of the last visible cell in the foreground
							// colour to cap the bar.
							if (y > 0) {
								g2d.drawLine(51+(horisontalMultipel*i), (getSize().height-100)-((y+1)*verticalMultipel), 
										(49+(horisontalMultipel*i)+horisontalMultipel), (getPreferredSize().height)-100-((y+1)*verticalMultipel));
							}
						}// if (i < chartVector.size()) {
					}// for (int i = 0; i < horisontalPliggMax; i++) {

					// The sizing loop before drawing already made the slot count at least the data
					// count, so this normally takes the else branch after one pass.
					if (horisontalPliggMax < chartVector.size()) {
						newHorisontalPliggMax();
						g2d.clearRect(0, 0, getSize().width, getSize().height);
						g2d.setPaint(Color.decode((String)configUIHT.get("MainPanelLineLightColor")));
						g2d.fillRect(0, 0, getSize().width, getSize().height);
					} else {
						vectorStillIs = false;
					}
				}
			}// if
		}

		// chartTypeVector: several bar types per time slot.

		if (chartTypeVector != null) {
			typeVectorStillIs = true;
			if (chartTypeVector.size()> 0) {
				while (typeVectorStillIs == true) {
					// Entries are laid out consecutively, with each slot holding amountBarTypes
					// narrower bars.
					for (int i = 0; i < horisontalPliggMax*amountBarTypes; i++) {

						if (i < chartTypeVector.size()) {

							Hashtable timeBarTypeHT = (Hashtable)chartTypeVector.elementAt(i);
							int typeSt = new Integer((String)timeBarTypeHT.get("type")).intValue();
							String heightSt = (String)timeBarTypeHT.get("height");
							int heightInt = new Integer(heightSt).intValue();

							int ii = 0;
							int y = 0;
							for (int k = 0;k < heightInt;k++){

								ii = ii+1;
								y = k - verticalBottomInt;

								if (y >= 0) {
									g2d.setPaint(Color.decode((String)configUIHT.get("MainForeGroundColor")));
									// The multiply happens before the divide. Example:
									// horisontalMultipel 40 and 2 types place entries 0, 1 and 2
									// at x 50, 70 and 90.
									g2d.drawLine(50+(horisontalMultipel*i/amountBarTypes), (getPreferredSize().height-100)-((y+1)*verticalMultipel), 
											50+(horisontalMultipel*i/amountBarTypes), (getPreferredSize().height-100)-((y+1)*verticalMultipel)+verticalMultipel);

									g2d.drawLine((50+(horisontalMultipel*i/amountBarTypes)+horisontalMultipel/amountBarTypes), (getPreferredSize().height-100)-((y+1)*verticalMultipel), 
											50+(horisontalMultipel*i/amountBarTypes)+horisontalMultipel/amountBarTypes, 
											(getPreferredSize().height-100)-((y+1)*verticalMultipel)+verticalMultipel);

									// Each bar type takes its colour from the config key
									// "ChartBarColor" followed by the type number.
									g2d.setPaint(Color.decode((String)configUIHT.get("ChartBarColor"+typeSt)));
									g2d.drawLine(51+(horisontalMultipel*i/amountBarTypes), (getPreferredSize().height-100)-((y+1)*verticalMultipel), 
											(49+(horisontalMultipel*i/amountBarTypes)+horisontalMultipel/amountBarTypes), (getPreferredSize().height-100)-((y+1)*verticalMultipel));

									if (ii == verticalHelpLinesInt || ii == verticalHelpLinesInt+verticalBottomInt) {
										g2d.setPaint(Color.decode((String)configUIHT.get("MainForeGroundColor")));
										g2d.drawLine(51+(horisontalMultipel*i/amountBarTypes), (getPreferredSize().height-100)-((y+1)*verticalMultipel), 
												(49+(horisontalMultipel*i/amountBarTypes)+horisontalMultipel/amountBarTypes), (getPreferredSize().height-100)-((y+1)*verticalMultipel));

										ii = 0;
									}

									g2d.setPaint(Color.decode((String)configUIHT.get("ChartBarColor"+typeSt)));
									// setMainChartPanelSize gives the preferred size and the real
									// size the same height, sizeY-22, so these rows line up with
									// those drawn from getSize once it has run.
									g2d.fillRect(51+(horisontalMultipel*i/amountBarTypes), (getPreferredSize().height-99)-((y+1)*verticalMultipel), 
											(horisontalMultipel/amountBarTypes-1), (verticalMultipel-1));
								}

							}//for (int k = 0;k < heightInt;k++){

							g2d.setPaint(Color.decode((String)configUIHT.get("MainForeGroundColor")));

							if (y > 0) {
								g2d.drawLine(51+(horisontalMultipel*i/amountBarTypes), (getPreferredSize().height-100)-((y+1)*verticalMultipel), 
										(49+(horisontalMultipel*i/amountBarTypes)+horisontalMultipel/amountBarTypes), (getPreferredSize().height-100)-((y+1)*verticalMultipel));
							}
						}// if (i < chartTypeVector.size()) {
					}// for (int i = 0; i < horisontalPliggMax*amountBarTypes; i++) {

					if (horisontalPliggMax < chartTypeVector.size()/amountBarTypes) {
						newHorisontalPliggMax();
						g2d.clearRect(0, 0, getPreferredSize().width, getPreferredSize().height);
						g2d.setPaint(Color.decode((String)configUIHT.get("MainPanelLineLightColor")));
						g2d.fillRect(0, 0, getPreferredSize().width, getPreferredSize().height);
					} else {
						typeVectorStillIs = false;
					}
				}
			}// if
		}


		int ii = 0;

		// Draws one tick at the right edge of each slot and a time label every
		// horisontalTimeMarkInt slots; a mark of 0 draws ticks only.
		for (int i = 0; i < horisontalPliggMax; i++) {

			horisontalPligg = new Line2D.Double((50+ (i+1)*horisontalMultipel), getSize().height-100,
					(50+ (i+1)*horisontalMultipel), getSize().height-90);	
			g2d.draw(horisontalPligg);

			ii = ii+1;
			if (ii == horisontalTimeMarkInt && horisontalTimeMarkInt != 0) {

				// The label is the slot count times the period in seconds. Example: period "30"
				// and mark 4 label slot 4 as 120 s, shown as "00:02:00".
				setHorisontalTime((new Integer(new Integer(horisontalPeriodArgument).intValue()*(i+1)).intValue()));

				g2d.drawString(hourSt + ":" + minuteSt + ":" + secondsSt, 27+ ((i+1)*horisontalMultipel), (getSize().height)-70);

				ii = 0;	
				// A second tick one pixel to the right makes labelled ticks thicker.
				horisontalPligg = new Line2D.Double((51+ (i+1)*horisontalMultipel), getSize().height-100,
						(51+ (i+1)*horisontalMultipel), getSize().height-90);	
				g2d.draw(horisontalPligg);
			}
		}



		/////////////////////////////////////////
		// Graph borders and labels.
		/////////////////////////////////////////

		g2d.setPaint(Color.decode((String)configUIHT.get("MainForeGroundColor")));

		if (chartName != null)
		{
			// Drawing the title twice, one pixel apart, gives a bold look; centring assumes about
			// 4 px per character.
			g2d.drawString(chartName, ((getPreferredSize().width/2)-(chartName.length()*2)), fontMetrics.getHeight());
			g2d.drawString(chartName, ((getPreferredSize().width/2)-(chartName.length()*2)+1), fontMetrics.getHeight());
		}

		if (verticalSt != null)
		{
			g2d.drawString(verticalSt, 35, fontMetrics.getHeight());
		}


		if (verticalTopArgument != null)
		{
			// Placed at the top grid row, verticalPliggMax units above the axis.
			g2d.drawString(verticalTopArgument, 0, (getSize().height)-100-(verticalPliggMax*verticalMultipel)+fontMetrics.getHeight()/3);
		}

		if (verticalBottomArgument != null)
		{
			g2d.drawString(verticalBottomArgument, 0, getPreferredSize().height-90);
		}

		if (horisontalStartArgument != null)
		{
			g2d.drawString(horisontalStartArgument, 10, getPreferredSize().height-50);
			// The first time mark "00" sits at the origin, with the start text below it.
			g2d.drawString("00", 44, getPreferredSize().height-70);
		}

		// The left vertical solid line.
		g2d.draw(new Line2D.Double( 50, getSize().height-100, 
				50, getPreferredSize().height-100-(verticalMultipel*verticalPliggMax)));

		// The bottom horizontal line.
		g2d.draw(new Line2D.Double( 51, getSize().height-100, 
				(horisontalMultipel*horisontalPliggMax)+50, getSize().height-100));

	} //paintComponent



public void setShoulderParameters(String chartName, String verticalSt, String horisontalSt) {
	
	this.chartName = chartName;
	this.verticalSt = verticalSt;
	this.horisontalSt = horisontalSt;
	
}

String verticalTopArgument = "40";
/**
 * The string is kept for the label and the parsed int for arithmetic, and each setter below
 * updates both; a non-numeric argument throws NumberFormatException before the int is changed.
 */
int verticalTopInt = new Integer(verticalTopArgument).intValue();
public void setVerticalTopArgument(String verticalTopArgument) { 
	this.verticalTopArgument = verticalTopArgument; 
	verticalTopInt = new Integer(verticalTopArgument).intValue();
}

public String getVerticalTopArgument() { return(this.verticalTopArgument); }

String verticalBottomArgument = "0";
int verticalBottomInt = new Integer(verticalBottomArgument).intValue();
public void setVerticalBottomArgument(String verticalBottomArgument) { 
	this.verticalBottomArgument = verticalBottomArgument; 
	verticalBottomInt = new Integer(verticalBottomArgument).intValue();
}
public String getVerticalBottomArgument() { return(this.verticalBottomArgument); }

String verticalAmountMarkArgument = "5";
/**
 * Units between labelled grid lines; the default of 5 marks every fifth unit.
 */
int verticalAmountMarkInt = new Integer(verticalAmountMarkArgument).intValue();
public void setVerticalAmountMarkArgument(String verticalAmountMarkArgument) { 
	this.verticalAmountMarkArgument = verticalAmountMarkArgument;
	verticalAmountMarkInt = new Integer(verticalAmountMarkArgument).intValue();
}
public String getVerticalAmountMarkArgument() { return(this.verticalAmountMarkArgument); }

String verticalHelpLinesArgument = "1";
/**
 * Interval in cells between darker lines drawn across bars.
 */
int verticalHelpLinesInt = new Integer(verticalHelpLinesArgument).intValue();
public void setVerticalHelpLinesArgument(String verticalHelpLinesArgument) { 
	this.verticalHelpLinesArgument = verticalHelpLinesArgument;
	verticalHelpLinesInt = new Integer(verticalHelpLinesArgument).intValue();
}
public String getVerticalHelpLinesArgument() { return(this.verticalHelpLinesArgument); }

String horisontalStartArgument = "00:00:00";
public void setHorisontalStartArgument(String horisontalStartArgument) { this.horisontalStartArgument = horisontalStartArgument; }

String horisontalEndArgument = "40";
public void setHorisontalEndArgument(String horisontalEndArgument) { this.horisontalEndArgument = horisontalEndArgument; }

/**
 * Seconds per time slot, parsed each time a time label is drawn.
 */
String horisontalPeriodArgument = "0";
public void setHorisontalPeriodArgument(String horisontalPeriodArgument) { this.horisontalPeriodArgument = horisontalPeriodArgument; }

int horisontalTimeMarkInt = 0;
public void setHorisontalTimeMarkInt(int horisontalTimeMarkInt) { this.horisontalTimeMarkInt = horisontalTimeMarkInt; }

int hour = 0;
String hourSt = "";
int minute = 0;
String minuteSt = "";
int seconds = 0;
String secondsSt = "";

private Line2D.Double horisontalPligg;
int horisontalPliggMax;
int horisontalMultipel;
private Line2D.Double verticalPligg;

/**
 * Splits seconds into two-digit fields, with hours keeping more digits when above 99. Example:
 * 3725 gives "01", "02" and "05". The leftover seconds are stored in the seconds field.
 */
public void setHorisontalTime(int seconds) {
	hour = 0;
	minute = 0;
	if (seconds >= 3600) {
		hour = seconds / 3600;
		if (hour < 10) {
			hourSt = "0" + (new Integer(hour)).toString();
		} else {
			hourSt = (new Integer(hour)).toString();
		}
		seconds = seconds - hour*3600;
	}
	if (hour == 0) {hourSt = "00";}
	if (seconds >= 60) {
		minute = seconds / 60;
		if (minute < 10) {
			minuteSt = "0" + (new Integer(minute)).toString();
		} else {
			minuteSt = (new Integer(minute)).toString();
		}
		seconds = seconds - minute*60;
	}
	if (minute == 0) {minuteSt = "00";}
	if (seconds == 0) {
		secondsSt = "00";
	}  else {
		if (seconds < 10) {
			secondsSt = "0" + (new Integer(seconds)).toString();
		} else {
			secondsSt = (new Integer(seconds)).toString();
		}
	}
	this.seconds = seconds;
} // setHorisontalTime

/**
 * Example: width 481 gives 400 px, so 10 slots are 40 px each and 20 slots are 20 px each.
 */
public void newHorisontalPliggMax() {
	horisontalPliggMax = horisontalPliggMax + 10 ;
	horisontalMultipel = (getSize().width-51-30)/horisontalPliggMax;
}

public void newHorisontalMultipel() {
	horisontalMultipel = (getSize().width-51-30)/horisontalPliggMax;
}

/**
 * paintComponent resets the count to 0 at its start, so this value matters only until the next
 * paint.
 */
public void setHorisontalParameter(int hPM) {
	horisontalPliggMax = hPM;
}


public int verticalPliggMax = 40;
/**
 * The panel has no size yet while fields initialise, so this starts at (0-120)/40 = -3 and becomes
 * valid only when a later call recomputes it.
 */
int verticalMultipel = (getSize().height-120)/verticalPliggMax;

/**
 * Example: top 40, bottom 0 and height 520 give 40 units of 400/40 = 10 px. The top must stay
 * above the bottom, or the division fails or the scale turns negative.
 */
public void newVerticalPliggMax() {
	
	if (verticalTopInt > 0) {
		verticalPliggMax = (verticalTopInt - verticalBottomInt);
	}
	
	verticalMultipel = (getSize().height-120)/verticalPliggMax;
	
}


public void newVerticalMultipel() {
	verticalMultipel = (getSize().height-120)/verticalPliggMax;
}

/**
 * Raises in steps of 20 until the value fits, then rewrites the top argument so that
 * newVerticalPliggMax keeps the raised range.
 */
public void setCorrectedVerticalPliggMax(int heightInt) {

	while (heightInt > verticalPliggMax) {
		verticalPliggMax = verticalPliggMax + 20;
	}
	setVerticalTopArgument(Integer.toString(verticalPliggMax));
	
}


}// ChartPanel
