/*
 * Holds the shown activity, its track, the users met and the summary figures as separate LiveData
 * holders. Each tab can then observe only what it shows and redraw when that value changes. Every
 * holder starts as null except maxSpeed and maxHeartRate, which start at 0. As a ViewModel it
 * survives configuration changes of the fragment that owns it.
 */
package charts;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.milevio.garlera.model.HistoricalLocation;
import com.milevio.garlera.model.NearbyUserRecord;
import com.milevio.garlera.model.db.IActivity;
import com.milevio.garlera.model.db.RecordedActivity;

import java.util.List;

import geoid.GeoidModel;

/**
 * State of the shown activity, shared by the activity details screen and its tabs (charts,
 * properties, completed ways, places, nearby users). The details screen fills it; the tabs read
 * it through the parent fragment's scope.
 */
public class ActivityChartsViewModel extends ViewModel {
    /**
     * Observers attach to the LiveData objects themselves, so reassigning a field would leave them
     * on the old object. Values change through setValue on the main thread or postValue from other
     * threads.
     */
    public MutableLiveData<IActivity> activity = new MutableLiveData<>();
    public MutableLiveData<RecordedActivity> recordedActivity = new MutableLiveData<>();
    public MutableLiveData<List<HistoricalLocation>> locations = new MutableLiveData<>();
    public MutableLiveData<List<NearbyUserRecord>> nearbyUsers = new MutableLiveData<>();
    public MutableLiveData<List<String>> placeIds = new MutableLiveData<>();
    public MutableLiveData<List<?>> routeSlices = new MutableLiveData<>();
    /**
     * X axis of the charts: 1 time, 2 distance.
     */
    public MutableLiveData<Integer> xAxisMode = new MutableLiveData<>();
    public MutableLiveData<String> selectedUid = new MutableLiveData<>();
    public MutableLiveData<Long> selectedTime = new MutableLiveData<>();
    /**
     * The part of the track kept while the crop mode is open; null outside it.
     */
    public MutableLiveData<List<HistoricalLocation>> croppedLocations = new MutableLiveData<>();

    public MutableLiveData<Double> ascentDistance = new MutableLiveData<>();
    public MutableLiveData<Double> descentDistance = new MutableLiveData<>();
    public MutableLiveData<Double> flatDistance = new MutableLiveData<>();
    public MutableLiveData<Double> ascentSpeed = new MutableLiveData<>();
    public MutableLiveData<Double> descentSpeed = new MutableLiveData<>();
    public MutableLiveData<Double> flatSpeed = new MutableLiveData<>();
    /**
     * Starts at 0 so that an observer gets a number at once, not null; maxHeartRate does the same.
     */
    public MutableLiveData<Float> maxSpeed = new MutableLiveData<>(0f);
    public MutableLiveData<Double> minAltitude = new MutableLiveData<>();
    public MutableLiveData<Double> maxAltitude = new MutableLiveData<>();
    public MutableLiveData<Double> stationaryCalories = new MutableLiveData<>();
    public MutableLiveData<Integer> maxHeartRate = new MutableLiveData<>(0);
    public MutableLiveData<Float> batteryUsage = new MutableLiveData<>();
    public MutableLiveData<Double> windEffectAverage = new MutableLiveData<>();
    public MutableLiveData<Float> windMin = new MutableLiveData<>();
    public MutableLiveData<Float> windMax = new MutableLiveData<>();
    public MutableLiveData<Float> tempMin = new MutableLiveData<>();
    public MutableLiveData<Float> tempMax = new MutableLiveData<>();
    public MutableLiveData<Double> totalPrecipitation = new MutableLiveData<>();
    public MutableLiveData<Float> maxPrecipitation = new MutableLiveData<>();

    /**
     * A plain field, not LiveData, so nothing is told when it is set.
     */
    public GeoidModel geoidModel;
}
