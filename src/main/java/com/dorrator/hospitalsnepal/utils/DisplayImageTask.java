/*
 * Loads the image for the first execute argument off the UI thread through Util.getImageForUrl,
 * then sets it on the ImageView; a null bitmap or null view leaves the view as it was.
 */
package com.dorrator.hospitalsnepal.utils;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

public class DisplayImageTask extends AsyncTask<String, Integer, Bitmap> {

    private ImageView mImageView;

    public DisplayImageTask(ImageView imageView) {
        mImageView = imageView;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        return Util.getImageForUrl(params[0]);
    }


    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if(bitmap != null && mImageView != null) {
            mImageView.setImageBitmap(bitmap);
        }
    }
}
