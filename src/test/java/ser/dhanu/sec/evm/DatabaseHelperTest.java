/*
 * Checks DatabaseHelper's tag-dependent queries on a database that is fresh for each test. One row
 * goes into each of the five tables, and then every tag must see only its own row in the pending
 * list, the BU/CU count, the box total and the duplicate check, and must be able to delete it. A
 * second test checks that a plain update drops a row from the pending list, while an update with a
 * reason keeps it listed with that reason.
 */
package ser.dhanu.sec.evm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import java.util.List;

import org.junit.Test;

import ser.dhanu.sec.evm.database.DatabaseHelper;
import ser.dhanu.sec.evm.model.PendingUpload;

/** The tag picks the table in the pending list, the counts, the duplicate check and delete. */
public class DatabaseHelperTest extends AppTestBase {

    @Test
    public void eachTagReadsAndDeletesItsOwnTable() {
        logIn();
        DatabaseHelper db = EMSApp.getDbHelper();
        // one BU row per table, with order, box and unit named after its tag
        db.insertStock("11", "501", "OS", "BS", "BU", "ECIL", "M2", "2019", "US", "d", "Y", "");
        db.insertDefective("11", "501", "OD", "BD", "BU", "ECIL", "M2", "2019", "UD", "d");
        db.insertIntrastate("11", "501", "OI", "BI", "BU", "ECIL", "M2", "2019", "UI", "d");
        db.insertFLC("11", "501", "OF", "BF", "BU", "ECIL", "M2", "2019", "UF", "1", "", "-1", "d");
        db.insertIntradistrict("11", "8", "501", "OA", "BA", "BU", "ECIL", "M2", "2019", "UA", "d");

        // an unknown tag reads the defective table without matching, gives an empty count query
        // (which fails when read) and deletes nothing
        assertTrue(db.getPendingUploadList("X").isEmpty());
        Cursor empty = db.getNoOfBUCU("OD", "X");
        assertThrows(SQLiteException.class, empty::moveToFirst);
        empty.close();
        db.delete("1", "X");

        // Each table holds exactly one row with its own order, box and unit names, so reading the
        // wrong table would show up as a wrong UnitNo or count.
        for (String tag : new String[]{"S", "D", "I", "F", "A"}) {
            List<PendingUpload> rows = db.getPendingUploadList(tag);
            assertEquals(tag, 1, rows.size());
            assertEquals("U" + tag, rows.get(0).UnitNo);
            Cursor c = db.getNoOfBUCU("O" + tag, tag);
            c.moveToFirst();
            // The single BU row gives its order one BU and zero CU, for example order OS under tag
            // S reads "1,0".
            assertEquals(tag, "1,0", c.getString(0) + "," + c.getString(1));
            c.close();
            assertEquals(tag, 1, db.getTotalBox("B" + tag, "BU", tag));
            assertTrue(tag, db.IFEXIST_UNIT_NO("U" + tag, "BU", tag));
            // Slno is taken from the listed row, so the delete uses the id the table actually
            // assigned.
            db.delete(rows.get(0).Slno, tag);
            assertTrue(tag, db.getPendingUploadList(tag).isEmpty());
        }
    }

    @Test
    public void anUploadedRowLeavesPendingAndARefusedOneKeepsItsReason() {
        logIn();
        DatabaseHelper db = EMSApp.getDbHelper();
        db.insertDefective("11", "501", "DO2001", "B1", "BU", "ECIL", "M2", "2019", "U1", "d");
        db.insertDefective("11", "501", "DO2001", "B1", "BU", "ECIL", "M2", "2019", "U2", "d");
        // Ids 1 and 2 rely on the fresh table numbering its rows from 1 in insertion order.
        db.update("1", "defective");
        db.update("2", "defective", "Unit U2 already received");
        List<PendingUpload> rows = db.getPendingUploadList("D");
        assertEquals(1, rows.size());
        assertEquals("U2", rows.get(0).UnitNo);
        assertEquals("Unit U2 already received", rows.get(0).Reason);
    }
}
