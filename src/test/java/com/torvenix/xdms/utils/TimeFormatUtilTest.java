/*
 * Checks TimeFormatUtil's round trip between Date and "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd" text,
 * null for text in another layout, and the Chinese wording of durations.
 */
package com.torvenix.xdms.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.torvenix.xdms.AppTestRunner;

import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class TimeFormatUtilTest {

    @Test
    public void datesAndTimesGoBothWaysAndBadTextGivesNull() {
        // GregorianCalendar counts months from 0, so 2 is March.
        Date time = new GregorianCalendar(2015, 2, 8, 7, 5, 9).getTime();
        assertEquals("2015-03-08 07:05:09", TimeFormatUtil.time2String(time));
        assertEquals(time, TimeFormatUtil.string2Time("2015-03-08 07:05:09"));
        assertEquals("2015-03-08", TimeFormatUtil.date2String(time));
        assertNull(TimeFormatUtil.string2Date("08/03/2015"));
    }

    @Test
    public void spansShowTheirTwoLargestUnits() {
        // 90061000 ms is 1 day, 1 hour, 1 minute and 1 second; only day and hour appear.
        assertEquals("1天1小时", TimeFormatUtil.timeCalculator(90061000L));
        assertEquals("2小时3分钟", TimeFormatUtil.timeCalculator((2 * 3600 + 3 * 60 + 4) * 1000L));
        // At the minute level the seconds read 秒钟, while a span under a minute uses plain 秒.
        assertEquals("3分4秒钟", TimeFormatUtil.timeCalculator((3 * 60 + 4) * 1000L));
        assertEquals("59秒", TimeFormatUtil.timeCalculator(59999L));
        // Under one second, and negative spans, read 刚刚.
        assertEquals("刚刚", TimeFormatUtil.timeCalculator(999L));
        assertEquals("刚刚", TimeFormatUtil.timeCalculator(-5000L));
    }
}
