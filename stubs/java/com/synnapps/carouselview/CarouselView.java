// Stand-in for the carouselview library (com.synnapps.carouselview), which no registry here
// serves: only what the app calls. One page per position shows the listener's image; the pages
// flip every few seconds and can be swiped.
package com.synnapps.carouselview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class CarouselView extends FrameLayout {
    /**
     * The flip interval is fixed in this stub, unlike the library's CarouselView, where the
     * slideInterval attribute sets it.
     */
    private static final int FLIP_MILLIS = 4000;
    private final ViewPager viewPager;
    private int pageCount;
    private ImageListener imageListener;

    private final Runnable flip = new Runnable() {
        @Override
        public void run() {
            if (pageCount > 0) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % pageCount);
            }
            postDelayed(this, FLIP_MILLIS);
        }
    };

    /**
     * The attribute set is only passed on to FrameLayout, unlike the library's CarouselView, which
     * reads its own XML attributes such as fillColor and slideInterval.
     */
    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        showPages();
    }

    public void setImageListener(ImageListener imageListener) {
        this.imageListener = imageListener;
        showPages();
    }

    private void showPages() {
        if (imageListener == null) {
            return;
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pageCount;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageListener.setImageForPosition(position, imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        postDelayed(flip, FLIP_MILLIS);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(flip);
        super.onDetachedFromWindow();
    }
}
