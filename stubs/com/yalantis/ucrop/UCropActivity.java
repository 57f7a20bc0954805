// Part of the uCrop stand-in: the crop screen; loads the source image, crops it to the frame and writes it to the destination Uri.
package com.yalantis.ucrop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Decodes the whole source image at full size, shows it in the crop view, and on done writes the
 * frame's pixels to the destination. The output is PNG when the path ends in .png, else JPEG at
 * quality 90. A failed load or save ends with RESULT_ERROR and the cause. Unlike uCrop's screen,
 * there is no downsampling, rotation or aspect-ratio control, and the result carries only the
 * output Uri, not the cropped size or offset.
 */
public class UCropActivity extends AppCompatActivity {

    private CropImageView mCropView;
    private Bitmap mBitmap;
    private Uri mOutputUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ucrop_screen);
        Intent intent = getIntent();
        Uri inputUri = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        mOutputUri = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        mCropView = (CropImageView) findViewById(R.id.ucrop_screen_image);
        mCropView.setFreeStyleCropEnabled(intent.getBooleanExtra(UCrop.Options.EXTRA_FREE_STYLE_CROP, false));
        try {
            mBitmap = loadBitmap(inputUri, intent.getStringExtra(UCrop.Options.EXTRA_INPUT_FILE_ABS));
            if (mOutputUri == null) {
                throw new IllegalArgumentException("No destination for the cropped image");
            }
        } catch (IOException | RuntimeException e) {
            finishWithError(e);
            return;
        }
        mCropView.setImageBitmap(mBitmap);
        findViewById(R.id.ucrop_screen_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        findViewById(R.id.ucrop_screen_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropAndSave();
            }
        });
    }

    private Bitmap loadBitmap(Uri inputUri, String inputFileAbs) throws IOException {
        Bitmap bitmap = null;
        if (inputUri != null) {
            InputStream in = "file".equals(inputUri.getScheme())
                    ? new FileInputStream(inputUri.getPath()) : getContentResolver().openInputStream(inputUri);
            if (in != null) {
                try {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            }
        }
        if (bitmap == null && inputFileAbs != null) {
            bitmap = BitmapFactory.decodeFile(inputFileAbs);
        }
        if (bitmap == null) {
            throw new IOException("Cannot read the image " + inputUri);
        }
        return bitmap;
    }

    private void cropAndSave() {
        try {
            Rect rect = mCropView.getCropRect();
            Bitmap cropped = Bitmap.createBitmap(mBitmap, rect.left, rect.top, rect.width(), rect.height());
            OutputStream out;
            if ("file".equals(mOutputUri.getScheme())) {
                File file = new File(mOutputUri.getPath());
                file.getParentFile().mkdirs();
                out = new FileOutputStream(file);
            } else {
                out = getContentResolver().openOutputStream(mOutputUri);
            }
            try {
                boolean png = mOutputUri.getPath() != null && mOutputUri.getPath().toLowerCase().endsWith(".png");
                if (!cropped.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out)) {
                    throw new IOException("Cannot write " + mOutputUri);
                }
            } finally {
                out.close();
            }
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, mOutputUri));
            finish();
        } catch (IOException | RuntimeException e) {
            finishWithError(e);
        }
    }

    private void finishWithError(Throwable error) {
        setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, error));
        finish();
    }
}
