package com.belsanex.c3tool.chart;
import com.belsanex.c3tool.env.EnvironmentInterface;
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

public class Chart implements ChartProgressListener {

    private EnvironmentInterface env;

    private Document configChartXMLDoc;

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





    /**
     * Load the session data into the data structures and mount the blocks onto the chart
     *
     * @param chart         The chart.
     * @param chartName     The name of the chart as per its xml design file entry - used for configuration
     * @param sessionDataXMLDoc The XML document containing the session data values
     */
    private void setSessionData(JFreeChart chart, String chartName, Document sessionDataXMLDoc ) {

        // When SessionInfoVisible is false, nothing in this method runs and the chart keeps its
        // existing titles. The vector and container fields also keep whatever an earlier call left
        // in them.
        if ( env.getTools().xmlTool.parseConfigBoolean( configChartXMLDoc, chartName, "SessionInfoVisible", true ) ) {

            // Get chart placement specific parameters from config file
            String sessionInfoPropertyReplace = parseConfigString(configChartXMLDoc, chartName, "SessionInfoPropertyReplace", "SessionInfoDefaultValues");
            // These two section names are read once here and shared by all four corners. A corner
            // can still override the value section through its own
            // SessionInfoValueReplace<Corner><n> attribute.
            String sessionInfoValueReplace = parseConfigString(configChartXMLDoc, chartName, "SessionInfoValueReplace", "SessionInfoDefaultValues");

            // Top left blocks

            // Add the labels and values to the vectors
            sessionDataTopLeftLabelVector = new Vector();
            // The label and value vectors always grow together, one entry each per loop pass. The
            // rendering loops further down read the value vector at the label vector's index and
            // rely on the two having the same length.
            sessionDataTopLeftValueVector = new Vector();

            // Do until there are no more property labels defined in the chart config file

            boolean moreDataToAdd = true;
            // Numbering starts at 1, and the loop stops at the first empty entry. With
            // SessionInfoTopLeft1 and SessionInfoTopLeft3 defined but SessionInfoTopLeft2 missing,
            // only entry 1 is shown.
            int labelNum = 1;

            while ( moreDataToAdd ) {

                String sessionInfoProperty = parseConfigString( configChartXMLDoc, chartName, "SessionInfoTopLeft" + labelNum, "SessionInfoDefaultValues" );

                // Check a session property is defined to be displayed in the chart config file
                if ( sessionInfoProperty.length() > 0 ) {

                    // Get the label and add it to the vector
                    String sessionInfoPropertyLabel = parseConfigString( configChartXMLDoc, chartName, "SessionInfoTopLeft" + labelNum, "SessionInfoDefaultValues" );
                    // This raw config value is the key used for both the label replacement and the
                    // session data lookup. The replaced label is used only for display.
                    String label = sessionInfoPropertyLabel;

                    // If there is a property replace from which labels should be replaced then attempt to replace the label
                    if ( sessionInfoPropertyReplace.length() > 0 ) {

                        // The label replace section is keyed by the raw property name. For
                        // example, a raw name of "Score" looks up the "Score" attribute in that
                        // section.
                        label = parseConfigString( configChartXMLDoc, sessionInfoPropertyReplace, sessionInfoPropertyLabel, "SessionInfoDefaultValues" );

                        // if a replacement label is not found then use the default label from the chart config file
                        if ( label.length() < 1 ) {

                            // An empty replacement counts as not found, so a label can never be
                            // blanked out through the replace section.
                            label = sessionInfoPropertyLabel;

                        }

                    }

                    // Add post text to the label
                    label += parseConfigString( configChartXMLDoc, chartName, "SessionInfoPostPropertyText", "SessionInfoDefaultValues" );

                    // The post-property text is appended whether or not the label was replaced.
                    sessionDataTopLeftLabelVector.add( label );

                    // Get the value to be displayed for the property from the session data document
                    String sessionInfoPropertyValue = parseConfigString( sessionDataXMLDoc, "SessionInfo", sessionInfoPropertyLabel, "SessionInfoDefaultValues" );

                    // Set value text to be placed on the chart to the value retrieved from the session data
                    String value = sessionInfoPropertyValue;

                    // Check if value is to be replaced

                    // Get the replace from value for attribute "SessionInfoValueReplaceTopLeft" + labelNum - if not found use the general value replace
                    String sessionInfoValueReplace1 = parseConfigString( configChartXMLDoc, chartName, "SessionInfoValueReplaceTopLeft" + labelNum, "SessionInfoDefaultValues" );
                    // A per-position value replace section takes precedence. The general
                    // SessionInfoValueReplace section is used only when this one is empty.
                    if ( sessionInfoValueReplace1.length() <= 0 ) {

                        sessionInfoValueReplace1 = sessionInfoValueReplace;

                    }

                    // If there is a value replace from which values should be replaced then attempt to replace the value
                    if ( sessionInfoValueReplace1.length() > 0 ) {

                        // Values are looked up as "Value-" plus the raw session value. A raw value
                        // of "1" looks up the attribute "Value-1" in the chosen replace section.
                        value = env.getTools().xmlTool.parseConfigString( configChartXMLDoc, sessionInfoValueReplace1, "Value-" + sessionInfoPropertyValue, true );

                        // if a replacement value is not found then use the value from the session data
                        if ( value.length() < 1 ) {

                            // If no mapping exists, the raw session value is shown, so values that
                            // have no mapping still appear unchanged.
                            value = sessionInfoPropertyValue;

                        }

                    }

                    // Get pre-value text to display before value on the chart
                    String chartPreValueText = parseConfigString( configChartXMLDoc, chartName, "SessionInfoPreValueText", "SessionInfoDefaultValues" );

                    // Put the value to be added to the chart together with its pre-value text into the value vector
                    String textToAdd = chartPreValueText + value;

                    // The pre-value text is prepended after any replacement, so it also applies to
                    // mapped values.
                    sessionDataTopLeftValueVector.add( textToAdd );

                    // Increment the property label number
                    labelNum++;

                } else {

                    // No more data to add
                    moreDataToAdd = false;

                }

            }

            // Top right blocks

            // Add the labels and values to the vectors
            sessionDataTopRightLabelVector = new Vector();
            sessionDataTopRightValueVector = new Vector();

            // Do until there are no more property labels defined in the chart config file
            moreDataToAdd = true;
            // The counter and flag are reset so that this corner's numbering starts again at 1,
            // independent of the top-left corner.
            labelNum = 1;
            while ( moreDataToAdd ) {

                String sessionInfoProperty = parseConfigString( configChartXMLDoc, chartName, "SessionInfoTopRight" + labelNum, "SessionInfoDefaultValues" );

                // Check a session property is defined to be displayed in the chart config file
                if ( sessionInfoProperty.length() > 0 ) {

                    // Get the label and add it to the vector
                    String sessionInfoPropertyLabel = parseConfigString( configChartXMLDoc, chartName, "SessionInfoTopRight" + labelNum, "SessionInfoDefaultValues" );
                    // As in the top-left loop, the raw config value is the key for both the label
                    // replacement and the session lookup.
                    String label = sessionInfoPropertyLabel;

                    // If there is a property replace from which labels should be replaced then attempt to replace the label
                    if ( sessionInfoPropertyReplace.length() > 0 ) {

                        label = parseConfigString( configChartXMLDoc, sessionInfoPropertyReplace, sessionInfoPropertyLabel, "SessionInfoDefaultValues" );

                        // if a replacement label is not found then use the default label from the chart config file
                        if ( label.length() < 1 ) {

                            label = sessionInfoPropertyLabel;

                        }

                    }

                    // Add post text to the label
                    label += parseConfigString( configChartXMLDoc, chartName, "SessionInfoPostPropertyText", "SessionInfoDefaultValues" );

                    sessionDataTopRightLabelVector.add( label );

                    // Get the value to be displayed for the property from the session data document
                    String sessionInfoPropertyValue = parseConfigString( sessionDataXMLDoc, "SessionInfo", sessionInfoPropertyLabel, "SessionInfoDefaultValues" );

                    // Set value text to be placed on the chart to the value retrieved from the session data
                    String value = sessionInfoPropertyValue;

                    // Check if value is to be replaced

                    // Get the replace from value for attribute "SessionInfoValueReplaceTopRight" + labelNum - if not found use the general value replace
                    String sessionInfoValueReplace1 = parseConfigString( configChartXMLDoc, chartName, "SessionInfoValueReplaceTopRight" + labelNum, "SessionInfoDefaultValues" );
                    // The top-right per-position section overrides the general value replace
                    // section.
                    if ( sessionInfoValueReplace1.length() <= 0 ) {

                        sessionInfoValueReplace1 = sessionInfoValueReplace;

                    }

                    // If there is a value replace from which values should be replaced then attempt to replace the value
                    if ( sessionInfoValueReplace1.length() > 0 ) {

                        // The replace key is "Value-" plus the raw session value, exactly as in
                        // the top-left loop.
                        value = env.getTools().xmlTool.parseConfigString( configChartXMLDoc, sessionInfoValueReplace1, "Value-" + sessionInfoPropertyValue, true );

                        // if a replacement value is not found then use the value from the session data
                        if ( value.length() < 1 ) {

                            value = sessionInfoPropertyValue;

                        }

                    }

                    // Get pre-value text to display before value on the chart
                    String chartPreValueText = parseConfigString( configChartXMLDoc, chartName, "SessionInfoPreValueText", "SessionInfoDefaultValues" );

                    // Put the value to be added to the chart together with its pre-value text into the value vector
                    String textToAdd = chartPreValueText + value;

                    sessionDataTopRightValueVector.add( textToAdd );

                    // Increment the property label number
                    labelNum++;

                } else {

                    // No more data to add
                    moreDataToAdd = false;

                }

            }

            // Bottom left blocks

            // Add the labels and values to the vectors
            sessionDataBottomLeftLabelVector = new Vector();
            sessionDataBottomLeftValueVector = new Vector();

            // Do until there are no more property labels defined in the chart config file

            moreDataToAdd = true;
            // The bottom-left numbering starts again at 1.
            labelNum = 1;

            while ( moreDataToAdd ) {

                String sessionInfoProperty = parseConfigString( configChartXMLDoc, chartName, "SessionInfoBottomLeft" + labelNum, "SessionInfoDefaultValues" );

                // Check a session property is defined to be displayed in the chart config file
                if ( sessionInfoProperty.length() > 0 ) {

                    // Get the label and add it to the vector
                    String sessionInfoPropertyLabel = parseConfigString( configChartXMLDoc, chartName, "SessionInfoBottomLeft" + labelNum, "SessionInfoDefaultValues" );
                    String label = sessionInfoPropertyLabel;

                    // If there is a property replace from which labels should be replaced then attempt to replace the label
                    if ( sessionInfoPropertyReplace.length() > 0 ) {

                        label = parseConfigString( configChartXMLDoc, sessionInfoPropertyReplace, sessionInfoPropertyLabel, "SessionInfoDefaultValues" );

                        // if a replacement label is not found then use the default label from the chart config file
                        if ( label.length() < 1 ) {

                            label = sessionInfoPropertyLabel;

                        }

                    }

                    // Add post text to the label
                    label += parseConfigString( configChartXMLDoc, chartName, "SessionInfoPostPropertyText", "SessionInfoDefaultValues" );

                    sessionDataBottomLeftLabelVector.add( label );

                    // Get the value to be displayed for the property from the session data document
                    String sessionInfoPropertyValue = parseConfigString( sessionDataXMLDoc, "SessionInfo", sessionInfoPropertyLabel, "SessionInfoDefaultValues" );

                    // Set value text to be placed on the chart to the value retrieved from the session data
                    String value = sessionInfoPropertyValue;

                    // Check if value is to be replaced

                    // Get the replace from value for attribute "SessionInfoValueReplaceBottomLeft" + labelNum - if not found use the general value replace
                    String sessionInfoValueReplace1 = parseConfigString( configChartXMLDoc, chartName, "SessionInfoValueReplaceBottomLeft" + labelNum, "SessionInfoDefaultValues" );
                    // The bottom-left per-position section overrides the general value replace
                    // section.
                    if ( sessionInfoValueReplace1.length() <= 0 ) {

                        sessionInfoValueReplace1 = sessionInfoValueReplace;

                    }

                    // If there is a value replace from which values should be replaced then attempt to replace the value
                    if ( sessionInfoValueReplace1.length() > 0 ) {

                        // The replace key is "Value-" plus the raw session value.
                        value = env.getTools().xmlTool.parseConfigString( configChartXMLDoc, sessionInfoValueReplace1, "Value-" + sessionInfoPropertyValue, true );

                        // if a replacement value is not found then use the value from the session data
                        if ( value.length() < 1 ) {

                            value = sessionInfoPropertyValue;

                        }

                    }

                    // Get pre-value text to display before value on the chart
                    String chartPreValueText = parseConfigString( configChartXMLDoc, chartName, "SessionInfoPreValueText", "SessionInfoDefaultValues" );

                    // Put the value to be added to the chart together with its pre-value text into the value vector
                    String textToAdd = chartPreValueText + value;

                    sessionDataBottomLeftValueVector.add( textToAdd );

                    // Increment the property label number
                    labelNum++;

                } else {

                    // No more data to add
                    moreDataToAdd = false;

                }

            }

            // Bottom right blocks

            // Add the labels and values to the vectors
            sessionDataBottomRightLabelVector = new Vector();
            sessionDataBottomRightValueVector = new Vector();

            // Do until there are no more property labels defined in the chart config file

            moreDataToAdd = true;
            // The bottom-right numbering starts again at 1.
            labelNum = 1;

            while ( moreDataToAdd ) {

                String sessionInfoProperty = parseConfigString( configChartXMLDoc, chartName, "SessionInfoBottomRight" + labelNum, "SessionInfoDefaultValues" );

                // Check a session property is defined to be displayed in the chart config file
                if ( sessionInfoProperty.length() > 0 ) {

                    // Get the label and add it to the vector
                    String sessionInfoPropertyLabel = parseConfigString( configChartXMLDoc, chartName, "SessionInfoBottomRight" + labelNum, "SessionInfoDefaultValues" );
                    String label = sessionInfoPropertyLabel;

                    // If there is a property replace from which labels should be replaced then attempt to replace the label
                    if ( sessionInfoPropertyReplace.length() > 0 ) {

                        label = parseConfigString( configChartXMLDoc, sessionInfoPropertyReplace, sessionInfoPropertyLabel, "SessionInfoDefaultValues" );

                        // if a replacement label is not found then use the default label from the chart config file
                        if ( label.length() < 1 ) {

                            label = sessionInfoPropertyLabel;

                        }

                    }

                    // Add post text to the label
                    label += parseConfigString( configChartXMLDoc, chartName, "SessionInfoPostPropertyText", "SessionInfoDefaultValues" );

                    sessionDataBottomRightLabelVector.add( label );

                    // Get the value to be displayed for the property from the session data document
                    String sessionInfoPropertyValue = parseConfigString( sessionDataXMLDoc, "SessionInfo", sessionInfoPropertyLabel, "SessionInfoDefaultValues" );

                    // Set value text to be placed on the chart to the value retrieved from the session data
                    String value = sessionInfoPropertyValue;

                    // Check if value is to be replaced

                    // Get the replace from value for attribute "SessionInfoValueReplaceBottomRight" + labelNum - if not found use the general value replace
                    String sessionInfoValueReplace1 = parseConfigString( configChartXMLDoc, chartName, "SessionInfoValueReplaceBottomRight" + labelNum, "SessionInfoDefaultValues" );
                    // The bottom-right per-position section overrides the general value replace
                    // section.
                    if ( sessionInfoValueReplace1.length() <= 0 ) {

                        sessionInfoValueReplace1 = sessionInfoValueReplace;

                    }

                    // If there is a value replace from which values should be replaced then attempt to replace the value
                    if ( sessionInfoValueReplace1.length() > 0 ) {

                        // The replace key is "Value-" plus the raw session value.
                        value = env.getTools().xmlTool.parseConfigString( configChartXMLDoc, sessionInfoValueReplace1, "Value-" + sessionInfoPropertyValue, true );

                        // if a replacement value is not found then use the value from the session data
                        if ( value.length() < 1 ) {

                            value = sessionInfoPropertyValue;

                        }

                    }

                    // Get pre-value text to display before value on the chart
                    String chartPreValueText = parseConfigString( configChartXMLDoc, chartName, "SessionInfoPreValueText", "SessionInfoDefaultValues" );

                    // Put the value to be added to the chart together with its pre-value text into the value vector
                    String textToAdd = chartPreValueText + value;

                    sessionDataBottomRightValueVector.add( textToAdd );

                    // Increment the property label number
                    labelNum++;

                } else {

                    // No more data to add
                    moreDataToAdd = false;

                }

            }

            // Block containers

            sessionDataTopBlockContainer = new BlockContainer( new FlowArrangement() );
            // The two outer containers use FlowArrangement, which places their children side by
            // side: left labels, left values, center, right labels, right values.
            sessionDataBottomBlockContainer = new BlockContainer( new FlowArrangement() );

            // Each column container stacks its blocks vertically. The nth label and the nth value
            // line up as a row because both use the same font further down.
            sessionDataTopLeftLabelBlockContainer = new BlockContainer( new ColumnArrangement() );
            sessionDataTopLeftValueBlockContainer = new BlockContainer( new ColumnArrangement() );
            sessionDataTopRightLabelBlockContainer = new BlockContainer( new ColumnArrangement() );
            sessionDataTopRightValueBlockContainer = new BlockContainer( new ColumnArrangement() );
            sessionDataBottomLeftLabelBlockContainer = new BlockContainer( new ColumnArrangement() );
            sessionDataBottomLeftValueBlockContainer = new BlockContainer( new ColumnArrangement() );
            sessionDataBottomRightLabelBlockContainer = new BlockContainer( new ColumnArrangement() );
            sessionDataBottomRightValueBlockContainer = new BlockContainer( new ColumnArrangement() );
            BlockContainer sessionDataTopCenterBlockContainer = new BlockContainer( new ColumnArrangement() );
            // The center containers are local variables, not fields. Only the corner containers
            // and the outer containers remain reachable after this method returns.
            BlockContainer sessionDataBottomCenterBlockContainer = new BlockContainer( new ColumnArrangement() );

            // Read the top margin setting (result not used)
            parseConfigJFreeRectangleInsets( configChartXMLDoc, chartName, "SessionInfoTopMargin", "SessionInfoDefaultValues" );

            // Get the margin for the session info on the bottom of the chart
            RectangleInsets chartBottomMargin = parseConfigJFreeRectangleInsets( configChartXMLDoc, chartName, "SessionInfoBottomMargin", "SessionInfoDefaultValues" );

            // Session info center blocks

            if ( parseConfigBoolean( configChartXMLDoc, chartName, "SessionInfoDisplayTitle", "SessionInfoDefaultValues" ) ) {

                // Blank out the original JFreeChart Title
                chart.setTitle( "" );

                // Create the top title for this report

                // Get the main title for the session info display on the top of the chart
                String chartMainTitle = parseConfigString( configChartXMLDoc, chartName, "ChartTitle", "SessionInfoDefaultValues" );

                LabelBlock topMainTitleLabelBlock = new LabelBlock( chartMainTitle );

                // Setup the font and font colour for the main title

                // Get font parameters
                String chartTitleFontName = parseConfigString( configChartXMLDoc, chartName, "ChartTitleFontName", "ChartFontDefaultValues" );
                int chartTitleFontStyle = parseConfigFontStyle( configChartXMLDoc, chartName, "ChartTitleFontStyle", "ChartFontDefaultValues" );
                int chartTitleFontSize = parseConfigInteger( configChartXMLDoc, chartName, "ChartTitleFontSize", "ChartFontDefaultValues" );

                // The font size comes from an integer config value, so fractional sizes cannot be
                // configured here.
                Font chartTitleFont = new Font( chartTitleFontName, chartTitleFontStyle, chartTitleFontSize );

                // Get font colour
                Color chartTitleFontColor = parseConfigColor( configChartXMLDoc, chartName, "ChartTitleFontColor", "ChartFontDefaultValues" );

                // Set font parameters
                topMainTitleLabelBlock.setFont( chartTitleFont );
                topMainTitleLabelBlock.setPaint( chartTitleFontColor );

                // Get padding for top title
                int sessionInfoTitlePadding = parseConfigInteger( configChartXMLDoc, chartName, "SessionInfoTitleMargin", "SessionInfoDefaultValues" );

                // Add padding to top title
                topMainTitleLabelBlock.setMargin( 0.0d, sessionInfoTitlePadding, 0.0d, sessionInfoTitlePadding );

                // Add block to container
                sessionDataTopCenterBlockContainer.add( topMainTitleLabelBlock );

            } else {

                // Keep space in the top center when no title is shown
                EmptyBlock sessionDataDataTopCenterEmptyBlock = new EmptyBlock( 200d, 10d );
                // Top text 1 and top text 2 below are still stacked under this placeholder if they
                // are defined.
                sessionDataTopCenterBlockContainer.add( sessionDataDataTopCenterEmptyBlock );

            }

            // Add the top text1 block if enabled
            String chartTopText1 = parseConfigString( configChartXMLDoc, chartName, "SessionInfoTopText1", "SessionInfoDefaultValues" );

            // If top text1 is defined then setup up the top text block
            if ( chartTopText1.length() > 0 ) {

                LabelBlock topText1LabelBlock = new LabelBlock( chartTopText1 );

                // Setup the font and font colour for the top text1

                // Get font parameters
                String topText1FontName = parseConfigString( configChartXMLDoc, chartName, "SessionInfoTopText1FontName", "ChartFontDefaultValues" );
                int topText1FontStyle = parseConfigFontStyle( configChartXMLDoc, chartName, "SessionInfoTopText1FontStyle", "ChartFontDefaultValues" );
                int topText1FontSize = parseConfigInteger( configChartXMLDoc, chartName, "SessionInfoTopText1FontSize", "ChartFontDefaultValues" );

                Font topText1Font = new Font( topText1FontName, topText1FontStyle, topText1FontSize );

                // Get font colour
                Color topText1FontColor = parseConfigColor( configChartXMLDoc, chartName, "SessionInfoTopText1FontColor", "ChartFontDefaultValues" );

                // Set font parameters
                topText1LabelBlock.setFont( topText1Font );
                topText1LabelBlock.setPaint( topText1FontColor );

                // Get padding for top text1
                int sessionTopText1Padding = parseConfigInteger( configChartXMLDoc, chartName, "SessionInfoTopText1Margin", "SessionInfoDefaultValues" );

                // Add padding to top text1
                topText1LabelBlock.setMargin( 0.0d, sessionTopText1Padding, 0.0d, sessionTopText1Padding );

                // Add block to container
                sessionDataTopCenterBlockContainer.add( topText1LabelBlock );

            }

            // Add the top text2 block if enabled
            String chartTopText2 = parseConfigString( configChartXMLDoc, chartName, "SessionInfoTopText2", "SessionInfoDefaultValues" );

            // If top text 2 is defined then setup up the top text block
            if ( chartTopText2.length() > 0 ) {

                LabelBlock topText2LabelBlock = new LabelBlock( chartTopText2 );

                // Setup the font and font colour for the top text2

                // Get font parameters
                String topText2FontName = parseConfigString( configChartXMLDoc, chartName, "SessionInfoTopText2FontName", "ChartFontDefaultValues" );
                int topText2FontStyle = parseConfigFontStyle( configChartXMLDoc, chartName, "SessionInfoTopText2FontStyle", "ChartFontDefaultValues" );
                int topText2FontSize = parseConfigInteger( configChartXMLDoc, chartName, "SessionInfoTopText2FontSize", "ChartFontDefaultValues" );

                Font topText2Font = new Font( topText2FontName, topText2FontStyle, topText2FontSize );

                // Get font colour
                Color topText2FontColor = parseConfigColor( configChartXMLDoc, chartName, "SessionInfoTopText2FontColor", "ChartFontDefaultValues" );

                // Set font parameters
                topText2LabelBlock.setFont( topText2Font );
                topText2LabelBlock.setPaint( topText2FontColor );

                // Get padding for top text2
                int sessionTopText2Padding = parseConfigInteger( configChartXMLDoc, chartName, "SessionInfoTopText2Margin", "SessionInfoDefaultValues" );

                // Add padding to top text2
                topText2LabelBlock.setMargin( 0.0d, sessionTopText2Padding, 0.0d, sessionTopText2Padding );

                // Add block to container
                sessionDataTopCenterBlockContainer.add( topText2LabelBlock );

            }

            // Add the bottom text1 block if enabled
            String chartBottomText1 = parseConfigString( configChartXMLDoc, chartName, "SessionInfoBottomText1", "SessionInfoDefaultValues" );

            // If bottom text 1 is defined then setup up the bottom text block
            if ( chartBottomText1.length() > 0 ) {

                LabelBlock bottomText1LabelBlock = new LabelBlock( chartBottomText1 );

                // Setup the font and font colour for the bottom text1

                // Get font parameters
                String bottomText1FontName = parseConfigString( configChartXMLDoc, chartName, "SessionInfoBottomText1FontName", "ChartFontDefaultValues" );
                int bottomText1FontStyle = parseConfigFontStyle( configChartXMLDoc, chartName, "SessionInfoBottomText1FontStyle", "ChartFontDefaultValues" );
                int bottomText1FontSize = parseConfigInteger( configChartXMLDoc, chartName, "SessionInfoBottomText1FontSize", "ChartFontDefaultValues" );

                Font bottomText1Font = new Font( bottomText1FontName, bottomText1FontStyle, bottomText1FontSize );

                // Get font colour
                Color bottomText1FontColor = parseConfigColor( configChartXMLDoc, chartName, "SessionInfoBottomText1FontColor", "ChartFontDefaultValues" );

                // Set font parameters
                bottomText1LabelBlock.setFont( bottomText1Font );
                bottomText1LabelBlock.setPaint( bottomText1FontColor );

                // Get padding for bottom text1
                int bottomText1Padding = parseConfigInteger( configChartXMLDoc, chartName, "SessionInfoBottomText1Margin", "SessionInfoDefaultValues" );

                // Add padding to bottom text1
                bottomText1LabelBlock.setMargin( 0.0d, bottomText1Padding, 0.0d, bottomText1Padding );

                // Add block to container
                sessionDataBottomCenterBlockContainer.add( bottomText1LabelBlock );

            } else {

                // The bottom placeholder is used only when bottom text 1 is empty. Bottom texts 2
                // and 3 can still be added beneath it.
                EmptyBlock sessionDataDataBottomCenterEmptyBlock = new EmptyBlock( 200d, 10d );
                sessionDataBottomCenterBlockContainer.add( sessionDataDataBottomCenterEmptyBlock );

            }

            // Add the bottom text2 block if enabled
            String chartBottomText2 = parseConfigString( configChartXMLDoc, chartName, "SessionInfoBottomText2", "SessionInfoDefaultValues" );

            // If bottom text 2 is defined then setup up the bottom text block
            if ( chartBottomText2.length() > 0 ) {

                LabelBlock bottomText2LabelBlock = new LabelBlock( chartBottomText2 );

                // Setup the font and font colour for the bottom text2

                // Get font parameters
                String bottomText2FontName = parseConfigString( configChartXMLDoc, chartName, "SessionInfoBottomText2FontName", "ChartFontDefaultValues" );
                int bottomText2FontStyle = parseConfigFontStyle( configChartXMLDoc, chartName, "SessionInfoBottomText2FontStyle", "ChartFontDefaultValues" );
                int bottomText2FontSize = parseConfigInteger( configChartXMLDoc, chartName, "SessionInfoBottomText2FontSize", "ChartFontDefaultValues" );

                Font bottomText2Font = new Font( bottomText2FontName, bottomText2FontStyle, bottomText2FontSize );

                // Get font colour
                Color bottomText2FontColor = parseConfigColor( configChartXMLDoc, chartName, "SessionInfoBottomText2FontColor", "ChartFontDefaultValues" );

                // Set font parameters
                bottomText2LabelBlock.setFont( bottomText2Font );
                bottomText2LabelBlock.setPaint( bottomText2FontColor );

                // Get padding for bottom text2
                int bottomText2Padding = parseConfigInteger( configChartXMLDoc, chartName, "SessionInfoBottomText2Margin", "SessionInfoDefaultValues" );

                // Add padding to bottom text2
                bottomText2LabelBlock.setMargin( 0.0d, bottomText2Padding, 0.0d, bottomText2Padding );

                // Add block to container
                sessionDataBottomCenterBlockContainer.add( bottomText2LabelBlock );

            }

            // Add the bottom text3 block if enabled
            String chartBottomText3 = parseConfigString( configChartXMLDoc, chartName, "SessionInfoBottomText3", "SessionInfoDefaultValues" );

            // If bottom text 3 is defined then setup up the bottom text block
            if (chartBottomText3.length() > 0) {

                LabelBlock bottomText3LabelBlock = new LabelBlock( chartBottomText3 );

                // Setup the font and font colour for the bottom text3

                // Get font parameters
                String bottomText3FontName = parseConfigString( configChartXMLDoc, chartName, "SessionInfoBottomText3FontName", "ChartFontDefaultValues" );
                int bottomText3FontStyle = parseConfigFontStyle( configChartXMLDoc, chartName, "SessionInfoBottomText3FontStyle", "ChartFontDefaultValues" );
                int bottomText3FontSize = parseConfigInteger( configChartXMLDoc, chartName, "SessionInfoBottomText3FontSize", "ChartFontDefaultValues" );

                Font bottomText3Font = new Font( bottomText3FontName, bottomText3FontStyle, bottomText3FontSize );

                // Get font colour
                Color bottomText3FontColor = parseConfigColor( configChartXMLDoc, chartName, "SessionInfoBottomText3FontColor", "ChartFontDefaultValues" );

                // Set font parameters
                bottomText3LabelBlock.setFont( bottomText3Font );
                bottomText3LabelBlock.setPaint( bottomText3FontColor );

                // Get padding for bottom text3
                int bottomText3Padding = parseConfigInteger( configChartXMLDoc, chartName, "SessionInfoBottomText3Margin", "SessionInfoDefaultValues" );

                // Add padding to bottom text3
                bottomText3LabelBlock.setMargin( 0.0d, bottomText3Padding, 0.0d, bottomText3Padding );

                // Add block to container
                sessionDataBottomCenterBlockContainer.add( bottomText3LabelBlock );

            }


            // Add containers (blocks populated above) to the top and bottom block containers

            sessionDataTopBlockContainer.add( sessionDataTopLeftLabelBlockContainer );
            // The order in which children are added sets their left-to-right order in the flow
            // arrangement.
            sessionDataTopBlockContainer.add( sessionDataTopLeftValueBlockContainer );

            sessionDataTopBlockContainer.add( sessionDataTopCenterBlockContainer );

            sessionDataTopBlockContainer.add( sessionDataTopRightLabelBlockContainer );
            sessionDataTopBlockContainer.add( sessionDataTopRightValueBlockContainer );

            sessionDataBottomBlockContainer.add( sessionDataBottomLeftLabelBlockContainer );
            sessionDataBottomBlockContainer.add( sessionDataBottomLeftValueBlockContainer );

            sessionDataBottomBlockContainer.add( sessionDataBottomCenterBlockContainer );

            sessionDataBottomBlockContainer.add( sessionDataBottomRightLabelBlockContainer );
            sessionDataBottomBlockContainer.add( sessionDataBottomRightValueBlockContainer );

            // Setup session info bottom block containers top margins - left, right and center allows
            // the bottom left/right/center blocks to be aligned

            // Set left and right edge containers margin

            int sessionInfoEdgeTopPadding = parseConfigInteger( configChartXMLDoc, chartName, "SessionInfoBottomLeftRightTopMargin", "SessionInfoDefaultValues" );

            // The left and right bottom columns share one top margin, while the center column has
            // its own. Tuning these two settings lets the bottom rows be aligned with each other.
            sessionDataBottomRightLabelBlockContainer.setMargin( sessionInfoEdgeTopPadding, 0d, 0d, 0d );
            sessionDataBottomRightValueBlockContainer.setMargin( sessionInfoEdgeTopPadding, 0d, 0d, 0d );

            sessionDataBottomLeftLabelBlockContainer.setMargin( sessionInfoEdgeTopPadding, 0d, 0d, 0d );
            sessionDataBottomLeftValueBlockContainer.setMargin( sessionInfoEdgeTopPadding, 0d, 0d, 0d );

            // Set center block container margin

            int sessionInfoCenterTopPadding = parseConfigInteger( configChartXMLDoc, chartName, "SessionInfoBottomCenterTopMargin", "SessionInfoDefaultValues" );

            // This top margin is separate from the edge margin above, so the center text can sit
            // higher or lower than the side columns.
            sessionDataBottomCenterBlockContainer.setMargin( sessionInfoCenterTopPadding, 0d, 0d, 0d );

            // Setup the font and font colour for all the session info labels and values collected above

            // Get font parameters
            String sessionInfoFontName = parseConfigString( configChartXMLDoc, chartName, "SessionInfoFontName", "ChartFontDefaultValues" );
            int sessionInfoFontStyle = parseConfigFontStyle( configChartXMLDoc, chartName, "SessionInfoFontStyle", "ChartFontDefaultValues" );
            int sessionInfoFontSize = parseConfigInteger( configChartXMLDoc, chartName, "SessionInfoFontSize", "ChartFontDefaultValues" );

            Font sessionInfoFont = new Font( sessionInfoFontName, sessionInfoFontStyle, sessionInfoFontSize );

            // Get font colour
            Color sessionInfoFontColor = parseConfigColor( configChartXMLDoc, chartName, "SessionInfoFontColor", "ChartFontDefaultValues" );

            // Add the session info labels and values to the block containers

            for ( int i = 0; i < sessionDataTopLeftLabelVector.size(); i++ ) {

                // The cast assumes the vector holds only Strings, which is true because only
                // Strings are added above.
                LabelBlock labelBlock = new LabelBlock( (String) sessionDataTopLeftLabelVector.elementAt( i ) );
                labelBlock.setFont( sessionInfoFont );
                labelBlock.setPaint( sessionInfoFontColor );
                sessionDataTopLeftLabelBlockContainer.add( labelBlock );


                // This index is valid only because the value vector has the same length as the
                // label vector.
                labelBlock = new LabelBlock( (String) sessionDataTopLeftValueVector.elementAt( i ) );
                labelBlock.setFont( sessionInfoFont );
                labelBlock.setPaint( sessionInfoFontColor );
                sessionDataTopLeftValueBlockContainer.add( labelBlock );

            }

            // The top-right rows follow the same label and value pairing as the top-left rows.
            for ( int j = 0; j < sessionDataTopRightLabelVector.size(); j++ ) {

                LabelBlock labelBlock = new LabelBlock( (String) sessionDataTopRightLabelVector.elementAt( j ) );
                labelBlock.setFont( sessionInfoFont );
                labelBlock.setPaint( sessionInfoFontColor );
                sessionDataTopRightLabelBlockContainer.add( labelBlock );


                labelBlock = new LabelBlock( (String) sessionDataTopRightValueVector.elementAt( j ) );
                labelBlock.setFont( sessionInfoFont );
                labelBlock.setPaint( sessionInfoFontColor );
                sessionDataTopRightValueBlockContainer.add( labelBlock );

            }

            // The bottom-left rows use the same pairing.
            for ( int k = 0; k < sessionDataBottomLeftLabelVector.size(); k++ ) {

                LabelBlock labelBlock = new LabelBlock( (String) sessionDataBottomLeftLabelVector.elementAt( k ) );
                labelBlock.setFont( sessionInfoFont );
                labelBlock.setPaint( sessionInfoFontColor );
                sessionDataBottomLeftLabelBlockContainer.add( labelBlock );


                labelBlock = new LabelBlock( (String) sessionDataBottomLeftValueVector.elementAt( k ) );
                labelBlock.setFont( sessionInfoFont );
                labelBlock.setPaint( sessionInfoFontColor );
                sessionDataBottomLeftValueBlockContainer.add( labelBlock );

            }

            // The bottom-right rows use the same pairing.
            for ( int l = 0; l < sessionDataBottomRightLabelVector.size(); l++ ) {

                LabelBlock labelBlock = new LabelBlock( (String) sessionDataBottomRightLabelVector.elementAt( l ) );
                labelBlock.setFont( sessionInfoFont );
                labelBlock.setPaint( sessionInfoFontColor );
                sessionDataBottomRightLabelBlockContainer.add( labelBlock );


                labelBlock = new LabelBlock( (String) sessionDataBottomRightValueVector.elementAt( l ) );
                labelBlock.setFont( sessionInfoFont );
                labelBlock.setPaint( sessionInfoFontColor );
                sessionDataBottomRightValueBlockContainer.add( labelBlock );

            }

            // Align the current sub title right and take it out so it is re-added after the session data titles
            List subtitles = chart.getSubtitles();
            // The chart must already have at least one subtitle. If the list is empty, get(0)
            // throws an IndexOutOfBoundsException.
            Title orginalSubTitle = (Title)subtitles.get( 0 );
            orginalSubTitle.setHorizontalAlignment( HorizontalAlignment.RIGHT );
            orginalSubTitle.setVerticalAlignment( VerticalAlignment.CENTER );

            // The original subtitle is removed here and added back at the end, so that it comes
            // after both session data titles in the subtitle list.
            chart.removeSubtitle( orginalSubTitle );

            // Add the session data top composite title
            CompositeTitle sessionDataCompositeTitleTop = new CompositeTitle();

            sessionDataCompositeTitleTop.setTitleContainer( sessionDataTopBlockContainer );

            // The position, alignment and size are set after the title has been added to the
            // chart. Changing these settings does not change its place in the subtitle list.
            chart.addSubtitle( sessionDataCompositeTitleTop );

            sessionDataCompositeTitleTop.setWidth( 400.0 );
            sessionDataCompositeTitleTop.setPosition( RectangleEdge.TOP );
            sessionDataCompositeTitleTop.setNotify( true );
            sessionDataCompositeTitleTop.setVerticalAlignment( VerticalAlignment.TOP );
            sessionDataCompositeTitleTop.setHorizontalAlignment( HorizontalAlignment.CENTER );
            // These fixed 400 by 100 bounds and the width above are set directly, not read from
            // config.
            sessionDataCompositeTitleTop.setBounds( new java.awt.Rectangle( 0, 0, 400, 100 ) );

            // Add the session data bottom composite title
            CompositeTitle sessionDataCompositeTitleBottom = new CompositeTitle();

            sessionDataCompositeTitleBottom.setTitleContainer( sessionDataBottomBlockContainer );

            chart.addSubtitle( sessionDataCompositeTitleBottom );
            // The configured bottom margin is applied only to the bottom title. The top title gets
            // no margin from config.
            sessionDataCompositeTitleBottom.setMargin( chartBottomMargin );
            sessionDataCompositeTitleBottom.setPosition( RectangleEdge.BOTTOM );
            sessionDataCompositeTitleBottom.setVerticalAlignment( VerticalAlignment.BOTTOM );
            sessionDataCompositeTitleBottom.setHorizontalAlignment( HorizontalAlignment.CENTER );

            // Adding the original subtitle last places it after the top and bottom session titles,
            // and it keeps the right and center alignment set above.
            chart.addSubtitle( orginalSubTitle );

        }

    }



}
