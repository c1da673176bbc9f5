/*
 * Runs the calculator through its notification and through CalculatorActivity, both working on the
 * static NotifyActivity.calc. The first test turns the notification on with the Tools switch, taps
 * keys in its rendered expanded view, checks the result and turns it off again. The second test
 * types on the screen, shows that no notification appears until a Tools switch posts one, and then
 * sees the notification follow the screen's keys. It ends by checking that back returns to
 * NotifyActivity.
 */
package com.demo.quickaccesstool.ui.calculator;

import static com.demo.quickaccesstool.NotificationViews.posted;
import static com.demo.quickaccesstool.NotificationViews.tap;
import static com.demo.quickaccesstool.NotificationViews.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.demo.quickaccesstool.R;
import com.demo.quickaccesstool.ui.NotifyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {

    @Before
    public void clearExpression() {
        NotifyActivity.calc = "";
        NotifyActivity.operator = false;
        NotifyActivity.hasdot = false;
    }

    @Test
    public void notificationKeysWorkOutTheExpression() {
        NotifyActivity activity = Robolectric.buildActivity(NotifyActivity.class).setup().get();
        // The tap posts the calculator notification; its display is empty because the expression
        // was just reset.
        activity.findViewById(R.id.calculator_switch).performClick();
        assertEquals("", text(NotifyActivity.CALCULATOR_ID, R.id.edt1));

        // Types 12 + 3 * 4, which gives 12 + 12 = 24 because multiplication goes first.
        for (int key : new int[]{R.id.button1, R.id.button2, R.id.buttonadd, R.id.button3, R.id.buttonmul,
                R.id.button4, R.id.buttoneql}) {
            tap(NotifyActivity.CALCULATOR_ID, key);
        }
        assertEquals("24", NotifyActivity.calc);
        // The redrawn notification shows the same result as the shared field.
        assertEquals("24", text(NotifyActivity.CALCULATOR_ID, R.id.edt1));

        activity.findViewById(R.id.calculator_switch).performClick();
        // A second tap on the switch cancels the notification.
        assertNull(posted(NotifyActivity.CALCULATOR_ID));
    }

    @Test
    public void screenSharesTheExpressionAndGoesBackToTools() {
        // Set before the activity is built; onResume copies it to the display.
        NotifyActivity.calc = "7";
        ActivityController<CalculatorActivity> controller = Robolectric.buildActivity(CalculatorActivity.class,
                new Intent(Intent.ACTION_VIEW).putExtra("notify", true)).setup();
        CalculatorActivity activity = controller.get();
        TextView display = activity.findViewById(R.id.edt1);
        assertEquals("7", display.getText().toString());

        activity.findViewById(R.id.buttonsub).performClick();
        activity.findViewById(R.id.button2).performClick();
        assertEquals("7 - 2", display.getText().toString());
        // Keys pressed on the screen alone post no notification while the switch is off.
        assertNull(posted(NotifyActivity.CALCULATOR_ID));

        // A separate Tools instance turns the notification on; the calculator screen stays open.
        Robolectric.buildActivity(NotifyActivity.class).setup().get().findViewById(R.id.calculator_switch).performClick();
        activity.findViewById(R.id.buttondiv).performClick();
        activity.findViewById(R.id.button10).performClick();
        // The "." right after an operator is ignored, since no digit comes before it.
        assertEquals("7 - 2 / ", display.getText().toString());
        activity.findViewById(R.id.button4).performClick();
        activity.findViewById(R.id.buttoneql).performClick();
        // 7 - 2 / 4 = 7 - 0.5 = 6.5.
        assertEquals("6.5", display.getText().toString());
        // The screen's keys also redraw the now-posted notification.
        assertEquals("6.5", text(NotifyActivity.CALCULATOR_ID, R.id.edt1));

        // Opened with "notify", so back starts NotifyActivity and finishes the calculator screen.
        activity.onBackPressed();
        assertEquals(NotifyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
