/*
 * Shows a small loading dialog whose image is a WaveDrawable built over the app logo and set to
 * indeterminate mode. The content width is two fifths of the screen width.
 */
package com.syvitra.sass.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvitra.sass.R;
import com.syvitra.sass.widget.WaveDrawable;

public class LoadingDialog extends Dialog{

    private ImageView dialog_loading_iv;
    private View view;
    public LoadingDialog(Context context) {
        super(context, R.style.LoadingDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        int width = dm.widthPixels;

        view = getLayoutInflater().inflate(R.layout.dialog_loading, null);


        dialog_loading_iv = (ImageView) view.findViewById(R.id.dialog_loading_iv);
        // The logo drawable is wrapped, and its level, wave length, amplitude and speed are all
        // configured before it is attached to the ImageView.
        final WaveDrawable d = new WaveDrawable(getContext(), R.drawable.icon_logo);
        d.setLevel(8888);
        d.setWaveLength(100);
        d.setWaveAmplitude(10);
        d.setWaveSpeed(2);
        d.setIndeterminate(true);
        dialog_loading_iv.setImageDrawable(d);

        // The view is set as content only after the image is configured. Its width uses integer
        // math, so a 1080 px screen gives 1080*2/5 = 432 px.
        setContentView(view,new LinearLayout.LayoutParams(width*2/5, LinearLayout.LayoutParams.WRAP_CONTENT));


    }

    public void startAnimation(){

    }

    public void stopAnimation(){

    }
}
