package com.belsanex.c3fire.analysis.logFile.chart;
import com.belsanex.c3fire.global.sequence.SequenceConstants;
import com.belsanex.c3tool.xml.XMLTool;
import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.util.List;
import java.util.Vector;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.block.BlockContainer;
import org.jfree.chart.block.ColumnArrangement;
import org.jfree.chart.block.EmptyBlock;
import org.jfree.chart.block.FlowArrangement;
import org.jfree.chart.block.LabelBlock;
import org.jfree.chart.event.ChartProgressListener;
import org.jfree.chart.title.CompositeTitle;
import org.jfree.chart.title.Title;
import org.jfree.ui.HorizontalAlignment;
import org.jfree.ui.RectangleEdge;
import org.jfree.ui.RectangleInsets;
import org.jfree.ui.VerticalAlignment;
import org.w3c.dom.Document;

public class Chart
  implements SequenceConstants, ChartProgressListener
{
  // -------------
  // CLASS FIELDS
  // -------------
  private XMLTool xmlTool = new XMLTool();
  private Document configChartXMLDoc;

  //-----------------------
  // SESSION INFO PROPERTY
  //-----------------------
  private Vector sessionDataTopLeftLabelVector;
  private Vector sessionDataTopLeftValueVector;
  private Vector sessionDataTopRightLabelVector;
  private Vector sessionDataTopRightValueVector;
  private Vector sessionDataBottomLeftLabelVector;
  private Vector sessionDataBottomLeftValueVector;
  private Vector sessionDataBottomRightLabelVector;
  private Vector sessionDataBottomRightValueVector;
  private BlockContainer sessionDataTopLeftLabelBlockContainer;
  private BlockContainer sessionDataTopLeftValueBlockContainer;
  private BlockContainer sessionDataTopRightLabelBlockContainer;
  private BlockContainer sessionDataTopRightValueBlockContainer;
  private BlockContainer sessionDataBottomLeftLabelBlockContainer;
  private BlockContainer sessionDataBottomLeftValueBlockContainer;
  private BlockContainer sessionDataBottomRightLabelBlockContainer;
  private BlockContainer sessionDataBottomRightValueBlockContainer;
  private BlockContainer sessionDataTopBlockContainer;
  private BlockContainer sessionDataBottomBlockContainer;

  // Adds the session info labels, values and text lines as subtitles above and below the chart.
  private void setSessionData(JFreeChart chart, String chartName, Document sessionDataXMLDoc)
  {
    // The whole session block is skipped when SessionInfoVisible is false; a missing setting
    // counts as true, so charts show session info unless it is turned off.
    if (xmlTool.parseConfigBoolean(configChartXMLDoc, chartName, "SessionInfoVisible", true) == true)
    {
      // An empty propertyReplace means labels are shown exactly as configured; otherwise it names
      // a config section that maps each label key to its display text.
      String propertyReplace = parseConfigString(configChartXMLDoc, chartName, "SessionInfoPropertyReplace", "SessionInfoDefaultValues");
      // This is the shared value replacement section, used by any row that has no row-specific
      // SessionInfoValueReplace<Corner><row> setting.
      String valueReplace = parseConfigString(configChartXMLDoc, chartName, "SessionInfoValueReplace", "SessionInfoDefaultValues");

      // Top Left Data
      sessionDataTopLeftLabelVector = new Vector();
      sessionDataTopLeftValueVector = new Vector();
      boolean loop = true;
      int row = 1;
      String st = null;
      String label = null;
      String labelText = null;
      String value = null;
      String valueText = null;
      String valueReplaceTopLeft = null;
      // Rows are read as SessionInfoTopLeft1, SessionInfoTopLeft2, and so on, until the first
      // empty entry. A gap ends the list, so rows after a missing number are never shown.
      while (loop == true)
      {
        st = parseConfigString(configChartXMLDoc, chartName, "SessionInfoTopLeft"+row, "SessionInfoDefaultValues");
        if (st.length() > 0)
        {
          // The configured text is both the label key and the key into the session data, so a
          // rename here must match the SessionInfo entry.
          label = parseConfigString(configChartXMLDoc, chartName, "SessionInfoTopLeft"+row, "SessionInfoDefaultValues");
          labelText = label;
          if (propertyReplace.length() > 0)
          {
            labelText = parseConfigString(configChartXMLDoc, propertyReplace, label, "SessionInfoDefaultValues");
            // An empty lookup result falls back to the raw label, so an incomplete replacement
            // section still shows something.
            if (labelText.length() < 1)
            {
              labelText = label;
            }
          }
          // The label and value vectors get exactly one entry per row, which keeps them the same
          // length; the drawing loops below depend on that to pair them by index.
          sessionDataTopLeftLabelVector.add(labelText + parseConfigString(configChartXMLDoc, chartName, "SessionInfoPostPropertyText", "SessionInfoDefaultValues"));
          // The value comes from the session data document, not the chart config, under the
          // SessionInfo section.
          value = parseConfigString(sessionDataXMLDoc, "SessionInfo", label, "SessionInfoDefaultValues");
          valueText = value;
          valueReplaceTopLeft = parseConfigString(configChartXMLDoc, chartName, "SessionInfoValueReplaceTopLeft"+row, "SessionInfoDefaultValues");
          // A row-specific replacement section takes priority, and the shared one is used only
          // when it is empty.
          if (valueReplaceTopLeft.length()<=0)
          {
            valueReplaceTopLeft = valueReplace;
          }
          if (valueReplaceTopLeft.length() > 0)
          {
            // Replacement keys are the raw value prefixed with "Value-"; for example, a session
            // value of 3 is looked up as "Value-3" in the chosen section.
            valueText = xmlTool.parseConfigString(configChartXMLDoc, valueReplaceTopLeft, "Value-" + valueText, true);
            // When the value has no entry in the replacement section, the original session value
            // is shown.
            if (valueText.length() < 1)
            {
              valueText = value;
            }
          }
          // SessionInfoPreValueText is placed before every value, just as
          // SessionInfoPostPropertyText is placed after every label.
          sessionDataTopLeftValueVector.add(parseConfigString(configChartXMLDoc, chartName, "SessionInfoPreValueText", "SessionInfoDefaultValues") + valueText);
          row = row + 1;
        }
        else
        {
          loop = false;
        }
      }

      // Top Right Data
      sessionDataTopRightLabelVector = new Vector();
      sessionDataTopRightValueVector = new Vector();
      loop = true;
      row = 1;
      String valueReplaceTopRight = null;
      while (loop == true)
      {
        // Same row rules as the top left corner, with keys SessionInfoTopRight<row>.
        st = parseConfigString(configChartXMLDoc, chartName, "SessionInfoTopRight"+row, "SessionInfoDefaultValues");
        if (st.length() > 0)
        {
          label = parseConfigString(configChartXMLDoc, chartName, "SessionInfoTopRight"+row, "SessionInfoDefaultValues");
          labelText = label;
          if (propertyReplace.length() > 0)
          {
            labelText = parseConfigString(configChartXMLDoc, propertyReplace, label, "SessionInfoDefaultValues");
            if (labelText.length() < 1)
            {
              labelText = label;
            }
          }
          sessionDataTopRightLabelVector.add(labelText + parseConfigString(configChartXMLDoc, chartName, "SessionInfoPostPropertyText", "SessionInfoDefaultValues"));
          value = parseConfigString(sessionDataXMLDoc, "SessionInfo", label, "SessionInfoDefaultValues");
          valueText = value;
          valueReplaceTopRight = parseConfigString(configChartXMLDoc, chartName, "SessionInfoValueReplaceTopRight"+row, "SessionInfoDefaultValues");
          if (valueReplaceTopRight.length()<=0)
          {
            valueReplaceTopRight = valueReplace;
          }
          if (valueReplaceTopRight.length() > 0)
          {
            valueText = xmlTool.parseConfigString(configChartXMLDoc, valueReplaceTopRight, "Value-" + valueText, true);
            if (valueText.length() < 1)
            {
              valueText = value;
            }
          }
          sessionDataTopRightValueVector.add(parseConfigString(configChartXMLDoc, chartName, "SessionInfoPreValueText", "SessionInfoDefaultValues") + valueText);
          row = row + 1;
        }
        else
        {
          loop = false;
        }
      }

      // Bottom Left Data
      sessionDataBottomLeftLabelVector = new Vector();
      sessionDataBottomLeftValueVector = new Vector();
      loop = true;
      row = 1;
      String valueReplaceBottomLeft = null;
      while (loop == true)
      {
        // Same row rules as the top left corner, with keys SessionInfoBottomLeft<row>.
        st = parseConfigString(configChartXMLDoc, chartName, "SessionInfoBottomLeft"+row, "SessionInfoDefaultValues");
        if (st.length() > 0)
        {
          label = parseConfigString(configChartXMLDoc, chartName, "SessionInfoBottomLeft"+row, "SessionInfoDefaultValues");
          labelText = label;
          if (propertyReplace.length() > 0)
          {
            labelText = parseConfigString(configChartXMLDoc, propertyReplace, label, "SessionInfoDefaultValues");
            if (labelText.length() < 1)
            {
              labelText = label;
            }
          }
          sessionDataBottomLeftLabelVector.add(labelText + parseConfigString(configChartXMLDoc, chartName, "SessionInfoPostPropertyText", "SessionInfoDefaultValues"));
          value = parseConfigString(sessionDataXMLDoc, "SessionInfo", label, "SessionInfoDefaultValues");
          valueText = value;
          valueReplaceBottomLeft = parseConfigString(configChartXMLDoc, chartName, "SessionInfoValueReplaceBottomLeft"+row, "SessionInfoDefaultValues");
          if (valueReplaceBottomLeft.length()<=0)
          {
            valueReplaceBottomLeft = valueReplace;
          }
          if (valueReplaceBottomLeft.length() > 0)
          {
            valueText = xmlTool.parseConfigString(configChartXMLDoc, valueReplaceBottomLeft, "Value-" + valueText, true);
            if (valueText.length() < 1)
            {
              valueText = value;
            }
          }
          sessionDataBottomLeftValueVector.add(parseConfigString(configChartXMLDoc, chartName, "SessionInfoPreValueText", "SessionInfoDefaultValues") + valueText);
          row = row + 1;
        }
        else
        {
          loop = false;
        }
      }

      // Bottom Right Data
      sessionDataBottomRightLabelVector = new Vector();
      sessionDataBottomRightValueVector = new Vector();
      loop = true;
      row = 1;
      String valueReplaceBottomRight = null;
      while (loop == true)
      {
        // Same row rules as the top left corner, with keys SessionInfoBottomRight<row>.
        st = parseConfigString(configChartXMLDoc, chartName, "SessionInfoBottomRight"+row, "SessionInfoDefaultValues");
        if (st.length() > 0)
        {
          label = parseConfigString(configChartXMLDoc, chartName, "SessionInfoBottomRight"+row, "SessionInfoDefaultValues");
          labelText = label;
          if (propertyReplace.length() > 0)
          {
            labelText = parseConfigString(configChartXMLDoc, propertyReplace, label, "SessionInfoDefaultValues");
            if (labelText.length() < 1)
            {
              labelText = label;
            }
          }
          sessionDataBottomRightLabelVector.add(labelText + parseConfigString(configChartXMLDoc, chartName, "SessionInfoPostPropertyText", "SessionInfoDefaultValues"));
          value = parseConfigString(sessionDataXMLDoc, "SessionInfo", label, "SessionInfoDefaultValues");
          valueText = value;
          valueReplaceBottomRight = parseConfigString(configChartXMLDoc, chartName, "SessionInfoValueReplaceBottomRight"+row, "SessionInfoDefaultValues");
          if (valueReplaceBottomRight.length()<=0)
          {
            valueReplaceBottomRight = valueReplace;
          }
          if (valueReplaceBottomRight.length() > 0)
          {
            valueText = xmlTool.parseConfigString(configChartXMLDoc, valueReplaceBottomRight, "Value-" + valueText, true);
            if (valueText.length() < 1)
            {
              valueText = value;
            }
          }
          sessionDataBottomRightValueVector.add(parseConfigString(configChartXMLDoc, chartName, "SessionInfoPreValueText", "SessionInfoDefaultValues") + valueText);
          row = row + 1;
        }
        else
        {
          loop = false;
        }
      }

      // Each strip lays its five columns side by side, and each column stacks its lines
      // vertically.
      sessionDataTopBlockContainer = new BlockContainer(new FlowArrangement());
      sessionDataBottomBlockContainer = new BlockContainer(new FlowArrangement());
      sessionDataTopLeftLabelBlockContainer = new BlockContainer(new ColumnArrangement());
      sessionDataTopLeftValueBlockContainer = new BlockContainer(new ColumnArrangement());
      sessionDataTopRightLabelBlockContainer = new BlockContainer(new ColumnArrangement());
      sessionDataTopRightValueBlockContainer = new BlockContainer(new ColumnArrangement());
      sessionDataBottomLeftLabelBlockContainer = new BlockContainer(new ColumnArrangement());
      sessionDataBottomLeftValueBlockContainer = new BlockContainer(new ColumnArrangement());
      sessionDataBottomRightLabelBlockContainer = new BlockContainer(new ColumnArrangement());
      sessionDataBottomRightValueBlockContainer = new BlockContainer(new ColumnArrangement());
      BlockContainer sessionDataTopCenterBlockContainer = new BlockContainer(new ColumnArrangement());
      BlockContainer sessionDataBottomCenterBlockContainer = new BlockContainer(new ColumnArrangement());

      parseConfigJFreeRectangleInsets(configChartXMLDoc, chartName, "SessionInfoTopMargin", "SessionInfoDefaultValues");
      RectangleInsets sessionInfoBottomMargin;
      // This margin is applied to the bottom composite title further down.
      sessionInfoBottomMargin = parseConfigJFreeRectangleInsets(configChartXMLDoc, chartName, "SessionInfoBottomMargin", "SessionInfoDefaultValues");

      // Info Line Top Text
      if (parseConfigBoolean(configChartXMLDoc, chartName, "SessionInfoDisplayTitle", "SessionInfoDefaultValues") == true)
      {
        // The main title is cleared because the title text is drawn inside the top session strip
        // instead; drawing both would show it twice.
        chart.setTitle("");
        String sessionInfoTopText = parseConfigString(configChartXMLDoc, chartName, "ChartTitle", "SessionInfoDefaultValues");
        LabelBlock topTextLabelBlock = new LabelBlock(sessionInfoTopText);
        Font topTextFont = new Font(parseConfigString(configChartXMLDoc, chartName, "ChartTitleFontName", "ChartFontDefaultValues"),
                                    parseConfigFontStyle(configChartXMLDoc, chartName, "ChartTitleFontStyle", "ChartFontDefaultValues"),
                                    parseConfigInteger(configChartXMLDoc, chartName, "ChartTitleFontSize", "ChartFontDefaultValues"));
        Color topTextColor = parseConfigColor(configChartXMLDoc, chartName, "ChartTitleFontColor", "ChartFontDefaultValues");
        topTextLabelBlock.setFont(topTextFont);
        topTextLabelBlock.setPaint(topTextColor);
        int topTextMargin = parseConfigInteger(configChartXMLDoc, chartName, "SessionInfoTitleMargin", "SessionInfoDefaultValues");
        // Margins are set as top, left, bottom, right, so only horizontal spacing is set here, to
        // separate the center text from the label and value columns.
        topTextLabelBlock.setMargin(0.0, (double) topTextMargin, 0.0, (double) topTextMargin);
        sessionDataTopCenterBlockContainer.add(topTextLabelBlock);
      }
      else
      {
        // A fixed 200 by 10 placeholder keeps the center column's space when no title is shown, so
        // the left and right columns do not collapse together.
        EmptyBlock sessionDataDataTopCenterEmptyBlock = new EmptyBlock(200.0,10.0);
        sessionDataTopCenterBlockContainer.add(sessionDataDataTopCenterEmptyBlock);
      }
      // Info Line Top Text 1
      String sessionInfoTopText1 = parseConfigString(configChartXMLDoc, chartName, "SessionInfoTopText1", "SessionInfoDefaultValues");
      // Optional extra lines are added under the title only when their text is not empty; each
      // line has its own font, colour and margin settings.
      if (sessionInfoTopText1.length() > 0)
      {
        LabelBlock bottomText1LabelBlock = new LabelBlock(sessionInfoTopText1);
        Font bottomText1Font = new Font(parseConfigString(configChartXMLDoc, chartName, "SessionInfoTopText1FontName", "ChartFontDefaultValues"),
                                        parseConfigFontStyle(configChartXMLDoc, chartName, "SessionInfoTopText1FontStyle", "ChartFontDefaultValues"),
                                        parseConfigInteger(configChartXMLDoc, chartName, "SessionInfoTopText1FontSize", "ChartFontDefaultValues"));
        Color bottomText1Color = parseConfigColor(configChartXMLDoc, chartName, "SessionInfoTopText1FontColor", "ChartFontDefaultValues");
        bottomText1LabelBlock.setFont(bottomText1Font);
        bottomText1LabelBlock.setPaint(bottomText1Color);
        int bottomText1Margin = parseConfigInteger(configChartXMLDoc, chartName, "SessionInfoTopText1Margin", "SessionInfoDefaultValues");
        bottomText1LabelBlock.setMargin(0.0, (double) bottomText1Margin, 0.0, (double) bottomText1Margin);
        sessionDataTopCenterBlockContainer.add(bottomText1LabelBlock);
      }
      // Info Line Top Text 2
      String sessionInfoTopText2 = parseConfigString(configChartXMLDoc, chartName, "SessionInfoTopText2", "SessionInfoDefaultValues");
      if (sessionInfoTopText2.length() > 0)
      {
        LabelBlock bottomText2LabelBlock = new LabelBlock(sessionInfoTopText2);
        Font bottomText2Font = new Font(parseConfigString(configChartXMLDoc, chartName, "SessionInfoTopText2FontName", "ChartFontDefaultValues"),
                                        parseConfigFontStyle(configChartXMLDoc, chartName, "SessionInfoTopText2FontStyle", "ChartFontDefaultValues"),
                                        parseConfigInteger(configChartXMLDoc, chartName, "SessionInfoTopText2FontSize", "ChartFontDefaultValues"));
        Color bottomText2Color = parseConfigColor(configChartXMLDoc, chartName, "SessionInfoTopText2FontColor", "ChartFontDefaultValues");
        bottomText2LabelBlock.setFont(bottomText2Font);
        bottomText2LabelBlock.setPaint(bottomText2Color);
        int bottomText2Margin = parseConfigInteger(configChartXMLDoc, chartName, "SessionInfoTopText2Margin", "SessionInfoDefaultValues");
        bottomText2LabelBlock.setMargin(0.0, (double) bottomText2Margin, 0.0, (double) bottomText2Margin);
        sessionDataTopCenterBlockContainer.add(bottomText2LabelBlock);
      }

      // Info Line Bottom Text 1
      String sessionInfoBottomText1 = parseConfigString(configChartXMLDoc, chartName, "SessionInfoBottomText1", "SessionInfoDefaultValues");
      if (sessionInfoBottomText1.length() > 0)
      {
        LabelBlock bottomText1LabelBlock = new LabelBlock(sessionInfoBottomText1);
        Font bottomText1Font = new Font(parseConfigString(configChartXMLDoc, chartName, "SessionInfoBottomText1FontName", "ChartFontDefaultValues"),
                                        parseConfigFontStyle(configChartXMLDoc, chartName, "SessionInfoBottomText1FontStyle", "ChartFontDefaultValues"),
                                        parseConfigInteger(configChartXMLDoc, chartName, "SessionInfoBottomText1FontSize", "ChartFontDefaultValues"));
        Color bottomText1Color = parseConfigColor(configChartXMLDoc, chartName, "SessionInfoBottomText1FontColor", "ChartFontDefaultValues");
        bottomText1LabelBlock.setFont(bottomText1Font);
        bottomText1LabelBlock.setPaint(bottomText1Color);
        int bottomText1Margin = parseConfigInteger(configChartXMLDoc, chartName, "SessionInfoBottomText1Margin", "SessionInfoDefaultValues");
        bottomText1LabelBlock.setMargin(0.0, (double) bottomText1Margin, 0.0, (double) bottomText1Margin);
        sessionDataBottomCenterBlockContainer.add(bottomText1LabelBlock);
      }
      else
      {
        // The bottom strip gets the same 200 by 10 placeholder when its first text line is empty,
        // which keeps the center column's width. Lines 2 and 3 can still be added below it.
        EmptyBlock sessionDataDataBottomCenterEmptyBlock = new EmptyBlock(200.0,10.0);
        sessionDataBottomCenterBlockContainer.add(sessionDataDataBottomCenterEmptyBlock);
      }

      // Info Line Bottom Text 2
      String sessionInfoBottomText2 = parseConfigString(configChartXMLDoc, chartName, "SessionInfoBottomText2", "SessionInfoDefaultValues");
      if (sessionInfoBottomText2.length() > 0)
      {
        LabelBlock bottomText2LabelBlock = new LabelBlock(sessionInfoBottomText2);
        Font bottomText2Font = new Font(parseConfigString(configChartXMLDoc, chartName, "SessionInfoBottomText2FontName", "ChartFontDefaultValues"),
                                        parseConfigFontStyle(configChartXMLDoc, chartName, "SessionInfoBottomText2FontStyle", "ChartFontDefaultValues"),
                                        parseConfigInteger(configChartXMLDoc, chartName, "SessionInfoBottomText2FontSize", "ChartFontDefaultValues"));
        Color bottomText2Color = parseConfigColor(configChartXMLDoc, chartName, "SessionInfoBottomText2FontColor", "ChartFontDefaultValues");
        bottomText2LabelBlock.setFont(bottomText2Font);
        bottomText2LabelBlock.setPaint(bottomText2Color);
        int bottomText2Margin = parseConfigInteger(configChartXMLDoc, chartName, "SessionInfoBottomText2Margin", "SessionInfoDefaultValues");
        bottomText2LabelBlock.setMargin(0.0, (double) bottomText2Margin, 0.0, (double) bottomText2Margin);
        sessionDataBottomCenterBlockContainer.add(bottomText2LabelBlock);
      }

      // Info Line Bottom Text 3
      String sessionInfoBottomText3 = parseConfigString(configChartXMLDoc, chartName, "SessionInfoBottomText3", "SessionInfoDefaultValues");
      if (sessionInfoBottomText3.length() > 0)
      {
        LabelBlock bottomText3LabelBlock = new LabelBlock(sessionInfoBottomText3);
        Font bottomText3Font = new Font(parseConfigString(configChartXMLDoc, chartName, "SessionInfoBottomText3FontName", "ChartFontDefaultValues"),
                                        parseConfigFontStyle(configChartXMLDoc, chartName, "SessionInfoBottomText3FontStyle", "ChartFontDefaultValues"),
                                        parseConfigInteger(configChartXMLDoc, chartName, "SessionInfoBottomText3FontSize", "ChartFontDefaultValues"));
        Color bottomText3Color = parseConfigColor(configChartXMLDoc, chartName, "SessionInfoBottomText3FontColor", "ChartFontDefaultValues");
        bottomText3LabelBlock.setFont(bottomText3Font);
        bottomText3LabelBlock.setPaint(bottomText3Color);
        int bottomText3Margin = parseConfigInteger(configChartXMLDoc, chartName, "SessionInfoBottomText3Margin", "SessionInfoDefaultValues");
        bottomText3LabelBlock.setMargin(0.0, (double) bottomText3Margin, 0.0, (double) bottomText3Margin);
        sessionDataBottomCenterBlockContainer.add(bottomText3LabelBlock);
      }

      // The order of these additions is the left to right order on screen: left labels, left
      // values, center text, right labels, right values.
      sessionDataTopBlockContainer.add(sessionDataTopLeftLabelBlockContainer);
      sessionDataTopBlockContainer.add(sessionDataTopLeftValueBlockContainer);
      sessionDataTopBlockContainer.add(sessionDataTopCenterBlockContainer);
      sessionDataTopBlockContainer.add(sessionDataTopRightLabelBlockContainer);
      sessionDataTopBlockContainer.add(sessionDataTopRightValueBlockContainer);

      sessionDataBottomBlockContainer.add(sessionDataBottomLeftLabelBlockContainer);
      sessionDataBottomBlockContainer.add(sessionDataBottomLeftValueBlockContainer);
      sessionDataBottomBlockContainer.add(sessionDataBottomCenterBlockContainer);
      sessionDataBottomBlockContainer.add(sessionDataBottomRightLabelBlockContainer);
      sessionDataBottomBlockContainer.add(sessionDataBottomRightValueBlockContainer);

      // Only the bottom strip's columns get a top margin. The left and right columns share one
      // setting, and the center column has its own, so their vertical offsets can differ.
      int topMarginLeftRight = parseConfigInteger(configChartXMLDoc, chartName, "SessionInfoBottomLeftRightTopMargin", "SessionInfoDefaultValues");
      sessionDataBottomRightLabelBlockContainer.setMargin((double) topMarginLeftRight, 0.0, 0.0, 0.0);
      sessionDataBottomRightValueBlockContainer.setMargin((double) topMarginLeftRight, 0.0, 0.0, 0.0);
      sessionDataBottomLeftLabelBlockContainer.setMargin((double) topMarginLeftRight, 0.0, 0.0, 0.0);
      sessionDataBottomLeftValueBlockContainer.setMargin((double) topMarginLeftRight, 0.0, 0.0, 0.0);
      int topMarginCenter = parseConfigInteger(configChartXMLDoc, chartName, "SessionInfoBottomCenterTopMargin", "SessionInfoDefaultValues");
      sessionDataBottomCenterBlockContainer.setMargin((double) topMarginCenter, 0.0, 0.0, 0.0);

      // All corner labels and values share one font and colour; only the center lines have their
      // own.
      Font font = new Font(parseConfigString(configChartXMLDoc, chartName, "SessionInfoFontName", "ChartFontDefaultValues"),
                           parseConfigFontStyle(configChartXMLDoc, chartName, "SessionInfoFontStyle", "ChartFontDefaultValues"),
                           parseConfigInteger(configChartXMLDoc, chartName, "SessionInfoFontSize", "ChartFontDefaultValues"));
      Color color = parseConfigColor(configChartXMLDoc, chartName, "SessionInfoFontColor", "ChartFontDefaultValues");

      // Index i takes a label and the value at the same position, which relies on both vectors
      // being filled together in the row loops above.
      for (int i=0;i<sessionDataTopLeftLabelVector.size();i++)
      {
        LabelBlock labelBlock = new LabelBlock((String) sessionDataTopLeftLabelVector.elementAt(i));
        labelBlock.setFont(font);
        labelBlock.setPaint(color);
        sessionDataTopLeftLabelBlockContainer.add(labelBlock);
        labelBlock = new LabelBlock((String) sessionDataTopLeftValueVector.elementAt(i));
        labelBlock.setFont(font);
        labelBlock.setPaint(color);
        sessionDataTopLeftValueBlockContainer.add(labelBlock);
      }

      for (int i=0;i<sessionDataTopRightLabelVector.size();i++)
      {
        LabelBlock labelBlock = new LabelBlock((String) sessionDataTopRightLabelVector.elementAt(i));
        labelBlock.setFont(font);
        labelBlock.setPaint(color);
        sessionDataTopRightLabelBlockContainer.add(labelBlock);
        labelBlock = new LabelBlock((String) sessionDataTopRightValueVector.elementAt(i));
        labelBlock.setFont(font);
        labelBlock.setPaint(color);
        sessionDataTopRightValueBlockContainer.add(labelBlock);
      }

      for (int i=0;i<sessionDataBottomLeftLabelVector.size();i++)
      {
        LabelBlock labelBlock = new LabelBlock((String) sessionDataBottomLeftLabelVector.elementAt(i));
        labelBlock.setFont(font);
        labelBlock.setPaint(color);
        sessionDataBottomLeftLabelBlockContainer.add(labelBlock);
        labelBlock = new LabelBlock((String) sessionDataBottomLeftValueVector.elementAt(i));
        labelBlock.setFont(font);
        labelBlock.setPaint(color);
        sessionDataBottomLeftValueBlockContainer.add(labelBlock);
      }

      for (int i=0;i<sessionDataBottomRightLabelVector.size();i++)
      {
        LabelBlock labelBlock = new LabelBlock((String) sessionDataBottomRightLabelVector.elementAt(i));
        labelBlock.setFont(font);
        labelBlock.setPaint(color);
        sessionDataBottomRightLabelBlockContainer.add(labelBlock);
        labelBlock = new LabelBlock((String) sessionDataBottomRightValueVector.elementAt(i));
        labelBlock.setFont(font);
        labelBlock.setPaint(color);
        sessionDataBottomRightValueBlockContainer.add(labelBlock);
      }

      // The chart must already have at least one subtitle; get(0) throws when the list is empty.
      List subtitles = chart.getSubtitles();
      Title orginalSubTitle = (Title) subtitles.get(0);
      orginalSubTitle.setHorizontalAlignment(HorizontalAlignment.RIGHT);
      orginalSubTitle.setVerticalAlignment(VerticalAlignment.CENTER);
      // The existing first subtitle is removed here and added back at the end, so it comes after
      // both session strips in the subtitle list.
      chart.removeSubtitle(orginalSubTitle);
      CompositeTitle sessionDataCompositeTitleTop;
      sessionDataCompositeTitleTop = new CompositeTitle();
      sessionDataCompositeTitleTop.setTitleContainer(sessionDataTopBlockContainer);
      chart.addSubtitle(sessionDataCompositeTitleTop);
      // The top strip is given a fixed width of 400 and starting bounds of 400 by 100 in addition
      // to its TOP position.
      sessionDataCompositeTitleTop.setWidth(400.0);
      sessionDataCompositeTitleTop.setPosition(RectangleEdge.TOP);
      sessionDataCompositeTitleTop.setNotify(true);
      sessionDataCompositeTitleTop.setVerticalAlignment(VerticalAlignment.TOP);
      sessionDataCompositeTitleTop.setHorizontalAlignment(HorizontalAlignment.CENTER);
      sessionDataCompositeTitleTop.setBounds(new Rectangle(0,0,400,100));

      CompositeTitle sessionDataCompositeTitleBottom;
      sessionDataCompositeTitleBottom = new CompositeTitle();
      sessionDataCompositeTitleBottom.setTitleContainer(sessionDataBottomBlockContainer);
      chart.addSubtitle(sessionDataCompositeTitleBottom);
      // Only the bottom strip gets the configured margin.
      sessionDataCompositeTitleBottom.setMargin(sessionInfoBottomMargin);
      sessionDataCompositeTitleBottom.setPosition(RectangleEdge.BOTTOM);
      sessionDataCompositeTitleBottom.setVerticalAlignment(VerticalAlignment.BOTTOM);
      sessionDataCompositeTitleBottom.setHorizontalAlignment(HorizontalAlignment.CENTER);

      // Adding the original subtitle back last puts it after the session strips, with the right
      // and center alignment set above.
      chart.addSubtitle(orginalSubTitle);
    }
  }

}
