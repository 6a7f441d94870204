/*
 * Shares place screen state through LiveData: the place, its wiki pages, a selected page, a
 * forecast, a wiki title and the tab index. The tab index starts at
 * PropertiesFragment.INITIAL_TAB.
 */
package app.place;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.milevio.garlera.helpers.WeatherLoader;
import com.milevio.garlera.model.Place;
import com.milevio.garlera.model.wiki.Page;

import java.util.List;

import app.maps.WikiHelper;

public class PlaceViewModel extends ViewModel {

  public MutableLiveData<Place> place = new MutableLiveData<>();
  public MutableLiveData<List<Page>> pages = new MutableLiveData<>();
  public MutableLiveData<Page> page = new MutableLiveData<>();
  public MutableLiveData<WeatherLoader.Forecast> filter = new MutableLiveData<>();
  public MutableLiveData<Integer> tabIndex = new MutableLiveData<>(PropertiesFragment.INITIAL_TAB);
  public MutableLiveData<WikiHelper.WikiTitle> state = new MutableLiveData<>();

}
