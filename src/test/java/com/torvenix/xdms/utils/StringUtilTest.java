/*
 * Checks StringUtil on fixed strings: digits after the sixth are masked, digits of any script are
 * counted, and punctuation of either width is found.
 */
package com.torvenix.xdms.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torvenix.xdms.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class StringUtilTest {

    @Test
    public void digitsPastTheSixthAreMaskedAndCounted() {
        // Ten digits here, so the last four become asterisks and the letter stays.
        assertEquals("a123456****", StringUtil.disposeString("a1234567890"));
        assertEquals("电话 12-34-56", StringUtil.disposeString("电话 12-34-56"));
        // Full-width digits count toward the six, so only the ASCII 7 is masked.
        assertEquals("１２３４５６*", StringUtil.disposeString("１２３４５６7"));
        assertEquals(3, StringUtil.numCount("x1y２z٣"));
    }

    @Test
    public void anySpecialCharacterAnywhereIsFound() {
        assertTrue(StringUtil.hasSpecialCharacter("张三!"));
        assertTrue(StringUtil.hasSpecialCharacter("李（四）"));
        assertTrue(StringUtil.hasSpecialCharacter("a.b"));
        // Spaces, Latin and Chinese letters and digits are not special.
        assertFalse(StringUtil.hasSpecialCharacter("王五 Wang5"));
    }
}
