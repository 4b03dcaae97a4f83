/*
 * Shows a list of strings, one TextView per row, and wires each row's text to a TextClickListener
 * that knows its position.
 */
package app.categories;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsano.hotsexybikinigirls.R;

import java.util.ArrayList;

public class TextAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<String> items;
    /**
     * holder and view are overwritten by every onCreateViewHolder call, so they refer only to the
     * last row created.
     */
    public TextViewHolder holder;
    public View view;
    public TextAdapter(Context context, ArrayList<String> data) {
        this.context = context;
        this.items = data;
    }
    @Override
    public int getItemCount() {
        return items.size();
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextViewHolder) holder).textView.setText(items.get(position));
        ((TextViewHolder) holder).textView.setOnClickListener(new TextClickListener(this, position));
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflates through the adapter's context rather than the parent's.
        view = layoutInflater.inflate(R.layout.recyclerview_items, parent, false);
        holder = new TextViewHolder(view);
        return holder;
    }
    public static class TextViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public TextViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.textview);
        }
    }
}
