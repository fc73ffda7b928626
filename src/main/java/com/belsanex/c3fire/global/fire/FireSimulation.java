/*
 * Computes when fire spreads from a burning map cell to its eight neighbours and when that cell
 * burns out. Cell state, ignite-time factor and closed-out time sit in matrices padded by a
 * border. A 3x3 direction factor, combining wind and neighbour distance, scales the configured
 * ignite time. init() reads fireSimulationData, the object storages and the matrices made by
 * setMapSize, so these must be set first. The wind setters refresh the shared factor that
 * getFireIgniteTime reads, while startFire and getFireIgniteTimeWithWindInfo build a private one
 * from the wind passed in.
 */
package com.belsanex.c3fire.global.fire;

import com.belsanex.c3fire.global.fireSpreadField.FireSpreadFieldStorage;
import com.belsanex.c3fire.global.manager.ManagerDataStorage;
import com.belsanex.c3fire.global.map.MapData;
import com.belsanex.c3fire.global.object.ObjectDataStorage;
import com.belsanex.c3fire.global.object.ObjectTypeStorage;
import com.belsanex.c3fire.global.role.RoleDataStorage;
import com.belsanex.c3fire.global.sessionLog.SessionLogInterface;
import com.belsanex.c3fire.global.unit.UnitDataStorage;
import com.belsanex.c3tool.module.ModuleData;

import java.awt.Dimension;
import java.awt.Point;
import java.util.Hashtable;
import java.util.logging.Logger;

public class FireSimulation
	implements FireConstantsInterface {

	private Logger errorLog;
	private Logger traceLog;
	private Logger infoLog;
	// --------------------------------------------------------------------------
	// Own Class instances
	// --------------------------------------------------------------------------  
	private UnitDataStorage unitDataStorage;

	private transient ObjectTypeStorage objectTypeStorage;

	private transient ObjectDataStorage objectDataStorage;

	private FireSpreadFieldStorage fireSpreadFieldStorage;

	public void setUnitDataStorage(UnitDataStorage unitDataStorage) {
		this.unitDataStorage = unitDataStorage;
	}

	public void setObjectTypeStorage(ObjectTypeStorage objectTypeStorage) {
		this.objectTypeStorage = objectTypeStorage;
	}

	public ObjectTypeStorage getObjectTypeStorage() {
		return objectTypeStorage;
	}

	public void setObjectDataStorage(ObjectDataStorage objectDataStorage) {
		this.objectDataStorage = objectDataStorage;
	}

	public ObjectDataStorage getObjectDataStorage() {
		return objectDataStorage;
	}

	/**
	 * Calls initLoggers on the given storage at once, so a null argument throws a
	 * NullPointerException here.
	 */
	public void setFireSpreadFieldStorage(FireSpreadFieldStorage fireSpreadFieldStorage) {
		this.fireSpreadFieldStorage = fireSpreadFieldStorage;
		fireSpreadFieldStorage.initLoggers();
	}

	public FireSpreadFieldStorage getFireSpreadFieldStorage() {
		return fireSpreadFieldStorage;
	}

	// --------------------------------------------------------------------------
	// Method for all given objects
	// --------------------------------------------------------------------------  
	private ModuleData moduleData = null;
	/**
	 * Only getMapSize() is read from it; it gives the bounds in startFireDo and in both
	 * ignite-time lookups, so it must be set before they run.
	 */
	private MapData mapData;
	private SessionLogInterface sessionLog;
	private ManagerDataStorage managerDataStorage;
	private RoleDataStorage roleDataStorage;

	public void setModuleData(ModuleData moduleData) {
		this.moduleData = moduleData;
	}

	public ModuleData getModuleData() {
		return moduleData;
	}

	public void setMapData(MapData mapData) {
		this.mapData = mapData;
	}

	public void setSessionLog(SessionLogInterface sessionLog) {
		this.sessionLog = sessionLog;
	}

	public void setManagerDataStorage(ManagerDataStorage managerDataStorage) {
		this.managerDataStorage = managerDataStorage;
	}

	public void setRoleDataStorage(RoleDataStorage roleDataStorage) {
		this.roleDataStorage = roleDataStorage;
	}

	public RoleDataStorage getRoleDataStorage() {
		return roleDataStorage;
	}

	// --------------------------------------------------------------------------
	// Immutable variables in this class (simple data types)
	// -------------------------------------------------------------------------- 
	/**
	 * This matrix contains the neighbours angles around the center.<br>
	 *            +---+---+---+<br>
	 *            | 135 | 90| 45|<br>
	 *            +---+---+---+<br>
	 *            |180| center|  0|<br>
	 *            +---+---+---+<br>
	 *            | 225 |270|315|<br>
	 *            +---+---+---+<br>
	 */
	public int[][]neigboursAngleMatrix = {
		{
			135,
			90,
			45
		},
		{
			180,
			0,
			0
		},
		{
			225,
			270,
			315
		}
	};

	// --------------------------------------------------------------------------
	// Modifiable variables in this class (simple data types)
	// --------------------------------------------------------------------------  
	/**
	 * Map with different states.<br>
	 *
	 */
	public int[][]fireMapMatrix;

	/**
	 * Map with ClosedOut time.<br>
	 *
	 */
	public long[][]fireClosedOutTimeMatrix;

	/**
	 * This 3 x 3 matrix contains all neighbours
	 * ignite time with reference to the ignite time of the
	 * map value of the center.<br>
	 * This matrix is refreshed when new wind condition will set.<br>
	 *
	 */
	public float[][]fireSpeedWindMatrix = new float[3][3];

	/**
	 * This 3 x 3 matrix contains all neighbours
	 * ignite time with reference to the ignite time of the
	 * map value of the center.<br>
	 *
	 */
	public float[][]fireDistributionMatrix = new float[3][3];

	/**
	 * Supplies windFactor, igniteTime and burnOutTime; it must be set before init() or any wind
	 * setter, because newWeatherUpdate reads it.
	 */
	private FireSimulationData fireSimulationData;

	// --------------------------------------------------------------------------
	// Standard constructor
	// --------------------------------------------------------------------------
	public FireSimulation() {
		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");
	}

	/**
	 * Order matters: the per-cell factors need the matrices made by setMapSize, and each wind
	 * setter recomputes fireSpeedWindMatrix from fireSimulationData. Afterwards the wind is calm
	 * and every direction factor equals the plain neighbour distance.
	 */
	public void init() {
		initFireDistributionMatrix();
		initMapFireIgniteTimeMatrix();
		setWindDirection(0);
		setWindSpeed(0);
	}

	@Override
	protected void finalize() {
		disposeAllGivenObjects();
		disposeAllCreatedObjects();
	}

	/**
	 * After dispose the matrices, mapSize and loggers are null, so the simulation methods cannot
	 * be used again on this instance.
	 */
	public void dispose() {
		disposeAllGivenObjects();
		disposeAllCreatedObjects();
	}

	// --------------------------------------------------------------------------
	// Disposing all objects
	// -------------------------------------------------------------------------- 
	private void disposeAllGivenObjects() {
		managerDataStorage = null;
		mapData = null;
		roleDataStorage = null;
		moduleData = null;
		sessionLog = null;
	}

	private void disposeAllCreatedObjects() {
		fireSimulationData = null;
		fireClosedOutTimeMatrix = null;
		fireDistributionMatrix = null;
		fireMapMatrix = null;
		fireSpeedWindMatrix = null;
		mapSize = null;
		neigboursAngleMatrix = null;
		mapFireIgniteTimeMatrix = null;
		errorLog = null;
		infoLog = null;
	}

	/**
	 * Fills each entry with the distance from the centre to that neighbour in cell widths. Entries
	 * where either index is 1 (the four side neighbours and the centre) get 1.0; the four diagonal
	 * ones get sqrt 2, about 1.414.
	 */
	private void initFireDistributionMatrix() {
		for (int x = 0; x <= 2; x++) {
			for (int y = 0; y <= 2; y++) {
				if (x == 1 || y == 1) {
					fireDistributionMatrix[x][y] = 1.0f;
				}
				else {
					fireDistributionMatrix[x][y] = (float) Math.sqrt(2.0);
				}
			}
		}
	}

	// --------------------------------------------------------------------------
	// Method load data
	// -------------------------------------------------------------------------- 
	public void setFireSimulationData(
		FireSimulationData fireSimulationData) {
		this.fireSimulationData = fireSimulationData;
	}

	// --------------------------------------------------------------------------
	// Map Size
	// -------------------------------------------------------------------------- 
	public Dimension mapSize = new Dimension(0, 0);

	/**
	 * Normaly this matix has the same size like the map.
	 */
	private float[][]mapFireIgniteTimeMatrix;

	/**
	 * The matrices are reallocated only once both sides are positive. Every reallocation discards
	 * all cell states and factors, so the size must be set before the map data is loaded.
	 */
	public void setMapSizeWidth(int width) {
		mapSize.width = width;
		if (mapSize.height > 0) {
			setMapSize(mapSize);
		}
	}

	public void setMapSizeHeight(int height) {
		mapSize.height = height;
		if (mapSize.width > 0) {
			setMapSize(mapSize);
		}
	}

	/**
	 * Reads both sides as integer strings under the upper-case keys MAPSIZEX and MAPSIZEY. A
	 * missing key or a non-number is caught and only logged, leaving mapSize and the matrices as
	 * they were.
	 */
	public void setMapSize(Hashtable ht) {
		try {
			mapSize =
				new Dimension(
					new Integer((String) ht.get("MapSizeX".toUpperCase())).intValue(),
					new Integer((String) ht.get("MapSizeY".toUpperCase())).intValue());
			setMapSize(mapSize);
		}
		catch (Exception e) {
			errorLog.warning("Unable to parse attribute 'MapSizeX' OR 'MapSizeY'.");
		}
	}

	/**
	 *  Creates the matrices with a border of unused positions around the map.
	 */
	public void setMapSize(Dimension size) {
		// Each side gets three extra slots: indices 1..width and 1..height are map cells, while
		// index 0 and the two top indices stay 0, which is no fire state. For example, width 10
		// gives indices 0 to 12 with map cells 1 to 10.
		mapSize = size;
		fireMapMatrix = new int[size.width + 3][size.height + 3];
		mapFireIgniteTimeMatrix = new float[size.width + 3][size.height + 3];
		fireClosedOutTimeMatrix = new long[size.width + 3][size.height + 3];
		for (int x = 1; x <= size.width; x++) {
			for (int y = 1; y <= size.height; y++) {
				fireMapMatrix[x][y] = StateNotBurning;
				mapFireIgniteTimeMatrix[x][y] = 1.0f;
				fireClosedOutTimeMatrix[x][y] = 0;
			}
		}
	}

	/**
	 * Parameter "value" have to be 99.0 if nothing have to burn on this place.
	 */
	public void setFireIgniteTimeForMapPos(float value, java.awt.Point pos) {
		// There is no bounds check, so pos must be a map cell. A value of zero or below means the
		// cell never gets a computed ignite time.
		mapFireIgniteTimeMatrix[pos.x][pos.y] = value;
	}

	/**
	 * Replaces each cell's factor with the fireSpeed of the object type at the same position in
	 * objectDataStorage.objectTypeIDNrMatrix, which is read with the same 1-based indexing.
	 */
	public void initMapFireIgniteTimeMatrix() {
		for (int x = 1; x <= mapSize.width; x++) {
			for (int y = 1; y <= mapSize.height; y++) {
				mapFireIgniteTimeMatrix[x][y] =
					objectTypeStorage.getObjectTypeWithIDNr(
						objectDataStorage.objectTypeIDNrMatrix[x][y]).fireSpeed;
			}
		}
	}

	/**
	 * Wind Speed.
	 */
	public float windSpeed = 0.0f;

	public void setWindSpeed(float windSpeed) {
		this.windSpeed = windSpeed;
		newWeatherUpdate();
	}

	/**
	 * Wind Direction in degree.
	 */
	public int windDirection = 0;

	public void setWindDirection(int windDirection) {
		this.windDirection = windDirection;
		newWeatherUpdate();
	}

	/**
	 * With w = windFactor * windSpeed * 0.1, each entry is (1 - w * cos(windDirection - angle)) *
	 * distance. Example: windFactor 1 and windSpeed 10 give w = 1; at windDirection 0 the
	 * neighbour at angle 0 gets 0, the one at 180 gets 2.0 and the diagonal at 45 about 0.41, so
	 * the neighbour whose angle matches the wind direction ignites soonest. If w exceeds 1, that
	 * entry becomes negative.
	 */
	private void newWeatherUpdate() {
		float windFactor =
			(float) (fireSimulationData.windFactor * windSpeed * new Double(0.1).floatValue());
		for (int x = 0; x <= 2; x++) {
			for (int y = 0; y <= 2; y++) {
				float radian =
					(float) ((windDirection - neigboursAngleMatrix[x][y]) * 2 * Math.PI)
							/ 360.0f;
				float windValue = 1.0f - windFactor * new Double(Math.cos(radian)).floatValue();
				fireSpeedWindMatrix[x][y] = windValue * fireDistributionMatrix[x][y];
			}
		}
	}

	/**
	 * Builds the same direction factors as newWeatherUpdate, but from the wind passed in and in a
	 * local matrix, so the shared wind fields and fireSpeedWindMatrix stay untouched.
	 */
	public void startFire(
		int posX,
		int posY,
		long timeCounter,
		String timeString,
		int windDirection,
		float windSpeed) {
		// Refresh the fireSpeedWindMatrixTemp matrix
		float[][]fireSpeedWindMatrixTemp = new float[3][3];
		float windFactor =
			(float) (fireSimulationData.windFactor * windSpeed * new Double(0.1).floatValue());
		for (int x = 0; x <= 2; x++) {
			for (int y = 0; y <= 2; y++) {
				float radian =
					(float) ((windDirection - neigboursAngleMatrix[x][y]) * 2 * Math.PI)
							/ 360.0f;
				float windValue = 1.0f - windFactor * new Double(Math.cos(radian)).floatValue();
				fireSpeedWindMatrixTemp[x][y] = windValue * fireDistributionMatrix[x][y];
			}
		}
		startFireDo(
			new Point(posX, posY),
			timeCounter,
			timeString,
			fireSpeedWindMatrixTemp);
	}

	/**
	 * Acts only on a map cell, inside mapData's bounds, that is still not burning, and marks it
	 * burning. Any exception, such as one from a null collaborator, is caught and logged; if it
	 * comes after the state change, the cell stays burning.
	 */
	public void startFireDo(
		Point pos,
		long timeCounter,
		String timeString,
		float[][]fireSpeedWindMatrixTemp) {
		try {
			if (pos.x > 0
					&& pos.x < mapData.getMapSize().width + 1
					&& pos.y > 0
					&& pos.y < mapData.getMapSize().height + 1) {
				if (fireMapMatrix[pos.x][pos.y] == StateNotBurning) {
					fireMapMatrix[pos.x][pos.y] = StateBurning;
					long maxNeigbourIgniteTime = 0;
					long neigbourIgniteTime;
					float thisIgniteTime = 0f;
					for (int x = -1; x <= 1; x++) {
						for (int y = -1; y <= 1; y++) {
							if (!(x == 0 && y == 0)
									&& pos.x + x > 0
									&& pos.x + x < mapData.getMapSize().width + 1
									&& pos.y + y > 0
									&& pos.y + y < mapData.getMapSize().height + 1) {
								if (fireMapMatrix[pos.x + x][pos.y + y] == StateNotBurning) {
									if (mapFireIgniteTimeMatrix[pos.x + x][pos.y + y] > 0) {
										// Neighbour ignite time is timeCounter + cell factor *
										// direction factor * igniteTime, truncated to long.
										// Example: timeCounter 100, factor 1.0, diagonal factor
										// 1.414 and igniteTime 10 give 114.
										thisIgniteTime =
											fireSpeedWindMatrixTemp[x + 1][y + 1]
												* fireSimulationData.igniteTime;
										float matrixValue = mapFireIgniteTimeMatrix[pos.x + x][pos.y + y];
										// With the fire spread field module on, the cell factor is
										// combined first with the object field for this centre and
										// direction, then with the unit field, which also receives
										// the current fire states.
										if (moduleData.useModuleFireSpreadField == true) {
											matrixValue =
												fireSpreadFieldStorage.getUnionFireSpreadFieldValue(
													matrixValue,
													fireSpreadFieldStorage.getObjectFireSpreadFieldAtPos(pos.x, pos.y, x, y));
											matrixValue =
												fireSpreadFieldStorage.getUnionFireSpreadFieldValue(
													matrixValue,
													fireSpreadFieldStorage.getUnitFireSpreadFieldAtPos(
														pos.x,
														pos.y,
														x,
														y,
														fireMapMatrix));
										}
										neigbourIgniteTime =
											(long) (timeCounter
													+ (matrixValue * thisIgniteTime));
										// The 99.0 test uses the raw map factor, not the combined
										// one, so a cell marked as having nothing to burn never
										// raises the maximum.
										if (mapFireIgniteTimeMatrix[pos.x + x][pos.y + y]
												!= 99.0f) {
											if (neigbourIgniteTime > maxNeigbourIgniteTime) {
												maxNeigbourIgniteTime = neigbourIgniteTime;
											}
										}
									}
								}
							}
						}
					}
					long timeCounterLong = timeCounter;
					long burnTime = timeCounterLong + fireSimulationData.burnOutTime;
					if (maxNeigbourIgniteTime > burnTime) {
						burnTime = maxNeigbourIgniteTime + 5;
					}
				}
			}
		}
		catch (Exception e) {
			errorLog.warning("Error : Unable to start Fire.");
		}
	}

	/**
	 * Reads the shared fireSpeedWindMatrix, so the result follows the last wind setter call.
	 * Returns MaxIgniteTime for offset (0, 0), for a neighbour outside the map or for a factor of
	 * zero or below. It checks neither neighbour state, spread fields nor the 99.0 marker.
	 */
	public long getFireIgniteTime(Point pos, long timeCounter, int dx, int dy) {
		long neigbourIgniteTime = MaxIgniteTime;
		float thisIgniteTime = 0f;
		if (!(dx == 0 && dy == 0)
				&& pos.x + dx > 0
				&& pos.x + dx < mapData.getMapSize().width + 1
				&& pos.y + dy > 0
				&& pos.y + dy < mapData.getMapSize().height + 1) {
			if (mapFireIgniteTimeMatrix[pos.x + dx][pos.y + dy] > 0) {
				thisIgniteTime = fireSpeedWindMatrix[dx + 1][dy + 1] * fireSimulationData.igniteTime;
				float matrixValue = mapFireIgniteTimeMatrix[pos.x + dx][pos.y + dy];
				neigbourIgniteTime = (long) (timeCounter + (matrixValue * thisIgniteTime));
			}
		}
		return neigbourIgniteTime;
	}

	/**
	 * Gives the same result as getFireIgniteTime, but with direction factors built locally from
	 * the given wind, leaving the shared matrix unchanged.
	 */
	public long getFireIgniteTimeWithWindInfo(
		Point pos,
		long timeCounter,
		int dx,
		int dy,
		float windSpeed,
		int windDirection) {
		// Refresh the fireSpeedWindMatrixTemp matrix
		float[][]fireSpeedWindMatrixTemp = new float[3][3];
		float windFactor =
			(float) (fireSimulationData.windFactor * windSpeed * new Double(0.1).floatValue());
		for (int x = 0; x <= 2; x++) {
			for (int y = 0; y <= 2; y++) {
				float radian =
					(float) ((windDirection - neigboursAngleMatrix[x][y]) * 2 * Math.PI)
							/ 360.0f;
				float windValue = 1.0f - windFactor * new Double(Math.cos(radian)).floatValue();
				fireSpeedWindMatrixTemp[x][y] = windValue * fireDistributionMatrix[x][y];
			}
		}
		long neigbourIgniteTime = MaxIgniteTime;
		float thisIgniteTime = 0f;
		if (!(dx == 0 && dy == 0)
				&& pos.x + dx > 0
				&& pos.x + dx < mapData.getMapSize().width + 1
				&& pos.y + dy > 0
				&& pos.y + dy < mapData.getMapSize().height + 1) {
			if (mapFireIgniteTimeMatrix[pos.x + dx][pos.y + dy] > 0) {
				thisIgniteTime = fireSpeedWindMatrixTemp[dx + 1][dy + 1] * fireSimulationData.igniteTime;
				float matrixValue = mapFireIgniteTimeMatrix[pos.x + dx][pos.y + dy];
				neigbourIgniteTime = (long) (timeCounter + (matrixValue * thisIgniteTime));
			}
		}
		return neigbourIgniteTime;
	}

	/**
	 * Burnout is timeCounter + burnOutTime, pushed to 5 past the latest neighbour ignition when
	 * that is later. Example: timeCounter 100 and burnOutTime 30 give 130; a neighbour at 150
	 * gives 155; the MaxIgniteTime sentinel is ignored and leaves 130.
	 */
	public long getFireBurnoutTime(Point pos, long timeCounter, long maxNeigbourIgniteTime) {
		long timeCounterLong = timeCounter;
		long burnTime = timeCounterLong + fireSimulationData.burnOutTime;
		if (maxNeigbourIgniteTime > burnTime && maxNeigbourIgniteTime != MaxIgniteTime) {
			burnTime = maxNeigbourIgniteTime + 5;
		}
		return burnTime;
	}

}
