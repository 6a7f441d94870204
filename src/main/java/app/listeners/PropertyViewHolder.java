/*
 * Holds the three text views of a property list row, looked up once in the constructor so that
 * binding code does not search the view tree each time. Any id missing from the inflated layout
 * leaves its field null.
 */
package app.listeners;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milevio.garlera.R;

public class PropertyViewHolder extends RecyclerView.ViewHolder {
    public TextView propertyText;
    public TextView valueText;
    public TextView sectionText;

    public PropertyViewHolder(View v) {
        super(v);
        propertyText = (TextView) v.findViewById(R.id.textViewProperty);
        valueText = (TextView) v.findViewById(R.id.textViewValue);
        sectionText = (TextView) v.findViewById(R.id.list_item_section_text);
    }
}
