/*
 * Lists sticker effects in a horizontal row and mirrors their selection onto the first sticker
 * view. The effect list is fetched once on the first activation and rebound to a new adapter each
 * time. Clicks clear all stickers, toggle one off, or load its bitmap and add it under the
 * effect's hashCode, up to five at once. When the view deletes a sticker itself, OnStickerDelate
 * clears the matching flag so the row stays consistent.
 */
package cc.zenrirex.app.effects;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.zenrirex.app.R;
import cc.zenrirex.app.adapter.StickerAdapter;
import cc.zenrirex.app.control.EffectDataService;
import cc.zenrirex.app.control.IController;
import cc.zenrirex.app.model.edit.StickerEffect;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.app.views.stickers.StickerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class StickersPanel extends AbstractOptionPanel implements StickerAdapter.OnItemClickLister, StickerView.OnStickerDelateLister {

    private RecyclerView recyclerView;
    StickerAdapter stickerAdapter;
    /**
     * Kept for the panel's lifetime once fetched, so flags persist across activations.
     */
    List<StickerEffect> list;
    public StickersPanel(IController context, Tools entry) {
        super(context, entry);
    }

    @Override
    protected ViewGroup generateOptionView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup)inflater.inflate(R.layout.panel_stickers, container, false);
    }

    @Override
    public void onCreate(Bitmap bitmap, Bundle savedInstanceState) {
        super.onCreate(bitmap, savedInstanceState);
        View v = getOptionView();
        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
        // Horizontal orientation without reverse layout gives one left-to-right row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mFilterContext.getBaseContext(), LinearLayoutManager.HORIZONTAL,false);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Paired with the null registration in onDestroy so callbacks stop once the panel is gone.
        mFilterContext.getStickerView().setOnStickerDelateLister(this);

    }

    @Override
    public void onActivate() {
        super.onActivate();

        if(list==null)
        {
            EffectDataService dataService = mFilterContext.getService(EffectDataService.class);
            list = dataService.getStickerEffects();
        }
        // The adapter is rebuilt per activation, but it shares this list, so earlier selections
        // still show.
        stickerAdapter = new StickerAdapter(mFilterContext.getBaseContext(),list);
        recyclerView.setAdapter(stickerAdapter);

        stickerAdapter.setOnItemClickLitener(this);

    }

    @Override
    public void onDestroy() {
        // Done before super.onDestroy, while mFilterContext is still available, so the view is
        // cleared and stops calling back.
        mFilterContext.getStickerView().dragClear();
        mFilterContext.getStickerView().setOnStickerDelateLister(null);
        super.onDestroy();
    }

    /**
     *重置选择状态
     */
    public void resetSelect()
    {
        for(StickerEffect stickerEffect:list){
            if(stickerEffect.isSelect()){
                stickerEffect.setSelect(false);
            }
        }
    }

    /**
     * 重置第一个不选择
     */
    public void resetNoneSelect()
    {
        // Guarded against a null or empty list, so nothing happens then.
        if(list!=null&&list.size()>0)
        {
            StickerEffect  stickerEffect = list.get(0);
            stickerEffect.setSelect(false);
        }
    }

    @Override
    public void onItemClick(final StickerEffect postList) {
        // An entry with res 0 wipes every sticker, unmarks all entries, then marks itself alone.
        if(postList.getRes()==0)
        {
            resetSelect();
            mFilterContext.getStickerView().clear();
            postList.setIsSelect(true) ;
            stickerAdapter.notifyDataSetChanged();
        }else {
            resetNoneSelect();

            // Clicking an already marked sticker unmarks it and deletes it from the view by the
            // same hashCode it was added with.
            if(postList.isSelect())
            {
                postList.setIsSelect(false);
                mFilterContext.getStickerView().deleteSticker(postList.hashCode());
                stickerAdapter.notifyDataSetChanged();
            }else {
                // Five stickers is the cap: a bank of 5 gives 5 > 4 and only a toast, while a bank
                // of 4 lets a fifth through.
                if(mFilterContext.getStickerView().getBank().size()>4)
                {
                    ToastUtil.show(mFilterContext.getBaseContext(),"贴纸数量不能大于5呀");
                }else {
                    postList.setIsSelect(true);
                    stickerAdapter.notifyDataSetChanged();
                    ImageLoader.getInstance().loadImage(postList.getRes()==1?"assets://"+postList.getImage():postList.getImage(), new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {

                            super.onLoadingComplete(imageUri, view, loadedImage);
                            // Loading is asynchronous, so the context and view are rechecked
                            // before the bitmap is added under the effect's hashCode.
                            if(mFilterContext!=null&&mFilterContext.getStickerView()!=null) {
                                mFilterContext.getStickerView().addBitImage(loadedImage, postList.hashCode());
                            }
                        }

                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            super.onLoadingStarted(imageUri, view);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            super.onLoadingFailed(imageUri, view, failReason);
                        }
                    });
                }

            }

        }



    }

    @Override
    public void OnStickerDelate(int hashCode) {
        // Only effects whose hashCode equals the deleted sticker's key are unmarked, then the row
        // is redrawn.
        if(list!=null)
        {
            for (StickerEffect sticker : list)
            {
                if(sticker.hashCode()==hashCode)
                {
                    sticker.setIsSelect(false);
                }
            }
            stickerAdapter.notifyDataSetChanged();
        }

    }
}
