/*
 * Checks Utils' static helpers: string session values kept by name for a Context, and converters
 * from letter codes and hex text. A name that was never set reads back as an empty string, and
 * setting one name leaves the others unset.
 */
package com.ellenix.le.kr.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    @Test
    public void keepsSessionValuesByName() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("", Utils.getSessionDataForName(context, Utils.SP_SESSION_SEL_DEV_IDX));
        Utils.setSessionDataForName(context, Utils.SP_SESSION_SEL_DEV_IDX, "3");
        assertEquals("3", Utils.getSessionDataForName(context, Utils.SP_SESSION_SEL_DEV_IDX));
        assertEquals("", Utils.getSessionDataForName(context, Utils.SP_SESSION_RECONNECT_DEV_IDX));
    }

    @Test
    public void readsLetterCodesAndHex() {
        // Each single letter maps to a fixed year or month string.
        assertEquals("2025", Utils.getYearString("Z"));
        assertEquals("11", Utils.getMonthString("L"));
        // Two hex digits make each character: 41 gives A and 42 gives B.
        assertEquals("AB", Utils.hexToAscii("4142"));
        assertEquals(255, Utils.hexToInt("FF"));
        // Eight F digits give -1, so the value wraps as a signed 32-bit int.
        assertEquals(-1, Utils.hexToInt("FFFFFFFF"));
        // The date is today's, in yyyyMMdd form.
        assertEquals(LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMMdd")), Utils.getToday());
    }
}
