/*
 * Sends each key to CalculatorNotificationReceiver as an explicit broadcast and checks the
 * expression it leaves in NotifyActivity.calc. Within a test, every press call continues from the
 * expression the previous one left, so the assertions read as steps of one session. The reset
 * before each test gives it an empty expression and cleared operator and dot flags.
 */
package com.demo.quickaccesstool.ui.calculator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.demo.quickaccesstool.ui.NotifyActivity;
import com.demo.quickaccesstool.ui.calculator.receiver.CalculatorNotificationReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * CalculatorNotificationReceiver's key rules, each key sent as the notification sends it.
 */
@RunWith(RobolectricTestRunner.class)
public class CalculatorRulesTest {

    @Before
    public void clearExpression() {
        // The expression and its flags are static fields, so without this reset a test would start
        // from the previous test's expression.
        NotifyActivity.calc = "";
        NotifyActivity.operator = false;
        NotifyActivity.hasdot = false;
    }

    private static String press(String... keys) {
        Application app = RuntimeEnvironment.getApplication();
        for (String key : keys) {
            // The intent names the receiver class, so it reaches CalculatorNotificationReceiver
            // directly, with the key as the action.
            app.sendBroadcast(new Intent(app, CalculatorNotificationReceiver.class).setAction(key));
            // Runs the queued broadcast before the next key, so keys are handled one at a time and
            // in order.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return NotifyActivity.calc;
    }

    @Test
    public void anOperatorAfterAnOperatorReplacesIt() {
        assertEquals("5 + ", press("5", "+"));
        // "-" replaces the "+" of "5 + " and "/" then replaces the "-"; "2" and equals then give 5
        // / 2 = 2.5.
        assertEquals("5 / ", press("-", "/"));
        assertEquals("2.5", press("2", "equl"));
    }

    @Test
    public void oneDotPerNumberAndNoneWithoutADigitBeforeIt() {
        assertEquals("", press("."));
        // The second "." is ignored while the number already has one, and so is the "." after "5".
        assertEquals("1.5", press("1", ".", ".", "5", "."));
        assertEquals("1.5 + ", press("+", "."));
        // The new number after the operator may take its own dot.
        assertEquals("1.5 + 2.", press("2", "."));
    }

    @Test
    public void equalsIsIgnoredOnAnEmptyOrUnfinishedExpression() {
        assertEquals("", press("equl"));
        // Equals on a trailing operator leaves "3 + " unchanged.
        assertEquals("3 + ", press("3", "+", "equl"));
        assertEquals("", press("clear"));
        assertEquals("", press("+"));
    }

    @Test
    public void divisionByZeroShowsInfinityUntilADigitReplacesIt() {
        assertEquals("Infinity", press("8", "/", "0", "equl"));
        assertEquals("Infinity", press("+", "."));
        assertEquals("5", press("5"));
        // From "5": 5 / 0 gives "Infinity", and the digit 0 then replaces it.
        assertEquals("0", press("/", "0", "equl", "0"));
        assertEquals("7", press("0", "7"));
        assertEquals("NaN", press("clear", "0", "/", "0", "equl"));
        assertEquals("3", press("1", "+", "2", "equl"));
        // From "3", the digit 0 replaces the result. 0 - 5 / 0 is 0 - Infinity = "-Infinity", and
        // the "." after it is ignored.
        assertEquals("-Infinity", press("0", "-", "5", "/", "0", "equl", "."));
        assertEquals("4", press("0", "4"));
    }

    @Test
    public void aWholeResultLosesItsDecimalAndMulDivGoFirst() {
        assertEquals("3.5", press("7", "/", "2", "equl"));
        assertEquals("3.5", press("."));
        assertEquals("3", press("clear", "6", "/", "2", "equl"));
        assertEquals("3.", press("."));
        // 2 - 4 * 3 + 2 = 2 - 12 + 2 = -8; adding from left to right first would give 8.
        assertEquals("-8", press("clear", "2", "-", "4", "*", "3", "+", "2", "equl"));
        // An operator after a result continues from it: -8 / 2 = -4.
        assertEquals("-4", press("/", "2", "equl"));
    }
}
