/*
 * Holds the slideshow screen's text as observable LiveData, starting with a fixed message set at
 * construction.
 */
package ui.slideshow;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

public class SlideshowViewModel extends ViewModel {

    public MutableLiveData<String> mText;

    public SlideshowViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is slideshow fragment");
    }
}
