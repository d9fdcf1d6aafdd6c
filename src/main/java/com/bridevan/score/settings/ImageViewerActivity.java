/*
 * Shows a full-screen, swipeable gallery of pictures passed in by the starting intent, opening at
 * a given index. onCreate reads the "pictures" string list and the "position" extra, then
 * setupViewPager wires a pager to an adapter that builds one photo view per entry, plus a listener
 * that keeps an "n/total" counter in sync. Tapping any photo closes the screen.
 */
package com.bridevan.score.settings;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.res.LayoutRes;
import app.res.StringRes;

import cn.quademex.common.imageloader.YSPhotoView;

import com.bridevan.score.common.YSBaseActivity;

import java.util.ArrayList;

public class ImageViewerActivity extends YSBaseActivity {

    public ViewPager viewPager;
    public ArrayList pictures;
    public int position = 0;
    public TextView pageCounter;

    private void setupViewPager() {
        viewPager = (ViewPager)findViewById(StringRes.imageViewPager);
        pageCounter = (TextView)findViewById(StringRes.pageCounter);
        // The counter appears only with two or more pictures; for example, position 2 of 5 shows
        // "3/5", while a single picture or a null list leaves it blank.
        if(pictures != null && pictures.size()>1){
            pageCounter.setText((position+1)+"/"+pictures.size());
        }else{
            pageCounter.setText("");
        }
        viewPager.setAdapter(new PhotoPagerAdapter());
        // The adapter is set first because setCurrentItem does nothing while the pager has no
        // adapter.
        viewPager.setCurrentItem(position);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int  positionOffsetPixels) {



            }

            @Override
            public void onPageSelected(int position) {
                // Pager indexes start at zero, so one is added for the counter, which starts at
                // one.
                pageCounter.setText((position+1)+"/"+pictures.size());
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activityImageViewer);
        pictures = getIntent().getStringArrayListExtra("pictures");
        // If the extra is missing, the viewer opens on the first picture.
        position = getIntent().getIntExtra("position",0);
        setupViewPager();
    }

    public class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // A null list gives zero pages, so the pager shows nothing.
            if(pictures!=null){
                return pictures.size();
            }
            return 0;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // This guards indexes past the end of the list; the container itself is then handed
            // back as the page object.
            if(position>=pictures.size()){
                //位置超出图片数量时直接返回容器
                return container;
            }

            YSPhotoView photoView = new YSPhotoView(ImageViewerActivity.this);
            // The list is raw, so each entry is cast back to the String it was read as from the
            // intent.
            String picture = (String)pictures.get(position);
            // Now just add PhotoView to ViewPager and return it
            container.addView(photoView, LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            photoView.setOnClickListener(closeListener);
            photoView.loadImage(picture);
            return photoView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are matched by identity, since instantiateItem returns the added view as the
            // page key.
            return view == object;
        }
    }

    public View.OnClickListener closeListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            ImageViewerActivity.this.finish();
        }
    };
}
