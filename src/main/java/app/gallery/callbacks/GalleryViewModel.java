package app.gallery.callbacks;

import androidx.lifecycle.c0_2;
import androidx.lifecycle.t_2;

import java.util.concurrent.ExecutorService;

import app.geoid.GeoidModel;

/** View model holding shared observable state. */
public class GalleryViewModel extends c0_2 {

    /**
     * Loading and busy start as false; executor and styleSource are created without an initial
     * value.
     */
    public t_2<Boolean> loading = new t_2<>(false);
    public t_2<Boolean> busy = new t_2<>(false);

    public t_2<ExecutorService> executor = new t_2<>();

    public t_2<GeoidModel> styleSource = new t_2<>();
}
