package ui.slideshow;

import androidx.lifecycle.c0_2;
import androidx.lifecycle.t_2;

public class SlideshowViewModel extends c0_2 {

    public t_2<String> mText;

    /**
     * Every instance starts with the same fixed slideshow text.
     */
    public SlideshowViewModel() {
        mText = new t_2<>();
        mText.l("This is slideshow fragment");
    }
}
