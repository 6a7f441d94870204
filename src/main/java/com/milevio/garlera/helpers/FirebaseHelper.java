/*
 * Wraps Firebase calls on the signed-in user's data: marking a notification viewed, registering
 * this device's messaging token, and uploading a photo to Cloud Storage before writing its
 * Firestore record. All Firestore paths sit under users/{uid}. The write methods return a Task for
 * their final write.
 */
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

import com.google.firebase.auth.FirebaseUser;
import app.maps.RandomStringUtil;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.tasks.Continuation;

public class FirebaseHelper {

	// Returns the functions instance of the europe-west1 region, creating it on first use
	@NonNull
	public static FirebaseFunctions getFunctions()
	{
		return FirebaseFunctions.getInstance("europe-west1");
	}

	/**
	 * Returns null, not a Task, when no user is signed in, so callers must check the result before
	 * adding listeners.
	 */
	public static Task<Void> setNotificationViewed(@NonNull String id, @NonNull Boolean viewed) {
		var user = FirebaseAuth.getInstance().getCurrentUser();
		if (user != null)
		{
			var firestore = FirebaseFirestore.getInstance();
			var doc = firestore.collection("users").document(user.getUid()).collection("notifications").document(id);
			return doc.update("viewed", viewed);
		}
		return null;
	}

	@NonNull
	public static Task<Void> registerDevice(Context context, @NonNull FirebaseUser user, @NonNull String deviceToken)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// The device id is generated once and kept in the default preferences, so repeated
		// registrations overwrite the same devices document instead of adding new ones. apply()
		// saves asynchronously, but the id is used from the local variable.
		String deviceId = prefs.getString("DEVICE_ID", null);

		if (deviceId == null)
		{
			deviceId = RandomStringUtil.randomToken();
			prefs.edit().putString("DEVICE_ID", deviceId).apply();
		}

		UserDevice device = new UserDevice(user.getUid(), deviceId, deviceToken);
		return FirebaseFirestore.getInstance()
			.collection("users")
			.document(device.uid)
			.collection("devices")
			.document(device.deviceId)
			.set(device);
	}

	@NonNull
	public static Task<Void> uploadPhoto(Photo photo, byte[] original, byte[] resized)
	{
		var db = FirebaseFirestore.getInstance();
		var storage = com.google.firebase.storage.FirebaseStorage.getInstance();
		// Storage and Firestore both use photo.author as the user segment, so the record and its
		// files are filed under the same uid.
		DocumentReference docRef = db.collection("users").document(photo.author).collection("photos").document(photo.id);

		var uploader = storage.getReference().child("users").child(photo.author).child("photos");
		var task1 = uploader.child(photo.getFullReference()).putBytes(original);
		var task2 = uploader.child(photo.getThumbReference()).putBytes(resized);

		// Both uploads run at once. whenAll fails if either upload fails, and getResult then
		// throws, so the Firestore document is written only after both files are stored.
		return Tasks.whenAll(task1, task2).continueWithTask(new Continuation()
		{
			@Override
			public Object then(@NonNull Task t) throws Exception {
				t.getResult();
				return docRef.set(photo);
			}
		});
	}
}
