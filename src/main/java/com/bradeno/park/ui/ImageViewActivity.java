/*
 * Shows one image in a zoomable PhotoView. Universal Image Loader loads the image from the url
 * extra, and a button closes the screen.
 */
package com.bradeno.park.ui;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.bradeno.park.R;
import com.bradeno.park.tool.DisplayImageOption;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import uk.co.senab.photoview.PhotoView;

/**
 * 查看图片：显示extra "url"指向的照片，可缩放
 */
public class ImageViewActivity extends BaseActivity {

    private PhotoView vPhotoView;

    private ImageView btnFinish;

    /**
     * The display options are built once per activity instance from
     * DisplayImageOption.getHttpBuilder with icon_carno_phone_big_none.
     */
    DisplayImageOptions options = DisplayImageOption
            .getHttpBuilder(R.mipmap.icon_carno_phone_big_none).build();

    @Override
    protected void setBaseLayout() {
        setLayoutId(R.layout.activity_image_view);
    }

    @Override
    protected void onBaseInitialization() {
        // vPhotoView must already be bound by onBaseFindView. A missing url extra passes null to
        // displayImage.
        ImageLoader.getInstance().displayImage(getIntent().getStringExtra("url"), vPhotoView, options);
    }

    @Override
    protected void onBaseFindView() {
        vPhotoView = (PhotoView) findViewById(R.id.vPhotoView);
        btnFinish = (ImageView) findViewById(R.id.btnFinish);
    }

    @Override
    protected void onBaseListener() {
        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onMessageHandler(Message msg) {
    }
}
