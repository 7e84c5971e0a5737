/*
 * Adapts a list of filter effects into RecyclerView rows, each showing a preview image, a title, a
 * colored line, a selection cover and a "new" badge. Every row's preview image forwards taps to a
 * single optional listener, which receives the tapped FilterEffect. The adapter reads the caller's
 * list directly, so any change to that list must be followed by the usual RecyclerView notify
 * calls.
 */
package cc.zenrirex.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.model.edit.FilterEffect;

import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ViewHolder> {

    /**
     * Optional tap callback; it is null until setOnItemClickLitener is called.
     */
    private OnItemClickLister mOnItemClickLitener;
    private LayoutInflater mInflater;

    public void setOnItemClickLitener(OnItemClickLister onItemClickLitener) {
        mOnItemClickLitener = onItemClickLitener;
    }

    private Context mContext;
    private List<FilterEffect> mDatas;

    public FilterAdapter(Context context, List<FilterEffect> datats) {
        mInflater = LayoutInflater.from(context);
        mDatas = datats;
        mContext = context;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates with attachToRoot false because RecyclerView attaches the row itself; the
        // parent is still passed so the row's layout params are resolved.
        View view = mInflater.inflate(R.layout.list_filter, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int i) {

        final FilterEffect effect = mDatas.get(i);
        // getUrl is used as a drawable resource id here, not as a URL string.
        holder.filteredImg.setImageResource(effect.getUrl());
        holder.filterName.setText(effect.getTitle());
        // Color.parseColor throws IllegalArgumentException when the string is not a recognized
        // color such as "#RRGGBB" or "#AARRGGBB", so a bad color in the data fails the bind.
        ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor(effect.getColor()));
        holder.filter_line.setImageDrawable(colorDrawable);

        // Both branches set visibility explicitly because holders are reused; without the else, a
        // cover shown for a selected row would stay on a different, unselected effect.
        if (effect.isSelect()) {
            holder.filter_cover.setVisibility(View.VISIBLE);
        } else {
            holder.filter_cover.setVisibility(View.GONE);
        }
        holder.filteredImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read when the tap happens, not when the row is bound, so a listener
                // set after binding still receives taps.
                if (mOnItemClickLitener != null) {
                    mOnItemClickLitener.onItemClick(effect);
                }
            }
        });
        if (effect.isNew()){
            holder.img_new.setVisibility(View.VISIBLE);
        }else{
            holder.img_new.setVisibility(View.GONE);
        }

    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    /**
     * Caches the row's child views once per inflated row so that binding does not search the view
     * tree again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView filteredImg;
        TextView filterName;
        ImageView filter_line;
        View filter_cover;
        View img_new;

        public ViewHolder(View itemView) {
            super(itemView);
            filteredImg = (ImageView) itemView.findViewById(R.id.small_filter);
            filterName = (TextView) itemView.findViewById(R.id.filter_text);
            filter_line = (ImageView) itemView.findViewById(R.id.filter_line);
            filter_cover = itemView.findViewById(R.id.filter_cover);
            img_new = itemView.findViewById(R.id.img_new);
        }

    }

    public static interface OnItemClickLister {
        void onItemClick(FilterEffect effect);
    }

}
