/*
 * Reads the provider through the app's ContentResolver: its properties, profiles and readings
 * tables, their MIME types, update and delete that change nothing, and an insert and an unknown
 * table that throw.
 */
package io.mellevex.iotool.servicemsband;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProviderTest {

    final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * Every table sits under the provider's authority, with the table name as the only path
     * segment.
     */
    static Uri uri(String table) {
        return Uri.parse("content://io.mellevex.iotool.servicemsband.IoToolSensorServiceMSBandProvider/" + table);
    }

    /**
     * Each row becomes column=value pairs joined by spaces; a null cell prints as "null", as in
     * charttype=null.
     */
    List<String> rows(String table) {
        List<String> rows = new ArrayList<>();
        try (Cursor cursor = resolver.query(uri(table), null, null, null, null)) {
            while (cursor.moveToNext()) {
                List<String> cells = new ArrayList<>();
                for (int i = 0; i < cursor.getColumnCount(); i++) cells.add(cursor.getColumnName(i) + "=" + cursor.getString(i));
                rows.add(String.join(" ", cells));
            }
        }
        return rows;
    }

    @Test
    public void theHostReadsTheServiceDescription() {
        assertEquals(List.of("_id=1 id=MSBand name=Microsoft Band developer=MelleVex bluetoothmode=BLE"), rows("properties"));
        assertEquals(List.of("_id=1 name=Microsoft Band readings=AccelerometerX@MSBand,AccelerometerY@MSBand,AccelerometerZ@MSBand,HeartRate@MSBand"), rows("profiles"));
        List<String> readings = rows("readings");
        // 37 readings, one per recorder of the service.
        assertEquals(37, readings.size());
        assertEquals("_id=1 id=AccelerometerX@MSBand name=Accelerometer X shortname=Acc.X unit=g interval=16 decimals=2 charttype=null", readings.get(0));
        // Row index 15 has _id 16; its unit is empty and its interval null.
        assertEquals("_id=16 id=UVIndex@MSBand name=UV Index shortname=UV Index unit= interval=null decimals=0 charttype=Point", readings.get(15));
        assertEquals("vnd.android.cursor.dir/vnd.iotool.properties", resolver.getType(uri("properties")));
        assertEquals("vnd.android.cursor.dir/vnd.iotool.profiles", resolver.getType(uri("profiles")));
        assertEquals("vnd.android.cursor.dir/vnd.iotool.readings", resolver.getType(uri("readings")));

        // update and delete report 0 rows, and the table still holds all 37.
        assertEquals(0, resolver.update(uri("readings"), new ContentValues(), null, null));
        assertEquals(0, resolver.delete(uri("readings"), null, null));
        assertEquals(37, rows("readings").size());
    }

    @Test
    public void insertsAndUnknownUrisAreRefused() {
        // Insert fails with SQLException; an unknown table path fails both query and getType with
        // IllegalArgumentException.
        assertThrows(SQLException.class, () -> resolver.insert(uri("readings"), new ContentValues()));
        assertThrows(IllegalArgumentException.class, () -> resolver.query(uri("sensors"), null, null, null, null));
        assertThrows(IllegalArgumentException.class, () -> resolver.getType(uri("sensors")));
    }
}
