/*
 * Shows a dialog with a rotating banner ViewPager above a GridView of games, both built from the
 * parallel lists passed to the constructor. The constructor creates a CountDownTimer that, each
 * time it finishes, moves the pager one page forward and restarts itself. showDialog starts that
 * timer and shows the dialog, and the close button or back key cancels it. onCreate wires
 * GridAdapter2 and ViewPagerAdapter2, picks the header text from AISNewDialog2.appStoreId, and
 * sizes the window from the screen size.
 */
package com.obnerix.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.arthisoftlib.AISCommon;

import java.util.ArrayList;

import org.cocos2dx.lib.R;

public class AISDialog2 extends Dialog {
    TextView enjoyView;
    public Context context;
    static ImageButton close;
    static ViewPager pager;
    static GridView gameGrid;
    /**
     * Static, like close, pager and gameGrid, so creating a second AISDialog2 replaces the timer
     * the first one uses, and a later cancel() only stops the newest.
     */
    private static CountDownTimer myTimer;
    ArrayList<String> bannerStoreLink,  bannerImageList, gameNameList, gameLogoList, bannerPkgList, gamePkgList, gameStoreLink;
    OnBackPressedListener listener;

    public static ArrayList<Integer> orderByList;
    public AISDialog2(Context context, ArrayList<String> bannerList, ArrayList<String> bannerImageList, ArrayList<String> bannerStoreLink,
                      ArrayList<String> gameNameList, ArrayList<String> gameLogoList, ArrayList<String> gamePkgList, ArrayList<String> gameStoreLink ) {

        super(context);
        this.context = context;
        this.bannerStoreLink = bannerStoreLink;
        this.bannerPkgList = bannerList;
        this.bannerImageList = bannerImageList;
        this.gameStoreLink = gameStoreLink;
        this.gameNameList = gameNameList;
        this.gameLogoList = gameLogoList;
        this.gamePkgList = gamePkgList;
        // Advances the banner pager every 3 seconds, wrapping to the first page
        myTimer = new CountDownTimer(3000, 1000) {
            public void onTick(long millisUntilFinished) { }

            public void onFinish() {
                if(pager.getCurrentItem()==bannerPkgList.size()-1)
                    pager.setCurrentItem(0);
                else
                    pager.setCurrentItem(pager.getCurrentItem()+1);
                myTimer.start();
            }
        };
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // requestWindowFeature must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        getWindow().setBackgroundDrawableResource((android.R.color.transparent));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_more);
        // Outside taps and the default back handling no longer close the dialog, but onBackPressed
        // is overridden below and still dismisses it.
        setCancelable(false);

        enjoyView = (TextView)findViewById(R.id.enjoyView);
        // If appStoreId matches none of these store constants, enjoyView keeps the layout's text.
        if (AISNewDialog2.appStoreId.equals(AISNewDialog2.STORE_PLAY) || AISNewDialog2.appStoreId.equals(AISNewDialog2.STORE_AMAZON)) {
            enjoyView.setText(context.getString(R.string.enjoy_english));
        }
        else if (AISNewDialog2.appStoreId.equals(AISNewDialog2.STORE_CHINESE)) {
            enjoyView.setText(context.getString(R.string.enjoy_chinese));
        }
        else if (AISNewDialog2.appStoreId.equals(AISNewDialog2.STORE_KOREAN)) {
            enjoyView.setText(context.getString(R.string.enjoy_korean));
        }

        close = (ImageButton)findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AISDialog2.this.dismiss();
                myTimer.cancel();
            }
        });

        pager = (ViewPager) this.findViewById(R.id.pager);
        gameGrid = (GridView) findViewById(R.id.gameGrid);
        // The cast requires the dialog to be built with an Activity context.
        gameGrid.setAdapter(new GridAdapter2((Activity)context, gameNameList, gameLogoList, gamePkgList, gameStoreLink));

        // With no banner images the pager is hidden, yet an adapter is still set and the timer
        // still advances it.
        if (bannerImageList == null || bannerImageList.size() == 0) {
            pager.setVisibility(View.GONE);
        }
        pager.setAdapter(new ViewPagerAdapter2(context, bannerPkgList, bannerImageList, bannerStoreLink));

        int[] size = new AISCommon(context).getScreenSizeInPixels();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(getWindow().getAttributes());
        // Width is always size[0] minus a tenth; height keeps 95% of size[1] in landscape and 80%
        // in portrait. For 1920x1080 landscape: width 1920-192=1728, height 1080-54=1026, and the
        // pager gets 1728 by (int)(1728*0.22)=380 pixels.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            lp.width  = size[0] - ((size[0]/10));
            lp.height  = size[1] - ((size[1]/20));
        } else {
            lp.width  = size[0] - ((size[0]/10));
            lp.height  = size[1] - ((size[1]/5));
        }
        pager.setLayoutParams(new LinearLayout.LayoutParams(lp.width, (int) (lp.width*0.22)));
        getWindow().setAttributes(lp);
    }

    /**
     * Starts the banner timer and shows the dialog only when it is not already showing, so
     * repeated calls neither restart the timer nor show twice; returns whether this call showed
     * it.
     */
    boolean showDialog() {
        boolean shown = false;
        if(!isShowing()) {
            myTimer.start();
            show();
            shown = true;
        }
        return shown;
    }

    @Override
    public void onBackPressed() {
        listener.onBackPressed();
        dismiss();
        myTimer.cancel();
    }

    public void setOnBackPressedListener(OnBackPressedListener onBackPressedListener) {
        listener = onBackPressedListener;
    }


    public interface OnBackPressedListener {
        void onBackPressed();
    }
}
