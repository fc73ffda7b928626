/*
 * Drives the chart text export without a chart window: ChartMgr and ToTXTFile are linked both
 * ways, and the period totals, the bars per period and the chosen bar types are handed to
 * ToTXTFile before doInit writes the file. For the first period the total "3" comes from
 * chartVector and the bars are type 2 = 2, type 3 = 1, type 4 = 0; only types 2 and 4 were chosen,
 * so the line reads "60\t3\t2\t0". The time column is the period number times the period argument,
 * 60 and 120.
 */
package com.belsanex.c3fire.ui.chart;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The statistics chart's "to TXT" export: one line per period with the period's end time, the
 * summed bar height and the height of each bar type shown, as the chart manager hands them over.
 */
class ToTXTFileTest {

	@TempDir
	File dir;

	@Test
	void eachPeriodIsALineWithItsTotalAndTheShownTypes() throws Exception {
		ChartMgr chartMgr = new ChartMgr();
		chartMgr.horisontalPeriodArgument = "60";
		ToTXTFile toTXTFile = new ToTXTFile();
		toTXTFile.setChartMgr(chartMgr);
		chartMgr.setToTXTFile(toTXTFile);

		// One total per period; the totals equal the bar sums here (2+1+0 = 3, 1+0+4 = 5).
		Vector chartVector = new Vector();
		chartVector.add("3");
		chartVector.add("5");
		toTXTFile.setChartVector(chartVector);
		Vector chartTypeVector = new Vector();
		chartTypeVector.add(bar("2", "2"));
		chartTypeVector.add(bar("3", "1"));
		chartTypeVector.add(bar("4", "0"));
		chartTypeVector.add(bar("2", "1"));
		chartTypeVector.add(bar("3", "0"));
		chartTypeVector.add(bar("4", "4"));
		// Three bars per period, so the six entries make two periods.
		toTXTFile.setChartTypeVector(chartTypeVector, 3);
		toTXTFile.createColorCodeVector();
		// Type 3 gets no column but stays in the total.
		toTXTFile.addToColorCodeVector("2");
		toTXTFile.addToColorCodeVector("4");

		File file = new File(dir, "chart.txt");
		toTXTFile.setSaveTXTFile(file.getPath());
		// The file is written by doInit, so every setting above has to be in place first.
		toTXTFile.doInit();

		List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
		assertEquals("Time\tTotal\tType2\tType4", lines.get(0));
		assertEquals("60\t3\t2\t0", lines.get(1));
		assertEquals("120\t5\t1\t4", lines.get(2));
		assertEquals(3, lines.size());
	}

	/**
	 * Type and height are both kept as strings.
	 */
	private static Hashtable bar(String type, String height) {
		Hashtable ht = new Hashtable();
		ht.put("type", type);
		ht.put("height", height);
		return ht;
	}
}
