/*
 * Builds one list row per saved widget, showing its text and a lock toggle. Tapping the text opens
 * WidgetActivity for that widget's id. The lock button flips the record's locked flag, saves the
 * whole record through WidgetDataSource, and redraws the list.
 */
package ru.telvotra.simpletextwidget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.List;

public class WidgetsListAdapter extends ArrayAdapter<WidgetDataSource.WidgetData> {

    public WidgetsListAdapter(Context context, List<WidgetDataSource.WidgetData> data) {
        super(context, R.layout.widget_list_item, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final WidgetDataSource.WidgetData item = getItem(position);
        // Recycled rows are reused, and only a missing one is inflated.
        if (convertView == null)
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.widget_list_item, null);
        TextView title = (TextView) convertView.findViewById(R.id.title);
        title.setText(item.text);
        // Listeners are set again on every call, so a recycled row never keeps the previous item's
        // handler.
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), WidgetActivity.class);
                // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an
                // activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, item.id);
                getContext().startActivity(intent);
            }
        });
        ImageButton lockButton = (ImageButton) convertView.findViewById(R.id.button_lock);
        if (item.locked)
            lockButton.setImageResource(R.drawable.lock);
        else
            lockButton.setImageResource(R.drawable.unlock);
        lockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list's own object is changed, so the redraw shows the new state without
                // reloading, and setWidgetData rewrites every field from it.
                item.locked = !item.locked;
                WidgetDataSource.instance(getContext()).setWidgetData(item);
                // This rebinds the rows so the lock icon matches the new flag.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
