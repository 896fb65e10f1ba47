/*
 * Runs DBHelper's device table through insert, count, serial lookup, read and delete on a
 * Robolectric database. Three devices are stored out of order, which shows that the next seq_no
 * comes from the largest stored value, and that the read list does not come back in insertion
 * order. Deleting one serial leaves the rest; deleting all empties the table.
 */
package com.ellenix.le.kr.db;

import static org.junit.Assert.assertEquals;

import com.ellenix.le.kr.le.LeDeviceStatusClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {
    @Test
    public void storesReadsAndDeletesDevices() {
        DBHelper helper = new DBHelper(RuntimeEnvironment.getApplication(), "patmon_ble.db", null, 5);
        // An empty table yields 1 as the first seq_no.
        assertEquals(1, helper.getBleDeviceSeqNoFromDB());

        // The arguments are name, address, serial, count, alias and seq_no; the seq_no values here
        // are 2, 1 and 3, so the largest is 3 and the next one is 4.
        helper.insertDeviceIntoDb("arm", "00:11:22:33:44:01", "SN-2", "3", "Arm", "2");
        helper.insertDeviceIntoDb("rover", "00:11:22:33:44:02", "SN-1", "1", "Rover", "1");
        helper.insertDeviceIntoDb("probe", "00:11:22:33:44:03", "SN-3", "1", "Probe", "3");
        assertEquals(3, helper.getBleDeviceCountFromDB());
        // The count is by exact serial; an unknown serial gives 0.
        assertEquals(1, helper.getBleDeviceCountWithSrialFromDB("SN-1"));
        assertEquals(0, helper.getBleDeviceCountWithSrialFromDB("SN-9"));
        // The largest seq_no, not the first stored row's, gives the next one.
        assertEquals(4, helper.getBleDeviceSeqNoFromDB());

        List<LeDeviceStatusClass> devices = helper.getBleDeviceInforFromDB();
        assertEquals(3, devices.size());
        LeDeviceStatusClass rover = devices.get(0);
        // Each field of the first row read back is checked, in the order name, address, serial,
        // alias, count, seq_no.
        assertEquals("rover|00:11:22:33:44:02|SN-1|Rover|1|1", rover.getDevName() + "|" + rover.getMacAddr() + "|"
                + rover.getSerialNo() + "|" + rover.getAliasNm() + "|" + rover.getDevCount() + "|" + rover.getSeqNo());
        assertEquals("arm", devices.get(1).getDevName());

        helper.deleteDeviceFromDb("SN-1");
        assertEquals(2, helper.getBleDeviceCountFromDB());
        // After rover is deleted, arm comes first.
        assertEquals("SN-2", helper.getBleDeviceInforFromDB().get(0).getSerialNo());

        helper.deleteDeviceAllFromDb();
        assertEquals(0, helper.getBleDeviceCountFromDB());
    }
}
