package com.milevio.garlera.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceManager;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.functions.FirebaseFunctions;
import com.milevio.garlera.model.firestore.Photo;
import com.milevio.garlera.model.firestore.UserDevice;

import qb.r_2;
import app.maps.RandomStringUtil;

public class FirebaseHelper {

	// Returns the functions instance of the europe-west1 region, creating it on first use
	@NonNull
	public static FirebaseFunctions getFunctions()
	{
		h9.j_2<Void> initTask = FirebaseFunctions.h;
		gb.e_2 app = gb.e_2.c();
		// Throws if no default app is initialised.
		o7.k_2.j(app, "You must call FirebaseApp.initializeApp first.");
		app.a();
		yc.g_2 component = app.d.a(yc.g_2.class);
		o7.k_2.j(component, "Functions component does not exist.");
		FirebaseFunctions functions;
		// The lookup and insert happen under the component lock, so concurrent callers share one
		// instance per region.
		synchronized (component) {
			functions = component.a.get("europe-west1");
			gb.e_2 componentApp = component.d;
			componentApp.a();
			String projectId = componentApp.c.g;
			if (functions == null) {
				// The same region string is both the map key and the constructor argument, so both
				// must change together.
				functions = new FirebaseFunctions(component.d, component.b, projectId, "europe-west1", component.c);
				component.a.put("europe-west1", functions);
			}
		}
		return functions;
	}

	/**
	 * Returns null when there is no signed-in user, so callers must check before chaining.
	 */
	public static h9.i_2<Void> setNotificationViewed(@NonNull String id, @NonNull Boolean viewed) {
		var user = FirebaseAuth.getInstance().f;
		if (user != null)
		{
			var firestore = FirebaseFirestore.f();
			var doc = firestore.b("users").u(user.F1()).c("notifications").u(id);
			return doc.k("viewed", viewed);
		}
		return null;
	}

	@NonNull
	public static h9.i_2<Void> registerDevice(Context context, @NonNull r_2 user, @NonNull String deviceToken)
	{
		// The id is generated once per install and then reused. The apply() write is asynchronous.
		SharedPreferences prefs = PreferenceManager.b(context);
		String deviceId = prefs.getString("DEVICE_ID", null);

		if (deviceId == null)
		{
			deviceId = RandomStringUtil.randomToken();
			prefs.edit().putString("DEVICE_ID", deviceId).apply();
		}

		// The document path is users/{uid}/devices/{deviceId}, so re-registering the same install
		// overwrites its own document.
		UserDevice device = new UserDevice(user.F1(), deviceId, deviceToken);
		return FirebaseFirestore.f()
			.b("users")
			.u(device.uid)
			.c("devices")
			.u(device.deviceId)
			.i(device);
	}

	@NonNull
	public static h9.i_2<Void> uploadPhoto(Photo photo, byte[] original, byte[] resized)
	{
		var db = FirebaseFirestore.f();
		var storage = md.c_2.c();
		// The Firestore document and both storage objects are keyed by photo.author and photo.id.
		DocumentReference docRef = db.b("users").u(photo.author).c("photos").u(photo.id);

		var uploader = storage.e().e("users").e(photo.author).e("photos");
		// Both uploads are started at once.
		var task1 = uploader.e(photo.getFullReference()).t(original);
		var task2 = uploader.e(photo.getThumbReference()).t(resized);

		// The photo document is written only in the continuation of the combined task, after both
		// uploads complete.
		return h9.l_2.g(task1, task2).k(new h9.a_2()
		{
			@Override
			public Object then(@NonNull h9.i_2 t) throws Exception {
				t.n();
				return docRef.i(photo);
			}
		});
	}
}
