/*
 * Holds gallery state as LiveData. The loading and busy flags start as false, while the executor
 * and the geoid model have no value until one is posted.
 */
package app.gallery.callbacks;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.concurrent.ExecutorService;

import geoid.GeoidModel;

/** View model holding shared observable state. */
public class GalleryViewModel extends ViewModel {

    public MutableLiveData<Boolean> loading = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> busy = new MutableLiveData<>(false);

    public MutableLiveData<ExecutorService> executor = new MutableLiveData<>();

    public MutableLiveData<GeoidModel> styleSource = new MutableLiveData<>();
}
