/*
 * Shows a horizontal row of sticker effects and keeps their selection flags in step with the
 * stickers placed on the second sticker view. onCreate lays out the row and registers the panel
 * for deletion callbacks from that view, and onActivate loads the effects once and binds an
 * adapter. A click does one of three things: it clears every sticker, removes the clicked sticker,
 * or loads its image and adds it. Each sticker is keyed by its effect's hashCode. Deletions made
 * on the view come back through OnStickerDelate, which unmarks the matching effect.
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
import cc.zenrirex.app.views.stickers.StickerView2;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class Stickers2Panel extends AbstractOptionPanel implements StickerAdapter.OnItemClickLister, StickerView2.OnStickerDelateLister {

    private RecyclerView recyclerView;
    StickerAdapter stickerAdapter;
    /**
     * Loaded on the first activation and kept afterwards, so selection flags survive the panel
     * being deactivated and reactivated.
     */
    List<StickerEffect> list;
    public Stickers2Panel(IController context, Tools entry) {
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
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mFilterContext.getBaseContext(), LinearLayoutManager.HORIZONTAL,false);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Registered here and removed in onDestroy, so the view calls back only while the panel is
        // alive.
        mFilterContext.getSticker2View().setOnStickerDelateLister(this);

    }

    @Override
    public void onActivate() {
        super.onActivate();
        if(list==null)
        {
            EffectDataService dataService = mFilterContext.getService(EffectDataService.class);
            list = dataService.getSticker2Effects();
        }
        // A new adapter is bound on every activation, but over the same list, so it shows the
        // flags left by earlier clicks.
        stickerAdapter = new StickerAdapter(mFilterContext.getBaseContext(),list);
        recyclerView.setAdapter(stickerAdapter);
        stickerAdapter.setOnItemClickLitener(this);
    }

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy, so the view is cleared and unhooked while mFilterContext is
        // still usable and no later deletion reaches this panel.
        mFilterContext.getSticker2View().dragClear();
        mFilterContext.getSticker2View().setOnStickerDelateLister(null);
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
        // A missing or empty list is skipped, so nothing is unmarked.
        if(list!=null&&list.size()>0)
        {
            StickerEffect  stickerEffect = list.get(0);
            stickerEffect.setSelect(false);
        }

    }

    @Override
    public void onItemClick(final StickerEffect postList) {
        // A res of 0 marks the entry that removes everything: all flags are cleared, the view is
        // emptied and only this entry ends up marked.
        if(postList.getRes()==0)
        {
            resetSelect();
            mFilterContext.getSticker2View().clear();
            postList.setIsSelect(true) ;
            stickerAdapter.notifyDataSetChanged();
        }else {
            resetNoneSelect();

            // A second click on a marked sticker toggles it off and deletes it from the view by
            // the same hashCode used when adding it.
            if(postList.isSelect())
            {
                postList.setIsSelect(false);
                mFilterContext.getSticker2View().deleteSticker(postList.hashCode());
                stickerAdapter.notifyDataSetChanged();
            }else {
                // The view holds at most five stickers. With five in the bank, size 5 > 4 shows
                // the toast; with four, a fifth is added.
                if(mFilterContext.getSticker2View().getBank().size()>4)
                {
                    ToastUtil.show(mFilterContext.getBaseContext(),"贴纸数量不能大于5呀");
                }else {
                    postList.setIsSelect(true);
                    stickerAdapter.notifyDataSetChanged();
                    ImageLoader.getInstance().loadImage(postList.getRes()==1?"assets://"+postList.getImage():postList.getImage(), new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {

                            super.onLoadingComplete(imageUri, view, loadedImage);
                            // The bitmap arrives asynchronously, so context and view are checked
                            // again before the sticker is added along with the effect's text and
                            // change URL.
                            if(mFilterContext!=null&&mFilterContext.getSticker2View()!=null) {
                                mFilterContext.getSticker2View().addBitImage(loadedImage, postList.hashCode(),postList.getText(),postList.getChangeURL());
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
        // The hashCode passed back is the one given to addBitImage, so only the effect whose
        // sticker was deleted gets unmarked.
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
