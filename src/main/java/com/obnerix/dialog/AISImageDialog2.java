/*
 * Shows an ad bitmap in a dialog: tapping the image opens imageStoreLink with an ACTION_VIEW
 * intent and dismisses, while the close button only dismisses. getStatus() reports whether a
 * bitmap was supplied, letting a caller check before showing the dialog.
 */
package com.obnerix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.arthisoftlib.AISCommon;

import org.cocos2dx.lib.R;

public class AISImageDialog2 extends Dialog {

    public Context context;
    Bitmap adImageBitmap;
    String packageName, imageStoreLink;
    ImageView adImage;
    private ImageButton closeAdBtn;

    public AISImageDialog2(Context context, Bitmap adImageBitmap, String packageName, String imageStoreLink) {
        super(context);
        this.context = context;
        this.adImageBitmap = adImageBitmap;
        this.packageName = packageName;
        this.imageStoreLink = imageStoreLink;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window animation and requestWindowFeature are set before super.onCreate and
        // setContentView; the feature request must precede the content or Android throws.
        getWindow().getAttributes().windowAnimations = R.style.ImageAnimation;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource((android.R.color.transparent));
        setContentView(R.layout.dialog_image);

        adImage = (ImageView)findViewById(R.id.adImage);
        adImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link is opened before dismissing; if no installed app handles the URI,
                // startActivity throws ActivityNotFoundException.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(imageStoreLink)));
                AISImageDialog2.this.dismiss();
            }
        });
        closeAdBtn = (ImageButton)findViewById(R.id.closeAdBtn);
        closeAdBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AISImageDialog2.this.dismiss();
            }
        });
        int[] size = new AISCommon(context).getScreenSizeInPixels();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(AISImageDialog2.this.getWindow().getAttributes());
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            lp.width = size[0] - ((size[0] / 10));
            lp.height = size[1] - ((size[1] / 20));
        } else {
            lp.width = size[0] - ((size[0] / 10));
            lp.height = size[1] - ((size[1] / 5));
        }

        // The bitmap is set last; a null bitmap leaves the image empty, which getStatus() lets
        // callers detect beforehand.
        adImage.setImageBitmap(adImageBitmap);
    }

    /**
     * True only when the constructor received a non-null bitmap.
     */
    boolean getStatus() {
        return adImageBitmap != null;
    }
}
