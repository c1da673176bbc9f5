/*
 * Runs a calculator inside an ongoing notification: each key except "more" sends a broadcast whose
 * action names the key, onReceive edits the expression text in NotifyActivity's static calc
 * together with the hasdot and operator flags, and adddatainotification reposts the notification
 * with the new text. The expression is plain text with operators padded by spaces, such as "12 + 3
 * * 4". On "equl", calculateresult splits it into operand and operator lists, calculation reduces
 * them with multiplication and division first, and the formatted number replaces the expression.
 * Because this state is static, it carries over between separate onReceive calls.
 */
package com.demo.quickaccesstool.ui.calculator.receiver;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.demo.quickaccesstool.R;
import com.demo.quickaccesstool.preference.Pref;
import com.demo.quickaccesstool.ui.NotifyActivity;
import com.demo.quickaccesstool.ui.calculator.CalculatorActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no instance state: everything it reads and writes lives in NotifyActivity's static fields.
 */
public class CalculatorNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // "init" resets the text and the dot flag and posts an empty display. It is not part of
        // the else-if chain below, but none of the key checks there match "init", so nothing else
        // changes.
        if (intent.getAction().equals("init")) {
            NotifyActivity.calc = "";
            NotifyActivity.hasdot = false;
            adddatainotification(NotifyActivity.calc,context);
        }

        // Digits 1 to 9 share setTextinfield, while "0" is handled on its own below.
        if (intent.getAction().equals("1")) {
            setTextinfield("1",context);
        } else if (intent.getAction().equals("2")) {
            setTextinfield("2",context);
        } else if (intent.getAction().equals("3")) {
            setTextinfield("3",context);
        } else if (intent.getAction().equals("4")) {
            setTextinfield("4",context);
        } else if (intent.getAction().equals("5")) {
            setTextinfield("5",context);
        } else if (intent.getAction().equals("6")) {
            setTextinfield("6",context);
        } else if (intent.getAction().equals("7")) {
            setTextinfield("7",context);
        } else if (intent.getAction().equals("8")) {
            setTextinfield("8",context);
        } else if (intent.getAction().equals("9")) {
            setTextinfield("9",context);
        } else if (intent.getAction().equals("0")) {
            // Clearing operator marks that the expression now ends in a number, which lets "." and
            // "equl" proceed and stops the next operator key from cutting text.
            NotifyActivity.operator = false;
            // A result of "Infinity", "-Infinity" or "NaN" from dividing by zero is treated as a
            // dead value: typing a digit replaces it instead of appending to it.
            if (NotifyActivity.calc.matches("-?Infinity|NaN")) {
                NotifyActivity.calc = "";
            } else if (NotifyActivity.calc.length() == 1) {
                if (NotifyActivity.calc.charAt(0) == '0') {
                    NotifyActivity.calc = "";
                }
            }
            NotifyActivity.calc = NotifyActivity.calc + "0";
            adddatainotification(NotifyActivity.calc,context);
        } else if (intent.getAction().equals(".")) {
            // A dot is refused when the current number already has one, right after an operator,
            // or on an empty display, so a number never starts with ".".
            if (NotifyActivity.hasdot || NotifyActivity.operator || TextUtils.isEmpty(NotifyActivity.calc)) {
                return;
            } else if (NotifyActivity.calc.matches("-?Infinity|NaN")) {
                return;
            } else {
                NotifyActivity.calc = NotifyActivity.calc + ".";
                adddatainotification(NotifyActivity.calc,context);
                // hasdot is set only after the dot is shown; each operator key resets it so the
                // next number may take its own dot.
                NotifyActivity.hasdot = true;
            }
        } else if (intent.getAction().equals("+")) {
            // All four operator keys follow the same steps. Empty text and an "Infinity" result
            // cannot take an operator.
            if (TextUtils.isEmpty(NotifyActivity.calc)) {
                return;
            } else if (NotifyActivity.calc.compareToIgnoreCase("Infinity") == 0) {
                return;
            }
            // Operators are always written as three characters (space, sign, space), so cutting
            // the last three swaps an operator that was just typed: "5 + " followed by "-" becomes
            // "5" and then "5 - ".
            if (NotifyActivity.operator) {
                NotifyActivity.calc = (String) NotifyActivity.calc.subSequence(0, NotifyActivity.calc.length() - 3);
            }
            NotifyActivity.operator = true;
            NotifyActivity.hasdot = false;
            NotifyActivity.calc = NotifyActivity.calc + " + ";
            adddatainotification(NotifyActivity.calc,context);
        } else if (intent.getAction().equals("-")) {
            if (TextUtils.isEmpty(NotifyActivity.calc)) {
                return;
            } else if (NotifyActivity.calc.compareToIgnoreCase("Infinity") == 0) {
                return;
            }
            if (NotifyActivity.operator) {
                NotifyActivity.calc = (String) NotifyActivity.calc.subSequence(0, NotifyActivity.calc.length() - 3);
            }
            NotifyActivity.operator = true;
            NotifyActivity.hasdot = false;
            NotifyActivity.calc = NotifyActivity.calc + " - ";
            adddatainotification(NotifyActivity.calc,context);
        } else if (intent.getAction().equals("*")) {
            if (TextUtils.isEmpty(NotifyActivity.calc)) {
                return;
            } else if (NotifyActivity.calc.compareToIgnoreCase("Infinity") == 0) {
                return;
            }
            if (NotifyActivity.operator) {
                NotifyActivity.calc = (String) NotifyActivity.calc.subSequence(0, NotifyActivity.calc.length() - 3);
            }
            NotifyActivity.operator = true;
            NotifyActivity.hasdot = false;
            NotifyActivity.calc = NotifyActivity.calc + " * ";
            adddatainotification(NotifyActivity.calc,context);
        } else if (intent.getAction().equals("/")) {
            if (TextUtils.isEmpty(NotifyActivity.calc)) {
                return;
            } else if (NotifyActivity.calc.compareToIgnoreCase("Infinity") == 0) {
                return;
            }
            if (NotifyActivity.operator) {
                NotifyActivity.calc = (String) NotifyActivity.calc.subSequence(0, NotifyActivity.calc.length() - 3);
            }
            NotifyActivity.operator = true;
            NotifyActivity.hasdot = false;
            NotifyActivity.calc = NotifyActivity.calc + " / ";
            adddatainotification(NotifyActivity.calc,context);
        } else if (intent.getAction().equals("clear")) {
            // Clear resets both flags along with the text, giving the same state as "init".
            NotifyActivity.hasdot = false;
            NotifyActivity.operator = false;
            NotifyActivity.calc = "";
            adddatainotification(NotifyActivity.calc,context);
        } else if (intent.getAction().equals("equl")) {
            calculateresult(context);
        }
    }

    /**
     * Appends one digit. Examples: calc "0" then "7" gives "7", not "07"; calc "NaN" then "7"
     * gives "7"; calc "12" then "7" gives "127".
     */
    private void setTextinfield(String s,Context context) {
        NotifyActivity.operator = false;
        if (NotifyActivity.calc.length() == 1) {
            if (NotifyActivity.calc.charAt(0) == '0') {
                NotifyActivity.calc = "";
            }
        } else if (NotifyActivity.calc.matches("-?Infinity|NaN")) {
            NotifyActivity.calc = "";
        }
        NotifyActivity.calc = NotifyActivity.calc + s;
        adddatainotification(NotifyActivity.calc,context);
    }

    /**
     * Lets the parser tell operator signs apart from digits, dots and the letters of results such
     * as "1.0E-5".
     */
    public boolean isAnOperatorSign(char c) {
        if (c == '+') {
            return true;
        } else if (c == '-') {
            return true;
        } else if (c == '/') {
            return true;
        } else if (c == '*') {
            return true;
        } else {
            return false;
        }
    }

    private void calculateresult(Context context) {
        // Evaluation needs text that ends in a number, so a trailing operator, empty text or an
        // "Infinity" result is only logged.
        if (TextUtils.isEmpty(NotifyActivity.calc) || NotifyActivity.operator
                || NotifyActivity.calc.compareToIgnoreCase("Infinity") == 0) {
            Log.e("Tag", "Empty data.... ");
            return;
        }

        List<Double> operands = new ArrayList<Double>();
        List<Character> operators = new ArrayList<Character>();
        String input = NotifyActivity.calc;
        // The added space makes the loop flush the last operand. Because the final character is
        // never a sign, input.charAt(i + 1) also stays in range.
        input = input + " ";

        String operandAsString = "";

        // Operators are surrounded by spaces; a sign directly before a digit belongs to the number
        for (int i = 0; i < input.length(); i++) {
            // A sign with no space after it belongs to a number, as in a negative result "-3" or
            // an exponent "1.0E-5"; a sign followed by a space is an operator. Example: "12 + -3 "
            // gives operands [12.0, -3.0] and operators ['+'].
            if (input.charAt(i) != ' ' && !isAnOperatorSign(input.charAt(i))
                    || isAnOperatorSign(input.charAt(i)) && input.charAt(i + 1) != ' ') {
                operandAsString = operandAsString + input.charAt(i);
            } else if (operandAsString != "") {
                operands.add(Double.parseDouble(operandAsString));
                operandAsString = "";
            } else if (isAnOperatorSign(input.charAt(i))) {
                operators.add(input.charAt(i));
            }
        }

        // With no operator, as for "42" alone, the text stays as typed.
        if (operators.size() > 0) {
            Double result = calculation(operands, operators);
            String strresult = result.toString();
            // hasdot follows the result so a second dot cannot be added to a result such as "2.5".
            NotifyActivity.hasdot = doesItHasADot(strresult);
            // Double.toString writes whole numbers as "12.0", so the trailing ".0" is cut: 3 * 4
            // shows "12", and hasdot goes back to false so a dot may follow.
            if (strresult.charAt(strresult.length() - 1) == '0' && strresult.charAt(strresult.length() - 2) == '.') {
                strresult = strresult.substring(0, strresult.length() - 2);
                NotifyActivity.hasdot = false;
            }
            // Clearing operator lets the result be followed directly by an operator or another
            // "equl".
            NotifyActivity.operator = false;
            NotifyActivity.calc = strresult;
            Log.e("Tag", "Result : " + strresult);
            adddatainotification(NotifyActivity.calc,context);
        } else {
            Log.e("Tag", "operator zero..");
        }
    }

    /**
     * Returns true at the first '.' and false when there is none, including for an empty string.
     */
    public boolean doesItHasADot(String input) {
        for (int i = 0; i < input.length(); i++) {
            if (input.charAt(i) == '.') {
                return true;
            }
        }
        return false;
    }

    /**
     * Reduces the two lists in place, one operator per pass, until one operand is left. Example:
     * operands [2, 3, 4] with ['+', '*'] first computes 3 * 4 = 12, leaving [2, 12] and ['+'],
     * then 2 + 12 = 14.
     */
    public Double calculation(List<Double> operands, List<Character> operators) {
        Double result = 0d;

        // Each pass removes one operand and one operator, so operands must hold exactly one more
        // entry than operators. With one operand or none, the loop is skipped and 0 is returned.
        while (operands.size() > 1) {
            int index = -1;
            boolean isContainsMulOrDiv = false;
            // The first '*' or '/' wins. When there is none, index 0 is used, so operators of
            // equal precedence run left to right, for example 8 / 2 * 2 = 8.
            for (int i = 0; i < operators.size(); i++) {
                if (operators.get(i) == '/' || operators.get(i) == '*') {
                    index = i;
                    isContainsMulOrDiv = true;
                    break;
                }
            }

            if (isContainsMulOrDiv == false) {
                index = 0;
            }

            // store temp result
            result = doMath(operands.get(index), operands.get(index + 1), operators.get(index));

            // Replace result in list
            operands.set(index + 1, result);

            // Remove result used calculation
            operands.remove(index);
            // The operator at index goes with its left operand, keeping the lists aligned so that
            // operator i always sits between operands i and i + 1.
            operators.remove(index);
        }
        return result;
    }

    /**
     * Plain double arithmetic: dividing by zero gives Infinity, -Infinity or NaN rather than an
     * exception, and these strings are what the key handlers treat as dead values. Any other
     * character returns 0.
     */
    public double doMath(Double a, double b, char operator) {
        switch (operator) {
            case '+':
                return (a + b);
            case '-':
                return a - b;
            case '*':
                return a * b;
            case '/':
                return a / b;
        }
        return 0;
    }

    /**
     * Rebuilds the whole view and reposts under the same id on every key press, unless the
     * calculator switch is off (keys from CalculatorActivity). The notification is ongoing and
     * silent, so each update replaces the previous one without sound.
     */
    private void adddatainotification(String data, Context context) {
        // When the "calculator_switch" preference is off, the expression still changes but nothing
        // is built or posted.
        if (!new Pref().getBooleanValue(context, "calculator_switch")) {
            return;
        }
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.notify_calculator_view);
        // edt1 shows the whole expression, with operators and spaces.
        remoteViews.setTextViewText(R.id.edt1, data);

        // "more" opens CalculatorActivity directly instead of sending a broadcast back to this
        // receiver.
        remoteViews.setOnClickPendingIntent(R.id.more, setintentvalA("more",context));
        remoteViews.setOnClickPendingIntent(R.id.button1, setintentval("1",context));
        remoteViews.setOnClickPendingIntent(R.id.button2, setintentval("2",context));
        remoteViews.setOnClickPendingIntent(R.id.button3, setintentval("3",context));
        remoteViews.setOnClickPendingIntent(R.id.button4, setintentval("4",context));
        remoteViews.setOnClickPendingIntent(R.id.button5, setintentval("5",context));
        remoteViews.setOnClickPendingIntent(R.id.button6, setintentval("6",context));
        remoteViews.setOnClickPendingIntent(R.id.button7, setintentval("7",context));
        remoteViews.setOnClickPendingIntent(R.id.button8, setintentval("8",context));
        remoteViews.setOnClickPendingIntent(R.id.button9, setintentval("9",context));
        remoteViews.setOnClickPendingIntent(R.id.button0, setintentval("0",context));
        remoteViews.setOnClickPendingIntent(R.id.button10, setintentval(".",context));

        remoteViews.setOnClickPendingIntent(R.id.buttonadd, setintentval("+",context));
        remoteViews.setOnClickPendingIntent(R.id.buttonsub, setintentval("-",context));
        remoteViews.setOnClickPendingIntent(R.id.buttonmul, setintentval("*",context));
        remoteViews.setOnClickPendingIntent(R.id.buttondiv, setintentval("/",context));
        remoteViews.setOnClickPendingIntent(R.id.buttonC, setintentval("clear",context));
        remoteViews.setOnClickPendingIntent(R.id.buttoneql, setintentval("equl",context));

        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        // The notification is posted on channel "App", and the custom view serves as the expanded
        // content inside the system's decorated frame.
        Notification notification = new NotificationCompat.Builder(context, "App")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setCustomBigContentView(remoteViews)
                .setOngoing(true)
                .setSound(null)
                .setVibrate(new long[]{0L})
                .setSilent(true)
                .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                .build();

        notificationManagerCompat.notify(NotifyActivity.CALCULATOR_ID,notification);
    }

    private PendingIntent setintentval(String s,Context context){
        Intent intent = new Intent(context, CalculatorNotificationReceiver.class);
        intent.setAction(s);
        // The same flags are used for every key; the intents differ only by action, which is
        // enough for each button to get its own PendingIntent.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private PendingIntent setintentvalA(String s,Context context){
        // Opens CalculatorActivity with action "more" and the "notify" extra set to true.
        // FLAG_UPDATE_CURRENT refreshes the extras of a matching PendingIntent that already
        // exists.
        Intent intent = new Intent(context, CalculatorActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("notify",true);
        intent.setAction(s);
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
