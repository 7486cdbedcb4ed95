// Stand-in for the carouselview library (com.synnapps.carouselview), which no registry here
// serves: a plain view, since the app only hides its page indicator.
package com.synnapps.carouselview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class CirclePageIndicator extends View {
    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
