package com.ixbetia.golfsense.ui.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.ixbetia.golfsense.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;

/**
 * Crop screen for portraits. It reads the image at the intent's data Uri, cuts the largest centred
 * area of the aspect aspectX:aspectY out of it, scales that to outputX x outputY and, when
 * return-data is set, returns the Bitmap in the "data" extra with RESULT_OK. An image that cannot
 * be read returns RESULT_CANCELED.
 */
public class CropImage extends Activity {

    private static final String TAG = CropImage.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri uri = intent.getData();
        int aspectX = intent.getIntExtra("aspectX", 0);
        int aspectY = intent.getIntExtra("aspectY", 0);
        int outputX = intent.getIntExtra("outputX", 0);
        int outputY = intent.getIntExtra("outputY", 0);
        boolean returnData = intent.getBooleanExtra("return-data", false);

        Bitmap cropped = null;
        Bitmap source = uri == null ? null : decode(uri, outputX, outputY);
        if (source != null) {
            cropped = crop(source, aspectX, aspectY, outputX, outputY);
        }
        LogUtil.logInfo(TAG, "crop uri=" + uri + ", result=" + (cropped == null ? "none"
                : cropped.getWidth() + "x" + cropped.getHeight()));

        if (cropped == null) {
            setResult(RESULT_CANCELED);
        } else {
            Intent result = new Intent();
            if (returnData) {
                result.putExtra("data", cropped);
            }
            setResult(RESULT_OK, result);
        }
        finish();
    }

    /**
     * Decodes the image, halving it while both sides stay at least twice the wanted output, so a
     * large photo is not read at full size. Returns null when it cannot be opened or decoded.
     */
    private Bitmap decode(Uri uri, int outputX, int outputY) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        if (!decodeInto(uri, options)) {
            return null;
        }
        int sampleSize = 1;
        if (outputX > 0 && outputY > 0) {
            while (options.outWidth / (sampleSize * 2) >= outputX
                    && options.outHeight / (sampleSize * 2) >= outputY) {
                sampleSize *= 2;
            }
        }
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inSampleSize = sampleSize;
        Bitmap bitmap = null;
        InputStream in = null;
        try {
            in = getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(in, null, decodeOptions);
        } catch (IOException e) {
            LogUtil.logError(TAG, "cannot read " + uri + ": " + e);
        } finally {
            close(in);
        }
        return bitmap;
    }

    private boolean decodeInto(Uri uri, BitmapFactory.Options options) {
        InputStream in = null;
        try {
            in = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            return options.outWidth > 0 && options.outHeight > 0;
        } catch (IOException e) {
            LogUtil.logError(TAG, "cannot open " + uri + ": " + e);
            return false;
        } finally {
            close(in);
        }
    }

    /**
     * Cuts the largest centred area of the given aspect (the whole image when no aspect is given)
     * and scales it to the output size (kept as cut when no output size is given).
     */
    private Bitmap crop(Bitmap source, int aspectX, int aspectY, int outputX, int outputY) {
        int width = source.getWidth();
        int height = source.getHeight();
        int cropWidth = width;
        int cropHeight = height;
        if (aspectX > 0 && aspectY > 0) {
            // e.g. 1:1 on 400x300 cuts 300x300 starting at x 50
            if ((long) width * aspectY > (long) height * aspectX) {
                cropWidth = (int) ((long) height * aspectX / aspectY);
            } else {
                cropHeight = (int) ((long) width * aspectY / aspectX);
            }
        }
        Bitmap cut = Bitmap.createBitmap(source, (width - cropWidth) / 2, (height - cropHeight) / 2,
                cropWidth, cropHeight);
        if (outputX > 0 && outputY > 0 && (cropWidth != outputX || cropHeight != outputY)) {
            return Bitmap.createScaledBitmap(cut, outputX, outputY, true);
        }
        return cut;
    }

    private static void close(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                // nothing left to read from it
            }
        }
    }
}
