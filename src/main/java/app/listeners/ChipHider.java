/*
 * Hides one chip by setting it to GONE whenever this runnable is run, for example when it is
 * posted to a view or handler.
 */
package app.listeners;

import android.view.View;

import com.google.android.material.chip.Chip;
import com.milevio.garlera.ui.DiscoverFragment;

public class ChipHider implements Runnable {

  public final Chip chip;

  public ChipHider(DiscoverFragment fragment, Chip chip) {
    this.chip = chip;
  }

  @Override
  public void run() {
    chip.setVisibility(View.GONE);
  }
}
