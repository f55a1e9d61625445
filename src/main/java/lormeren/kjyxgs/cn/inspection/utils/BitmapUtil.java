/*
 * Loads a photo in two passes: the first reads only its size, and the second decodes it at a
 * power-of-two reduction. Bitmaps are encoded as JPEG Base64 text.
 */
package lormeren.kjyxgs.cn.inspection.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a photo from its Uri, scaled down to at most MAX_SIDE pixels a side, and turns a bitmap
 * into Base64 text for upload.
 */
public class BitmapUtil {
    private static final int MAX_SIDE = 800;

    public static Bitmap getBitmapFormUri(Context context, Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the bounds are read in this pass, so no pixels are allocated.
        options.inJustDecodeBounds = true;
        InputStream input = context.getContentResolver().openInputStream(uri);
        BitmapFactory.decodeStream(input, null, options);
        input.close();
        int sample = 1;
        // Halves until the longer side fits. For 3000x2000 the side goes 3000, 1500, then 750, so
        // sample is 4. A 1600-pixel side stops at 2, since 800 is not above MAX_SIDE.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        // The stream is reopened because the first pass consumed it.
        input = context.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(input, null, options);
        input.close();
        return bitmap;
    }

    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG quality is 80, and Base64.DEFAULT inserts line breaks into the text.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }
}
