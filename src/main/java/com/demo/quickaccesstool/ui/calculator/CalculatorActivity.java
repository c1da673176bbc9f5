package com.demo.quickaccesstool.ui.calculator;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.demo.quickaccesstool.AdAdmob;
import com.demo.quickaccesstool.R;
import com.demo.quickaccesstool.ui.NotifyActivity;
import com.demo.quickaccesstool.ui.calculator.receiver.CalculatorNotificationReceiver;

/**
 * The calculator notification's keypad as a screen. Each key goes through
 * CalculatorNotificationReceiver, so this screen and the notification work on the same
 * NotifyActivity.calc.
 */
public class CalculatorActivity extends AppCompatActivity {

    /**
     * Called directly, not by broadcast, so each key is handled before the display is read back.
     */
    private final CalculatorNotificationReceiver receiver = new CalculatorNotificationReceiver();
    private TextView edt1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notify_calculator_view);
        new AdAdmob(this);
        AdAdmob.FullscreenAd_Counter(this);

        edt1 = findViewById(R.id.edt1);
        // The shared keypad layout has a "more" key that this screen does not use.
        findViewById(R.id.more).setVisibility(View.INVISIBLE);
        setKey(R.id.button0, "0");
        setKey(R.id.button1, "1");
        setKey(R.id.button2, "2");
        setKey(R.id.button3, "3");
        setKey(R.id.button4, "4");
        setKey(R.id.button5, "5");
        setKey(R.id.button6, "6");
        setKey(R.id.button7, "7");
        setKey(R.id.button8, "8");
        setKey(R.id.button9, "9");
        setKey(R.id.button10, ".");
        setKey(R.id.buttonadd, "+");
        setKey(R.id.buttonsub, "-");
        setKey(R.id.buttonmul, "*");
        setKey(R.id.buttondiv, "/");
        // "clear" and "equl" must match the action strings that CalculatorNotificationReceiver
        // handles.
        setKey(R.id.buttonC, "clear");
        setKey(R.id.buttoneql, "equl");
    }

    private void setKey(int id, String action) {
        findViewById(id).setOnClickListener(v -> {
            // Only the action is set; the receiver reads it as the pressed key.
            receiver.onReceive(this, new Intent(action));
            // The receiver edits the shared NotifyActivity.calc, so the display is read back from
            // it after every key.
            edt1.setText(NotifyActivity.calc);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keys pressed on the notification while this screen was away change calc, so the display
        // is refreshed on return.
        edt1.setText(NotifyActivity.calc);
    }

    /**
     * Opened from the notification ("notify"), back goes to the parent activity, as in
     * CalenderActivity. The parent is not flagged "notify": NotifyActivity has no parent to go on
     * to.
     */
    @Override
    public void onBackPressed() {
        if (getIntent().getBooleanExtra("notify", false)) {
            startActivity(getParentActivityIntent());
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
