// Stand-in for com.theartofdev.edmodo.cropper.CropImageView (Android Image Cropper 2.8, not
// served): a small working replacement, an ImageView that holds the loaded image and uri, keeps the
// aspect ratio it is given, and hands back the really cropped bitmap through the completion listener.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.InputStream;

public class CropImageView extends AppCompatImageView {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Bitmap mBitmap;
    private Uri mLoadedImageUri;
    private Exception mLoadError;
    private int mAspectRatioX = 1;
    private int mAspectRatioY = 1;
    private boolean mFixAspectRatio;
    private OnCropImageCompleteListener mOnCropImageCompleteListener;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads the image at the uri (on the main thread, after the caller returns) and shows it. */
    public void setImageUriAsync(final Uri uri) {
        mLoadedImageUri = uri;
        mBitmap = null;
        mLoadError = null;
        // The image is decoded at full size on the main thread, with no EXIF rotation; the library
        // decodes it in a background task, samples it down to fit the view and rotates it by its
        // EXIF orientation.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (uri != mLoadedImageUri) {
                    return;
                }
                try (InputStream stream = getContext().getContentResolver().openInputStream(uri)) {
                    Bitmap bitmap = BitmapFactory.decodeStream(stream);
                    if (bitmap == null) {
                        throw new IllegalStateException("Failed to decode image: " + uri);
                    }
                    mBitmap = bitmap;
                    setImageBitmap(bitmap);
                } catch (Exception e) {
                    mLoadError = e;
                }
            }
        });
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        mOnCropImageCompleteListener = listener;
    }

    /**
     * Zero or negative values are stored here, and getCropRect then ignores the ratio; the library
     * throws IllegalArgumentException for them.
     */
    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        mAspectRatioX = aspectRatioX;
        mAspectRatioY = aspectRatioY;
        mFixAspectRatio = true;
    }

    public void setFixedAspectRatio(boolean fixAspectRatio) {
        mFixAspectRatio = fixAspectRatio;
    }

    /**
     * The crop window in image pixels: the image less 10% on each side, narrowed to the aspect ratio
     * around its centre when that is fixed (as the library's initial window).
     */
    public Rect getCropRect() {
        // This window never moves, because there is no crop overlay for the user to drag; in the
        // library, the window follows the user's edits.
        if (mBitmap == null) {
            return null;
        }
        int width = mBitmap.getWidth();
        int height = mBitmap.getHeight();
        Rect rect = new Rect(Math.round(width * 0.1f), Math.round(height * 0.1f),
                Math.round(width * 0.9f), Math.round(height * 0.9f));
        if (mFixAspectRatio && mAspectRatioX > 0 && mAspectRatioY > 0) {
            float ratio = mAspectRatioX / (float) mAspectRatioY;
            if (rect.width() / (float) rect.height() > ratio) {
                int newWidth = Math.round(rect.height() * ratio);
                rect.left = rect.centerX() - newWidth / 2;
                rect.right = rect.left + newWidth;
            } else {
                int newHeight = Math.round(rect.width() / ratio);
                rect.top = rect.centerY() - newHeight / 2;
                rect.bottom = rect.top + newHeight;
            }
        }
        return rect;
    }

    public Bitmap getCroppedImage() {
        Rect rect = getCropRect();
        if (rect == null) {
            return null;
        }
        Rect bounds = new Rect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        if (!rect.intersect(bounds) || rect.isEmpty()) {
            return null;
        }
        return Bitmap.createBitmap(mBitmap, rect.left, rect.top, rect.width(), rect.height());
    }

    /** Crops (on the main thread, after the caller returns) and tells the listener. */
    public void getCroppedImageAsync() {
        // The crop runs on the main thread here, while the library crops in a background task; the
        // result's uri is always null because nothing is saved.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Bitmap cropped = null;
                Exception error = mLoadError;
                if (error == null) {
                    try {
                        cropped = getCroppedImage();
                        if (cropped == null) {
                            error = new IllegalStateException("No image to crop");
                        }
                    } catch (RuntimeException e) {
                        error = e;
                    }
                }
                if (mOnCropImageCompleteListener != null) {
                    mOnCropImageCompleteListener.onCropImageComplete(CropImageView.this,
                            new CropResult(mBitmap, mLoadedImageUri, cropped, null, error, getCropRect()));
                }
            }
        });
    }

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    /** The outcome of a crop: the cropped bitmap, or the error. The uri is set only when saved. */
    public static class CropResult {

        private final Bitmap mOriginalBitmap;
        private final Uri mOriginalUri;
        private final Bitmap mBitmap;
        private final Uri mUri;
        private final Exception mError;
        private final Rect mCropRect;

        CropResult(Bitmap originalBitmap, Uri originalUri, Bitmap bitmap, Uri uri, Exception error, Rect cropRect) {
            mOriginalBitmap = originalBitmap;
            mOriginalUri = originalUri;
            mBitmap = bitmap;
            mUri = uri;
            mError = error;
            mCropRect = cropRect;
        }

        public Bitmap getBitmap() {
            return mBitmap;
        }

        public Uri getUri() {
            return mUri;
        }

        public Exception getError() {
            return mError;
        }
    }
}
