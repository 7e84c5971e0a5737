/*
 * Adapts a list of sticker entries into RecyclerView rows, each showing a thumbnail, a title, a
 * selection line and a "new" badge. For every row, getRes picks the image source: 0 shows a fixed
 * drawable, 1 loads from the app's assets, and 2 passes the path straight to Universal Image
 * Loader. The thumbnail view's tag holds the sticker's image key, so rebinding a reused row to the
 * same sticker skips reloading. Taps on the thumbnail go to one optional listener.
 */
package cc.zenrirex.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.model.edit.StickerEffect;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.ViewHolder> {

    private OnItemClickLister mOnItemClickLitener;
    private LayoutInflater mInflater;

    public void setOnItemClickLitener(OnItemClickLister onItemClickLitener) {
        mOnItemClickLitener = onItemClickLitener;
    }

    private Context mContext;
    private List<StickerEffect> mDatas;

    public StickerAdapter(Context context, List<StickerEffect> datats) {
        mInflater = LayoutInflater.from(context);
        mDatas = datats;
        mContext = context;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Shared load settings: a dark grey placeholder while loading, EXACTLY scaling, RGB_565 to
     * halve memory per pixel compared with ARGB_8888, EXIF orientation respected, and both memory
     * and disk caching.
     */
    private DisplayImageOptions Options = new DisplayImageOptions.Builder()
            .considerExifParams(true).showImageOnLoading(R.color.darkGrey).imageScaleType(ImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).cacheOnDisk(true).build();

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.list_sticker, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int i) {

        final StickerEffect item = mDatas.get(i);

        // Only reload the image when the view was bound to a different sticker
        String tag = (String) holder.mImg.getTag();
        // The tag compares getImage, while loading uses getL_image, so two items with the same
        // getImage count as the same picture. For a getRes value other than 0, 1 or 2, the image
        // and tag are left exactly as the reused row had them.
        if (tag == null || !tag.equals(item.getImage())) {
            if (item.getRes() == 0) {
                holder.mImg.setImageResource(R.drawable.original_off);
                holder.mImg.setTag(item.getImage());
            } else if (item.getRes() == 1) {
                ImageLoader.getInstance().displayImage("assets://" + item.getL_image(), holder.mImg,
                        Options);
                holder.mImg.setTag(item.getImage());
            } else if (item.getRes() == 2) {
                ImageLoader.getInstance().displayImage(item.getL_image(), holder.mImg, Options);
                holder.mImg.setTag(item.getImage());
            }
        }

        holder.mTxt.setText(item.getTitle());

        holder.mImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    mOnItemClickLitener.onItemClick(item);
                }
            }
        });

        // setSelected is only called when the state actually changes. For example, if the item is
        // selected and the reused view is not, setSelected(true) runs; if both are already
        // selected, the view is left alone.
        if (item.isSelect() != holder.mImg.isSelected()) {
            if (item.isSelect()) {
                holder.mImg.setSelected(true);
            } else {
                holder.mImg.setSelected(false);
            }
        }

        // The line's visibility is reset on every bind so that a recycled row never keeps a
        // previous item's selection line.
        if (item.isSelect()) {
            holder.line.setVisibility(View.VISIBLE);
        } else {
            holder.line.setVisibility(View.GONE);
        }

       // The "new" flag is an int here, and only the value 1 shows the badge; any other value
       // hides it.
       if (item.getIsNew() == 1) {
            holder.imgNew.setVisibility(View.VISIBLE);
        } else {
            holder.imgNew.setVisibility(View.GONE);
        }

    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mImg;
        TextView mTxt;
        ImageView imgNew;
        View line;

        public ViewHolder(View itemView) {
            super(itemView);
            mImg = (ImageView) itemView.findViewById(R.id.sticker);
            imgNew = (ImageView) itemView.findViewById(R.id.img_new);
            mTxt = (TextView) itemView.findViewById(R.id.sticker_text);
            line = itemView.findViewById(R.id.line);
        }

    }

    public static interface OnItemClickLister {
        void onItemClick(StickerEffect sticker);
    }

}
