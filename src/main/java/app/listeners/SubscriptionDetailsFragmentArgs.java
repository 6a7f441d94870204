/*
 * Holds the single required navigation argument, `subscriptionName`, in a map. `fromBundle` checks
 * it and copies it in. Equality, hash code and the string form all depend on that one value.
 */
package app.listeners;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;

public class SubscriptionDetailsFragmentArgs {

	/**
	 * A raw map keyed by argument name. Only `fromBundle` fills it, and only with
	 * `subscriptionName`.
	 */
	public final HashMap arguments = new HashMap<>();

	@NonNull
	public static SubscriptionDetailsFragmentArgs fromBundle(@NonNull Bundle bundle) {
		SubscriptionDetailsFragmentArgs __result = new SubscriptionDetailsFragmentArgs();
		// A missing key throws. A key present with a null value also throws, so a successful
		// `fromBundle` always holds a non-null name, such as "EXPLORER".
		if (!BundleUtils.containsArgument(SubscriptionDetailsFragmentArgs.class,
				bundle, "subscriptionName")) {
			throw new IllegalArgumentException(
					"Required argument \"subscriptionName\" is missing and does not have an android:defaultValue");
		}
		String subscriptionName = bundle.getString("subscriptionName");
		if (subscriptionName == null) {
			throw new IllegalArgumentException(
					"Argument \"subscriptionName\" is marked as non-null but was passed a null value.");
		}
		__result.arguments.put("subscriptionName", subscriptionName);
		return __result;
	}

	@SuppressWarnings("unchecked")
	@Nullable
	public String getSubscriptionName() {
		// Returns null for an instance whose map was never filled by `fromBundle`.
		return (String) arguments.get("subscriptionName");
	}

	@Override
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (object == null || SubscriptionDetailsFragmentArgs.class != object.getClass()) {
			return false;
		}
		SubscriptionDetailsFragmentArgs that = (SubscriptionDetailsFragmentArgs) object;
		// Differing key presence makes two instances unequal, even though both would report a null
		// name.
		if (arguments.containsKey("subscriptionName")
				!= that.arguments.containsKey("subscriptionName")) {
			return false;
		}
		return getSubscriptionName() != null
				? getSubscriptionName().equals(that.getSubscriptionName())
				: that.getSubscriptionName() == null;
	}

	@Override
	public int hashCode() {
		int result = 1;
		// Starts at 1 and multiplies by 31, so a null name hashes to 31 and a name "X" hashes to
		// 31 plus that string's hash.
		result = 31 * result + (getSubscriptionName() != null
				? getSubscriptionName().hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		return "SubscriptionDetailsFragmentArgs{"
				+ "subscriptionName=" + getSubscriptionName()
				+ "}";
	}
}
