/*
 * Pins the phone-number check and the digit masking with worked inputs.
 */
package com.tellenix.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TextRulesTest {

    @Test
    public void phoneNumbersNeedElevenDigitsAndAKnownPrefix() {
        assertTrue(CollectionUtils.isPhoneNumber("13812345678"));
        // It has eleven digits but a second digit of 2, so only the prefix rule rejects it.
        assertFalse(CollectionUtils.isPhoneNumber("12812345678"));
        assertFalse(CollectionUtils.isPhoneNumber("1381234567"));
    }

    @Test
    public void maskDigitsMasksOnlyDigitStringsAndStopsAtTheEnd() {
        // Positions 4 to 7, counted from 1, become X.
        assertEquals("138XXXX5678", TextUtil.maskDigits("13812345678", 4, 7));
        // The end of 9 lies past the five characters, so masking stops at the last one and covers
        // positions 3 to 5.
        assertEquals("12XXX", TextUtil.maskDigits("12345", 3, 9));
        // Letters are present, so the string is left unchanged.
        assertEquals("abc123", TextUtil.maskDigits("abc123", 1, 3));
    }
}
