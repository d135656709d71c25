/*
 * Shows an alert dialog styled from an Alert object and offering a store link. In onCreate, when
 * the alert is present and its getStatus() is true, its colors, game name, message and two button
 * labels are applied to the dialog_alert views; otherwise the layout's own texts stay. The OK
 * button dismisses the dialog and, 600 ms later, opens the alert's store URL with an ACTION_VIEW
 * intent, while Cancel and the back key only dismiss.
 */
package com.obnerix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.cocos2dx.lib.R;

public class AISAlertDialog2 extends Dialog {

    public Context context;
    Alert alert;
    public AISAlertDialog2(Context context, Alert alert) {
        super(context);
        this.context = context;
        this.alert = alert;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getAttributes().windowAnimations = R.style.AlertAnimation;
        // The transparent window background lets alertLayout's color, set below, be the visible
        // backdrop.
        getWindow().setBackgroundDrawableResource((android.R.color.transparent));
        setContentView(R.layout.dialog_alert);

        LinearLayout alertLayout = (LinearLayout) findViewById(R.id.alertLayout);
        TextView alertTitle = (TextView) findViewById(R.id.alertTitle);
        TextView alertDesc = (TextView) findViewById(R.id.alertDesc);
        TextView alertOk = (TextView) findViewById(R.id.alertOk);
        TextView alertCancel = (TextView) findViewById(R.id.alertCancel);

        if(alert!=null && alert.getStatus()) {
            // Each color string must be in a form Color.parseColor accepts, such as #RRGGBB; these
            // calls sit outside the try below, so a bad value throws out of onCreate.
            alertLayout.setBackgroundColor(Color.parseColor(alert.getAlertBackgroundColor()));
            alertTitle.setBackgroundColor(Color.parseColor(alert.getAlertHeaderColor()));
            alertTitle.setTextColor(Color.parseColor(alert.getAlertHeaderTextColor()));
            alertTitle.setText(alert.getAlertGameName());

            alertDesc.setTextColor(Color.parseColor("#123456"));
            alertDesc.setText(alert.getAlertMessage());

            alertOk.setTextColor(Color.parseColor(alert.getAlertButtonTextColor()));
            alertOk.setBackgroundColor(Color.parseColor(alert.getAlertButtonColor()));

            // Button labels come as "label_flag" pairs; the one containing "0" is the negative button
            String[] buttonText = alert.getAlertButtonText().split(",");
            String ok = null, cancel = null;
            try {
                // Whichever entry contains "0" supplies the cancel label and the other the OK
                // label, each cut at the first "_". For "Update_1,Later_0", cancel is Later and ok
                // is Update. The second check runs last, so for "A_0,B_0" cancel is B and ok is A.
                // If neither entry has a 0, both labels stay null.
                if (buttonText[0].contains("0")) {
                    cancel = buttonText[0].split("_")[0];
                    ok = buttonText[1].split("_")[0];
                }
                if (buttonText[1].contains("0")) {
                    cancel = buttonText[1].split("_")[0];
                    ok = buttonText[0].split("_")[0];
                }
            }catch (Exception e){
                ok="Ok";
                cancel="Cancel";
            }

            alertOk.setText(ok);

            alertCancel.setTextColor(Color.parseColor(alert.getAlertButtonTextColor()));
            alertCancel.setBackgroundColor(Color.parseColor(alert.getAlertButtonColor()));
            alertCancel.setText(cancel);
        }

        alertOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The Handler binds to the looper of the click thread and runs the store launch
                // 600 ms after dismiss(); it reads alert.getAlertStoreUrl(), so this path needs a
                // non-null alert.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(alert.getAlertStoreUrl())));
                    }
                }, 600);
            }
        });

        alertCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        dismiss();
    }
}
