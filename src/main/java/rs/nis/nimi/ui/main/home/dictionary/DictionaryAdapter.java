/*
 * Renders a mixed list of letter headers and glossary terms in a RecyclerView. Each item reports
 * its type, and onCreateViewHolder inflates the header or the content layout for that type.
 * onBindViewHolder then fills the holder from the item at that position. The list is kept by
 * reference, so its owner adds items and then calls notifyDataSetChanged.
 */
package rs.nis.nimi.ui.main.home.dictionary;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import rs.nis.nimi.R;

public class DictionaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<DictionaryItem> items;

    public DictionaryAdapter(List<DictionaryItem> items) {
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        // RecyclerView passes this value to onCreateViewHolder, so a holder is reused only for
        // items of the same type.
        return items.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        // Any type other than TYPE_HEADER falls through to the content layout, so TYPE_CONTENT and
        // any unknown value both get a ContentViewHolder.
        if (viewType == DictionaryItem.TYPE_HEADER) {
            view = inflater.inflate(R.layout.item_dictionary_header, parent, false);
            return new HeaderViewHolder(view);
        } else {
            view = inflater.inflate(R.layout.item_dictionary_content, parent, false);
            return new ContentViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DictionaryItem item = items.get(position);
        // The holder class decides the cast. This holds because a HeaderViewHolder is made only
        // for TYPE_HEADER, which HeaderItem returns.
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).bind((HeaderItem) item);
        } else {
            ((ContentViewHolder) holder).bind((ContentItem) item);
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView letterText;

        HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            // Row views are looked up once per holder and reused on every bind as RecyclerView
            // recycles the holder.
            letterText = itemView.findViewById(R.id.letter_header);
        }

        void bind(HeaderItem headerItem) {
            letterText.setText(headerItem.letter);
        }
    }

    static class ContentViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView contentText;

        ContentViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.title_text);
            contentText = itemView.findViewById(R.id.content_text);
        }

        void bind(ContentItem contentItem) {
            titleText.setText(contentItem.title);
            contentText.setText(contentItem.content);
        }
    }

}
