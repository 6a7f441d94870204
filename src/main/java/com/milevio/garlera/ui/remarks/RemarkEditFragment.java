/*
 * Creates or edits a remark in the Firestore "remarks" collection through a form with from and to
 * dates, a reason, a message, a source and an inaccessible switch. onCreateView builds the binding
 * and fills the reason dropdown. With a remarkId it loads the stored document through listener
 * classes; otherwise it starts a new remark from the navigation arguments and binds it at once.
 * Any edit sets the shared dirty flag, which decides whether the save action is shown. Save checks
 * the form, copies the fields into remark and writes the whole object with set, while delete
 * removes the document.
 */
package com.milevio.garlera.ui.remarks;

import androidx.viewbinding.ViewBindings;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import garlera.remarks.nav.RemarkEditDeleteFailNavigator;
import garlera.remarks.nav.RemarkEditDeleteSuccessNavigator;
import garlera.remarks.nav.RemarkEditFragmentArgs;
import garlera.remarks.nav.RemarkEditFailListener;
import garlera.remarks.nav.RemarkEditLoadListener;
import garlera.remarks.nav.RemarkEditSaveFailListener;
import garlera.remarks.nav.RemarkEditSaveSuccessNavigator;

import app.listeners.CheckedChangeListener;
import app.viewmodel.MapViewModel;

import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.milevio.garlera.R;
import com.milevio.garlera.model.firestore.Remark;
import com.milevio.garlera.ui.BaseSignedInFragment;

import timber.log.Timber;

import com.google.firebase.Timestamp;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.milevio.garlera.databinding.FragmentRemarkEditBinding;

public class RemarkEditFragment extends BaseSignedInFragment {

    public FirebaseFirestore db;

    /**
     * Points at the stored document; it stays null until a remark id is known or a new document
     * reference is made on save.
     */
    public DocumentReference remarkRef;

    /**
     * The remark being edited. Form edits are copied into it only on save, except the reason,
     * which is written as soon as it is picked.
     */
    public Remark remark;
    public String remarkId;
    public FragmentRemarkEditBinding binding;
    /**
     * True after a user edit; onPrepareOptionsMenu shows the save action only while this is set.
     */
    public boolean dirty = false;

    /**
     * A short, locale-dependent date format that both shows the from and to dates and parses them
     * back on save, so typed dates must match its pattern.
     */
    public DateFormat dateFormat;

    /**
     * Dropdown positions map straight onto Reason.values() because the adapter list is built from
     * that array in the same order. The chosen constant's name is stored as the reason string, and
     * the header icon is refreshed.
     */
    public AdapterView.OnItemClickListener reasonClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            remark.reason = Remark.Reason.values()[position].name();
            setDirty(true);
            ((ImageView) binding.imageView).setImageResource(remark.getReasonEnum().iconRes);
        }
    };
    /**
     * Writes a remark into the form. Each text watcher is detached around the programmatic
     * setText, so filling the form does not mark it dirty. The header icon is read from the remark
     * field, the other values from the argument.
     */
    public final void bindRemark(Remark remark) {
        ((ImageView) binding.imageView).setImageResource(this.remark.getReasonEnum().iconRes);

        ((TextView) binding.textViewWays).setText(remark.getWays().toString());

        // A null date skips setText, which leaves whatever text the field already holds.
        if (remark.from != null) {
            ((TextInputEditText) binding.editTextFrom).removeTextChangedListener(textWatcher);
            ((TextInputEditText) binding.editTextFrom).setText(dateFormat.format(remark.from.toDate()));
            ((TextInputEditText) binding.editTextFrom).addTextChangedListener(textWatcher);
        }
        ((TextInputEditText) binding.editTextTo).removeTextChangedListener(textWatcher);
        if (remark.to != null) {
            ((TextInputEditText) binding.editTextTo).setText(dateFormat.format(remark.to.toDate()));
        }
        ((TextInputEditText) binding.editTextTo).addTextChangedListener(textWatcher);
        ((AutoCompleteTextView) binding.editTextReason).setText(getString(remark.getReasonEnum().labelRes), false);

        ((TextInputEditText) binding.editTextMessage).removeTextChangedListener(textWatcher);
        ((TextInputEditText) binding.editTextMessage).setText(remark.text);
        ((TextInputEditText) binding.editTextMessage).addTextChangedListener(textWatcher);

        ((TextInputEditText) binding.editTextSource).removeTextChangedListener(textWatcher);
        ((TextInputEditText) binding.editTextSource).setText(remark.source);
        ((TextInputEditText) binding.editTextSource).addTextChangedListener(textWatcher);

        ((Switch) binding.switchInaccessible).setChecked(remark.inaccessible);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // inflate the layout and look up its views; a missing view is reported at the end
        View view = inflater.inflate(R.layout.fragment_remark_edit, null, false);
        // missingId is advanced before each lookup, so when a lookup returns null the exception
        // below names the first absent view. The binding is built only when all ten views are
        // found.
        int missingId = R.id.editTextFrom;
        TextInputEditText editTextFrom = (TextInputEditText) ViewBindings.findChildViewById(view, R.id.editTextFrom);
        if (editTextFrom != null) {
            missingId = R.id.editTextMessage;
            TextInputEditText editTextMessage = (TextInputEditText) ViewBindings.findChildViewById(view, R.id.editTextMessage);
            if (editTextMessage != null) {
                missingId = R.id.editTextReason;
                AutoCompleteTextView editTextReason = (AutoCompleteTextView) ViewBindings.findChildViewById(view, R.id.editTextReason);
                if (editTextReason != null) {
                    missingId = R.id.editTextSource;
                    TextInputEditText editTextSource = (TextInputEditText) ViewBindings.findChildViewById(view, R.id.editTextSource);
                    if (editTextSource != null) {
                        missingId = R.id.editTextTo;
                        TextInputEditText editTextTo = (TextInputEditText) ViewBindings.findChildViewById(view, R.id.editTextTo);
                        if (editTextTo != null) {
                            missingId = R.id.imageView;
                            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.imageView);
                            if (imageView != null) {
                                missingId = R.id.linearLayout;
                                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.linearLayout);
                                if (linearLayout != null) {
                                    missingId = R.id.scrollView;
                                    ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(view, R.id.scrollView);
                                    if (scrollView != null) {
                                        missingId = R.id.switchInaccessible;
                                        Switch switchInaccessible = (Switch) ViewBindings.findChildViewById(view, R.id.switchInaccessible);
                                        if (switchInaccessible != null) {
                                            missingId = R.id.textViewWays;
                                            TextView textViewWays = (TextView) ViewBindings.findChildViewById(view, R.id.textViewWays);
                                            if (textViewWays != null) {
                                                binding = new FragmentRemarkEditBinding((FrameLayout) view,
                                                        editTextFrom, editTextMessage, editTextReason, editTextSource,
                                                        editTextTo, imageView, linearLayout, scrollView,
                                                        switchInaccessible, textViewWays);

                                                db = FirebaseFirestore.getInstance();
                                                MapViewModel viewModel = new ViewModelProvider(requireActivity()).get(MapViewModel.class);

                                                // Holds one label per Reason in enum order;
                                                // reasonClickListener relies on this order.
                                                List<String> map = new ArrayList<>();
                                                for (Remark.Reason reason : Remark.Reason.values())
                                                    map.add(getString(reason.labelRes));
                                                ArrayAdapter<String> reasonAdapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_dropdown_item_1line, map);
                                                ((AutoCompleteTextView) binding.editTextReason).setAdapter(reasonAdapter);
                                                ((AutoCompleteTextView) binding.editTextReason).setOnItemClickListener(reasonClickListener);

                                                ((Switch) binding.switchInaccessible).setOnCheckedChangeListener(new CheckedChangeListener(this));

                                                dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);

                                                // The arguments decide the mode. A remarkId means an
                                                // existing document is edited; otherwise a new
                                                // remark is built from the passed way ids, place ids
                                                // and map region.
                                                RemarkEditFragmentArgs bnd = RemarkEditFragmentArgs.fromBundle(getArguments());
                                                remarkId = bnd.getRemarkId();

                                                // The form stays unbound until
                                                // RemarkEditLoadListener receives the document;
                                                // failures go to RemarkEditFailListener.
                                                if (remarkId != null) {
                                                    remarkRef = db.collection("remarks").document(remarkId);
                                                    remarkRef.get()
                                                            .addOnSuccessListener(new RemarkEditLoadListener(this))
                                                            .addOnFailureListener(new RemarkEditFailListener(this));
                                                } else {
                                                    // No document reference exists yet; one with a
                                                    // generated id is made on the first save.
                                                    remark = new Remark();
                                                    List<Long> ways = new ArrayList<>();
                                                    // Null way ids leave an empty list rather than null,
                                                    // which the save check on getWays().isEmpty()
                                                    // expects. For example, way ids 5 and 9 become the
                                                    // list [5, 9] of longs.
                                                    if (bnd.getWayIds() != null) {
                                                        for (long wayId : bnd.getWayIds())
                                                            ways.add(wayId);
                                                    }
                                                    remark.setWays(ways);

                                                    // Place ids are set only when they are passed;
                                                    // otherwise getPlaceIds returns whatever the new
                                                    // Remark already holds.
                                                    if (bnd.getPlaceIds() != null)
                                                        remark.setPlaceIds(java.util.Arrays.asList(bnd.getPlaceIds()));
                                                    remark.mapRegion = bnd.getMapRegion();
                                                    // A new remark starts from the current moment, and
                                                    // bindRemark shows it in the from field.
                                                    remark.from = new Timestamp(new Date());
                                                    bindRemark(remark);
                                                }
                                                // Turns on onCreateOptionsMenu and
                                                // onPrepareOptionsMenu for this fragment.
                                                setHasOptionsMenu(true);
                                                return (FrameLayout) binding.root;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null; the message carries the
        // resource name of that view.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            // Clearing dirty first hides the save action while the form is checked and written.
            setDirty(false);

            // A remark can be saved only with a reason, a non-empty message, a from date that
            // parses, at least one way or place, and a map region. For example, a remark with no
            // ways but one place id still passes.
            boolean isValidReason = !TextUtils.isEmpty(remark.reason);
            boolean hasWays = !remark.getWays().isEmpty();
            boolean hasPlaces = !remark.getPlaceIds().isEmpty();
            boolean hasMessage = !TextUtils.isEmpty(((TextInputEditText) binding.editTextMessage).getText().toString());
            boolean isValidDate = true;
            try {
                // This parse only checks the text; the result is thrown away and the text is
                // parsed again below.
                dateFormat.parse(((TextInputEditText) binding.editTextFrom).getText().toString());
            } catch (ParseException ignored) {
                isValidDate = false;
            }

            if (!isValidReason || !hasMessage || !isValidDate || !(hasWays || hasPlaces) || remark.mapRegion == null) {
                // Returning true consumes the tap, so a save that fails the check ends here with
                // only the toast.
                Toast.makeText(requireContext(), "Fill out the form", Toast.LENGTH_SHORT).show();
                return true;
            }
            remark.text = ((TextInputEditText) binding.editTextMessage).getText().toString();
            // An empty source box stores null rather than an empty string.
            if (!TextUtils.isEmpty(((TextInputEditText) binding.editTextSource).getText()))
                remark.source = ((TextInputEditText) binding.editTextSource).getText().toString();
            else
                remark.source = null;

            try {
                remark.from = new Timestamp(dateFormat.parse(((TextInputEditText) binding.editTextFrom).getText().toString()));
                // The to date is optional. An empty field stores null; otherwise the text must
                // parse in the same short format.
                remark.to = !TextUtils.isEmpty(((TextInputEditText) binding.editTextTo).getText()) ? new Timestamp(dateFormat.parse(((TextInputEditText) binding.editTextTo).getText().toString())) : null;
            } catch (ParseException e) {
                // On a parse error the remark is left unsaved and the error is only logged.
                Timber.d(e);
                return true;
            }
            remark.inaccessible = ((Switch) binding.switchInaccessible).isChecked();

            // An id from the arguments reuses that document. With neither a reference nor an id,
            // document() makes a reference with a Firestore-generated id, and later saves in this
            // fragment reuse it because remarkRef stays set.
            if (remarkRef == null && remarkId != null)
                remarkRef = db.collection("remarks").document(remarkId);
            if (remarkRef == null)
                remarkRef = db.collection("remarks").document();
            setDirty(false);
            // set replaces the whole document with the remark's fields; the outcome is handled by
            // the listener objects.
            remarkRef
                    .set(remark)
                    .addOnSuccessListener(new RemarkEditSaveSuccessNavigator(this))
                    .addOnFailureListener(new RemarkEditSaveFailListener(this));
        } else if (item.getItemId() == R.id.action_delete) {
            // When there is neither a reference nor an id, the delete tap does nothing.
            if (remarkRef == null && remarkId != null)
                remarkRef = db.collection("remarks").document(remarkId);
            if (remarkRef != null) {
                remarkRef
                        .delete()
                        .addOnSuccessListener(new RemarkEditDeleteSuccessNavigator(this))
                        .addOnFailureListener(new RemarkEditDeleteFailNavigator(this));
            }
        } else {
            // Items not handled here go to the superclass, but false is returned whatever it
            // reports.
            super.onOptionsItemSelected(item);
            return false;
        }

        return true;
    }

    /**
     * Invalidating the menu makes the activity rebuild it, which reruns onPrepareOptionsMenu with
     * the new flag. The null check covers calls while the fragment has no activity.
     */
    public void setDirty(boolean dirty) {
        this.dirty = dirty;
        if (getActivity() != null)
            getActivity().invalidateOptionsMenu();
    }

    /**
     * Shared by the from, to, message and source fields, so a change to any of them marks the form
     * dirty.
     */
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            setDirty(true);
        }
    };

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_remark_edit, menu);
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        // Save is shown only while edits are unsaved. Delete is shown only when an existing remark
        // is edited, because remarkId is set only from the arguments.
        menu.findItem(R.id.action_save).setVisible(dirty);
        menu.findItem(R.id.action_delete).setVisible(!TextUtils.isEmpty(remarkId));
    }

}
