/*
 * Shows a fixed exit confirmation in the dialog_alert layout, with hard-coded colors and string
 * resources for title, message and buttons. OK dismisses the dialog and finishes the hosting
 * Activity 600 ms later; Cancel and the back key only dismiss it. The context passed in must be an
 * Activity, since OK casts it.
 */
package com.obnerix.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.cocos2dx.lib.R;

public class AISExitAlertDialog2 extends Dialog {

    public Context context;
    public AISExitAlertDialog2(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getAttributes().windowAnimations = R.style.AlertAnimation;
        getWindow().setBackgroundDrawableResource((android.R.color.transparent));
        setContentView(R.layout.dialog_alert);
        // This stops outside taps and the default back cancellation, while the overridden
        // onBackPressed still dismisses.
        setCancelable(false);

        LinearLayout alertLayout = (LinearLayout)findViewById(R.id.alertLayout);
        TextView alertTitle = (TextView)findViewById(R.id.alertTitle);
        TextView alertDesc = (TextView)findViewById(R.id.alertDesc);
        TextView alertOk = (TextView)findViewById(R.id.alertOk);
        TextView alertCancel = (TextView)findViewById(R.id.alertCancel);

        // Colors are fixed here, unlike the Alert-driven dialog that shares this layout.
        alertLayout.setBackgroundColor(Color.parseColor("#000000"));
        alertTitle.setBackgroundColor(Color.parseColor("#123456"));
        alertDesc.setTextColor(Color.parseColor("#FFFFFF"));
        alertOk.setBackgroundColor(Color.parseColor("#123456"));
        alertCancel.setBackgroundColor(Color.parseColor("#123456"));

        alertTitle.setText(context.getString(R.string.alert));
        alertDesc.setText(context.getString(R.string.message));
        alertOk.setText(context.getString(R.string.ok));
        alertCancel.setText(context.getString(R.string.cancel));

        alertOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Finishing is posted 600 ms after dismiss() through a Handler on the click
                // thread's looper, so the dialog goes away before the Activity ends.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        ((Activity)context).finish();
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
