/*
 * Robolectric tests that drive the app's photo, comment and abuse-report screens against Firestore
 * and Firebase Storage. Each test signs in, most seed documents through addPhoto and newUser, then
 * navigate to a screen, wait for its list differ to settle, and click as a user would. The test
 * then reads the stored documents back with get().getResult(). Activities a screen starts are
 * taken from the started-intent queue and built by hand with Robolectric, so each handoff's intent
 * and extras are checked before the next screen runs. The nested DeviceGallery provider and jpeg()
 * stand in for the device's photo library in the upload test.
 */
package com.milevio.garlera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.storage.FirebaseStorage;
import com.milevio.garlera.model.LocationAccessType;
import com.milevio.garlera.model.db.AbuseReport;
import com.milevio.garlera.model.firestore.Comment;
import com.milevio.garlera.model.firestore.Photo;
import com.milevio.garlera.model.firestore.PhotoReferenceData;
import com.milevio.garlera.ui.abuse.AbuseListFragment;
import com.milevio.garlera.ui.abuse.ReportAbuseActivity;
import com.milevio.garlera.ui.gallery.GalleryActivity;
import com.milevio.garlera.ui.photos.EditPhotoActivity;
import com.milevio.garlera.ui.photos.LatestPhotosFragment;
import com.milevio.garlera.ui.photos.PickPhotosFragment;
import com.milevio.garlera.ui.photos.UserPhotosFragment;
import com.milevio.garlera.ui.social.CommentsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import photos.EditPhotoActivityArgs;

/** Photos (F), comments (G1) and abuse reports (H). */
public class PhotosJobsTest extends JobTest {

    /**
     * Default Firestore instance; every fixture write and every read-back goes through it, so both
     * see the same database.
     */
    private static FirebaseFirestore store() {
        return FirebaseFirestore.getInstance();
    }

    /** A photo as the upload stores it: users/{author}/photos/{id}. */
    private static String addPhoto(String author, String description, LocationAccessType access, int daysAgo) {
        // Builds the photo with a fresh id under the given author and stores the access twice, as
        // its name and as its numeric level; later tests assert both fields after edits, so the
        // two must stay in step.
        Photo photo = new Photo(uniqueId("photo"), author);
        photo.description = description;
        photo.access = access.getName();
        photo.accessLevel = access.level;
        // The long literal makes the product a long; daysAgo 2 sets the date 172,800,000 ms back,
        // so a photo added with 2 sorts before one added with 1 in oldest-first order, which the
        // newest-first assertion relies on.
        photo.date = new Date(System.currentTimeMillis() - daysAgo * 86_400_000L);
        // The write's task is not waited for here; tests poll the screen with waitFor before
        // asserting.
        store().collection("users").document(author).collection("photos").document(photo.id).set(photo);
        return photo.id;
    }

    /**
     * A user document holding only a name; screens that show an author or reporter resolve it from
     * here, such as "Zosia" on the abuse row.
     */
    private static String newUser(String name) {
        String uid = uniqueId("user");
        store().collection("users").document(uid).set(new HashMap<>(Map.of("name", name)));
        return uid;
    }

    /**
     * F5 + F1: my photo grid lists my photos newest first; a tap opens the gallery on that photo,
     * whose author header opens the author's profile.
     */
    @Test
    public void myPhotoGridOpensGallery() {
        String me = signIn();
        store().collection("users").document(me).set(new HashMap<>(Map.of("name", "Ola")));
        // Dated two days and one day back, so newest first means newer then older.
        String older = addPhoto(me, "Morskie Oko at dawn", LocationAccessType.FRIENDS, 2);
        String newer = addPhoto(me, "Rysy summit", LocationAccessType.PRIVATE, 1);

        navigate(MainNavDirections.actionGlobalUserPhotosFragment());
        assertDestination(R.id.userPhotosFragment);
        UserPhotosFragment grid = screen();
        // The grid fills asynchronously from the store, so the test polls until both photos are
        // listed before checking their order.
        waitFor("my photos", () -> grid.photoDiffer.getCurrentList().size() == 2);
        assertEquals(Arrays.asList(newer, older),
                grid.photoDiffer.getCurrentList().stream().map(p -> p.id).collect(Collectors.toList()));
        assertEquals(View.VISIBLE, grid.binding.fab.getVisibility());

        // Row 1 is the older photo, "Morskie Oko at dawn", second of two, which is why the gallery
        // title reads "2 / 2".
        click(row((RecyclerView) grid.binding.recyclerView, 1));
        Intent opened = nextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), opened.getComponent().getClassName());
        // Robolectric only records the started intent; building the activity from it here is what
        // hands the gallery its extras.
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, opened).setup().get();
        idle();
        // The title is the 1-based position over the total: tapped row index 1 of 2 gives "2 / 2".
        assertEquals("2 / 2", gallery.getSupportActionBar().getTitle().toString());
        waitFor("photo description", () -> showsText(gallery.viewPager, "Morskie Oko at dawn"));

        // The author header opens the author's profile in a second MainActivity.
        click(gallery.viewPager.findViewById(R.id.authorHeader));
        // The profile intent is read from the gallery's own shadow, because the gallery, not the
        // main activity, started it.
        Intent profile = shadowOf(gallery).getNextStartedActivity();
        MainActivity second = Robolectric.buildActivity(MainActivity.class, profile).setup().get();
        idle();
        assertEquals(R.id.userFragment, second.navController.getCurrentDestination().getId());
        // The profile destination must receive the photo author's uid as its "uid" argument.
        assertEquals(me, second.navController.getCurrentBackStackEntry().getArguments().getString("uid"));
    }

    /** Opens My photos and there my one photo in the gallery. */
    private GalleryActivity openMyOnlyPhoto() {
        // Precondition: the signed-in user has exactly one photo; with more or fewer the wait for
        // size 1 never succeeds and the test fails.
        navigate(MainNavDirections.actionGlobalUserPhotosFragment());
        UserPhotosFragment grid = screen();
        waitFor("my photo", () -> grid.photoDiffer.getCurrentList().size() == 1);
        click(row((RecyclerView) grid.binding.recyclerView, 0));
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, nextStartedActivity()).setup().get();
        idle();
        return gallery;
    }

    /** F3: edit in the gallery of my public photo opens the editor; new text and "stop sharing" are saved. */
    @Test
    public void editedPhotoIsSavedAndUnshared() {
        String me = signIn();
        // Public and dated today, so the editor must start on the public label and "stop sharing"
        // has something to change.
        String id = addPhoto(me, "Hala Gasienicowa", LocationAccessType.PUBLIC, 0);

        GalleryActivity gallery = openMyOnlyPhoto();
        clickMenu(gallery, R.id.action_edit);
        Intent opened = nextStartedActivity();
        assertEquals(EditPhotoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(id, EditPhotoActivityArgs.fromBundle(opened.getExtras()).getPhotoId());
        EditPhotoActivity editor = Robolectric.buildActivity(EditPhotoActivity.class, opened).setup().get();
        waitFor("photo loaded", () -> "Hala Gasienicowa".equals(editor.binding.textViewDescription.getText().toString()));
        // The access field shows the localized label, not the stored name "PUBLIC".
        assertEquals(activity.getString(R.string.access_type_public), editor.binding.editTextAccess.getText().toString());

        editor.binding.textViewDescription.setText("Hala Gasienicowa in May");
        // Stopping sharing lowers public access to friends, not to private, as the next assertion
        // pins down.
        click(editor.binding.buttonStopSharing);
        assertEquals(activity.getString(R.string.friends), editor.binding.editTextAccess.getText().toString());
        clickMenu(editor, R.id.action_save);
        // The editor finishes only after saving, so waiting for isFinishing orders the read-back
        // after the write.
        waitFor("editor closed", editor::isFinishing);
        DocumentSnapshot saved = store().collection("users").document(me).collection("photos").document(id).get().getResult();
        assertEquals("Hala Gasienicowa in May", saved.get("description", String.class));
        // After the save both the access name and its numeric level must have moved to friends.
        assertEquals("FRIENDS", saved.get("access", String.class));
        assertEquals(Long.valueOf(LocationAccessType.FRIENDS.level), saved.getLong("accessLevel"));
    }

    /**
     * F3: delete in the gallery of my cover photo, linked to one of my activities, removes the
     * photo, clears my cover and takes the photo off the activity.
     */
    @Test
    public void deletedCoverPhotoLeavesProfileAndActivity() {
        String me = signIn();
        // Built by hand rather than through addPhoto because the photo must carry a link to an
        // activity.
        Photo photo = new Photo(uniqueId("photo"), me);
        String activityId = uniqueId("a");
        photo.addActivity(activityId);
        store().collection("users").document(me).collection("photos").document(photo.id).set(photo);
        // Three references to the photo now exist: the photo document, the user's coverPhotoId and
        // the activity's photos list; deleting must undo all three.
        store().collection("users").document(me).set(new HashMap<>(Map.of("name", "Ola", "coverPhotoId", photo.id)));
        store().collection("users").document(me).collection("activities").document(activityId)
                .set(new HashMap<>(Map.of("name", "Rysy", "photos", List.of(photo.id))));

        GalleryActivity gallery = openMyOnlyPhoto();
        clickMenu(gallery, R.id.action_delete);
        // Deleting asks for confirmation; the positive button of the latest dialog confirms.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        // Deletion finishes asynchronously, so the test polls until the photo document no longer
        // exists.
        waitFor("photo deleted", () -> !store().collection("users").document(me).collection("photos").document(photo.id)
                .get().getResult().exists());
        // The cover field must read back as null, whether cleared or removed.
        assertEquals(null, store().collection("users").document(me).get().getResult().get("coverPhotoId", String.class));
        // The activity keeps its photos field, now an empty list rather than missing.
        assertEquals(List.of(), store().collection("users").document(me).collection("activities").document(activityId)
                .get().getResult().get("photos", List.class));
    }

    /** F3: the access picked from the list is the one saved (here: my private photo shared with friends). */
    @Test
    public void pickedAccessIsSaved() {
        String me = signIn();
        String id = addPhoto(me, "Kasprowy", LocationAccessType.PRIVATE, 0);
        // Opens the editor directly with the generated args bundle, skipping the grid and gallery.
        EditPhotoActivity editor = Robolectric.buildActivity(EditPhotoActivity.class, new Intent(activity, EditPhotoActivity.class)
                .putExtras(new EditPhotoActivityArgs.Builder(id).build().toBundle())).setup().get();
        waitFor("photo loaded", () -> "Kasprowy".equals(editor.binding.textViewDescription.getText().toString()));

        String friends = activity.getString(R.string.friends);
        // Calls the dropdown's item-click listener with the position of the friends label in the
        // editor's adapter; parent and view are null, so the test only passes while the listener
        // works from the position alone.
        editor.binding.editTextAccess.getOnItemClickListener().onItemClick(null, null, editor.accessAdapter.getPosition(friends), 0);
        assertEquals(friends, editor.binding.editTextAccess.getText().toString());
        clickMenu(editor, R.id.action_save);
        waitFor("editor closed", editor::isFinishing);
        DocumentSnapshot saved = store().collection("users").document(me).collection("photos").document(id).get().getResult();
        assertEquals("FRIENDS", saved.get("access", String.class));
        // Private to friends must move both the stored name and the level.
        assertEquals(Long.valueOf(LocationAccessType.FRIENDS.level), saved.getLong("accessLevel"));
    }

    /** F5: another user's grid shows only the photos they made public, and no way to add photos. */
    @Test
    public void otherUsersGridShowsOnlyPublicPhotos() {
        signIn();
        String author = newUser("Kuba");
        // One photo at each access level, dated 1, 2 and 3 days back; a visitor may see only the
        // public one.
        String shared = addPhoto(author, "Giewont", LocationAccessType.PUBLIC, 1);
        addPhoto(author, "Family picnic", LocationAccessType.FRIENDS, 2);
        addPhoto(author, "Draft", LocationAccessType.PRIVATE, 3);

        // setUid points the grid at another user instead of the signed-in one.
        navigate(MainNavDirections.actionGlobalUserPhotosFragment().setUid(author));
        UserPhotosFragment grid = screen();
        // Waits for loading to end and at least one photo to arrive, so the exact-list check below
        // does not run on a half-filled list.
        waitFor("shared photos", () -> grid.binding.progressIndicator.getVisibility() != View.VISIBLE
                && !grid.photoDiffer.getCurrentList().isEmpty());
        assertEquals(List.of(shared), grid.photoDiffer.getCurrentList().stream().map(p -> p.id).collect(Collectors.toList()));
        // A visitor gets neither the add button nor the auto-publish switch.
        assertEquals(View.GONE, grid.binding.fab.getVisibility());
        assertEquals(View.GONE, grid.binding.switchAutoPublish.getVisibility());
    }

    /**
     * F4: the add button of my grid opens the device's photos; the two picked (auto-publish on, no
     * faces found) are uploaded to Storage, stored public under my photos and shown in my grid.
     */
    @Test
    public void pickedPhotosAreUploaded() throws Exception {
        String me = signIn();
        // Both READ_MEDIA_IMAGES and READ_EXTERNAL_STORAGE are granted, so the picker's permission
        // check passes on either side of the Android 13 media permission split;
        // ACCESS_MEDIA_LOCATION is granted alongside them.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_MEDIA_LOCATION,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Registers DeviceGallery under the MediaStore authority, so the picker's image query gets
        // its three rows.
        Robolectric.setupContentProvider(DeviceGallery.class, MediaStore.AUTHORITY);
        byte[] jpeg = jpeg();
        // Ids 1 to 3 match the _ID values DeviceGallery returns; each image's content URI then
        // yields the same JPEG bytes.
        for (int id = 1; id <= 3; id++) {
            shadowOf(activity.getContentResolver()).registerInputStreamSupplier(
                    ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id), () -> new ByteArrayInputStream(jpeg));
        }

        navigate(MainNavDirections.actionGlobalUserPhotosFragment());
        UserPhotosFragment grid = screen();
        click(grid.binding.fab);
        assertDestination(R.id.pickPhotosFragment);
        PickPhotosFragment picker = screen();
        // All three device photos must be listed before picking.
        waitFor("device photos", () -> picker.differ.getCurrentList().size() == 3);
        // Turns auto-publish on, so uploaded photos are stored public.
        click(picker.binding.switchAutoPublish);
        // Rows are picked out of order, row 2 then row 0; the labels checked below number the
        // picks in tap order, not by row.
        click(row((RecyclerView) picker.binding.recyclerView, 2));
        click(row((RecyclerView) picker.binding.recyclerView, 0));
        assertEquals("1", ((TextView) row((RecyclerView) picker.binding.recyclerView, 2).findViewById(R.id.textView)).getText().toString());
        assertEquals("2", ((TextView) row((RecyclerView) picker.binding.recyclerView, 0).findViewById(R.id.textView)).getText().toString());

        // Done starts the upload and returns to my grid.
        clickMenu(R.id.action_done);
        assertDestination(R.id.userPhotosFragment);
        UserPhotosFragment shown = screen();
        waitFor("uploaded photos shown", () -> shown.photoDiffer.getCurrentList().size() == 2);
        // Each uploaded photo is authored by me, public because of auto-publish, and has both a
        // full-size and a thumbnail object in Storage under users/{me}/photos/.
        for (Photo photo : shown.photoDiffer.getCurrentList()) {
            assertEquals(me, photo.author);
            assertEquals("PUBLIC", photo.access);
            assertTrue(FirebaseStorage.getInstance().getReference().child("users/" + me + "/photos/" + photo.getFullReference()).getStream().isSuccessful());
            assertTrue(FirebaseStorage.getInstance().getReference().child("users/" + me + "/photos/" + photo.getThumbReference()).getStream().isSuccessful());
        }
        // The add button is enabled again once the upload has finished.
        assertTrue(shown.binding.fab.isEnabled());
    }

    /**
     * F4: refused access to the device's photos, the picker asks once and says why it stays
     * empty; closing the permission dialog does not ask again.
     */
    @Test
    public void refusedPhotoAccessIsAskedOnce() {
        signIn();
        navigate(MainNavDirections.actionGlobalUserPhotosFragment());
        UserPhotosFragment grid = screen();
        click(grid.binding.fab);
        assertDestination(R.id.pickPhotosFragment);
        PickPhotosFragment picker = screen();
        // Opening the picker has already requested the media permission; that request is kept to
        // prove no second one follows.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.READ_MEDIA_IMAGES));
        // The permission dialog covers the screen; the user refuses and it closes.
        controller.pause();
        // One denial per requested permission, so every permission is refused.
        int[] refused = new int[asked.requestedPermissions.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, refused);
        controller.resume();
        idle();
        // assertSame shows the last request is still the first one, so resuming did not ask again.
        assertSame(asked, shadowOf(activity).getLastRequestedPermission());
        // The empty list's hint says why no photos are shown.
        assertEquals(activity.getString(R.string.permisions_not_granted), ((TextView) picker.binding.textViewNoData).getHint().toString());
    }

    /** The device's photo library as MediaStore lists it: three photos, newest first. */
    public static class DeviceGallery extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Only the id, file name and date-taken columns are provided.
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATE_TAKEN});
            long now = System.currentTimeMillis();
            for (int i = 1; i <= 3; i++) {
                // Row i gets _ID i, name IMG_i.jpg and a DATE_TAKEN i hours before now, so id 1 is
                // newest, matching the ids registered in the upload test.
                cursor.addRow(new Object[] {i, "IMG_" + i + ".jpg", now - i * 3_600_000L});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri reports a JPEG type.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The library is read-only: insert stores nothing and returns null, delete and update
            // change no rows and return 0.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** A camera-like JPEG file of 640 x 480 pixels. */
    private static byte[] jpeg() throws IOException {
        // Encodes an all-black 640 x 480 RGB image as JPEG with ImageIO, which runs on the test
        // JVM rather than on Android.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg", out);
        return out.toByteArray();
    }

    /** F6: latest photos (drawer) lists public photos of all users and opens the tapped one. */
    @Test
    public void latestPublicPhotosAreListed() {
        signIn();
        String author = newUser("Zosia");
        // One public and one friends-only photo from the same author; only the public one may be
        // listed.
        String shared = addPhoto(author, "Kasprowy Wierch", LocationAccessType.PUBLIC, 0);
        String hidden = addPhoto(author, "Tent", LocationAccessType.FRIENDS, 0);

        openDrawerItem(R.id.latestPhotosFragment);
        assertDestination(R.id.latestPhotosFragment);
        LatestPhotosFragment latest = screen();
        // The latest list holds public photos of all users, other tests' photos included, so the
        // test looks for its photo by PhotoReferenceData equality rather than by list size.
        waitFor("public photo listed", () -> latest.adapter.differ.getCurrentList().contains(new PhotoReferenceData(shared, author)));
        assertFalse(latest.adapter.differ.getCurrentList().contains(new PhotoReferenceData(hidden, author)));
        assertEquals(View.GONE, latest.binding.fab.getVisibility());

        // The tapped row's index is the position the gallery must open on.
        int position = latest.adapter.differ.getCurrentList().indexOf(new PhotoReferenceData(shared, author));
        click(row((RecyclerView) latest.binding.recyclerView, position));
        Intent opened = nextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), opened.getComponent().getClassName());
        // The gallery receives that position as EXTRA_CURRENT_ITEM; -1 marks a missing extra and
        // fails the comparison.
        assertEquals(position, opened.getIntExtra("EXTRA_CURRENT_ITEM", -1));
    }

    /** G1: my comment is posted to the entity's comments with its counter, shown, and deleted again. */
    @Test
    public void commentIsPostedAndDeleted() {
        String me = signIn();
        store().collection("users").document(me).set(new HashMap<>(Map.of("name", "Ola")));
        // A unique activity document under my user serves as the entity being commented on.
        String path = "users/" + me + "/activities/" + uniqueId("a");
        store().document(path).set(new HashMap<>(Map.of("name", "Rysy")));

        CommentsFragment comments = openComments(path);
        ((TextView) comments.binding.inputField).setText("Great views today");
        // The send action is the end icon of the input layout, found by the Material library's
        // view id.
        click(((TextInputLayout) comments.binding.inputLayout).findViewById(com.google.android.material.R.id.text_input_end_icon));
        waitFor("comment listed", () -> comments.adapter.differ.getCurrentList().size() == 1);
        QuerySnapshot stored = store().document(path).collection("comments").get().getResult();
        assertEquals(1, stored.size());
        QueryDocumentSnapshot comment = stored.iterator().next();
        assertEquals(me, comment.get("author", String.class));
        assertEquals("Great views today", comment.get("message", String.class));
        // Posting also raises the entity's commentsCount from none to 1.
        assertEquals(Long.valueOf(1), store().document(path).get().getResult().getLong("commentsCount"));
        // The input is cleared after sending.
        assertEquals("", ((TextView) comments.binding.inputField).getText().toString());

        View row = row((RecyclerView) comments.binding.recyclerView, 0);
        assertTrue(showsText(row, "Great views today"));
        // The report button is hidden on my own comment.
        assertEquals(View.GONE, row.findViewById(R.id.buttonReportAbuse).getVisibility());
        click(row.findViewById(R.id.buttonDelete));
        // Deleting asks for confirmation; the positive button confirms.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        waitFor("comment gone", () -> comments.adapter.differ.getCurrentList().isEmpty());
        // The comment document is looked up again by its stored path to confirm it is gone.
        assertFalse(store().document(comment.getReference().getPath()).get().getResult().exists());
        // Deleting brings the counter back to 0 and leaves no lastComment.
        assertEquals(Long.valueOf(0), store().document(path).get().getResult().getLong("commentsCount"));
        assertEquals(null, store().document(path).get().getResult().get("lastComment", String.class));
    }

    /** H1: another user's comment is reported; the report is stored under it as abuse/{my uid}. */
    @Test
    public void commentIsReportedForAbuse() {
        String me = signIn();
        String author = newUser("Kuba");
        String path = "users/" + author + "/activities/" + uniqueId("a");
        store().document(path).set(new HashMap<>(Map.of("name", "Orla Perc")));
        String commentId = uniqueId("c");
        store().document(path).collection("comments").document(commentId).set(new Comment(author, "Buy my boots!"));

        CommentsFragment comments = openComments(path);
        waitFor("comment listed", () -> comments.adapter.differ.getCurrentList().size() == 1);
        View row = row((RecyclerView) comments.binding.recyclerView, 0);
        // The delete button is hidden on another user's comment.
        assertEquals(View.GONE, row.findViewById(R.id.buttonDelete).getVisibility());
        click(row.findViewById(R.id.buttonReportAbuse));

        Intent opened = nextStartedActivity();
        assertEquals(ReportAbuseActivity.class.getName(), opened.getComponent().getClassName());
        ReportAbuseActivity report = Robolectric.buildActivity(ReportAbuseActivity.class, opened).setup().get();
        idle();
        report.binding.reportDescriptionInput.setText("Spam");
        click(report.binding.reportButton);
        // The report screen finishes once the report is stored, ordering the read-back after the
        // write.
        waitFor("report sent", report::isFinishing);
        // The report's document id is the reporter's uid, so each user holds at most one report
        // document per comment.
        DocumentSnapshot stored = store().document(path + "/comments/" + commentId + "/abuse/" + me).get().getResult();
        assertEquals("Spam", stored.get("reportDescription", String.class));
        assertEquals(me, stored.get("reporter", String.class));
        // A freshly filed report has status "new" and a reporting time.
        assertEquals("new", stored.get("status", String.class));
        assertTrue(stored.get("reportedTime", Object.class) != null);
    }

    /**
     * H2: the abuse list (drawer) shows new reports; the moderator's accepted response closes the
     * report and makes the reported photo private.
     */
    @Test
    public void acceptedAbuseReportHidesPhoto() {
        signIn();
        String author = newUser("Kuba");
        String reporter = newUser("Zosia");
        String photo = addPhoto(author, "Litter at the lake", LocationAccessType.PUBLIC, 0);
        String abusePath = "users/" + author + "/photos/" + photo + "/abuse/" + reporter;
        // Filed as a report on another user's public photo, by a third user, under the photo's
        // abuse collection.
        AbuseReport filed = new AbuseReport();
        filed.reporter = reporter;
        filed.reportDescription = "Offensive";
        store().document(abusePath).set(filed);

        openDrawerItem(R.id.abuseListFragment);
        assertDestination(R.id.abuseListFragment);
        AbuseListFragment list = screen();
        // The list may hold reports from other tests, so it is searched by document path.
        waitFor("report listed", () -> list.reportDiffer.getCurrentList().stream().anyMatch(r -> abusePath.equals(r.documentPath)));
        // filed gets the listed report's path before indexOf looks it up by equality.
        filed.documentPath = abusePath;
        int position = list.reportDiffer.getCurrentList().indexOf(filed);
        // The reporter's name arrives after the row itself, so the test waits for "Zosia" to
        // appear.
        waitFor("reporter named", () -> showsText(row(list.binding.recyclerView, position), "Zosia"));
        assertTrue(showsText(row(list.binding.recyclerView, position), "Offensive"));
        click(row(list.binding.recyclerView, position));

        Intent opened = nextStartedActivity();
        ReportAbuseActivity response = Robolectric.buildActivity(ReportAbuseActivity.class, opened).setup().get();
        waitFor("report shown", () -> "Offensive".equals(response.binding.reportDescriptionInput.getText().toString()));
        // Opened from the list, the screen shows the moderator's response fields and the
        // reported-photo button, and hides the report button.
        assertEquals(View.VISIBLE, response.binding.responseLayout.getVisibility());
        assertEquals(View.VISIBLE, response.binding.reportedPhotoButton.getVisibility());
        assertEquals(View.GONE, response.binding.reportButton.getVisibility());
        response.binding.responseInput.setText("Photo hidden");
        // Accepting the report is what makes the photo private below.
        response.binding.acceptSwitch.setChecked(true);
        click(response.binding.respondButton);
        // The screen finishes once the response is stored, so the checks below read the final
        // state.
        waitFor("response sent", response::isFinishing);

        DocumentSnapshot closed = store().document(abusePath).get().getResult();
        // The report is closed and keeps the moderator's response.
        assertEquals("closed", closed.get("status", String.class));
        assertEquals("Photo hidden", closed.get("moderatorResponse", String.class));
        DocumentSnapshot hidden = store().collection("users").document(author).collection("photos").document(photo).get().getResult();
        // Hiding sets access and level to private and marks the photo as moderated.
        assertEquals("PRIVATE", hidden.get("access", String.class));
        assertEquals(Long.valueOf(LocationAccessType.PRIVATE.level), hidden.getLong("accessLevel"));
        assertEquals(Boolean.TRUE, hidden.get("moderated", Boolean.class));

        // Refresh reloads the list; the closed report must then drop out.
        clickMenu(R.id.action_refresh);
        waitFor("closed report gone", () -> list.reportDiffer.getCurrentList().stream().noneMatch(r -> abusePath.equals(r.documentPath)));
    }

    /** The comments sheet, opened as the app opens it for an entity. */
    private CommentsFragment openComments(String path) {
        // The comments sheet is hosted among the nav host's child fragments, so it is searched for
        // there by type.
        navigate(MainNavDirections.actionGlobalCommentsFragment(path));
        assertDestination(R.id.commentsFragment);
        for (Fragment shown : activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getFragments()) {
            if (shown instanceof CommentsFragment) {
                return (CommentsFragment) shown;
            }
        }
        // Thrown when no comments sheet is among them, failing the calling test.
        throw new AssertionError("comments sheet not shown");
    }

    /** Picks an item of an activity's toolbar menu, as a user does. */
    private static void clickMenu(AppCompatActivity screen, int itemId) {
        // Invalidating and idling rebuilds the menu, so item visibility reflects the screen's
        // current state.
        screen.invalidateOptionsMenu();
        idle();
        Menu menu = ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu();
        MenuItem item = menu.findItem(itemId);
        // The failure message names the missing or hidden item by its resource entry name.
        assertTrue("menu item " + screen.getResources().getResourceEntryName(itemId), item != null && item.isVisible());
        // performIdentifierAction runs the same handler a tap on the item runs; the idle that
        // follows lets it finish.
        menu.performIdentifierAction(itemId, 0);
        idle();
    }
}
