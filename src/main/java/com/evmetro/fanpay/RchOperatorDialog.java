/*
 * Shows a list dialog of the fixed operator names. The host activity must implement
 * OnInputListener, and a tap passes the chosen name to its set_operator and closes the dialog.
 */
package com.evmetro.fanpay;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;

/**
 * Lists the operators; a tap hands the chosen one to the activity through set_operator.
 */
public class RchOperatorDialog extends DialogFragment {

    public interface OnInputListener {
        void set_operator(String operator);
    }

    // Each name is also the name of the operator's icon drawable.
    private static final String[] OPERATORS = {"airtel", "jio", "vodafone", "idea", "bsnl"};

    public static void display(FragmentManager fragmentManager) {
        // Each call shows a new instance under this tag in the given manager.
        new RchOperatorDialog().show(fragmentManager, "operator_dialog");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle("Select Operator")
                .setItems(OPERATORS, new DialogInterface.OnClickListener() {
                    // which is the tapped row's index into OPERATORS, so row 1 yields jio; a host
                    // activity that does not implement OnInputListener throws ClassCastException
                    // on the cast.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((OnInputListener) getActivity()).set_operator(OPERATORS[which]);
                        dismiss();
                    }
                })
                .create();
    }
}
