package com.belsanex.c3tool.module.ui;

import com.belsanex.c3tool.module.ModuleInfoStorage;
import com.belsanex.c3tool.ui.lookAndFeel.UIEnv;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.image.ImageObserver;
import java.beans.PropertyChangeEvent;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
 * Panel showing one table row per module held in a ModuleInfoStorage. setUIEnv and
 * setModuleInfoStorage must be called before doInit, because building the layout reads both.
 */
public class ModuleInfoStorageTablePanel
	extends JPanel
	implements ImageObserver
{
	protected transient Logger errorLog;
	protected transient Logger infoLog;

	protected Hashtable configUIHT;

	private UIEnv uiEnv;

	/**
	 * Initializes the info and error loggers
	 */
	public void initLoggers()
	{
		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");
	}

	/**
	 * Sets the configUIHT attribute of the ModuleInfoStorageTablePanel object
	 */
	public void setConfigUIHT(Hashtable configUIHT)
	{
		this.configUIHT = configUIHT;
	}

	public void setUIEnv(UIEnv uiEnv)
	{
		this.uiEnv = uiEnv;
	}

	public UIEnv getUIEnv()
	{
		return uiEnv;
	}

	private ModuleInfoStorage moduleInfoStorage = null;

	/**
	 * Sets the moduleInfoStorage attribute of the ModuleInfoStorageTablePanel
	 * object
	 * 
	 * @param moduleInfoStorage
	 *            The new moduleInfoStorage value
	 */
	public void setModuleInfoStorage(ModuleInfoStorage moduleInfoStorage)
	{
		this.moduleInfoStorage = moduleInfoStorage;
	}

	/**
	 * Gets the moduleInfoStorage attribute of the ModuleInfoStorageTablePanel
	 * object
	 * 
	 * @return The moduleInfoStorage value
	 */
	public ModuleInfoStorage getModuleInfoStorage()
	{
		return moduleInfoStorage;
	}

	private ListSelectionListener listSelectionListener;
	private JTable infoTable;
	private TableModel infoTableModel;

	/**
	 * Sets the ListSelectionListener attribute of the ModuleInfoStorageTablePanel object
	 */
	public void setListSelectionListener(ListSelectionListener listSelectionListener)
	{
		this.listSelectionListener = listSelectionListener;

		// This requires the table to exist, so the call is only valid after doInit has succeeded.
		ListSelectionModel rowSM = infoTable.getSelectionModel();
		rowSM.addListSelectionListener(listSelectionListener);
	}

	/**
	 * Gets the ListSelectionListener attribute of the ModuleInfoStorageTablePanel object
	 * 
	 * @return The ListSelectionListener value
	 */
	private ListSelectionListener getListSelectionListener()
	{
		return listSelectionListener;
	}

	/**
	 * Constructor for the ModuleInfoStorageTablePanel object
	 */
	public ModuleInfoStorageTablePanel()
	{
		super();

		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");
	}

	public void doInit()
	{
		// The loggers are fetched again here, so they are present even after disposeObject has
		// cleared them.
		initLoggers();

		try
		{
			// Any failure while building, such as a missing UIEnv or storage, is only logged, and
			// the panel is left without a table.
			layoutMake();
		}
		catch (Exception e)
		{
			errorLog.warning("Error: " + e.toString());
		}
	}

	protected void layoutMake()
	{
		Border emptyBorder = BorderFactory.createEmptyBorder(0, 0, 0, 0);

		/*
		 * Create data
		 */
		Vector columnData = new Vector();
		Vector columnNames = new Vector();

		// The rows must be built before the JTable is made, since the table takes its data and
		// names at construction.
		columnData = createColumnDataVector(columnData);
		columnNames = createColumnNamesVector(columnNames);

		/*
		 * Table components
		 */
		infoTable = new JTable(columnData, columnNames);
		infoTableModel = infoTable.getModel();

		TableColumn column = null;

		// Exactly three columns are created by createColumnNamesVector, so indexes 0 to 2 are
		// always valid here.
		column = infoTable.getColumnModel().getColumn(0);
		int width = uiEnv.parseConfigUIInteger("com.belsanex.c3tool.module.ui.ModuleInfoStorageTablePanel", "ColumnWidth1");
		column.setMinWidth(width);

		column = infoTable.getColumnModel().getColumn(1);
		width = uiEnv.parseConfigUIInteger("com.belsanex.c3tool.module.ui.ModuleInfoStorageTablePanel", "ColumnWidth2");
		column.setMinWidth(width);

		column = infoTable.getColumnModel().getColumn(2);
		width = uiEnv.parseConfigUIInteger("com.belsanex.c3tool.module.ui.ModuleInfoStorageTablePanel", "ColumnWidth3");
		column.setMinWidth(width);

		infoTable.setBackground( getBackground() );
		infoTable.setAutoResizeMode( JTable.AUTO_RESIZE_ALL_COLUMNS );
		infoTable.setDragEnabled(false);
		infoTable.setShowHorizontalLines(false);
		infoTable.setShowVerticalLines(false);
		infoTable.getTableHeader().setBorder( emptyBorder );
		// The table is disabled and unfocusable, so the single-selection mode only takes effect
		// through the selection model.
		infoTable.setEnabled(false);
		infoTable.setVisible(true);
		infoTable.setFocusable(false);

		infoTable.setAlignmentX( JTable.LEFT_ALIGNMENT );
		infoTable.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );

		JScrollPane infoTableScrollPane = new JScrollPane( infoTable );
		infoTableScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		infoTableScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		/*
		 * Main organizing
		 */
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

		// The spaces around the label keep the title text off the border line.
		setBorder(BorderFactory.createCompoundBorder(
			BorderFactory.createTitledBorder(
				null
				, " " + uiEnv.parseConfigLanguageString(
					"com.belsanex.c3tool.module.ui.ModuleInfoStorageTablePanel"
					, "PanelLabel") + " "
				, TitledBorder.LEFT
				, TitledBorder.TOP
				, new Font(getFont().getFontName(), Font.PLAIN, getFont().getSize())
			)
			, BorderFactory.createEmptyBorder(1, 5, 8, 5)
		)
		);

		add(infoTableScrollPane);

		// doLayout is applied to the table only and does not validate the panel; layoutUpdate does
		// that on each paint.
		infoTable.doLayout();
	}

	public void layoutDelete()
	{
		setVisible(false);

		// After this, setListSelectionListener and setColumnWidth would throw a
		// NullPointerException until layoutMake runs again.
		infoTable = null;
	}

	private void layoutUpdate()
	{
		/*
		 * The components are invalid, one must click and make the window small
		 * in order to the labels to be visible. With these two statements the
		 * apearence is corrected at once.
		 */
		validate();
		// validate is run before invalidate, so every paint leaves the panel marked invalid again.
		invalidate();
	}

	/**
	 * Sets the preferred and minimum width of each column
	 * 
	 * @param widths
	 *            The column widths
	 */
	private void setColumnWidth(Vector widths)
	{
		TableColumn column = null;

		// Each entry is parsed from its toString form, so a non-numeric entry throws
		// NumberFormatException. More entries than columns throws an index exception.
		for ( int i = 0; i < widths.size(); ++i )
		{
			column = infoTable.getColumnModel().getColumn(i);
			column.setPreferredWidth( new Integer( widths.elementAt(i).toString() ).intValue() );
			column.setMinWidth( new Integer( widths.elementAt(i).toString() ).intValue() );
		}
	}

	/**
	 * Sets the preferred and minimum width of each column
	 * 
	 * @param widths
	 *            The column widths
	 */
	private void setSize(Vector widths)
	{
		TableColumn column = null;

		for ( int i = 0; i < widths.size(); ++i )
		{
			column = infoTable.getColumnModel().getColumn(i);
			column.setPreferredWidth( new Integer( widths.elementAt(i).toString() ).intValue() );
			column.setMinWidth( new Integer( widths.elementAt(i).toString() ).intValue() );
		}
	}

	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);

		/*
		 * Call once more after changes
		 */
		layoutUpdate();
	}

	/**
	 * Adds the column names to the given vector
	 * 
	 * @return The columnNamesVector value
	 */
	public Vector createColumnNamesVector(Vector columnNamesVector)
	{
		columnNamesVector.add( uiEnv.parseConfigLanguageString("com.belsanex.c3tool.module.ui.ModuleInfoStorageTablePanel", "ColumnName1") );
		columnNamesVector.add( uiEnv.parseConfigLanguageString("com.belsanex.c3tool.module.ui.ModuleInfoStorageTablePanel", "ColumnName2") );
		columnNamesVector.add( uiEnv.parseConfigLanguageString("com.belsanex.c3tool.module.ui.ModuleInfoStorageTablePanel", "ColumnName3") );

		return columnNamesVector;
	}

	/**
	 * Adds one row per module to the given vector
	 * 
	 * @return The columnDataVector value
	 */
	public Vector createColumnDataVector(Vector columnDataVector)
	{
		boolean firstBoolean = false;
		boolean secondBoolean = false;

		// Each row always gets three cells. The status cell shows enabled when the module can be
		// used in a new session, otherwise expired when it can be used in analysis, otherwise
		// disabled. The array is indexed by module ID, so slots of unused IDs are empty.
		for ( int i = 0; i < moduleInfoStorage.getModuleInfoArray().length; ++i )
		{
			if (moduleInfoStorage.getModuleInfoArray()[i] == null)
			{
				continue;
			}

			// Row
			Vector rowVector = new Vector();

			// Column : Id name
			rowVector.add( moduleInfoStorage.getModuleInfoArray()[i].getIDName() );

			// Column : Status
			firstBoolean = moduleInfoStorage.getModuleInfoArray()[i].getCanUseModuleInNewSession();

			if (firstBoolean)
			{
				rowVector.add( uiEnv.parseConfigLanguageString("com.belsanex.c3tool.module.ui.ModuleInfoStorageTablePanel", "StateEnabled") );
			}

			// secondBoolean is read only when firstBoolean is false, so exactly one status string
			// is added per row.
			if (!firstBoolean)
			{
				secondBoolean = moduleInfoStorage.getModuleInfoArray()[i].getCanUseModuleInAnalysis();

				if (secondBoolean)
				{
					rowVector.add( uiEnv.parseConfigLanguageString("com.belsanex.c3tool.module.ui.ModuleInfoStorageTablePanel", "StateExpired") );
				}
				else
				{
					rowVector.add( uiEnv.parseConfigLanguageString("com.belsanex.c3tool.module.ui.ModuleInfoStorageTablePanel", "StateDisabled") );
				}
			}

			// Column : Experience date
			rowVector.add( moduleInfoStorage.getModuleInfoArray()[i].getExperienceDate() );

			// Add row to column
			columnDataVector.add(rowVector);
		}

		return columnDataVector;
	}

	/**
	 * Gets the infoTable attribute of the ModuleInfoStorageTablePanel object
	 * 
	 * @return The infoTable value
	 */
	public JTable getInfoTable()
	{
		return infoTable;
	}

	/**
	 * Gets the infoTableModel attribute of the ModuleInfoStorageTablePanel
	 * object
	 * 
	 * @return The infoTableModel value
	 */
	public TableModel getInfoTableModel()
	{
		return infoTableModel;
	}

	public void propertyChange(PropertyChangeEvent evt)
	{
	}

	protected void finalize()
	{
		disposeObject();
	}

	public void dispose()
	{
		disposeObject();
	}

	private void disposeObject()
	{
		layoutDelete();

		configUIHT = null;
		errorLog = null;
		infoLog = null;
	}
}
