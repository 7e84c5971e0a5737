/*
 * Feeds a looping list of camera filter titles to a RecyclerView: the item count is the filter
 * count times NUMBER_OF_LOOPS, and each position maps back to a filter by modulo, so scrolling
 * appears endless. The selected filter is shown larger and in blue.
 */
package cc.zenrirex.camera.UI;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.zenrirex.camera.R;
import cc.zenrirex.camera.model.CameraFilter;

import java.util.List;

public class FilterCameraAdapter extends RecyclerView.Adapter<FilterCameraAdapter.ViewHolder> {
    private static final int NUMBER_OF_LOOPS = 10000;
    List<CameraFilter> list;


    public FilterCameraAdapter(List<CameraFilter> list) {
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.camera_filter_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CameraFilter cameraFilter = getValueAt(position);
        holder.text.setText(cameraFilter.getTitle());
        if (cameraFilter.isSelect()) {
            holder.text.setTextColor(Color.parseColor("#24A5E5"));
            holder.text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        } else {
            holder.text.setTextColor(Color.parseColor("#ffffff"));
            holder.text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        }
    }

    /**
     * Position in the middle of the repeated range for a filter index, leaving room to scroll both
     * ways. Example: 5 filters give 50000 / 2 + 2 = 25002, and 25002 % 5 = 2.
     */
    public int getCenterPosition(int position) {
        return (list.size() * NUMBER_OF_LOOPS) / 2 + position;
    }

    @Override
    public int getItemCount() {
        return list.size() * NUMBER_OF_LOOPS;
    }

    /**
     * An empty list gives null, a negative position the first filter and a position beyond
     * getItemCount the last; otherwise the position wraps by modulo.
     */
    public CameraFilter getValueAt(int position) {
        return list.size() == 0 ? null : position < 0 ? list.get(0) : position > getItemCount() ? list.get(list.size() - 1) : list.get(position % list.size());
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView text;

        public ViewHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.text);

            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

        }
    }
}
