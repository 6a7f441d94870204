/*
 * Forwards a compound button's checked state to the sheet's avoid-inaccessible setting. `kind` is
 * stored, but both the `0` branch and the `default` branch make that same call with `isChecked`.
 */
package app.listeners;

import android.widget.CompoundButton;

import com.milevio.garlera.ui.RouteBottomSheet;

public final class RouteBottomSheetCheckListener implements CompoundButton.OnCheckedChangeListener {
	public final int kind;

	public final RouteBottomSheet sheet;

	public RouteBottomSheetCheckListener(RouteBottomSheet sheet, int kind) {
		this.kind = kind;
		this.sheet = sheet;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (kind) {
			case 0:
				sheet.setAvoidInaccessible(isChecked);
				break;
			default:
				sheet.setAvoidInaccessible(isChecked);
				break;
		}
	}
}
