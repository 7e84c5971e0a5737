/*
 * Supplies the data lists the editor panels show: filters, watermark and text stickers, adjust and
 * card effects, and text sizes. Each list is built lazily on first request and cached in a field
 * until dispose drops it. Downloaded sticker and text items are merged in behind a fixed "no
 * watermark" entry. reset clears filter selections and resets adjust effects; the smart filter
 * type is simply stored and returned.
 */
package cc.zenrirex.app.control;

import cc.zenrirex.app.R;
import cc.zenrirex.app.manager.camera.vo.Sticks;
import cc.zenrirex.app.manager.camera.vo.TextItem;
import cc.zenrirex.app.manager.camera.vo.WaterItem;
import cc.zenrirex.app.model.AdjustEffect;
import cc.zenrirex.app.model.edit.CardEffect;
import cc.zenrirex.app.model.edit.FilterEffect;
import cc.zenrirex.app.model.edit.StickerEffect;
import cc.zenrirex.camera.filters.RSFilter.basic.RSFilterAPI;

import java.util.ArrayList;
import java.util.List;

public class EffectDataService extends BaseContextService{

	/**
	 * Plain int fields; vignette takes its starting value from IGNETTE.
	 */
	private int IGNETTE = 10;
	private int TEMPERATURE = 11;

	private int vignette = IGNETTE;
	private List<FilterEffect> filters = null;
    private List<StickerEffect> stickerEffects = null;
    private List<StickerEffect> stickerEffects2 = null;
    private List<AdjustEffect> adjustEffects = null;
    private List<CardEffect> cardEffects11 = null;
    private List<CardEffect> cardEffects43 = null;
	/**
	 * Held only for callers to read back; nothing here changes it except setBetterSmartType.
	 */
	private RSFilterAPI.RSFilterSmartType betterSmartType = RSFilterAPI.RSFilterSmartType.RSFilterSmartTypeStart;
    private int[] textSizes = null;
	
	public EffectDataService(IController context) {
		super(context);
	}
	
	/**
	 * Nulling a cached list makes its getter rebuild it on the next call.
	 */
	@Override
	public void dispose() {
		filters = null;
		stickerEffects = null;
		adjustEffects = null;
		cardEffects43 = null;
		cardEffects11 = null;
	}
	
    public List<FilterEffect> getLocalFilters() {
    	
    	// Built once per service lifetime; later calls return the same mutable list.
    	if( filters == null ) {  		
    		filters = new ArrayList<FilterEffect>(); 	 
    		// The normal, unfiltered entry is always first; its last argument is false, unlike the
    		// second entry.
    		filters.add(new FilterEffect(getContext().getBaseContext().getString(R.string.filter_normal),RSFilterAPI.RSFilterType.RSFilterTypeNormal,0, R.drawable.filter00,"#24A5E5",false));
    
    		filters.add(new FilterEffect(getContext().getBaseContext().getString(R.string.filter_qingshu),RSFilterAPI.RSFilterType.RSFilterTypeQingShu,0, R.drawable.filter25,"#c9eeff",true));
    		filters.add(new FilterEffect(getContext().getBaseContext().getString(R.string.filter_dianying),RSFilterAPI.RSFilterType.RSFilterTypeDianying,0, R.drawable.filter03, "#235652",false));
    		filters.add(new FilterEffect(getContext().getBaseContext().getString(R.string.filter_lomo2),RSFilterAPI.RSFilterType.RSFilterTypeLomo2,0, R.drawable.filter07,"#009bcf", false));
    		filters.add(new FilterEffect(getContext().getBaseContext().getString(R.string.filter_qiutiantonghua),RSFilterAPI.RSFilterType.RSFilterTypeQiuTianTongHua,0, R.drawable.filter08,"#2e9a64", false));
    		filters.add(new FilterEffect(getContext().getBaseContext().getString(R.string.filter_huayangnianhua),RSFilterAPI.RSFilterType.RSFilterTypeHuaYangNianHua,0, R.drawable.filter16,"#ae9a64", false));
    		filters.add(new FilterEffect(getContext().getBaseContext().getString(R.string.filter_lomo),RSFilterAPI.RSFilterType.RSFilterTypeLomo,0, R.drawable.filter17,"#b34a20", false));
    		filters.add(new FilterEffect(getContext().getBaseContext().getString(R.string.filter_dongjingaiqing),RSFilterAPI.RSFilterType.RSFilterTypeDongJingAiQing,0, R.drawable.filter09,"#8bc3d8", false));
			filters.add(new FilterEffect(getContext().getBaseContext().getString(R.string.filter_xingjichuanyue),RSFilterAPI.RSFilterType.RSFilterTypeXingJiChuanYue,0, R.drawable.filter11,"#634170", false));
    		filters.add(new FilterEffect(getContext().getBaseContext().getString(R.string.filter_hong),RSFilterAPI.RSFilterType.RSFilterTypeHong,0, R.drawable.filter06,"#fc263a", false));
    	}
    	
        return filters;
    
    }
    
    public List<StickerEffect> getStickerEffects() {
    	if( stickerEffects == null ) {
    		stickerEffects = new ArrayList<StickerEffect>();
			// Seeds the list with one placeholder entry so addStickerEffectData can insert at
			// index 1.
			stickerEffects.add(new StickerEffect(getContext().getBaseContext().getString(R.string.no_water_mark), null, null, 0,"无水印"));
    	}	
    	return stickerEffects;
    	
    }


    /**
     * Text sticker list, seeded the same way.
     */
    public List<StickerEffect> getSticker2Effects() {
    	if( stickerEffects2 == null ) {
    		stickerEffects2 = new ArrayList<StickerEffect>();
			stickerEffects2.add(new StickerEffect(getContext().getBaseContext().getString(R.string.no_water_mark), null, null, 0,"无水印"));
    	}
    	return stickerEffects2;

    }

    /**
     * Empty unless a caller adds to it; reset walks whatever it holds.
     */
    public List<AdjustEffect> getAdjustEffects() {
    	if( adjustEffects == null ) {
    		adjustEffects = new ArrayList<AdjustEffect>();
    	}
    
    	return adjustEffects;  	   	
    }
    

    
    public List<CardEffect> getCardEffects11() {
    	if( cardEffects11 == null ) {
    		cardEffects11 = new ArrayList<CardEffect>();
    	}
    	return cardEffects11;
    }
    
    public List<CardEffect> getCardEffects43() {
    	if( cardEffects43 == null ) {
    		cardEffects43 = new ArrayList<CardEffect>();
    	}
    	return cardEffects43;
    }
    
    public int[] getTextSizes(){
    	// Reloads from resources when missing or empty; EditMainController indexes this array from
    	// the slider value.
    	if (textSizes == null || textSizes.length == 0) {
    		textSizes = getContext().getBaseContext().getResources().getIntArray(R.array.sub_text_sizes);	
    	}
    	return textSizes;
    }



	/**
	 * Converts one downloaded batch into two lists, picture stickers and text items, each built
	 * from the same five item fields.
	 */
	public void addStickerEffectData(Sticks newSticks) {

		List<StickerEffect> stickers = new ArrayList<StickerEffect>();
		for (WaterItem item : newSticks.getStickers()) {
			StickerEffect stickerEffect = new StickerEffect(item.getTitle(), item.getSmallPic(), item.getBigPic(),item.getChangeURL(), item.getText());
			stickerEffect.setIsNew(item.getIsNew());
			stickers.add(stickerEffect);
		}
		if( stickerEffects == null ){
			stickerEffects = getStickerEffects();
		}
		// Inserting at 1 keeps the placeholder first; the getter guarantees at least one element,
		// so this index is valid. A later batch lands ahead of earlier ones.
		stickerEffects.addAll(1, stickers);

		List<StickerEffect> stickers2 = new ArrayList<StickerEffect>();
		for (TextItem item : newSticks.getText()) {
			StickerEffect stickerEffect = new StickerEffect(item.getTitle(), item.getSmallPic(), item.getBigPic(),item.getChangeURL(), item.getText());
			stickerEffect.setIsNew(item.getIsNew());
			stickers2.add(stickerEffect);
		}
		if( stickerEffects2 == null ){
			stickerEffects2 = getSticker2Effects();
		}
		// Same insertion rule for the text list.
		stickerEffects2.addAll(1, stickers2);
	}

	public RSFilterAPI.RSFilterSmartType getBetterSmartType() {
		return betterSmartType;
	}

	public void setBetterSmartType(RSFilterAPI.RSFilterSmartType smartType) {
		this.betterSmartType = smartType;
	}

	/**
	 * Only lists already built are touched, so calling this before any getter does nothing.
	 */
	public void reset() {
		if (filters != null) {
			for (FilterEffect effect : filters) {
				effect.setIsSelect(false);
			}
		}

		if (adjustEffects != null) {
			for (AdjustEffect effect : adjustEffects) {
				effect.reset();
			}
		}
	}
}
