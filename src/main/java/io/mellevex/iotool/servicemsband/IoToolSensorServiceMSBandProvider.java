/*
 * Read-only content provider that publishes fixed metadata about the band service: one properties
 * row, a profile list, and descriptions of 37 readings. query picks the table from the URI path,
 * then builds a fresh MatrixCursor from the static arrays on every call. Projection, selection,
 * arguments and sort order are ignored. insert always throws, delete and update change nothing,
 * and getType maps the same three paths to MIME types.
 */
package io.mellevex.iotool.servicemsband;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.SQLException;
import android.net.Uri;

import io.mellevex.iotool.library.base.ServiceUtils;

public class IoToolSensorServiceMSBandProvider extends ContentProvider {

    /**
     * Five column names; propertyRow below must keep the same order and count.
     */
    final static String[] propertyColumns = new String[]{"_id", "id", "name", "developer", "bluetoothmode"};
    final static Object[] propertyRow = new Object[]{1, "MSBand", "Microsoft Band", "MelleVex", "BLE"};

    /**
     * The third column of each profile row holds a String array of reading ids. query flattens it
     * to a single string.
     */
    final static String[] profileColumns = new String[]{"_id", "name", "readings"};
    /**
     * The ids in a profile's readings array match id values in readingRows; for example
     * "HeartRate@MSBand" is the row with _id 20.
     */
    final static Object[][] profileRows = new Object[][]{
            {1, "Microsoft Band", new String[]{"AccelerometerX@MSBand", "AccelerometerY@MSBand", "AccelerometerZ@MSBand", "HeartRate@MSBand"}}

    };

    /**
     * query copies positions 0 through 7 of each reading row, so every row must have at least
     * eight entries, in this column order.
     */
    final static String[] readingColumns = new String[]{"_id", "id", "name", "shortname", "unit", "interval", "decimals", "charttype"};
    /**
     * _id runs from 1 to 37 in order. interval is 16 for the six accelerometer and gyroscope rows,
     * 2000 for ambient light, and null for all others. charttype is "Point" only for the two UV
     * rows.
     */
    final static Object[][] readingRows = new Object[][]{
            {1, "AccelerometerX@MSBand", "Accelerometer X", "Acc.X", "g", 16, 2, null},
            {2, "AccelerometerY@MSBand", "Accelerometer Y", "Acc.Y", "g", 16, 2, null},
            {3, "AccelerometerZ@MSBand", "Accelerometer Z", "Acc.Z", "g", 16, 2, null},
            {4, "GyroscopeX@MSBand", "Gyroscope X", "Gyr.X", "°/s", 16, 1, null},
            {5, "GyroscopeY@MSBand", "Gyroscope Y", "Gyr.Y", "°/s", 16, 1, null},
            {6, "GyroscopeZ@MSBand", "Gyroscope Z", "Gyr.Z", "°/s", 16, 1, null},
            {7, "DistanceTotal@MSBand", "Distance Total", "Dis.Tot", "cm", null, 0, null},
            {8, "DistanceToday@MSBand", "Distance Today", "Dis.Day", "cm", null, 0, null},
            {9, "Speed@MSBand", "Speed", "Speed", "cm/s", null, 0, null},
            {10, "Pace@MSBand", "Pace", "Pace", "ms/m", null, 0, null},
            {11, "MotionType@MSBand", "Motion Type", "Motion", "", null, 0, null},
            {12, "PedometerTotal@MSBand", "Pedometer Total", "Ped.Tot", "#", null, 0, null},
            {13, "PedometerToday@MSBand", "Pedometer Today", "Ped.Day", "#", null, 0, null},
            {14, "SkinTemperature@MSBand", "Skin Temperature", "SkinTemp", "°C", null, 1, null},
            {15, "UVExposure@MSBand", "UV Exposure", "UV Exp", "", null, 0, "Point"},
            {16, "UVIndex@MSBand", "UV Index", "UV Index", "", null, 0, "Point"},
            {17, "Contact@MSBand", "Contact", "Contact", "", null, 0, null},
            {18, "Calories@MSBand", "Calories", "Calories", "", null, 0, null},
            {19, "CaloriesToday@MSBand", "Calories Today", "Cal.Day", "", null, 0, null},
            {20, "HeartRate@MSBand", "Heart Rate", "HR", "bpm", null, 0, null},
            {21, "HeartRateQuality@MSBand", "Heart Rate Quality", "HR Qual", "", null, 0, null},
            {22, "GalvanicSkinResponse@MSBand", "Galvanic Skin Response", "GSR", "kOhm", null, 0, null},
            {23, "RRInterval@MSBand", "RR Interval", "RR Int.", "s", null, 2, null},
            {24, "AmbientLight@MSBand", "Ambient Light", "Amb.Lig", "lux", 2000, 0, null},
            {25, "AirPressure@MSBand", "Air Pressure", "Pressure", "hPa", null, 0, null},
            {26, "Temperature@MSBand", "Temperature", "Temp", "°C", null, 1, null},
            {27, "FlightsAscended@MSBand", "Flights Ascended", "Fl.Asc", "", null, 0, null},
            {28, "FlightsAscendedToday@MSBand", "Flights Ascended Today", "Fl.Asc.T", "", null, 0, null},
            {29, "FlightsDescended@MSBand", "Flights Descended", "Fl.Desc", "", null, 0, null},
            {30, "Rate@MSBand", "Rate", "Rate", "", null, 0, null},
            {31, "SteppingGain@MSBand", "Stepping Gain", "StepGain", "", null, 0, null},
            {32, "SteppingLoss@MSBand", "Stepping Loss", "StepLoss", "", null, 0, null},
            {33, "StepsAscended@MSBand", "Steps Ascended", "StepsAsc", "", null, 0, null},
            {34, "StepsDescended@MSBand", "Steps Descended", "StepsDesc", "", null, 0, null},
            {35, "TotalGain@MSBand", "Total Gain", "TotGain", "", null, 0, null},
            {36, "TotalGainToday@MSBand", "Total Gain Today", "TotGainT", "", null, 0, null},
            {37, "TotalLoss@MSBand", "Total Loss", "TotLoss", "", null, 0, null}

    };

    /**
     * Maps the three paths under this authority to codes 1, 2 and 3. query and getType both switch
     * on these codes. A URI that matches nothing yields UriMatcher.NO_MATCH and reaches their
     * default branches.
     */
    static final UriMatcher uriMatcher;

    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("io.mellevex.iotool.servicemsband.IoToolSensorServiceMSBandProvider", "properties", 1);
        uriMatcher.addURI("io.mellevex.iotool.servicemsband.IoToolSensorServiceMSBandProvider", "profiles", 2);
        uriMatcher.addURI("io.mellevex.iotool.servicemsband.IoToolSensorServiceMSBandProvider", "readings", 3);
    }


    @Override
    public boolean onCreate() {
        // All data is static, so there is nothing to load, and creation always reports success.
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Every insert is rejected, whatever the URI.
        throw new SQLException("Failed to add a record into " + uri);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor;

        // Example: the path "readings" matches code 3 and yields a 37-row cursor. The path
        // "properties" yields one row. Any other path throws IllegalArgumentException.
        switch (uriMatcher.match(uri)) {
            case 1:
                cursor = new MatrixCursor(propertyColumns);
                cursor.addRow(propertyRow);
                break;
            case 2:
                cursor = new MatrixCursor(profileColumns);
                for (int i = 0; i < profileRows.length; ++i) {
                    // The readings array is joined by ServiceUtils.arrayToString, so callers get
                    // one string value in the readings column.
                    cursor.addRow(new Object[]{profileRows[i][0], profileRows[i][1], ServiceUtils.arrayToString((String[]) profileRows[i][2])});
                }
                break;
            case 3:
                cursor = new MatrixCursor(readingColumns);
                for (int i = 0; i < readingRows.length; ++i) {
                    // Each static row is copied into a fresh eight-value array in column order
                    // before it is added.
                    cursor.addRow(new Object[]{readingRows[i][0], readingRows[i][1], readingRows[i][2], readingRows[i][3], readingRows[i][4], readingRows[i][5], readingRows[i][6], readingRows[i][7]});
                }
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        return cursor;

    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // The data is fixed, so delete and update match nothing and report zero affected rows.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // Returns a directory MIME type for each of the three paths, using the same codes as
        // query. An unknown path throws.
        switch (uriMatcher.match(uri)) {
            case 1:
                return "vnd.android.cursor.dir/vnd.iotool.properties";
            case 2:
                return "vnd.android.cursor.dir/vnd.iotool.profiles";
            case 3:
                return "vnd.android.cursor.dir/vnd.iotool.readings";
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
    }
}
